package com.zenvovel.asdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvovel.asdk.analytics.control.beat.ControlBeat;
import com.zenvovel.asdk.example.GameActivity;
import com.zenvovel.asdk.mhh.sdk.db.UserDao;
import com.zenvovel.asdk.mhh.sdk.db.UserListDao;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.standin.StandInServer;
import com.zenvovel.asdk.union.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the example game under Robolectric against the server stand-in, which starts once before
 * the first game. Every test starts as a fresh install: no saved account and no session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /** The public half of the example config's rsa_key. */
    private static final String APP_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmqYHWTHkJiGRvDk12gteKh6NmsR9z6EFfbmD0qTdc2eToHTXPRGBXJ4oRhrBxKbmKCDkIzkUMOVsoWSF6GpPht9EEZ/K+I3VxSAGTmx2AAKm0RyL4hBHcRTGMCaTKTRBNMmiLNOQu0IAbmze2oGrNczPQThqN/F6JtSYVh8A7DesZ8fD/0Yft7kUWYHFbj682O4+/vFRE+ee1bMs4jdeRO7FHzngRL6IUN0zdrtmaNdrO9UJOAN4bCMRQVjYXOd9PfcGf5z6c8LAdoH/ddJ3cfVQ2e785JR2hG5nBbu7uHyY1h+DvtWbG6oeUIkw1K8lufA7S39Scz0ADOIXjei62wIDAQAB";

    protected static StandInServer server;
    protected GameActivity game;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer();
            server.framework.registerApp(1001, APP_PUBLIC_KEY);
            server.channel.registerApp("2001", "example-app-key");
            server.start();
        }
    }

    @Before
    public void freshInstall() {
        server.reset();
        UserCacheHelper.getInstance().clear();
        HeartBeatManager.getInstance().stop();
        ControlBeat.getInstance().stop();
        UserDao.getInstance(RuntimeEnvironment.getApplication()).delete();
        UserListDao users = UserListDao.getInstance(RuntimeEnvironment.getApplication());
        for (UserListDao.User user : users.query()) {
            users.delete(user.account);
        }
    }

    /**
     * Starts the game's main activity and waits for the channel init it starts.
     */
    protected GameActivity startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitResult("init:success");
        return game;
    }

    protected void awaitResult(final String result) {
        await("game result " + result, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.results.contains(result);
            }
        });
    }

    /**
     * Runs the main looper until the condition holds: network answers come on other threads and
     * are posted to it.
     */
    protected static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets the clock run, for timers and for SDKUtil.isFastClick between taps.
     */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static <T extends View> T view(Dialog dialog, String id) {
        T view = dialog.findViewById(MhhResUtil.getResId(id, "id"));
        if (view == null) {
            fail("no view " + id);
        }
        return view;
    }

    protected static void tap(Dialog dialog, String id) {
        advance(600);
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
