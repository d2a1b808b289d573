package com.zenvovel.asdk;

import com.zenvovel.asdk.sdk.SdkApplication;

/**
 * Abstract; host applications extend this instead of SdkApplication directly.
 */
public abstract class ZenvovelApplication extends SdkApplication {
}
