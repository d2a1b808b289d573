/*
 * Acts as the game in the tests. onCreate registers one notifier for each SDK result kind before
 * handing the activity to PluginManager. Each notifier appends a colon-joined line to results, and
 * the login, switch and logout notifiers also keep user current. Tests then call ZenvovelUnion and
 * wait for the line they expect. Every lifecycle callback calls super first and then the matching
 * PluginManager method.
 */
package com.zenvovel.asdk.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenvovel.asdk.ZenvovelUnion;
import com.zenvovel.asdk.core.plugins.PluginManager;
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

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game's main activity: it sets the SDK's notifiers, writing each result it hears into
 * results, and forwards its lifecycle to PluginManager. The game calls ZenvovelUnion with it.
 */
public class GameActivity extends Activity {
    /**
     * Results are written from SDK callbacks and read by the test thread; the copy-on-write list
     * lets the test iterate while new lines are added. Example: "init:failed:-50:" followed by the
     * message.
     */
    public final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Set on login or switch success and cleared on logout success; volatile so the test thread
     * sees the latest value.
     */
    public volatile UserInfo user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every notifier is set before PluginManager.onCreate, so anything that call starts
        // reports to a listener that is already in place.
        ZenvovelUnion.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                results.add("init:success");
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("init:failed:" + code + ":" + msg);
            }
        });
        ZenvovelUnion.setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
                // The line carries the uid, so a test can match the exact account that logged in.
                results.add("login:success:" + userInfo.getuId());
            }

            @Override
            public void onCancel() {
                results.add("login:cancel");
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("login:failed:" + code + ":" + msg);
            }
        });
        ZenvovelUnion.setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
                results.add("switch:success:" + userInfo.getuId());
            }

            @Override
            public void onCancel() {
                results.add("switch:cancel");
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("switch:failed:" + code + ":" + msg);
            }
        });
        ZenvovelUnion.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // Clearing user here keeps it null after a logout, even though the login notifier
                // set it earlier.
                user = null;
                results.add("logout:success");
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("logout:failed:" + code + ":" + msg);
            }
        });
        ZenvovelUnion.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                results.add("exit:success");
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("exit:failed:" + code + ":" + msg);
            }
        });
        ZenvovelUnion.setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderId, String sdkOrderId, String extraInfo) {
                // For example, order "o1", SDK order "s9" and extra "x" give
                // "pay:success:o1:s9:x"; a null extraInfo prints as "null".
                results.add("pay:success:" + cpOrderId + ":" + sdkOrderId + ":" + extraInfo);
            }

            @Override
            public void onCancel(String cpOrderId) {
                results.add("pay:cancel:" + cpOrderId);
            }

            @Override
            public void onFailed(String cpOrderId, int code, String msg) {
                results.add("pay:failed:" + cpOrderId + ":" + code + ":" + msg);
            }
        });
        ZenvovelUnion.setBindUserNotifier(new BindUserNotifier() {
            @Override
            public void onResultBack(BindUserInfo[] bindUserInfos) {
                // Only the count of bound users is recorded, not their contents.
                results.add("bind:" + bindUserInfos.length);
            }
        });
        ZenvovelUnion.setRealNameStatusNotifier(new RealNameStatusNotifier() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                // optInt gives 0 when status is missing, so a missing status reads as
                // "realname:0".
                results.add("realname:" + jsonObject.optInt("status"));
            }
        });
        // PluginManager is handed this activity last, after every notifier above is in place.
        PluginManager.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginManager.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginManager.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the other callbacks, this one passes only the intent and not the activity.
        PluginManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and data are passed on unchanged, so plug-ins can match
        // their own requests.
        PluginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PluginManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PluginManager.getInstance().onConfigurationChanged(newConfig);
    }
}
