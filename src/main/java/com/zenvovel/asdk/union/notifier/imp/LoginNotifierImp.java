/*
 * Wraps the game's LoginNotifier and adds SDK side effects to each result before posting it to the
 * main thread. Success marks the login as notified and may start the anti-addiction heartbeat.
 * Cancel and failure report analytics events. Every side effect except the notified flag runs even
 * when the wrapped notifier is null.
 */
package com.zenvovel.asdk.union.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.union.entity.UserInfo;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.union.notifier.LoginNotifier;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import java.util.HashMap;

/**
 * Description: 登录回调接口的实现类
 *
 */
public class LoginNotifierImp implements LoginNotifier {
    private static final String TAG = "LoginNotifierImp";

    private LoginNotifier loginNotifier = null;

    public LoginNotifierImp(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
    }

    @Override
    public final void onSuccess(final UserInfo userInfo) {
        LogUtils.d("=>Notifier onSuccess");

        if (loginNotifier != null) {
            // The notified flag is set inside the runnable, on the main thread, just before the
            // game's callback. It is therefore set only when delivery actually happens, and never
            // when the wrapped notifier is null.
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    //记录已通知登录成功
                    UserCacheHelper.getInstance().setNotifiedLoginSuc(true);
                    loginNotifier.onSuccess(userInfo);
                }
            });
        }

        //防沉迷-心跳
        if (UserCacheHelper.getInstance().getHeartbeat_interval() > 0) {
            // Runs on the calling thread regardless of the wrapped notifier. The heartbeat starts
            // only for a positive cached interval; 0 or a negative value leaves it off.
            HeartBeatManager.getInstance().setInterval(UserCacheHelper.getInstance().getHeartbeat_interval()); //设置心跳间隔
            HeartBeatManager.getInstance().start();//开启心跳
        }

    }

    /**
     * 用户取消登录
     */
    @Override
    public final void onCancel() {
        LogUtils.d("=>Notifier onCancel");

        EventData eventData = new EventData("sdk_login_cancel", "sdk_login_cancel");
        AnalyticsHelper.onEvent(eventData);

        if (loginNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    loginNotifier.onCancel();
                }
            });
        }
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);

        EventData eventData = new EventData("sdk_login_failed", "sdk_login_failed");
        // Double-brace initialisation builds an anonymous HashMap subclass that holds code and msg
        // as the event parameters, for example {code=-100, msg=...}.
        eventData.setEventParams(new HashMap<String, Object>() {{
            put("code", code);
            put("msg", msg);
        }});
        AnalyticsHelper.onEvent(eventData);

        if (loginNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    loginNotifier.onFailed(code, msg);
                }
            });
        }
    }

}
