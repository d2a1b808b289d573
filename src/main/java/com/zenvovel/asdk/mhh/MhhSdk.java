/*
 * Singleton that a game drives through ISdk. init validates and caches parameters. onCreate stores
 * the Activity and queues a network init step. login queues another init step when none has
 * succeeded, followed by a login step, in a MhhActionManager. Each Action calls complete() to let
 * the manager start the next one, so the login step runs only after the init step has finished,
 * whether it succeeded or failed. showLogin then picks a visitor auto-login, an account dialog or
 * a fast-login dialog from the register model and any stored user, and results reach the game
 * through the callback given to init or through a logging default.
 */
package com.zenvovel.asdk.mhh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvovel.asdk.mhh.api.Action;
import com.zenvovel.asdk.mhh.api.ISdk;
import com.zenvovel.asdk.mhh.api.callback.MhhCallBack;
import com.zenvovel.asdk.mhh.api.callback.MhhDefaultCallback;
import com.zenvovel.asdk.mhh.api.common.MhhAppCache;
import com.zenvovel.asdk.mhh.api.entity.MhhParams;
import com.zenvovel.asdk.mhh.api.entity.MhhPayParams;
import com.zenvovel.asdk.mhh.api.entity.MhhRoleInfo;
import com.zenvovel.asdk.mhh.sdk.common.MhhActionManager;
import com.zenvovel.asdk.mhh.sdk.common.MhhLoadingDialog;
import com.zenvovel.asdk.mhh.sdk.common.MhhModelType;
import com.zenvovel.asdk.mhh.sdk.db.UserDao;
import com.zenvovel.asdk.mhh.sdk.exit.ExitDialog;
import com.zenvovel.asdk.mhh.sdk.login.AccountLoginDialog;
import com.zenvovel.asdk.mhh.sdk.login.FastLoginDialog;
import com.zenvovel.asdk.mhh.sdk.login.MhhLoginHelper;
import com.zenvovel.asdk.mhh.sdk.net.MhhNetHelper;
import com.zenvovel.asdk.mhh.sdk.net.MhhUrlHelper;
import com.zenvovel.asdk.mhh.sdk.net.bundle.LoginBundle;
import com.zenvovel.asdk.mhh.sdk.net.bundle.OrderBundle;
import com.zenvovel.asdk.mhh.sdk.net.callback.InitCallback;
import com.zenvovel.asdk.mhh.sdk.net.callback.OrderCallback;
import com.zenvovel.asdk.mhh.sdk.net.callback.TouristLoginCallback;
import com.zenvovel.asdk.mhh.sdk.user.UserCenterDialog;
import com.zenvovel.asdk.mhh.util.MhhLog;
import com.zenvovel.asdk.mhh.util.MhhToast;
import com.zenvovel.asdk.mhh.util.SDKUtil;

import org.json.JSONObject;

/**
 * sdk
 */
public class MhhSdk implements ISdk {

    /**
     * Created on the first getInstance call and kept for the life of the process; because it holds
     * an Activity, the static-field lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static MhhSdk sInstance;

    /**
     * Set only in onCreate; login, exit and enterUserCenter all use it, so they need onCreate to
     * have run first.
     */
    private Activity activity;
    /**
     * Created anew by every login call and dismissed and cleared by closeLogin.
     */
    private MhhLoadingDialog loadingDialog;
    /**
     * Set by an init call that passes validation; before that, getCallBack fills it with a
     * default, which a later valid init replaces.
     */
    private MhhCallBack callBack;
    /**
     * Second queued step of login: it reads the stored user on whatever thread the manager runs it
     * on, then switches to the UI thread for showLogin. It does not complete itself; closeLogin
     * does.
     */
    private Action loginAction = new Action() {
        @Override
        public void doAction() {
            UserDao.User userInfo = UserDao.getInstance(activity).query();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLogin(userInfo);
                }
            });
        }
    };
    /**
     * Both outcomes call complete(), so a queued login step still runs after a failed init;
     * showLogin checks the init result itself.
     */
    private Action initAction = new Action() {
        @Override
        public void doAction() {
            MhhNetHelper.init(new InitCallback() {
                @Override
                public void initSuccess(JSONObject obj) {
                    getCallBack().onInitSuc();
                    complete();
                }

                @Override
                public void initFailed(int code, String msg) {
                    getCallBack().onInitFail(msg);
                    complete();
                }
            });
        }
    };
    /**
     * Runs queued Actions in order; both onCreate and login add steps and then call doNext.
     */
    private MhhActionManager actionManager = new MhhActionManager();

    private MhhSdk() {

    }

    public static MhhSdk getInstance() {
        if (sInstance == null) {
            sInstance = new MhhSdk();
        }
        return sInstance;
    }

    /**
     * Only validates and stores, and makes no network call. Each failed check reports onInitFail
     * and returns before the callback is stored, so getCallBack still yields the default
     * afterwards. With a null callback the failure can only be logged.
     */
    @Override
    public void init(MhhParams params, MhhCallBack callBack) {
        if (params == null || callBack == null) {
            MhhLog.printE("初始化参数或回调不能为空");
            if (callBack != null) {
                callBack.onInitFail("初始化参数不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(params.getAid())) {
            MhhLog.printE("aid不能为空");
            callBack.onInitFail("初始化参数不能为空");
            return;
        }
        if (TextUtils.isEmpty(params.getKey())) {
            MhhLog.printE("key不能为空");
            callBack.onInitFail("初始化参数不能为空");
            return;
        }
        if (TextUtils.isEmpty(params.getSite())) {
            MhhLog.printE("site不能为空");
            callBack.onInitFail("初始化参数不能为空");
            return;
        }
        this.callBack = callBack;
        MhhAppCache.getInstance().init(params);
    }

    public void setLogDebug(boolean debug) {
        MhhLog.setDebug(debug);
    }

    public void setBaseUrl(String baseUrl) {
        MhhUrlHelper.getInstance().setBaseUrl(baseUrl);
    }

    /**
     * Taps within the isFastClick window are ignored. If init has not succeeded (for example, it
     * failed at onCreate), an init step is queued ahead of the login step, so login retries init
     * first.
     */
    @Override
    public void login() {
        if (SDKUtil.isFastClick()) {
            return;
        }
        loadingDialog = new MhhLoadingDialog(activity);
        loadingDialog.show();
        if (!MhhAppCache.getInstance().isInitSuc()) {
            actionManager.addAction(initAction);
        }
        actionManager.addAction(loginAction);
        actionManager.doNext();
    }

    /**
     * Runs on the UI thread. With no stored account, visitor mode logs in as a tourist and normal
     * mode opens the account dialog. With a stored account, visitor mode logs in without UI and
     * any other mode opens the fast-login dialog.
     */
    private void showLogin(UserDao.User userInfo) {
        // The init step calls complete on failure too, so the init result has to be checked here.
        if (!MhhAppCache.getInstance().isInitSuc()) {
            closeLogin();
            getCallBack().onLoginFail("初始化失败");
            return;
        }
        int model = MhhAppCache.getInstance().getRegisterModel();
        if (TextUtils.isEmpty(userInfo.account)) {
            if (model == MhhModelType.VISITOR) {
                MhhNetHelper.touristLogin(new TouristLoginCallback() {
                    @Override
                    public void onFailure(final int code, final String errorMessage) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MhhLog.d("游客登录失败,code:" + code + ",errorMessage" + errorMessage);
                                // On failure the player only sees a toast; the step and the
                                // loading dialog are still released so the queue can move on.
                                closeLogin();
                                MhhToast.updateTextOnMainThread("登录失败:" + errorMessage, Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final LoginBundle bundle) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Saves the new tourist credentials, then reads them back, so
                                // loginWithNoUi gets the same stored User record a returning
                                // visitor would.
                                MhhLoginHelper.updateDB(bundle.getAccount(), bundle.getPwd());
                                closeLogin();
                                UserDao.User user = UserDao.getInstance(activity).query();
                                MhhLoginHelper.loginWithNoUi(activity, user);
                            }
                        });
                    }
                });
            }
            if (model == MhhModelType.NORMAL) {
                closeLogin();
                new AccountLoginDialog(activity).show();
            }
        } else {
            // The step and the loading dialog are released first, since each branch below either
            // shows its own dialog or logs in without UI.
            closeLogin();
            if (model == MhhModelType.VISITOR) {
                MhhLoginHelper.loginWithNoUi(activity, userInfo);
            } else {
                new FastLoginDialog(activity).show();
            }
        }
    }

    /**
     * Lets the action queue move on and drops the loading dialog. A second call does not advance
     * the queue again, because complete() clears its manager.
     */
    private void closeLogin() {
        loginAction.complete();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Forwards role info to the network helper; a null argument is only logged.
     */
    @Override
    public void setGameRoleInfo(MhhRoleInfo mhhRoleInfo) {
        if (mhhRoleInfo == null) {
            MhhLog.printE("mhhRoleInfo is null,return");
            return;
        }
        MhhNetHelper.onLogin(mhhRoleInfo);
    }

    @Override
    public void logout() {
        if (SDKUtil.isFastClick()) {
            return;
        }
        // Clears the login state in the cache and reports success at once; no server call is made
        // here.
        MhhAppCache.getInstance().logoutSuc();
        getCallBack().onLogoutSuc();
    }

    @Override
    public void pay(MhhPayParams params) {
        if (SDKUtil.isFastClick()) {
            return;
        }
        // Builds an order from the game's pay parameters, with a loading dialog requested from the
        // builder, and hands it to the network helper.
        OrderBundle orderBundle = new OrderBundle.Builder().payParams(params).orderCallback(new OrderCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {

            }

            @Override
            public void onSuccess(String url) {

            }
        }).createLoadingDialog().build();
        MhhNetHelper.order(orderBundle);
    }

    @Override
    public void exit() {
        new ExitDialog(activity).show();
    }

    /**
     * Records the Activity, reports activation and starts the first init step.
     */
    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
        MhhNetHelper.onActivate();
        actionManager.addAction(initAction);
        actionManager.doNext();
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The dialog is created through runOnUiThread on the stored Activity, so the method can be
     * called from another thread.
     */
    @Override
    public void enterUserCenter() {
        final String url = MhhUrlHelper.getInstance().getUserCenter();
        MhhLog.d(url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new UserCenterDialog(activity, url).show();
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Never returns null: when no callback came from init, it creates one MhhDefaultCallback and
     * reuses it.
     */
    public MhhCallBack getCallBack() {
        if (callBack == null) {
            callBack = new MhhDefaultCallback();
        }
        return callBack;
    }
}
