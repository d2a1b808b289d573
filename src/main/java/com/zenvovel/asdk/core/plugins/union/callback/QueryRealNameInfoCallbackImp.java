package com.zenvovel.asdk.core.plugins.union.callback;

import com.zenvovel.asdk.core.util.HandlerHelper;

import org.json.JSONObject;

/**
 * Wraps the game's callback, which may be null: results are posted to the main thread, or
 * dropped when there is no callback.
 */
public class QueryRealNameInfoCallbackImp implements QueryRealNameInfoCallback {
    private QueryRealNameInfoCallback callback;

    public QueryRealNameInfoCallbackImp(QueryRealNameInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject jsonObject) {
        if (callback != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(jsonObject);
                }
            });
        }
    }

    @Override
    public void onFail(final int code, final String msg) {
        if (callback != null) {
            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(code, msg);
                }
            });
        }
    }
}
