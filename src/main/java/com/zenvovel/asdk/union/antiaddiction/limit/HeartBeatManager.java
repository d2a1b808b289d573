/*
 * Sends periodic heartbeats on a dedicated background HandlerThread and applies the server's
 * reply. Each reply sets the next interval, may raise an anti-addiction tip through
 * HeartbeatTipDialogHelper on the main thread, and shows or dismisses the attempt-play prompt.
 * start schedules the first beat one interval later, and each run reposts itself before sending,
 * so beats continue until stop removes the runnable. The Heartbeat request and its callback are
 * created on first use and reused, with token and device id refreshed on every beat.
 */
package com.zenvovel.asdk.union.antiaddiction.limit;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.antiaddiction.attempt.AttemptPlayHelper;
import com.zenvovel.asdk.union.net.NetControl;
import com.zenvovel.asdk.union.net.callback.HeartbeatCallback;
import com.zenvovel.asdk.union.net.entity.AttemptPlay;
import com.zenvovel.asdk.union.net.entity.Health;
import com.zenvovel.asdk.union.net.entity.Heartbeat;
import com.zenvovel.asdk.union.net.entity.HeartbeatResult;
import com.zenvovel.asdk.union.utility.UserCacheHelper;

/**
 * 心跳管理类
 * 1.默认间隔60s
 */
public class HeartBeatManager {
    //默认间隔
    private static final int DEFAULT_INTERVAL = 60;
    /**
     * In seconds; multiplied by 1000 when posting, so 60 means a 60,000 ms delay.
     */
    private int interval = DEFAULT_INTERVAL;
    private HandlerThread handlerThread;
    private Handler handler;
    private Runnable runnable;

    Heartbeat heartbeat;
    HeartbeatCallback heartbeatCallback;

    /**
     * The thread starts once for the singleton and stop does not quit it, so later start calls
     * reuse the same looper.
     */
    private HeartBeatManager() {
        handlerThread = new HandlerThread("HeartBeatManagerHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static HeartBeatManager getInstance() {
        return HeartBeatManagerHolder.instance;
    }

    /**
     * 开启
     */
    public void start() {
        // Removing the old runnable first keeps repeated start calls from running two beat loops.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // The repost uses the interval current at this moment, so a new interval from a
                // reply takes effect one beat later. For example, at 60 s with a reply of 30, the
                // beat already queued still fires after 60 s and the one after it after 30 s.
                handler.postDelayed(this, interval * 1000);
                sendHeartbeat();
            }
        };
        handler.postDelayed(runnable, interval * 1000);

    }

    public void stop() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * Affects only posts made after the call; a beat already queued keeps its delay, and any later
     * successful reply overwrites the value.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 发送心跳
     */
    private void sendHeartbeat() {
        if (heartbeat == null) {
            heartbeat = new Heartbeat();
        }
        heartbeat.setSt_token(UserCacheHelper.getInstance().getSt_token());
        heartbeat.setDevice_id(AppMsgHelper.getInstance().getDeviceId());
        if (heartbeatCallback == null) {
            heartbeatCallback = new HeartbeatCallback() {
                @Override
                public void onSuccess(HeartbeatResult heartbeatResult) {
                    interval = heartbeatResult.getInterval();
                    // A zero or negative interval from the server falls back to 60 s, so the loop
                    // never reposts with a zero delay.
                    interval = interval <= 0 ? DEFAULT_INTERVAL : interval;
                    final Health health = heartbeatResult.getHealth();
                    if (health != null) {
                        // The tip is raised only when title, message and at least one button are
                        // present, and the dialog work is posted to the main handler.
                        if (!TextUtils.isEmpty(health.getTitle()) && !TextUtils.isEmpty(health.getMsg_v2()) && health.getButtons_v2() != null && health.getButtons_v2().size() > 0) {
                            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    HeartbeatTipDialogHelper.getInstance().show(health);
                                    LogUtils.d("showLimitDialog,health=" + health);
                                }
                            });
                        }
                    }

                    AttemptPlay attemptPlay = heartbeatResult.getAttempt_play();
                    // Each reply reconciles the attempt-play prompt: shown when the reply carries
                    // one, dismissed when it does not.
                    if (attemptPlay != null) {
                        AttemptPlayHelper.getInstance().show(attemptPlay);
                    } else {
                        AttemptPlayHelper.getInstance().dismiss();
                    }


                }

                @Override
                public void onFail(int code, String msg) {
                    // Failures are only logged; the already-posted next beat still fires.
                    LogUtils.d("sendHeartbeat->fail,code=" + code + ",msg=" + msg);
                }
            };
        }
        NetControl.heartbeat(heartbeat, heartbeatCallback);
    }


    public static final class HeartBeatManagerHolder {
        private static final HeartBeatManager instance = new HeartBeatManager();
    }
}
