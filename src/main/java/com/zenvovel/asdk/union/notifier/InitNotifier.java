package com.zenvovel.asdk.union.notifier;

/**
 * Description: sdk初始化回调接口
 *
 */
public interface InitNotifier {
    /**
     * sdk初始化成功回调
     */
    void onSuccess();

    /**
     * sdk初始化失败回调
     *
     * @param code 错误码
     * @param msg  错误描述信息
     */
    void onFailed(int code, String msg);
}
