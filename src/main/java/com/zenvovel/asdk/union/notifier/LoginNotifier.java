package com.zenvovel.asdk.union.notifier;

import com.zenvovel.asdk.core.plugins.union.entity.UserInfo;

/**
 * Description: 登录回调接口
 *
 */
public interface LoginNotifier {
    /**
     * 登录成功回调
     *
     * @param userInfo 用户信息
     */
    void onSuccess(UserInfo userInfo);

    /**
     * 用户取消登录回调
     */
    void onCancel();

    /**
     * 登录失败回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailed(int code, String msg);
}
