package com.zenvovel.asdk;

import android.content.Context;

import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.sdk.SdkApplication;

/**
 * Abstract; host applications extend this instead of SdkApplication directly. It hands the
 * application's start to PluginManager, after the channel's own set-up in super.onCreate().
 */
public abstract class ZenvovelApplication extends SdkApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PluginManager.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager.getInstance().onApplicationCreate(this);
    }
}
