/*
 * Abstract launch activity that fades a splash image in and out, runs the privacy agreement check,
 * and on agreement hands control to the subclass through onZenvovelSplashStop. When no splash
 * drawable is found it skips the image and the animation and goes straight to the privacy check. A
 * launcher start that lands on a task which already has activities below this one is finished at
 * once.
 */
package com.zenvovel.asdk.union;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.union.privacy.PrivacyCallback;
import com.zenvovel.asdk.union.privacy.PrivacyChecker;

/**
 * 闪屏页
 */
public abstract class UnionSplashActivity extends Activity {

    /**
     * Only assigned when a splash drawable exists. On the no-image path it stays null, so setImg
     * and startAnim are only called after it is set.
     */
    protected ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取资源id，没有资源图，直接走隐私协议检查
        int splashImgId = ResUtils.getIdentifier("zenvovel_asdk_splash_activity_img", "drawable");

        //防止重复启动activity。
        if (!isTaskRoot()) {
            // Not being the task root means other activities already sit below this one. A MAIN
            // plus LAUNCHER intent here, such as tapping the app icon again, is dropped by
            // finishing without doing anything else.
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // A non-positive id means the drawable was not found. No layout is set and the privacy
        // check runs immediately.
        if (splashImgId <= 0) {
            privacyCheck();
            return;
        }

        //隐藏标题栏并全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title window feature is requested before this call, as Android requires window
        // features to be set before content is added.
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_activity_splash", "layout"));

        img = findViewById(ResUtils.getIdentifier("zenvovel_asdk_splash_activity_iv", "id"));

        img.setImageResource(splashImgId);

        setImg();
        startAnim();
    }

    /**
     * 设置闪屏图片初始状态
     */
    public void setImg() {
        // The image starts fully transparent so that the first frame of the fade-in matches it;
        // the white background fills the view behind the image.
        img.setAlpha(0f);
        img.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 线性渐变图片动画
     */
    public void startAnim() {
        // Four evenly spaced keyframes over 3000 ms give three 1000 ms segments: fade in from 0 to
        // 1, hold at 1, then fade out to 0.
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f, 1f, 0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                img.setAlpha(alpha);
            }
        });
        // The identity interpolator maps elapsed time straight to progress, so each segment
        // changes alpha at a constant rate.
        va.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        }); // 线性
        va.setDuration(3000);
        va.setRepeatCount(0);
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.printE("onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a normal end leads on. onAnimationCancel does nothing, so a cancelled
                // animation never reaches onZenvovelSplashStop.
                privacyCheck();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.start();

    }

    /**
     * onZenvovelSplashStop is reached only through onAgree. No other privacy outcome is handled
     * here.
     */
    private void privacyCheck() {
        PrivacyChecker privacyChecker = new PrivacyChecker(this);
        privacyChecker.check(new PrivacyCallback() {
            @Override
            public void onAgree() {
                LogUtils.d("隐私协议通过");
                onZenvovelSplashStop();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 启动页返回不做处理
    }

    /**
     * 闪屏结束，由子类启动主页
     */
    public abstract void onZenvovelSplashStop();

}
