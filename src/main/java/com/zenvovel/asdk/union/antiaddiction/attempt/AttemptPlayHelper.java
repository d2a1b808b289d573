/*
 * Lazily created singleton that owns the one trial-play float view and moves show and dismiss onto
 * the main thread through small runnables. The view field is package-private so those runnables
 * can create and use it.
 */
package com.zenvovel.asdk.union.antiaddiction.attempt;

import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.union.net.entity.AttemptPlay;

public class AttemptPlayHelper  {

    AttemptPlayFloatView attemptPlayFloatView;
    private AttemptPlayHelper() {

    }

    public void show(AttemptPlay data) {
        HandlerHelper.getInstance().getMainHandler().post(new AttemptPlayShowRunnable(this, data));
    }

    public void dismiss() {
        // Nothing is posted while no view has been created yet.
        if (attemptPlayFloatView != null) {
            HandlerHelper.getInstance().getMainHandler().post(new AttemptPlayDismissRunnable(this));
        }
    }

    public static AttemptPlayHelper getInstance() {
        return AttemptPlayHelperHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class AttemptPlayHelperHolder {
        private static final AttemptPlayHelper instance = new AttemptPlayHelper();
    }
}
