/*
 * Reports the active network's kind as "WIFI", "MOBILE" or the fallback "WWAN", for use as a
 * request parameter.
 */
package com.zenvovel.asdk.mhh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /* 网络状态 */
    public static final String getNetWorkStates(Context context) {
        // "WWAN" is also returned when there is no connectivity service, when nothing is
        // connected, and for other types such as ethernet. The context must be non-null.
        String netWorkStatus = "WWAN";
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connManager) {
            return netWorkStatus;
        }
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return netWorkStatus;
        }
        switch (activeNetInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE: {
                netWorkStatus = "MOBILE";
                break;
            }
            case ConnectivityManager.TYPE_WIFI: {
                netWorkStatus = "WIFI";
                break;
            }
            default:
                break;
        }
        return netWorkStatus;
    }
}
