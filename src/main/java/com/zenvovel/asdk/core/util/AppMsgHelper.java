package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.mhh.util.SystemUtil;

/**
 * App and device facts the framework reports. The device id is the IMEI when READ_PHONE_STATE
 * allows it, otherwise the Android ID; a later grant replaces the Android ID with the IMEI.
 */
public class AppMsgHelper {
    private static final String ASDK_VERSION = "2.2.8";

    private Context context;
    private volatile String deviceId;

    private AppMsgHelper() {
    }

    public static AppMsgHelper getInstance() {
        return AppMsgHelperHolder.instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId) && context != null) {
            deviceId = SystemUtil.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = SystemUtil.getAndroidId(context);
            }
        }
        return deviceId;
    }

    public void onPermissionReadPhoneStateGranted() {
        if (context == null) {
            return;
        }
        String imei = SystemUtil.getDeviceId(context);
        LogUtils.d("READ_PHONE_STATE granted,imei:" + imei);
        if (!TextUtils.isEmpty(imei)) {
            deviceId = imei;
        }
    }

    public String getAsdkVersion() {
        return ASDK_VERSION;
    }

    private static class AppMsgHelperHolder {
        private static final AppMsgHelper instance = new AppMsgHelper();
    }
}
