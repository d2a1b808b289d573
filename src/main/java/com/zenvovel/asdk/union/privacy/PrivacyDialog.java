/*
 * Modal dialog built on FrameworkBaseDialog that shows links to the service terms and the privacy
 * agreement, with reject and agree buttons. Each link opens CertificationTermsActivity on a
 * bundled asset page. Agreeing stores the flag PrivacyChecker reads, so later checks skip the
 * dialog, then dismisses and calls the callback. Rejecting ends the app process.
 */
package com.zenvovel.asdk.union.privacy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.union.antiaddiction.FrameworkBaseDialog;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationTermsActivity;

public class PrivacyDialog extends FrameworkBaseDialog {

    private TextView serviceTermsTv, privacyAgreementTv;
    private PrivacyCallback callback;

    public PrivacyDialog(Activity activity) {
        super(activity);
        // Not cancelable, so a back press or an outside touch does not close it.
        this.setCancelable(false);
    }

    public void setCallback(PrivacyCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayout() {
        return ResUtils.getIdentifier("zenvovel_asdk_privacy_dialog", "layout");
    }

    @Override
    protected int getExitVisible() {
        // Visibility for the base class's exit view; GONE keeps it hidden.
        return View.GONE;
    }

    @Override
    protected String getTitle() {
        return "服务及隐私协议";
    }

    @Override
    protected String getLeftBtnText() {
        return "拒绝";
    }

    @Override
    protected String getRightBtnText() {
        return "同意";
    }

    @Override
    protected void initMiddleView() {
        serviceTermsTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_privacy_service_terms_tv", "id"));
        privacyAgreementTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_privacy_privacy_agreement_tv", "id"));
        serviceTermsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CertificationTermsActivity.class);
                // Names one of the two files PrivacyChecker requires, so the dialog only appears
                // when this page exists.
                intent.putExtra("certification_terms_url", "file:///android_asset/zenvovel_asdk_service_terms_agreement.html");
                intent.putExtra("certification_terms_title", "服务条款");
                activity.startActivity(intent);
            }
        });
        privacyAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CertificationTermsActivity.class);
                intent.putExtra("certification_terms_url", "file:///android_asset/zenvovel_asdk_privacy_agreement.html");
                intent.putExtra("certification_terms_title", "隐私协议");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected View.OnClickListener getLeftBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity, then kills the process and exits the VM; the agree flag
                // stays unset, so the dialog appears again on the next check.
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        };
    }

    @Override
    protected View.OnClickListener getRightBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before dismissing and calling back, so the agreement is recorded before
                // the caller proceeds.
                SpUtils.put(activity, "zenvovel_asdk_privacy_agree", true);
                dismiss();
                // Null when setCallback was never called; the flag is still stored in that case.
                if (callback != null) {
                    callback.onAgree();
                }
            }
        };
    }

}
