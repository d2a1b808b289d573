/*
 * Shows a non-cancellable auto-login dialog for the last saved user. It counts down about three
 * seconds and then logs in, unless the user taps switch first, which opens AccountLoginDialog
 * instead. Auto-login tries the saved token through verifyToken first. If that fails, it falls
 * back to the saved account and password, and if that also fails, AccountLoginDialog is shown.
 * canSwitch makes the switch link do nothing once the countdown has finished.
 */
package com.zenvovel.asdk.mhh.sdk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;
import com.zenvovel.asdk.mhh.sdk.db.UserDao;
import com.zenvovel.asdk.mhh.sdk.net.MhhNetHelper;
import com.zenvovel.asdk.mhh.sdk.net.bundle.LoginBundle;
import com.zenvovel.asdk.mhh.sdk.net.callback.LoginCallback;
import com.zenvovel.asdk.mhh.util.MhhLog;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhSpUtils;
import com.zenvovel.asdk.mhh.util.SDKUtil;

/**
 * 快速登录界面
 */

public class FastLoginDialog extends AlertDialog {
    protected Activity activity;
    /**
     * Set to true when the countdown starts; onFinish clears it, so a late tap cannot open the
     * login dialog after auto-login has begun.
     */
    private boolean canSwitch;
    private TextView userTv;
    private TextView timerTv;
    private TextView switchTv;
    private CountDownTimer countDownTimer;
    private UserDao.User user;

    public FastLoginDialog(Activity activity) {
        super(activity, MhhResUtil.getResId("mhh_dialog_style", "style"));
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MhhResUtil.getResId("mhh_dialog_fast_login", "layout"));
        setCancelable(false);
        initView();
    }

    protected void initView() {
        userTv = findViewById(MhhResUtil.getResId("mhh_dialog_fast_login_user_tv", "id"));
        timerTv = findViewById(MhhResUtil.getResId("mhh_dialog_fast_login_timer_tv", "id"));
        switchTv = findViewById(MhhResUtil.getResId("mhh_dialog_fast_login_switch_tv", "id"));

        switchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SDKUtil.isFastClick()) {
                    return;
                }
                if (canSwitch) {
                    onSwitch();
                }
            }
        });

        // 3100 ms instead of 3000 lets the ticks read whole seconds: onTick gets roughly 3100,
        // 2100 and 1100 ms, which integer division shows as 3s, 2s and 1s.
        countDownTimer = new CountDownTimer(3100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerTv.setText("自动登录(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                canSwitch = false;
                dismiss();
                // login can still run after dismiss because it uses only activity and user, not
                // this dialog's views.
                login();
            }
        };
        canSwitch = true;
        countDownTimer.start();

        UserDao dao = UserDao.getInstance(activity);
        // An empty account leaves the user text at its layout default, and login later sends that
        // empty account.
        user = dao.query();
        if (!TextUtils.isEmpty(user.account)) {
            userTv.setText(user.account);
            int iconRes = MhhResUtil.getResId("mhh_account_normal_ic", "drawable");
            // Phone-number accounts get the phone icon and all others the account icon. setBounds
            // is needed because setCompoundDrawables draws nothing for a drawable without bounds.
            if (SDKUtil.isCellphone(user.account)) {
                iconRes = MhhResUtil.getResId("mhh_phone_num_normal_ic", "drawable");
            }
            Drawable d = activity.getResources().getDrawable(iconRes);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            userTv.setCompoundDrawables(d, null, null, null);
        }
    }

    public void onSwitch() {
        // Cancelling first stops onFinish from running login after the switch.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        new AccountLoginDialog(activity).show();
        dismiss();
    }

    public void login() {
        // The token is read from the value stored under the account name itself, and defaults to
        // an empty string.
        String token = (String) MhhSpUtils.get(activity,user.account,"");
        LoginBundle loginBundle = new LoginBundle.Builder()
                .createLoadingDialog()
                .account(user.account)
                .token(token)
                .loginCallback(new LoginCallback() {
                    @Override
                    public void onFailure(int code, String errorMessage) {
                        MhhLog.d("token登录失败，code:" + code + "msg:" + errorMessage);
                        // The fallback uses the saved password and is built without
                        // createLoadingDialog; it is sent through loginWithLoading instead.
                        LoginBundle loginBundle = new LoginBundle.Builder()
                                .account(user.account)
                                .pwd(user.password)
                                .loginCallback(new LoginCallback() {
                                    @Override
                                    public void onFailure(int code, String errorMessage) {
                                        MhhLog.d("账号密码登录失败，code:" + code + "msg:" + errorMessage);
                                        // Only here does a failure lead back to the manual login
                                        // dialog; both onSuccess callbacks are empty.
                                        new AccountLoginDialog(activity).show();
                                    }

                                    @Override
                                    public void onSuccess(MhhUserInfo userInfo) {

                                    }
                                })
                                .build();
                        MhhNetHelper.loginWithLoading(loginBundle);
                    }

                    @Override
                    public void onSuccess(MhhUserInfo userInfo) {

                    }
                })
                .build();
        MhhNetHelper.verifyToken(loginBundle);
    }
}
