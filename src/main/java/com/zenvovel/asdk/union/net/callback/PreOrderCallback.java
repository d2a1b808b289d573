/*
 * Reports a PreOrderResult from the core union plugin entities on success, or a code and message
 * on failure.
 */
package com.zenvovel.asdk.union.net.callback;

import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;

public interface PreOrderCallback {
    void onSuccess(PreOrderResult response);
    void onFail(int code, String message);
}
