/*
 * Logout request that holds the current st token and uid, copied from UserCacheHelper when
 * constructed and changeable through setters.
 */
package com.zenvovel.asdk.union.net.entity;

import com.zenvovel.asdk.union.utility.UserCacheHelper;

public class LogoutInfo {
    private String st_token;
    private String uid;

    /**
     * Values are copied at this point; if the cache changes later, build a new instance or call
     * the setters to carry the current values.
     */
    public LogoutInfo() {
        this.st_token = UserCacheHelper.getInstance().getSt_token();
        this.uid = UserCacheHelper.getInstance().getUid();
    }

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "LogoutInfo{" +
                "st_token='" + st_token + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
