/*
 * Wraps an existing WebView and its loading overlay: Builder collects the views and an Action, and
 * init configures settings, key and page callbacks, then loads the Action's URL. While a page
 * loads, the overlay is shown and the WebView hidden; when it finishes, either the page appears or
 * the overlay switches to a failure image and message. Non-http links go to other apps, and http
 * links load in the same view.
 */
package com.zenvovel.asdk.mhh.sdk.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovel.asdk.mhh.util.MhhLog;
import com.zenvovel.asdk.mhh.util.MhhResUtil;

import java.util.HashMap;
import java.util.Map;

public class MhhWebView {

    /**
     * Set by onReceivedError and reset by onPageStarted, so it tells onPageFinished whether the
     * current load failed.
     */
    private boolean isError = false;

    protected WebView webView;

    protected LinearLayout loadingBg;
    protected ImageView loadingIv;
    private TextView failTv;

    private Action action;

    private MhhWebView(Builder builder) {
        webView = builder.webView;
        loadingBg = builder.loadingBg;
        failTv = builder.failTv;
        loadingIv = builder.loadingIv;
        action = builder.action;
    }

    @SuppressLint("SetJavaScriptEnabled") public void init() {
        // loadingIv must already hold an AnimationDrawable here, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIv.getDrawable();
        animationDrawable.start();

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");

        settings.setUseWideViewPort(true);

        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setPluginState(WebSettings.PluginState.ON); // 设置是否支持Plugin

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http content instead of blocking all
            // of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start playing without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.getAllowFileAccess(); // 是否允许访问文件

        settings.setDomStorageEnabled(true); // 是否允许DOM存储
        // 8 << 20 is 8 x 2^20 = 8,388,608 bytes, an 8 MB cap.
        settings.setAppCacheMaxSize(8 << 20); // 设置应用缓存上限
        settings.setAppCacheEnabled(true); // 允许应用缓存

        settings.setBuiltInZoomControls(false);

        // On a back-key press the WebView steps back through its history; only when there is no
        // history does it return false, letting the key reach the activity.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MhhLog.d("onPageStarted");
                // Each new load clears the error flag and shows the overlay in place of the page.
                isError = false;
                loadingBg.setVisibility(View.VISIBLE);
                webView.setVisibility(View.INVISIBLE);
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MhhLog.d("onPageFinished");
                // The error flag picks the outcome: on failure the overlay stays with a failure
                // image and message; on success the overlay image and text are reset for the next
                // load and the page is shown.
                if (isError) {
                    loadingIv.setImageResource(
                        MhhResUtil.getResId("mhh_common_web_view_loading_fail", "drawable"));
                    failTv.setText("加载失败，请检查网络连接！");
                    loadingBg.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                } else {
                    loadingIv.setImageResource(
                        MhhResUtil.getResId("mhh_common_loading_bg", "drawable"));
                    failTv.setText("努力加载中...");
                    loadingBg.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
                MhhLog.d("onReceivedSslError");
                // cancel() aborts the request on any certificate error instead of proceeding.
                handler.cancel();
            }

            @Override public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
                super.onReceivedError(view, request, error);
                MhhLog.d("onReceivedError");
                // Only marks the failure; onPageFinished, which follows, switches the overlay.
                isError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MhhLog.e("shouldOverrideUrlLoading，url" + url);
                // URLs not starting with http go to other apps through an ACTION_VIEW intent, e.g.
                // tel:123; a failure such as no matching app is only printed as a stack trace.
                if (!url.startsWith("http") && !url.startsWith("https")){
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        view.getContext().startActivity(intent);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }else {
                    // http and https links load here with the current page URL as Referer, which
                    // is left out when the view has no URL yet.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    if (view.getUrl() != null) {
                        extraHeaders.put("Referer", view.getUrl());
                    }
                    view.loadUrl(url, extraHeaders);
                }
                //如果是return false，表明WebView处理URL，如果是return true，表明主程序处理URL
                return true;
            }
        });

        // setJsInterface runs before loadUrl, so any interface it registers is available to the
        // first page.
        action.setJsInterface();
        webView.loadUrl(action.getUrl());
    }

    /**
     * init uses every field, so all five setters should be called before build; build itself
     * checks nothing.
     */
    public static final class Builder {
        private WebView webView;
        private LinearLayout loadingBg;
        private ImageView loadingIv;
        private TextView failTv;
        private Action action;

        public Builder() {

        }

        public Builder webView(WebView val) {
            webView = val;
            return this;
        }

        public Builder loadingBg(LinearLayout val) {
            loadingBg = val;
            return this;
        }

        public Builder loadingIv(ImageView val) {
            loadingIv = val;
            return this;
        }

        public Builder failTv(TextView val) {
            failTv = val;
            return this;
        }

        public Builder action(Action val) {
            action = val;
            return this;
        }

        public MhhWebView build() {
            return new MhhWebView(this);
        }
    }

    /**
     * Supplies the page URL and a hook for JavaScript setup; init calls both, once.
     */
    public interface Action {
        String getUrl();

        void setJsInterface();
    }
}
