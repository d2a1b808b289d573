/*
 * Holds the SDK account's uid and user name as plain strings that stay null until set; it is the
 * payload of DefaultTrackerManager's registration, login and logout hooks.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * SDK账号信息，上报给各个代理
 */
public class SdkUserInfo {
    private String uid;
    private String userName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
