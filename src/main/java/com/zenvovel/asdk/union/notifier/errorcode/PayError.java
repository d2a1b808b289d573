/*
 * Pay precondition code 1000, with its message, for a user who is not logged in.
 */
package com.zenvovel.asdk.union.notifier.errorcode;

/**
 * 错误码
 */
public interface PayError {
    String MSG_USER_NOT_LOGIN = "用户未登录";

    int CODE_USER_NOT_LOGIN = 1000;
}
