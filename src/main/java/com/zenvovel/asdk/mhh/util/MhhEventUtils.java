/*
 * Forwards an event type and its property map, unchanged, to the SDK callback's onEvent.
 */
package com.zenvovel.asdk.mhh.util;

import com.zenvovel.asdk.mhh.MhhSdk;

import java.util.Map;

/**
 * 回调触发工具
 */
public class MhhEventUtils {

    public static void fireEvent(String eventType, Map<String,Object> properties){
        MhhSdk.getInstance().getCallBack().onEvent(eventType, properties);
    }
}
