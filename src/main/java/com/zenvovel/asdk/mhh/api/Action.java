/*
 * Base for one queued step: subclasses do their work in doAction and call complete, which clears
 * the running flag and, if a manager is attached, asks it once for the next step and then detaches
 * it.
 */
package com.zenvovel.asdk.mhh.api;

import com.zenvovel.asdk.mhh.sdk.common.MhhActionManager;

/**
 * 请求执行步骤
 */
public abstract class Action {
    private boolean isRun;
    private MhhActionManager actionManager;

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean run) {
        isRun = run;
    }

    public void setActionManager(MhhActionManager actionManager) {
        this.actionManager = actionManager;
    }

    public abstract void doAction();


    public void complete() {
        isRun = false;
        if (actionManager != null) {
            actionManager.doNext();
            actionManager = null;
        }
    }
}
