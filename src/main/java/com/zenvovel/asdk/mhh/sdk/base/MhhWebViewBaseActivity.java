/*
 * Base activity for full-screen web pages: onCreate prepares a transparent, edge-to-edge window,
 * inflates the shared title-and-web-view layout, then wires its views into a MhhWebView that loads
 * the page. Subclasses supply the title text and an MhhWebView.Action giving the URL and any
 * JavaScript setup; both are called from onCreate, so they must work before onCreate returns.
 */
package com.zenvovel.asdk.mhh.sdk.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovel.asdk.mhh.sdk.common.MhhWebView;
import com.zenvovel.asdk.mhh.util.MhhResUtil;

public abstract class MhhWebViewBaseActivity extends Activity {

    protected WebView mWebView;

    protected LinearLayout loadingBg;
    protected ImageView loadingIv;
    private TextView failTv;
    private TextView titleTv;
    protected ImageView backIv;

    private MhhWebView mhhWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow runs before setContentView, and initView after it, since findViewById needs
        // the inflated layout.
        initWindow();
        setContentView(MhhResUtil.getResId("mhh_activity_common_title_and_web_view", "layout"));
        initView();
    }

    private void initWindow() {
        Window window = getWindow();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar, which the
        // transparent color then reveals.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void initView() {
        // Ids are looked up by resource name through MhhResUtil, so the layout must define each of
        // these names.
        backIv = findViewById(MhhResUtil.getResId("mhh_activity_common_top_back_iv", "id"));
        titleTv = findViewById(MhhResUtil.getResId("mhh_activity_common_top_title_tv", "id"));

        mWebView = findViewById(MhhResUtil.getResId("mhh_common_wv", "id"));
        loadingBg = findViewById(MhhResUtil.getResId("mhh_common_loading_ll", "id"));
        loadingIv = findViewById(MhhResUtil.getResId("mhh_common_loading_iv", "id"));
        failTv = findViewById(MhhResUtil.getResId("mhh_common_loading_fail_tv", "id"));

        titleTv.setText(getTitleText());

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The builder hands the loading views and the subclass's Action to MhhWebView; init then
        // starts the loading animation and loads the Action's URL.
        mhhWebView = new MhhWebView.Builder().webView(mWebView).loadingBg(loadingBg).loadingIv(loadingIv).failTv(failTv).action(getAction()).build();

        mhhWebView.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns this activity, for anonymous inner classes where this means the inner object.
     */
    public Activity getActivity() {
        return this;
    }

    public abstract String getTitleText();

    public abstract MhhWebView.Action getAction();
}
