/*
 * Main-thread task that creates the helper's float view on first use, using UnionManager's current
 * activity. It then makes the view visible and fills it with the given data.
 */
package com.zenvovel.asdk.union.antiaddiction.attempt;

import com.zenvovel.asdk.union.UnionManager;
import com.zenvovel.asdk.union.net.entity.AttemptPlay;

class AttemptPlayShowRunnable implements Runnable {
    final AttemptPlayHelper helper;
    final AttemptPlay data;

    AttemptPlayShowRunnable(AttemptPlayHelper helper, AttemptPlay data) {
        this.helper = helper;
        this.data = data;
    }

    @Override
    public void run() {
        // The view is created only on the first run; later runs reuse it.
        if (helper.attemptPlayFloatView == null) {
            helper.attemptPlayFloatView = new AttemptPlayFloatView(UnionManager.getInstance().getActivity());
        }
        helper.attemptPlayFloatView.show();
        // A null data object leaves the previous tips and button unchanged.
        helper.attemptPlayFloatView.updateData(data);
    }
}
