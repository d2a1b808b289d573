/*
 * Base for request callbacks: the transport calls onSuccess or onError, and each turns the
 * RealResponse into a parsed result or a (code, message) pair before posting onResponse or
 * onFailure. Parsing happens before the post, so it runs off the main thread. A parse IOException
 * is stored in the response and rerouted through onError, so on that path the caller gets
 * onFailure instead of onResponse.
 */
package com.zenvovel.asdk.mhh.sdk.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 请求回调
 * The answer is read on the request's worker thread; onResponse and onFailure are then posted to
 * the main thread, so they may touch views.
 */
public abstract class CallBackUtil<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    void onSuccess(RealResponse response) {
        final T result;
        try {
            result = onParseResponse(response);
        } catch (IOException e) {
            // Setting the exception makes onError report code -1 with the parse error's message
            // instead of reading an error body.
            response.exception = e;
            onError(response);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    /**
     * A transport error gives code -1 and the exception's message; an HTTP error gives the status
     * code and the error body.
     */
    void onError(RealResponse response) {
        final int code = response.exception != null ? -1 : response.code;
        String msg;
        if (response.exception != null) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            msg = String.valueOf(response.exception.getMessage());
        } else {
            try {
                // An error status with no error stream yields an empty message, through
                // readString's null check.
                msg = readString(response.errorStream);
            } catch (IOException e) {
                msg = e.toString();
            }
        }
        final String errorMessage = msg;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(code, errorMessage);
            }
        });
    }

    protected abstract T onParseResponse(RealResponse response) throws IOException;

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    /**
     * Reads the whole stream into memory in 4 KB chunks, closes it and decodes the bytes as UTF-8;
     * a null stream gives "".
     */
    static String readString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * 返回字符串
     */
    public static abstract class CallBackString extends CallBackUtil<String> {
        @Override
        protected String onParseResponse(RealResponse response) throws IOException {
            // The success body is read in full here; an I/O error while reading becomes onFailure
            // with code -1.
            return readString(response.inputStream);
        }
    }
}
