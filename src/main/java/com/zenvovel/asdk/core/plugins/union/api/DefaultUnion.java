package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.union.NotifierHelper;

/**
 * Base of a channel plug-in. The lifecycle hooks do nothing unless the channel overrides them; a
 * channel without free login logs in normally, and one without account binding has nothing bound.
 */
public abstract class DefaultUnion implements IUnion {

    @Override
    public void onInitApiSuc() {
    }

    @Override
    public void onApplicationOnCreate(Application application) {
    }

    @Override
    public void onAttachBaseContext(Context base) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onTerminate(Application application) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean isSupportFreeLogin() {
        return false;
    }

    @Override
    public void freeLogin(Activity activity) {
        LogUtils.d("freeLogin is not supported,login");
        login(activity);
    }

    @Override
    public boolean isSupportBind() {
        return false;
    }

    /**
     * Binding is not supported: the game hears the (empty) bind state at once.
     */
    @Override
    public void bind(int bindType) {
        LogUtils.d("bind is not supported,bindType:" + bindType);
        NotifierHelper.getInstance().getBindUserNotifier().onResultBack(getBindInfo());
    }

    @Override
    public BindUserInfo[] getBindInfo() {
        return new BindUserInfo[0];
    }
}
