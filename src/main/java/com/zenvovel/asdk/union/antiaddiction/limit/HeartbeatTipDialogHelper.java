/*
 * Routes a heartbeat Health to a dialog. Nothing is shown while a certification dialog is showing,
 * and the certification dialog is shown when AntiAddictionHelper derives a real-name action.
 * Otherwise a single reused LimitDialog is refreshed with each new Health.
 */
package com.zenvovel.asdk.union.antiaddiction.limit;

import com.zenvovel.asdk.union.UnionManager;
import com.zenvovel.asdk.union.antiaddiction.AntiAddictionHelper;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationHelper;
import com.zenvovel.asdk.union.net.entity.Health;

/**
 * 防沉迷弹窗
 */
public class HeartbeatTipDialogHelper {
    LimitDialog limitDialog;

    private HeartbeatTipDialogHelper() {
    }

    public static HeartbeatTipDialogHelper getInstance() {
        return HeartbeatTipDialogHelperHolder.instance;
    }

    public void show(final Health health) {

        if (CertificationHelper.getInstance().isShowing()) {
            // 实名认证弹窗显示时，不显示防沉迷提示
            return;
        }

        String realNameAction = AntiAddictionHelper.getRealNameAction(health);

        if (realNameAction != null) {
            // 显示实名认证弹窗
            AntiAddictionHelper.showCertificationDialog(realNameAction, null);
        } else {
            // The LimitDialog stays bound to the activity current at its first creation until
            // onDestroy clears it.
            if (limitDialog == null) {
                limitDialog = new LimitDialog(UnionManager.getInstance().getActivity(), health);
            } else {
                limitDialog.updateHealth(health);
            }
            limitDialog.show();
        }
    }

    /**
     * The next show after this builds a fresh LimitDialog.
     */
    public void onDestroy() {
        if (null != limitDialog) {
            limitDialog.dismiss();
            limitDialog = null;
        }
    }

    private static final class HeartbeatTipDialogHelperHolder {
        private static final HeartbeatTipDialogHelper instance = new HeartbeatTipDialogHelper();
    }
}
