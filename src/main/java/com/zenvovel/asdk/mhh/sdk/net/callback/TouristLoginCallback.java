/*
 * On success this callback hands back a whole LoginBundle rather than user info; failure gives a
 * code and message.
 */
package com.zenvovel.asdk.mhh.sdk.net.callback;

import com.zenvovel.asdk.mhh.sdk.net.bundle.LoginBundle;

/**
 * 游客登录
 */
public interface TouristLoginCallback {
    void onSuccess(LoginBundle loginBundle);

    void onFailure(int code, String errorMessage);
}
