/*
 * Confirmation dialog built on TipBaseDialog: the left button only closes it, and the right button
 * calls MhhSdk logout and then closes it.
 */
package com.zenvovel.asdk.mhh.sdk.logout;

import android.app.Activity;

import com.zenvovel.asdk.mhh.MhhSdk;
import com.zenvovel.asdk.mhh.sdk.base.TipBaseDialog;

public class LogoutDialog extends TipBaseDialog {

    public LogoutDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String titleText() {
        return "温馨提示";
    }

    @Override
    protected String contentText() {
        return "请确认是否退出当前账号？";
    }

    @Override
    protected String leftBtnText() {
        return "取消";
    }

    @Override
    protected String rightBtnText() {
        return "退出";
    }

    @Override
    protected void onLeftBtnClick() {
        dismiss();
    }

    @Override
    protected void onRightBtnClick() {
        // logout runs before dismiss, so the dialog is still showing while logout executes.
        MhhSdk.getInstance().logout();
        dismiss();
    }
}
