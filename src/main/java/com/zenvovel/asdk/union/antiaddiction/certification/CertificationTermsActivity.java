package com.zenvovel.asdk.union.antiaddiction.certification;

import android.text.TextUtils;

import com.zenvovel.asdk.mhh.sdk.base.MhhWebViewBaseActivity;
import com.zenvovel.asdk.mhh.sdk.common.MhhWebView;

/**
 * 条款页面
 * Shows the page named by the "certification_terms_url" extra, under the "certification_terms_title"
 * extra or, without one, the real-name terms title.
 */
public class CertificationTermsActivity extends MhhWebViewBaseActivity {

    @Override
    public String getTitleText() {
        String title = getIntent().getStringExtra("certification_terms_title");
        return TextUtils.isEmpty(title) ? "实名认证条款" : title;
    }

    @Override
    public MhhWebView.Action getAction() {
        return new MhhWebView.Action() {
            @Override
            public String getUrl() {
                return getIntent().getStringExtra("certification_terms_url");
            }

            @Override
            public void setJsInterface() {

            }
        };
    }
}
