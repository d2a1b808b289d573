package com.zenvovel.asdk.mhh.api.callback;

import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;

import java.util.Map;

/**
 * Results the SDK reports back to the game. setVersion is the only method that returns a value to
 * the SDK.
 */
public interface MhhCallBack {
    //初始化成功
    void onInitSuc();

    //初始化失败
    void onInitFail(String desc);

    //登录成功
    void onLoginSuc(MhhUserInfo userInfo);

    //登录失败
    void onLoginFail(String desc);

    //注销成功
    void onLogoutSuc();

    // 注销失败
    void onLogoutFail();

    // 取消退出
    void onExitCanceled();

    // 确认退出
    void onExitSuc();

    // 支付成功
    void onPaySuc();

    // 支付失败
    void onPayFail();

    // 实名认证
    void onCertification();

    // 记录事件
    void onEvent(String eventType, Map<String, Object> valuesMap);

    // 设置版本
    String setVersion();
}
