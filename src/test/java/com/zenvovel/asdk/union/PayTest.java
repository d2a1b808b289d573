/*
 * Runs pay from the example game against the test servers. Paying before login fails with 1000 and
 * sends no pre-order. After login it checks the framework pre-order and the channel order, the
 * MhhPayActivity intent and the pay page's link handling, the pay_request tracker event and the
 * paid-order report from the order poll. A pre-order refused under anti-addiction leads to the
 * certification dialog and then the limit dialog. A tester account pays in the analog pay dialog
 * with no channel order, can cancel, and is refused once it is no longer a tester. Recorder is
 * reset before each test and keeps the tracker calls; the pay helper builds every order.
 */
package com.zenvovel.asdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvovel.asdk.GameTestBase;
import com.zenvovel.asdk.ZenvovelUnion;
import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.mhh.sdk.pay.MhhPayActivity;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.standin.FrameworkStandIn;
import com.zenvovel.asdk.union.analogpay.AnalogPayDialog;
import com.zenvovel.asdk.union.analogpay.AnalogPaySucDialog;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationDialog;
import com.zenvovel.asdk.union.antiaddiction.limit.LimitDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J13 pay and J14 tester pay, from the example game against the stand-in.
 */
public class PayTest extends GameTestBase {

    /**
     * A tracker of the test's own, loaded by class name as the config's trackers are.
     */
    public static class Recorder extends DefaultTracker {
        /**
         * Static, so the instance the tracker manager builds and the test share them;
         * CopyOnWriteArrayList, so the tracker's thread and the test's reads don't clash.
         */
        static final List<EventData> requests = new CopyOnWriteArrayList<>();
        static final List<SdkPaySuccess> paid = new CopyOnWriteArrayList<>();

        @Override
        public void onPayRequest(EventData eventData) {
            requests.add(eventData);
        }

        @Override
        public void onPaySuccessForSdk(List<SdkPaySuccess> sdkPaySuccesses) {
            paid.addAll(sdkPaySuccesses);
        }
    }

    @Before
    public void addRecorder() throws Exception {
        // Installs Recorder by class name, then empties its static lists, which would otherwise
        // keep events from the previous test.
        TrackerManager.getInstance().setParam(new JSONArray().put(new JSONObject().put("className", Recorder.class.getName())));
        Recorder.requests.clear();
        Recorder.paid.clear();
    }

    @Test
    public void payPreOrdersOpensThePayPageAndReportsThePaidOrder() throws Exception {
        startGame();
        pay("i6-cp-0", 6, 2, null);
        // The result carries the cp order id, code 1000 and the message, and nothing may have
        // reached api/preOrder.
        awaitResult("pay:failed:i6-cp-0:1000:用户未登录");
        assertFalse(server.framework.requests.contains("api/preOrder"));

        String uid = loginNewAccount("i6payer");
        // This extra must reach the pre-order inside its "extra" JSON string, read back below as
        // i6_pay_test = j13.
        UnionManager.getInstance().putPreOrderExtra(Collections.<String, Object>singletonMap("i6_pay_test", "j13"));
        pay("i6-cp-1", 6, 2, uid);
        Intent intent = awaitStarted();
        FrameworkStandIn.Order order = order(uid, "i6-cp-1");
        // Price 6 × count 2 gives "12.00", with two decimals.
        assertEquals("12.00", order.amount);
        assertEquals("j13", new JSONObject(order.preOrder.getString("extra")).getString("i6_pay_test"));
        String channelOrder = null;
        // Finds the channel order whose cp_order_id is this order's; its ext joins the framework
        // order sn and the cp order id with "|".
        for (Map.Entry<String, Map<String, String>> e : server.channel.orders.entrySet()) {
            if ("i6-cp-1".equals(e.getValue().get("cp_order_id"))) {
                channelOrder = e.getKey();
                assertEquals(order.orderSn + "|i6-cp-1", e.getValue().get("ext"));
            }
        }
        // Built from the matched channel order id; with no match it would contain "null" and the
        // checks below fail.
        String url = "http://127.0.0.1:18080/mhh/pay/index?order_id=" + channelOrder + "&os=android";
        assertEquals(MhhPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));

        // the pay page loads the order's page; a wallet link leaves for its app, a web link keeps the Referer
        MhhPayActivity page = Robolectric.buildActivity(MhhPayActivity.class, intent).setup().get();
        WebView web = page.findViewById(MhhResUtil.getResId("mhh_common_wv", "id"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A wallet-scheme link returns true (handled) and starts an ACTION_VIEW intent carrying
        // the same link.
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        Intent wallet = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        assertEquals("alipays://platformapi/startapp?appId=20000067", wallet.getDataString());
        // A web link is loaded by the client itself, with the current page's URL sent as Referer.
        client.shouldOverrideUrlLoading(web, url + "&step=2");
        assertEquals(url + "&step=2", shadowOf(web).getLastLoadedUrl());
        assertEquals(url, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // pay_request reaches the trackers with currency_amount = price x count
        EventData request = Recorder.requests.get(0);
        assertEquals("pay_request", request.getEventName());
        // currency_amount is the integer 12, that is 6 × 2.
        assertEquals(12, request.getEventParams().get("currency_amount"));
        assertEquals(order.orderSn, request.getEventParams().get("sdk_order_id"));

        // marked paid (test code only), the order reaches analytics at the next real 30 s poll
        order.status = 2;
        // Waits up to 45 s of real time, more than one poll interval, idling the main looper
        // between 100 ms sleeps so the report can arrive.
        long end = System.currentTimeMillis() + 45000;
        while (paid(order.orderSn) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        SdkPaySuccess success = paid(order.orderSn);
        if (success == null) {
            fail("no poll reported the paid order");
        }
        assertEquals("i6-cp-1", success.getCp_order_id());
        assertEquals("12.00", success.getAmount());
        // The outer order id is "OUT" followed by the order sn.
        assertEquals("OUT" + order.orderSn, success.getOuter_order_id());
        assertTrue(server.framework.requests.contains("api/queryOrders"));
    }

    @Test
    public void preOrderRefusedWith407AsksForRealNameThenPaysOrShowsTheLimit() {
        startGame();
        String uid = loginNewAccount("i6minor");
        // With anti-addiction on, the framework refuses the pre-orders below until real-name is
        // done.
        server.framework.antiAddiction = true;
        // real-name skipped: the game hears the toast's text
        pay("i6-cp-407s", 6, 1, uid);
        // Skipping the certification dialog fails the pay with -201 and the same text as the
        // toast.
        tap(awaitDialog(CertificationDialog.class), "zenvovel_asdk_dialog_exit_tv");
        awaitResult("pay:failed:i6-cp-407s:-201:支付失败:未完成实名认证");
        assertEquals("支付失败:未完成实名认证", toast());

        pay("i6-cp-407a", 6, 2, uid);
        Dialog certification = awaitDialog(CertificationDialog.class);
        type(certification, "zenvovel_asdk_dialog_certification_name_et", "李小明");
        // The birth year is this year minus 12, so the user is 12, a minor; idNumber adds the
        // check character.
        type(certification, "zenvovel_asdk_dialog_certification_num_et",
                idNumber("110101" + (Calendar.getInstance().get(Calendar.YEAR) - 12) + "0101123"));
        tap(certification, "zenvovel_asdk_dialog_right_btn");
        // a minor: the notice's confirm retries the pre-order, which now pays
        tap(awaitDialog(LimitDialog.class), "zenvovel_asdk_dialog_right_btn");
        assertEquals(MhhPayActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // The framework stores age 12, and the real-name notifier reports 2.
        assertEquals(12, server.framework.users.get(uid).age);
        awaitResult("realname:2");
        assertEquals("12.00", order(uid, "i6-cp-407a").amount);

        // over a minor's limit: the limit dialog, then onFailed -201
        pay("i6-cp-407b", 68, 1, uid);
        tap(awaitDialog(LimitDialog.class), "zenvovel_asdk_dialog_right_btn");
        awaitResult("pay:failed:i6-cp-407b:-201:支付失败");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void testerPaysInTheAnalogDialogCancelsOrIsRefused() {
        startGame();
        // The uid the game sees, "Z" plus the channel uid; it is made a tester before login.
        String uid = "Z" + server.channel.createAccount("i6tester", "secret123").uid;
        server.framework.testers.add(uid);
        gameLogin();
        Dialog login = latestDialog();
        tap(login, "mhh_dialog_login_type_account");
        type(login, "mhh_dialog_login_account_et", "i6tester");
        type(login, "mhh_dialog_login_pwd_et", "secret123");
        tap(login, "mhh_dialog_login_btn");
        awaitResult("login:success:" + uid);

        pay("i6-cp-t1", 6, 2, uid);
        Dialog analog = awaitDialog(AnalogPayDialog.class);
        // The amount shows with the ￥ sign and two decimals: 6 × 2 = 12.00.
        assertEquals("￥12.00", ((TextView) view(analog, "zenvovel_asdk_dialog_analog_pay_amount_tv")).getText().toString());
        tap(analog, "zenvovel_asdk_dialog_analog_pay_submit_btn");
        tap(awaitDialog(AnalogPaySucDialog.class), "zenvovel_asdk_dialog_analog_pay_sure_btn");
        FrameworkStandIn.Order order = order(uid, "i6-cp-t1");
        awaitResult("pay:success:i6-cp-t1:" + order.orderSn + ":attach-i6-cp-t1");
        assertEquals(2, order.status);
        assertFalse(analog.isShowing());
        // Tester pay never creates a channel order.
        assertFalse(server.channel.requests.contains("api/order"));

        pay("i6-cp-t2", 6, 1, uid);
        tap(awaitDialog(AnalogPayDialog.class), "zenvovel_asdk_dialog_analog_pay_exit_tv");
        awaitResult("pay:cancel:i6-cp-t2");

        // No longer a tester: the dialog still opens, but the submit is refused with 403 and the
        // order stays at status 1.
        server.framework.testers.remove(uid);
        pay("i6-cp-t3", 6, 1, uid);
        tap(awaitDialog(AnalogPayDialog.class), "zenvovel_asdk_dialog_analog_pay_submit_btn");
        awaitResult("pay:failed:i6-cp-t3:403:非测试账号不能模拟支付");
        assertEquals(1, order(uid, "i6-cp-t3").status);
    }

    /**
     * Builds an order with product id "gem" plus the price and a role with the given uid, which is
     * null for the logged-out case. It advances the clock 600 ms, calls pay, then idles the main
     * looper so the resulting dialogs and started activities exist on return.
     */
    private void pay(String cpOrderId, int price, int count, String uid) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderId(cpOrderId);
        order.setProductId("gem" + price);
        order.setProductName("宝石");
        order.setProductPrice(price);
        order.setProductCount(count);
        order.setCurrency("CNY");
        order.setNotifyUrl("http://game.example/notify");
        order.setAttach("attach-" + cpOrderId);
        RoleInfo role = new RoleInfo();
        role.setUserId(uid);
        role.setRoleId("role-1");
        role.setRoleName("勇者");
        role.setRoleLevel("12");
        role.setServerId("s1");
        role.setServerName("一区");
        advance(600);
        ZenvovelUnion.pay(game, order, role);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent awaitStarted() {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps the first
        // non-null one in the one-element array.
        await("an activity started", () -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Dialog awaitDialog(final Class<? extends Dialog> type) {
        // Waits until the latest dialog is of the asked type and is showing.
        await(type.getSimpleName(), () -> type.isInstance(latestDialog()) && latestDialog().isShowing());
        return latestDialog();
    }

    private static FrameworkStandIn.Order order(String uid, String cpOrderId) {
        for (FrameworkStandIn.Order order : server.framework.orders.values()) {
            // Matches the framework order by uid and by the cp_order_id in its pre-order JSON.
            if (order.uid.equals(uid) && cpOrderId.equals(order.preOrder.optString("cp_order_id"))) {
                return order;
            }
        }
        fail("no order " + cpOrderId);
        // fail throws, so this return only satisfies Java's rule that the method must return.
        return null;
    }

    private static SdkPaySuccess paid(String orderSn) {
        for (SdkPaySuccess success : Recorder.paid) {
            if (orderSn.equals(success.getOrder_sn())) {
                return success;
            }
        }
        // null until the poll has reported the order to Recorder.
        return null;
    }

    /**
     * The 18-character ID number: the 17 digits and their ISO 7064 check character.
     */
    private static String idNumber(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Multiplies each of the 17 digits by its weight; sum % 11 then picks a character of the
        // 11-character string. For example, a sum of 25 gives 25 % 11 = 3, the fourth character.
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * weights[i];
        }
        return first17 + "10X98765432".charAt(sum % 11);
    }
}
