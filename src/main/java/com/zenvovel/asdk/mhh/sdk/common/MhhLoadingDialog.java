/*
 * Non-cancelable dialog showing a frame-animated loading image; the animation starts in onCreate,
 * so it runs from the first time the dialog is shown.
 */
package com.zenvovel.asdk.mhh.sdk.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenvovel.asdk.mhh.util.MhhResUtil;

public class MhhLoadingDialog extends Dialog {

    Context context;

    public MhhLoadingDialog(Context context) {
        super(context, MhhResUtil.getResId("mhh_dialog_style", "style"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MhhResUtil.getResId("mhh_dialog_loading", "layout"));
        setCancelable(false);
        //使用AnimationDrawable来实现帧动画
        ImageView iv = findViewById(MhhResUtil.getResId("mhh_dialog_loading_iv", "id"));
        // The image in mhh_dialog_loading must hold an AnimationDrawable, otherwise this cast
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();
    }

}
