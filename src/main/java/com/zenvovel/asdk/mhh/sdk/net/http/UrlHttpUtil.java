/*
 * Sends a form-encoded POST on a pooled background thread and hands the outcome to a CallBackUtil.
 * A 2xx status goes to onSuccess with the body stream, any other status goes to onError with the
 * error stream, and an exception while connecting, writing or reading the status goes to onError
 * with that exception. The connection is disconnected once the callback's synchronous part
 * returns, so the callback must read its stream inside onSuccess or onError. CallBackUtil does
 * this before it posts to the main thread.
 */
package com.zenvovel.asdk.mhh.sdk.net.http;

import com.zenvovel.asdk.mhh.util.MhhLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求工具
 * Form POST over HttpURLConnection, run on a worker thread.
 */
public class UrlHttpUtil {
    /**
     * 15 000 ms, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15 * 1000;
    /**
     * A cached pool reuses idle threads and otherwise starts new ones, so concurrent posts do not
     * wait behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void post(final String url, final Map<String, String> params, final CallBackUtil callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request(url, params, callBack);
            }
        });
    }

    private static void request(String url, Map<String, String> params, CallBackUtil callBack) {
        RealResponse response = new RealResponse();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(formBody(params).getBytes("UTF-8"));
            out.close();
            // getResponseCode blocks until the status line arrives or the read timeout passes.
            response.code = conn.getResponseCode();
            response.contentLength = conn.getContentLength();
            // Only 200-299 counts as success: 204 goes to onSuccess, while 404 or 500 go to
            // onError with the error stream.
            if (response.code >= 200 && response.code < 300) {
                response.inputStream = conn.getInputStream();
                callBack.onSuccess(response);
            } else {
                // getErrorStream can be null when the server sent no body, and readString then
                // gives an empty message.
                response.errorStream = conn.getErrorStream();
                callBack.onError(response);
            }
        } catch (Exception e) {
            // A malformed URL, a refused connection or a timeout all end here, and the callback
            // gets code -1.
            MhhLog.d("request " + url + " error:" + e);
            response.exception = e;
            callBack.onError(response);
        } finally {
            // conn stays null when building the URL or opening the connection fails, hence the
            // check.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * A null value is sent as empty, matching SDKUtil.createSign.
     */
    private static String formBody(Map<String, String> params) throws Exception {
        // Builds k1=v1&k2=v2 in the map's iteration order and URL-encodes keys and values as
        // UTF-8; for example {a: "x y", b: null} gives a=x+y&b=. A null or empty map gives an
        // empty body.
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
