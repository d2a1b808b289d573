package com.zenvovel.asdk.core.util;

import com.google.gson.Gson;

/**
 * One shared Gson; it is thread-safe, so the network threads use it too.
 */
public class GsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
