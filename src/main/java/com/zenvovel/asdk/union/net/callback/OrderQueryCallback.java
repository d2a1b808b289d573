/*
 * Delivers a list of OrderQueryResult items on success; this interface declares no failure method.
 */
package com.zenvovel.asdk.union.net.callback;

import com.zenvovel.asdk.union.net.entity.OrderQueryResult;

import java.util.List;

public interface OrderQueryCallback {
    void onSuccess(List<OrderQueryResult> list);
}
