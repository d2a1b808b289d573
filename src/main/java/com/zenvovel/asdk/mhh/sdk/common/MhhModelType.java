/*
 * Register mode codes; MhhAppCache uses NORMAL when the init response omits one.
 */
package com.zenvovel.asdk.mhh.sdk.common;

public class MhhModelType {
    /**
     * 正常模式
     */
    public static int NORMAL = 1;

    /**
     * 游客模式
     */
    public static int VISITOR = 2;
}
