package com.zenvovel.asdk.union.antiaddiction;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.union.antiaddiction.attempt.AttemptPlayHelper;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationHelper;
import com.zenvovel.asdk.union.antiaddiction.limit.HeartbeatTipDialogHelper;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

/**
 * Helpers for the real-name and anti-addiction jobs: ID numbers with their check character, a
 * login that may stop at a dialog, and the anti-addiction singletons bound to an earlier game.
 */
public abstract class AntiAddictionTestBase extends GameTestBase {
    static final String ADULT = withCheck("11010519900101001");
    static final String MINOR = withCheck("11010520150601002");

    /**
     * The 17 digits followed by their ISO 7064 MOD 11-2 check character.
     */
    static String withCheck(String digits) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        return digits + "10X98765432".charAt(sum % 11);
    }

    /**
     * The tip dialog, the trial-play view and the certification dialog stay bound to the game
     * that first showed them, and a certification dialog left open holds back every heartbeat
     * tip: each test starts a new game, and leaves none behind.
     */
    @Before
    @After
    public void dropDialogsOfEarlierGames() throws Exception {
        HeartbeatTipDialogHelper.getInstance().onDestroy();
        Field certification = CertificationHelper.class.getDeclaredField("certificationDialog");
        certification.setAccessible(true);
        Dialog dialog = (Dialog) certification.get(CertificationHelper.getInstance());
        if (dialog != null) {
            dialog.dismiss();
        }
        Field floatView = AttemptPlayHelper.class.getDeclaredField("attemptPlayFloatView");
        floatView.setAccessible(true);
        floatView.set(AttemptPlayHelper.getInstance(), null);
    }

    /**
     * A new channel account logs in through the login dialog; returns the framework uid once the
     * framework has answered (the game may not have heard yet).
     */
    protected String channelLogin(String account) {
        final String uid = submitLogin(account);
        await("framework login", () -> server.framework.users.containsKey(uid));
        return uid;
    }

    /**
     * A saved account logs in again from the fast-login dialog.
     */
    protected void loginAgain() {
        gameLogin();
        advance(3500);
    }

    protected static <T extends Dialog> T awaitDialog(final Class<T> type) {
        await(type.getSimpleName(), () -> type.isInstance(latestDialog()) && latestDialog().isShowing());
        return type.cast(latestDialog());
    }

    protected static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    protected static int visibility(Dialog dialog, String id) {
        return view(dialog, id).getVisibility();
    }

    protected <T extends View> T gameView(String id) {
        return game.findViewById(MhhResUtil.getResId(id, "id"));
    }
}
