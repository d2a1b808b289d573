package com.zenvovel.asdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.track.tracker.GameTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J19 for a game without a union channel whose config sets GAME_PAY_TYPE to stage_h5_pay (run
 * against the h5 resource APK, whose only asset is that config): its pay events are kept from the
 * tracking SDK, its other events are not.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayGameTest {

    @Test
    public void stageH5PayKeepsBothPayEventsFromTheTrackingSdk() {
        DefaultTrackerManager trackers = PluginManager.getInstance().getTrackerManager();
        assertFalse("no union channel", PluginManager.getInstance().isExistUnion());
        int start = GameTracker.getRecords().size();
        trackers.onPayRequest(new EventData("pay", "pay"));
        trackers.onPaySuccess(new EventData("pay", "pay"));
        trackers.onEvent(new EventData("open_shop", "custom"));

        List<String> names = new ArrayList<>();
        for (GameTracker.Record record : GameTracker.getRecords().subList(start, GameTracker.getRecords().size())) {
            names.add(record.name + ":" + record.fields.get("event_name"));
        }
        assertEquals("[event:open_shop]", names.toString());
    }
}
