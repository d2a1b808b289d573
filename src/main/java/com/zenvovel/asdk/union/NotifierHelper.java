/*
 * Holds one process-wide set of result listeners that SDK code looks up to report init, login,
 * logout, exit, pay, account-switch, bind and real-name outcomes back to the game. The game
 * registers listeners through the setters, most of which wrap the given listener in a matching Imp
 * class before storing it. Except for real-name status, each getter lazily creates and keeps a
 * fallback that only logs an error when nothing was registered, so callers can report results
 * without null checks.
 */
package com.zenvovel.asdk.union;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.UserInfo;
import com.zenvovel.asdk.union.notifier.BindUserNotifier;
import com.zenvovel.asdk.union.notifier.ExitNotifier;
import com.zenvovel.asdk.union.notifier.InitNotifier;
import com.zenvovel.asdk.union.notifier.LoginNotifier;
import com.zenvovel.asdk.union.notifier.LogoutNotifier;
import com.zenvovel.asdk.union.notifier.PayNotifier;
import com.zenvovel.asdk.union.notifier.RealNameStatusNotifier;
import com.zenvovel.asdk.union.notifier.SwitchAccountNotifier;
import com.zenvovel.asdk.union.notifier.imp.ExitNotifierImp;
import com.zenvovel.asdk.union.notifier.imp.InitNotifierImp;
import com.zenvovel.asdk.union.notifier.imp.LoginNotifierImp;
import com.zenvovel.asdk.union.notifier.imp.LogoutNotifierImp;
import com.zenvovel.asdk.union.notifier.imp.PayNotifierImp;
import com.zenvovel.asdk.union.notifier.imp.RealNameStatusNotifierImp;
import com.zenvovel.asdk.union.notifier.imp.SwitchAccountNotifierImp;

/**
 * The private constructor blocks other instances, so getInstance is the only way to reach one.
 */
public class NotifierHelper {
    public static NotifierHelper getInstance() {
        return NotifierHelperHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily,
     * and JVM class initialization makes that creation happen once.
     */
    private static class NotifierHelperHolder {
        private static final NotifierHelper instance = new NotifierHelper();
    }

    private NotifierHelper() {
    }

    /**
     * Each field stays null until its setter runs or its getter installs a logging fallback; a
     * later setter call replaces whatever is there, fallback included.
     */
    private InitNotifier initNotifier = null;
    private LoginNotifier loginNotifier = null;
    private LogoutNotifier logoutNotifier = null;
    private ExitNotifier exitNotifier = null;
    private PayNotifier payNotifier = null;
    private SwitchAccountNotifier switchAccountNotifier = null;
    private BindUserNotifier bindUserNotifier = null;
    private RealNameStatusNotifier realNameChangedNotifier = null;

    /**
     * Stores an InitNotifierImp around the caller's notifier rather than the notifier itself, so
     * getInitNotifier returns the wrapper; returning this lets setter calls be chained.
     */
    public NotifierHelper setInitNotifier(final InitNotifier notifier) {
        this.initNotifier = new InitNotifierImp(notifier);
        return this;
    }

    public NotifierHelper setLoginNotifier(LoginNotifier notifier) {
        this.loginNotifier = new LoginNotifierImp(notifier);
        return this;
    }

    public NotifierHelper setLogoutNotifier(LogoutNotifier notifier){
        this.logoutNotifier = new LogoutNotifierImp(notifier);
        return this;
    }

    public NotifierHelper setExitNotifier(ExitNotifier notifier) {
        this.exitNotifier = new ExitNotifierImp(notifier);
        return this;
    }

    public NotifierHelper setPayNotifier(PayNotifier notifier) {
        this.payNotifier = new PayNotifierImp(notifier);
        return this;
    }

    public NotifierHelper setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        this.switchAccountNotifier = new SwitchAccountNotifierImp(notifier);
        return this;
    }

    /**
     * Unlike the other setters, this one stores the given object directly with no wrapper and
     * returns void, so it cannot sit in a setter chain.
     */
    public void setBindUserNotifier(BindUserNotifier bindUserNotifier) {
        this.bindUserNotifier = bindUserNotifier;
    }

    /**
     * Wraps like the chained setters but returns void; this is the only place the real-name field
     * is ever assigned.
     */
    public void setRealNameChangedNotifier(RealNameStatusNotifier notifier) {
        this.realNameChangedNotifier = new RealNameStatusNotifierImp(notifier);
    }

    /**
     * If no notifier was set, creates a fallback whose callbacks only log an error, saves it in
     * the field and returns it, so repeated calls return the same object until setInitNotifier
     * replaces it.
     */
    public InitNotifier getInitNotifier() {
        if (initNotifier == null) {
            initNotifier = new InitNotifier() {
                @Override
                public void onSuccess() {
                    LogUtils.printE("初始化成功,InitNotifier未设置！");
                }

                @Override
                public void onFailed(int resultCode, String resultMsg) {
                    LogUtils.printE("初始化失败,InitNotifier未设置！");
                }
            };
        }
        return initNotifier;
    }

    /**
     * Same lazy fallback as getInitNotifier; the fallback ignores the UserInfo and error details
     * it receives.
     */
    public LoginNotifier getLoginNotifier() {
        if (loginNotifier == null) {
            loginNotifier = new LoginNotifier() {
                @Override
                public void onSuccess(UserInfo userinfo) {
                    LogUtils.printE("登录成功，LoginNotifier未设置！");
                }

                @Override
                public void onCancel() {
                    LogUtils.printE("登录取消，LoginNotifier未设置！");
                }

                @Override
                public void onFailed(int resultCode, String resultMsg) {
                    LogUtils.printE("登录失败，LoginNotifier未设置！");
                }
            };
        }
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier(){
        if (logoutNotifier == null) {
            logoutNotifier = new LogoutNotifier() {
                @Override
                public void onSuccess() {
                    LogUtils.printE("登出成功，LogoutNotifier未设置！");
                }

                @Override
                public void onFailed(int resultCode, String resultMsg) {
                    LogUtils.printE("登出失败，LogoutNotifier未设置！");
                }
            };
        }
        return logoutNotifier;
    }

    public ExitNotifier getExitNotifier() {
        if (exitNotifier == null) {
            exitNotifier = new ExitNotifier() {
                @Override
                public void onSuccess() {
                    LogUtils.printE("退出成功，ExitNotifier未设置！");
                }

                @Override
                public void onFailed(int resultCode, String resultMsg) {
                    LogUtils.printE("退出失败，ExitNotifier未设置！");
                }
            };
        }
        return exitNotifier;
    }

    /**
     * The pay fallback logs for success, cancel or failure but drops the order ids, so a pay
     * result reported with no PayNotifier registered reaches only the log.
     */
    public PayNotifier getPayNotifier() {
        if (payNotifier == null) {
            payNotifier = new PayNotifier() {
                @Override
                public void onSuccess(String cpOrderId, String sdkOrderId, String extraInfo) {
                    LogUtils.printE("支付成功，PayNotifier未设置！");
                }

                @Override
                public void onCancel(String cpOrderId) {
                    LogUtils.printE("支付取消，PayNotifier未设置！");
                }

                @Override
                public void onFailed(String cpOrderId, int resultCode, String resultMsg) {
                    LogUtils.printE("支付失败，PayNotifier未设置！");
                }
            };
        }
        return payNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        if (switchAccountNotifier == null) {
            switchAccountNotifier = new SwitchAccountNotifier() {

                @Override
                public void onSuccess(UserInfo userinfo) {
                    LogUtils.printE("切换账号成功，SwitchAccountNotifier未设置！");
                }

                @Override
                public void onCancel() {
                    LogUtils.printE("切换账号取消，SwitchAccountNotifier未设置！");
                }

                @Override
                public void onFailed(int resultCode, String resultMsg) {
                    LogUtils.printE("切换账号失败，SwitchAccountNotifier未设置！");
                }
            };
        }
        return switchAccountNotifier;
    }

    /**
     * The fallback logs bind status as unknown and ignores the array passed in.
     */
    public BindUserNotifier getBindUserNotifier() {
        if (bindUserNotifier == null) {
            bindUserNotifier = new BindUserNotifier() {

                @Override
                public void onResultBack(BindUserInfo[] bindUserInfoS) {
                    LogUtils.printE("绑定三方账号状态未知，BindUserNotifier未设置！");
                }
            };
        }
        return bindUserNotifier;
    }

    /**
     * Has no fallback: returns null when setRealNameChangedNotifier was never called, so callers
     * must check before invoking it.
     */
    public RealNameStatusNotifier getRealNameChangedNotifier() {
        return realNameChangedNotifier;
    }
}
