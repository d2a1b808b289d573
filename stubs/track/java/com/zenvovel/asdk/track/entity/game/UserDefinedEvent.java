package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * Stand-in for the tracking SDK: a custom event, its name and type and the game's params.
 */
public class UserDefinedEvent extends TrackInfo {

    public UserDefinedEvent(String eventName, String eventType) {
        put("event_name", eventName);
        put("event_type", eventType);
    }

    public void setUserDefinedParams(Map<String, Object> params) {
        if (params != null) {
            getFields().putAll(params);
        }
    }
}
