package com.zenvovel.asdk.core.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A framework request that other parts wait on. Callbacks added before it succeeds are queued and
 * called once it answers; one added after it succeeded is called at once.
 */
public abstract class AbstractNetApi {
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean requesting = false;

    /**
     * Queues the callback and starts the request unless one is already running.
     */
    public void addCallback(Callback callback) {
        boolean succeeded;
        synchronized (callbacks) {
            succeeded = isSuccess();
            if (!succeeded) {
                callbacks.add(callback);
                if (requesting) {
                    return;
                }
                requesting = true;
            }
        }
        if (succeeded) {
            callback.onSuccess();
        } else {
            request();
        }
    }

    protected void notifySuccess() {
        List<Callback> waiting;
        synchronized (callbacks) {
            requesting = false;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Callback callback : waiting) {
            callback.onSuccess();
        }
    }

    /**
     * Every waiting callback hears of the failure; only TYPE_FAIL_RETAIN ones stay queued for the
     * next success.
     */
    protected void notifyFail(int code, String msg) {
        List<Callback> waiting;
        synchronized (callbacks) {
            requesting = false;
            waiting = new ArrayList<>(callbacks);
            Iterator<Callback> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().type != Callback.TYPE_FAIL_RETAIN) {
                    iterator.remove();
                }
            }
        }
        for (Callback callback : waiting) {
            callback.onFail(code, msg);
        }
    }

    /**
     * Read under the callbacks' lock, so the answer must be stored before notifySuccess.
     */
    protected abstract boolean isSuccess();

    /**
     * Sends the request; its answer must end in notifySuccess or notifyFail.
     */
    protected abstract void request();

    public static abstract class Callback {
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_FAIL_RETAIN = 1;

        private int type = TYPE_DEFAULT;

        public void setType(int type) {
            this.type = type;
        }

        protected abstract void onSuccess();

        protected abstract void onFail(int code, String msg);
    }
}
