/*
 * Wraps each framework endpoint as an asynchronous RSA-authenticated JSON POST through OkHttpUtil.
 * Each request object is serialized with the shared Gson instance, the URL comes from UrlHelper
 * and the auth parameters come from NetHelper. In most methods the listener's onSuccess parses the
 * body into an entity and forwards it to a typed callback. A parse exception there becomes onFail
 * with that endpoint's PARSE_ERROR code from CodeSet, while a server failure passes its code and
 * message through unchanged. Certification, real-name query, logout and order query each handle
 * the response differently, as noted on each.
 */
package com.zenvovel.asdk.union.net;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallbackImp;
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.union.net.callback.CertificationCallback;
import com.zenvovel.asdk.union.net.callback.HeartbeatCallback;
import com.zenvovel.asdk.union.net.callback.LoginCallback;
import com.zenvovel.asdk.union.net.callback.OrderQueryCallback;
import com.zenvovel.asdk.union.net.callback.PreOrderCallback;
import com.zenvovel.asdk.union.net.entity.BaseLoginInfo;
import com.zenvovel.asdk.union.net.entity.Certification;
import com.zenvovel.asdk.union.net.entity.Health;
import com.zenvovel.asdk.union.net.entity.Heartbeat;
import com.zenvovel.asdk.union.net.entity.HeartbeatResult;
import com.zenvovel.asdk.union.net.entity.LoginResult;
import com.zenvovel.asdk.union.net.entity.LogoutInfo;
import com.zenvovel.asdk.union.net.entity.OrderQueryInfo;
import com.zenvovel.asdk.union.net.entity.OrderQueryResult;
import com.zenvovel.asdk.union.net.entity.PreOrder;
import com.zenvovel.asdk.union.net.entity.QueryRealName;
import com.zenvovel.asdk.union.notifier.errorcode.CodeSet;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetControl {

    /**
     * 登录
     *
     * @param loginInfo
     * @param callBack
     */
    public static void login(BaseLoginInfo loginInfo, LoginCallback callBack) {
        // loginInfo is serialized at call time, so every field, including the init token, has to
        // be set before calling.
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.login(), GsonHelper.getGson().toJson(loginInfo), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A null body throws at toString and is reported as a parse error. Fields
                    // absent from the JSON are simply left at their defaults by Gson and do not
                    // count as errors.
                    LoginResult loginResult = GsonHelper.getGson().fromJson(jsonObject.toString(), LoginResult.class);
                    LogUtils.d("request login success");
                    callBack.onSuccess(loginResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    // LoginHelper reuses this same code when it receives a null result.
                    callBack.onFail(CodeSet.Login.ZENVOVEL_PARSE_ERROR, "登录返回数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("login->server->fail,code:" + code + ",msg:" + msg);
                callBack.onFail(code, msg);
            }
        });
    }


    /**
     * 实名认证
     *
     * @param certification
     * @param callBack
     */
    public static void certification(Certification certification, CertificationCallback callBack) {
        // The request shape matches login, but the response is reduced to its "health" object
        // only.
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.certification(), GsonHelper.getGson().toJson(certification), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("request certification success");
                try {
                    LogUtils.d("certification:" + jsonObject);
                    // A null body, or one without "health", throws here, and that case is passed
                    // on as onSuccess(null), not as a failure. Callers must treat null as "no
                    // health data".
                    JSONObject healthJson = jsonObject.getJSONObject("health");
                    Health health = GsonHelper.getGson().fromJson(healthJson.toString(), Health.class);
                    // Only the nested "health" object is parsed; other fields of the response are
                    // ignored.
                    callBack.onSuccess(health);
                } catch (Exception e) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("certification->server->fail,code:" + code + ",msg:" + msg);
                callBack.onFail(code, msg);
            }
        });
    }

    /**
     * 查询实名信息
     */
    public static void queryRealNameInfo(QueryRealNameInfoCallback callBack) {
        // The caller's callback is wrapped, and every result, including failures, goes through
        // callbackImp.
        QueryRealNameInfoCallbackImp callbackImp = new QueryRealNameInfoCallbackImp(callBack);
        QueryRealName queryRealName = new QueryRealName();
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.queryRealNameInfo(), GsonHelper.getGson().toJson(queryRealName), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("request queryRealName success:" + jsonObject);
                // An empty body is reported with ZENVOVEL_DATA_NULL, which keeps it apart from a
                // server failure, where the server's own code is passed on.
                if (jsonObject == null) {
                    callbackImp.onFail(CodeSet.QueryRealNameInfo.ZENVOVEL_DATA_NULL, "实名数据返回为空");
                } else {
                    // The raw JSON is handed over unparsed; turning it into real-name data is left
                    // to callbackImp.
                    callbackImp.onSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("queryRealName->server->fail,code:" + code + ",msg:" + msg);
                callbackImp.onFail(code, msg);
            }
        });
    }

    /**
     * 心跳
     *
     * @param heartbeatCallback
     */
    public static void heartbeat(Heartbeat heartbeat, HeartbeatCallback heartbeatCallback) {
        // Same pattern as login; a body that cannot be parsed into HeartbeatResult fails with the
        // HearBeat parse code.
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.heartbeat(), GsonHelper.getGson().toJson(heartbeat), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    HeartbeatResult heartbeatResult = GsonHelper.getGson().fromJson(jsonObject.toString(), HeartbeatResult.class);
                    LogUtils.d("request heartbeat success");
                    LogUtils.d("heartbeatResult:" + heartbeatResult);
                    heartbeatCallback.onSuccess(heartbeatResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    heartbeatCallback.onFail(CodeSet.HearBeat.ZENVOVEL_PARSE_ERROR, "心跳解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("heartbeat->server->fail,code:" + code + ",msg:" + msg);
                heartbeatCallback.onFail(code, msg);
            }
        });

    }

    /**
     * 登出
     */
    public static void logout() {
        // Fire-and-forget: there is no callback parameter, so callers cannot learn the outcome,
        // and both results are only logged.
        LogoutInfo logoutInfo = new LogoutInfo();
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.logout(), GsonHelper.getGson().toJson(logoutInfo), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("logout->server->suc");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("logout->server->fail,code:" + code + "msg:" + msg);
            }
        });
    }

    /**
     * 预下单
     *
     * @param preOrder
     * @param preOrderCallBack
     */
    public static void preOrder(PreOrder preOrder, PreOrderCallback preOrderCallBack) {
        // Parse failures are reported with the Pay parse code so payment callers can tell them
        // apart from server codes.
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.preOrder(), GsonHelper.getGson().toJson(preOrder), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    LogUtils.d("request pre order success");
                    PreOrderResult preOrderResult = GsonHelper.getGson().fromJson(jsonObject.toString(), PreOrderResult.class);
                    preOrderCallBack.onSuccess(preOrderResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    preOrderCallBack.onFail(CodeSet.Pay.ZENVOVEL_PARSE_ERROR, "预下单返回数据解析失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("preOrder->server->fail,code:" + code + ",msg:" + msg);
                preOrderCallBack.onFail(code, msg);
            }
        });
    }


    /**
     * A missing body and a missing "order_list" both produce an empty list, not a failure. For
     * example, {} and {"order_list":[]} both deliver an empty list to onSuccess.
     */
    public static void orderQuery(OrderQueryInfo orderQueryInfo, OrderQueryCallback orderQueryCallback) {
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.checkOrder(), GsonHelper.getGson().toJson(orderQueryInfo), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    LogUtils.d("orderQuery  success");
                    if (jsonObject == null) {
                        orderQueryCallback.onSuccess(new ArrayList<OrderQueryResult>());
                        LogUtils.w("orderQuery response data is null");
                    } else {
                        // optJSONArray returns null both when the key is absent and when its value
                        // is not an array, so both fall into the empty-list branch.
                        JSONArray orderList = jsonObject.optJSONArray("order_list");
                        if (orderList == null) {
                            orderQueryCallback.onSuccess(new ArrayList<OrderQueryResult>());
                            LogUtils.w("orderQuery response data is null");
                        } else {
                            // The anonymous TypeToken keeps the generic element type, so Gson
                            // builds OrderQueryResult elements rather than generic maps.
                            List<OrderQueryResult> orderQueryResults = GsonHelper.getGson().fromJson(orderList.toString(), new TypeToken<List<OrderQueryResult>>() {
                            }.getType());
                            orderQueryCallback.onSuccess(orderQueryResults);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("orderQuery response ", e);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("orderQuery server->fail,code:" + code + ",msg:" + msg);
            }
        });
    }

}
