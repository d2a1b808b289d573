package com.zenvovel.asdk.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds one Handler on the main looper, for callers on any thread that need to touch the UI.
 */
public class HandlerHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerHelper() {
    }

    public static HandlerHelper getInstance() {
        return HandlerHelperHolder.instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    private static class HandlerHelperHolder {
        private static final HandlerHelper instance = new HandlerHelper();
    }
}
