/*
 * Checks the ZenvovelUnion facade for this channel. It covers the capability answers, bind with no
 * bind types reporting bind:0, and freeLogin, which is unsupported and falls back to the normal
 * login dialog. LoginHelper.switchAccount, given the current login's channel uid and token, must
 * report only through the switch notifier. The last test drives onRequestPermissionsResult. It
 * shows that the device id is read again, and a "start" tracker record added, only when
 * READ_PHONE_STATE is among the granted results.
 */
package com.zenvovel.asdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.ZenvovelUnion;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.mhh.api.common.MhhAppCache;
import com.zenvovel.asdk.mhh.sdk.login.AccountLoginDialog;
import com.zenvovel.asdk.sdk.mhh.MhhLoginInfo;
import com.zenvovel.asdk.track.tracker.GameTracker;
import com.zenvovel.asdk.union.net.LoginHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * J18: the capability queries and the rest of the facade, LoginHelper.switchAccount, and the
 * READ_PHONE_STATE grant.
 */
public class FacadeTest extends GameTestBase {

    @Test
    public void capabilitiesFreeLoginAndBindAsTheChannelDeclares() {
        startGame();
        assertTrue(ZenvovelUnion.isSupportExitDialog());
        assertTrue(ZenvovelUnion.isSupportUserCenter());
        assertTrue(ZenvovelUnion.isSupportEnterRealName());
        assertTrue(ZenvovelUnion.isSupportQueryRealNameInfo());
        assertFalse(ZenvovelUnion.isSupportBind());
        // No bind types are declared, and bind(1) reports result 0 before the next line runs.
        assertEquals(0, ZenvovelUnion.getBindInfo().length);
        ZenvovelUnion.bind(1);
        assertTrue(game.results.contains("bind:0"));

        assertFalse(ZenvovelUnion.isSupportFreeLogin());
        server.channel.createAccount("free01", "secret123");
        advance(600);
        ZenvovelUnion.freeLogin(game);
        advance(0);
        Dialog login = latestDialog();
        assertTrue("the normal login", login instanceof AccountLoginDialog);
        tap(login, "mhh_dialog_login_type_account");
        type(login, "mhh_dialog_login_account_et", "free01");
        type(login, "mhh_dialog_login_pwd_et", "secret123");
        tap(login, "mhh_dialog_login_btn");
        // The login reported to the game uses the channel uid with the "Z" prefix.
        awaitResult("login:success:Z" + server.channel.accounts.get("free01").uid);
    }

    @Test
    public void switchAccountReportsThroughTheSwitchNotifier() {
        startGame();
        String uid = loginNewAccount("switch01");
        // Uses the channel's raw uid, without the "Z", and the token the MHH layer cached at
        // login.
        MhhLoginInfo channelLogin = new MhhLoginInfo(server.channel.accounts.get("switch01").uid, MhhAppCache.getInstance().getToken());
        game.results.clear();

        LoginHelper.switchAccount(game, channelLogin);
        awaitResult("switch:success:" + uid);
        // The whole result list is that one entry, so no other notifier fired during the switch.
        assertEquals("[switch:success:" + uid + "]", game.results.toString());
    }

    @Test
    public void readPhoneStateGrantRereadsTheImeiAndTellsTheTracker() {
        startGame();
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        String before = AppMsgHelper.getInstance().getDeviceId();
        // A new IMEI on each run, so it cannot equal the device id read before.
        String imei = "86" + System.nanoTime() % 10000000000000L;
        assertFalse(before.isEmpty() || before.equals(imei));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        int starts = starts();

        // Results pair with permissions by index. Here only CAMERA is granted, so the device id
        // and the start count must not change. The second call grants READ_PHONE_STATE instead.
        game.onRequestPermissionsResult(7, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(before, AppMsgHelper.getInstance().getDeviceId());
        assertEquals(starts, starts());

        game.onRequestPermissionsResult(7, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(imei, AppMsgHelper.getInstance().getDeviceId());
        assertEquals(starts + 1, starts());
    }

    /**
     * Counts the GameTracker records named "start", over all records.
     */
    private static int starts() {
        int count = 0;
        for (GameTracker.Record record : GameTracker.getRecords()) {
            count += "start".equals(record.name) ? 1 : 0;
        }
        return count;
    }
}
