/*
 * Wraps a single private SharedPreferences file for simple key-value storage. put picks the typed
 * setter from the value's runtime class. get picks the typed getter from the default's class, so
 * reads must pass a default of the same type the value was written with. Invalid arguments are
 * logged, and the call then does nothing or returns null or false.
 */
package com.zenvovel.asdk.mhh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

/**
 * sp工具类
 */
@SuppressWarnings({"unused", "unchecked"})
public class MhhSpUtils {

    // Every method opens this same file name, so changing it orphans everything already stored.
    public static final String FILE_NAME = "mhh_sp_data";

    /**
     * 存储数据
     *
     * @param context Context
     * @param key     键
     * @param object  值
     */
    public static void put(Context context, String key, Object object) {

        // A null value is rejected rather than stored; use remove to delete a key.
        if (context == null || (TextUtils.isEmpty(key)) || object == null) {
            MhhLog.e("illegal param，return");
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Types other than the five SharedPreferences supports are stored as their toString, e.g.
        // a Double 1.5 becomes the String "1.5", and must be read back with a String default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // apply() updates the in-memory values at once and writes to disk in the background. It
        // reports no success or failure.
        editor.apply();
    }

    /**
     * 读取数据
     *
     * @param context       Context
     * @param key           键
     * @param defaultObject 值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        Object object = null;
        // Null is returned both for bad arguments and for unsupported default types, so null does
        // not mean the key is missing.
        if (context == null || (TextUtils.isEmpty(key)) || defaultObject == null) {
            MhhLog.e("illegal param，return null");
            return object;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // If the stored value has a different type from the default, e.g. a String read with an
        // Integer default, SharedPreferences throws ClassCastException. A Double default matches
        // no branch and yields null.
        if (defaultObject instanceof String) {
            object = sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            object = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            object = sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            object = sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            object = sp.getLong(key, (Long) defaultObject);
        }

        return object;
    }

    /**
     * 根据key删除存储的数据
     *
     * @param context Context
     * @param key     键
     */
    public static void remove(Context context, String key) {

        if (context == null || (TextUtils.isEmpty(key))) {
            MhhLog.e("illegal param，return ");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除所有的数据
     *
     * @param context Context
     */
    public static void clear(Context context) {

        if (context == null) {
            MhhLog.e("illegal param，return null");
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 是否有该数据
     *
     * @param context Context
     * @param key     键
     */
    public static boolean contains(Context context, String key) {

        boolean isContains = false;

        // Bad arguments report false, the same as an absent key.
        if (context == null || (TextUtils.isEmpty(key))) {
            MhhLog.e("illegal param，return false");
            return isContains;
        }

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        isContains = sp.contains(key);
        return isContains;
    }

    public static Map<String, ?> getAll(Context context) {

        Map<String, ?> objectMap = null;
        if (context == null) {
            MhhLog.e("illegal param，return null");
            return objectMap;
        }

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // SharedPreferences documents that the map returned by getAll must not be modified.
        objectMap = sp.getAll();
        return objectMap;
    }

}
