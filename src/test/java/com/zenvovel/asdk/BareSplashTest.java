package com.zenvovel.asdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvovel.asdk.example.GameActivity;
import com.zenvovel.asdk.example.GameSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J2 for a game that ships neither a splash image nor the agreement pages (run against the bare
 * resource APK): the splash goes straight on to the game, and a launcher relaunch over the running
 * game only finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class BareSplashTest {

    @Test
    public void splashGoesStraightOnWithoutImageOrPages() {
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();

        assertNull("no privacy dialog", ShadowDialog.getLatestDialog());
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherRelaunchOverTheRunningGameOnlyFinishes() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<GameSplashActivity> controller = Robolectric.buildActivity(GameSplashActivity.class, launch);
        shadowOf(controller.get()).setIsTaskRoot(false);
        GameSplashActivity splash = controller.setup().get();

        assertNull("no game started", shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
