package com.zenvovel.asdk.core.plugins.union.callback;

import org.json.JSONObject;

/**
 * 实名信息查询结果; onSuccess gets the server's data, whose "status" is 0 (none), 1 (adult) or 2
 * (minor).
 */
public interface QueryRealNameInfoCallback {
    void onSuccess(JSONObject jsonObject);

    void onFail(int code, String msg);
}
