/*
 * Drives the example game's splash screen through a paused choreographer and checks what follows
 * it. The first launch fades the splash image in, then shows the privacy dialog. That dialog's two
 * links open the terms page, and its right button starts the game. A second launch after agreeing
 * goes straight to the game. Both the dialog and the terms page are found through the Robolectric
 * shadows. Started activities are read in order from the splash's queue of started intents.
 */
package com.zenvovel.asdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.example.GameActivity;
import com.zenvovel.asdk.example.GameSplashActivity;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationTermsActivity;
import com.zenvovel.asdk.union.privacy.PrivacyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * J2: the example game ships a splash image and both agreement pages. (BareSplashTest covers a
 * game that ships neither.)
 */
public class SplashTest extends GameTestBase {

    @Test
    public void splashFadesThenPrivacyDialogUntilAgreed() {
        // Pausing the choreographer stops the fade from running on its own, so only the frames
        // helper moves the animation forward.
        ShadowChoreographer.setPaused(true);
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        View image = splash.findViewById(MhhResUtil.getResId("zenvovel_asdk_splash_activity_iv", "id"));
        // Alpha starts at exactly 0, so any later value above 0 shows that the fade has begun.
        assertEquals(0f, image.getAlpha(), 0f);
        frames(1500);
        assertTrue("fading in", image.getAlpha() > 0f);
        assertNull("no dialog while the splash shows", ShadowDialog.getLatestDialog());

        // After these 1600 ms, 3100 ms have passed in all, and by then the splash has handed over
        // to the privacy dialog.
        frames(1600);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        // The left button is the refusal choice, so its label is checked as shown to the user.
        assertEquals("拒绝", ((TextView) view(dialog, "zenvovel_asdk_dialog_left_btn")).getText().toString());

        // Each link tap queues one intent, and getNextStartedActivity takes them in order: the
        // service terms first, then the privacy agreement.
        tap(dialog, "zenvovel_asdk_dialog_privacy_service_terms_tv");
        assertTermsPage(shadowOf(splash).getNextStartedActivity(), "zenvovel_asdk_service_terms_agreement.html", "服务条款");
        tap(dialog, "zenvovel_asdk_dialog_privacy_privacy_agreement_tv");
        assertTermsPage(shadowOf(splash).getNextStartedActivity(), "zenvovel_asdk_privacy_agreement.html", "隐私协议");

        // The right button agrees, which both dismisses the dialog and starts the game from the
        // splash.
        tap(dialog, "zenvovel_asdk_dialog_right_btn");
        assertFalse("agreed, the dialog is gone", dialog.isShowing());
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Resetting clears the remembered latest dialog, so the null check below can only pass if
        // the second launch shows no dialog.
        ShadowDialog.reset();
        GameSplashActivity second = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // 3200 ms is longer than the 3100 ms the first launch needed to reach its dialog, so the
        // dialog would have appeared by now if agreement had not been kept.
        frames(3200);
        assertNull("agreed once, no dialog again", ShadowDialog.getLatestDialog());
        assertEquals(GameActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The choreographer is paused, so the splash animation advances one frame a step.
     */
    private static void frames(int millis) {
        // Integer division sets the step count: 1500 gives 15 steps of 100 ms, and a remainder
        // below 100 is dropped, so 150 gives a single step.
        for (int i = 0; i < millis / 100; i++) {
            advance(100);
        }
    }

    /**
     * Checks the intent's target and asset URL, then launches the terms activity from that same
     * intent to confirm that its title and its WebView's loaded URL match the page.
     */
    private static void assertTermsPage(Intent intent, String page, String title) {
        assertEquals(CertificationTermsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/" + page, intent.getStringExtra("certification_terms_url"));
        CertificationTermsActivity terms = Robolectric.buildActivity(CertificationTermsActivity.class, intent).setup().get();
        TextView titleTv = terms.findViewById(MhhResUtil.getResId("mhh_activity_common_top_title_tv", "id"));
        assertEquals(title, titleTv.getText().toString());
        assertEquals("file:///android_asset/" + page, shadowOf(terms.<android.webkit.WebView>findViewById(MhhResUtil.getResId("mhh_common_wv", "id"))).getLastLoadedUrl());
        // The page must stay open; a terms activity that finished itself right away would fail
        // here.
        assertFalse(terms.isFinishing());
    }
}
