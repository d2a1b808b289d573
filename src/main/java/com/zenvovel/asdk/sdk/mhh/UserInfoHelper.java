/*
 * Holds the logged-in channel user's uid and account in a lazily created singleton, using the
 * holder-class idiom. initUserInfo overwrites both values; the getters return null until it has
 * been called with a non-null user, and a null user leaves the stored values unchanged.
 */
package com.zenvovel.asdk.sdk.mhh;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.mhh.api.entity.MhhUserInfo;

public class UserInfoHelper {
    private String account;
    private String uid;//用户唯一标识ID

    private UserInfoHelper() {

    }

    public static UserInfoHelper getInstance() {
        return UserInfoHelperHolder.instance;
    }

    private static final class UserInfoHelperHolder {
        private static final UserInfoHelper instance = new UserInfoHelper();
    }

    public String getAccount() {
        return account;
    }

    public String getUid() {
        return uid;
    }

    public void initUserInfo(MhhUserInfo mhhUserInfo) {
        if (mhhUserInfo == null) {
            LogUtils.e("墨魂绘账号初始化失败");
            return;
        }
        uid = mhhUserInfo.getUid();
        account = mhhUserInfo.getAccount();
    }
}
