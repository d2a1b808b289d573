/*
 * Every event method hands record a fixed name and the info's fields (empty when null); record
 * copies them into a Record, appends it to one synchronized static list and logs it; getRecords
 * copies that list under its lock, giving callers a snapshot.
 */
package com.zenvovel.asdk.track.tracker;

import android.util.Log;

import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.RoleInfo;
import com.zenvovel.asdk.track.entity.game.SdkInfo;
import com.zenvovel.asdk.track.entity.game.TrackInfo;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the tracking SDK (an outside SDK that ZenvovelDefaultTracker adapts). It sends
 * nothing: every event it is given is recorded, name and fields, and logged.
 */
public class GameTracker {
    private static final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());

    public static void onActive() {
        record("active", null);
    }

    public static void onStart() {
        record("start", null);
    }

    public static void onCreate() {
        record("create", null);
    }

    public static void onSdkRegistration(SdkInfo info) {
        record("sdk_registration", info);
    }

    public static void onSdkLogin(SdkInfo info) {
        record("sdk_login", info);
    }

    public static void onGameRegistration(RoleInfo info) {
        record("game_registration", info);
    }

    public static void onEnterGame(RoleInfo info) {
        record("enter_game", info);
    }

    public static void onLevelUp(RoleInfo info) {
        record("level_up", info);
    }

    public static void onTutorialCompleted(RoleInfo info) {
        record("tutorial_completed", info);
    }

    public static void onAchievementUnlock(RoleInfo info) {
        record("achievement_unlock", info);
    }

    public static void onPayRequest(PayInfo info) {
        record("pay_request", info);
    }

    public static void onPaySuccess(PayInfo info) {
        record("pay_success", info);
    }

    public static void onEvent(UserDefinedEvent event) {
        record("event", event);
    }

    public static void onRealTimeEvent(UserDefinedEvent event) {
        record("real_time_event", event);
    }

    public static void onDirectEvent(UserDefinedEvent event) {
        record("direct_event", event);
    }

    public static void record(String name, TrackInfo info) {
        Record record = new Record(name, info == null ? new LinkedHashMap<String, Object>() : info.getFields());
        records.add(record);
        Log.i("GameTracker", name + record.fields);
    }

    /**
     * Everything recorded so far, oldest first.
     */
    public static List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static class Record {
        public final String name;
        public final Map<String, Object> fields;

        Record(String name, Map<String, Object> fields) {
            this.name = name;
            this.fields = new LinkedHashMap<>(fields);
        }
    }
}
