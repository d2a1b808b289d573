/*
 * Reports an order: success with a URL string, or failure with a code and message.
 */
package com.zenvovel.asdk.mhh.sdk.net.callback;

public interface OrderCallback {
    void onSuccess(String url);

    void onFailure(int code, String errorMessage);
}
