/*
 * Polls the server for the status of recently placed SDK orders and reports those returned with
 * status 2. checkOrderState adds an order id to a shared map. Once start has run, a single
 * background thread calls sendOrderQuery every 30 seconds. That call uses buildOrderQueryInfo to
 * drop orders older than five minutes and collect the rest, then sends them with the user's st
 * token. The response goes to fireOrderStatusEvent, which removes matching orders and hands them
 * to AnalyticsHelper, while stop cancels polling and discards the executor so a later start
 * creates a new one.
 */
package com.zenvovel.asdk.union.order;

import android.util.Log;

import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.union.net.NetControl;
import com.zenvovel.asdk.union.net.callback.OrderQueryCallback;
import com.zenvovel.asdk.union.net.entity.OrderQueryInfo;
import com.zenvovel.asdk.union.net.entity.OrderQueryResult;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OrderQueryManager {

    private OrderQueryManager() {
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * and exactly once, with no locking here.
     */
    public static OrderQueryManager getInstance() {
        return OrderQueryManagerHolder.instance;
    }

    private ScheduledFuture<?> future = null;
    private ScheduledExecutorService scheduled = null;
    /**
     * 30,000 ms, used both as the delay before the first poll and as the gap between the end of
     * one poll and the start of the next.
     */
    private static final int DEFAULT_INTERVAL = 30 * 1000;
    private OrderQueryCallback orderQueryCallback;
    /**
     * Keyed by SDK order id and guarded by its own monitor rather than by this, because polling
     * reads it on the scheduler thread while callers add orders.
     */
    private Map<String, OrderRecord> orderRecords = new HashMap<>();

    public synchronized void start() {
        // A non-null future means polling is already scheduled, so a second start only logs.
        if (future != null) {
            Log.w("ASDK", "order query manager  started");
        } else {
            // stop sets the executor to null, so a start after stop builds a fresh one here.
            if (scheduled == null) {
                Log.i("ASDK", "scheduler init ");
                scheduled = Executors.newSingleThreadScheduledExecutor();
            }
            future = scheduled.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Catching here keeps the schedule alive, since with scheduleWithFixedDelay an
                    // exception escaping run would cancel every later execution.
                    try {
                        sendOrderQuery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, DEFAULT_INTERVAL, DEFAULT_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void stop() {
        try {
            if (future != null) {
                // false lets a poll already in progress finish, and clearing the field lets a
                // later start reschedule.
                future.cancel(false);
                future = null;
            }
        } catch (Exception e) {
            Log.e("ASDK", "ERROR", e);
        }
        try {
            if (scheduled != null) {
                // shutdownNow interrupts any running task and drops queued ones; a shut-down
                // executor cannot be reused, hence the null.
                scheduled.shutdownNow();
                scheduled = null;
            }
        } catch (Exception ex) {
            Log.e("ASDK", "ERROR", ex);
        }
    }

    /**
     * 发送订单查询
     */
    private void sendOrderQuery() {
        // Created once, on the scheduler thread, and reused for every request.
        if (orderQueryCallback == null) {
            orderQueryCallback = new OrderQueryCallback() {
                @Override
                public void onSuccess(List<OrderQueryResult> orderQueryResults) {
                    fireOrderStatusEvent(orderQueryResults);
                }
            };
        }
        OrderQueryInfo queryInfo = buildOrderQueryInfo();
        // With nothing pending no request is made at all, so an idle manager sends nothing over
        // the network.
        if (queryInfo.getOrder_ids() == null || queryInfo.getOrder_ids().isEmpty()) {
            return;
        }
        // The token is read at send time, so a login or logout between polls takes effect on the
        // next request; after clear it is null.
        queryInfo.setSt_token(UserCacheHelper.getInstance().getSt_token());
        NetControl.orderQuery(queryInfo, orderQueryCallback);
    }

    public void fireOrderStatusEvent(List<OrderQueryResult> result) {
        List<SdkPaySuccess> successes = new ArrayList<>();
        // Only status 2 entries are removed and reported; any other status leaves the order
        // tracked, so the next poll asks again until it ages out.
        for (OrderQueryResult orderQueryResult : result) {
            if (orderQueryResult.getStatus() == 2) {
                synchronized (orderRecords) {
                    orderRecords.remove(orderQueryResult.getOrder_sn());
                }
                SdkPaySuccess sdkPaySuccess = new SdkPaySuccess();
                sdkPaySuccess.setAmount(orderQueryResult.getAmount());
                sdkPaySuccess.setCp_order_id(orderQueryResult.getCp_order_id());
                sdkPaySuccess.setCurrency_code(orderQueryResult.getCurrency_code());
                sdkPaySuccess.setOrder_sn(orderQueryResult.getOrder_sn());
                sdkPaySuccess.setOuter_order_id(orderQueryResult.getOuter_order_id());
                sdkPaySuccess.setProduct_id(orderQueryResult.getProduct_id());
                sdkPaySuccess.setProduct_name(orderQueryResult.getProduct_name());
                sdkPaySuccess.setProduct_price(orderQueryResult.getProduct_price());
                sdkPaySuccess.setNumber(orderQueryResult.getProduct_count());
                successes.add(sdkPaySuccess);
            }
        }
        // Called even when no entry had status 2, in which case the list is empty.
        AnalyticsHelper.onPaySuccessForSdk(successes);

    }

    public void checkOrderState(String sdkOrderId) {
        synchronized (orderRecords) {
            // Re-registering an id replaces its record and restarts its five-minute window.
            OrderRecord orderRecord = new OrderRecord(sdkOrderId);
            orderRecords.put(orderRecord.getSdkOrderId(), orderRecord);
        }
    }

    public OrderQueryInfo buildOrderQueryInfo() {
        // Read once before locking so every record is aged against the same instant.
        long curTimestamp = System.currentTimeMillis();
        synchronized (orderRecords) {
            Iterator<Map.Entry<String, OrderRecord>> iterator = orderRecords.entrySet().iterator();
            OrderQueryInfo queryInfo = new OrderQueryInfo();
            List<String> orderIds = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry<String, OrderRecord> next = iterator.next();
                // 大于5分钟的不再查询，直接移除
                if (curTimestamp - next.getValue().getCreateTimestamp() > 5 * 60 * 1000L) {
                    iterator.remove();
                    continue;
                }
                orderIds.add(next.getKey());
            }
            queryInfo.setOrder_ids(orderIds);
            return queryInfo;
        }
    }

    public static final class OrderQueryManagerHolder {
        private static final OrderQueryManager instance = new OrderQueryManager();
    }
}
