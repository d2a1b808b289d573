/*
 * Non-cancelable confirmation shown after a simulated payment succeeds. Its single button runs the
 * callback given to setSureCallBack and does not dismiss the dialog itself, so closing it is the
 * callback's job. The window width is 80% of the display.
 */
package com.zenvovel.asdk.union.analogpay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zenvovel.asdk.core.util.ResUtils;

public class AnalogPaySucDialog extends Dialog {
    protected Activity activity;
    protected Button sureBt;
    /**
     * May stay null; pressing the button then does nothing, and since the dialog cannot be
     * cancelled it stays on screen.
     */
    private SureCallBack sureCallBack;

    public AnalogPaySucDialog(Activity context) {
        super(context, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_dialog_analog_pay_success", "layout"));
        setCancelable(false);

        // 设置Dialog的背景为透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        sureBt = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_analog_pay_sure_btn", "id"));
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before a callback is set is ignored instead of failing.
                if (sureCallBack != null) {
                    sureCallBack.callBack();
                }
            }
        });

    }

    public void setSureCallBack(SureCallBack sureCallBack) {
        this.sureCallBack = sureCallBack;
    }

    public interface SureCallBack {
        void callBack();
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams param = window.getAttributes();
        // The same sizing as the payment dialog: on a 720 px wide display, (int)(720 * 0.8) = 576
        // px.
        param.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(param);
    }


}
