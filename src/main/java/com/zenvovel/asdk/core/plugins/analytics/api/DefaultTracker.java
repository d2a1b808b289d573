/*
 * Base tracker whose empty methods form the contract a tracker plug-in overrides. setParam takes
 * its config. The remaining hooks cover app and activity lifecycle, SDK and game accounts, levels
 * and achievements, pay, generic, real-time, direct and server events, exit and AF callbacks. Only
 * the ad path has logic: the two reward-video hooks supply their event name and go through
 * onAdEvent, which checks adEventSwitch before calling reportAdEvent.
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
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 上报代理
 * A tracker plug-in, created by TrackerManager from the className in the config. Every hook does
 * nothing unless the tracker overrides it; ad and reward-video events go to reportAdEvent while
 * adEventSwitch is on.
 */
public class DefaultTracker {
    /**
     * These names are the eventType that reportAdEvent receives from the two reward-video hooks.
     */
    public static final String EVENT_REWARD_VIDEO_AD_SHOW = "reward_video_ad_show";
    public static final String EVENT_REWARD_VIDEO_AD_WATCH_COMPLETE = "reward_video_ad_watch_complete";

    /**
     * 广告事件上报开关
     */
    protected boolean adEventSwitch = false;

    /**
     * The default ignores the params, so a tracker that needs config keys must override this.
     */
    public void setParam(JSONObject param) {
    }

    public String versionName() {
        return "DefaultTracker";
    }

    /**
     * Any ad event name can enter here; with the switch off the event is dropped, not queued.
     */
    public void onAdEvent(String eventName, Map<String, Object> eventParams) {
        if (adEventSwitch) {
            reportAdEvent(eventName, eventParams);
        }
    }

    /**
     * Override reportAdEvent rather than this, since an override here that skips onAdEvent also
     * skips the switch.
     */
    public void onRewardVideoAdShow(Map<String, Object> eventParams) {
        onAdEvent(EVENT_REWARD_VIDEO_AD_SHOW, eventParams);
    }

    public void onRewardVideoAdWatchComplete(Map<String, Object> eventParams) {
        onAdEvent(EVENT_REWARD_VIDEO_AD_WATCH_COMPLETE, eventParams);
    }

    /**
     * Gets only events that passed adEventSwitch, with the caller's params map unchanged.
     */
    public void reportAdEvent(String eventType, Map<String, Object> eventParams) {
    }

    public void onInitApiSuc() {
    }

    public void onApplicationOnCreate(Application application) {
    }

    public void onAttachBaseContext(Context base) {
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
    }

    public void onSdkLogin(SdkUserInfo sdkUserInfo) {
    }

    public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {
    }

    public void onGameRegistration(EventData eventData) {
    }

    public void onEnterGame(EventData eventData) {
    }

    public void onLevelUp(EventData eventData) {
    }

    public void onTutorialCompleted(EventData eventData) {
    }

    public void onAchievementUnlock(EventData eventData) {
    }

    public void onPayRequest(EventData eventData) {
    }

    public void onPaySuccess(EventData eventData) {
    }

    public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses) {
    }

    public void onEvent(EventData eventData) {
    }

    public void onRealTimeEvent(EventData eventData) {
    }

    public void onDirectEvent(EventData eventData) {
    }

    /**
     * Gets the JSON array as passed in; the default drops it.
     */
    public void onServerEvent(JSONArray snJsonArray) {
    }

    public void onExit() {
    }

    public void onAFEvent(String eventName, Map<String, Object> eventParams) {
    }

    public void onAFConversionDataSuccess(String eventName, Map<String, Object> eventParams) {
    }
}
