package com.zenvovel.asdk.union.notifier;

import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;

/**
 * Description: 绑定用户回调接口
 *
 */
public interface BindUserNotifier {
    /**
     * 用户绑定结果回调
     *
     * @param bindUserInfos 渠道绑定数据
     */
    void onResultBack(BindUserInfo[] bindUserInfos);
}
