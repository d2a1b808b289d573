/*
 * Logs in a new account and sends a level-up, a registration and an enter-game event through the
 * tracker manager. It then collects the channel server's login logs, keyed by level, and expects
 * only levels 1 and 2, each carrying the server, role, uid and username. It also checks the gold
 * field: an empty balance goes out as "0" and "88" goes out unchanged.
 */
package com.zenvovel.asdk.analytics;

import static org.junit.Assert.assertEquals;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * J20: the game's registration and enter-game events take the role to the channel's login log;
 * other role events do not.
 */
public class RoleReportTest extends GameTestBase {

    @Test
    public void registrationAndEnterGameReachTheChannelOtherEventsDoNot() throws Exception {
        startGame();
        loginNewAccount("roleplayer01");
        DefaultTrackerManager trackers = PluginManager.getInstance().getTrackerManager();
        // Level "5" is unique to this event, so a login log for it would show up as the key "5".
        trackers.onLevelUp(role("level_up", "5", "300"));
        trackers.onGameRegistration(role("game_register", "1", ""));
        trackers.onEnterGame(role("enter_game", "2", "88"));

        // The test waits for two logs, then sleeps 200 ms so that a late third log from the
        // level-up can still arrive before the keys are checked.
        await("two login logs", () -> server.channel.loginLogs.size() >= 2);
        Thread.sleep(200);
        // A log with a repeated level overwrites the earlier one, so the check is on the set of
        // levels, not on the number of logs.
        Map<String, Map<String, String>> byLevel = new HashMap<>();
        for (Map<String, String> log : server.channel.loginLogs) {
            byLevel.put(log.get("level"), log);
        }
        assertEquals("no level-up log", new HashSet<>(Arrays.asList("1", "2")), byLevel.keySet());
        // The uid comes from the test server's account record, which ties the log to the account
        // logged in above.
        String uid = server.channel.accounts.get("roleplayer01").uid;
        for (Map<String, String> log : byLevel.values()) {
            assertEquals(Arrays.asList("s1", "一区", uid, "r1", "勇者", "roleplayer01"), Arrays.asList(log.get("sid"),
                    log.get("sname"), log.get("uid"), log.get("roleid"), log.get("rolename"), log.get("username")));
        }
        assertEquals("empty balance sent as 0", "0", byLevel.get("1").get("gold"));
        assertEquals("88", byLevel.get("2").get("gold"));
    }

    /**
     * Builds an event whose name and type are both the given type, with a fixed role on server s1;
     * balance is stored as balance1, which the channel log reports as gold.
     */
    private static EventData role(String type, String level, String balance) {
        RoleInfo role = new RoleInfo();
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel(level);
        role.setBalance1(balance);
        EventData eventData = new EventData(type, type);
        eventData.setRoleInfo(role);
        return eventData;
    }
}
