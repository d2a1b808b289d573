/*
 * Shared string constants, SDK and LOG, plus a signing key.
 */
package com.zenvovel.asdk.mhh.api.common;

public interface MhhConstant {

    String SDK = "SDK";

    String LOG = "LOG";

    //签名key
    String SIGNKEY = "YOUR_SIGN_KEY";
}
