/*
 * Builds the string parameter maps sent with SDK requests. getBaseParams gives the app identifiers
 * and a Unix time in seconds. getCommonDeviceInfo adds device details on top of that. getInitInfo
 * merges both and adds bundle and SDK version. Each call returns a new HashMap, so callers can add
 * keys freely.
 */
package com.zenvovel.asdk.mhh.util;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovel.asdk.mhh.api.common.MhhAppCache;

import java.util.HashMap;

/**
 * 接口公共参数
 */
public class CommonParams {


    /* 设备信息 */
    public static HashMap<String, String> getCommonDeviceInfo(Activity activity) {
        HashMap<String, String> baseParams = getBaseParams();
        if (activity != null) {
            // When the device ID is empty, the Android ID fills "device", so the key is always
            // present. A null activity skips all four activity-based keys but keeps the rest.
            if (TextUtils.isEmpty(SystemUtil.getDeviceId(activity))) {
                baseParams.put("device", SystemUtil.getAndroidId(activity));
            } else {
                baseParams.put("device", SystemUtil.getDeviceId(activity));
            }
            baseParams.put("androidId", SystemUtil.getAndroidId(activity));
            baseParams.put("device_resolution", SystemUtil.getResolution(activity));
            baseParams.put("device_net", NetWorkUtil.getNetWorkStates(activity));
        }
        baseParams.put("mac", SystemUtil.getMac());
        baseParams.put("modeltype", "android");
        baseParams.put("device_model", SystemUtil.getSystemModel());
        baseParams.put("gameversion", "1.3.1");
        baseParams.put("device_version", SystemUtil.getSystemVersion());
        return baseParams;
    }

    /* 公共参数 */
    public static HashMap<String, String> getBaseParams() {
        HashMap<String, String> baseParams = new HashMap<>();
        baseParams.put("device_type", "android");
        baseParams.put("aid", MhhAppCache.getInstance().getAid());
        baseParams.put("mark", MhhAppCache.getInstance().getSite());
        // Milliseconds are divided down to whole seconds, e.g. 12345678 ms becomes "12345".
        baseParams.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return baseParams;
    }


    /* 初始化 */
    public static HashMap<String, String> getInitInfo(Activity activity) {
        HashMap<String, String> initInfo = getBaseParams();
        // Both maps hold the base keys, so putAll lets the second getBaseParams call win for them,
        // including "time".
        initInfo.putAll(getCommonDeviceInfo(activity));
        initInfo.put("bundle_id", SystemUtil.getBundleId(activity));
        initInfo.put("sdk_version", "1.0");
        return initInfo;
    }
}
