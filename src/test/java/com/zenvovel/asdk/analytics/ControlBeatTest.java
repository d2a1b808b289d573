package com.zenvovel.asdk.analytics;

import static org.junit.Assert.assertEquals;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.ZenvovelUnion;
import com.zenvovel.asdk.core.config.CoreCacheHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * J21: after a framework init whose answer has a server data source, the control beat runs on
 * its interval, its server events reach the trackers, and exit stops it; without the data source
 * it does not start.
 */
public class ControlBeatTest extends GameTestBase {

    @Test
    public void beatRunsAfterInitWithDataSourceAndStopsOnExit() throws Exception {
        TrackerManager.getInstance().setParam(new JSONArray().put(new JSONObject().put("className", TrackerTest.RecordingTracker.class.getName())));
        startGame();
        // exit clears the cached init (CoreCacheHelper), so the next start inits afresh
        exitGame();

        server.framework.serverDataSource = true;
        server.framework.serverEvents.add(new JSONObject().put("event", "promo").put("sn", "sn-1"));
        startGame();
        await("first beat's events", () -> TrackerTest.RecordingTracker.calls.contains("server_event:[{\"event\":\"promo\",\"sn\":\"sn-1\"}]"));
        assertEquals(1, server.framework.controlBeats.get());
        advance(60000);
        await("second beat", () -> server.framework.controlBeats.get() == 2);
        exitGame();
        advance(120000);

        // a fresh init without the data source does not start it
        server.framework.serverDataSource = false;
        startGame();
        await("init", () -> CoreCacheHelper.getInstance().getInit_token() != null);
        advance(120000);
        Thread.sleep(300);
        assertEquals(2, server.framework.controlBeats.get());
    }

    private void exitGame() {
        advance(600);
        ZenvovelUnion.exit(game);
        tap(latestDialog(), "mhh_dialog_common_tip_right_btn");
        awaitResult("exit:success");
    }
}
