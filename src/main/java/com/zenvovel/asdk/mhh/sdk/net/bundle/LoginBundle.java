/*
 * Holds the credentials for one login or registration request (account, password, SMS code or
 * token) together with its LoginCallback and an optional loading dialog. A caller fills it through
 * Builder, where createLoadingDialog shows the dialog at once, and then hands it to the request
 * code. That code reads the getters and later calls onSuccess or onFailure, and dismiss. The
 * result methods fire an analytics event through MhhEventUtils before passing the result to the
 * callback. Neither of them closes the dialog, so dismiss has to be called separately.
 */
package com.zenvovel.asdk.mhh.sdk.net.bundle;

import com.zenvovel.asdk.mhh.MhhSdk;
import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;
import com.zenvovel.asdk.mhh.sdk.common.MhhLoadingDialog;
import com.zenvovel.asdk.mhh.sdk.net.callback.LoginCallback;
import com.zenvovel.asdk.mhh.util.MhhEventUtils;

import java.util.HashMap;

public class LoginBundle {
    private String account;
    private String pwd;
    private String smsCode;
    private String token;
    private LoginCallback loginCallback;
    private MhhLoadingDialog mhhLoadingDialog;

    private LoginBundle(Builder builder) {
        account = builder.account;
        pwd = builder.pwd;
        smsCode = builder.smsCode;
        token = builder.token;
        loginCallback = builder.loginCallback;
        mhhLoadingDialog = builder.mhhLoadingDialog;
    }

    /**
     * Lets the request side replace the callback after build. A null here suppresses both the
     * analytics events and the callback.
     */
    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getToken() {
        return token;
    }

    /**
     * The event fires only when a callback is present, and userInfo is dereferenced for its
     * account, so it must be non-null whenever a callback is set.
     */
    public void onSuccess(final MhhUserInfo userInfo) {
        if (loginCallback != null) {
            MhhEventUtils.fireEvent("mhh_login_success", new HashMap<String, Object>() {
                {
                    put("account", userInfo.getAccount());
                }
            });
            loginCallback.onSuccess(userInfo);
        }
    }

    public void onFailure(final int code,final String errorMessage) {
        if (loginCallback != null) {
            MhhEventUtils.fireEvent("mhh_login_failed", new HashMap<String, Object>() {
                {
                    put("code", code);
                    put("msg", errorMessage);
                }
            });
            loginCallback.onFailure(code, errorMessage);
        }
    }

    public void dismiss() {
        if (mhhLoadingDialog != null) {
            mhhLoadingDialog.dismiss();
        }
    }

    /**
     * Replaces any dialog this bundle already holds, so a later dismiss closes only this newest
     * one. The dialog is built on the activity held by MhhSdk.
     */
    public void createLoadingDialog() {
        mhhLoadingDialog = new MhhLoadingDialog(MhhSdk.getInstance().getActivity());
        mhhLoadingDialog.show();
    }

    public static final class Builder {
        private String account;
        private String pwd;
        private String smsCode;
        private String token;
        private LoginCallback loginCallback;
        private MhhLoadingDialog mhhLoadingDialog;

        public Builder() {
        }

        public Builder account(String val) {
            account = val;
            return this;
        }

        public Builder pwd(String val) {
            pwd = val;
            return this;
        }

        public Builder smsCode(String val) {
            smsCode = val;
            return this;
        }

        public Builder token(String val) {
            token = val;
            return this;
        }

        public Builder loginCallback(LoginCallback val) {
            loginCallback = val;
            return this;
        }

        /**
         * Shows the dialog while the builder chain is still running, before build and before any
         * request is sent.
         */
        public Builder createLoadingDialog() {
            mhhLoadingDialog = new MhhLoadingDialog(MhhSdk.getInstance().getActivity());
            mhhLoadingDialog.show();
            return this;
        }

        public LoginBundle build() {
            return new LoginBundle(this);
        }
    }

    @Override
    public String toString() {
        // Prints the password as it is held but leaves out the token.
        return "LoginBundle{" +
                "account='" + account + '\'' +
                ", pwd='" + pwd + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", loginCallback=" + loginCallback +
                ", mhhLoadingDialog=" + mhhLoadingDialog +
                '}';
    }
}
