/*
 * Fallback MhhCallBack that MhhSdk.getCallBack creates when the game has supplied no callback.
 * Every event method writes the same error log line saying that no callback was set, so events are
 * visible in the log but reach no game code.
 */
package com.zenvovel.asdk.mhh.api.callback;

import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;
import com.zenvovel.asdk.mhh.util.MhhLog;

import java.util.Map;

/**
 * 默认回调
 */

public class MhhDefaultCallback implements MhhCallBack {
    /**
     * Reached, for example, when a network init started in onCreate succeeds before init has
     * stored the game's callback.
     */
    @Override
    public void onInitSuc() {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onInitFail(String desc) {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onLoginSuc(MhhUserInfo userInfo) {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onLoginFail(String desc) {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onLogoutSuc() {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onLogoutFail() {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onExitSuc() {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onExitCanceled() {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onPaySuc() {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onPayFail() {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onCertification() {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    @Override
    public void onEvent(String eventType, Map<String, Object> valuesMap) {
        MhhLog.printE("CP端未设置MhhCallBack回调，调用默认回调");
    }

    /**
     * Unlike the other methods, this one logs nothing and returns an empty string.
     */
    @Override
    public String setVersion() {
        return "";
    }
}
