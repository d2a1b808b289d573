package com.zenvovel.asdk.mhh.sdk.common;

/**
 * 输入校验
 */
public class InputVerify {
    private static final int PWD_MIN_LENGTH = 6;
    private static final int PWD_MAX_LENGTH = 16;

    /**
     * 密码长度6-16位; the text is taken as typed, spaces included.
     */
    public static boolean pwd(String pwd) {
        return pwd != null && pwd.length() >= PWD_MIN_LENGTH && pwd.length() <= PWD_MAX_LENGTH;
    }
}
