/*
 * Carries the game's order: its own order id, product id and name, count, price, currency, notify
 * URL and an attach string. All are set through setters with no checks, so a zero count, zero
 * price or null id passes through unchanged to DefaultUnionManager.pay and IUnion.pay.
 */
package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * 游戏订单信息，由游戏填写
 */
public class OrderInfo {
    private String cpOrderId;
    private String productId;
    private String productName;
    private int productCount;
    /**
     * Held as an int, unlike the string amount in SdkPaySuccess and the double unit price in
     * MhhPayParams, so any conversion between them is done outside this class.
     */
    private int productPrice;
    private String currency;
    private String notifyUrl;
    private String attach;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
