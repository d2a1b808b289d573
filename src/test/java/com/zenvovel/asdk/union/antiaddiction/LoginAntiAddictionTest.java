/*
 * Checks how the health answer in the framework login's response holds the login result back. The
 * login waits behind the real-name dialog or the limit dialog, and the result reaches the game
 * only when the user closes, submits or accepts it. The fake server's flags and user records are
 * set before each login to pick the answer. The last test reuses one account across several
 * logins, changing its played time between them.
 */
package com.zenvovel.asdk.union.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvovel.asdk.union.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.union.antiaddiction.limit.LimitDialog;

import org.junit.Test;

/**
 * J10: the framework login's health answer holds the login back behind real-name or the limit
 * dialog.
 */
public class LoginAntiAddictionTest extends AntiAddictionTestBase {

    @Test
    public void newUserClosesCertificationAndLogsInWithReminder() {
        // The flag must be on before this login, because its login answer carries the real-name
        // request.
        server.framework.antiAddiction = true;
        startGame();
        String uid = channelLogin("aa_login01");

        CertificationDialog certification = awaitDialog(CertificationDialog.class);
        assertEquals(View.VISIBLE, visibility(certification, "zenvovel_asdk_dialog_exit_tv"));
        // While the dialog is up, no login result of any kind has reached the game.
        assertFalse(game.results.toString().contains("login:"));
        tap(certification, "zenvovel_asdk_dialog_exit_tv");

        awaitResult("login:success:" + uid);
        assertFalse(certification.isShowing());
        assertTrue(toast(), toast().startsWith("【健康系统】根据国家规定，未实名账号"));
        // Closing the dialog skips real-name, so no real-name request is sent.
        assertFalse(server.framework.requests.contains("api/realNameAuth"));
    }

    @Test
    public void mandatoryCertificationHasNoCloseAndLogsInOnceSubmitted() {
        server.framework.antiAddiction = true;
        // With skipping turned off, the close button is hidden and submitting is the only way to
        // finish the login.
        server.framework.realNameSkippable = false;
        startGame();
        String uid = channelLogin("aa_login02");

        CertificationDialog certification = awaitDialog(CertificationDialog.class);
        assertEquals(View.GONE, visibility(certification, "zenvovel_asdk_dialog_exit_tv"));
        type(certification, "zenvovel_asdk_dialog_certification_name_et", "张三");
        type(certification, "zenvovel_asdk_dialog_certification_num_et", ADULT);
        tap(certification, "zenvovel_asdk_dialog_right_btn");

        awaitResult("login:success:" + uid);
        assertEquals("实名认证成功", toast());
        assertFalse(certification.isShowing());
        // The ID number typed in is the one the server stored for this user.
        assertEquals(ADULT, server.framework.users.get(uid).idCard);
    }

    @Test
    public void minorGetsNoticeWithTimeLeftAndBothExitsWhenItIsUsedUp() {
        startGame();
        String uid = channelLogin("aa_login03");
        // The first login runs with the flag off, so it completes with no dialog; the minor age
        // and the flag take effect from the next login.
        awaitResult("login:success:" + uid);
        server.framework.users.get(uid).age = 11;
        server.framework.antiAddiction = true;
        game.results.clear();

        loginAgain();
        LimitDialog notice = awaitDialog(LimitDialog.class);
        assertEquals("您是未成年人，今日还可游戏90分钟", text(notice, "zenvovel_asdk_dialog_limit_msg_tv"));
        assertEquals(View.GONE, visibility(notice, "zenvovel_asdk_dialog_left_btn"));
        assertEquals(View.GONE, visibility(notice, "zenvovel_asdk_dialog_limit_countdown_timer_tv"));
        // Results were cleared above, and the notice holds the login back until its button is
        // tapped.
        assertTrue(game.results.isEmpty());
        tap(notice, "zenvovel_asdk_dialog_right_btn");
        awaitResult("login:success:" + uid);

        // Setting the played time to the full daily allowance leaves no time, so the next login
        // gets the two-button time-out dialog.
        server.framework.users.get(uid).playedSeconds = server.framework.minorDailySeconds;
        game.results.clear();
        loginAgain();
        LimitDialog timeOut = awaitDialog(LimitDialog.class);
        assertEquals("切换账号", text(timeOut, "zenvovel_asdk_dialog_left_btn"));
        assertEquals("退出游戏", text(timeOut, "zenvovel_asdk_dialog_right_btn"));
        // The left button switches account, which ends in a logout.
        tap(timeOut, "zenvovel_asdk_dialog_left_btn");
        awaitResult("logout:success");
        assertFalse(timeOut.isShowing());

        loginAgain();
        tap(awaitDialog(LimitDialog.class), "zenvovel_asdk_dialog_right_btn");
        awaitResult("exit:success");
        // Choosing exit ends the game before any login result is sent.
        assertFalse(game.results.toString().contains("login:success"));
    }
}
