/*
 * Real-name verification request that takes the session token from UserCacheHelper when it is
 * built; later token changes do not reach an existing instance.
 */
package com.zenvovel.asdk.union.net.entity;

import com.zenvovel.asdk.union.utility.UserCacheHelper;

/**
 * 实名认证请求
 */
public class Certification {
    private String st_token;
    private String name;
    private String id_card;

    public Certification(String name, String idCard) {
        this.st_token = UserCacheHelper.getInstance().getSt_token();
        this.name = name;
        this.id_card = idCard;
    }
}
