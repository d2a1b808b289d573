/*
 * Keeps a repeating heartbeat on its own background looper. start posts a task that queues its own
 * next run and then sends the app, channel, init token, device id and uid as a signed POST. The
 * answer may change the delay used for later runs and passes any events to TrackerManager. The
 * interval is written on OkHttp's worker thread and read on the looper thread.
 */
package com.zenvovel.asdk.analytics.control.beat;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器控制信息心跳
 * Beats to the framework server at once and then every interval (60 s unless the server sets
 * one); the server events of each answer go to the trackers' onServerEvent.
 */
public class ControlBeat {
    private static final int DEFAULT_INTERVAL = 60;
    /**
     * Volatile because the answer callback writes it on another thread than the looper that reads
     * it.
     */
    private volatile int interval = DEFAULT_INTERVAL;
    private Handler handler;
    private Runnable runnable;

    private ControlBeat() {
        // The looper thread is started here and never quit, so every beat of the singleton runs on
        // it in turn.
        HandlerThread handlerThread = new HandlerThread("ControlBeatHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static ControlBeat getInstance() {
        return ControlBeatHolder.instance;
    }

    /**
     * Synchronized with stop, and stop runs first, so calling start again replaces the loop rather
     * than adding a second one.
     */
    public synchronized void start() {
        stop();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The next run is queued before beat, using the interval current now. A changed
                // interval therefore applies one cycle late: 60, then an answer of 30, gives beats
                // at 0, 60 and 90 s.
                handler.postDelayed(this, interval * 1000L);
                beat();
            }
        };
        handler.post(runnable);
    }

    public synchronized void stop() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    private void beat() {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", AppParamsHelper.getInstance().getAppId());
            body.put("channel", AppParamsHelper.getInstance().getChannel());
            body.put("init_token", CoreCacheHelper.getInstance().getInit_token());
            body.put("device_id", AppMsgHelper.getInstance().getDeviceId());
            body.put("uid", UserCacheHelper.getInstance().getUid());
        } catch (Exception e) {
            // A failed put is logged and the body goes out with only the fields put before it.
            LogUtils.e("control beat body error", e);
        }
        OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getFrameworkBaseUrl() + "api/controlBeat", body.toString(), NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                // optInt gives 0 for an absent or non-numeric field, so a missing, zero or
                // negative interval resets to 60 rather than keeping the last value: 120 stays
                // 120, -5 becomes 60.
                int newInterval = jsonObject.optInt("interval");
                interval = newInterval <= 0 ? DEFAULT_INTERVAL : newInterval;
                JSONArray events = jsonObject.optJSONArray("events");
                if (events != null && events.length() > 0) {
                    TrackerManager.getInstance().onServerEvent(events);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure leaves the interval unchanged and the loop keeps running.
                LogUtils.d("controlBeat->fail,code=" + code + ",msg=" + msg);
            }
        });
    }

    private static class ControlBeatHolder {
        private static final ControlBeat instance = new ControlBeat();
    }
}
