/*
 * Non-cancelable simulated payment dialog for tester users, showing the product name and the
 * amount from the pre-order. Submit posts the session token, order number and amount as JSON to
 * the pay endpoint with RSA auth. On success it opens a confirmation dialog, whose button reports
 * success to the pay notifier and closes both dialogs. On failure it reports the failure and
 * leaves this dialog open. The exit icon closes the dialog and reports a cancel. Both dialogs size
 * themselves to 80% of the display width when shown.
 */
package com.zenvovel.asdk.union.analogpay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.union.NotifierHelper;
import com.zenvovel.asdk.union.antiaddiction.testpay.TestPayInfo;
import com.zenvovel.asdk.union.net.UrlHelper;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import org.json.JSONObject;

public class AnalogPayDialog extends Dialog {

    /**
     * Kept for the loading dialog, the success dialog and the window manager used in show.
     */
    protected Activity activity;
    protected TextView productNameTv;
    protected TextView amountTv;
    protected Button submit;
    protected ImageView exitIv;
    /**
     * preOrderResult supplies the order number and amount sent to the server; orderInfo supplies
     * the game's order id and attach data for the notifier callbacks.
     */
    private PreOrderResult preOrderResult;
    private OrderInfo orderInfo;

    public AnalogPayDialog(Activity context, PreOrderResult preOrderResult, OrderInfo orderInfo) {
        super(context, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
        this.activity = context;
        this.preOrderResult = preOrderResult;
        this.orderInfo = orderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_dialog_analog_pay", "layout"));
        // With cancel disabled, back and outside touches do nothing, so the only ways to close it
        // are the exit icon and the success confirmation, and each of those calls the pay
        // notifier.
        setCancelable(false);

        // 设置Dialog的背景为透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        productNameTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_analog_pay_product_name_tv", "id"));
        amountTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_analog_pay_amount_tv", "id"));
        submit = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_analog_pay_submit_btn", "id"));
        exitIv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_analog_pay_exit_tv", "id"));

        // A null product name shows as empty text.
        productNameTv.setText(orderInfo.getProductName() == null ? "" : orderInfo.getProductName());
        // The amount shown is the one the server returned for the pre-order, the same value sent
        // in testerPay, not a value computed from orderInfo.
        amountTv.setText("￥" + preOrderResult.getAmount());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testerPay();
            }
        });
        exitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPay();
            }
        });

    }

    /**
     * Builds the request from the cached user's token and the pre-order's number and amount, and
     * keeps a loading dialog up until either callback runs.
     */
    private void testerPay() {
        //接口开始
        TestPayInfo payInfo = new TestPayInfo();
        payInfo.setSt_token(UserCacheHelper.getInstance().getSt_token());
        payInfo.setOrder_sn(preOrderResult.getOrder_sn());
        payInfo.setAmount(preOrderResult.getAmount());
        String jsonStr = GsonHelper.getGson().toJson(payInfo);
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.pay(), jsonStr, NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("testerPay->server->onSuccess");
                // Both outcomes are posted to the main handler because they dismiss the loading
                // dialog or open new dialogs.
                HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        testerPaySuc();
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                LogUtils.d("testerPay->server->fail");
                HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure reports the server's code and message but does not dismiss this
                        // dialog, so the tester can submit again or exit.
                        NotifierHelper.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), code, msg);
                        loadingDialog.dismiss();
                    }
                });

            }

        });
        //接口结束
    }

    /**
     * Success reaches the caller only when the confirmation button is pressed, not when the server
     * replies; that button closes this dialog and the confirmation together.
     */
    private void testerPaySuc() {
        final AnalogPaySucDialog analogPaySucDialog = new AnalogPaySucDialog(activity);
        analogPaySucDialog.setSureCallBack(new AnalogPaySucDialog.SureCallBack() {
            @Override
            public void callBack() {
                NotifierHelper.getInstance().getPayNotifier().onSuccess(orderInfo.getCpOrderId(), preOrderResult.getOrder_sn(), orderInfo.getAttach());
                dismiss();
                analogPaySucDialog.dismiss();
            }
        });
        analogPaySucDialog.show();
    }

    /**
     * Dismisses first, then reports the cancel with the game's order id.
     */
    private void cancelPay() {
        dismiss();
        NotifierHelper.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderId());
    }

    @Override
    public void show() {
        // The width is set after super.show, once the window exists; a 1080 px wide display gives
        // (int)(1080 * 0.8) = 864 px.
        super.show();
        Window window = getWindow();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(param);
    }


}
