package com.zenvovel.asdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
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

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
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
    /** Where the clock ended in earlier tests: SDKUtil.isFastClick compares with its last tap. */
    private static long clockAtEnd;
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
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, clockAtEnd + 1000 - SystemClock.elapsedRealtime())));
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

    @After
    public void keepClock() {
        clockAtEnd = Math.max(clockAtEnd, SystemClock.elapsedRealtime());
    }

    /**
     * Starts the game's main activity and waits for the channel init it starts.
     */
    protected GameActivity startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitResult("init:success");
        return game;
    }

    /**
     * The game calls ZenvovelUnion.login and the channel's login screen (or silent login) follows.
     */
    protected void gameLogin() {
        advance(600);
        ZenvovelUnion.login(game);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A channel account, made on the channel server, logged in through the login dialog; returns
     * the uid the game gets once the framework has answered.
     */
    protected String submitLogin(String account) {
        server.channel.createAccount(account, "secret123");
        gameLogin();
        Dialog login = latestDialog();
        tap(login, "mhh_dialog_login_type_account");
        type(login, "mhh_dialog_login_account_et", account);
        type(login, "mhh_dialog_login_pwd_et", "secret123");
        tap(login, "mhh_dialog_login_btn");
        return "Z" + server.channel.accounts.get(account).uid;
    }

    /**
     * submitLogin, and the game hears of the login.
     */
    protected String loginNewAccount(String account) {
        String uid = submitLogin(account);
        awaitResult("login:success:" + uid);
        return uid;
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
