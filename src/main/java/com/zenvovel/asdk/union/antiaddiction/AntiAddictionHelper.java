/*
 * Static entry points for the anti-addiction flow. They pick the real-name action out of a Health
 * response and show either the limit dialog or the certification dialog. Each show method posts
 * its work to the main handler, so callers may call it from any thread. Each dialog is built with
 * the activity that UnionManager holds when the posted task runs, not when it was posted. Both
 * two-argument showLimitDialog overloads delegate to the three-argument form and pass null for the
 * listener they lack.
 */
package com.zenvovel.asdk.union.antiaddiction;

import android.content.DialogInterface;

import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.UnionManager;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationHelper;
import com.zenvovel.asdk.union.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.union.net.entity.BtnData;
import com.zenvovel.asdk.union.net.entity.Health;

/**
 * 防沉迷帮助类
 */
public class AntiAddictionHelper {

    /**
     * 获取实名认证 action
     */
    public static String getRealNameAction(Health data) {
        // Checks the buttons in list order and returns the action of the first one whose
        // containsRealName() is true, or null if none match; data and its button list must not be
        // null, since the loop dereferences both.
        for (BtnData btnData : data.getButtons_v2()) {
            if (btnData.containsRealName()) {
                return btnData.getAction();
            }
        }
        return null;
    }

    /**
     * 显示限制登录框
     */
    public static void showLimitDialog(final Health health, final LimitDialog.OnBtnListener listener) {
        showLimitDialog(health, listener, null);
    }

    public static void showLimitDialog(final Health health,  final DialogInterface.OnDismissListener listener) {
        showLimitDialog(health, null, listener);
    }

    public static void showLimitDialog(final Health health, final LimitDialog.OnBtnListener listener, final DialogInterface.OnDismissListener dismissListener) {
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                LimitDialog limitDialog = new LimitDialog(UnionManager.getInstance().getActivity(), health);
                // The button listener is set even when it is null (the dismiss-only overload
                // passes null), while the dismiss listener is set only when one was given.
                limitDialog.setOnBtnListener(listener);
                if (dismissListener != null) {
                    limitDialog.setOnDismissListener(dismissListener);
                }
                limitDialog.show();
            }
        });
    }

    /**
     * 显示实名认证
     */
    public static void showCertificationDialog(final String realNameType, final CertificationDialog.CertificationListener certificationListener) {
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The dialog is created inside the posted task, so CertificationHelper always
                // builds it on the main thread.
                CertificationHelper.getInstance().show(realNameType, certificationListener);
            }
        });
    }
}
