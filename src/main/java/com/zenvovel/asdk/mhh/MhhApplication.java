/*
 * Application subclass that, at process start, sets up the resource and toast helpers with the app
 * context and then initialises the two user databases.
 */
package com.zenvovel.asdk.mhh;

import android.app.Application;

import com.zenvovel.asdk.mhh.sdk.db.UserDao;
import com.zenvovel.asdk.mhh.sdk.db.UserListDao;
import com.zenvovel.asdk.mhh.util.MhhResUtil;
import com.zenvovel.asdk.mhh.util.MhhToast;

/**
 * sdk application
 */

public class MhhApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MhhResUtil.init(this);
        MhhToast.init(this);
        initDataBases();
    }

    /**
     * The logged-in user store and the user list store are both opened here, once per process.
     */
    private void initDataBases() {
        UserDao.getInstance(this).init();
        UserListDao.getInstance(this).init();
    }
}
