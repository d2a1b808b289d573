/*
 * Abstract AlertDialog template whose subclasses supply the layout, title, button texts and
 * listeners, exit-icon visibility and middle content through abstract hooks. onCreate binds these
 * hooks to a fixed title row and a two-button bottom row. The dialog is not cancelable, so back
 * presses and outside taps do not close it; the exit icon closes it through onExitIvClicked, which
 * subclasses may override. On each show the window width is resized from the display size.
 */
package com.zenvovel.asdk.union.antiaddiction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.core.util.ResUtils;

/**
 * 简单的布局与交互逻辑封装
 */
public abstract class FrameworkBaseDialog extends AlertDialog {
    protected TextView titleTv;
    protected ImageView exitIv;
    protected Button leftBtn;
    protected Button rightBtn;
    protected Activity activity;

    public FrameworkBaseDialog(Activity activity) {
        // The theme is resolved by name at runtime through ResUtils rather than through a
        // generated resource constant.
        super(activity, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
        this.activity = activity;
    }

    @Override
    public void show() {
        // super.show() comes first because onCreate and window creation happen during the first
        // show; the attributes below are changed only after the window exists.
        super.show();
        final Window window = getWindow();
        WindowManager wm = activity.getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Portrait uses 80% of the display width and landscape 80% of its height; a 1080x1920
        // portrait display and a 1920x1080 landscape display both give 864 px.
        if (isPortrait(activity)) {
            p.width = (int) (d.getWidth() * 0.8);
        } else {
            p.width = (int) (d.getHeight() * 0.8);
        }
        window.setAttributes(p);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets an input method attach to text fields in the middle
        // view, which AlertDialog can otherwise block.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public static boolean isPortrait(Activity activity) {
        Configuration conf = activity.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = conf.orientation; // 取得屏幕方向
        // Only ORIENTATION_LANDSCAPE counts as landscape; undefined and square orientations are
        // treated as portrait.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return true;
    }

    protected abstract int getLayout();

    protected abstract View.OnClickListener getLeftBtnListener();

    protected abstract View.OnClickListener getRightBtnListener();

    protected abstract String getTitle();

    /**
     * Must return a View visibility constant (VISIBLE, INVISIBLE or GONE), which is applied to the
     * exit icon as is.
     */
    protected abstract int getExitVisible();

    protected abstract String getLeftBtnText();

    protected abstract String getRightBtnText();

    /**
     * Runs last in onCreate, after the title and button fields are bound, so subclasses can use
     * those fields here.
     */
    protected abstract void initMiddleView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the title, exit, left-button and right-button ids looked up
        // below; if one is missing, findViewById returns null and the next setter throws.
        setContentView(getLayout());
        setCancelable(false);
        initTopView();
        initBottomView();
        initMiddleView();
        // A transparent window background lets the layout's own background set the visible shape
        // of the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initTopView() {
        titleTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_title", "id"));
        exitIv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_exit_tv", "id"));
        titleTv.setText(getTitle());
        exitIv.setVisibility(getExitVisible());
        exitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExitIvClicked();
            }
        });
    }

    private void initBottomView() {
        leftBtn = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_left_btn", "id"));
        rightBtn = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_right_btn", "id"));
        leftBtn.setOnClickListener(getLeftBtnListener());
        rightBtn.setOnClickListener(getRightBtnListener());
        leftBtn.setText(getLeftBtnText());
        rightBtn.setText(getRightBtnText());
    }

    /**
     * The default exit behavior only dismisses; subclasses override this to add callbacks.
     */
    public void onExitIvClicked() {
        dismiss();
    }
}
