package com.zenvovel.asdk.mhh.sdk.pay;

import com.zenvovel.asdk.mhh.sdk.base.MhhWebViewBaseActivity;
import com.zenvovel.asdk.mhh.sdk.common.MhhWebView;

/**
 * Shows the channel's pay page, whose URL comes with the intent's "url" extra.
 */
public class MhhPayActivity extends MhhWebViewBaseActivity {

    @Override
    public String getTitleText() {
        return "支付";
    }

    @Override
    public MhhWebView.Action getAction() {
        return new MhhWebView.Action() {
            @Override
            public String getUrl() {
                return getIntent().getStringExtra("url");
            }

            @Override
            public void setJsInterface() {

            }
        };
    }
}
