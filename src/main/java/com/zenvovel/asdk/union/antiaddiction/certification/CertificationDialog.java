/*
 * Collects a name and ID-card number, checks them locally, and submits them through
 * NetControl.certification while a loading dialog shows until the callback answers. The callback
 * built in initMiddleView closes both dialogs on success. It then either shows a LimitDialog for
 * the returned Health or reports success straight to the CertificationListener, and asks the
 * server for fresh real-name info to pass to the registered status notifier. The realNameType
 * given at construction decides whether the exit icon, and with it the skip path through
 * onExitIvClicked, is offered. Success and skip reach only a listener set through
 * setCertificationListener before they happen.
 */
package com.zenvovel.asdk.union.antiaddiction.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.union.NotifierHelper;
import com.zenvovel.asdk.union.UnionManager;
import com.zenvovel.asdk.union.antiaddiction.FrameworkBaseDialog;
import com.zenvovel.asdk.union.antiaddiction.analytis.CertificationTracker;
import com.zenvovel.asdk.union.antiaddiction.attempt.AttemptPlayHelper;
import com.zenvovel.asdk.union.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.union.customview.ClearEditText;
import com.zenvovel.asdk.union.net.NetControl;
import com.zenvovel.asdk.union.net.callback.CertificationCallback;
import com.zenvovel.asdk.union.net.entity.Certification;
import com.zenvovel.asdk.union.net.entity.Health;
import com.zenvovel.asdk.union.notifier.RealNameStatusNotifier;
import com.zenvovel.asdk.union.utility.CertificationUtils;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import org.json.JSONObject;

/**
 * 实名认证弹窗
 *
 */
public class CertificationDialog extends FrameworkBaseDialog {

    /**
     * The Activity passed in, used to build the loading dialog and to start the terms activity.
     */
    protected Context context;

    protected ClearEditText nameEt;

    protected ClearEditText numEt;

    protected TextView linkTv;

    /**
     * Read once from the user cache at construction; an empty value makes the terms link do
     * nothing.
     */
    private String termsUrl;

    private CertificationCallback certificationCallback;

    private LoadingDialog loadingDialog;

    private CertificationListener certificationListener;

    /**
     * Compared with "real_name_not_must" to decide whether skipping is offered, and reported as
     * the event value when the exit icon is clicked.
     */
    private String realNameType;

    public CertificationDialog(Activity act, String realNameType) {
        super(act);
        this.context = act;
        this.realNameType = realNameType;
        this.termsUrl = UserCacheHelper.getInstance().getReal_name_terms();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setListener dereferences linkTv, which only initMiddleView assigns, so initMiddleView
        // has to have run before this call.
        setListener();
    }

    @Override
    protected int getLayout() {
        return ResUtils.getIdentifier("zenvovel_asdk_certification_dialog", "layout");
    }

    @Override
    protected int getExitVisible() {
        // The exit icon is the only skip path, and it shows only for the "real_name_not_must"
        // type; any other value, null included, hides it.
        return "real_name_not_must".equals(realNameType) ? View.VISIBLE : View.GONE;
    }

    @Override
    protected String getTitle() {
        return "实名认证";
    }

    @Override
    protected String getLeftBtnText() {
        // Besides supplying the text, this hides the left button on every call, including the call
        // from onExitIvClicked; the returned text is still reported as the tracked button name.
        leftBtn.setVisibility(View.GONE);
        return "取消";
    }

    @Override
    protected String getRightBtnText() {
        return "立即认证";
    }

    @Override
    protected View.OnClickListener getLeftBtnListener() {
        return null;
    }

    @Override
    protected View.OnClickListener getRightBtnListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit may return early on bad input, but the click event is reported either
                // way.
                submit();
                //埋点信息上报
                CertificationTracker.reportBtnEvent("real_name_right_btn_click", getRightBtnText(), "real_name_now");
            }
        };
    }

    @Override
    protected void initMiddleView() {
        nameEt = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_certification_name_et", "id"));
        numEt = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_certification_num_et", "id"));
        linkTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_certification_link", "id"));

        // Built once here so that submit hands the same callback to every request.
        certificationCallback = new CertificationCallback() {
            @Override
            public void onSuccess(Health health) {
                //如果有试玩弹窗，试玩弹窗消失
                AttemptPlayHelper.getInstance().dismiss();
                // loadingDialog is created at the end of initMiddleView, so it exists by the time
                // any request started from submit answers.
                loadingDialog.dismiss();
                CertificationDialog.this.dismiss();
                ToastHelper.updateTextOnMainThread("实名认证成功", Toast.LENGTH_SHORT);
                // With a Health, the listener's onSuccess waits until the LimitDialog's button
                // reports back, which LimitDialog does only for a "confirm" action; without a
                // Health, success is reported at once.
                if (health != null) {
                    showLimitDialog(health);
                } else {
                    if (certificationListener != null) {
                        certificationListener.onSuccess();
                    }
                }
                //上报回调信息
                RealNameStatusNotifier notifier = NotifierHelper.getInstance().getRealNameChangedNotifier();
                // Fresh real-name info is queried and forwarded only when login success has
                // already been notified and a notifier is registered; a failed query is only
                // logged.
                if (UserCacheHelper.getInstance().isNotifiedLoginSuc() && notifier != null) {
                    NetControl.queryRealNameInfo(new QueryRealNameInfoCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            notifier.onChanged(jsonObject);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            LogUtils.printE("实名认证信息查询失败,code=" + code + ",msg" + msg);
                        }
                    });
                }

            }

            @Override
            public void onFail(int code, String msg) {
                loadingDialog.dismiss();
                LogUtils.e("code = " + code + ",msg = " + msg);
                // Negative codes are treated as connection failures; other codes show the server
                // message, or a generic text when it is empty.
                if (code < 0) {
                    ToastHelper.updateTextOnMainThread("网络连接失败", Toast.LENGTH_LONG);
                } else {
                    ToastHelper.updateTextOnMainThread((TextUtils.isEmpty(msg) ? "未知错误" : msg), Toast.LENGTH_LONG);
                }
            }
        };
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void onExitIvClicked() {
        super.onExitIvClicked();
        CertificationTracker.reportBtnEvent("real_name_left_btn_click", getLeftBtnText(), realNameType);
        if (certificationListener != null) {
            certificationListener.onSkip();
        }
    }

    /**
     * Posted to the main handler and built on the activity UnionManager currently holds, rather
     * than on this dialog's context, because this dialog has just been dismissed.
     */
    private void showLimitDialog(final Health health) {
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                LimitDialog limitDialog = new LimitDialog(UnionManager.getInstance().getActivity(), health);
                limitDialog.setOnBtnListener(new LimitDialog.OnBtnListener() {
                    @Override
                    public void onClick(String action) {
                        if (certificationListener != null) {
                            certificationListener.onSuccess();
                        }
                    }
                });
                limitDialog.show();
            }
        });
    }

    private void setListener() {
        linkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a terms URL the click is only logged.
                if (TextUtils.isEmpty(termsUrl)) {
                    LogUtils.e("termsUrl is empty,return");
                    return;
                }
                Intent intent = new Intent(context, CertificationTermsActivity.class);
                intent.putExtra("certification_terms_url", termsUrl);
                context.startActivity(intent);
            }
        });
    }

    private void submit() {
        // Checks run in order and stop at the first failure: blank name, blank number, then
        // CertificationUtils.isLegalId on the trimmed number. For example, a name made only of
        // spaces fails the first check.
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            ToastHelper.updateTextOnMainThread("请输入正确的姓名", Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(numEt.getText().toString().trim())) {
            ToastHelper.updateTextOnMainThread("请输入正确的身份证号", Toast.LENGTH_SHORT);
            return;
        } else if (!CertificationUtils.isLegalId(numEt.getText().toString().trim())) {
            ToastHelper.updateTextOnMainThread("身份证号有误", Toast.LENGTH_SHORT);
            return;
        }

        // Both callback branches dismiss the loading dialog.
        loadingDialog.show();
        Certification certification = new Certification(nameEt.getText().toString(), numEt.getText().toString());
        NetControl.certification(certification, certificationCallback);
    }

    public void setCertificationListener(CertificationListener certificationListener) {
        this.certificationListener = certificationListener;
    }

    /**
     * onSuccess fires after a verification succeeds, delayed behind a LimitDialog when the server
     * returns Health; onSkip fires when the exit icon is clicked.
     */
    public interface CertificationListener {

        /**
         * 实名认证成功
         */
        void onSuccess();

        /**
         * 点击跳过
         */
        void onSkip();
    }
}
