/*
 * Builds SDK server URLs by appending fixed paths to a single base address held by a lazily
 * created singleton. Each getter reads the base at call time, so setBaseUrl must run before the
 * request URLs are built. The web-page addresses also get a "mark" query parameter from
 * MhhAppCache, and the user-center address adds the cached token.
 */
package com.zenvovel.asdk.mhh.sdk.net;

import android.net.Uri;

import com.zenvovel.asdk.mhh.api.common.MhhAppCache;

import java.util.HashMap;
import java.util.Map;

public class MhhUrlHelper {

    /**
     * Default base, ending in "/" so paths are appended without an extra separator.
     */
    private String baseUrl = "http://api.sdk.example/";

    private MhhUrlHelper() {

    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance once
     * without explicit locking.
     */
    private static class MhhUrlHelperHolder {
        private static final MhhUrlHelper instance = new MhhUrlHelper();
    }

    public static MhhUrlHelper getInstance() {
        return MhhUrlHelperHolder.instance;
    }

    public void setBaseUrl(String url) {
        if (!url.endsWith("/")){
            baseUrl = url + "/";
        }else{
            baseUrl = url;
        }
    }

    //登录
    public String getLogin() {
        return baseUrl + "api/login";
    }

    //短信登录
    public String getSmsLogin() {
        return baseUrl + "api/mobileQuickLogin";
    }

    //游客登录
    public String getTouristLogin() {
        return baseUrl + "api/defaultaccount";
    }

    //token验证登录
    public String getVerifyToken() {
        return baseUrl + "api/verifyTokenByNewClient";
    }

    //手机号注册
    public String getPhoneRegister() {
        return baseUrl + "api/user/mobile/register";
    }

    //邮箱注册
    public String getEmailRegister() {
        return baseUrl + "api/mailRegister";
    }

    //手机号是否绑定
    public String getCheckBindPhone() {
        return baseUrl + "api/checkbind";
    }

    //获取手机验证码
    public String getSendSmsCode() {
        return baseUrl + "api/user/mobilecode/send";
    }


    //支付接口
    public String getOrder() {
        return baseUrl + "api/order";
    }

    //激活统计
    public String getActivateLog() {
        return baseUrl + "api/activate_log";
    }

    //上传角色信息
    public String getLoginLog() {
        return baseUrl + "api/login_log";
    }


    //初始化
    public String getInitUrl() {
        return baseUrl + "api/initV1";
    }


    //UserCenter地址
    public String getUserCenter() {
        Map<String, String> map = getMarkUrlParam();
        map.put("token", MhhAppCache.getInstance().getToken());
        return getParamsUrl(baseUrl + "userCenter/index", map);
    }


    //找回密码
    public String getFindPwd() {
        return getParamsUrl(baseUrl + "findPwd/index", getMarkUrlParam());
    }


    //隐私条款
    public String getPrivacyAgreement() {
        return getParamsUrl(baseUrl + "api/privacyTerms", getMarkUrlParam());
    }

    //用户协议
    public String getUserAgreement() {
        return getParamsUrl(baseUrl + "api/user/terms", getMarkUrlParam());
    }


    //url 拼接 mark参数
    private Map<String, String> getMarkUrlParam() {
        Map<String, String> map = new HashMap<>();
        map.put("mark", MhhAppCache.getInstance().getSite());
        return map;
    }

    //生产url参数
    public String getParamsUrl(String uri, Map<String, String> map) {
        // Parameters are appended after any existing query and encoded by Uri.Builder, e.g. base +
        // "findPwd/index" with mark "a" gives ".../findPwd/index?mark=a".
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }
}
