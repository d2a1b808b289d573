/*
 * Holds the game's config as one JSON object that init loads from assets. Every getter reads it
 * through org.json's opt methods, so a missing or mistyped key never throws; objects and arrays
 * come back null.
 */
package com.zenvovel.asdk.core.config;

import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Scanner;

/**
 * 游戏配置
 * Read once from the game's assets/zenvovel_asdk_config.json. Without the file every value keeps
 * its default (0, false, empty).
 */
public class AppParamsHelper {
    private static final String CONFIG_FILE = "zenvovel_asdk_config.json";

    /**
     * Starts empty, so getters called before init return defaults; init replaces the whole object.
     */
    private JSONObject config = new JSONObject();

    private AppParamsHelper() {
    }

    public static AppParamsHelper getInstance() {
        return AppParamsHelperHolder.instance;
    }

    public void init(Context context) {
        try {
            // The \A delimiter makes next() return the whole stream as one token; an empty file
            // makes next() throw and ends in the catch below.
            Scanner scanner = new Scanner(context.getAssets().open(CONFIG_FILE), "UTF-8").useDelimiter("\\A");
            config = new JSONObject(scanner.next());
            scanner.close();
        } catch (Exception e) {
            LogUtils.printE("读取配置文件" + CONFIG_FILE + "失败:" + e);
            // Reset so a failed read also drops any config from an earlier init.
            config = new JSONObject();
        }
        // Set after the read, so debug logging is off whenever the file is missing or unreadable.
        LogUtils.setDebug(isLogDebug());
    }

    public int getAppId() {
        return config.optInt("app_id");
    }

    public int getSubAppId() {
        return config.optInt("sub_app_id");
    }

    public int getChannel() {
        return config.optInt("channel");
    }

    public boolean isOversea() {
        return config.optBoolean("oversea");
    }

    public boolean isLogDebug() {
        return config.optBoolean("log_debug");
    }

    public String getServerBaseUrl() {
        return config.optString("server_base_url");
    }

    public String getRsaKey() {
        return config.optString("rsa_key");
    }

    /**
     * Returns null for a key that custom_params does not hold.
     */
    public String getCustomParam(String key) {
        JSONObject customParams = config.optJSONObject("custom_params");
        // A present non-string value comes back in string form from optString, e.g. 5 as "5".
        return customParams == null || !customParams.has(key) ? null : customParams.optString(key);
    }

    public JSONObject getUnionParam() {
        // Null when union is absent or not an object; PluginManager checks for that.
        return config.optJSONObject("union");
    }

    public JSONArray getTrackerParams() {
        return config.optJSONArray("trackers");
    }

    private static class AppParamsHelperHolder {
        private static final AppParamsHelper instance = new AppParamsHelper();
    }
}
