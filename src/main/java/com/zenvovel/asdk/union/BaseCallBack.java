/*
 * Reports an SDK call's outcome: success, or failure with a code and message.
 */
package com.zenvovel.asdk.union;

/**
 * Description: 调用SDK后的最基本的回调接口
 *
 */
public interface BaseCallBack {
    void onSuccess();
    void onFailed(int resultCode, String resultMsg);
}
