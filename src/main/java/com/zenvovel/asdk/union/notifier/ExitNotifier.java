package com.zenvovel.asdk.union.notifier;

/**
 * Description: 退出游戏回调接口
 *
 */
public interface ExitNotifier {
    /**
     * 退出游戏回调
     */
    void onSuccess();

    /**
     * 退出游戏失败回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFailed(int code, String msg);
}
