/*
 * Each server call is a static method that builds a parameter map, signs it with
 * SDKUtil.createSign, and posts it through UrlHttpUtil to an address taken from MhhUrlHelper.
 * Replies arrive in a CallBackString. Most handlers treat a top-level "result" of 0 as success; on
 * other values they read "errorcode" and "msg" from the nested "data" string. Outcomes go back
 * through the callback or bundle passed in, and the login-style calls hand the raw body to
 * MhhLoginHelper.parseUserData. Analytics events are fired through MhhEventUtils around init and
 * most login attempts.
 */
package com.zenvovel.asdk.mhh.sdk.net;

import android.content.Intent;
import android.text.TextUtils;

import com.zenvovel.asdk.mhh.MhhSdk;
import com.zenvovel.asdk.mhh.api.common.MhhAppCache;
import com.zenvovel.asdk.mhh.api.entity.MhhRoleInfo;
import com.zenvovel.asdk.mhh.sdk.common.MhhLoadingDialog;
import com.zenvovel.asdk.mhh.sdk.login.MhhLoginHelper;
import com.zenvovel.asdk.mhh.sdk.net.bundle.CheckBindPhoneBundle;
import com.zenvovel.asdk.mhh.sdk.net.bundle.LoginBundle;
import com.zenvovel.asdk.mhh.sdk.net.bundle.OrderBundle;
import com.zenvovel.asdk.mhh.sdk.net.bundle.SmsCodeBundle;
import com.zenvovel.asdk.mhh.sdk.net.callback.InitCallback;
import com.zenvovel.asdk.mhh.sdk.net.callback.TouristLoginCallback;
import com.zenvovel.asdk.mhh.sdk.net.http.CallBackUtil;
import com.zenvovel.asdk.mhh.sdk.net.http.UrlHttpUtil;
import com.zenvovel.asdk.mhh.sdk.pay.MhhPayActivity;
import com.zenvovel.asdk.mhh.util.CommonParams;
import com.zenvovel.asdk.mhh.util.MhhEventUtils;
import com.zenvovel.asdk.mhh.util.MhhLog;
import com.zenvovel.asdk.mhh.util.SDKUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static request methods; any per-call state, such as a loading dialog, lives
 * in the callback or bundle object passed in.
 */
public class MhhNetHelper {

    //登录模块
    //初始化接口
    public static void init(final InitCallback callback) {
        //log事件
        MhhEventUtils.fireEvent("mhh_init", null);

        // The signature is computed over the map before "sign" itself is added, so it covers
        // exactly the fields present at that moment; a field put into the map after signing would
        // travel unsigned.
        HashMap<String, String> map = CommonParams.getInitInfo(MhhSdk.getInstance().getActivity());
        // The "SDK" argument selects the signing mode used by the business calls, while the two
        // log uploads at the end pass "LOG".
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);

        UrlHttpUtil.post(MhhUrlHelper.getInstance().getInitUrl(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                //log事件
                MhhEventUtils.fireEvent("mhh_init_failed", new HashMap<String, Object>() {{
                    put("code", code);
                    put("msg", errorMessage);
                }});
                // Transport failures pass the HTTP layer's own code and message straight to the
                // caller, unlike server-side errors, whose code comes from the body.
                callback.initFailed(code, errorMessage);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // "data" is read as a string and parsed again, so a missing or non-object
                    // "data" throws JSONException even when result is 0 and ends in the -99
                    // branch.
                    JSONObject dataObj = new JSONObject(responseObj.optString("data"));
                    // optInt falls back to 0 when "result" is absent or not numeric, and 0 is the
                    // value taken as success.
                    int result = responseObj.optInt("result");
                    if (result == 0) {
                        //log事件
                        MhhEventUtils.fireEvent("mhh_init_success", null);
                        // The app cache is filled before initSuccess runs, so code inside that
                        // callback can already read the cached init data.
                        MhhAppCache.getInstance().initSuc(dataObj);
                        callback.initSuccess(dataObj);
                    } else {
                        // On a non-zero result, the error code and message come from inside
                        // "data", not from the top level of the body.
                        int errorCode = dataObj.optInt("errorcode");
                        String msg = dataObj.optString("msg");
                        //log事件
                        MhhEventUtils.fireEvent("mhh_init_failed", new HashMap<String, Object>() {{
                            put("code", errorCode);
                            put("msg", msg);
                        }});
                        callback.initFailed(errorCode, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // -99 is the code these handlers use for a body that cannot be parsed.
                    callback.initFailed(-99, "初始化失败，数据解析失败");
                }
            }
        });
    }

    //游客登录
    public static void touristLogin(final TouristLoginCallback callback) {
        //log事件
        MhhEventUtils.fireEvent("mhh_login", null);

        // The dialog is shown before the request goes out and is dismissed on both the failure
        // path and the response path.
        final MhhLoadingDialog loadingDialog = new MhhLoadingDialog(MhhSdk.getInstance().getActivity());
        loadingDialog.show();
        // This uses the device-info parameter set, as the login and registration calls do, with no
        // credentials added.
        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);
        UrlHttpUtil.post(MhhUrlHelper.getInstance().getTouristLogin(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                //log事件
                MhhEventUtils.fireEvent("mhh_login_failed", new HashMap<String, Object>() {{
                    put("code", code);
                    put("msg", errorMessage);
                }});
                // On this path the caller is notified before the dialog closes, while the response
                // path closes the dialog first.
                callback.onFailure(code, errorMessage);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {

                // The dialog is dismissed before parsing, so it also closes when the body turns
                // out to be unparseable.
                loadingDialog.dismiss();
                try {
                    JSONObject responseObj = new JSONObject(response);
                    JSONObject dataObj = new JSONObject(responseObj.optString("data"));
                    int result = responseObj.optInt("result");
                    if (result == 0) {
                        String account = dataObj.optString("account");
                        String password = dataObj.optString("password");
                        // The server-issued account and password are only wrapped into a
                        // LoginBundle for the caller; no login request is made here.
                        LoginBundle bundle = new LoginBundle.Builder()
                                .account(account)
                                .pwd(password)
                                .build();

                        callback.onSuccess(bundle);
                    } else {
                        int errorCode = dataObj.optInt("errorcode");
                        String msg = dataObj.optString("msg");
                        //log事件
                        MhhEventUtils.fireEvent("mhh_login_failed", new HashMap<String, Object>() {{
                            put("code", errorCode);
                            put("msg", msg);
                        }});
                        callback.onFailure(errorCode, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failure here reports code 1, not the -99 used by the other handlers in
                    // this class.
                    callback.onFailure(1, "登录失败:数据解析失败");
                }
            }

        });
    }

    //login接口带弹出loadingdialog
    public static void loginWithLoading(final LoginBundle bundle) {
        //log事件
        MhhEventUtils.fireEvent("mhh_login", null);

        // The bundle owns its loading dialog; login and the other bundle-based calls close it
        // through bundle.dismiss() when their request ends.
        bundle.createLoadingDialog();
        login(bundle);
    }

    //通过token验证登录
    public static void verifyToken(final LoginBundle bundle) {

        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        // The bundle's token is the only credential added; it is placed in the map before signing
        // so the signature covers it.
        map.put("token", bundle.getToken());
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);
        UrlHttpUtil.post(MhhUrlHelper.getInstance().getVerifyToken(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MhhLog.d("code:" + code + ",msg:" + errorMessage);
                // Failure is reported to the bundle before its dialog is dismissed.
                bundle.onFailure(code, errorMessage);
                bundle.dismiss();
            }

            @Override
            public void onResponse(String response) {
                MhhLog.d(response);
                // Parsing the user record and raising success or failure on the bundle are left to
                // MhhLoginHelper.parseUserData; this handler only logs the raw body and closes the
                // dialog.
                MhhLoginHelper.parseUserData(response, bundle);
                bundle.dismiss();
            }
        });
    }


    //账号密码登录
    public static void login(final LoginBundle bundle) {

        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        // Account and password are added before signing, so both are covered by the signature.
        map.put("account", bundle.getAccount());
        map.put("password", bundle.getPwd());
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);
        UrlHttpUtil.post(MhhUrlHelper.getInstance().getLogin(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MhhLog.d("code:" + code + ",msg:" + errorMessage);
                //log事件
                MhhEventUtils.fireEvent("mhh_login_failed", new HashMap<String, Object>() {{
                    put("code", code);
                    put("msg", errorMessage);
                }});
                bundle.onFailure(code, errorMessage);
                bundle.dismiss();
            }

            @Override
            public void onResponse(String response) {
                MhhLog.d(response);
                MhhLoginHelper.parseUserData(response, bundle);
                bundle.dismiss();
            }
        });
    }

    //短信校验登录
    public static void smsLogin(final LoginBundle bundle) {
        //log事件
        MhhEventUtils.fireEvent("mhh_login", null);

        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        // For SMS login, the bundle's account field carries the mobile number, and the code
        // obtained through sendSmsCode goes under "code".
        map.put("mobile", bundle.getAccount());
        map.put("code", bundle.getSmsCode());
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);

        UrlHttpUtil.post(MhhUrlHelper.getInstance().getSmsLogin(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MhhLog.d("code:" + code + ",msg:" + errorMessage);
                //log事件
                MhhEventUtils.fireEvent("mhh_login_failed", new HashMap<String, Object>() {{
                    put("code", code);
                    put("msg", errorMessage);
                }});
                bundle.onFailure(code, errorMessage);
                bundle.dismiss();
            }

            @Override
            public void onResponse(String response) {

                // Unlike login and verifyToken, this handler does not log the raw body before
                // parsing it.
                MhhLoginHelper.parseUserData(response, bundle);
                bundle.dismiss();
            }
        });
    }

    //发送短信验证码
    public static void sendSmsCode(final SmsCodeBundle smsCodeBundle) {

        // This uses the base parameter set rather than the device-info map that the login calls
        // send.
        HashMap<String, String> map = CommonParams.getBaseParams();
        map.put("mobile", smsCodeBundle.getPhone());
        // The type is passed through exactly as the bundle supplies it; this method does not check
        // its value.
        map.put("type", smsCodeBundle.getType());
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);

        UrlHttpUtil.post(MhhUrlHelper.getInstance().getSendSmsCode(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                // No analytics event is fired on either path of this request.
                smsCodeBundle.onFail(code, errorMessage);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    int result = responseObj.optInt("result");
                    if (result == 0) {
                        //获取短信成功
                        smsCodeBundle.onSuccess();

                    } else {
                        //获取短信失败，失败信息在data中
                        JSONObject dataObj = new JSONObject(responseObj.optString("data"));
                        // Unlike init, "data" is parsed only on failure, so a success body needs
                        // no "data" field.
                        int errorcode = dataObj.optInt("errorcode");
                        String msg = dataObj.optString("msg");
                        smsCodeBundle.onFail(errorcode, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The same -99 code as the other handlers marks a body that cannot be parsed.
                    smsCodeBundle.onFail(-99, "获取短信验证码失败，数据解析失败");
                }
            }
        });


    }

    //判断手机号是否绑定
    public static void checkBindPhone(final CheckBindPhoneBundle bundle) {

        HashMap<String, String> map = CommonParams.getBaseParams();
        map.put("mobile", bundle.getPhone());
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);

        UrlHttpUtil.post(MhhUrlHelper.getInstance().getCheckBindPhone(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                // Transport failures and server errors both reach the bundle through onFail, told
                // apart only by the code value.
                bundle.onFail(code, errorMessage);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.optInt("result") == 0) {
                        // onSuccess carries no payload, so the bundle learns the outcome from the
                        // result code alone.
                        bundle.onSuccess();

                    } else {
                        JSONObject dataObject = new JSONObject(responseObject.optString("data"));
                        int code = dataObject.optInt("errorcode");
                        String msg = dataObject.optString("msg");
                        bundle.onFail(code, msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parse-failure message reuses the same text as sendSmsCode's.
                    bundle.onFail(-99, "获取短信验证码失败，数据解析失败");
                }
            }
        });
    }


    //手机号注册
    public static void phoneRegister(final LoginBundle bundle) {
        //log事件
        MhhEventUtils.fireEvent("mhh_login", null);

        // Registration sends mobile, SMS code and password in one request, and a successful reply
        // is handled exactly like a login, through parseUserData.
        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        map.put("mobile", bundle.getAccount());
        map.put("code", bundle.getSmsCode());
        map.put("password", bundle.getPwd());
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);

        UrlHttpUtil.post(MhhUrlHelper.getInstance().getPhoneRegister(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MhhLog.d("code:" + code + ",msg:" + errorMessage);
                //log事件
                MhhEventUtils.fireEvent("mhh_login_failed", new HashMap<String, Object>() {{
                    put("code", code);
                    put("msg", errorMessage);
                }});
                bundle.onFailure(code, errorMessage);
                bundle.dismiss();
            }

            @Override
            public void onResponse(String response) {
                MhhLoginHelper.parseUserData(response, bundle);
                bundle.dismiss();
            }
        });
    }

    //邮箱注册
    public static void emailRegister(final LoginBundle bundle) {
        //log事件
        MhhEventUtils.fireEvent("mhh_login", null);

        // Email registration adds only email and password; no verification code is sent.
        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        map.put("email", bundle.getAccount());
        map.put("password", bundle.getPwd());

        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);

        UrlHttpUtil.post(MhhUrlHelper.getInstance().getEmailRegister(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MhhLog.d("code:" + code + ",msg:" + errorMessage);
                //log事件
                MhhEventUtils.fireEvent("mhh_login_failed", new HashMap<String, Object>() {{
                    put("code", code);
                    put("msg", errorMessage);
                }});
                bundle.onFailure(code, errorMessage);
                bundle.dismiss();
            }

            @Override
            public void onResponse(String response) {
                MhhLoginHelper.parseUserData(response, bundle);
                bundle.dismiss();
            }
        });
    }


    //支付模块
    public static void order(final OrderBundle bundle) {

        // Pay fields are copied into the server's names: the unit price goes out as "amount", the
        // count as "gold" and the zone id as "sid". Numeric values are turned into strings by
        // appending "".
        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        map.put("uid", bundle.getPayParams().getUid());
        map.put("username", bundle.getPayParams().getUsername());
        map.put("pname", bundle.getPayParams().getPname());
        map.put("cp_order_id", bundle.getPayParams().getCp_order_id());
        map.put("amount", bundle.getPayParams().getUnitprice() + "");
        map.put("roleid", bundle.getPayParams().getRoleid());
        map.put("rolename", bundle.getPayParams().getRolename());
        map.put("sid", bundle.getPayParams().getZoneid());
        map.put("gold", bundle.getPayParams().getCount() + "");
        map.put("level", bundle.getPayParams().getRolelevel());
        map.put("pid", bundle.getPayParams().getPid());
        map.put("ext", bundle.getPayParams().getExt());
        // Every order field, including "ext", is in the map before signing, so all of them are
        // covered by the signature.
        String signStr = SDKUtil.createSign(map, "SDK");
        map.put("sign", signStr);
        UrlHttpUtil.post(MhhUrlHelper.getInstance().getOrder(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {

                bundle.onFailure(code, errorMessage);
                bundle.dismiss();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // Here "result" is compared as text; optString turns a numeric 0 into "0", so
                    // both a number and a string 0 count as success.
                    if ("0".equals(responseObj.optString("result"))) {
                        JSONObject payJson = new JSONObject(responseObj.optString("data"));
                        // The suffix is appended as plain text; for example, a returned
                        // ".../pay?id=1" becomes ".../pay?id=1&os=android".
                        String url = payJson.optString("url") + "&os=android";
                        // On success the pay page opens in MhhPayActivity; the bundle's onFailure
                        // is not called, and it only has its dialog dismissed below.
                        Intent intent = new Intent(MhhSdk.getInstance().getActivity(), MhhPayActivity.class);
                        intent.putExtra("url", url);
                        MhhSdk.getInstance().getActivity().startActivity(intent);


                    } else {

                        JSONObject dataObj = new JSONObject(responseObj.optString("data"));
                        int errorCode = dataObj.optInt("errorcode");
                        String msg = dataObj.optString("msg");
                        bundle.onFailure(errorCode, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.onFailure(-99, "数据解析是失败");
                }

                // Dismissal runs after every response path: success, server error or exception.
                bundle.dismiss();

            }
        });
    }


    /**
     * Posts device activation to the log endpoint, signed in "LOG" mode; the outcome is only
     * written to the log and never returned to a caller.
     */
    public static void onActivate() {
        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        String signStr = SDKUtil.createSign(map, "LOG");
        map.put("sign", signStr);

        UrlHttpUtil.post(MhhUrlHelper.getInstance().getActivateLog(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {

                MhhLog.printD("ACTIVATE_LOG onFailure = " + errorMessage);

            }

            @Override
            public void onResponse(String response) {

                MhhLog.d("ACTIVATE_LOG response = " + response);
                try {
                    // A parse failure here is caught by the broad Exception handler and only
                    // printed.
                    JSONObject responseObj = new JSONObject(response);
                    int result = responseObj.optInt("result");//返回值
                    if (result == 0) {
                        MhhLog.d("ACTIVATE_LOG SUCCESS");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uploads the role's zone, ids, level and gold after game login, signed in "LOG" mode; like
     * onActivate, it has no callback, and results only reach the log.
     */
    public static void onLogin(MhhRoleInfo roleInfo) {

        HashMap<String, String> map = CommonParams.getCommonDeviceInfo(MhhSdk.getInstance().getActivity());
        map.put("sid", roleInfo.getZoneId());//区服id
        map.put("sname", roleInfo.getZoneName());//区服名称
        map.put("uid", roleInfo.getUid());//平台登录返回uid
        map.put("roleid", roleInfo.getRoleid());//角色id
        map.put("rolename", roleInfo.getRolename());//角色名称
        map.put("level", roleInfo.getLevel());//角色级别
        map.put("gold", roleInfo.getGold()); //角色元宝数
        // An empty username is only logged; the request is still sent with that value.
        if (TextUtils.isEmpty(roleInfo.getUsername())) {
            MhhLog.d("username is empty");
        }
        map.put("username", roleInfo.getUsername());//平台登录返回的用户名
        String signStr = SDKUtil.createSign(map, "LOG");
        map.put("sign", signStr);

        // Only JSONException is caught in this handler, whereas onActivate catches any Exception.
        UrlHttpUtil.post(MhhUrlHelper.getInstance().getLoginLog(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String errorMessage) {
                MhhLog.printD("GAME_LOGIN_LOG onFailure = " + errorMessage);

            }

            @Override
            public void onResponse(String response) {

                MhhLog.printD("GAME_LOGIN_LOG response = " + response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    int result = responseObj.optInt("result");//返回值
                    if (result == 0) {
                        MhhLog.printD("GAME_LOGIN_LOG SUCCESS");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
