/*
 * Base for custom dialogs: a subclass supplies a layout id and may override isCancelable and
 * initView, which onCreate applies in that order after setContentView. show sizes the window after
 * the dialog is displayed.
 */
package com.zenvovel.asdk.mhh.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhUtils;

public abstract class BaseDialog extends AlertDialog {

    protected Activity activity;

    public BaseDialog(Activity activity) {
        super(activity, MhhResUtil.getResId("mhh_dialog_style", "style"));
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setCanceledOnTouchOutside(false);
        setCancelable(isCancelable());
        initView();
    }

    protected void initView() {

    }

    protected boolean isCancelable() {
        return true;
    }

    /**
     * Width is 80% of the display's current width in portrait and of its height in landscape, so
     * both match: a 1080x1920 screen gives 864 px either way.
     */
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        if (MhhUtils.isPortrait(activity)) {
            p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        } else {
            p.width = (int) (d.getHeight() * 0.8);    //宽度设置为屏幕的0.8
        }
        dialogWindow.setAttributes(p);
        // Clearing FLAG_NOT_FOCUSABLE lets the dialog window take focus, so input views such as
        // text fields can get the keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    protected abstract int getLayout();
}
