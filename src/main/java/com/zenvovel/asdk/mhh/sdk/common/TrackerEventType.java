/*
 * Tracking event names for the init, register and login steps, each in a start, success and
 * failure form. All values share one prefix and are compile-time constants.
 */
package com.zenvovel.asdk.mhh.sdk.common;

public class TrackerEventType {
    public final static String INIT = "mhh_init";
    public final static String INIT_SUCCESS = "mhh_init_success";
    public final static String INIT_FAILED = "mhh_init_failed";

    public final static String REGISTER = "mhh_register";
    public final static String REGISTER_SUCCESS = "mhh_register_success";
    public final static String REGISTER_FAILED = "mhh_register_failed";

    public final static String LOGIN = "mhh_login";
    public final static String LOGIN_SUCCESS = "mhh_login_success";
    public final static String LOGIN_FAILED = "mhh_login_failed";
}
