/*
 * Opens the user centre from a logged-in game and calls its JavaScript bridge methods directly, as
 * the page's buttons would. Each call is checked against the dialogs, toasts and game results it
 * leads to. openUserCenter stores the centre dialog and its loaded URL in the two fields, and each
 * test reads them after every open. A single account goes through every step of a test in order.
 * Each login or logout changes the state the next step starts from.
 */
package com.zenvovel.asdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.ZenvovelUnion;
import com.zenvovel.asdk.mhh.sdk.login.FastLoginDialog;
import com.zenvovel.asdk.mhh.sdk.logout.LogoutDialog;
import com.zenvovel.asdk.mhh.sdk.user.UserCenterDialog;
import com.zenvovel.asdk.mhh.sdk.user.UserCenterJsInterface;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import org.junit.Test;

/**
 * J15: the user centre opens the channel's page with the login token, and each bridge method the
 * page calls (Robolectric runs no JavaScript, so the test calls them as its buttons would) has its
 * effect.
 */
public class UserCenterTest extends GameTestBase {
    /**
     * Replaced on each openUserCenter call, so it always refers to the most recently opened
     * centre.
     */
    private Dialog centre;
    private String url;

    @Test
    public void opensWithTheLoginTokenAndSwitchAccountAsksFirst() {
        startGame();
        loginNewAccount("centre01");

        UserCenterJsInterface page = openUserCenter();
        // The assertion message is the URL itself, so a failure prints what was actually loaded.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/mhh/userCenter/index?"));
        // The token query parameter must be one the fake channel issued, and it must map back to
        // the account that logged in.
        assertEquals("centre01", server.channel.tokens.get(Uri.parse(url).getQueryParameter("token")).account);
        page.onClose();
        assertFalse(centre.isShowing());

        page = openUserCenter();
        // A volume key goes through the dialog's key handling but must not dismiss it, unlike a
        // close from the page.
        centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue("a volume key keeps the centre", centre.isShowing());
        page.onSwitchAccount();
        Dialog logout = latestDialog();
        assertTrue(logout instanceof LogoutDialog);
        // The left button cancels: the logout dialog closes, but both the centre and the login
        // stay.
        tap(logout, "mhh_dialog_common_tip_left_btn");
        assertFalse(logout.isShowing());
        assertTrue("left keeps the centre", centre.isShowing());
        assertTrue(UserCacheHelper.getInstance().isLogin());

        page.onSwitchAccount();
        // The right button confirms the switch, which logs out and closes the centre.
        tap(latestDialog(), "mhh_dialog_common_tip_right_btn");
        awaitResult("logout:success");
        assertFalse(centre.isShowing());
        assertFalse(UserCacheHelper.getInstance().isLogin());
    }

    @Test
    public void pageLogsOutLogsInAndOpensRealName() {
        startGame();
        String uid = loginNewAccount("centre02");

        // Results are cleared so that awaitResult below can only match events raised after this
        // point.
        game.results.clear();
        advance(600);
        // A password change shows its toast and then forces a logout.
        openUserCenter().onPwdChanged();
        assertEquals("修改密码成功，请重新登录", toast());
        awaitResult("logout:success");
        assertFalse(centre.isShowing());

        advance(600);
        // The login call closes the centre and falls back to the fast-login dialog for the saved
        // user.
        openUserCenter().onLogin();
        assertFalse(centre.isShowing());
        assertTrue("the saved user's login", latestDialog() instanceof FastLoginDialog);
        // 3500 ms is the same wait that loginAgain uses to let the fast-login dialog finish on its
        // own.
        advance(3500);
        awaitResult("login:success:" + uid);

        game.results.clear();
        advance(600);
        // An expired login is handled like a password change: a toast, then a logout.
        openUserCenter().onLoginExpired();
        assertEquals("登录已过期，请重新登录", toast());
        awaitResult("logout:success");
        assertFalse(centre.isShowing());

        // The centre still opens after the logout above, and the certification call swaps it for
        // the real-name dialog.
        openUserCenter().onCertification();
        assertFalse(centre.isShowing());
        assertTrue(latestDialog() instanceof CertificationDialog);
        assertTrue(latestDialog().isShowing());
    }

    /**
     * The game opens the user centre; returns the bridge its page reaches as userCenterJsInterface.
     */
    private UserCenterJsInterface openUserCenter() {
        // advance(0) runs the tasks this call posted, so the dialog is showing before latestDialog
        // reads it.
        ZenvovelUnion.enterUserCenter(game);
        advance(0);
        centre = latestDialog();
        assertTrue(centre instanceof UserCenterDialog);
        WebView web = view(centre, "mhh_common_wv");
        url = shadowOf(web).getLastLoadedUrl();
        // The bridge is fetched under the name the page uses to reach it, so a rename on the SDK
        // side would make this return null.
        return (UserCenterJsInterface) shadowOf(web).getJavascriptInterface("userCenterJsInterface");
    }
}
