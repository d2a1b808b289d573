package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * 绑定的三方账号信息; a channel that supports binding fills it in.
 */
public class BindUserInfo {
}
