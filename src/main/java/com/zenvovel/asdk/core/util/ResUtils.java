package com.zenvovel.asdk.core.util;

import com.zenvovel.asdk.mhh.util.MhhResUtil;

/**
 * The framework looks resources up through the channel SDK's MhhResUtil, initialised by the
 * application.
 */
public class ResUtils extends MhhResUtil {

    public static int getIdentifier(String name, String defType) {
        return getResId(name, defType);
    }
}
