/*
 * Wraps the game's ExitNotifier. A successful exit first tears down SDK session state, and then
 * every result is delivered on the main thread through HandlerHelper's main handler. The wrapped
 * notifier may be null; cleanup still runs and only the forwarding is skipped.
 */
package com.zenvovel.asdk.union.notifier.imp;

import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.antiaddiction.limit.HeartBeatManager;
import com.zenvovel.asdk.union.notifier.ExitNotifier;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

/**
 * Description: 退出游戏回调接口的实现类
 *
 */
public class ExitNotifierImp implements ExitNotifier {
    private static final String TAG = "ExitNotifierImp";

    private ExitNotifier exitNotifier = null;

    public ExitNotifierImp(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
    }

    @Override
    public final void onSuccess() {
        LogUtils.d("=>Notifier onSuccess");

        // Cache clearing, heartbeat stop and the analytics report run synchronously on the calling
        // thread. They are therefore done before the queued game callback can run.
        UserCacheHelper.getInstance().clear();//清除用户信息
        CoreCacheHelper.getInstance().clear();

        HeartBeatManager.getInstance().stop();//关闭心跳

        AnalyticsHelper.onExit();
        if (exitNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    exitNotifier.onSuccess();
                }
            });
        }
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        // Failure performs no cleanup, so the caches and heartbeat stay as they were.
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (exitNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    exitNotifier.onFailed(code, msg);
                }
            });
        }
    }
}
