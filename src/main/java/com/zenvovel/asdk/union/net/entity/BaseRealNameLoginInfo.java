/*
 * Login request base that adds a LoginRealNameInfo to the channel, app ids and init token
 * inherited from BaseLoginInfo.
 */
package com.zenvovel.asdk.union.net.entity;

public class BaseRealNameLoginInfo extends BaseLoginInfo {

    /**
     * Stays null until set, since no constructor here assigns it.
     */
    private LoginRealNameInfo real_name_info;


    public LoginRealNameInfo getReal_name_info() {
        return real_name_info;
    }

    public void setReal_name_info(LoginRealNameInfo real_name_info) {
        this.real_name_info = real_name_info;
    }
}
