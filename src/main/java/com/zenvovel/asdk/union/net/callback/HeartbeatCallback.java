/*
 * Reports a HeartbeatResult on success, or an integer code and message on failure.
 */
package com.zenvovel.asdk.union.net.callback;

import com.zenvovel.asdk.union.net.entity.HeartbeatResult;

public interface HeartbeatCallback {
    void onSuccess(HeartbeatResult response);
    void onFail(int code, String message);
}
