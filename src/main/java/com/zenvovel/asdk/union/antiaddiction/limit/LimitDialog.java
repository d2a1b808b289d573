/*
 * Shows an anti-addiction tip built from a server Health: a title, an HTML message and one or two
 * buttons whose actions confirm, log out or exit the game. updateHealth fills the views and
 * manages a single 30-second CountDownTimer that performs the logout or exit itself when a lone
 * button carries that action. onStop and the button clicks cancel that timer. Confirm clicks go to
 * an OnBtnListener, which is how CertificationDialog learns the tip was acknowledged.
 */
package com.zenvovel.asdk.union.antiaddiction.limit;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.union.NotifierHelper;
import com.zenvovel.asdk.union.antiaddiction.FrameworkBaseDialog;
import com.zenvovel.asdk.union.antiaddiction.analytis.CertificationTracker;
import com.zenvovel.asdk.union.net.entity.BtnData;
import com.zenvovel.asdk.union.net.entity.Health;

import java.util.ArrayList;

public class LimitDialog extends FrameworkBaseDialog {

    protected Activity activity;

    private TextView msgTv;

    private TextView countdownTv;

    private CountDownTimer timer;

    /**
     * Replaced by updateHealth, which compares the previous value with the new one to decide
     * whether a running countdown survives.
     */
    private Health health;

    private OnBtnListener onBtnListener;

    public LimitDialog(Activity activity, Health health) {
        super(activity);
        this.activity = activity;
        this.health = health;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateHealth writes to msgTv and countdownTv, which initMiddleView assigns, so the
        // constructor's Health is applied here rather than in the constructor.
        updateHealth(health);
    }

    /**
     * A dismissed dialog's countdown is cancelled, so it cannot exit or log out later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected int getLayout() {
        return ResUtils.getIdentifier("zenvovel_asdk_limit_dialog", "layout");
    }

    @Override
    protected int getExitVisible() {
        return View.GONE;
    }

    @Override
    protected String getTitle() {
        // Used for the first display; when the Health changes, updateHealth sets titleTv directly.
        return health.getTitle();
    }

    @Override
    protected String getLeftBtnText() {
        // Empty placeholders; updateHealth sets the real button texts from the Health.
        return "";
    }

    @Override
    protected String getRightBtnText() {
        return "";
    }

    @Override
    protected void initMiddleView() {
        msgTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_limit_msg_tv", "id"));
        countdownTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_limit_countdown_timer_tv", "id"));
    }

    @Override
    protected View.OnClickListener getLeftBtnListener() {
        return null;
    }

    @Override
    protected View.OnClickListener getRightBtnListener() {
        return null;
    }

    public void setOnBtnListener(OnBtnListener onBtnListener) {
        this.onBtnListener = onBtnListener;
    }

    private View.OnClickListener getClickListener(final BtnData btnData) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses first, which also cancels any countdown through onStop;
                // actions other than the three handled ones only dismiss and report the click.
                dismiss();
                //埋点信息上报
                CertificationTracker.reportBtnEvent("health_btn_click", btnData.getName(), btnData.getAction());
                switch (btnData.getAction()) {
                    // Only a confirm action reaches onBtnListener, which receives the action
                    // string.
                    case "confirm":
                        if (onBtnListener != null) {
                            onBtnListener.onClick(btnData.getAction());
                        }
                        break;
                    case "logout":
                        // Cancelling here keeps the timer's onFinish from sending a second logout.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        NotifierHelper.getInstance().getLogoutNotifier().onSuccess();
                        break;
                    case "exit_game":
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        NotifierHelper.getInstance().getExitNotifier().onSuccess();
                        break;
                    default:
                }

            }
        };
    }

    public void updateHealth(Health health) {
        // A running countdown goes on only while the new tip shows the same single action.
        ArrayList<BtnData> newBtns = health.getButtons_v2();
        // For example, an exit_game countdown keeps ticking when the new Health again has a single
        // exit_game button; two buttons, no buttons, or a single logout button cancel it.
        if (timer != null && (newBtns == null || newBtns.size() != 1
                || !this.health.getButtons_v2().get(0).getAction().equals(newBtns.get(0).getAction()))) {
            timer.cancel();
            timer = null;
        }
        this.health = health;
        // Hidden by default; only a countdown started below shows it again.
        countdownTv.setVisibility(View.GONE);
        // A null title or message leaves the previous text in place.
        if (health.getTitle() != null) {
            titleTv.setText(health.getTitle());
        }
        if (health.getMsg_v2() != null) {
            msgTv.setText(Html.fromHtml(health.getMsg_v2()));
        }
        ArrayList<BtnData> btnDataList;
        if ((btnDataList = health.getButtons_v2()) != null && btnDataList.size() > 0) {
            // A single button always goes on the right, with the left button hidden.
            if (btnDataList.size() == 1) {
                rightBtn.setText(btnDataList.get(0).getName());
                rightBtn.setOnClickListener(getClickListener(btnDataList.get(0)));
                leftBtn.setVisibility(View.GONE);
                // The timer == null check keeps a running countdown from being restarted.
                if ("exit_game".equals(btnDataList.get(0).getAction()) && timer == null) {
                    countdownTv.setVisibility(View.VISIBLE);
                    // The countdown lasts 30 s and ticks every 1 s. millisUntilFinished / 1000 truncates,
                    // so 29,999 ms remaining shows as 29.
                    timer = new CountDownTimer(30 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownTv.setText((millisUntilFinished / 1000) + "秒后将会自动退出游戏");
                        }

                        @Override
                        public void onFinish() {
                            // Cleared before dismiss so onStop finds nothing to cancel, and the
                            // exit is reported after the dialog is gone.
                            timer = null;
                            dismiss();
                            NotifierHelper.getInstance().getExitNotifier().onSuccess();
                        }
                    };
                    timer.start();
                } else if ("logout".equals(btnDataList.get(0).getAction()) && timer == null) {
                    countdownTv.setVisibility(View.VISIBLE);
                    // Same 30 s timer as for exit_game, ending in the logout notifier instead.
                    timer = new CountDownTimer(30 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownTv.setText((millisUntilFinished / 1000) + "秒后将会自动退出当前账号");
                        }

                        @Override
                        public void onFinish() {
                            timer = null;
                            dismiss();
                            NotifierHelper.getInstance().getLogoutNotifier().onSuccess();
                        }
                    };
                    timer.start();
                }
            } else if (btnDataList.size() == 2) {
                leftBtn.setVisibility(View.VISIBLE);
                for (BtnData btnData : btnDataList) {
                    if (btnData != null) {
                        if (btnData.getIndex() == 0) {
                            leftBtn.setText(btnData.getName());
                            leftBtn.setOnClickListener(getClickListener(btnData));
                        } else if (btnData.getIndex() == 1) {
                            rightBtn.setText(btnData.getName());
                            rightBtn.setOnClickListener(getClickListener(btnData));
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives the action string of a confirm click.
     */
    public interface OnBtnListener {
        void onClick(String action);
    }
}
