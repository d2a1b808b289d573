/*
 * Checks the fast-login dialog that a second gameLogin shows after one account login. It shows the
 * saved account and an automatic-login countdown. When the clock passes it, login goes through
 * api/verifyTokenByNewClient; once the channel's tokens are cleared, it falls back to api/login
 * with the saved password. Tapping switch opens the login dialog filled with the saved account and
 * password, and stops the automatic login. Each test clears the results and the channel's request
 * log after the first login, so its assertions see only the second login.
 */
package com.zenvovel.asdk.mhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.mhh.sdk.login.AccountLoginDialog;
import com.zenvovel.asdk.mhh.sdk.login.FastLoginDialog;

import org.junit.Test;

/**
 * J6: a saved user logs in from the fast-login dialog: by token, else by the saved password, or
 * switches to the login dialog.
 */
public class SavedUserLoginTest extends GameTestBase {

    @Test
    public void fastLoginByToken() {
        startGame();
        String uid = loginNewAccount("saved01");
        game.results.clear();
        server.channel.requests.clear();

        gameLogin();
        Dialog fast = latestDialog();
        assertTrue(fast instanceof FastLoginDialog);
        assertEquals("saved01", ((TextView) view(fast, "mhh_dialog_fast_login_user_tv")).getText().toString());
        // One second in, the timer text has begun its countdown; the 3.5 s in total is enough for
        // the automatic login.
        advance(1000);
        assertTrue(((TextView) view(fast, "mhh_dialog_fast_login_timer_tv")).getText().toString().startsWith("自动登录("));
        advance(2500);

        awaitResult("login:success:" + uid);
        assertFalse(fast.isShowing());
        assertTrue(server.channel.requests.contains("api/verifyTokenByNewClient"));
        assertFalse(server.channel.requests.contains("api/login"));
    }

    @Test
    public void expiredTokenFallsBackToSavedPassword() {
        startGame();
        String uid = loginNewAccount("saved02");
        game.results.clear();
        server.channel.requests.clear();
        // With the tokens gone, the saved token fails verification and the saved password is used.
        server.channel.tokens.clear();

        gameLogin();
        advance(3500);

        awaitResult("login:success:" + uid);
        // Token verification must be the first request after the clear, with api/login only after
        // it.
        assertEquals("api/verifyTokenByNewClient", server.channel.requests.get(0));
        assertTrue(server.channel.requests.contains("api/login"));
    }

    @Test
    public void switchOpensLoginDialogInstead() {
        startGame();
        loginNewAccount("saved03");
        game.results.clear();
        server.channel.requests.clear();

        gameLogin();
        Dialog fast = latestDialog();
        tap(fast, "mhh_dialog_fast_login_switch_tv");
        Dialog login = latestDialog();
        assertTrue(login instanceof AccountLoginDialog);
        assertEquals("saved03", ((TextView) view(login, "mhh_dialog_login_account_et")).getText().toString());
        assertEquals("secret123", ((TextView) view(login, "mhh_dialog_login_pwd_et")).getText().toString());
        // Four seconds is longer than the 3.5 s that logged in above, so no request and no result
        // proves the switch stopped the countdown.
        advance(4000);
        assertFalse(server.channel.requests.contains("api/verifyTokenByNewClient"));
        assertTrue(game.results.isEmpty());
    }
}
