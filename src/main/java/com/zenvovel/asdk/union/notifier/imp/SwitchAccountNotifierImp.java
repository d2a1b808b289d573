/*
 * Wraps the game's SwitchAccountNotifier and posts each account-switch result to the main thread
 * through HandlerHelper's main handler. Unlike LoginNotifierImp, it does not mark the login as
 * notified, start the heartbeat or send analytics. A switch reported here therefore carries no SDK
 * side effects.
 */
package com.zenvovel.asdk.union.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.union.entity.UserInfo;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.notifier.SwitchAccountNotifier;

/**
 * Description: 切换账号回调接口的实现类
 *
 */
public class SwitchAccountNotifierImp implements SwitchAccountNotifier {
    private static final String TAG = "SwitchAccountNtfImp";

    private SwitchAccountNotifier switchAccountNotifier = null;

    public SwitchAccountNotifierImp(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
    }

    @Override
    public final void onSuccess(final UserInfo userInfo) {
        LogUtils.d("=>Notifier onSuccess");
        // The runnable captures userInfo and hands over the same reference.
        if (switchAccountNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    switchAccountNotifier.onSuccess(userInfo);
                }
            });
        }
    }

    @Override
    public final void onCancel() {
        LogUtils.d("=>Notifier onCancel");
        if (switchAccountNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    switchAccountNotifier.onCancel();
                }
            });
        }
    }

    @Override
    public final void onFailed(final int code, final String msg) {
        // Failure and cancel are forwarded the same way. With a null wrapped notifier, every
        // callback is reduced to a log line.
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (switchAccountNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    switchAccountNotifier.onFailed(code, msg);
                }
            });
        }
    }

}
