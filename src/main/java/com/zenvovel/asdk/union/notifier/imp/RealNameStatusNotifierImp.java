/*
 * Forwards real-name status changes to the game's RealNameStatusNotifier on the main thread,
 * passing on the same JSONObject reference it received.
 */
package com.zenvovel.asdk.union.notifier.imp;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.notifier.RealNameStatusNotifier;

import org.json.JSONObject;

/**
 * Description: 实名状态回调接口的实现类
 */
public class RealNameStatusNotifierImp implements RealNameStatusNotifier {

    private RealNameStatusNotifier realNameStatusNotifier = null;

    public RealNameStatusNotifierImp(RealNameStatusNotifier realNameStatusNotifier) {
        this.realNameStatusNotifier = realNameStatusNotifier;
    }

    /**
     * Unlike the other wrappers, this method is not final, so a subclass can override it. With a
     * null wrapped notifier, the change is only logged.
     */
    @Override
    public void onChanged(final JSONObject jsonObject) {
        LogUtils.d("=>Notifier onChanged");
        if (realNameStatusNotifier != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    realNameStatusNotifier.onChanged(jsonObject);
                }
            });
        }
    }
}
