/*
 * Process-wide store for SDK state, filled in three stages: init copies app parameters from
 * MhhParams, initSuc records init success and the register mode from the response JSON, and
 * loginSuc and logoutSuc set or clear the user session. The getters only read these fields, so
 * each returns null, false or 0 until its setter has run.
 */
package com.zenvovel.asdk.mhh.api.common;

import com.zenvovel.asdk.mhh.api.entity.MhhParams;
import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;
import com.zenvovel.asdk.mhh.sdk.common.MhhModelType;

import org.json.JSONObject;

public class MhhAppCache {

    private static MhhAppCache sInstance = null;
    private MhhAppCache(){

    }
    /**
     * The instance is created on the first call, and the same one is returned on every later call.
     */
    public static MhhAppCache getInstance() {
        if (sInstance == null) {
            sInstance = new MhhAppCache();
        }

        return sInstance;
    }

    private String aid;
    private String site;
    private String key;
    private String channel;

    public void init(MhhParams mhhSdkParams) {
        aid = mhhSdkParams.getAid();
        site = mhhSdkParams.getSite();
        key = mhhSdkParams.getKey();
        channel = mhhSdkParams.getChannel();
    }

    private boolean initSuc;
    private int registerModel;
    public void initSuc(JSONObject jsonObject) {
        this.initSuc = true;
        // optInt returns MhhModelType.NORMAL (1) when register_model is missing or cannot be read
        // as an int; for example, {} gives 1 and {"register_model":2} gives 2.
        this.registerModel = jsonObject.optInt("register_model", MhhModelType.NORMAL);
    }

    private boolean loginSuc;
    private String account;
    private String uid;
    private String token;
    private String expired;

    public void loginSuc(MhhUserInfo mhhUserInfo) {
        this.account = mhhUserInfo.getAccount();
        this.uid = mhhUserInfo.getUid();
        this.token = mhhUserInfo.getToken();
        this.expired = mhhUserInfo.getExpired();
        this.loginSuc = true;
    }

    /**
     * Only the session fields are cleared; app parameters and init state survive a logout.
     */
    public void logoutSuc() {
        this.account = null;
        this.uid = null;
        this.token = null;
        this.expired = null;
        this.loginSuc = false;
    }

    public String getAid() {
        return aid;
    }

    public String getSite() {
        return site;
    }

    public String getKey() {
        return key;
    }

    public String getChannel() {
        return channel;
    }

    public String getAccount() {
        return account;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isLoginSuc() {
        return loginSuc;
    }

    public String getExpired() {
        return expired;
    }

    public boolean isInitSuc() {
        return initSuc;
    }

    public int getRegisterModel() {
        return registerModel;
    }
}
