package com.zenvovel.asdk.union;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.union.net.entity.OrderQueryResult;
import com.zenvovel.asdk.union.order.OrderQueryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * OrderQueryManager's queue rules. Its package is instrumented, so the System.currentTimeMillis()
 * its records take is Robolectric's clock; a bare application (no SDK start, no server) because
 * this config gets a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.zenvovel.asdk.union.order")
public class OrderQueryRulesTest {

    @Test
    public void onlyPaidOrdersLeaveAndOthersExpireAfterFiveMinutes() {
        OrderQueryManager manager = OrderQueryManager.getInstance();
        manager.checkOrderState("SN1");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        manager.checkOrderState("SN2");
        manager.checkOrderState("SN3");
        manager.fireOrderStatusEvent(GsonHelper.getGson().<List<OrderQueryResult>>fromJson(
                "[{'order_sn':'SN2','status':2},{'order_sn':'SN3','status':1},{'order_sn':'SN1','status':3}]",
                new TypeToken<List<OrderQueryResult>>() {
                }.getType()));
        assertEquals(Arrays.asList("SN1", "SN3"), queued(manager));

        // SN1 was queued five minutes ago to the millisecond: still queried, then dropped
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        assertEquals(Arrays.asList("SN1", "SN3"), queued(manager));
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertEquals(Collections.singletonList("SN3"), queued(manager));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertEquals(Collections.emptyList(), queued(manager));
    }

    private static List<String> queued(OrderQueryManager manager) {
        List<String> ids = manager.buildOrderQueryInfo().getOrder_ids();
        Collections.sort(ids);
        return ids;
    }
}
