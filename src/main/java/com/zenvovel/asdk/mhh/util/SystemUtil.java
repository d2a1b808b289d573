/*
 * Gathers device identifiers and display facts as strings. A missing IMEI, Android ID or MAC comes
 * back as "" instead of null. The IMEI and MAC lookups catch their own exceptions and log them
 * only in debug mode, while the display helpers read the resources' DisplayMetrics.
 */
package com.zenvovel.asdk.mhh.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public class SystemUtil {

    /**
     * The IMEI needs READ_PHONE_STATE (and is refused to ordinary apps on Android 10+): without it
     * this returns "", and callers fall back to the Android ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSystemService can return null when the telephony service is absent, and that case
            // also gives "".
            String deviceId = tm == null ? null : tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (Exception e) {
            MhhLog.d("getDeviceId:" + e);
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure gives null for an unset value, which is mapped to "" like the other
        // identifiers.
        return androidId == null ? "" : androidId;
    }

    /**
     * 分辨率，如 1080x1920
     */
    public static String getResolution(Context context) {
        // Width comes first as the current DisplayMetrics report it, so turning the device to
        // landscape changes 1080x1920 into 1920x1080.
        int[] size = getScreenSize(context);
        return size[0] + "x" + size[1];
    }

    /**
     * The first hardware address among the network interfaces, as aa:bb:..; "" when there is none.
     */
    public static String getMac() {
        try {
            // Interfaces are scanned in the order the system lists them, and the first with a
            // non-empty address wins; if getNetworkInterfaces gives null, Collections.list throws
            // and the catch returns "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte is masked to 0-255 and printed as two lowercase hex digits, with
                    // colons from the second byte on; {0x0A, 0xFF} gives "0a:ff".
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            MhhLog.d("getMac:" + e);
        }
        return "";
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }

    /**
     * [0] is the width and [1] the height, in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sizes are those of the resources' DisplayMetrics, which can be smaller than the physical
        // panel.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
