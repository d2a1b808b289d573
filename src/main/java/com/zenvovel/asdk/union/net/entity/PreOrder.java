/*
 * Pre-order request body assembled in one constructor from four sources: the cached user token,
 * the app parameters, the caller's OrderInfo and RoleInfo, and an extra string from UnionManager.
 * After construction the fields are plain data with getters and setters, so a caller can adjust
 * any value afterwards. toString prints the fields under snake_case labels.
 */
package com.zenvovel.asdk.union.net.entity;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.union.UnionManager;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

public class PreOrder {
    private String st_token;
    private int channel;
    private int app_id;
    private int sub_app_id;
    private String cp_order_id;
    private String product_id;
    private String product_name;
    /**
     * Count and price are ints taken unchanged from OrderInfo; this class computes no unit price
     * or total.
     */
    private int product_count;
    private int product_price;
    /**
     * Filled from OrderInfo.getCurrency, so the field name differs from the name of the source
     * getter.
     */
    private String currency_code;
    /**
     * game_uid and game_uname come from the user ID and user name in RoleInfo, not from
     * UserCacheHelper.
     */
    private String game_uid;
    private String game_uname;
    private String role_id;
    private String role_name;
    private String role_level;
    private String role_vip_level;
    private String role_power;
    /**
     * area_sid and area_sname hold the server ID and server name from RoleInfo.
     */
    private String area_sid;
    private String area_sname;
    private String notify_url;
    private String attach;
    /**
     * Free-form string supplied by UnionManager rather than by the order or the role.
     */
    private String extra;

    /**
     * Neither argument is checked before it is dereferenced. A null orderInfo fails with
     * NullPointerException at the first order getter, and a null roleInfo fails at the first role
     * getter, so no partly filled PreOrder is returned.
     */
    public PreOrder(OrderInfo orderInfo, RoleInfo roleInfo) {
        // The session token and app identity are read from singletons, so UserCacheHelper and
        // AppParamsHelper must hold current values when this runs; st_token takes whatever the
        // cache returns at this moment.
        this.st_token = UserCacheHelper.getInstance().getSt_token();
        this.channel = AppParamsHelper.getInstance().getChannel();
        this.app_id = AppParamsHelper.getInstance().getAppId();
        this.sub_app_id = AppParamsHelper.getInstance().getSubAppId();
        // Order fields are copied one by one. For example, an OrderInfo with count 2 and price 600
        // gives product_count 2 and product_price 600, with no multiplication.
        this.cp_order_id = orderInfo.getCpOrderId();
        this.product_id = orderInfo.getProductId();
        this.product_name = orderInfo.getProductName();
        this.product_count = orderInfo.getProductCount();
        this.product_price = orderInfo.getProductPrice();
        this.currency_code = orderInfo.getCurrency();
        // Role fields, including level, VIP level and power, are copied into String fields, so no
        // numeric parsing happens here.
        this.game_uid = roleInfo.getUserId();
        this.game_uname = roleInfo.getUserName();
        this.role_id = roleInfo.getRoleId();
        this.role_name = roleInfo.getRoleName();
        this.role_level = roleInfo.getRoleLevel();
        this.role_vip_level = roleInfo.getVipLevel();
        this.role_power = roleInfo.getRolePower();
        this.area_sid = roleInfo.getServerId();
        this.area_sname = roleInfo.getServerName();
        // The notify URL and attach value pass through from OrderInfo unchanged.
        this.notify_url = orderInfo.getNotifyUrl();
        this.attach = orderInfo.getAttach();
        // Read last, after all order and role fields, from the current pre-order extra value in
        // UnionManager.
        this.extra = UnionManager.getInstance().getPreOrderExtraStr();
    }

    /**
     * Each getter returns the value captured at construction, or the last value set.
     */
    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getSub_app_id() {
        return sub_app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getProduct_price() {
        return product_price;
    }

    /**
     * Setting a price replaces only this value; count and currency keep the values they had.
     */
    public void setProduct_price(int product_price) {
        this.product_price = product_price;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getGame_uid() {
        return game_uid;
    }

    public void setGame_uid(String game_uid) {
        this.game_uid = game_uid;
    }

    public String getGame_uname() {
        return game_uname;
    }

    public void setGame_uname(String game_uname) {
        this.game_uname = game_uname;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getRole_vip_level() {
        return role_vip_level;
    }

    public void setRole_vip_level(String role_vip_level) {
        this.role_vip_level = role_vip_level;
    }

    public String getRole_power() {
        return role_power;
    }

    public void setRole_power(String role_power) {
        this.role_power = role_power;
    }

    public String getArea_sid() {
        return area_sid;
    }

    public void setArea_sid(String area_sid) {
        this.area_sid = area_sid;
    }

    public String getArea_sname() {
        return area_sname;
    }

    public void setArea_sname(String area_sname) {
        this.area_sname = area_sname;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // The printed form labels game_uname as game_name and does not include currency_code.
        return "PreOrder{" +
                "st_token='" + st_token + '\'' +
                ", channel=" + channel +
                ", app_id=" + app_id +
                ", sub_app_id=" + sub_app_id +
                ", cp_order_id='" + cp_order_id + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_count=" + product_count +
                ", product_price=" + product_price +
                ", game_uid='" + game_uid + '\'' +
                ", game_name='" + game_uname + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                ", role_level='" + role_level + '\'' +
                ", role_vip_level='" + role_vip_level + '\'' +
                ", role_power='" + role_power + '\'' +
                ", area_sid='" + area_sid + '\'' +
                ", area_sname='" + area_sname + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", attach='" + attach + '\'' +
                ", extra=" + extra +
                '}';
    }
}
