/*
 * Shows a web page from the given URL inside a styled dialog and connects that page to native SDK
 * actions. In initView, the layout's web view and its loading and failure views go to an
 * MhhWebView builder. The builder's Action supplies the URL and registers a JavaScript bridge
 * named "userCenterJsInterface". Each bridge callback closes the dialog, a confirmation dialog, or
 * starts logout, login or certification, with UI work posted to the activity's UI thread. show()
 * sizes the window as a bottom sheet in portrait and as a left-hand panel in landscape.
 */
package com.zenvovel.asdk.mhh.sdk.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovel.asdk.mhh.MhhSdk;
import com.zenvovel.asdk.mhh.sdk.base.TipBaseDialog;
import com.zenvovel.asdk.mhh.sdk.common.MhhWebView;
import com.zenvovel.asdk.mhh.sdk.logout.LogoutDialog;
import com.zenvovel.asdk.mhh.util.MhhLog;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhToast;
import com.zenvovel.asdk.mhh.util.MhhUtils;
import com.zenvovel.asdk.mhh.util.SystemUtil;

/**
 * 个人中心
 */
public class UserCenterDialog extends AlertDialog{

    /**
     * Host activity, used for screen size, orientation, UI-thread posting and as the owner of the
     * LogoutDialog.
     */
    protected Activity activity;
    /**
     * Page address handed to MhhWebView through Action.getUrl.
     */
    private String url;

    /**
     * Assigned in initView, so it is null until onCreate has run; onKeyDown relies on that having
     * happened.
     */
    private WebView webView;
    private LinearLayout loadingBg;
    private ImageView loadingIv;
    private TextView failTv;

    private MhhWebView mhhWebView;

    /**
     * The theme is looked up by resource name at runtime rather than through a generated R
     * constant.
     */
    public UserCenterDialog(Activity activity, String url) {
        super(activity, MhhResUtil.getResId("mhh_dialog_style", "style"));
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views once the
        // content exists.
        setContentView(MhhResUtil.getResId("mhh_dialog_user_center","layout"));
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's history, and the key is consumed. Only when there is no
        // history does back reach onBackPressed and the default dialog handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void show() {
        // super.show() runs first because the first show triggers onCreate, so the content and
        // window are in place before their attributes are changed.
        super.show();
        int[] screenSize = SystemUtil.getScreenSize(activity);
        final Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Example with screenSize {1080, 2340} in portrait: 1080 wide, 1404 high (0.6 of 2340),
        // pinned to the bottom. With {2340, 1080} in landscape: 1170 wide (half), 1280 high (1080
        // + 200), pinned to the left.
        if (MhhUtils.isPortrait(activity)) {
            layoutParams.width = screenSize[0];
            layoutParams.height = (int) (screenSize[1] * 0.6);
            window.setGravity(Gravity.BOTTOM);
        } else {
            layoutParams.width = (int) (screenSize[0] * 0.5);
            layoutParams.height = screenSize[1] + 200;
            window.setGravity(Gravity.LEFT);
        }
        window.setAttributes(layoutParams);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM when its own content has no text-input views.
        // Clearing it lets the soft keyboard open for input fields inside the web page.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    protected void initView(){
        webView = findViewById(MhhResUtil.getResId("mhh_common_wv", "id"));
        loadingBg = findViewById(MhhResUtil.getResId("mhh_common_loading_ll", "id"));
        loadingIv = findViewById(MhhResUtil.getResId("mhh_common_loading_iv", "id"));
        failTv = findViewById(MhhResUtil.getResId("mhh_common_loading_fail_tv", "id"));

        // The Action is the dialog's side of the contract: getUrl gives what to load, and
        // setJsInterface is where MhhWebView lets the dialog install its bridge.
        mhhWebView = new MhhWebView.Builder().webView(webView).loadingBg(loadingBg).loadingIv(loadingIv).failTv(failTv).action(new MhhWebView.Action() {
            @Override
            public String getUrl() {
                return url;
            }

            @SuppressLint({"JavascriptInterface","AddJavascriptInterface"})
            @Override
            public void setJsInterface() {
                MhhLog.d("setJsInterface");
                // Methods on a JavascriptInterface object are called by the page on a WebView
                // background thread, not the UI thread. That is why toasts, dialogs and SDK calls
                // below are wrapped in runOnUiThread.
                webView.addJavascriptInterface(new UserCenterJsInterface(){
                    @Override
                    @JavascriptInterface
                    public void onClose() {
                        MhhLog.d("onClose");
                        UserCenterDialog.this.dismiss();
                    }

                    @Override
                    @JavascriptInterface
                    public void onSwitchAccount() {
                        MhhLog.d("onSwitchAccount");
                        // Switching account only shows a confirmation. The right button closes the
                        // user center, and the left button leaves it open with nothing else done.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogoutDialog logoutDialog = new LogoutDialog(activity);
                                logoutDialog.setOnBtnClickListener(new TipBaseDialog.OnBtnClickListener() {
                                    @Override
                                    public void onLeftBtnClick() {
                                    }

                                    @Override
                                    public void onRightBtnClick() {
                                        UserCenterDialog.this.dismiss();
                                    }
                                });
                                logoutDialog.show();
                            }
                        });
                    }

                    @Override
                    @JavascriptInterface
                    public void onPwdChanged() {
                        MhhLog.d("onPwdChanged");
                        // The dialog is dismissed first. The toast and the SDK logout then run on
                        // the UI thread, so the user is sent back to log in with the message still
                        // visible.
                        UserCenterDialog.this.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MhhToast.updateText("修改密码成功，请重新登录", Toast.LENGTH_SHORT);
                                MhhSdk.getInstance().logout();
                            }
                        });
                    }

                    @Override
                    @JavascriptInterface
                    public void onLoginExpired() {
                        MhhLog.d("onLoginExpired");
                        UserCenterDialog.this.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MhhToast.updateText("登录已过期，请重新登录", Toast.LENGTH_SHORT);
                                MhhSdk.getInstance().logout();
                            }
                        });
                    }

                    @Override
                    @JavascriptInterface
                    public void onLogin() {
                        MhhLog.d("onLogin");
                        UserCenterDialog.this.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After dismissing, the SDK login flow is started; the user center
                                // is not reopened here.
                                MhhSdk.getInstance().login();
                            }
                        });
                    }

                    @Override
                    @JavascriptInterface
                    public void onCertification() {
                        MhhLog.d("onCertification");
                        UserCenterDialog.this.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Certification is not handled here; it is forwarded to the
                                // callback the game registered with MhhSdk.
                                MhhSdk.getInstance().getCallBack().onCertification();
                            }
                        });
                    }

                }, "userCenterJsInterface");
            }

        }).build();
        // init() runs after build(), so the builder's views and Action are all set before
        // MhhWebView starts using them.
        mhhWebView.init();
    }

}
