package com.zenvovel.asdk.track;

import android.app.Application;

import com.zenvovel.asdk.track.entity.game.TrackInfo;
import com.zenvovel.asdk.track.tracker.GameTracker;

/**
 * Stand-in for the tracking SDK's entry (an outside SDK that ZenvovelDefaultTracker adapts): init
 * and exit are recorded with the other events.
 */
public class ZenvovelTracker {

    private ZenvovelTracker() {
    }

    public static ZenvovelTracker getInstance() {
        return ZenvovelTrackerHolder.instance;
    }

    public void init(Application application) {
        GameTracker.record("init", new TrackInfo().put("package", application.getPackageName()));
    }

    public void exit() {
        GameTracker.record("exit", null);
    }

    private static class ZenvovelTrackerHolder {
        private static final ZenvovelTracker instance = new ZenvovelTracker();
    }
}
