package com.zenvovel.asdk.mhh.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenvovel.asdk.mhh.api.common.MhhAppCache;
import com.zenvovel.asdk.mhh.api.common.MhhConstant;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class SDKUtil {
    //两次点击的最小间隔
    private static final long FAST_CLICK_DELAY = 500;
    private static long lastClickTime = -FAST_CLICK_DELAY;

    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True when this tap comes less than 500 ms after the last accepted one; a dropped tap does
     * not restart the window.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 中国大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isCellphone(String phone) {
        return !TextUtils.isEmpty(phone) && CELLPHONE.matcher(phone).matches();
    }

    /**
     * MD5 of every param but sign, sorted by key as k=v&..., followed by key=&lt;signing key&gt;.
     * "SDK" signs with the app key from init, "LOG" with MhhConstant.SIGNKEY. A null value signs
     * as empty, the same as UrlHttpUtil sends it.
     */
    public static String createSign(Map<String, String> params, String type) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            sb.append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        String key = MhhConstant.LOG.equals(type) ? MhhConstant.SIGNKEY : MhhAppCache.getInstance().getKey();
        sb.append("key=").append(key);
        return md5(sb.toString());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            MhhLog.printE("md5 error:" + e);
            return "";
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
