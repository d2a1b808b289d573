/*
 * Reports a Health payload on success, or an integer code and message on failure.
 */
package com.zenvovel.asdk.union.net.callback;

import com.zenvovel.asdk.union.net.entity.Health;

public interface CertificationCallback {
    void onSuccess(Health response);
    void onFail(int code, String message);
}
