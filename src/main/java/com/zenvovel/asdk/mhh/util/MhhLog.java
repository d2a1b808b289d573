/*
 * Thin wrapper over android.util.Log that tags every line "ASDK" and gates d and e on one
 * process-wide static flag.
 */
package com.zenvovel.asdk.mhh.util;

import android.util.Log;

/**
 * 日志工具类
 * d/e only print while debug is on; the print* variants always print.
 */
public class MhhLog {
    protected static final String TAG = "ASDK";
    /**
     * Off until setDebug(true) is called, and shared by every caller.
     */
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        MhhLog.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) {
            // String.valueOf makes a null message print as "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void printD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
