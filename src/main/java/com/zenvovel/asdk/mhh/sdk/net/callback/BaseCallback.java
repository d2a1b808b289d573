/*
 * Reports a request's outcome: bare success, or failure with a code and message.
 */
package com.zenvovel.asdk.mhh.sdk.net.callback;

public interface BaseCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
