/*
 * Sends framework requests through one OkHttp client with 15 s connect and read timeouts.
 * postJsonAsyncRsaAuth builds four auth headers, with a SHA256withRSA signature over the app id, a
 * millisecond timestamp, a random UUID nonce and the exact body. It then enqueues the call and
 * maps the reply onto the listener. Errors while building the request reach the listener on the
 * caller's thread; replies arrive on OkHttp's thread.
 */
package com.zenvovel.asdk.core.net;

import android.util.Base64;

import com.zenvovel.asdk.core.log.LogUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Framework requests: a JSON POST signed with the app's RSA key. The server answers
 * {"code":0,"msg":"..","data":{..}}; any other code, or an HTTP error, is a failure with that code,
 * and a transport error is a failure with code -1.
 */
public class OkHttpUtil {
    public static final String HEADER_APP_ID = "X-Asdk-App-Id";
    public static final String HEADER_TIMESTAMP = "X-Asdk-Timestamp";
    public static final String HEADER_NONCE = "X-Asdk-Nonce";
    public static final String HEADER_SIGN = "X-Asdk-Sign";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every request, so calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static void postJsonAsyncRsaAuth(String url, String json, RsaAuthParam authParam, final RsaAuthHttpListener listener) {
        Request request;
        try {
            // A new timestamp and nonce for every call, so no two requests carry the same
            // signature input.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String nonce = UUID.randomUUID().toString();
            // The signed body is the same string that is posted. For app 7, timestamp 1000, nonce
            // n and body {}, the signed text is 7, 1000, n and {} joined by newlines.
            request = new Request.Builder()
                    .url(url)
                    .header(HEADER_APP_ID, String.valueOf(authParam.getAppId()))
                    .header(HEADER_TIMESTAMP, timestamp)
                    .header(HEADER_NONCE, nonce)
                    .header(HEADER_SIGN, sign(authParam, signContent(authParam.getAppId(), timestamp, nonce, json)))
                    .post(RequestBody.create(json, JSON))
                    .build();
        } catch (Exception e) {
            LogUtils.e("build request " + url + " error", e);
            // A request that cannot be built fails with -1 before anything is sent, for example
            // when rsa_key does not decode.
            listener.onFailure(-1, e.toString());
            return;
        }
        LogUtils.d("post " + url + ":" + json);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("post " + call.request().url() + " error:" + e);
                // Transport errors such as timeouts or no network become -1.
                listener.onFailure(-1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it is read once here and reused for the
                // log and the parse.
                String body = response.body() == null ? "" : response.body().string();
                LogUtils.d("answer " + call.request().url() + ":" + response.code() + "," + body);
                JSONObject answer;
                try {
                    answer = new JSONObject(body);
                } catch (Exception e) {
                    // An unparsable body becomes an empty object, which has no code and so falls
                    // to the last branch.
                    answer = new JSONObject();
                }
                // Success needs both a 2xx status and code 0. A 2xx with code 5 fails with 5 and
                // its msg; an HTTP 500 whose body holds code 0 fails with code 0.
                if (response.isSuccessful() && answer.has("code") && answer.optInt("code") == 0) {
                    listener.onSuccess(answer.optJSONObject("data"));
                } else if (answer.has("code")) {
                    listener.onFailure(answer.optInt("code"), answer.optString("msg"));
                } else {
                    // Not an answer of this protocol: -2 for an unreadable body, else the HTTP status
                    listener.onFailure(response.isSuccessful() ? -2 : response.code(), response.message());
                }
            }
        });
    }

    /**
     * What is signed: app id, timestamp, nonce and body, joined by '\n'.
     */
    public static String signContent(int appId, String timestamp, String nonce, String body) {
        // appId is concatenated in decimal, the same form as the app id header.
        return appId + "\n" + timestamp + "\n" + nonce + "\n" + body;
    }

    private static String sign(RsaAuthParam authParam, String content) throws Exception {
        // The config key must be Base64 of a PKCS#8 RSA private key; otherwise this throws and the
        // request fails with -1.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(authParam.getRsaKey(), Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        // NO_WRAP keeps the signature on one line, since a header value cannot hold line breaks.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
