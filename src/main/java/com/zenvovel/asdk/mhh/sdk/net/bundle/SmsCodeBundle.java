/*
 * Holds a phone number and a type string for an SMS code request, plus an optional BaseCallback,
 * built through Builder. The request side reads getPhone and getType and reports through onSuccess
 * or onFail, which do nothing when no callback was set.
 */
package com.zenvovel.asdk.mhh.sdk.net.bundle;

import com.zenvovel.asdk.mhh.sdk.net.callback.BaseCallback;

public class SmsCodeBundle {
    private String phone;
    private String type;
    private BaseCallback baseCallback;

    private SmsCodeBundle(Builder builder) {
        phone = builder.phone;
        type = builder.type;
        baseCallback = builder.baseCallback;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public void onFail(int code, String msg) {
        if (baseCallback != null) {
            baseCallback.onFail(code, msg);
        }
    }

    public void onSuccess() {
        if (baseCallback != null) {
            baseCallback.onSuccess();
        }
    }


    public static final class Builder {
        private String phone;
        private String type;
        private BaseCallback baseCallback;

        public Builder() {
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        /**
         * This setter is named smsCodeCallback, unlike the field it sets and unlike the matching
         * setter in CheckBindPhoneBundle, which is called baseCallback.
         */
        public Builder smsCodeCallback(BaseCallback val) {
            baseCallback = val;
            return this;
        }

        public SmsCodeBundle build() {
            return new SmsCodeBundle(this);
        }
    }
}
