/*
 * Holds the channel uid and token from login; the constructor alone sets them, and no accessors
 * are declared here.
 */
package com.zenvovel.asdk.sdk.mhh;

import com.zenvovel.asdk.union.net.entity.BaseLoginInfo;

/**
 * 渠道登录信息，由框架服务端向渠道校验
 */
public class MhhLoginInfo extends BaseLoginInfo {
    private String uid;
    private String token;

    public MhhLoginInfo(String uid, String token) {
        super();
        this.uid = uid;
        this.token = token;
    }
}
