/*
 * Reports a LoginResult on success, or an integer code and message on failure.
 */
package com.zenvovel.asdk.union.net.callback;

import com.zenvovel.asdk.union.net.entity.LoginResult;

public interface LoginCallback {
    void onSuccess(LoginResult response);
    void onFail(int code, String message);
}
