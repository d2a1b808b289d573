/*
 * Declares, as abstract methods only, what the union manager must provide: configuration with a
 * matching getter, the full application and activity lifecycle, account actions, exit, user
 * center, payment, binding and real-name features. It mirrors IUnion closely but not exactly: it
 * adds getUnionParam, notifyLogoutSuc and notifyExitSuc, its pay takes no PreOrderResult, and its
 * real-name support check has a different name. A forwarding implementation therefore has to
 * supply the pre-order result and map the differently named members itself.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;

import org.json.JSONObject;

/**
 * 联运插件管理者
 * The union plug-in that PluginManager loads by name, gives the config's "union" params and
 * drives through the game's lifecycle.
 */
public abstract class DefaultUnionManager {
    /**
     * Takes a JSONObject, unlike DefaultTrackerManager.setParam, which takes a JSONArray.
     */
    public abstract void setParam(JSONObject unionParam);

    /**
     * IUnion has no getter for its params; only the manager exposes them.
     */
    public abstract JSONObject getUnionParam();

    public abstract String versionName();

    public abstract void onInitApiSuc();

    public abstract void onApplicationOnCreate(Application application);

    public abstract void onAttachBaseContext(Context base);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onTerminate(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void login(Activity activity);

    public abstract boolean isSupportFreeLogin();

    public abstract void freeLogin(Activity activity);

    public abstract void logout(Activity activity);

    /**
     * Has no IUnion counterpart, so a channel is never asked to report logout success through this
     * contract.
     */
    public abstract void notifyLogoutSuc();

    public abstract void submitRoleInfoByEvent(EventData eventData);

    public abstract boolean isSupportExitDialog();

    public abstract void exit(Activity activity);

    /**
     * Like notifyLogoutSuc, this exists only on the manager; IUnion declares no exit-success
     * notice.
     */
    public abstract void notifyExitSuc();

    public abstract boolean isSupportUserCenter();

    public abstract void enterUserCenter(Activity activity);

    /**
     * Takes no PreOrderResult, whereas IUnion.pay requires one, so an implementation must obtain
     * one before it calls the channel.
     */
    public abstract void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);

    public abstract boolean isSupportBind();

    public abstract void bind(int bindType);

    public abstract BindUserInfo[] getBindInfo();

    /**
     * Named isSupportEnterRealName here but isSupportRealName in IUnion; a forwarding
     * implementation must call the other name.
     */
    public abstract boolean isSupportEnterRealName();

    public abstract void enterRealName(Activity activity);

    public abstract boolean isSupportQueryRealNameInfo();

    public abstract void queryRealNameInfo(QueryRealNameInfoCallback callback);
}
