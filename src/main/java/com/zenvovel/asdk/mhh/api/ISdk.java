/*
 * Declares the entry points a game calls, namely init, login, role reporting, logout, payment,
 * exit and the user center, plus Activity lifecycle hooks.
 */
package com.zenvovel.asdk.mhh.api;

import android.app.Activity;

import com.zenvovel.asdk.mhh.api.callback.MhhCallBack;
import com.zenvovel.asdk.mhh.api.entity.MhhParams;
import com.zenvovel.asdk.mhh.api.entity.MhhPayParams;
import com.zenvovel.asdk.mhh.api.entity.MhhRoleInfo;

/**
 * MhhSdk implements this; results come back only through the MhhCallBack passed to init.
 */
public interface ISdk {
    //初始化
    void init(MhhParams params, MhhCallBack callBack);

    // 渠道显示登录界面
    void login();

    // 上报角色信息
    void setGameRoleInfo(MhhRoleInfo roleInfo);

    // 退出登录
    void logout();

    // 调起支付
    void pay(MhhPayParams params);

    // 退出游戏
    void exit();

    // 生命周期
    void onCreate(Activity activity);

    /**
     * In MhhSdk, this hook and the three after it have empty bodies; only onCreate does work.
     */
    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void enterUserCenter();
}
