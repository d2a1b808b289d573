/*
 * Serves each POST by first recording its path, then checking the MD5 sign (sorted params without
 * sign, then key=) against the app key registered for the request's aid, or MhhConstant.SIGNKEY
 * for the two log paths, and only then dispatching on the path; GET requests render HTML pages and
 * are not recorded. Accounts are keyed by account name, and each login adds a fresh UUID token
 * without dropping older ones; the framework handler resolves those tokens through accountOfToken.
 * One counter numbers uids, guest names and order ids. An SMS code is removed once it matches, so
 * it works only once.
 */
package com.zenvovel.asdk.standin;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenvovel.asdk.mhh.api.common.MhhConstant;
import com.zenvovel.asdk.mhh.util.SDKUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the channel server (part of StandInServer): form POSTs under /mhh/api/, signed as
 * SDKUtil.createSign does, answered {"result":0,"data":{..}} or
 * {"result":1,"data":{"errorcode":N,"msg":".."}}; and the channel's web pages.
 */
public class ChannelStandIn implements HttpHandler {
    private static final String TAG = "ChannelStandIn";

    /**
     * The register_model that initV1 answers: 1 normal, 2 visitor.
     */
    public volatile int registerModel = 1;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, Account> tokens = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /**
     * The path of every API request, in order.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> activateLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> loginLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, String> appKeys = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(10000);
    private final Random random = new Random();

    public static class Account {
        public final String uid;
        public final String account;
        public volatile String password;

        Account(String uid, String account, String password) {
            this.uid = uid;
            this.account = account;
            this.password = password;
        }
    }

    public void registerApp(String aid, String appKey) {
        appKeys.put(aid, appKey);
    }

    /**
     * Settings back to their defaults and the logs emptied; accounts, tokens and orders stay.
     */
    void reset() {
        registerModel = 1;
        requests.clear();
        activateLogs.clear();
        loginLogs.clear();
    }

    /**
     * An account made on the channel's side, as its own web registration would.
     */
    public Account createAccount(String name, String password) {
        return create(name, password);
    }

    /**
     * The last SMS code "sent" to this number, as the stand-in logged it.
     */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /**
     * The account that this channel token logs in, or null.
     */
    Account accountOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().substring("/mhh/".length());
            if ("GET".equals(exchange.getRequestMethod())) {
                page(exchange, path, StandInServer.parseQuery(exchange.getRequestURI().getRawQuery()));
                return;
            }
            Map<String, String> params = StandInServer.parseQuery(StandInServer.readBody(exchange));
            requests.add(path);
            StandInServer.sendJson(exchange, 200, answer(path, params, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/mhh/"));
        } catch (Exception e) {
            Log.e(TAG, "handle error", e);
            try {
                StandInServer.send(exchange, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
    }

    private JSONObject answer(String path, Map<String, String> params, String baseUrl) throws Exception {
        boolean logApi = "api/activate_log".equals(path) || "api/login_log".equals(path);
        String key = logApi ? MhhConstant.SIGNKEY : appKeys.get(params.get("aid"));
        if (key == null) {
            return fail(101, "aid无效");
        }
        if (!sign(params, key).equals(params.get("sign"))) {
            return fail(100, "签名错误");
        }
        params.remove("sign");
        switch (path) {
            case "api/initV1":
                return ok(new JSONObject().put("register_model", registerModel));
            case "api/login": {
                Account account = accounts.get(params.get("account"));
                if (account == null || account.password == null || !account.password.equals(params.get("password"))) {
                    return fail(1001, "账号或密码错误");
                }
                return login(account);
            }
            case "api/verifyTokenByNewClient": {
                Account account = accountOfToken(params.get("token"));
                return account == null ? fail(1004, "token已失效") : login(account);
            }
            case "api/defaultaccount": {
                String password = Integer.toString(10000000 + random.nextInt(90000000), 36);
                Account account = create("guest" + sequence.incrementAndGet(), password);
                return ok(new JSONObject().put("account", account.account).put("password", password));
            }
            case "api/user/mobilecode/send": {
                String mobile = params.get("mobile");
                if (!isMobile(mobile)) {
                    return fail(1003, "手机号格式错误");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(mobile, code);
                Log.i(TAG, "SMS code for " + mobile + " (type " + params.get("type") + "): " + code);
                return ok(new JSONObject());
            }
            case "api/mobileQuickLogin": {
                if (!checkSmsCode(params)) {
                    return fail(1002, "验证码错误");
                }
                Account account = accounts.get(params.get("mobile"));
                return login(account != null ? account : create(params.get("mobile"), null));
            }
            case "api/user/mobile/register": {
                if (!checkSmsCode(params)) {
                    return fail(1002, "验证码错误");
                }
                return register(params.get("mobile"), params.get("password"));
            }
            case "api/mailRegister": {
                if (params.get("email") == null || !params.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return fail(1006, "邮箱格式错误");
                }
                return register(params.get("email"), params.get("password"));
            }
            case "api/checkbind":
                return accounts.containsKey(params.get("mobile")) ? ok(new JSONObject()) : fail(1007, "手机号未绑定");
            case "api/order": {
                if (uidAccount(params.get("uid")) == null) {
                    return fail(1008, "用户不存在");
                }
                String orderId = "MO" + sequence.incrementAndGet();
                orders.put(orderId, params);
                return ok(new JSONObject().put("order_id", orderId).put("url", baseUrl + "pay/index?order_id=" + orderId));
            }
            case "api/activate_log":
                activateLogs.add(params);
                return ok(new JSONObject());
            case "api/login_log":
                loginLogs.add(params);
                return ok(new JSONObject());
            default:
                return fail(404, "no such api:" + path);
        }
    }

    private void page(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        switch (path) {
            case "userCenter/index": {
                Account account = accountOfToken(query.get("token"));
                if (account == null) {
                    StandInServer.sendHtml(exchange, "用户中心", "<p>登录已过期</p>" + jsButton("onLoginExpired", "重新登录"));
                    return;
                }
                StandInServer.sendHtml(exchange, "用户中心", "<p>账号：" + account.account + "</p>"
                        + jsButton("onCertification", "实名认证") + jsButton("onSwitchAccount", "切换账号")
                        + jsButton("onPwdChanged", "修改密码") + jsButton("onLogin", "登录")
                        + jsButton("onClose", "关闭"));
                return;
            }
            case "findPwd/index":
                StandInServer.sendHtml(exchange, "找回密码", "<p>请联系客服找回密码。</p>");
                return;
            case "api/privacyTerms":
                StandInServer.sendHtml(exchange, "隐私协议", "<p>隐私协议（" + query.get("mark") + "）</p>");
                return;
            case "api/user/terms":
                StandInServer.sendHtml(exchange, "用户协议", "<p>用户协议（" + query.get("mark") + "）</p>");
                return;
            case "pay/index": {
                Map<String, String> order = orders.get(String.valueOf(query.get("order_id")));
                StandInServer.sendHtml(exchange, "支付", order == null ? "<p>订单不存在</p>"
                        : "<p>" + order.get("pname") + " ￥" + order.get("amount") + "</p><p>测试环境不支持支付</p>");
                return;
            }
            default:
                StandInServer.send(exchange, 404, "text/plain", "not found");
        }
    }

    private static String jsButton(String method, String text) {
        return "<p><button onclick=\"userCenterJsInterface." + method + "()\">" + text + "</button></p>";
    }

    private JSONObject register(String name, String password) throws Exception {
        if (password == null || password.length() < 6 || password.length() > 16) {
            return fail(1006, "密码须为6-16位");
        }
        if (accounts.containsKey(name)) {
            return fail(1005, "账号已存在");
        }
        return login(create(name, password));
    }

    private Account create(String name, String password) {
        Account account = new Account(String.valueOf(sequence.incrementAndGet()), name, password);
        accounts.put(name, account);
        return account;
    }

    private Account uidAccount(String uid) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    /**
     * A new token on every login; earlier ones stay valid.
     */
    private JSONObject login(Account account) throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return ok(new JSONObject().put("account", account.account).put("uid", account.uid).put("token", token)
                .put("expired", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600)));
    }

    private boolean checkSmsCode(Map<String, String> params) {
        String code = smsCodes.get(String.valueOf(params.get("mobile")));
        return code != null && code.equals(params.get("code")) && smsCodes.remove(params.get("mobile")) != null;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return SDKUtil.md5(sb.append("key=").append(key).toString());
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("result", 0).put("data", data);
    }

    private static JSONObject fail(int errorCode, String msg) throws Exception {
        return new JSONObject().put("result", 1).put("data", new JSONObject().put("errorcode", errorCode).put("msg", msg));
    }
}
