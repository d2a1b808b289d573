/*
 * Pairs an SDK order id with its creation time in milliseconds, which OrderQueryManager uses to
 * stop polling after five minutes.
 */
package com.zenvovel.asdk.union.order;

public class OrderRecord {
    private String sdkOrderId;
    private long createTimestamp;

    public OrderRecord(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
        createTimestamp = System.currentTimeMillis();
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }
}
