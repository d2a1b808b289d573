package com.zenvovel.asdk.mhh.util;

import android.content.Context;

/**
 * 资源工具类
 * Resources are looked up by name in the host app's package, so the SDK needs no R class.
 */
public class MhhResUtil {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns 0 when the resource does not exist or init has not run.
     */
    public static int getResId(String name, String defType) {
        if (appContext == null) {
            MhhLog.printE("MhhResUtil not init");
            return 0;
        }
        return appContext.getResources().getIdentifier(name, defType, appContext.getPackageName());
    }
}
