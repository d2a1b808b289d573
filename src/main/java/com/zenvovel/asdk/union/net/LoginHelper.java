/*
 * Runs an account login or an account switch and carries the result through to the game-facing
 * notifiers. login shows a loading dialog and waits on InitApi's callback, so the request goes out
 * only after init succeeds and the init token has been copied into the request. It then posts
 * through NetControl.login. On success the result is cached and reported to analytics, and then
 * one of three paths is taken from the result's health data. Either success is notified at once,
 * or a real-name certification dialog or a limit dialog is shown first and success is notified
 * from its listener. Every outcome goes to the chosen LoginNotifier first and then to the optional
 * BaseCallBack.
 */
package com.zenvovel.asdk.union.net;

import android.content.Context;
import android.widget.Toast;

import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.UserInfo;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.union.BaseCallBack;
import com.zenvovel.asdk.union.NotifierHelper;
import com.zenvovel.asdk.union.antiaddiction.AntiAddictionHelper;
import com.zenvovel.asdk.union.antiaddiction.attempt.AttemptPlayHelper;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.union.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.union.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.union.net.callback.LoginCallback;
import com.zenvovel.asdk.union.net.entity.AttemptPlay;
import com.zenvovel.asdk.union.net.entity.BaseLoginInfo;
import com.zenvovel.asdk.union.net.entity.Health;
import com.zenvovel.asdk.union.net.entity.LoginResult;
import com.zenvovel.asdk.union.notifier.LoginNotifier;
import com.zenvovel.asdk.union.notifier.errorcode.CodeSet;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

public class LoginHelper {

    /**
     * isSwitch only decides which notifier receives the outcome; baseCallBack may be null. The
     * loading dialog is dismissed on each path shown here (login success, login failure, init
     * failure) before anything is notified.
     */
    public static void login(Context context, BaseLoginInfo loginInfo, BaseCallBack baseCallBack, boolean isSwitch) {
        LoginNotifier loginNotifier;
        if (isSwitch) {
            loginNotifier = NotifierHelper.getInstance().getSwitchAccountNotifier();
        } else {
            loginNotifier = NotifierHelper.getInstance().getLoginNotifier();
        }
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        LoginCallback loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loadingDialog.dismiss();
                onLoginSuc(loginNotifier, baseCallBack, loginResult);
            }

            @Override
            public void onFail(int code, String msg) {
                loadingDialog.dismiss();
                notifyLoginFail(loginNotifier, baseCallBack, code, msg);
            }
        };
        //框架初始化原始信息
        InitApi.getInstance().addCallback(new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                // The token must be set before NetControl.login serializes loginInfo, because the
                // JSON body is produced at that call.
                loginInfo.setInit_token(CoreCacheHelper.getInstance().getInit_token());
                NetControl.login(loginInfo, loginCallback);
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.d("code:" + code + ",msg:" + msg);
                loadingDialog.dismiss();
                notifyLoginFail(loginNotifier, baseCallBack, code, msg);
            }
        });
    }

    private static void onLoginSuc(LoginNotifier loginNotifier, BaseCallBack baseCallBack, LoginResult loginResult) {
        if (loginResult == null) {
            // Uses the same code that NetControl reports for an unparsable login response.
            notifyLoginFail(loginNotifier, baseCallBack, CodeSet.Login.ZENVOVEL_PARSE_ERROR, "loginResult为空");
        } else {//成功
            // Any running heartbeat is stopped before the new account's data is cached.
            HeartBeatManager.getInstance().stop();//停止心跳
            LogUtils.d(loginResult.toString());
            //保存登录数据
            UserCacheHelper.getInstance().save(loginResult);
            // Only the uid and the cp token fields of the result reach the notifier through this
            // UserInfo.
            UserInfo userInfo = new UserInfo();
            userInfo.setuId(loginResult.getUid());
            userInfo.setCpToken(loginResult.getCp_token());
            userInfo.setCpTokenExpiresIn(loginResult.getCp_token_expires_in());
            // The registration event is sent only for a newly registered account, and always
            // before the login event.
            if (loginResult.isIs_register()) {
                SdkUserInfo sdkUserInfo = new SdkUserInfo();
                sdkUserInfo.setUid(loginResult.getUid());
                sdkUserInfo.setUserName(loginResult.getUsername());
                PluginManager.getInstance().getTrackerManager().onSdkRegistration(sdkUserInfo);//注册
            }
            SdkUserInfo sdkUserInfo = new SdkUserInfo();
            sdkUserInfo.setUid(UserCacheHelper.getInstance().getUid());
            sdkUserInfo.setUserName(UserCacheHelper.getInstance().getUsername());
            AnalyticsHelper.onSdkLogin(sdkUserInfo);//登录
            //检测健康
            Health health = loginResult.getHealth();
            AttemptPlay attemptPlay = loginResult.getAttempt_play();
            // With no health data, success is notified immediately; the attempt-play helper is
            // dismissed only when attempt_play is also absent.
            if (health == null) {//未启用健康系统模式
                notifyLoginSuc(loginNotifier, baseCallBack, userInfo);
                if (attemptPlay == null) {
                    AttemptPlayHelper.getInstance().dismiss();//关闭试玩登录
                }
            } else {//健康系统
                // A non-null action means certification is required; success is then notified only
                // from the dialog listener, whether the user completes it or skips.
                String realNameAction = AntiAddictionHelper.getRealNameAction(health);//实名认证
                if (realNameAction != null) {//实名认证
                    CertificationDialog.CertificationListener certificationListener = new CertificationDialog.CertificationListener() {
                        @Override
                        public void onSuccess() {
                            notifyLoginSuc(loginNotifier, baseCallBack, userInfo);
                        }

                        @Override
                        public void onSkip() {
                            notifyLoginSuc(loginNotifier, baseCallBack, userInfo);
                            // Skipping still counts as a successful login; the long toast is
                            // posted to the main thread because the listener may not run there.
                            ToastHelper.updateTextOnMainThread("【健康系统】根据国家规定，未实名账号游戏体验时长累计不能超过1小时。请游戏玩家尽快完成实名认证", Toast.LENGTH_LONG);
                        }
                    };
                    AntiAddictionHelper.showCertificationDialog(realNameAction, certificationListener);
                } else {//综合判定
                    // With health data but no certification action, the limit dialog decides; any
                    // button leads to success, and the action string is not inspected.
                    AntiAddictionHelper.showLimitDialog(health, new LimitDialog.OnBtnListener() {
                        @Override
                        public void onClick(String action) {
                            notifyLoginSuc(loginNotifier, baseCallBack, userInfo);
                        }
                    });
                }

            }
        }
    }


    /**
     * loginNotifier must be non-null; the SDK-level notifier is always told before the optional
     * caller callback.
     */
    private static void notifyLoginSuc(LoginNotifier loginNotifier, BaseCallBack baseCallBack, UserInfo userInfo) {
        loginNotifier.onSuccess(userInfo);
        if (baseCallBack != null) {
            baseCallBack.onSuccess();
        }
    }

    /**
     * Mirrors notifyLoginSuc: notifier first, then the optional callback with the same code and
     * message.
     */
    private static void notifyLoginFail(LoginNotifier loginNotifier, BaseCallBack baseCallBack, int code, String msg) {
        loginNotifier.onFailed(code, msg);
        if (baseCallBack != null) {
            baseCallBack.onFailed(code, msg);
        }
    }


    /**
     * 登录
     *
     * @param context
     * @param loginInfo
     */
    public static void login(Context context, BaseLoginInfo loginInfo) {
        // A plain login with no extra callback; the outcome reaches only the login notifier.
        login(context, loginInfo, null, false);
    }


    /**
     * 切换账号
     *
     * @param context
     * @param loginInfo
     */
    public static void switchAccount(Context context, BaseLoginInfo loginInfo) {
        // Same flow as login, but the outcome goes to the switch-account notifier.
        login(context, loginInfo, null, true);
    }
}
