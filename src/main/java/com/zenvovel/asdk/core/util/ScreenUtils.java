/*
 * Returns screen width and height by taking index 0 and index 1 of SystemUtil.getScreenSize, one
 * call for each getter.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;

import com.zenvovel.asdk.mhh.util.SystemUtil;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return SystemUtil.getScreenSize(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return SystemUtil.getScreenSize(context)[1];
    }
}
