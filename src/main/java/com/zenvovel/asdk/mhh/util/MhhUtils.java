package com.zenvovel.asdk.mhh.util;

import android.app.Activity;

import com.zenvovel.asdk.union.antiaddiction.FrameworkBaseDialog;

public class MhhUtils {

    /**
     * Same rule as the framework dialogs: only landscape counts as not portrait.
     */
    public static boolean isPortrait(Activity activity) {
        return FrameworkBaseDialog.isPortrait(activity);
    }
}
