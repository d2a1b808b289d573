/*
 * Builds each endpoint URL by appending a fixed relative path to NetHelper's framework base URL.
 * The base is read again on every call, so a changed base URL takes effect at once. The paths have
 * no leading slash, so the base URL is expected to end with one: a base ending in "/" plus
 * "api/login" gives one clean path.
 */
package com.zenvovel.asdk.union.net;

import com.zenvovel.asdk.core.net.NetHelper;

public class UrlHelper {


    /**
     * 登录地址
     *
     * @return
     */
    public static String login() {
        // Used by NetControl.login for both login and account switch.
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/login";
    }

    /**
     * 注册地址
     *
     * @return
     */
    public static String register() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/register";
    }

    /**
     * 注销地址
     *
     * @return
     */
    public static String logout() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/logout";
    }

    /**
     * 预下单
     *
     * @return
     */
    public static String preOrder() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/preOrder";
    }

    /**
     * 支付
     *
     * @return
     */
    public static String pay() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/pay";
    }

    /**
     * 查询订单
     */
    public static String checkOrder() {
        // The method name differs from the path: checkOrder maps to "api/queryOrders", which
        // NetControl.orderQuery posts to.
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/queryOrders";
    }

    /**
     * 初始化
     *
     * @return
     */
    public static String init() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/init";
    }

    /**
     * 实名认证
     *
     * @return
     */
    public static String certification() {
        // The path is realNameAuth; NetControl.certification posts the Certification body here.
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/realNameAuth";
    }

    /**
     * 心跳地址
     *
     * @return
     */
    public static String heartbeat() {
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/heartbeat";
    }

    /**
     * 查询实名信息
     *
     * @return
     */
    public static String queryRealNameInfo() {
        // Posted to by NetControl.queryRealNameInfo with a freshly built QueryRealName body.
        return NetHelper.getInstance().getFrameworkBaseUrl() + "api/queryRealNameInfo";
    }
}
