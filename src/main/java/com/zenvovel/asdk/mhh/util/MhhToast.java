/*
 * Shows toasts through one shared Toast built on the application context. init must run first;
 * until then both methods silently do nothing. updateText must be called on a thread with a
 * Looper. updateTextOnMainThread posts the same work to the main thread for callers on other
 * threads.
 */
package com.zenvovel.asdk.mhh.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class MhhToast {
    /**
     * Reused for every message, so each call updates the same toast instead of stacking new ones.
     */
    private static Toast toast;
    private static Context appContext;
    private static Handler mainHandler;

    public static void init(Context context){
        // The application context is kept so the static field does not hold on to an activity.
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void updateText(String msg, int duration) {
        if(appContext != null) {
            // Toast.makeText needs a Looper on the calling thread, so background callers should go
            // through updateTextOnMainThread.
            if (toast == null) {
                toast = Toast.makeText(appContext, msg, duration);
            } else {
                toast.setText(msg);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }

    public static void updateTextOnMainThread(final String msg, final int duration) {
        if(appContext != null && mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateText(msg,duration);
                }
            });
        }
    }
}
