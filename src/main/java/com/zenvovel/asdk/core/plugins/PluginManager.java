/*
 * Connects the game to its two optional plug-ins. attachBaseContext loads the config and resolves
 * each manager through its static getInstance by reflection. onApplicationCreate starts the
 * framework init with a callback that survives failures. Each activity hook calls the union
 * manager first and then the tracker manager. The manager fields are set in attachBaseContext and
 * read here and by AnalyticsHelper and UnionHelper, so that call must come first; before it, the
 * forwarding hooks do nothing.
 */
package com.zenvovel.asdk.core.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.union.api.DefaultUnionManager;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * 插件管理者
 * Reads the game's config, loads the union and analytics plug-in managers by name, gives each its
 * params and passes them the application's and the game activity's lifecycle. A plug-in that is
 * not in the build is logged and skipped.
 */
public class PluginManager {
    /**
     * Each named class must have a public static no-argument getInstance returning the matching
     * Default manager type.
     */
    private static final String UNION_MANAGER = "com.zenvovel.asdk.union.UnionManager";
    private static final String TRACKER_MANAGER = "com.zenvovel.asdk.analytics.TrackerManager";

    private DefaultUnionManager unionManager;
    private DefaultTrackerManager trackerManager;
    /**
     * Changed only through setExistUnion; nothing here derives it from unionManager.
     */
    private boolean existUnion = false;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return PluginManagerHolder.instance;
    }

    /**
     * Called from the application's attachBaseContext: the config is read here, so the plug-ins
     * have their params before anything else reaches them.
     */
    public void attachBaseContext(Context base) {
        // Must come first, because the log level, the union params and the tracker params all come
        // from this read.
        AppParamsHelper.getInstance().init(base);
        // The cast happens after loadPlugin returns, outside its catch, so an object of another
        // type throws from here.
        unionManager = (DefaultUnionManager) loadPlugin(UNION_MANAGER);
        trackerManager = (DefaultTrackerManager) loadPlugin(TRACKER_MANAGER);
        if (unionManager != null) {
            // Without a union object setParam is skipped, but onAttachBaseContext still runs.
            if (AppParamsHelper.getInstance().getUnionParam() != null) {
                unionManager.setParam(AppParamsHelper.getInstance().getUnionParam());
            } else {
                LogUtils.printE("配置缺少union参数");
            }
            unionManager.onAttachBaseContext(base);
        }
        if (trackerManager != null) {
            // Passed even when null, which is what optJSONArray gives for a missing trackers key.
            trackerManager.setParam(AppParamsHelper.getInstance().getTrackerParams());
            LogUtils.printI("Plugin-Analytics-Vn:" + trackerManager.versionName());
            trackerManager.onAttachBaseContext(base);
        }
    }

    /**
     * Called from the application's onCreate: the plug-ins get it, then the framework init starts.
     * Its success reaches both plug-ins, also when it comes from a later retry.
     */
    public void onApplicationCreate(Application application) {
        // Set up before the plug-ins and before the init request, which sends the device id.
        AppMsgHelper.getInstance().init(application);
        if (unionManager != null) {
            unionManager.onApplicationOnCreate(application);
        }
        if (trackerManager != null) {
            trackerManager.onApplicationOnCreate(application);
        }
        // The callback reads the manager fields when it fires, not when it is built.
        AbstractNetApi.Callback callback = new AbstractNetApi.Callback() {
            @Override
            protected void onSuccess() {
                if (unionManager != null) {
                    unionManager.onInitApiSuc();
                }
                if (trackerManager != null) {
                    trackerManager.onInitApiSuc();
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                LogUtils.printE("框架初始化失败,code:" + code + ",msg:" + msg);
            }
        };
        // TYPE_FAIL_RETAIN keeps this callback queued after a failed init. If init fails and a
        // later addCallback from elsewhere retries it, that success still reaches onInitApiSuc
        // here; a default callback would be dropped at the first failure.
        callback.setType(AbstractNetApi.Callback.TYPE_FAIL_RETAIN);
        // With a token already cached, onSuccess runs at once on this thread; otherwise this
        // starts the request or waits on the one in flight.
        InitApi.getInstance().addCallback(callback);
    }

    private Object loadPlugin(String className) {
        try {
            // invoke(null) calls the static getInstance. A missing class, a missing method or an
            // exception inside getInstance is caught and returns null.
            return Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            LogUtils.printE("插件" + className + "不存在:" + e);
            return null;
        }
    }

    //============================ 游戏主Activity的生命周期 ============================
    public void onCreate(Activity activity) {
        // Union first, then tracker; every hook below keeps this order.
        if (unionManager != null) {
            unionManager.onCreate(activity);
        }
        if (trackerManager != null) {
            trackerManager.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        if (unionManager != null) {
            unionManager.onStart(activity);
        }
        if (trackerManager != null) {
            trackerManager.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (unionManager != null) {
            unionManager.onRestart(activity);
        }
        if (trackerManager != null) {
            trackerManager.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (unionManager != null) {
            unionManager.onResume(activity);
        }
        if (trackerManager != null) {
            trackerManager.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (unionManager != null) {
            unionManager.onPause(activity);
        }
        if (trackerManager != null) {
            trackerManager.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (unionManager != null) {
            unionManager.onStop(activity);
        }
        if (trackerManager != null) {
            trackerManager.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (unionManager != null) {
            unionManager.onDestroy(activity);
        }
        if (trackerManager != null) {
            trackerManager.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (unionManager != null) {
            unionManager.onNewIntent(intent);
        }
        if (trackerManager != null) {
            trackerManager.onNewIntent(intent);
        }
    }

    /**
     * Both plug-ins always get every result; neither can consume one to hide it from the other.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (unionManager != null) {
            unionManager.onActivityResult(activity, requestCode, resultCode, data);
        }
        if (trackerManager != null) {
            trackerManager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (unionManager != null) {
            unionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        if (trackerManager != null) {
            trackerManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Only the union plug-in declares configuration changes.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (unionManager != null) {
            unionManager.onConfigurationChanged(newConfig);
        }
    }

    public boolean isExistUnion() {
        return existUnion;
    }

    public void setExistUnion(boolean existUnion) {
        this.existUnion = existUnion;
    }

    public DefaultUnionManager getUnionManager() {
        return unionManager;
    }

    /**
     * Null before attachBaseContext or when the analytics plug-in is absent, so callers check it.
     */
    public DefaultTrackerManager getTrackerManager() {
        return trackerManager;
    }

    private static class PluginManagerHolder {
        /**
         * Built on the first getInstance; class initialisation makes that thread-safe.
         */
        private static final PluginManager instance = new PluginManager();
    }
}
