/*
 * Reports a button click as an analytics event carrying the button's text and action as its two
 * params.
 */
package com.zenvovel.asdk.union.antiaddiction.analytis;

import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证与防沉迷按钮点击埋点
 */
public class CertificationTracker {

    public static void reportBtnEvent(String event, String btnText, String action) {
        // The event string serves as both the event name and its type.
        EventData eventData = new EventData(event, event);
        // A new map on each call, so no params carry over between events.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("btn_text", btnText);
        eventParams.put("action", action);
        eventData.setEventParams(eventParams);
        AnalyticsHelper.onEvent(eventData);
    }
}
