package com.zenvovel.asdk.mhh.sdk.net.http;

import java.io.InputStream;

/**
 * 返回结果
 */
public class RealResponse {
    /**
     * http 状态码
     */
    public int code;
    /**
     * 主体长度
     */
    public long contentLength;
    /**
     * 请求成功的主体
     */
    public InputStream inputStream;
    /**
     * 请求失败主体
     */
    public InputStream errorStream;
    /**
     * 异常信息
     */
    public Exception exception;
}
