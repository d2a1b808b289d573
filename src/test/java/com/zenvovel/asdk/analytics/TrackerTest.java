/*
 * Checks how tracker events map to GameTracker records. The first test sends every SDK and game
 * event kind, around a login and an exit, and compares the records to an exact ordered list. The
 * second gives setParam good and bad className entries and inspects trackerMap. The third shows
 * that pay request and pay success produce nothing while a union channel exists. It switches the
 * union flag off and back on in a finally block, because PluginManager is a singleton that later
 * tests share.
 */
package com.zenvovel.asdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.ZenvovelUnion;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.track.tracker.GameTracker;
import com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * J19: the configured tracker turns the SDK's and the game's events into tracking-SDK calls, as
 * its rules say; TrackerManager skips bad tracker entries and keeps pay success from every
 * tracker while a union channel runs.
 */
public class TrackerTest extends GameTestBase {

    @Test
    public void sdkAndGameEventsReachTheTrackingSdkWithTheirFields() {
        startGame();
        // Only records added after this index are compared, so anything from the start-up is left
        // out.
        int start = GameTracker.getRecords().size();
        String uid = loginNewAccount("trackplayer01");
        DefaultTrackerManager trackers = PluginManager.getInstance().getTrackerManager();
        trackers.onGameRegistration(event("create_role", "role"));
        trackers.onEnterGame(event("enter_server", "role"));
        trackers.onLevelUp(event("level_up", "role"));
        trackers.onTutorialCompleted(event("tutorial", "role"));
        trackers.onAchievementUnlock(event("first_boss", "role"));
        trackers.onEvent(event("open_shop", "custom"));
        trackers.onRealTimeEvent(event("boss_killed", "custom"));
        trackers.onDirectEvent(event("chat", "custom"));
        trackers.onAdEvent("ad_click", params("slot", "banner"));
        trackers.onRewardVideoAdShow(params("slot", "video"));
        trackers.onRewardVideoAdWatchComplete(params("slot", "video"));
        advance(600);
        ZenvovelUnion.exit(game);
        tap(latestDialog(), "mhh_dialog_common_tip_right_btn");
        awaitResult("exit:success");
        trackers.onEvent(event("after_exit", "custom"));

        List<String> records = new ArrayList<>();
        // Each record becomes its name followed by its field map's toString, for example "exit{}".
        for (GameTracker.Record record : GameTracker.getRecords().subList(start, GameTracker.getRecords().size())) {
            // the channel's own events (mhh_*) come from its screens at their own pace
            if (!String.valueOf(record.fields.get("event_name")).startsWith("mhh_")) {
                records.add(record.name + record.fields);
            }
        }
        // from the framework login on
        records = records.subList(records.indexOf("sdk_registration{sdk_uid=" + uid + ", user_name=trackplayer01}"), records.size());
        // The first %s fills the role_id suffix and the second fills detail; user_id and vip_level
        // print null because the event helper never sets them.
        String role = ", user_id=null, role_id=r-%s, role_name=勇者, role_level=7, vip_level=null, server_id=s1, server_name=一区, detail=%s}";
        // The ad events carry only their own params and no role, and the event sent after exit has
        // sdk_uid=null.
        assertEquals(Arrays.asList(
                "sdk_registration{sdk_uid=" + uid + ", user_name=trackplayer01}",
                "sdk_login{sdk_uid=" + uid + ", user_name=trackplayer01}",
                "game_registration{sdk_uid=" + uid + String.format(role, "create_role", "create_role"),
                "enter_game{sdk_uid=" + uid + String.format(role, "enter_server", "enter_server"),
                "level_up{sdk_uid=" + uid + String.format(role, "level_up", "level_up"),
                "tutorial_completed{sdk_uid=" + uid + String.format(role, "tutorial", "tutorial"),
                "achievement_unlock{sdk_uid=" + uid + String.format(role, "first_boss", "first_boss"),
                "event{event_name=open_shop, event_type=custom, sdk_uid=" + uid + String.format(role, "open_shop", "open_shop"),
                "real_time_event{event_name=boss_killed, event_type=custom, sdk_uid=" + uid + String.format(role, "boss_killed", "boss_killed"),
                "direct_event{event_name=chat, event_type=custom, sdk_uid=" + uid + String.format(role, "chat", "chat"),
                "event{event_name=ad_click, event_type=ad_click, slot=banner}",
                "event{event_name=reward_video_ad_show, event_type=reward_video_ad_show, slot=video}",
                "event{event_name=reward_video_ad_watch_complete, event_type=reward_video_ad_watch_complete, slot=video}",
                "exit{}",
                "event{event_name=after_exit, event_type=custom, sdk_uid=null" + String.format(role, "after_exit", "after_exit")),
                records);
    }

    @Test
    public void setParamSkipsBadEntriesAndStillLoadsTheOthers() throws Exception {
        TrackerManager manager = TrackerManager.getInstance();
        // The list holds a class that does not exist, a class that is not a tracker, a good
        // tracker and an entry without className; each bad entry must be skipped without stopping
        // the good one from loading.
        manager.setParam(new JSONArray()
                .put(new JSONObject().put("className", "com.example.NoSuchTracker"))
                .put(new JSONObject().put("className", RecordingTracker.class.getName()))
                .put(new JSONObject().put("className", "java.lang.String"))
                .put(new JSONObject().put("name", "no className")));

        assertFalse(manager.trackerMap.containsKey("com.example.NoSuchTracker"));
        assertFalse(manager.trackerMap.containsKey("java.lang.String"));
        // The default tracker is present although the list does not name it, so it is expected no
        // matter what setParam is given.
        assertTrue(manager.trackerMap.get(ZenvovelDefaultTracker.class.getName()) instanceof ZenvovelDefaultTracker);
        assertTrue(manager.trackerMap.get(RecordingTracker.class.getName()) instanceof RecordingTracker);
    }

    @Test
    public void payEventsAreKeptFromTrackersWhileAUnionChannelRuns() throws Exception {
        TrackerManager.getInstance().setParam(new JSONArray().put(new JSONObject().put("className", RecordingTracker.class.getName())));
        DefaultTrackerManager trackers = PluginManager.getInstance().getTrackerManager();
        int start = GameTracker.getRecords().size();
        trackers.onPayRequest(event("union_pay", "pay"));
        trackers.onPaySuccess(event("union_pay", "pay"));
        // With the union flag on, neither call adds a GameTracker record and RecordingTracker gets
        // no pay success.
        assertEquals(start, GameTracker.getRecords().size());
        assertFalse(RecordingTracker.calls.contains("pay_success:union_pay"));

        // what a game whose config has no union section runs with
        PluginManager.getInstance().setExistUnion(false);
        try {
            trackers.onPayRequest(event("own_pay", "pay"));
            trackers.onPaySuccess(event("own_pay", "pay"));
        } finally {
            // The flag is restored in finally so that a failed call cannot leave later tests
            // running without a union channel.
            PluginManager.getInstance().setExistUnion(true);
        }
        List<GameTracker.Record> records = GameTracker.getRecords().subList(start, GameTracker.getRecords().size());
        assertEquals(2, records.size());
        assertEquals("pay_request", records.get(0).name);
        assertEquals("pay_success", records.get(1).name);
        // The helper's role and params reach the pay record: event "own_pay" gives role_id
        // r-own_pay and detail own_pay.
        assertEquals("r-own_pay", records.get(1).fields.get("role_id"));
        assertEquals("own_pay", records.get(1).fields.get("detail"));
        assertTrue(RecordingTracker.calls.contains("pay_success:own_pay"));
    }

    /**
     * event("open_shop", "custom") gives role_id r-open_shop, role level 7 on server s1 with role
     * name and server name set, and the param detail=open_shop.
     */
    private static EventData event(String name, String type) {
        RoleInfo role = new RoleInfo();
        role.setRoleId("r-" + name);
        role.setRoleName("勇者");
        role.setRoleLevel("7");
        role.setServerId("s1");
        role.setServerName("一区");
        EventData eventData = new EventData(name, type);
        eventData.setRoleInfo(role);
        eventData.setEventParams(params("detail", name));
        return eventData;
    }

    /**
     * A mutable one-entry map, so callers can pass it as event params.
     */
    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * A tracker of the tests, loaded by className as the config's are: it writes down what it is
     * given that the tracking SDK does not record.
     */
    public static class RecordingTracker extends DefaultTracker {
        /**
         * The list is static so that tests can read what the instance built from className
         * received, and synchronized because trackers may be called off the test thread, for
         * example by server beats.
         */
        public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onPaySuccess(EventData eventData) {
            calls.add("pay_success:" + eventData.getEventName());
        }

        @Override
        public void onServerEvent(JSONArray events) {
            calls.add("server_event:" + events);
        }
    }
}
