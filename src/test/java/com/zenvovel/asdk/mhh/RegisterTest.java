/*
 * Covers registration. The email register dialog, opened from the login dialog, checks the email,
 * the password, its length and the agreement box in that order before anything is sent. It then
 * registers, logs in and saves the account in UserDao, and its back button returns to the login
 * dialog. The last test calls MhhNetHelper directly: it sends an SMS code, registers the phone
 * with it, then checks two numbers for binding. Each callback's outcome goes into one shared list
 * as name:ok or name:code.
 */
package com.zenvovel.asdk.mhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.mhh.sdk.db.UserDao;
import com.zenvovel.asdk.mhh.sdk.login.AccountLoginDialog;
import com.zenvovel.asdk.mhh.sdk.net.MhhNetHelper;
import com.zenvovel.asdk.mhh.sdk.net.bundle.CheckBindPhoneBundle;
import com.zenvovel.asdk.mhh.sdk.net.bundle.LoginBundle;
import com.zenvovel.asdk.mhh.sdk.net.bundle.SmsCodeBundle;
import com.zenvovel.asdk.mhh.sdk.net.callback.BaseCallback;
import com.zenvovel.asdk.mhh.sdk.register.EmailRegisterDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J7: email registration from the login dialog, its checks and its back button; the phone
 * register and bind check requests.
 */
public class RegisterTest extends GameTestBase {

    @Test
    public void emailRegisterChecksThenRegistersAndLogsIn() {
        startGame();
        gameLogin();
        tap(latestDialog(), "mhh_dialog_login_register_tv");
        Dialog register = latestDialog();
        assertTrue(register instanceof EmailRegisterDialog);

        tap(register, "mhh_dialog_register_bottom_btn");
        assertEquals("请输入邮箱", toast());
        type(register, "mhh_dialog_email_register_account_tv", "fan@example.com");
        tap(register, "mhh_dialog_register_bottom_btn");
        assertEquals("请输入密码", toast());
        type(register, "mhh_dialog_email_register_pwd_tv", "short");
        tap(register, "mhh_dialog_register_bottom_btn");
        // "short" has five characters, one under the six the length check requires.
        assertEquals("请输入6-16为的密码", toast());
        type(register, "mhh_dialog_email_register_pwd_tv", "secret123");
        tap(register, "mhh_dialog_register_bottom_btn");
        assertEquals("请勾选用户协议", toast());
        // None of the four refused taps may have reached the channel.
        assertFalse(server.channel.requests.contains("api/mailRegister"));

        // The agreement box is the last condition left, so the next tap of the same button
        // registers.
        tap(register, "mhh_dialog_net_server_agreement_cb");
        tap(register, "mhh_dialog_register_bottom_btn");
        await("registered and logged in", () -> game.results.toString().contains("login:success"));
        assertEquals("Z" + server.channel.accounts.get("fan@example.com").uid, game.user.getuId());
        assertFalse(register.isShowing());
        // The account saved in UserDao is the email that was registered.
        assertEquals("fan@example.com", UserDao.getInstance(RuntimeEnvironment.getApplication()).query().account);
    }

    @Test
    public void backReturnsToLoginDialog() {
        startGame();
        gameLogin();
        tap(latestDialog(), "mhh_dialog_login_register_tv");
        Dialog register = latestDialog();
        tap(register, "mhh_dialog_register_top_back_iv");
        assertFalse(register.isShowing());
        assertTrue(latestDialog() instanceof AccountLoginDialog);
    }

    @Test
    public void phoneRegisterAndBindCheckRequests() {
        startGame();
        // A CopyOnWriteArrayList, so a callback can add from another thread while await reads it
        // on the test thread.
        final List<String> results = new CopyOnWriteArrayList<>();
        MhhNetHelper.sendSmsCode(new SmsCodeBundle.Builder().phone("13700001111").type("1").smsCodeCallback(callback(results, "sms")).build());
        await("sms", () -> results.contains("sms:ok"));

        MhhNetHelper.phoneRegister(new LoginBundle.Builder().account("13700001111").pwd("secret123")
                .smsCode(server.channel.smsCode("13700001111")).build());
        await("registered and logged in", () -> game.results.toString().contains("login:success"));
        assertEquals("Z" + server.channel.accounts.get("13700001111").uid, game.user.getuId());

        MhhNetHelper.checkBindPhone(new CheckBindPhoneBundle.Builder().phone("13700001111").baseCallback(callback(results, "bound")).build());
        MhhNetHelper.checkBindPhone(new CheckBindPhoneBundle.Builder().phone("13700002222").baseCallback(callback(results, "free")).build());
        // The number that was just registered answers success; the unused number's callback fails
        // with code 1007.
        await("bind checks", () -> results.contains("bound:ok") && results.contains("free:1007"));
    }

    /**
     * onSuccess adds name:ok and onFail adds the name and the code, for example "free:1007"; the
     * message is dropped.
     */
    private static BaseCallback callback(final List<String> results, final String name) {
        return new BaseCallback() {
            @Override
            public void onSuccess() {
                results.add(name + ":ok");
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(name + ":" + code);
            }
        };
    }
}
