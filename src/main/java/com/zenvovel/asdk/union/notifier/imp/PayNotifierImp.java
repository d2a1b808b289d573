/*
 * Wraps the game's PayNotifier and forwards each payment result (success, cancel or failure) to
 * the main thread through HandlerHelper's main handler, without touching any SDK state. Each
 * callback carries the CP order ID, so the game can match the result to its own order.
 */
package com.zenvovel.asdk.union.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.notifier.PayNotifier;

/**
 * Description: 支付回调接口的实现类
 *
 */
public class PayNotifierImp implements PayNotifier {
    private static final String TAG = "PayNotifierImp";

    private PayNotifier payNotifier = null;

    public PayNotifierImp(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
    }

    /**
     * The second argument is the SDK order ID, not the channel's, and it is passed through in the
     * interface's orderId position.
     */
    @Override
    public final void onSuccess(final String cpOrderId, final String sdkOrderId, final String extendInfo) {
        LogUtils.d("=>Notifier onSuccess");
        if (payNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    payNotifier.onSuccess(cpOrderId, sdkOrderId, extendInfo);
                }
            });
        }
    }

    @Override
    public final void onCancel(final String cpOrderId) {
        LogUtils.d("=>Notifier onCancel");
        if (payNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    payNotifier.onCancel(cpOrderId);
                }
            });
        }
    }

    @Override
    public final void onFailed(final String cpOrderId, final int code, final String msg) {
        // The log line omits cpOrderId, which reaches the game only through the posted callback.
        LogUtils.d("=>Notifier onFailed code = " + code + ", msg = " + msg);
        if (payNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    payNotifier.onFailed(cpOrderId, code, msg);
                }
            });
        }
    }

}
