/*
 * Static entry points for the SDK's own login, logout, event, pay-request, pay-success and exit
 * reports. Each reads PluginManager's tracker manager at call time and forwards to it. Calls made
 * before attachBaseContext has loaded the plug-ins therefore do nothing.
 */
package com.zenvovel.asdk.core.plugins;

import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;

import java.util.List;

/**
 * The SDK's own events for the analytics plug-in; dropped when no analytics plug-in is loaded.
 */
public class AnalyticsHelper {

    public static void onSdkLogin(SdkUserInfo sdkUserInfo) {
        // Read on every call rather than cached, so a manager loaded later is picked up.
        DefaultTrackerManager trackerManager = PluginManager.getInstance().getTrackerManager();
        if (trackerManager != null) {
            trackerManager.onSdkLogin(sdkUserInfo);
        }
    }

    public static void onLogoutSuccess(SdkUserInfo sdkUserInfo) {
        DefaultTrackerManager trackerManager = PluginManager.getInstance().getTrackerManager();
        if (trackerManager != null) {
            trackerManager.onLogoutSuccess(sdkUserInfo);
        }
    }

    public static void onEvent(EventData eventData) {
        DefaultTrackerManager trackerManager = PluginManager.getInstance().getTrackerManager();
        if (trackerManager != null) {
            trackerManager.onEvent(eventData);
        }
    }

    public static void onPayRequest(EventData eventData) {
        DefaultTrackerManager trackerManager = PluginManager.getInstance().getTrackerManager();
        if (trackerManager != null) {
            trackerManager.onPayRequest(eventData);
        }
    }

    /**
     * The list is passed on as given, with no null or empty check here.
     */
    public static void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses) {
        DefaultTrackerManager trackerManager = PluginManager.getInstance().getTrackerManager();
        if (trackerManager != null) {
            trackerManager.onPaySuccessForSdk(sdkPaySuccesses);
        }
    }

    public static void onExit() {
        DefaultTrackerManager trackerManager = PluginManager.getInstance().getTrackerManager();
        if (trackerManager != null) {
            trackerManager.onExit();
        }
    }
}
