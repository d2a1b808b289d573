/*
 * Starts a payment by requesting a server pre-order, built from the order and role info, while a
 * loading dialog is shown. On success it switches to the activity's UI thread. Tester users get a
 * simulated payment dialog, and everyone else goes through the channel's own pay call. Either way
 * a pay_request analytics event is then recorded and an order state check is started. A 407
 * failure carries anti-addiction data: the user is sent either to real-name certification, which
 * re-runs the whole payment on success, or to a limit dialog that refuses payment. Any other
 * failure code goes straight to the pay notifier.
 */
package com.zenvovel.asdk.union;

import android.app.Activity;
import android.widget.Toast;

import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.api.IUnion;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.union.analogpay.AnalogPayDialog;
import com.zenvovel.asdk.union.antiaddiction.AntiAddictionHelper;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.union.antiaddiction.limit.LimitDialog;
import com.zenvovel.asdk.union.net.NetControl;
import com.zenvovel.asdk.union.net.callback.PreOrderCallback;
import com.zenvovel.asdk.union.net.entity.Health;
import com.zenvovel.asdk.union.net.entity.PreOrder;
import com.zenvovel.asdk.union.notifier.errorcode.CodeSet;
import com.zenvovel.asdk.union.order.OrderQueryManager;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import java.util.HashMap;
import java.util.Map;

public class UnionPayHelper {
    public static void prePay(final IUnion union, final Activity activity, final OrderInfo orderInfo, final RoleInfo roleInfo) {
        LogUtils.d("doPrePay");
        final PreOrder preOrder = new PreOrder(orderInfo, roleInfo);
        // The loading dialog is created before the request and dismissed in both the success and
        // the failure callbacks, so it never outlives the request.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        NetControl.preOrder(preOrder, new PreOrderCallback() {
            @Override
            public void onSuccess(final PreOrderResult preOrderResult) {
                // Dismissing the dialog and opening payment UI touch views, so this work is posted
                // to the activity's UI thread rather than run in the callback itself.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The tester flag from the cached user decides between a local simulated
                        // payment (AnalogPayDialog) and the channel's real pay call; both receive
                        // the same pre-order result.
                        if (UserCacheHelper.getInstance().isIs_tester()) {
                            AnalogPayDialog analogPayDialog = new AnalogPayDialog(activity, preOrderResult, orderInfo);
                            analogPayDialog.show();
                        } else {
                            union.pay(activity, orderInfo, roleInfo, preOrderResult);
                        }
                        // The event is recorded in both branches, after the payment UI has been
                        // started.
                        trackPayRequestEvent(orderInfo, roleInfo, preOrderResult);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.d("preOrder,code =" + code + ",msg" + msg);
                loadingDialog.dismiss();
                // Code 407 is the one case where msg holds a JSON body describing the
                // anti-addiction state rather than a readable message, so it is parsed instead of
                // being forwarded.
                if (code == 407) {
                    //未实名认证，走实名认证流程
                    try {
                        Health health = GsonHelper.getGson().fromJson(msg, Health.class);
                        // A non-null action means the user can still certify and then pay; a null
                        // action means payment is refused outright with the limit dialog.
                        String realNameAction = AntiAddictionHelper.getRealNameAction(health);
                        if (realNameAction != null) {
                            CertificationDialog.CertificationListener certificationListener = new CertificationDialog.CertificationListener() {
                                @Override
                                public void onSuccess() {
                                    //实名认证成功,调用支付
                                    HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After certification the payment restarts from the
                                            // beginning on the main thread, with a new pre-order
                                            // and a new loading dialog, rather than reusing the
                                            // failed attempt.
                                            prePay(union, activity, orderInfo, roleInfo);
                                        }
                                    });
                                }

                                @Override
                                public void onSkip() {
                                    // Skipping certification ends this payment: the caller is told
                                    // it failed under the SDK's own error code, keyed by the
                                    // game's order id.
                                    NotifierHelper.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), CodeSet.Pay.ZENVOVEL_ERROR, "支付失败:未完成实名认证");
                                    ToastHelper.updateTextOnMainThread("支付失败:未完成实名认证", Toast.LENGTH_LONG);
                                }
                            };
                            ToastHelper.updateTextOnMainThread("请完成实名认证后再进行支付", Toast.LENGTH_LONG);
                            AntiAddictionHelper.showCertificationDialog(realNameAction, certificationListener);
                        } else {
                            //显示限制弹窗，拒绝支付
                            AntiAddictionHelper.showLimitDialog(health, new LimitDialog.OnBtnListener() {
                                @Override
                                public void onClick(String action) {
                                    // Every button in the limit dialog, whatever action string it
                                    // passes, ends in the same failure report.
                                    NotifierHelper.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), CodeSet.Pay.ZENVOVEL_ERROR, "支付失败");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The server's code and message reach the caller unchanged.
                    NotifierHelper.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderId(), code, msg);
                }
            }
        });
    }


    /**
     * Builds the pay_request event from the order and the server's order number. currency_amount
     * is price times count, so a price of 6 with a count of 2 gives 12. The method also starts the
     * order state check, so it runs once for each successful pre-order.
     */
    private static void trackPayRequestEvent(OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult) {
        EventData eventData = new EventData("pay_request", "pay_request");
        eventData.setRoleInfo(roleInfo);
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("product_id", orderInfo.getProductId());
        eventParams.put("product_name", orderInfo.getProductName());
        eventParams.put("product_price", orderInfo.getProductPrice());
        eventParams.put("product_num", orderInfo.getProductCount());
        eventParams.put("currency_amount", orderInfo.getProductPrice() * orderInfo.getProductCount());
        eventParams.put("cp_order_id", orderInfo.getCpOrderId());
        eventParams.put("currency_type", orderInfo.getCurrency());
        eventParams.put("sdk_order_id", preOrderResult.getOrder_sn());
        eventData.setEventParams(eventParams);
        AnalyticsHelper.onPayRequest(eventData);

        //开始进行订单查询，并更新订单状态
        OrderQueryManager.getInstance().checkOrderState(preOrderResult.getOrder_sn());
    }

}
