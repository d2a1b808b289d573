/*
 * Covers visitor accounts. The one-key button on the login dialog has the channel make a default
 * account, logs in with it and saves an account starting with "guest" in UserDao. With the
 * channel's registerModel at 2 from the start, gameLogin does the same without ever showing an
 * AccountLoginDialog.
 */
package com.zenvovel.asdk.mhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.mhh.sdk.db.UserDao;
import com.zenvovel.asdk.mhh.sdk.login.AccountLoginDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J5: one-key login makes a visitor account; with register_model 2 login does it with no dialog.
 */
public class VisitorLoginTest extends GameTestBase {

    @Test
    public void oneKeyButtonMakesVisitorAndLogsIn() {
        startGame();
        gameLogin();
        Dialog login = latestDialog();
        tap(login, "mhh_dialog_login_type_one_key");

        await("visitor login", () -> game.results.toString().contains("login:success"));
        String account = UserDao.getInstance(RuntimeEnvironment.getApplication()).query().account;
        assertTrue(account, account.startsWith("guest"));
        assertEquals(game.user.getuId(), "Z" + server.channel.accounts.get(account).uid);
        // The default account is created first and logged in after, so api/defaultaccount comes
        // before the last api/login.
        assertTrue(server.channel.requests.indexOf("api/defaultaccount") < server.channel.requests.lastIndexOf("api/login"));
        assertFalse(login.isShowing());
    }

    @Test
    public void visitorModelLogsInWithoutDialog() {
        // Set before startGame, so the whole run sees model 2 from the start.
        server.channel.registerModel = 2;
        startGame();
        gameLogin();

        await("visitor login", () -> game.results.toString().contains("login:success"));
        // getShownDialogs covers every dialog shown in the test, not only the latest, so a login
        // dialog that was shown and closed still fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AccountLoginDialog);
        }
        String account = UserDao.getInstance(RuntimeEnvironment.getApplication()).query().account;
        assertTrue(account, account.startsWith("guest"));
        assertTrue(server.channel.requests.contains("api/defaultaccount"));
    }
}
