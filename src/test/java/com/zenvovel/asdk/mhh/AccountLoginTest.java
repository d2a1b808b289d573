/*
 * Drives the account page of the login dialog through the GameTestBase helpers and checks the
 * outcome in game.user, the user cache and the request logs the channel and framework servers
 * keep. A correct account and password must reach api/login on both servers and leave a cp token
 * on the game's user. A wrong password or a refused field must leave the dialog showing with no
 * success result. The agreement links start their activities, and forgot-password swaps the login
 * dialog for a user-center web page and back.
 */
package com.zenvovel.asdk.mhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.mhh.sdk.agreement.PrivacyAgreementActivity;
import com.zenvovel.asdk.mhh.sdk.agreement.UserAgreementActivity;
import com.zenvovel.asdk.mhh.sdk.login.AccountLoginDialog;
import com.zenvovel.asdk.mhh.sdk.user.UserCenterDialog;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * J3 account login and J9 the login dialog's agreement and password pages.
 */
public class AccountLoginTest extends GameTestBase {

    @Test
    public void accountAndPasswordLogInThroughChannelAndFramework() {
        startGame();
        String uid = loginNewAccount("player01");

        assertEquals(uid, game.user.getuId());
        assertTrue(game.user.getCpToken().startsWith("cp-"));
        assertTrue(UserCacheHelper.getInstance().isLogin());
        // The channel's last request must be api/login, so no other channel call follows the
        // login.
        assertEquals("api/login", server.channel.requests.get(server.channel.requests.size() - 1));
        assertTrue(server.framework.requests.contains("api/login"));
    }

    @Test
    public void wrongPasswordToastsTheFailure() {
        startGame();
        server.channel.createAccount("player02", "secret123");
        gameLogin();
        Dialog login = latestDialog();
        tap(login, "mhh_dialog_login_type_account");
        type(login, "mhh_dialog_login_account_et", "player02");
        type(login, "mhh_dialog_login_pwd_et", "wrong-pass");
        tap(login, "mhh_dialog_login_btn");

        // The failure arrives from the network after the tap, so the test polls with await, and
        // the dialog must stay up for a retry.
        await("toast", () -> "登陆失败:账号或密码错误".equals(toast()));
        assertTrue(login.isShowing());
        assertFalse(game.results.toString().contains("login:success"));
    }

    @Test
    public void emptyFieldOrShortPasswordToastsAndSendsNothing() {
        startGame();
        gameLogin();
        Dialog login = latestDialog();
        tap(login, "mhh_dialog_login_type_account");
        tap(login, "mhh_dialog_login_btn");
        // Each tap stops at the first failing check, in order: empty account, empty password, then
        // a password shorter than six (12345 has five). The toast is there at once, so no await is
        // needed.
        assertEquals("请输入账号", toast());
        type(login, "mhh_dialog_login_account_et", "player03");
        tap(login, "mhh_dialog_login_btn");
        assertEquals("请输入密码", toast());
        type(login, "mhh_dialog_login_pwd_et", "12345");
        tap(login, "mhh_dialog_login_btn");
        assertEquals("请输入6-16为的密码", toast());

        // The phone page runs its own check, an empty number, even though the account fields are
        // filled.
        tap(login, "mhh_dialog_login_type_phone");
        tap(login, "mhh_dialog_login_btn");
        assertEquals("请输入手机号", toast());

        // Every tap above stopped at a local check, so neither login request may have reached the
        // channel.
        assertFalse(server.channel.requests.contains("api/login"));
        assertFalse(server.channel.requests.contains("api/mobileQuickLogin"));
    }

    @Test
    public void agreementLinksAndForgotPasswordPage() {
        startGame();
        gameLogin();
        Dialog login = latestDialog();
        tap(login, "mhh_dialog_login_user_agreement_tv");
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity its own tap started.
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        tap(login, "mhh_dialog_login_privacy_agreement_tv");
        assertEquals(PrivacyAgreementActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        tap(login, "mhh_dialog_login_type_account");
        tap(login, "mhh_dialog_login_forgot_pwd_tv");
        Dialog findPwd = latestDialog();
        assertTrue(findPwd instanceof UserCenterDialog);
        // The login dialog is hidden while the user-center page shows, and comes back when that
        // page is dismissed.
        assertFalse(login.isShowing());
        String url = shadowOf((android.webkit.WebView) view(findPwd, "mhh_common_wv")).getLastLoadedUrl();
        assertTrue(url, url.contains("/mhh/findPwd/index?mark=example"));

        findPwd.dismiss();
        // Runs the work the dismissal queued on the main looper, so the login dialog is shown
        // again before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("login dialog again", ShadowDialog.getLatestDialog() instanceof AccountLoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
