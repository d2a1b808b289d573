package com.zenvovel.asdk.union.notifier;

/**
 * Description: 切换账号回调接口
 *
 */
public interface SwitchAccountNotifier extends LoginNotifier {
}
