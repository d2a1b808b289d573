/*
 * Login response data: user identity, two tokens with their lifetimes, registration and tester
 * flags, real-name terms text, a heartbeat interval, a Health notice, trial-play data and a
 * free-form extra map. Every field is exposed through a plain getter and setter. toString prints
 * the fields for inspection.
 */
package com.zenvovel.asdk.union.net.entity;

import java.util.Map;

public class LoginResult {
    private String uid;
    private String username;
    private String st_token;  //st认证码
    /**
     * Lifetime of st_token, stored as an int; this class does not fix its unit.
     */
    private int st_token_expires_in; //st_token有效时长
    private String cp_token;  //CP认证码
    private int cp_token_expires_in; //cp_token有效时长
    private boolean is_register;
    private boolean is_tester;  //是否是测试用户。
    private String real_name_terms; //首次用户登录游戏，需要同意实名认证的条款，需要提示给用户。
    /**
     * The heartbeat interval delivered at login; HeartbeatResult carries its own interval field as
     * well.
     */
    private int heartbeat_interval; // 心跳时间
    private Health health; //健康游戏提示
    private AttemptPlay attempt_play; //试玩信息
    /**
     * Values are typed as Object, so readers must cast each entry to the type they expect.
     */
    private Map<String, Object> extra;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public int getSt_token_expires_in() {
        return st_token_expires_in;
    }

    public void setSt_token_expires_in(int st_token_expires_in) {
        this.st_token_expires_in = st_token_expires_in;
    }

    /**
     * cp_token is a separate token from st_token, and each has its own expiry value.
     */
    public String getCp_token() {
        return cp_token;
    }

    public void setCp_token(String cp_token) {
        this.cp_token = cp_token;
    }

    public int getCp_token_expires_in() {
        return cp_token_expires_in;
    }

    public void setCp_token_expires_in(int cp_token_expires_in) {
        this.cp_token_expires_in = cp_token_expires_in;
    }

    /**
     * Boolean getters keep the is_ prefix of their fields, as in isIs_register and isIs_tester.
     */
    public boolean isIs_register() {
        return is_register;
    }

    public void setIs_register(boolean is_register) {
        this.is_register = is_register;
    }

    public String getReal_name_terms() {
        return real_name_terms;
    }

    public void setReal_name_terms(String real_name_terms) {
        this.real_name_terms = real_name_terms;
    }

    public int getHeartbeat_interval() {
        return heartbeat_interval;
    }

    public void setHeartbeat_interval(int heartbeat_interval) {
        this.heartbeat_interval = heartbeat_interval;
    }

    public boolean isIs_tester() {
        return is_tester;
    }

    public void setIs_tester(boolean is_tester) {
        this.is_tester = is_tester;
    }

    public Health getHealth() {
        return health;
    }

    public void setHealth(Health health) {
        this.health = health;
    }

    /**
     * Returns null unless a value was set, since no constructor here assigns one.
     */
    public AttemptPlay getAttempt_play() {
        return attempt_play;
    }

    public void setAttempt_play(AttemptPlay attemptPlay) {
        this.attempt_play = attemptPlay;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // attempt_play is left out of this output, while every other field is included.
        return "LoginResult{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", st_token='" + st_token + '\'' +
                ", st_token_expires_in=" + st_token_expires_in +
                ", cp_token='" + cp_token + '\'' +
                ", cp_token_expires_in=" + cp_token_expires_in +
                ", is_register=" + is_register +
                ", is_tester=" + is_tester +
                ", real_name_terms='" + real_name_terms + '\'' +
                ", heartbeat_interval=" + heartbeat_interval +
                ", health=" + health +
                ", extra=" + extra +
                '}';
    }
}
