/*
 * Reports initialization: success with a JSON object, or failure with a code and message.
 */
package com.zenvovel.asdk.mhh.sdk.net.callback;

import org.json.JSONObject;

public interface InitCallback {
    void initSuccess(JSONObject jsonObject);

    void initFailed(int code, String msg);
}
