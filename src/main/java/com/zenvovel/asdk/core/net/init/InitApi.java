/*
 * Runs the framework init as an AbstractNetApi. request posts the app, sub app, channel, device id
 * and SDK version. A reply with a token stores the token and the server-data-source flag and
 * releases the waiting callbacks; any other outcome fails them with a CodeSet init code. isSuccess
 * reads the cached token, so the token must be saved before notifySuccess.
 */
package com.zenvovel.asdk.core.net.init;

import android.text.TextUtils;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.union.net.UrlHelper;
import com.zenvovel.asdk.union.notifier.errorcode.CodeSet;

import org.json.JSONObject;

/**
 * 框架初始化
 * Succeeded while an init token is cached; CoreCacheHelper.clear (on exit) makes the next caller
 * init again.
 */
public class InitApi extends AbstractNetApi {

    private InitApi() {
    }

    public static InitApi getInstance() {
        return InitApiHolder.instance;
    }

    @Override
    protected boolean isSuccess() {
        // A null or empty token counts as not initialised.
        return !TextUtils.isEmpty(CoreCacheHelper.getInstance().getInit_token());
    }

    @Override
    protected void request() {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", AppParamsHelper.getInstance().getAppId());
            body.put("sub_app_id", AppParamsHelper.getInstance().getSubAppId());
            body.put("channel", AppParamsHelper.getInstance().getChannel());
            body.put("device_id", AppMsgHelper.getInstance().getDeviceId());
            body.put("asdk_version", AppMsgHelper.getInstance().getAsdkVersion());
        } catch (Exception e) {
            // A failed put is only logged; the request still goes out with the fields put so far.
            LogUtils.e("init body error", e);
        }
        OkHttpUtil.postJsonAsyncRsaAuth(UrlHelper.init(), body.toString(), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    // A success reply without data is turned into an init failure.
                    notifyFail(CodeSet.Init.INITRESULT_NULL_ERROR, CodeSet.Init.MSG_INITRESULT_NULL);
                    return;
                }
                String initToken = jsonObject.optString("init_token");
                if (TextUtils.isEmpty(initToken)) {
                    // Without this check, callers would hear of success while isSuccess stayed
                    // false, and the next addCallback would init again.
                    notifyFail(CodeSet.Init.INIT_TOKEN_EMPTY, CodeSet.Init.MSG_INIT_TOKEN_EMPTY);
                    return;
                }
                // Saved before notifySuccess so callbacks, and any addCallback running meanwhile,
                // see the token. optBoolean gives false when the flag is absent.
                CoreCacheHelper.getInstance().saveInitResult(initToken, jsonObject.optBoolean("server_data_source"));
                LogUtils.d("init success");
                notifySuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("init->server->fail,code:" + code + ",msg:" + msg);
                // Every transport and server failure becomes one code; the server's own code is
                // only logged, while its msg is passed on.
                notifyFail(CodeSet.Init.ZENVOVEL_ERROR, msg);
            }
        });
    }

    private static class InitApiHolder {
        private static final InitApi instance = new InitApi();
    }
}
