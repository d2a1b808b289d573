/*
 * Wraps the game's LogoutNotifier. On success it closes the attempt-play UI, logs out of the
 * network layer, queues the game callback on the main thread, reports the logout to analytics,
 * then wipes the user cache and stops the heartbeat. Failure only forwards the code and message.
 */
package com.zenvovel.asdk.union.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.antiaddiction.attempt.AttemptPlayHelper;
import com.zenvovel.asdk.union.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.union.net.NetControl;
import com.zenvovel.asdk.union.notifier.LogoutNotifier;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

/**
 * Description: 登出回调接口的实现类
 *
 */
public class LogoutNotifierImp implements LogoutNotifier {
    private static final String TAG = "LogoutNotifierImp";

    private LogoutNotifier logoutNotifier = null;

    public LogoutNotifierImp(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
    }

    @Override
    public final void onSuccess() {
        LogUtils.d("=>Notifier onSuccess");
        AttemptPlayHelper.getInstance().dismiss();
        NetControl.logout();//与ArchLy登出
        if (logoutNotifier != null) {
            // The game callback is only queued here. When onSuccess itself runs on the main
            // thread, the callback executes after this method returns, by which time the user
            // cache is already cleared.
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    logoutNotifier.onSuccess();
                }
            });
        }

        // uid and username are read before clear() below. Reversing that order would read the
        // cache after it has been cleared.
        SdkUserInfo sdkUserInfo = new SdkUserInfo();
        sdkUserInfo.setUid(UserCacheHelper.getInstance().getUid());
        sdkUserInfo.setUserName(UserCacheHelper.getInstance().getUsername());
        AnalyticsHelper.onLogoutSuccess(sdkUserInfo);

        UserCacheHelper.getInstance().clear();//清除用户缓存信息

        HeartBeatManager.getInstance().stop();//关闭心跳
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        LogUtils.d("=>onFailed code = " + code + ", msg = " + msg);
        if (logoutNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    logoutNotifier.onFailed(code, msg);
                }
            });
        }
    }
}
