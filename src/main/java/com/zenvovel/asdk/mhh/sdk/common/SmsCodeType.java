/*
 * String codes for the purpose of an SMS verification request; interface fields are implicitly
 * static and final.
 */
package com.zenvovel.asdk.mhh.sdk.common;

public interface SmsCodeType {
    /**
     * 默认
     */
    public String DEFAULT = "0";

    /**
     * 注册
     */
    public String REGISTER = "1";

    /**
     * 登录
     */
    public String LOGIN = "2";

    /**
     * 绑定手机号
     */
    public String BIND_PHONE = "3";

    /**
     * 找回密码
     */
    public String FIND_PWD = "4";
}
