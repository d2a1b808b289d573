/*
 * Runs queued Action objects one at a time: addAction links an action to this manager and enqueues
 * it, and doNext starts the head of the queue only when no current action is running.
 */
package com.zenvovel.asdk.mhh.sdk.common;

import com.zenvovel.asdk.mhh.api.Action;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class MhhActionManager {
    private Action now;
    private Queue<Action> queue;

    public MhhActionManager() {
        queue = new LinkedBlockingQueue<Action>();
    }

    public void addAction(Action action) {
        // An action already waiting, or the one currently running, is not queued twice.
        if (queue.contains(action)) {
            return;
        }
        if (now != null && (action == now && now.isRun())) {
            return;
        }
        action.setActionManager(this);
        queue.add(action);
    }

    public void doNext() {
        if (now == null || !now.isRun()) {
            now = queue.poll();
            if (now != null) {
                now.setRun(true);
                now.doAction();
            }
        }
    }
}
