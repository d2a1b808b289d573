package com.zenvovel.asdk.union.notifier;

/**
 * Description: 登出回调接口
 *
 */
public interface LogoutNotifier {
    /**
     * 登出成功回调
     */
    void onSuccess();

    /**
     * 登出失败回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailed(int code, String msg);
}
