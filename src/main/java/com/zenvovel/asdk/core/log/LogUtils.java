package com.zenvovel.asdk.core.log;

import android.util.Log;

import com.zenvovel.asdk.mhh.util.MhhLog;

/**
 * The framework's log is the channel SDK's MhhLog, with the levels that MhhLog lacks.
 */
public class LogUtils extends MhhLog {

    public static void w(String msg) {
        if (isDebug()) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable t) {
        if (isDebug()) {
            Log.e(TAG, String.valueOf(msg), t);
        }
    }

    public static void printI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
