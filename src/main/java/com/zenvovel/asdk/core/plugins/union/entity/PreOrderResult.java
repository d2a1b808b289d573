/*
 * Holds a pre-order result of order number, amount and callback info, all strings.
 */
package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * 预下单结果
 */
public class PreOrderResult {
    /**
     * The fields are private with no setters or constructor, so only reflection can fill them, as
     * a JSON mapper like Gson does with these exact field names as keys; otherwise they stay null.
     */
    private String order_sn;
    private String amount;
    private String callback_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public String getCallback_info() {
        return callback_info;
    }

    /**
     * Prints all three fields quoted for logs, so a missing value appears as amount='null'.
     */
    @Override
    public String toString() {
        return "PreOrderResult{" +
                "order_sn='" + order_sn + '\'' +
                ", amount='" + amount + '\'' +
                ", callback_info='" + callback_info + '\'' +
                '}';
    }
}
