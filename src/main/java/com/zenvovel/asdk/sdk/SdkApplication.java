package com.zenvovel.asdk.sdk;

import com.zenvovel.asdk.mhh.MhhApplication;

/**
 * 渠道包Application的基类
 */
public abstract class SdkApplication extends MhhApplication {

}
