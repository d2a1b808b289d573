/*
 * Confirmation dialog shown before leaving the game: the left button keeps playing and the right
 * one exits, and each reports the choice to the callback held by MhhSdk.
 */
package com.zenvovel.asdk.mhh.sdk.exit;

import android.app.Activity;

import com.zenvovel.asdk.mhh.MhhSdk;
import com.zenvovel.asdk.mhh.sdk.base.TipBaseDialog;

public class ExitDialog extends TipBaseDialog {

    public ExitDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String titleText() {
        return "温馨提示";
    }

    @Override
    protected String contentText() {
        return "请确认是否退出游戏？";
    }

    @Override
    protected String leftBtnText() {
        return "继续游戏";
    }

    @Override
    protected String rightBtnText() {
        return "退出游戏";
    }

    @Override
    protected void onLeftBtnClick() {
        this.dismiss();
        MhhSdk.getInstance().getCallBack().onExitCanceled();
    }

    @Override
    protected void onRightBtnClick() {
        // The exit callback runs before the dialog is dismissed, whereas cancelling dismisses
        // first and then notifies.
        MhhSdk.getInstance().getCallBack().onExitSuc();
        this.dismiss();
    }
}
