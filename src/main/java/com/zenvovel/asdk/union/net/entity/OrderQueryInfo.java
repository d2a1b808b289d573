/*
 * Request for the state of several orders at once, holding their ids and the session token; both
 * stay null until set.
 */
package com.zenvovel.asdk.union.net.entity;

import java.util.List;

/**
 * 订单查询请求
 */
public class OrderQueryInfo {
    private List<String> order_ids;
    private String st_token;

    public List<String> getOrder_ids() {
        return order_ids;
    }

    public void setOrder_ids(List<String> order_ids) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show in
        // the request.
        this.order_ids = order_ids;
    }

    public String getSt_token() {
        return st_token;
    }

    public void setSt_token(String st_token) {
        this.st_token = st_token;
    }
}
