/*
 * Main-thread task that hides the helper's trial-play float view; AttemptPlayHelper posts it only
 * after that view has been created.
 */
package com.zenvovel.asdk.union.antiaddiction.attempt;

import com.zenvovel.asdk.core.log.LogUtils;

class AttemptPlayDismissRunnable implements Runnable {
    final AttemptPlayHelper helper;

    AttemptPlayDismissRunnable(AttemptPlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        LogUtils.d("dismiss");
        // The view is only hidden, not removed, so a later show reuses it.
        helper.attemptPlayFloatView.dismiss();
    }
}
