/*
 * Follows the anti-addiction heartbeat through a logged-in game, advancing the clock a minute per
 * beat. The tests change the fake framework's user records between beats to trigger each answer.
 * Answers show the trial-play view with its countdown, or the tip dialog with its auto-logout or
 * auto-exit countdown. After a logout or exit, the heartbeat request count must stop rising. A tip
 * dialog is shared and reused across answers. Each test runs in order, and every step relies on
 * the state the previous one left.
 */
package com.zenvovel.asdk.union.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.example.GameActivity;
import com.zenvovel.asdk.union.antiaddiction.attempt.DragLinearLayout;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.union.antiaddiction.limit.HeartbeatTipDialogHelper;
import com.zenvovel.asdk.union.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.union.net.entity.Health;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * J12: the heartbeat's answers show the trial-play view and the tip dialog; logout and exit stop
 * it.
 */
public class HeartbeatTest extends AntiAddictionTestBase {

    /**
     * An unverified user who skipped real-name at login.
     */
    private String loginUnverified(String account) {
        // The flag is set before login, so the login answer itself asks for real-name.
        server.framework.antiAddiction = true;
        startGame();
        String uid = channelLogin(account);
        // Closing the certification dialog skips real-name, and only then does the login finish.
        tap(awaitDialog(CertificationDialog.class), "zenvovel_asdk_dialog_exit_tv");
        awaitResult("login:success:" + uid);
        return uid;
    }

    private void awaitTrialTips(final String tips) {
        await("trial tips " + tips, () -> {
            TextView tipsTv = gameView("zenvovel_asdk_union_attempt_play_tips_tv");
            // The text alone is not enough: the view's parent must also be visible, because the
            // trial view is hidden while its text remains.
            return tipsTv != null && tips.equals(tipsTv.getText().toString())
                    && ((View) tipsTv.getParent()).getVisibility() == View.VISIBLE;
        });
    }

    /**
     * Heartbeats sent, with or without a session.
     */
    private static int heartbeatRequests() {
        // Every heartbeat request is logged under this path, so counting it before and after a
        // wait shows whether beats have stopped.
        return Collections.frequency(server.framework.requests, "api/heartbeat");
    }

    @Test
    public void trialViewCountsDownOpensRealNameAndTrialEndLogsOut() {
        String uid = loginUnverified("hb_trial01");
        advance(60_000);
        // The first beat arrives after one minute and reports 59 minutes left; a second minute
        // lowers it to 58.
        awaitTrialTips("试玩剩余59分钟");
        TextView button = gameView("zenvovel_asdk_union_attempt_play_btn_tv");
        assertTrue(button.getParent() instanceof DragLinearLayout);
        assertEquals("去实名", button.getText().toString());
        advance(60_000);
        awaitTrialTips("试玩剩余58分钟");

        // The view's button opens the certification dialog, and its close button stays available
        // here.
        button.performClick();
        CertificationDialog certification = awaitDialog(CertificationDialog.class);
        assertEquals(View.VISIBLE, visibility(certification, "zenvovel_asdk_dialog_exit_tv"));
        tap(certification, "zenvovel_asdk_dialog_exit_tv");

        // Setting the played time to one minute short of the trial limit means the next beat, 60 s
        // later, reaches the limit.
        server.framework.users.get(uid).playedSeconds = server.framework.trialSeconds - 60;
        advance(60_000);
        LimitDialog trialOver = awaitDialog(LimitDialog.class);
        assertEquals("退出登录", text(trialOver, "zenvovel_asdk_dialog_right_btn"));
        assertEquals(View.GONE, visibility(trialOver, "zenvovel_asdk_dialog_left_btn"));
        assertTrue(text(trialOver, "zenvovel_asdk_dialog_limit_countdown_timer_tv").endsWith("秒后将会自动退出当前账号"));
        // Once the trial is over, the trial view is hidden but kept in the layout.
        assertEquals(View.INVISIBLE, ((View) button.getParent()).getVisibility());
        assertFalse(game.results.contains("logout:success"));

        // The countdown takes 30 s, and only then does the logout happen; nothing was logged out
        // before it ran out.
        advance(30_000);
        awaitResult("logout:success");
        assertFalse(trialOver.isShowing());
        int beats = heartbeatRequests();
        // Three idle minutes with no new heartbeat request prove the logout stopped the beats.
        advance(180_000);
        loginAgain();
        certification = awaitDialog(CertificationDialog.class);
        // With the trial used up, logging in again shows certification without a close button, so
        // real-name cannot be skipped.
        assertEquals(View.GONE, visibility(certification, "zenvovel_asdk_dialog_exit_tv"));
        assertEquals(beats, heartbeatRequests());

        // certified as a minor whose time then runs out: the same tip dialog counts down again
        type(certification, "zenvovel_asdk_dialog_certification_name_et", "王小明");
        type(certification, "zenvovel_asdk_dialog_certification_num_et", MINOR);
        tap(certification, "zenvovel_asdk_dialog_right_btn");
        // Certifying as a minor brings a limit notice; tapping its right button accepts it.
        tap(awaitDialog(LimitDialog.class), "zenvovel_asdk_dialog_right_btn");
        server.framework.users.get(uid).playedSeconds = server.framework.minorDailySeconds - 60;
        advance(60_000);
        // The same dialog instance comes back, proving the helper reuses its single tip dialog
        // across answers.
        assertSame(trialOver, awaitDialog(LimitDialog.class));
        assertTrue(text(trialOver, "zenvovel_asdk_dialog_limit_countdown_timer_tv").endsWith("秒后将会自动退出游戏"));
        advance(30_000);
        awaitResult("exit:success");
    }

    @Test
    public void minorOutOfTimeCountsDownToExit() {
        startGame();
        String uid = channelLogin("hb_minor01");
        awaitResult("login:success:" + uid);
        // The user is made a minor near the daily limit only after a normal login, so the first
        // beat after the flag is set brings the time-out.
        server.framework.users.get(uid).age = 11;
        server.framework.users.get(uid).playedSeconds = server.framework.minorDailySeconds - 60;
        server.framework.antiAddiction = true;

        advance(60_000);
        LimitDialog timeOut = awaitDialog(LimitDialog.class);
        assertEquals("退出游戏", text(timeOut, "zenvovel_asdk_dialog_right_btn"));
        assertTrue(text(timeOut, "zenvovel_asdk_dialog_limit_countdown_timer_tv").endsWith("秒后将会自动退出游戏"));
        advance(30_000);
        awaitResult("exit:success");
        assertFalse(timeOut.isShowing());
        int beats = heartbeatRequests();
        advance(180_000);
        loginAgain();
        // Logging in again goes straight to the time-out dialog, whose left button switches
        // account.
        assertEquals("切换账号", text(awaitDialog(LimitDialog.class), "zenvovel_asdk_dialog_left_btn"));
        assertEquals(beats, heartbeatRequests());
    }

    /**
     * The heartbeat's one tip dialog shows its left button again for a two-button tip, which also
     * stops the exit countdown; the game's destroy stops a countdown too.
     */
    @Test
    public void twoButtonTipAfterOneButtonTipShowsBothButtonsAndStopsTheCountdown() {
        // The controller is kept so the activity can be destroyed later in this test.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        awaitResult("init:success");
        Health exitTip = GsonHelper.getGson().fromJson(
                "{'buttons_v2':[{'index':1,'name':'退出游戏','action':'exit_game'}]}", Health.class);
        // A tip with one exit button hides the left button and starts the exit countdown.
        HeartbeatTipDialogHelper.getInstance().show(exitTip);
        LimitDialog tip = awaitDialog(LimitDialog.class);
        assertEquals(View.GONE, visibility(tip, "zenvovel_asdk_dialog_left_btn"));
        HeartbeatTipDialogHelper.getInstance().show(GsonHelper.getGson().fromJson(
                "{'buttons_v2':[{'index':0,'name':'切换账号','action':'logout'},{'index':1,'name':'确定','action':'confirm'}]}", Health.class));
        assertEquals(View.VISIBLE, visibility(tip, "zenvovel_asdk_dialog_left_btn"));
        // 31 s is longer than the 30 s countdown seen in the other tests, so an exit here would
        // mean the two-button tip had not stopped it.
        advance(31_000);
        assertFalse(game.results.contains("exit:success"));

        HeartbeatTipDialogHelper.getInstance().show(exitTip);
        // Destroying the game while a new exit countdown runs must cancel it as well.
        controller.pause().stop().destroy();
        advance(31_000);
        assertFalse(game.results.contains("exit:success"));
    }

    @Test
    public void intervalNotAboveZeroFallsBackToOneMinute() {
        loginUnverified("hb_interval01");
        // The interval is set to 0 after login, so the beats that follow test how that value is
        // handled.
        server.framework.heartbeatInterval = 0;
        advance(60_000);
        awaitTrialTips("试玩剩余60分钟");
        advance(60_000);
        await("second beat", () -> server.framework.heartbeats.get() >= 2);
        advance(60_000);
        await("third beat", () -> server.framework.heartbeats.get() >= 3);
        // Exactly three beats after three minutes shows they came once a minute and not faster.
        assertEquals(3, server.framework.heartbeats.get());
    }
}
