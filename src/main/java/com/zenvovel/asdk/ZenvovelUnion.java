/*
 * Static entry points for the game. The set methods register notifiers with the NotifierHelper
 * singleton. Every other method hands its call straight to the UnionManager singleton, with no
 * checks or state of its own. The isSupport methods let a caller ask whether free login, the user
 * center, the exit dialog, binding, real-name entry or the real-name query is available before
 * calling the matching action.
 */
package com.zenvovel.asdk;

import android.app.Activity;

import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.union.NotifierHelper;
import com.zenvovel.asdk.union.UnionManager;
import com.zenvovel.asdk.union.notifier.BindUserNotifier;
import com.zenvovel.asdk.union.notifier.ExitNotifier;
import com.zenvovel.asdk.union.notifier.InitNotifier;
import com.zenvovel.asdk.union.notifier.LoginNotifier;
import com.zenvovel.asdk.union.notifier.LogoutNotifier;
import com.zenvovel.asdk.union.notifier.PayNotifier;
import com.zenvovel.asdk.union.notifier.RealNameStatusNotifier;
import com.zenvovel.asdk.union.notifier.SwitchAccountNotifier;

public class ZenvovelUnion {
    public static void setInitNotifier(InitNotifier notifier) {
        NotifierHelper.getInstance().setInitNotifier(notifier);
    }

    public static void setLoginNotifier(LoginNotifier notifier) {
        NotifierHelper.getInstance().setLoginNotifier(notifier);
    }

    public static void setLogoutNotifier(LogoutNotifier notifier) {
        NotifierHelper.getInstance().setLogoutNotifier(notifier);
    }

    public static void setExitNotifier(ExitNotifier notifier) {
        NotifierHelper.getInstance().setExitNotifier(notifier);
    }

    public static void setPayNotifier(PayNotifier notifier) {
        NotifierHelper.getInstance().setPayNotifier(notifier);
    }

    public static void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        NotifierHelper.getInstance().setSwitchAccountNotifier(notifier);
    }

    public static void setBindUserNotifier(BindUserNotifier notifier) {
        NotifierHelper.getInstance().setBindUserNotifier(notifier);
    }

    /**
     * Stored through NotifierHelper's setRealNameChangedNotifier; the method names differ, but the
     * argument passed is this same notifier.
     */
    public static void setRealNameStatusNotifier(RealNameStatusNotifier notifier)
    {
        NotifierHelper.getInstance().setRealNameChangedNotifier(notifier);
    }

    public static void login(Activity activity) {
        UnionManager.getInstance().login(activity);
    }

    public static void freeLogin(Activity activity) {
        UnionManager.getInstance().freeLogin(activity);
    }

    /**
     * Pairs with freeLogin. The answer is fetched from UnionManager on every call; nothing is
     * cached in this class.
     */
    public static boolean isSupportFreeLogin() {
        return UnionManager.getInstance().isSupportFreeLogin();
    }

    public static void logout(Activity activity) {
        UnionManager.getInstance().logout(activity);
    }

    public static boolean isSupportUserCenter() {
        return UnionManager.getInstance().isSupportUserCenter();
    }

    public static void enterUserCenter(Activity activity) {
        UnionManager.getInstance().enterUserCenter(activity);
    }

    /**
     * The order and role are forwarded exactly as given, with no validation in this method, so the
     * caller must fill both before paying.
     */
    public static void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        UnionManager.getInstance().pay(activity, orderInfo, roleInfo);
    }

    public static boolean isSupportExitDialog() {
        return UnionManager.getInstance().isSupportExitDialog();
    }

    public static void exit(Activity activity) {
        UnionManager.getInstance().exit(activity);
    }

    public static boolean isSupportBind() {
        return UnionManager.getInstance().isSupportBind();
    }

    /**
     * Unlike login or pay, binding takes no Activity. The type code goes to UnionManager
     * unchanged.
     */
    public static void bind(int bindUserType) {
        UnionManager.getInstance().bind(bindUserType);
    }

    /**
     * Synchronous: the bind info comes back as the return value rather than through a notifier.
     */
    public static BindUserInfo[] getBindInfo() {
        return UnionManager.getInstance().getBindInfo();
    }

    public static boolean isSupportEnterRealName()
    {
        return UnionManager.getInstance().isSupportEnterRealName();
    }

    public static void enterRealName(Activity activity)
    {
        UnionManager.getInstance().enterRealName(activity);
    }

    public static boolean isSupportQueryRealNameInfo()
    {
        return UnionManager.getInstance().isSupportQueryRealNameInfo();
    }

    /**
     * The result goes to the callback passed here, not to any of the notifiers registered through
     * the set methods.
     */
    public static void queryRealNameInfo(QueryRealNameInfoCallback callback)
    {
        UnionManager.getInstance().queryRealNameInfo(callback);
    }
}
