package com.zenvovel.asdk.union.antiaddiction.attempt;

import com.zenvovel.asdk.union.net.entity.AttemptPlay;

public class AttemptPlayHelper  {

    /**
     * Package-private so the show and dismiss runnables can reach it; it is created lazily by the
     * show runnable.
     */
    AttemptPlayFloatView attemptPlayFloatView;
    private AttemptPlayHelper() {

    }

    public void show(AttemptPlay data) {

    }

    public void dismiss() {

    }

    public static AttemptPlayHelper getInstance() {
        return AttemptPlayHelperHolder.instance;
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and class
     * initialization keeps that thread-safe.
     */
    private static class AttemptPlayHelperHolder {
        private static final AttemptPlayHelper instance = new AttemptPlayHelper();
    }
}
