/*
 * Wraps the game's InitNotifier and re-posts each init result to the main thread through
 * HandlerHelper's main handler. The game receives its callbacks on the main thread whichever
 * thread reported them.
 */
package com.zenvovel.asdk.union.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.notifier.InitNotifier;

/**
 * Description: sdk初始化回调接口的实现类
 *
 */
public class InitNotifierImp implements InitNotifier {
    private static final String TAG = "InitNotifierImp";

    private InitNotifier initNotifier = null;

    public InitNotifierImp(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
    }

    @Override
    public final void onSuccess() {
        LogUtils.d("=>Notifier onSuccess");
        // With a null wrapped notifier, this call only logs.
        if (initNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    initNotifier.onSuccess();
                }
            });
        }
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        // Code and message reach the game unchanged, and no SDK state is touched on failure.
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (initNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    initNotifier.onFailed(code, msg);
                }
            });
        }
    }
}
