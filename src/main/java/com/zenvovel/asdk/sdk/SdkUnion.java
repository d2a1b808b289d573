/*
 * Adapts the union plugin contract to MhhSdk. setParam stores four channel values from JSON, and
 * onCreate later hands them to MhhSdk.init. It also passes a callback that turns MhhSdk's init,
 * login, logout and exit results into NotifierHelper notifications, so setParam has to run before
 * onCreate or init gets null fields. A successful channel login saves the user in UserInfoHelper
 * and then starts server login through LoginHelper. pay and submitRoleInfoByEvent read uid and
 * account back from that singleton, so they depend on an earlier login. Lifecycle, user-center and
 * real-name calls are forwarded to MhhSdk or NetControl.
 */
package com.zenvovel.asdk.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.api.DefaultUnion;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.NumberUtil;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.mhh.MhhSdk;
import com.zenvovel.asdk.mhh.api.callback.MhhCallBack;
import com.zenvovel.asdk.mhh.api.entity.MhhParams;
import com.zenvovel.asdk.mhh.api.entity.MhhPayParams;
import com.zenvovel.asdk.mhh.api.entity.MhhRoleInfo;
import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;
import com.zenvovel.asdk.mhh.util.SDKUtil;
import com.zenvovel.asdk.sdk.mhh.MhhLoginInfo;
import com.zenvovel.asdk.sdk.mhh.UserInfoHelper;
import com.zenvovel.asdk.union.NotifierHelper;
import com.zenvovel.asdk.union.antiaddiction.certification.CertificationHelper;
import com.zenvovel.asdk.union.net.LoginHelper;
import com.zenvovel.asdk.union.net.NetControl;
import com.zenvovel.asdk.union.notifier.errorcode.CodeSet;

import java.util.Map;

import org.json.JSONObject;

/**
 * 魔魂绘渠道适配
 */
public class SdkUnion extends DefaultUnion {
    /**
     * Channel values filled by setParam and read only when onCreate builds the MhhParams for
     * MhhSdk.init.
     */
    private String aid;
    private String site;
    private String key;
    private String channel;

    /**
     * 设置渠道信息
     */
    @Override
    public void setParam(JSONObject param) {
        // optString yields an empty string for a missing key, so absent configuration reaches init
        // as "" rather than null.
        aid = param.optString("AID");
        site = param.optString("SITE");
        key = param.optString("APP_KEY");
        channel = param.optString("CHANNEL");

        String baseUrl = param.optString("SERVER_BASE_URL");
        LogUtils.d("aid:" + aid + ",site:" + site + ",key:" + ",channel:" + channel);
        // A missing or empty SERVER_BASE_URL leaves MhhSdk's base URL unchanged.
        if (!TextUtils.isEmpty(baseUrl)) {
            MhhSdk.getInstance().setBaseUrl(baseUrl);
        }
    }

    //Activity的生命周期方法
    @Override
    public void onCreate(final Activity activity) {

        LogUtils.d("onCreate");
        // Applied before init, so the setting is already in place when init runs.
        MhhSdk.getInstance().setLogDebug(AppParamsHelper.getInstance().isLogDebug());

        //设置魔魂绘用户中心回调
        MhhCallBack callBack = new MhhCallBack() {
            public void onInitSuc() {
                //表示渠道初始化完成
                LogUtils.d("onInitSucc");
                NotifierHelper.getInstance().getInitNotifier().onSuccess();
            }

            public void onInitFail(String desc) {
                //表示渠道初始化失败
                LogUtils.d("onInitFailed,desc" + desc);
                NotifierHelper.getInstance().getInitNotifier().onFailed(CodeSet.Init.CHANNEL_ERROR, desc);
            }

            public void onLoginSuc(MhhUserInfo info) {
                // A null user is reported as a channel login failure, because no uid or token
                // could be sent to the server.
                if (info == null) {
                    LogUtils.d("DGUserInfo is null");
                    NotifierHelper.getInstance().getLoginNotifier().onFailed(CodeSet.Login.CHANNEL_ERROR, "DGUserInfo is null");
                    return;
                }
                //保存用户信息
                UserInfoHelper.getInstance().initUserInfo(info);

                //发起服务端登录
                MhhLoginInfo loginInfo = new MhhLoginInfo(info.getUid(), info.getToken());
                // Login success is not signaled from this callback; only the null-user and
                // onLoginFail paths call the login notifier directly.
                LoginHelper.login(activity, loginInfo);
            }

            public void onLoginFail(String desc) {
                LogUtils.e("onLoginFailed,desc:" + desc);
                //表示渠道登录失败
                NotifierHelper.getInstance().getLoginNotifier().onFailed(CodeSet.Login.CHANNEL_ERROR, desc);
            }

            public void onLogoutSuc() {
                //表示渠道登出完成
                LogUtils.d("onLogoutSucc");
                NotifierHelper.getInstance().getLogoutNotifier().onSuccess();
            }

            public void onLogoutFail() {
                //表示渠道登出失败
                LogUtils.d("onLogoutFailed");
                NotifierHelper.getInstance().getLogoutNotifier().onFailed(CodeSet.Logout.CHANNEL_ERROR, "灵羽渠道登出失败");
            }

            public void onExitSuc() {
                //表示退出sdk
                LogUtils.e("onExitSucc");
                NotifierHelper.getInstance().getExitNotifier().onSuccess();
            }

            // Cancelling sends nothing to the exit notifier, so that notifier only ever hears
            // success from this callback.
            public void onExitCanceled() {
                //表示不退出sdk
                LogUtils.e("onExitCanceled");
            }

            // Pay results are only received here and are not forwarded to any notifier.
            @Override
            public void onPaySuc() {
                //支付成功回调接口
            }

            @Override
            public void onPayFail() {
                //支付失败回调接口
            }

            @Override
            public void onCertification() {
                // Shows the same certification dialog that enterRealName opens for status 0.
                CertificationHelper.getInstance().show("real_name_not_must", null);
            }

            @Override
            public void onEvent(final String eventType, final Map<String, Object> params) {
                //灵羽广告回调接口
                final EventData eventData = new EventData(eventType, eventType);
                eventData.setEventParams(params);

                // The EventData is built on the calling thread, and the analytics report is posted
                // to the main thread.
                HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsHelper.onEvent(eventData);
                    }
                });
            }

            @Override
            public String setVersion() {
                // Supplies MhhSdk with the version string taken from AppMsgHelper.
                return AppMsgHelper.getInstance().getAsdkVersion();
            }
        };
        // init must come before onCreate(activity) so that MhhSdk has its params and callback when
        // the activity starts.
        MhhSdk.getInstance().init(new MhhParams(aid, site, key, channel), callBack);

        MhhSdk.getInstance().onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtils.d("onDestroy");
        MhhSdk.getInstance().onDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.d("onPause");
        MhhSdk.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        // Restart only logs, and nothing is forwarded to MhhSdk.
        LogUtils.d("onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.d("onResume");
        MhhSdk.getInstance().onResume(activity);
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult) {
        LogUtils.d("pay");
        // Combines order, role, logged-in user and pre-order values into a single MhhSdk payment
        // request.
        MhhPayParams params = new MhhPayParams();
        params.setCallbackinfo(orderInfo.getAttach());
        params.setCallbackurl(orderInfo.getNotifyUrl());
        params.setCount(orderInfo.getProductCount());
        // ext carries the server pre-order callback info, while callbackinfo above carries the
        // order's attach value.
        params.setExt(preOrderResult.getCallback_info());
        params.setPname(orderInfo.getProductName());

        params.setRoleid(roleInfo.getRoleId());
        params.setRolename(roleInfo.getRoleName());
        // String concatenation turns the numeric level into text, so level 35 becomes "35".
        params.setRolelevel("" + roleInfo.getRoleLevel());
        // uid and account come from UserInfoHelper and stay null until a channel login has stored
        // a user.
        params.setUid(UserInfoHelper.getInstance().getUid());

        params.setPid(orderInfo.getProductId());//商品Id
        params.setUsername(UserInfoHelper.getInstance().getAccount());

        // The price comes from the server pre-order amount, not from OrderInfo, and is parsed from
        // text, so "6.00" becomes 6.0.
        params.setUnitprice(NumberUtil.parseDouble(preOrderResult.getAmount()));
        params.setZoneid(roleInfo.getServerId());

        params.setCp_order_id(orderInfo.getCpOrderId());
        LogUtils.e("preOrderResult:" + preOrderResult.toString());
        MhhSdk.getInstance().pay(params);
    }

    @Override
    public void exit(Activity activity) {
        LogUtils.d("exit");
        MhhSdk.getInstance().exit();
    }

    @Override
    public boolean isSupportExitDialog() {
        // exit forwards to MhhSdk.exit, and the outcome returns through onExitSuc or
        // onExitCanceled.
        return true;
    }

    @Override
    public void login(Activity activity) {
        LogUtils.d("login");
        MhhSdk.getInstance().login();
    }

    @Override
    public void logout(Activity activity) {
        LogUtils.d("logout");
        MhhSdk.getInstance().logout();
    }

    @Override
    public void submitRoleInfoByEvent(EventData eventData) {
        // Null event data or a null role makes this a logged no-op.
        if (eventData == null) {
            LogUtils.e("eventData is null return");
            return;
        }
        RoleInfo roleInfo = eventData.getRoleInfo();
        if (roleInfo == null) {
            LogUtils.e("roleInfo is null return");
            return;
        }
        String eventType = eventData.getEventType();
        LogUtils.d("eventType = " + eventType);
        // Only registration and enter-game events update MhhSdk's role info; every other event
        // type is ignored.
        if ("game_register".equals(eventType) || "enter_game".equals(eventType)) {
            MhhRoleInfo mhhRoleInfo = new MhhRoleInfo();
            // An empty or null balance is sent as "0".
            mhhRoleInfo.setGold(TextUtils.isEmpty(roleInfo.getBalance1()) ? "0" : roleInfo.getBalance1());
            mhhRoleInfo.setLevel("" + roleInfo.getRoleLevel());
            mhhRoleInfo.setRoleid(roleInfo.getRoleId());

            mhhRoleInfo.setRolename(roleInfo.getRoleName());
            mhhRoleInfo.setZoneName(roleInfo.getServerName());
            mhhRoleInfo.setUid(UserInfoHelper.getInstance().getUid());

            mhhRoleInfo.setZoneId(roleInfo.getServerId());
            mhhRoleInfo.setUsername(UserInfoHelper.getInstance().getAccount());
            MhhSdk.getInstance().setGameRoleInfo(mhhRoleInfo);
            LogUtils.d("type = " + eventType + ",data:" + mhhRoleInfo.toString());
        }
    }

    @Override
    public boolean isSupportUserCenter() {
        return true;
    }

    @Override
    public void enterUserCenter(Activity activity) {
        MhhSdk.getInstance().enterUserCenter();
    }

    @Override
    public boolean isSupportRealName() {
        return true;
    }

    @Override
    public boolean isSupportQueryRealNameInfo() {
        return true;
    }

    @Override
    public void enterRealName(final Activity activity) {
        //快速重复点击时忽略
        if (SDKUtil.isFastClick()) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        //拿实名状态
        NetControl.queryRealNameInfo(new QueryRealNameInfoCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A missing status defaults to -1, which falls through to the unknown-status
                // toast.
                int status = jsonObject.optInt("status", -1);

                // Status 0 opens certification, 1 or 2 opens the user center, and any other value
                // shows a toast.
                if (status == 0) {
                    CertificationHelper.getInstance().show("real_name_not_must", null);
                } else if (status == 1 || status == 2) {
                    // The support check is kept so that an override returning false skips the user
                    // center.
                    if (isSupportUserCenter()) {
                        enterUserCenter(activity);
                    }
                } else {
                    ToastHelper.updateTextOnMainThread("未知的实名状态", Toast.LENGTH_LONG);
                    LogUtils.printE("server return status is illegal");
                }
                // The success path dismisses the dialog only after the branch has run; the failure
                // path dismisses it before showing the toast.
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(int code, String errorMsg) {
                loadingDialog.dismiss();
                ToastHelper.updateTextOnMainThread("" + errorMsg, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void queryRealNameInfo(QueryRealNameInfoCallback callback) {
        // Passes the caller's callback straight through, with no debounce or loading dialog,
        // unlike enterRealName.
        NetControl.queryRealNameInfo(callback);
    }

    @Override
    public String versionName() {
        return "MoHunHuiSDK_2.4.1_R2";
    }
}
