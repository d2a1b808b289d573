/*
 * Carries a phone number and an optional BaseCallback for a bind-phone check, built through the
 * nested Builder. The request side reads getPhone and reports back through onSuccess or onFail,
 * which pass the result on to the callback only when one was set.
 */
package com.zenvovel.asdk.mhh.sdk.net.bundle;

import com.zenvovel.asdk.mhh.sdk.net.callback.BaseCallback;

public class CheckBindPhoneBundle {
    private String phone;
    private BaseCallback baseCallback;

    private CheckBindPhoneBundle(Builder builder) {
        phone = builder.phone;
        baseCallback = builder.baseCallback;
    }


    public String getPhone() {
        return phone;
    }

    /**
     * A null callback makes both result methods do nothing, so a bundle built without baseCallback
     * drops its results.
     */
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
        private BaseCallback baseCallback;

        public Builder() {
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder baseCallback(BaseCallback val) {
            baseCallback = val;
            return this;
        }

        public CheckBindPhoneBundle build() {
            return new CheckBindPhoneBundle(this);
        }
    }
}
