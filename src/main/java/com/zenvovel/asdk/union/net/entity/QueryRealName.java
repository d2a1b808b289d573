/*
 * Request that holds only the current st token, read from UserCacheHelper at construction and
 * replaceable through setSt_token.
 */
package com.zenvovel.asdk.union.net.entity;

import com.zenvovel.asdk.union.utility.UserCacheHelper;

public class QueryRealName {
    private String st_token;

    public QueryRealName() {
        this.st_token = UserCacheHelper.getInstance().getSt_token();
    }

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }
}
