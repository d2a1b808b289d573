/*
 * Base for two-button tip dialogs built on one fixed layout: subclasses supply title, content and
 * button texts plus a handler for each button, and callers may add an OnBtnClickListener. onCreate
 * inflates the layout and initView fills it; a click runs the subclass handler first and then the
 * listener. show widens the window after display.
 */
package com.zenvovel.asdk.mhh.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhUtils;

public abstract class TipBaseDialog extends AlertDialog {

    protected Activity activity;

    protected TextView titleTv;
    protected TextView contentTv;
    protected Button leftBtn;
    protected Button rightBtn;

    public interface OnBtnClickListener {
        public void onLeftBtnClick();
        public void onRightBtnClick();
    }

    /**
     * Optional, and read at click time, so it may be set before or after the dialog is shown.
     */
    private OnBtnClickListener onBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public TipBaseDialog(Activity activity) {
        super(activity, MhhResUtil.getResId("mhh_dialog_style", "style"));
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MhhResUtil.getResId("mhh_dialog_common_tip", "layout"));
        // isCancelable decides whether the back key can dismiss the dialog.
        setCancelable(isCancelable());
        initView();
    }

    protected void initView() {
        titleTv = findViewById(MhhResUtil.getResId("mhh_dialog_common_tip_title", "id"));
        contentTv = findViewById(MhhResUtil.getResId("mhh_dialog_common_tip_content", "id"));
        leftBtn = findViewById(MhhResUtil.getResId("mhh_dialog_common_tip_left_btn", "id"));
        rightBtn = findViewById(MhhResUtil.getResId("mhh_dialog_common_tip_right_btn", "id"));

        // The text hooks are called once here, during onCreate, so later changes in a subclass do
        // not update the views.
        titleTv.setText(titleText());
        contentTv.setText(contentText());
        leftBtn.setText(leftBtnText());
        rightBtn.setText(rightBtnText());

        leftBtn.setOnClickListener(clickListener);
        rightBtn.setOnClickListener(clickListener);
    }

    /**
     * Created as a field at construction, so it already exists when initView attaches it; the
     * buttons are told apart by view id. Neither branch dismisses the dialog; that is left to the
     * handlers.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == leftBtn.getId()) {
                onLeftBtnClick();
                if (onBtnClickListener != null) {
                    onBtnClickListener.onLeftBtnClick();
                }
            } else if (view.getId() == rightBtn.getId()) {
                onRightBtnClick();
                if (onBtnClickListener != null) {
                    onBtnClickListener.onRightBtnClick();
                }
            }
        }
    };

    protected boolean isCancelable() {
        return true;
    }

    /**
     * Width is 70% of the display width in portrait and of its height in landscape, e.g. 756 px
     * for a 1080x1920 screen in either orientation.
     */
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        if (MhhUtils.isPortrait(activity)) {
            p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
        } else {
            p.width = (int) (d.getHeight() * 0.7);    //宽度设置为屏幕的0.7
        }
        dialogWindow.setAttributes(p);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    protected abstract String titleText();

    protected abstract String contentText();

    protected abstract String leftBtnText();

    protected abstract String rightBtnText();

    protected abstract void onLeftBtnClick();

    protected abstract void onRightBtnClick();
}
