/*
 * Fans out analytics and lifecycle callbacks to a set of DefaultTracker plugins that setParam
 * builds by reflection from a JSON array of class names. Each override loops over trackerMap and
 * calls the same-named method on every tracker. The game-role events first pass their EventData to
 * UnionHelper.submitRoleInfoByEvent. setParam has to run before the other callbacks, because until
 * then the loops reach no tracker. The class also drives the ControlBeat heartbeat: onCreate
 * starts it once the init request succeeds with a server data source, and onExit stops it when the
 * channel is 1.
 */
package com.zenvovel.asdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.analytics.control.beat.ControlBeat;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.UnionHelper;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报代理管理者
 * 管理所有的代理
 *
 */
public class TrackerManager extends DefaultTrackerManager {



    /**
     * 子代理列表
     */
    Map<String, DefaultTracker> trackerMap = new HashMap<>();


    /**
     * Private so that the only instance is the one TrackerHolder creates.
     */
    private TrackerManager() {
        super();
    }

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches this class, and
     * class initialisation runs once, even under concurrent calls.
     */
    private static final class TrackerHolder {
        private static final TrackerManager instance = new TrackerManager();
    }

    public static TrackerManager getInstance() {
        return TrackerHolder.instance;
    }


    /**
     * Each array element is an object whose className names a DefaultTracker subclass. The class
     * is loaded, built through its no-arg constructor, given the whole element as its parameters,
     * and then stored under that name. An element that fails at any step is printed and skipped
     * without stopping the rest, and a repeated className replaces the tracker stored earlier.
     * Example: [{"className":"a.B"},{}] registers a.B, while the second element throws on the
     * missing key and is skipped.
     */
    @Override
    public void setParam(JSONArray params) {
        DefaultTracker defaultTracker;
        if (params == null || params.length() < 0) {
            return ;
        }
        for (int i = 0 ; i < params.length(); i++) {
            // Reset on every pass so that a tracker built for the previous element can never be
            // stored under this element's name.
            defaultTracker = null;
            String className = null;
            try {
                JSONObject trackParams = params.getJSONObject(i);
                className = trackParams.getString("className");
                if (!TextUtils.isEmpty(className)) {
                    // Throws if the class is absent, has no accessible no-arg constructor, or is
                    // not a DefaultTracker. The catch below turns each of these into a skipped
                    // entry.
                    defaultTracker = (DefaultTracker) Class.forName(className).newInstance();
                    // Called before the tracker enters the map, so an exception here also leaves
                    // it unregistered.
                    defaultTracker.setParam(trackParams);
                    LogUtils.printI("Plugin-Tracker-Vn:" + defaultTracker.versionName());
                }
            } catch (Exception e) {
                e.printStackTrace();
                defaultTracker = null;
            }

            if (defaultTracker != null && !TextUtils.isEmpty(className)) {
                trackerMap.put(className, defaultTracker);
            }
        }
    }

    @Override
    public void onInitApiSuc() {
        // Every registered tracker is called. HashMap gives no fixed order, so a tracker must not
        // depend on running before or after another.
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onInitApiSuc();
        }
    }





    @Override
    public void onApplicationOnCreate(Application application) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context base) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAttachBaseContext(base);
        }
    }


    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onSdkRegistration(sdkUserInfo);
        }
    }

    @Override
    public void onSdkLogin(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onSdkLogin(sdkUserInfo);
        }
    }



    @Override
    public void onGameRegistration(EventData eventData) {
        // Role data goes to the union side first and only then to the trackers. Enter-game,
        // level-up, tutorial, achievement and pay-request events use the same pairing.
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onGameRegistration(eventData);
        }
    }

    @Override
    public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onLogoutSuccess(sdkUserInfo);
        }
    }

    @Override
    public void onEnterGame(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onEnterGame(eventData);
        }
    }

    @Override
    public void onLevelUp(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onLevelUp(eventData);
        }
    }

    @Override
    public void onTutorialCompleted(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onTutorialCompleted(eventData);
        }
    }

    @Override
    public void onAchievementUnlock(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAchievementUnlock(eventData);
        }
    }






    @Override
    public void onPayRequest(EventData eventData) {
        UnionHelper.submitRoleInfoByEvent(eventData);
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onPayRequest(eventData);
        }
    }

    @Override
    public void onPaySuccess(EventData eventData) {
        // On the early return, no tracker receives onPaySuccess at all.
        //如果存在union插件,则不走下面逻辑
        if (PluginManager.getInstance().isExistUnion()) return;
        // Each tracker gets its own try, so one that throws does not keep the rest from seeing the
        // payment. Loops without this, such as onEvent, stop at the first tracker that throws and
        // pass the exception on to the caller.
        for (DefaultTracker tracker : trackerMap.values()) {
            try {
                tracker.onPaySuccess(eventData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same per-tracker isolation as onPaySuccess, but with no union-plugin check, so this runs
     * whether or not a union plugin exists.
     */
    @Override
    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses) {
        for (DefaultTracker tracker : trackerMap.values()) {
            try {
                tracker.onPaySuccessForSdk(sdkPaySuccesses);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvent(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onEvent(eventData);
        }
    }

    @Override
    public void onRealTimeEvent(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRealTimeEvent(eventData);
        }
    }

    /**
     * The same server event array goes to each tracker, and a failure in one tracker is printed
     * without ending the loop.
     */
    @Override
    public void onServerEvent(JSONArray snJsonArray) {
        for (DefaultTracker tracker : trackerMap.values()) {
            try {
                tracker.onServerEvent(snJsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit() {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onExit();
        }
        // Trackers receive onExit first. The heartbeat is stopped only when the configured channel
        // equals 1; for any other channel this method leaves it running.
        if(AppParamsHelper.getInstance().getChannel() == 1){
            ControlBeat.getInstance().stop();
        }
    }

    /**
     * Every tracker receives the same name and map objects, so a tracker that changes the map
     * changes what later trackers see.
     */
    @Override
    public void onAFEvent(String eventName, Map<String, Object> eventParams) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAFEvent(eventName,eventParams);
        }
    }

    @Override
    public void onAFConversionDataSuccess(String eventName, Map<String, Object> eventParams) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAFConversionDataSuccess(eventName,eventParams);
        }
    }

    @Override
    public void onAdEvent(String eventName, Map<String, Object> eventParams) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onAdEvent(eventName,eventParams);
        }
    }

    @Override
    public void onRewardVideoAdShow(Map<String, Object> eventParams) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRewardVideoAdShow(eventParams);
        }
    }

    @Override
    public void onRewardVideoAdWatchComplete(Map<String, Object> eventParams) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRewardVideoAdWatchComplete(eventParams);
        }
    }


    @Override
    public void onDirectEvent(EventData eventData) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onDirectEvent(eventData);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onStop(activity);
        }
    }

    /**
     * The arguments pass through unchanged and every tracker receives every result, so each
     * tracker must check requestCode itself.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Besides forwarding, every call registers a new callback with InitApi, so calling onCreate
     * more than once adds more than one heartbeat check.
     */
    @Override
    public void onCreate(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onCreate(activity);
        }
        //初始化成功后按服务器数据源开启控制信息心跳
        AbstractNetApi.Callback callback = new AbstractNetApi.Callback(){
            @Override
            protected void onSuccess() {
                // The heartbeat starts only when the cached config reports a server data source.
                // Otherwise it stays off and only a debug line is written.
                if(CoreCacheHelper.getInstance().hasServerDataSource()){
                    ControlBeat.getInstance().start();
                    LogUtils.d("有服务器数据源，开启服务器控制信息心跳");
                }else{
                    LogUtils.d("无服务器数据源，不开启服务器控制信息心跳");
                }
            }

            // A failed init leaves the heartbeat off; this callback logs nothing and starts
            // nothing.
            @Override
            protected void onFail(int code, String msg) {

            }
        };
        // The type is set before addCallback, so it is already in place when InitApi receives the
        // callback.
        callback.setType(AbstractNetApi.Callback.TYPE_FAIL_RETAIN);
        InitApi.getInstance().addCallback(callback);

    }

    @Override
    public void onDestroy(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onStart(activity);
        }
    }

    /**
     * Like the other activity lifecycle hooks, this only forwards. An exception from one tracker
     * ends the loop and reaches the caller.
     */
    @Override
    public void onRestart(Activity activity) {
        for (DefaultTracker tracker : trackerMap.values()) {
            tracker.onRestart(activity);
        }
    }

    /**
     * Returns the fixed version with a prefix, giving ZenvovelAnalytics_2.6.3.
     */
    @Override
    public String versionName() {
        return "ZenvovelAnalytics_2.6.3";
    }




}
