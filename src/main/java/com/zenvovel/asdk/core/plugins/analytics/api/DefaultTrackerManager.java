/*
 * Declares, as abstract methods only, everything an analytics plug-in must handle, so a concrete
 * subclass has to implement every one of them, even if only with an empty body. Input arrives by
 * several routes: settings as a JSONArray, Android application and activity callbacks, SDK account
 * events carrying SdkUserInfo, and game events carrying EventData, whose role and parameter map
 * may be null. Paid orders come as a list, server events as a raw JSONArray, and attribution and
 * ad events as a map.
 */
package com.zenvovel.asdk.core.plugins.analytics.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * 上报插件管理者
 * The analytics plug-in that PluginManager loads by name, gives the config's "trackers" and
 * drives through the game's lifecycle; the game sends its events through it.
 */
public abstract class DefaultTrackerManager {
    /**
     * Settings come as a JSONArray, unlike DefaultUnionManager.setParam, which takes a JSONObject,
     * so code that configures both kinds of plug-in must pass the matching shape to each.
     */
    public abstract void setParam(JSONArray params);

    public abstract String versionName();

    public abstract void onInitApiSuc();

    public abstract void onApplicationOnCreate(Application application);

    public abstract void onAttachBaseContext(Context base);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * The account hooks get only a uid and user name through SdkUserInfo; no RoleInfo comes with
     * them, unlike the EventData hooks below.
     */
    public abstract void onSdkRegistration(SdkUserInfo sdkUserInfo);

    public abstract void onSdkLogin(SdkUserInfo sdkUserInfo);

    public abstract void onLogoutSuccess(SdkUserInfo sdkUserInfo);

    public abstract void onGameRegistration(EventData eventData);

    public abstract void onEnterGame(EventData eventData);

    public abstract void onLevelUp(EventData eventData);

    public abstract void onTutorialCompleted(EventData eventData);

    public abstract void onAchievementUnlock(EventData eventData);

    public abstract void onPayRequest(EventData eventData);

    public abstract void onPaySuccess(EventData eventData);

    /**
     * Unlike onPaySuccess, which gets one game event, this receives a list of SdkPaySuccess, so
     * one call may report several paid orders, or none when the list is empty.
     */
    public abstract void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses);

    public abstract void onEvent(EventData eventData);

    public abstract void onRealTimeEvent(EventData eventData);

    public abstract void onDirectEvent(EventData eventData);

    /**
     * The array is passed without an EventData wrapper, so no RoleInfo comes with it and the
     * implementation must read each entry's fields itself.
     */
    public abstract void onServerEvent(JSONArray snJsonArray);

    public abstract void onExit();

    /**
     * This and the next four hooks take a plain map rather than EventData, so no RoleInfo travels
     * with them; the two reward-video hooks get no event name, because the method itself
     * identifies the event.
     */
    public abstract void onAFEvent(String eventName, Map<String, Object> eventParams);

    public abstract void onAFConversionDataSuccess(String eventName, Map<String, Object> eventParams);

    public abstract void onAdEvent(String eventName, Map<String, Object> eventParams);

    public abstract void onRewardVideoAdShow(Map<String, Object> eventParams);

    public abstract void onRewardVideoAdWatchComplete(Map<String, Object> eventParams);
}
