/*
 * Email registration dialog built on RegisterBaseDialog, which wires the back, agreement and
 * register clicks and calls onRegister here. onRegister checks the two fields and the agreement
 * checkbox in turn and stops at the first problem with a toast. If all checks pass, it builds a
 * LoginBundle with a loading dialog already shown and hands it to MhhNetHelper.emailRegister.
 * Success closes this dialog, while failure keeps it open and shows the server's message.
 */
package com.zenvovel.asdk.mhh.sdk.register;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;
import com.zenvovel.asdk.mhh.sdk.common.InputVerify;
import com.zenvovel.asdk.mhh.sdk.customview.ClearEditText;
import com.zenvovel.asdk.mhh.sdk.net.MhhNetHelper;
import com.zenvovel.asdk.mhh.sdk.net.bundle.LoginBundle;
import com.zenvovel.asdk.mhh.sdk.net.callback.LoginCallback;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhToast;

/**
 * 邮箱注册
 */
public class EmailRegisterDialog extends RegisterBaseDialog {
    private ClearEditText accountEt;
    private ClearEditText pwdEt;


    @Override
    protected void initView() {
        // The base views and click listeners are bound first, then this layout's two input fields.
        super.initView();
        accountEt = findViewById(MhhResUtil.getResId("mhh_dialog_email_register_account_tv", "id"));
        pwdEt = findViewById(MhhResUtil.getResId("mhh_dialog_email_register_pwd_tv", "id"));
    }

    @Override
    protected int getLayout() {
        return MhhResUtil.getResId("mhh_dialog_email_register", "layout");
    }

    public EmailRegisterDialog(Activity activity) {
        super(activity);
    }

    @Override
    public String getTitleText() {
        return "邮箱注册";
    }

    @Override
    public String getJumpText() {
        return "手机号注册";
    }

    @Override
    public void onRegister() {
        // The account is trimmed, but the password is read untrimmed in every check and in the
        // bundle, so spaces around it count as part of the password.
        String account = accountEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            MhhToast.updateText("请输入邮箱", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            MhhToast.updateText("请输入密码", Toast.LENGTH_SHORT);
            return;
        }
        if (!InputVerify.pwd(pwdEt.getText().toString())) {
            MhhToast.updateText("请输入6-16为的密码", Toast.LENGTH_SHORT);
            return;
        }
        if (!isCheckedAgreement()) {
            MhhToast.updateText("请勾选用户协议", Toast.LENGTH_SHORT);
            return;
        }
        LoginBundle loginBundle = new LoginBundle.Builder()
                .account(account)
                .pwd(pwdEt.getText().toString())
                .loginCallback(new LoginCallback() {
                    @Override
                    public void onSuccess(MhhUserInfo userInfo) {
                        dismiss();
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        MhhToast.updateText("邮箱注册失败:" + errorMessage, Toast.LENGTH_SHORT);
                    }
                })
                .createLoadingDialog()
                .build();

        MhhNetHelper.emailRegister(loginBundle);
    }

    @Override
    public void onRegisterJump() {
        // Only closes this dialog; no other dialog is opened here.
        dismiss();
    }

}
