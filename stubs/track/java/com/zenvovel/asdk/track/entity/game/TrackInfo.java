package com.zenvovel.asdk.track.entity.game;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the tracking SDK (an outside SDK that ZenvovelDefaultTracker adapts): the fields of
 * one tracking event.
 */
public class TrackInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public TrackInfo put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public Map<String, Object> getFields() {
        return fields;
    }
}
