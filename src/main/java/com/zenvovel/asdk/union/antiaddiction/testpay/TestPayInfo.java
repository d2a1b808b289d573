/*
 * Test-account payment request made of the session token, order number and amount; write-only
 * here, with setters and no getters.
 */
package com.zenvovel.asdk.union.antiaddiction.testpay;

/**
 * 测试账号支付请求
 */
public class TestPayInfo {
    private String st_token;
    private String order_sn;
    private String amount;

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
