/*
 * Drives a TextView from a CountDownTimer: each tick disables it and writes whole seconds left,
 * and the finish puts back the label it had at construction.
 */
package com.zenvovel.asdk.mhh.sdk.common;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码倒计时
 * The button shows the seconds left and is disabled until the countdown ends.
 */
public class SmsCodeTimer extends CountDownTimer {
    private TextView textView;
    private CharSequence text;

    public SmsCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The label is read once here, so any text set on the view after construction is
        // overwritten when the countdown ends.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division floors, so 59 999 ms left shows "59s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(text);
    }
}
