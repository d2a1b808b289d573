/*
 * Describes one paid order reported to analytics: its order ids, product, count, amount and
 * currency. Every field is set independently with no checks, and only the count is numeric. Price
 * and amount are strings, so a caller that needs a number must parse them, for example with
 * NumberUtil.parseDouble, where "6.00" gives 6.0 and unreadable text gives 0.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * SDK查询到的已支付订单，上报给各个代理
 */
public class SdkPaySuccess {
    /**
     * Three separate order ids are kept side by side; none is derived from another, and each stays
     * null if never set.
     */
    private String order_sn;
    private String cp_order_id;
    private String outer_order_id;
    private String product_id;
    private String product_name;
    private String product_price;
    /**
     * The only numeric field, an int that defaults to 0 if never set, so a 0 count may simply mean
     * the setter was never called.
     */
    private int number;
    private String amount;
    private String currency_code;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getOuter_order_id() {
        return outer_order_id;
    }

    public void setOuter_order_id(String outer_order_id) {
        this.outer_order_id = outer_order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }
}
