/*
 * Checks the SDK's real-name entry points from the game's side: each test first calls one before
 * login to see it refused, then logs in through the channel and follows the dialogs, toasts and
 * game callbacks, along with the requests the framework server recorded.
 */
package com.zenvovel.asdk.union.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvovel.asdk.ZenvovelUnion;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.mhh.sdk.user.UserCenterDialog;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.union.antiaddiction.limit.LimitDialog;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J11: the game opens real-name (the dialog checks and submits, the game hears the new status)
 * and queries the real-name status.
 */
public class RealNameTest extends AntiAddictionTestBase {

    @Test
    public void enterRealNameChecksSubmitsAndThenOpensUserCentre() {
        startGame();
        advance(600);
        ZenvovelUnion.enterRealName(game);
        assertEquals("登录成功后才能进入实名界面", toast());
        String uid = channelLogin("rn_enter01");
        awaitResult("login:success:" + uid);
        // Switched on only after login, so the login answer carries no health block and the next
        // call is what opens certification.
        server.framework.antiAddiction = true;

        advance(600);
        ZenvovelUnion.enterRealName(game);
        CertificationDialog certification = awaitDialog(CertificationDialog.class);
        assertEquals(View.VISIBLE, visibility(certification, "zenvovel_asdk_dialog_exit_tv"));
        // An empty name is refused before the ID number is checked at all.
        tap(certification, "zenvovel_asdk_dialog_right_btn");
        assertEquals("请输入正确的姓名", toast());
        type(certification, "zenvovel_asdk_dialog_certification_name_et", "李四");
        tap(certification, "zenvovel_asdk_dialog_right_btn");
        assertEquals("请输入正确的身份证号", toast());
        // The birth digits in this number read 30 February 1990, so the device refuses it and no
        // realNameAuth request is sent, as the next assertion confirms.
        type(certification, "zenvovel_asdk_dialog_certification_num_et", withCheck("11010519900230001"));
        tap(certification, "zenvovel_asdk_dialog_right_btn");
        assertEquals("身份证号有误", toast());
        assertFalse(server.framework.requests.contains("api/realNameAuth"));

        // With anti-addiction on, the framework answers an age under 18 with a minor_notice block,
        // shown as this LimitDialog; status 2 is what the framework reports for a minor.
        type(certification, "zenvovel_asdk_dialog_certification_num_et", MINOR);
        tap(certification, "zenvovel_asdk_dialog_right_btn");
        LimitDialog notice = awaitDialog(LimitDialog.class);
        assertEquals("实名认证成功", toast());
        assertFalse(certification.isShowing());
        assertEquals("您已完成实名认证，未成年人每日游戏时长受限", text(notice, "zenvovel_asdk_dialog_limit_msg_tv"));
        awaitResult("realname:2");
        tap(notice, "zenvovel_asdk_dialog_right_btn");
        assertFalse(notice.isShowing());

        advance(600);
        // With an age now recorded, the same call opens the user centre instead of certification.
        ZenvovelUnion.enterRealName(game);
        awaitDialog(UserCenterDialog.class);
    }

    @Test
    public void queryRealNameInfoAnswersThroughItsCallback() {
        // A CopyOnWriteArrayList lets the await conditions read answers that were added from other
        // threads.
        List<String> answers = new CopyOnWriteArrayList<>();
        QueryRealNameInfoCallback callback = new QueryRealNameInfoCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                answers.add("status:" + jsonObject.optInt("status"));
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add(code + ":" + msg);
            }
        };
        startGame();
        ZenvovelUnion.queryRealNameInfo(callback);
        await("before login", () -> answers.contains("-352:未登录成功，无法查询实名信息"));

        awaitResult("login:success:" + channelLogin("rn_query01"));
        ZenvovelUnion.queryRealNameInfo(callback);
        // A new framework user has age -1, which queryRealNameInfo reports as status 0.
        await("status", () -> answers.contains("status:0"));
        assertTrue(server.framework.requests.contains("api/queryRealNameInfo"));
    }
}
