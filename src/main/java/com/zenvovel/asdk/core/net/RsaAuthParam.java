package com.zenvovel.asdk.core.net;

/**
 * What a framework request is signed with: the app id and the app's RSA private key (PKCS#8,
 * Base64) from the config.
 */
public class RsaAuthParam {
    private final int appId;
    private final String rsaKey;

    public RsaAuthParam(int appId, String rsaKey) {
        this.appId = appId;
        this.rsaKey = rsaKey;
    }

    public int getAppId() {
        return appId;
    }

    public String getRsaKey() {
        return rsaKey;
    }
}
