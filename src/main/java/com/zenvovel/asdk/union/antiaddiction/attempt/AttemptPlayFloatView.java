/*
 * Floating trial-play banner placed over an activity's content, with a tips text and an action
 * button inside a draggable layout. It is added to the window once and afterwards only switched
 * between VISIBLE and INVISIBLE, so repeated show and dismiss cycles never stack copies.
 * updateData fills the texts from AttemptPlay data. Tapping the action text opens certification
 * with the action of the first button from the latest data.
 */
package com.zenvovel.asdk.union.antiaddiction.attempt;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationHelper;
import com.zenvovel.asdk.union.net.entity.AttemptPlay;

public class AttemptPlayFloatView {
    private DragLinearLayout dragLinearLayout;
    private Activity activity;
    private FrameLayout.LayoutParams layoutParams;
    private boolean addedContentView = false;
    private TextView tipsTv;
    private TextView actionTv;

    private String action;

    public AttemptPlayFloatView(Activity activity) {
        this.activity = activity;
        // The inflated layout's root must be a DragLinearLayout, or this cast throws.
        dragLinearLayout = (DragLinearLayout) LayoutInflater.from(activity).inflate(ResUtils.getIdentifier("zenvovel_asdk_union_attempt_play", "layout"), null);
        tipsTv = dragLinearLayout.findViewById(ResUtils.getIdentifier("zenvovel_asdk_union_attempt_play_tips_tv", "id"));
        actionTv = dragLinearLayout.findViewById(ResUtils.getIdentifier("zenvovel_asdk_union_attempt_play_btn_tv", "id"));
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Top-left gravity sets only the starting position; dragging then moves the view through
        // direct layout() calls.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        actionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // action stays null until updateData has seen a non-empty button list, and no
                // listener is passed.
                CertificationHelper.getInstance().show(action, null);
            }
        });
    }

    public void show() {
        if (!addedContentView) {
            // addContentView places the banner above the activity's existing content; the flag
            // keeps it from being added twice.
            activity.getWindow().addContentView(dragLinearLayout, layoutParams);
            addedContentView = true;
        }
        dragLinearLayout.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        // INVISIBLE keeps the view attached and at its dragged position.
        dragLinearLayout.setVisibility(View.INVISIBLE);
    }

    public void updateData(AttemptPlay data) {
        if (data != null) {
            // Empty or null tips leave the previous text in place; non-empty tips are rendered as
            // HTML.
            if (!TextUtils.isEmpty(data.getTips())) {
                tipsTv.setText(Html.fromHtml(data.getTips()));
            }
            // Only the first button is used; a null or empty list keeps the previous label and
            // action.
            if (data.getButtons() != null && data.getButtons().size() > 0) {
                actionTv.setText(Html.fromHtml(data.getButtons().get(0).getName()));
                action = data.getButtons().get(0).getAction();
            }
        }
    }
}
