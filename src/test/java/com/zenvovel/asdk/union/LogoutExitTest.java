/*
 * Covers logout and exit after a login. Logout must end the framework session, clear the user
 * cache and stop the heartbeat, and trackers are told of the user before the cache is cleared.
 * Exit asks through ExitDialog: the left button changes nothing, and the right one clears the
 * caches and ends the heartbeat before the exit notifier runs. With every notifier field of
 * NotifierHelper nulled by reflection, each flow logs a message instead of failing. Helpers count
 * heartbeat requests in the framework log and wait one real second, so any request still sent
 * would arrive.
 */
package com.zenvovel.asdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.ZenvovelUnion;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.mhh.sdk.exit.ExitDialog;
import com.zenvovel.asdk.sdk.mhh.MhhLoginInfo;
import com.zenvovel.asdk.track.tracker.GameTracker;
import com.zenvovel.asdk.union.net.LoginHelper;
import com.zenvovel.asdk.union.notifier.ExitNotifier;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * J16 logout and J17 exit, the order of LogoutNotifierImp's teardown, and NotifierHelper's
 * fallbacks for a game that set no notifiers.
 */
public class LogoutExitTest extends GameTestBase {

    @Test
    public void logoutEndsTheSessionAndStopsTheHeartbeat() {
        startGame();
        loginNewAccount("logout01");
        // Read before logout, since the cache loses the st_token and the session is then looked up
        // by it.
        String stToken = UserCacheHelper.getInstance().getSt_token();
        // Sixty seconds on the test clock brings the first heartbeat; await waits for it to reach
        // the server.
        advance(60000);
        await("first heartbeat", () -> server.framework.heartbeats.get() == 1);

        advance(600);
        ZenvovelUnion.logout(game);
        awaitResult("logout:success");
        // The framework drops the session after the call returns, so the test polls.
        await("framework logout", () -> !server.framework.hasSession(stToken));
        assertFalse(UserCacheHelper.getInstance().isLogin());
        assertNull(UserCacheHelper.getInstance().getUid());

        // The count taken now must be the same after three more minutes of clock and a real
        // second.
        int sent = heartbeatRequests();
        advance(180000);
        settle();
        assertEquals("no heartbeat after logout", sent, heartbeatRequests());
    }

    /**
     * LogoutNotifierImp reads the session for api/logout and the uid for analytics before it clears
     * the cache; a game that passes no logout notifier still gets the whole teardown.
     */
    @Test
    public void logoutReadsTheSessionBeforeClearingIt() throws Exception {
        startGame();
        String uid = loginNewAccount("logout02");
        String stToken = UserCacheHelper.getInstance().getSt_token();
        // Adds LogoutRecorder through the tracker manager's JSON list of class names.
        PluginManager.getInstance().getTrackerManager().setParam(new JSONArray()
                .put(new JSONObject().put("className", LogoutRecorder.class.getName())));
        // With a null logout notifier the game hears no logout:success, yet the whole teardown
        // must still run.
        ZenvovelUnion.setLogoutNotifier(null);

        advance(600);
        ZenvovelUnion.logout(game);
        // Checked with no await: the tracker was called during logout with the uid and name still
        // cached.
        assertEquals(uid + ":logout02", LogoutRecorder.last);
        assertFalse(UserCacheHelper.getInstance().isLogin());
        await("framework logout", () -> !server.framework.hasSession(stToken));
        assertFalse(game.results.contains("logout:success"));
    }

    @Test
    public void exitAsksThenClearsTheCachesAndTellsTheTrackers() {
        startGame();
        loginNewAccount("exit01");
        List<String> heard = new ArrayList<>();
        ZenvovelUnion.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Captures login state, init token and the newest tracker record when the notifier
                // fires, which shows the teardown order; expected "false:null:exit".
                heard.add(UserCacheHelper.getInstance().isLogin() + ":" + CoreCacheHelper.getInstance().getInit_token()
                        + ":" + lastTrackerRecord());
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add("failed");
            }
        });

        ZenvovelUnion.exit(game);
        Dialog exit = latestDialog();
        assertTrue(exit instanceof ExitDialog);
        // The left button only closes: no notifier call, and the user stays logged in.
        tap(exit, "mhh_dialog_common_tip_left_btn");
        assertFalse(exit.isShowing());
        assertTrue(heard.isEmpty());
        assertTrue("still playing", UserCacheHelper.getInstance().isLogin());

        ZenvovelUnion.exit(game);
        tap(latestDialog(), "mhh_dialog_common_tip_right_btn");
        assertEquals("[false:null:exit]", heard.toString());
        int sent = heartbeatRequests();
        advance(180000);
        settle();
        assertEquals("no heartbeat after exit", sent, heartbeatRequests());
    }

    /**
     * Without the game's notifiers each result goes to NotifierHelper's fallback, which logs it; no
     * flow fails for want of one. The real-name notifier alone has no fallback.
     */
    @Test
    public void notifiersFallBackToLoggingWhenTheGameSetNone() throws Exception {
        startGame();
        // Nulls every instance field of the NotifierHelper singleton and leaves the static fields
        // alone, so every notifier the game set is gone.
        for (Field field : NotifierHelper.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(NotifierHelper.getInstance(), null);
            }
        }
        game.results.clear();

        OrderInfo order = new OrderInfo();
        order.setCpOrderId("cp-fallback");
        ZenvovelUnion.pay(game, order, new RoleInfo());
        ZenvovelUnion.bind(1);
        advance(600);
        ZenvovelUnion.logout(game);
        ZenvovelUnion.exit(game);
        tap(latestDialog(), "mhh_dialog_common_tip_right_btn");
        // An unknown token makes the switch fail. That path finishes later, hence the await; the
        // other logs are checked after it.
        LoginHelper.switchAccount(game, new MhhLoginInfo("0", "no-such-token"));
        await("switch failure", () -> logged("切换账号失败，SwitchAccountNotifier未设置！"));

        assertTrue(logged("支付失败，PayNotifier未设置！"));
        assertTrue(logged("绑定三方账号状态未知，BindUserNotifier未设置！"));
        assertTrue(logged("登出成功，LogoutNotifier未设置！"));
        assertTrue(logged("退出成功，ExitNotifier未设置！"));
        // None of the game's own notifiers ran, so its result list is still empty.
        assertTrue(game.results.isEmpty());
        assertNull(NotifierHelper.getInstance().getRealNameChangedNotifier());
    }

    /**
     * A tracker, loaded by class name as the config names trackers, that keeps the user it was told
     * of at logout.
     */
    public static class LogoutRecorder extends DefaultTracker {
        /**
         * volatile, so a write from whatever thread the tracker runs on is seen by the test's
         * read.
         */
        static volatile String last;

        @Override
        public void onLogoutSuccess(SdkUserInfo sdkUserInfo) {
            last = sdkUserInfo.getUid() + ":" + sdkUserInfo.getUserName();
        }
    }

    private static boolean logged(String msg) {
        // Looks for an exact match of the message among every captured log entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static String lastTrackerRecord() {
        // Name of the newest GameTracker record; the list must not be empty.
        List<GameTracker.Record> records = GameTracker.getRecords();
        return records.get(records.size() - 1).name;
    }

    private static int heartbeatRequests() {
        int count = 0;
        // Counts api/heartbeat entries in the framework's request log.
        for (String path : server.framework.requests) {
            count += "api/heartbeat".equals(path) ? 1 : 0;
        }
        return count;
    }

    /**
     * Runs the main looper for a second of real time: long enough for a request that should not be
     * sent to reach the stand-in.
     */
    private static void settle() {
        // The deadline is fixed once, so the wait lasts one second however often await checks.
        long end = System.currentTimeMillis() + 1000;
        await("a second", () -> System.currentTimeMillis() >= end);
    }
}
