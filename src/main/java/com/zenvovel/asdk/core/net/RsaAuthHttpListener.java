package com.zenvovel.asdk.core.net;

import org.json.JSONObject;

/**
 * Result of a signed framework request, called on OkHttp's worker thread. onSuccess gets the
 * answer's "data", or null when it has none.
 */
public interface RsaAuthHttpListener {
    void onSuccess(JSONObject jsonObject);

    void onFailure(int code, String msg);
}
