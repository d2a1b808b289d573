/*
 * Packages payment parameters with an OrderCallback and an optional loading dialog for one order
 * request. It is assembled through Builder and then read by the request side through getPayParams.
 * The request side later reports the result through onSuccess, which receives a URL string, or
 * through onFailure, and closes the dialog with dismiss. Both result methods do nothing when no
 * callback was given.
 */
package com.zenvovel.asdk.mhh.sdk.net.bundle;

import com.zenvovel.asdk.mhh.MhhSdk;
import com.zenvovel.asdk.mhh.api.entity.MhhPayParams;
import com.zenvovel.asdk.mhh.sdk.common.MhhLoadingDialog;
import com.zenvovel.asdk.mhh.sdk.net.callback.OrderCallback;

public class OrderBundle {
    private MhhPayParams payParams;
    private OrderCallback orderCallback;
    private MhhLoadingDialog mhhLoadingDialog;

    private OrderBundle(Builder builder) {
        payParams = builder.payParams;
        orderCallback = builder.orderCallback;
        mhhLoadingDialog = builder.mhhLoadingDialog;
    }

    public MhhPayParams getPayParams() {
        return payParams;
    }

    public void onSuccess(String url) {
        if (orderCallback != null) {
            orderCallback.onSuccess(url);
        }
    }

    public void onFailure(int code, String errorMessage) {
        if (orderCallback != null) {
            orderCallback.onFailure(code, errorMessage);
        }
    }

    /**
     * Does nothing unless createLoadingDialog was called on the builder. The result methods never
     * close the dialog themselves.
     */
    public void dismiss() {
        if (mhhLoadingDialog != null) {
            mhhLoadingDialog.dismiss();
        }
    }

    public static final class Builder {
        private MhhPayParams payParams;
        private OrderCallback orderCallback;
        private MhhLoadingDialog mhhLoadingDialog;

        public Builder() {
        }

        public Builder payParams(MhhPayParams val) {
            payParams = val;
            return this;
        }

        public Builder orderCallback(OrderCallback val) {
            orderCallback = val;
            return this;
        }

        /**
         * Shows the dialog immediately, using the activity held by MhhSdk.
         */
        public Builder createLoadingDialog() {
            mhhLoadingDialog = new MhhLoadingDialog(MhhSdk.getInstance().getActivity());
            mhhLoadingDialog.show();
            return this;
        }

        public OrderBundle build() {
            return new OrderBundle(this);
        }
    }
}
