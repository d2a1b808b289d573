package com.zenvovel.asdk.core.util;

import java.util.Map;

public class MapWrapper {

    /**
     * Prints the map as {k=v, ...}, or "{}" for null, for logs.
     */
    public static String printMap(Map<String, Object> map) {
        return map == null ? "{}" : map.toString();
    }
}
