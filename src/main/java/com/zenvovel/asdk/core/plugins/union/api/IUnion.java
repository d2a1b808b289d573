/*
 * Declares everything a channel plug-in provides: configuration, the application and activity
 * lifecycle, login and logout, role reporting, exit, user center, payment, binding and real-name
 * features. DefaultUnion supplies defaults for the lifecycle hooks it overrides, free login and
 * binding, so a channel extending it still has to implement setParam, versionName, onCreate,
 * onRestart, onPause, onDestroy, login, logout, submitRoleInfoByEvent, exit, pay and the
 * user-center and real-name members, including their support checks.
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
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;

import org.json.JSONObject;

/**
 * 联运渠道接口
 * A channel plug-in, loaded by name and driven by UnionManager.
 */
public interface IUnion {
    void setParam(JSONObject param);

    String versionName();

    void onInitApiSuc();

    void onApplicationOnCreate(Application application);

    void onAttachBaseContext(Context base);

    void onConfigurationChanged(Configuration newConfig);

    void onTerminate(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void login(Activity activity);

    boolean isSupportFreeLogin();

    /**
     * DefaultUnion's version only logs and calls login, so a channel that keeps it still logs the
     * user in normally.
     */
    void freeLogin(Activity activity);

    void logout(Activity activity);

    void submitRoleInfoByEvent(EventData eventData);

    boolean isSupportExitDialog();

    void exit(Activity activity);

    boolean isSupportUserCenter();

    void enterUserCenter(Activity activity);

    /**
     * Receives the PreOrderResult alongside the game's order; that class has only getters, so the
     * channel can read its order number, amount and callback info but not change them.
     */
    void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult);

    boolean isSupportBind();

    /**
     * DefaultUnion's version at once passes getBindInfo's empty array to the bind notifier, so
     * callers always get a result even without binding support.
     */
    void bind(int bindType);

    BindUserInfo[] getBindInfo();

    boolean isSupportRealName();

    void enterRealName(Activity activity);

    boolean isSupportQueryRealNameInfo();

    void queryRealNameInfo(QueryRealNameInfoCallback callback);
}
