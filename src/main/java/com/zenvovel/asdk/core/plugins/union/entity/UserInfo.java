/*
 * Holds what the game receives after login: a user id, a token and the token's expiry as an int,
 * all null or 0 until set.
 */
package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * 登录成功后交给游戏的用户信息
 */
public class UserInfo {
    private String uId;
    private String cpToken;
    /**
     * An int here, while MhhUserInfo keeps its expiry as a String, so copying one into the other
     * needs a parse.
     */
    private int cpTokenExpiresIn;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getCpToken() {
        return cpToken;
    }

    public void setCpToken(String cpToken) {
        this.cpToken = cpToken;
    }

    public int getCpTokenExpiresIn() {
        return cpTokenExpiresIn;
    }

    public void setCpTokenExpiresIn(int cpTokenExpiresIn) {
        this.cpTokenExpiresIn = cpTokenExpiresIn;
    }
}
