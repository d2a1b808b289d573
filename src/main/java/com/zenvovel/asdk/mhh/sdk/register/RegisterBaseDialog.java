/*
 * Shared base for registration dialogs. initView binds a back arrow, a title, an agreement
 * checkbox and row, and a register button, and one click listener routes taps to onBack,
 * onRegister or the agreement screen. Subclasses supply the title text, the jump text and the
 * register logic, and they read the checkbox through isCheckedAgreement. Both the back arrow and
 * the system back key close the dialog and open a new AccountLoginDialog.
 */
package com.zenvovel.asdk.mhh.sdk.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovel.asdk.mhh.sdk.agreement.UserAgreementActivity;
import com.zenvovel.asdk.mhh.sdk.base.BaseDialog;
import com.zenvovel.asdk.mhh.sdk.login.AccountLoginDialog;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.SDKUtil;

public abstract class RegisterBaseDialog extends BaseDialog {
    private ImageView backIv;
    private TextView titleTv;

    protected CheckBox netServerAgreementCb;
    private LinearLayout netServerAgreementLl;

    private Button registerBtn;


    @Override
    protected void initView() {
        backIv = findViewById(MhhResUtil.getResId("mhh_dialog_register_top_back_iv", "id"));
        titleTv = findViewById(MhhResUtil.getResId("mhh_dialog_register_top_title_tv", "id"));
        netServerAgreementCb = findViewById(MhhResUtil.getResId("mhh_dialog_net_server_agreement_cb", "id"));
        netServerAgreementLl = findViewById(MhhResUtil.getResId("mhh_dialog_net_server_agreement_ll", "id"));
        registerBtn = findViewById(MhhResUtil.getResId("mhh_dialog_register_bottom_btn", "id"));


        // Only these three views are routed through the shared listener; a tap on the agreement
        // row opens the user agreement activity.
        backIv.setOnClickListener(registerClickListener);
        netServerAgreementLl.setOnClickListener(registerClickListener);
        registerBtn.setOnClickListener(registerClickListener);

        titleTv.setText(getTitleText());
    }

    /**
     * Taps that SDKUtil.isFastClick reports as too quick are dropped before dispatch, and a view
     * matching none of the three ids is ignored.
     */
    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SDKUtil.isFastClick()) {
                return;
            }
            int id = v.getId();
            if (id == backIv.getId()) {
                onBack();
            } else if (id == registerBtn.getId()) {
                onRegister();
            } else if (id == netServerAgreementLl.getId()) {
                onUserAgreement();
            }
        }
    };

    private void onUserAgreement() {
        activity.startActivity(new Intent(activity, UserAgreementActivity.class));
    }

    public RegisterBaseDialog(Activity activity) {
        super(activity);
    }

    public abstract String getTitleText();

    public abstract String getJumpText();

    public abstract void onRegister();

    public abstract void onRegisterJump();

    /**
     * Reads the checkbox at call time, so the result follows the user's latest toggle.
     */
    public boolean isCheckedAgreement() {
        return netServerAgreementCb.isChecked();
    }

    public void onBack() {
        dismiss();
        new AccountLoginDialog(activity).show();
    }

    /**
     * The default back handling runs first, and then a fresh login dialog is opened, the same as
     * in onBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new AccountLoginDialog(activity).show();
    }
}
