/*
 * Holds the channel's login result: uid, account, token and an expiry, all strings that stay null
 * until set.
 */
package com.zenvovel.asdk.mhh.api.entity;

/**
 * 渠道登录用户
 */
public class MhhUserInfo {
    private String uid;
    private String account;
    private String token;
    /**
     * Kept as a String, while UserInfo's expiry is an int, so moving it there needs a parse that
     * can fail on text that is not a number.
     */
    private String expired;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}
