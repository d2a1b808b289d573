/*
 * Opens the user agreement in the shared web-view screen, with a fixed title and the URL from
 * MhhUrlHelper's user-agreement getter, which MhhWebView.init loads.
 */
package com.zenvovel.asdk.mhh.sdk.agreement;

import com.zenvovel.asdk.mhh.sdk.base.MhhWebViewBaseActivity;
import com.zenvovel.asdk.mhh.sdk.common.MhhWebView;
import com.zenvovel.asdk.mhh.sdk.net.MhhUrlHelper;

public class UserAgreementActivity extends MhhWebViewBaseActivity {

    @Override
    public String getTitleText() {
        return "用户协议";
    }

    @Override
    public MhhWebView.Action getAction() {
        return new MhhWebView.Action() {
            @Override
            public String getUrl() {
                return MhhUrlHelper.getInstance().getUserAgreement();
            }

            // Left empty, so no JavaScript interface is registered for this page.
            @Override
            public void setJsInterface() {

            }
        };
    }
}
