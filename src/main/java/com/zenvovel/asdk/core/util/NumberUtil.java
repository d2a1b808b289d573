package com.zenvovel.asdk.core.util;

import com.zenvovel.asdk.core.log.LogUtils;

public class NumberUtil {

    /**
     * "6.00" gives 6.0; null or text that is not a number gives 0.
     */
    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            LogUtils.e("parseDouble error:" + value);
            return 0;
        }
    }
}
