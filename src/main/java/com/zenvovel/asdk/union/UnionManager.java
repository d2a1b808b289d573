/*
 * Forwards game lifecycle and account calls to one channel implementation loaded by reflection
 * when the singleton is built. If no channel was loaded, lifecycle calls return silently and
 * account calls log an error and return a neutral value such as false or null. Around the
 * delegation it adds its own rules: onCreate and onDestroy start and stop order polling, pay and
 * the real-name entry points require a logged-in user, and results go out through NotifierHelper.
 * It also keeps the channel parameters from setParam and a JSON object of extra pre-order values
 * supplied by the game.
 */
package com.zenvovel.asdk.union;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.Toast;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.api.DefaultUnionManager;
import com.zenvovel.asdk.core.plugins.union.api.IUnion;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.union.antiaddiction.limit.HeartbeatTipDialogHelper;
import com.zenvovel.asdk.union.notifier.errorcode.CodeSet;
import com.zenvovel.asdk.union.notifier.errorcode.PayError;
import com.zenvovel.asdk.union.order.OrderQueryManager;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; the holder class creates the instance on first use, which
 * runs the reflective channel lookup in the constructor.
 */
public class UnionManager extends DefaultUnionManager {
    public static UnionManager getInstance() {
        return UnionManagerHolder.instance;
    }

    private static class UnionManagerHolder {
        private static final UnionManager instance = new UnionManager();
    }


    /**
     * Lifecycle hooks in this group only forward to the channel and do nothing when no channel was
     * loaded.
     */
    @Override
    public void onInitApiSuc() {
        if (union == null) return;
        union.onInitApiSuc();
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        if (union == null) return;
        union.onApplicationOnCreate(application);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (union == null) return;
        union.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate(Application application) {
        if (union == null) return;
        union.onTerminate(application);
    }

    @Override
    public void onAttachBaseContext(Context base) {
        if (union == null) return;
        union.onAttachBaseContext(base);
    }

    @Override
    public void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data) {
        if (union == null) return;
        union.onActivityResult(mainActivity, requestCode, resultCode, data);
    }

    /**
     * Set only by onCreate, and only when a channel exists; it stays null before that, and
     * onDestroy does not clear it.
     */
    private Activity activity;
    public Activity getActivity() {
        return activity;
    }

    /**
     * The activity is stored and the channel gets onCreate before order polling starts; with no
     * channel, the activity is not stored and polling is not started.
     */
    @Override
    public void onCreate(Activity mainActivity) {
        if (union == null) return;
        this.activity = mainActivity;
        union.onCreate(mainActivity);

        //启动定时器
        OrderQueryManager.getInstance().start();
    }

    /**
     * The channel is destroyed first, then the heartbeat tip dialog is closed and order polling is
     * stopped, matching the start in onCreate.
     */
    @Override
    public void onDestroy(Activity mainActivity) {
        if (union == null) return;
        union.onDestroy(mainActivity);

        //关闭控件
        HeartbeatTipDialogHelper.getInstance().onDestroy();
        //关闭定时器
        OrderQueryManager.getInstance().stop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (union == null) return;
        union.onNewIntent(intent);
    }

    @Override
    public void onPause(Activity mainActivity) {
        if (union == null) return;
        union.onPause(mainActivity);
    }

    @Override
    public void onStart(Activity mainActivity) {
        if (union == null) return;
        union.onStart(mainActivity);
    }

    @Override
    public void onRestart(Activity activity) {
        if (union == null) return;
        union.onRestart(activity);
    }

    @Override
    public void onResume(Activity mainActivity) {
        if (union == null) return;
        union.onResume(mainActivity);
    }

    @Override
    public void onStop(Activity mainActivity) {
        if (union == null) return;
        union.onStop(mainActivity);
    }

    /**
     * The READ_PHONE_STATE result is checked before the channel sees the permission result, so
     * AppMsgHelper learns of the grant even if the channel call throws.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (union == null) return;

        //检测读取设备的id是否有权限
        checkReadPhoneStatePermission(permissions, grantResults);

        union.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 检测权限结果，android 6.0 上有
     */
    private void checkReadPhoneStatePermission(String[] permissions, int[] grantResults) {
        // Scans for READ_PHONE_STATE and stops at the first granted match; a denied match keeps
        // scanning. Any exception, such as grantResults being shorter than permissions, is logged
        // and swallowed. Example: permissions [CAMERA, READ_PHONE_STATE] with grants [granted,
        // granted] notifies once, at index 1.
        try {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {//读取设备机器码
                    if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                        AppMsgHelper.getInstance().onPermissionReadPhoneStateGranted();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }


    /**
     * Goes through UnionLoginHelper rather than the channel directly so the pull_up_sdk event is
     * sent; freeLogin below does the same with the free-login flag.
     */
    @Override
    public void login(Activity activity){
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用login失败");
            return;
        }

        UnionLoginHelper.login(union, activity, false);
    }

    /**
     * Capability checks return false when no channel is loaded, so callers treat a missing channel
     * as unsupported.
     */
    @Override
    public boolean isSupportFreeLogin() {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用isSupportFreeLogin失败");
            return false;
        }

        return union.isSupportFreeLogin();
    }

    @Override
    public void freeLogin(Activity activity) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用freeLogin失败");
            return;
        }

        UnionLoginHelper.login(union, activity, true);
    }

    @Override
    public void logout(Activity activity) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用logout失败");
            return;
        }

        union.logout(activity);
    }

    @Override
    public void submitRoleInfoByEvent(EventData eventData) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用submitRoleInfoByEvent失败");
            return;
        }

        union.submitRoleInfoByEvent(eventData);
    }

    @Override
    public boolean isSupportExitDialog() {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用isSupportExitDialog失败");
            return false;
        }

        return union.isSupportExitDialog();
    }

    @Override
    public void exit(Activity activity) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用exit失败");
            return;
        }

        union.exit(activity);
    }

    @Override
    public boolean isSupportUserCenter() {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用isSupportUserCenter失败");
            return false;
        }

        return union.isSupportUserCenter();
    }

    @Override
    public void enterUserCenter(Activity activity) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用enterUserCenter失败");
            return;
        }

        union.enterUserCenter(activity);
    }

    /**
     * Login is checked before the channel's pre-pay step: a logged-out user gets onFailed through
     * PayNotifier with the order's cpOrderId and CODE_USER_NOT_LOGIN, whereas a missing channel
     * only logs and sends no pay result.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用pay失败");
            return;
        }

        if(!UserCacheHelper.getInstance().isLogin()) {
            NotifierHelper.getInstance().getPayNotifier().onFailed(
                    orderInfo.getCpOrderId(),
                    PayError.CODE_USER_NOT_LOGIN,
                    "用户未登录");
            return;
        }

        UnionPayHelper.prePay(union, activity, orderInfo, roleInfo);
    }

    @Override
    public boolean isSupportBind() {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用isSupportBind失败");
            return false;
        }

        return union.isSupportBind();
    }

    @Override
    public void bind(int bindType) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用bind失败");
            return;
        }

        union.bind(bindType);
    }

    /**
     * Returns null, not an empty array, when no channel is loaded.
     */
    @Override
    public BindUserInfo[] getBindInfo() {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用getBindInfo失败");
            return null;
        }

        return union.getBindInfo();
    }

    /**
     * Overseas builds always report no real-name support, whatever the channel says;
     * isSupportQueryRealNameInfo below applies the same rule.
     */
    @Override
    public boolean isSupportEnterRealName() {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用isSupportRealName失败");
            return false;
        }

        if(AppParamsHelper.getInstance().isOversea()) {
            LogUtils.printE("海外版不支持实名认证");
            return false;
        }

        return union.isSupportRealName();
    }

    @Override
    public boolean isSupportQueryRealNameInfo() {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用isSupportRealName失败");
            return false;
        }

        if(AppParamsHelper.getInstance().isOversea()) {
            LogUtils.printE("海外版不支持实名认证");
            return false;
        }

        return union.isSupportQueryRealNameInfo();
    }

    /**
     * Gates run in order: channel present, real-name entry supported, then login success already
     * notified; a missing channel only logs, while each later failed gate shows a long toast and
     * stops.
     */
    @Override
    public void enterRealName(Activity activity) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用enterRealName失败");
            return;
        }

        if(!isSupportEnterRealName()) {
            ToastHelper.updateTextOnMainThread("不支持进入实名界面", Toast.LENGTH_LONG);
            return;
        }

        if(!UserCacheHelper.getInstance().isNotifiedLoginSuc()) {
            ToastHelper.updateTextOnMainThread("登录成功后才能进入实名界面", Toast.LENGTH_LONG);
            return;
        }

        union.enterRealName(activity);
    }

    /**
     * Failures after the channel check reach the callback with a CodeSet code when the callback is
     * non-null; with no channel the callback is never called.
     */
    @Override
    public void queryRealNameInfo(QueryRealNameInfoCallback callback) {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，调用queryRealNameInfo失败");
            return;
        }

        if(!isSupportQueryRealNameInfo()) {
            if(callback != null) {
                callback.onFail(CodeSet.QueryRealNameInfo.ZENVOVEL_NOT_SUPPORT, "不支持实名认证查询");
            }
            return;
        }

        if(!UserCacheHelper.getInstance().isNotifiedLoginSuc()) {
            if(callback != null) {
                callback.onFail(CodeSet.QueryRealNameInfo.ZENVOVEL_NOT_LOGIN, "未登录成功，无法查询实名信息");
            }
            return;
        }

        union.queryRealNameInfo(callback);
    }

    /**
     * Null until setParam succeeds, and stays null when no channel was loaded.
     */
    @Override
    public JSONObject getUnionParam() {
        return unionParam;
    }

    /**
     * Sent through NotifierHelper, so with no registered logout or exit notifier the fallback only
     * logs.
     */
    @Override
    public void notifyLogoutSuc() {
        NotifierHelper.getInstance().getLogoutNotifier().onSuccess();
    }

    @Override
    public void notifyExitSuc() {
        NotifierHelper.getInstance().getExitNotifier().onSuccess();
    }

    //================================ 透传游戏的特殊参数 begin =========================================
    private JSONObject preOrderExtra = null;

    /**
     * Returns null both before any put and when the collected object is empty, never an empty JSON
     * string.
     */
    public String getPreOrderExtraStr() {
        if (preOrderExtra != null && preOrderExtra.length() > 0) {
            return preOrderExtra.toString();
        }
        return null;
    }


    /**
     * Merges entries into one object that persists across calls: putting {a:1} then {a:2, b:3}
     * leaves {a:2, b:3}. A key whose put throws JSONException is skipped and the loop goes on; a
     * null or empty map changes nothing.
     */
    public void putPreOrderExtra(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            if (preOrderExtra == null) {
                preOrderExtra = new JSONObject();
            }
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    preOrderExtra.put(key, map.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //================================ 透传游戏的特殊参数 end =========================================




    /**
     * 渠道的入口处
     */
    private IUnion union;
    /**
     * Kept so getUnionParam can return the value given to setParam.
     */
    private JSONObject unionParam;

    /**
     * Loads the channel class by name through its no-argument constructor; if the class is absent
     * or the cast fails, union stays null and every guard in this class takes its no-channel path.
     */
    private UnionManager(){
        try {
            union = (IUnion) Class.forName("com.zenvovel.asdk.sdk.SdkUnion").newInstance();
        } catch (Exception e) {
            LogUtils.printE("联运插件不存在，映射失败");
            e.printStackTrace();
        }
    }


    /**
     * The union-exists flag is set in PluginManager only when a channel is loaded; the parameters
     * are stored before the channel receives them, and the channel's own version name is logged
     * afterwards.
     */
    @Override
    public void setParam(JSONObject unionParam)
    {
        if(union == null) {
            LogUtils.printE("联运渠道不存在，setParam 失败");
            return;
        }
        PluginManager.getInstance().setExistUnion(true);
        this.unionParam = unionParam;
        union.setParam(unionParam);

        LogUtils.printI("Plugin-Union-Vn:" + union.versionName());
    }

    /**
     * Returns this manager's fixed version string, separate from the channel's versionName logged
     * in setParam.
     */
    @Override
    public String versionName()
    {

        return "ZenvovelUnion_2.2.8";
    }
}
