/*
 * Holds the logged-in user's session in a process-wide singleton. save copies fields from a
 * LoginResult, clear resets them, and the getters expose them. OrderQueryManager reads st_token
 * from here on each poll. getUserInfo hands out only the uid and the cp token with its expiry,
 * never the st token.
 */
package com.zenvovel.asdk.union.utility;

import com.zenvovel.asdk.core.plugins.union.entity.UserInfo;
import com.zenvovel.asdk.union.net.entity.LoginResult;

import java.util.Map;

public class UserCacheHelper {
    private UserCacheHelper() {
    }

    public static UserCacheHelper getInstance() {
        return UserCacheHelperHolder.instance;
    }

    private boolean isLogin = false;
    private String uid;
    private String username;
    /**
     * volatile so a read from another thread, such as the order-query poll, sees the latest value
     * written by save or clear.
     */
    private volatile String st_token;
    private int st_token_expires_in;
    private String cp_token;
    private int cp_token_expires_in;
    private boolean is_tester;
    private String real_name_terms;
    private int heartbeat_interval;
    private Map<String, Object> extra;
    private boolean notifiedLoginSuc = false;

    public void save(LoginResult loginResult) {
        // A null result is ignored and any previous session stays in place; notifiedLoginSuc is
        // left untouched here, unlike in clear.
        if (loginResult != null) {
            isLogin = true;
            uid = loginResult.getUid();
            username = loginResult.getUsername();
            st_token = loginResult.getSt_token();
            st_token_expires_in = loginResult.getSt_token_expires_in();
            cp_token = loginResult.getCp_token();
            cp_token_expires_in = loginResult.getCp_token_expires_in();
            heartbeat_interval = loginResult.getHeartbeat_interval();
            real_name_terms = loginResult.getReal_name_terms();
            is_tester = loginResult.isIs_tester();
            extra = loginResult.getExtra();
        }
    }

    public void clear() {
        isLogin = false;
        uid = null;
        username = null;
        st_token = null;
        st_token_expires_in = 0;
        cp_token = null;
        cp_token_expires_in = 0;
        heartbeat_interval = 0;
        real_name_terms = null;
        is_tester = false;
        extra = null;
        // Reset with the rest of the session, so isNotifiedLoginSuc reports false after clear
        // until it is set again.
        notifiedLoginSuc = false;
    }

    public UserInfo getUserInfo() {
        // Built fresh on each call from the current fields; after clear the uid and token are null
        // and the expiry is 0.
        UserInfo userInfo = new UserInfo();
        userInfo.setuId(uid);
        userInfo.setCpToken(cp_token);
        userInfo.setCpTokenExpiresIn(cp_token_expires_in);
        return userInfo;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getSt_token() {
        return st_token;
    }

    public int getSt_token_expires_in() {
        return st_token_expires_in;
    }

    public String getCp_token() {
        return cp_token;
    }

    public int getCp_token_expires_in() {
        return cp_token_expires_in;
    }

    public boolean isIs_tester() {
        return is_tester;
    }

    public String getReal_name_terms() {
        return real_name_terms;
    }

    public int getHeartbeat_interval() {
        return heartbeat_interval;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }


    public boolean isNotifiedLoginSuc() {
        return notifiedLoginSuc;
    }

    public void setNotifiedLoginSuc(boolean notifiedLoginSuc) {
        this.notifiedLoginSuc = notifiedLoginSuc;
    }

    /**
     * Same lazy holder pattern as getInstance relies on: the instance is created once, when this
     * class is first initialised.
     */
    private static class UserCacheHelperHolder {
        private static final UserCacheHelper instance = new UserCacheHelper();
    }
}
