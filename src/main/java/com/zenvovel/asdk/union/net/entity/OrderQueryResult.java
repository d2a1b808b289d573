/*
 * One order's state as answered by the query: its status, the order number, the game's and the
 * outer order ids, the product, and the amount with its currency code. Only getters are declared.
 * The int fields status and product_count stay 0 if never set.
 */
package com.zenvovel.asdk.union.net.entity;

/**
 * 订单查询结果，status 2 为已支付
 */
public class OrderQueryResult {
    private int status;
    private String order_sn;
    private String cp_order_id;
    private String outer_order_id;
    private String product_id;
    private String product_name;
    /**
     * product_price and amount are strings, so any arithmetic on them must parse them first.
     */
    private String product_price;
    private int product_count;
    private String amount;
    private String currency_code;

    public int getStatus() {
        return status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public int getProduct_count() {
        return product_count;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency_code() {
        return currency_code;
    }
}
