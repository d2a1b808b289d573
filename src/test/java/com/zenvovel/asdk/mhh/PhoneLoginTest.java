/*
 * Walks the phone page of the login dialog. A seven-digit number is refused locally and sends
 * nothing; an eleven-digit one makes the channel send a code and turns the code button into a
 * disabled 60-second countdown. A wrong code gives a failure toast; the code the channel recorded
 * for the number then logs in, and closes the dialog.
 */
package com.zenvovel.asdk.mhh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.zenvovel.asdk.GameTestBase;

import org.junit.Test;

/**
 * J4: the phone page gets an SMS code, counts down on its button and logs in with the code.
 */
public class PhoneLoginTest extends GameTestBase {

    @Test
    public void smsCodeCountdownAndLogin() {
        startGame();
        gameLogin();
        Dialog login = latestDialog();
        type(login, "mhh_dialog_login_phone_num_et", "1381234");
        tap(login, "mhh_dialog_login_get_sms_code_tv");
        assertEquals("请输入正确的手机号", toast());
        assertFalse(server.channel.requests.contains("api/user/mobilecode/send"));

        type(login, "mhh_dialog_login_phone_num_et", "13812345678");
        tap(login, "mhh_dialog_login_get_sms_code_tv");
        await("sms code sent", () -> "验证码发送成功".equals(toast()));
        String code = server.channel.smsCode("13812345678");
        assertNotNull(code);
        TextView getCode = view(login, "mhh_dialog_login_get_sms_code_tv");
        // Read right after the send toast, with no clock advance, so the countdown still shows its
        // first value.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // Always differs from the real code: 000000, or 111111 when the real code is 000000.
        type(login, "mhh_dialog_login_sms_code_et", code.equals("000000") ? "111111" : "000000");
        tap(login, "mhh_dialog_login_btn");
        await("wrong code toast", () -> "登陆失败:验证码错误".equals(toast()));

        type(login, "mhh_dialog_login_sms_code_et", code);
        tap(login, "mhh_dialog_login_btn");
        await("logged in", () -> game.results.toString().contains("login:success"));
        // The game's uid is the channel's uid for the number with a "Z" prefix.
        assertEquals("Z" + server.channel.accounts.get("13812345678").uid, game.user.getuId());
        assertFalse(login.isShowing());
    }
}
