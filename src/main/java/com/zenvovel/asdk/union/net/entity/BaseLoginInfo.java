/*
 * Request base that carries a channel, an app id, a sub app id and an init token, all filled from
 * shared singletons when an instance is constructed. The constructor reads CoreCacheHelper and
 * AppParamsHelper, so both must hold their values before an instance is created. Setters can
 * override any field afterwards.
 */
package com.zenvovel.asdk.union.net.entity;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;

public class BaseLoginInfo {
    private int channel;//渠道号
    private int app_id;//游戏id
    private int sub_app_id;//子游戏id
    private String init_token;

    /**
     * Values are copied once here; later changes in the helpers do not reach an existing instance.
     */
    public BaseLoginInfo() {
        init_token = CoreCacheHelper.getInstance().getInit_token();
        channel = AppParamsHelper.getInstance().getChannel();
        app_id = AppParamsHelper.getInstance().getAppId();
        sub_app_id = AppParamsHelper.getInstance().getSubAppId();
    }


    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getSub_app_id() {
        return sub_app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }


    public String getInit_token() {
        return init_token;
    }

    public void setInit_token(String init_token) {
        this.init_token = init_token;
    }

    @Override
    public String toString() {
        // init_token is left out of the printed form.
        return "BaseLoginInfo{" +
                "channel=" + channel +
                ", app_id=" + app_id +
                ", sub_app_id=" + sub_app_id +
                '}';
    }
}
