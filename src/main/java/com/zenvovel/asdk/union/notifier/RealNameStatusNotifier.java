package com.zenvovel.asdk.union.notifier;

import org.json.JSONObject;

/**
 * Description: 实名状态回调接口
 */
public interface RealNameStatusNotifier {

    /**
     * 实名状态变化回调
     * @param jsonObject 实名信息
     */
    void onChanged(JSONObject jsonObject);
}
