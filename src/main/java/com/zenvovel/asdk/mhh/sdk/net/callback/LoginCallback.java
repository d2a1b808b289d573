/*
 * Reports a login: success with the user info, or failure with a code and message.
 */
package com.zenvovel.asdk.mhh.sdk.net.callback;

import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;

public interface LoginCallback {
    void onSuccess(MhhUserInfo userInfo);

    void onFailure(int code, String errorMessage);
}
