package com.zenvovel.asdk.mhh.sdk.user;

import android.webkit.JavascriptInterface;

/**
 * 个人中心页面 js与原生交互定义
 */
public interface UserCenterJsInterface {
    /**
     * 关闭个人中心
     */
    @JavascriptInterface
    void onClose();

    /**
     * 切换账号
     */
    @JavascriptInterface
    void onSwitchAccount();

    /**
     * 重置密码
     */
    @JavascriptInterface
    void onPwdChanged();

    /**
     * 登录过期
     */
    @JavascriptInterface
    void onLoginExpired();

    /**
     * 打开登录页面
     */
    @JavascriptInterface
    void onLogin();

    /**
     * 实名认证
     */
    @JavascriptInterface
    void onCertification();
}
