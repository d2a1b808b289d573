/*
 * Keeps at most one CertificationDialog in a lazily created singleton. Each show dismisses and
 * drops the previous dialog, then builds a new one on UnionManager's current activity, so a later
 * type or listener replaces the earlier one.
 */
package com.zenvovel.asdk.union.antiaddiction.certification;

import com.zenvovel.asdk.union.UnionManager;

/**
 * 实名认证弹窗管理类
 *
 */
public class CertificationHelper {
    private CertificationDialog certificationDialog;

    private CertificationHelper() {
    }

    public static CertificationHelper getInstance() {
        return CertificationHelperHolder.instance;
    }

    /**
     * 显示/更新实名认证弹窗
     */
    public void show(String realNameType, CertificationDialog.CertificationListener certificationListener) {
        if (null != certificationDialog) {
            certificationDialog.dismiss();
            certificationDialog = null;
        }
        certificationDialog = new CertificationDialog(UnionManager.getInstance().getActivity(), realNameType);
        certificationDialog.setCertificationListener(certificationListener);

        certificationDialog.show();
    }

    /**
     * 实名认证弹窗是否显示
     *
     * @return true 显示，false 不显示
     */
    public boolean isShowing() {
        // False when no dialog has been created yet; otherwise the dialog's own showing state,
        // which is false after it has been dismissed.
        return certificationDialog == null ? false : certificationDialog.isShowing();
    }

    private static class CertificationHelperHolder {
        private static final CertificationHelper instance = new CertificationHelper();
    }
}
