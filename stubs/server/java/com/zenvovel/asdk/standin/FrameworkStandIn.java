/*
 * Checks each POST's SHA256withRSA signature over OkHttpUtil.signContent of the app id, timestamp,
 * nonce and body before recording its path, so refused requests never appear in requests; any GET
 * gets the same terms page. api/init issues init tokens that login and controlBeat require. Login
 * accepts a channel token only if ChannelStandIn.accountOfToken maps it to the uid sent, prefixes
 * that uid with Z and opens a session under a new st_token, which every other path needs. Each
 * heartbeat adds heartbeatInterval seconds to playedSeconds, and that total drives the trial and
 * minor limits that login, heartbeat and preOrder apply. realNameAuth sets the age from ageOf; -1
 * means unverified. Control beats hand over and clear the queued serverEvents.
 */
package com.zenvovel.asdk.standin;

import android.util.Base64;
import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenvovel.asdk.core.net.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the framework server (part of StandInServer): JSON POSTs under /asdk/api/, each
 * signed with the app's RSA key (a bad signature gets HTTP 401), answered
 * {"code":0,"msg":"ok","data":{..}} or {"code":N,"msg":".."}. Logins are checked against the
 * channel stand-in's tokens; real-name, play time, orders and sessions are kept per user.
 */
public class FrameworkStandIn implements HttpHandler {
    private static final String TAG = "FrameworkStandIn";

    // settings a test may change; reset() restores these defaults
    public volatile boolean antiAddiction = false;
    public volatile boolean realNameSkippable = true;
    public volatile int trialSeconds = 3600;
    public volatile int minorDailySeconds = 5400;
    public volatile int heartbeatInterval = 60;
    public volatile boolean serverDataSource = false;

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /**
     * Uids of tester accounts: only the tests add to it.
     */
    public final Set<String> testers = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Server events waiting for the app's next control beat.
     */
    public final List<JSONObject> serverEvents = new CopyOnWriteArrayList<>();
    /**
     * The path of every API request, in order.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Control beats answered: each must carry an init token that api/init gave out.
     */
    public final AtomicInteger controlBeats = new AtomicInteger();
    public final AtomicInteger heartbeats = new AtomicInteger();

    private final ChannelStandIn channel;
    private final Map<String, PublicKey> appKeys = new ConcurrentHashMap<>();
    private final Set<String> initTokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(50000);

    public static class User {
        public final String uid;
        public final String username;
        public volatile String realName;
        public volatile String idCard;
        public volatile int age = -1;
        public volatile int playedSeconds;

        User(String uid, String username) {
            this.uid = uid;
            this.username = username;
        }
    }

    public static class Order {
        public final String orderSn;
        public final String uid;
        public final JSONObject preOrder;
        public final String amount;
        public volatile int status = 1;

        Order(String orderSn, String uid, JSONObject preOrder, String amount) {
            this.orderSn = orderSn;
            this.uid = uid;
            this.preOrder = preOrder;
            this.amount = amount;
        }
    }

    FrameworkStandIn(ChannelStandIn channel) {
        this.channel = channel;
    }

    public void registerApp(int appId, String publicKeyBase64) throws Exception {
        appKeys.put(String.valueOf(appId), KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT))));
    }

    /**
     * Settings back to their defaults, testers and queues emptied; users, sessions and orders stay.
     */
    void reset() {
        antiAddiction = false;
        realNameSkippable = true;
        trialSeconds = 3600;
        minorDailySeconds = 5400;
        heartbeatInterval = 60;
        serverDataSource = false;
        testers.clear();
        requests.clear();
        serverEvents.clear();
        controlBeats.set(0);
        heartbeats.set(0);
    }

    /**
     * Whether this st_token still has a session.
     */
    public boolean hasSession(String stToken) {
        return stToken != null && sessions.containsKey(stToken);
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                StandInServer.sendHtml(exchange, "实名认证条款", "<p>实名认证信息仅用于防沉迷验证。</p>");
                return;
            }
            String body = StandInServer.readBody(exchange);
            if (!verify(exchange, body)) {
                StandInServer.sendJson(exchange, 401, new JSONObject().put("code", 401).put("msg", "签名错误"));
                return;
            }
            String path = exchange.getRequestURI().getPath().substring("/asdk/".length());
            requests.add(path);
            String termsUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/asdk/realNameTerms";
            StandInServer.sendJson(exchange, 200, answer(path, new JSONObject(body), termsUrl));
        } catch (Exception e) {
            Log.e(TAG, "handle error", e);
            try {
                StandInServer.send(exchange, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
    }

    private boolean verify(HttpExchange exchange, String body) throws Exception {
        String appId = exchange.getRequestHeaders().getFirst(OkHttpUtil.HEADER_APP_ID);
        String sign = exchange.getRequestHeaders().getFirst(OkHttpUtil.HEADER_SIGN);
        PublicKey key = appId == null ? null : appKeys.get(appId);
        if (key == null || sign == null) {
            return false;
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update(OkHttpUtil.signContent(Integer.parseInt(appId),
                exchange.getRequestHeaders().getFirst(OkHttpUtil.HEADER_TIMESTAMP),
                exchange.getRequestHeaders().getFirst(OkHttpUtil.HEADER_NONCE), body).getBytes("UTF-8"));
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }

    private JSONObject answer(String path, JSONObject request, String termsUrl) throws Exception {
        switch (path) {
            case "api/init": {
                String initToken = UUID.randomUUID().toString();
                initTokens.add(initToken);
                return ok(new JSONObject().put("init_token", initToken).put("server_data_source", serverDataSource));
            }
            case "api/login":
                return login(request, termsUrl);
            case "api/controlBeat": {
                if (!initTokens.contains(request.optString("init_token"))) {
                    return fail(1002, "init_token无效");
                }
                controlBeats.incrementAndGet();
                JSONArray events = new JSONArray();
                for (JSONObject event : serverEvents) {
                    events.put(event);
                }
                serverEvents.clear();
                return ok(new JSONObject().put("interval", 60).put("events", events));
            }
            default:
                break;
        }
        User user = sessions.get(request.optString("st_token"));
        if (user == null) {
            return fail(1001, "登录已失效");
        }
        switch (path) {
            case "api/logout":
                sessions.remove(request.optString("st_token"));
                return ok(null);
            case "api/heartbeat":
                return heartbeat(user);
            case "api/realNameAuth":
                return realNameAuth(user, request);
            case "api/queryRealNameInfo":
                return ok(new JSONObject().put("status", user.age < 0 ? 0 : user.age >= 18 ? 1 : 2));
            case "api/preOrder":
                return preOrder(user, request);
            case "api/queryOrders":
                return queryOrders(user, request.optJSONArray("order_ids"));
            case "api/pay": {
                Order order = orders.get(request.optString("order_sn"));
                if (!testers.contains(user.uid)) {
                    return fail(403, "非测试账号不能模拟支付");
                }
                if (order == null || !order.uid.equals(user.uid) || !order.amount.equals(request.optString("amount"))) {
                    return fail(404, "订单不存在");
                }
                order.status = 2;
                return ok(null);
            }
            default:
                return fail(404, "no such api:" + path);
        }
    }

    private JSONObject login(JSONObject request, String termsUrl) throws Exception {
        if (!initTokens.contains(request.optString("init_token"))) {
            return fail(1002, "init_token无效");
        }
        ChannelStandIn.Account account = channel.accountOfToken(request.optString("token"));
        if (account == null || !account.uid.equals(request.optString("uid"))) {
            return fail(1003, "渠道登录校验失败");
        }
        String uid = "Z" + account.uid;
        boolean register = !users.containsKey(uid);
        if (register) {
            users.put(uid, new User(uid, account.account));
        }
        User user = users.get(uid);
        String stToken = UUID.randomUUID().toString();
        sessions.put(stToken, user);
        JSONObject data = new JSONObject().put("uid", uid).put("username", user.username)
                .put("st_token", stToken).put("st_token_expires_in", 7200)
                .put("cp_token", "cp-" + UUID.randomUUID()).put("cp_token_expires_in", 7200)
                .put("is_register", register).put("is_tester", testers.contains(uid))
                .put("heartbeat_interval", heartbeatInterval)
                .put("real_name_terms", termsUrl);
        JSONObject health = loginHealth(user);
        return ok(health == null ? data : data.put("health", health));
    }

    /**
     * With anti-addiction on: an unverified user is sent to real-name (skippable while the trial
     * lasts, if skipping is allowed), a minor gets a notice of the time left today, or both exit
     * buttons once it is used up.
     */
    private JSONObject loginHealth(User user) throws Exception {
        if (!antiAddiction || user.age >= 18) {
            return null;
        }
        if (user.age < 0) {
            return realNameHealth(user);
        }
        int left = minorDailySeconds - user.playedSeconds;
        if (left > 0) {
            return health("minor_notice", "健康游戏提示", "您是未成年人，今日还可游戏" + left / 60 + "分钟", button(1, "确定", "confirm"));
        }
        return health("minor_time_out", "健康游戏提示", "您今日的游戏时长已用完", button(0, "切换账号", "logout"), button(1, "退出游戏", "exit_game"));
    }

    private JSONObject realNameHealth(User user) throws Exception {
        boolean skippable = realNameSkippable && user.playedSeconds < trialSeconds;
        return health("real_name", "实名认证", "根据国家规定，游戏用户需要进行实名认证",
                button(1, "立即认证", skippable ? "real_name_not_must" : "real_name_must"));
    }

    /**
     * Each beat counts one interval of play. An unverified user gets the trial's time left, and a
     * logout once the trial is over; a minor gets an exit once today's time is used up.
     */
    private JSONObject heartbeat(User user) throws Exception {
        heartbeats.incrementAndGet();
        user.playedSeconds += heartbeatInterval;
        JSONObject data = new JSONObject().put("interval", heartbeatInterval);
        if (!antiAddiction || user.age >= 18) {
            return ok(data);
        }
        if (user.age < 0) {
            int left = trialSeconds - user.playedSeconds;
            if (realNameSkippable && left > 0) {
                return ok(data.put("attempt_play", new JSONObject().put("tips", "试玩剩余" + (left + 59) / 60 + "分钟")
                        .put("buttons", new JSONArray().put(button(0, "去实名", "real_name_not_must")))));
            }
            return ok(data.put("health", health("trial_over", "试玩结束", "试玩时间已结束，请实名认证后再登录", button(1, "退出登录", "logout"))));
        }
        if (user.playedSeconds >= minorDailySeconds) {
            return ok(data.put("health", health("minor_time_out", "健康游戏提示", "您今日的游戏时长已用完", button(1, "退出游戏", "exit_game"))));
        }
        return ok(data);
    }

    private JSONObject realNameAuth(User user, JSONObject request) throws Exception {
        String name = request.optString("name").trim();
        String idCard = request.optString("id_card").trim().toUpperCase();
        if (name.isEmpty()) {
            return fail(1, "姓名不能为空");
        }
        int age = ageOf(idCard);
        if (age < 0) {
            return fail(2, "身份证号有误");
        }
        user.realName = name;
        user.idCard = idCard;
        user.age = age;
        if (antiAddiction && age < 18) {
            return ok(new JSONObject().put("health", health("minor_notice", "健康游戏提示", "您已完成实名认证，未成年人每日游戏时长受限", button(1, "确定", "confirm"))));
        }
        return ok(null);
    }

    /**
     * An unverified user may not pay while anti-addiction is on; a minor is held to the limits by
     * age: none under 8, 50 a payment under 16, 100 under 18.
     */
    private JSONObject preOrder(User user, JSONObject request) throws Exception {
        int total = request.optInt("product_price") * request.optInt("product_count");
        if (antiAddiction && user.age < 0) {
            return fail(407, realNameHealth(user).toString());
        }
        if (antiAddiction && user.age < 18 && (user.age < 8 || total > (user.age < 16 ? 50 : 100))) {
            return fail(407, health("minor_pay_limit", "充值限制", "根据国家规定，您的单次充值金额超出限制", button(1, "确定", "confirm")).toString());
        }
        String orderSn = "SN" + sequence.incrementAndGet();
        Order order = new Order(orderSn, user.uid, request, total + ".00");
        orders.put(orderSn, order);
        return ok(new JSONObject().put("order_sn", orderSn).put("amount", order.amount)
                .put("callback_info", orderSn + "|" + request.optString("cp_order_id")));
    }

    private JSONObject queryOrders(User user, JSONArray orderIds) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; orderIds != null && i < orderIds.length(); i++) {
            Order order = orders.get(orderIds.optString(i));
            if (order == null || !order.uid.equals(user.uid)) {
                continue;
            }
            JSONObject p = order.preOrder;
            list.put(new JSONObject().put("order_sn", order.orderSn).put("status", order.status)
                    .put("cp_order_id", p.optString("cp_order_id")).put("outer_order_id", order.status == 2 ? "OUT" + order.orderSn : "")
                    .put("product_id", p.optString("product_id")).put("product_name", p.optString("product_name"))
                    .put("product_price", String.valueOf(p.optInt("product_price"))).put("product_count", p.optInt("product_count"))
                    .put("amount", order.amount).put("currency_code", p.optString("currency_code")));
        }
        return ok(new JSONObject().put("order_list", list));
    }

    /**
     * The age that an 18-character ID number gives (birth date at 7-14, ISO 7064 check character),
     * or -1 when the number is not valid.
     */
    static int ageOf(String idCard) {
        if (!idCard.matches("[1-9]\\d{16}[0-9X]")) {
            return -1;
        }
        int sum = 0;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != idCard.charAt(17)) {
            return -1;
        }
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        birth.set(Integer.parseInt(idCard.substring(6, 10)), Integer.parseInt(idCard.substring(10, 12)) - 1, Integer.parseInt(idCard.substring(12, 14)));
        Calendar now = Calendar.getInstance();
        try {
            if (birth.getTimeInMillis() > now.getTimeInMillis()) {
                return -1;
            }
        } catch (IllegalArgumentException e) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        boolean beforeBirthday = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        return beforeBirthday ? age - 1 : age;
    }

    private static JSONObject health(String code, String title, String msg, JSONObject... buttons) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject button : buttons) {
            array.put(button);
        }
        return new JSONObject().put("code", code).put("title", title).put("msg_v2", msg).put("buttons_v2", array);
    }

    private static JSONObject button(int index, String name, String action) throws Exception {
        return new JSONObject().put("index", index).put("name", name).put("action", action);
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        JSONObject answer = new JSONObject().put("code", 0).put("msg", "ok");
        return data == null ? answer : answer.put("data", data);
    }

    private static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
