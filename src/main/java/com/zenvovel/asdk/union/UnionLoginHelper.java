/*
 * Starts a login on the given channel after recording a pull_up_sdk analytics event.
 */
package com.zenvovel.asdk.union;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.union.api.IUnion;

public class UnionLoginHelper {
    /**
     * The event is sent before the channel call, so it is recorded even when that login then
     * fails; isFreeLogin picks freeLogin over login.
     */
    public static void login(IUnion union, Activity activity, boolean isFreeLogin) {
        firePullUpSdkEvent();

        if (isFreeLogin) {
            union.freeLogin(activity);
        } else {
            union.login(activity);
        }
    }

    private static void firePullUpSdkEvent() {
        EventData eventData = new EventData(
                "pull_up_sdk",
                eventType_pull_up_sdk
        );

        AnalyticsHelper.onEvent(eventData);
    }

    private static final String eventType_pull_up_sdk = "pull_up_sdk";
}
