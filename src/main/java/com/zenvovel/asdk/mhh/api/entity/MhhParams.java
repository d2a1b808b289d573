/*
 * Holds a channel's four init values, given once to the constructor and read only through getters,
 * so an instance cannot change after it is built; null arguments are kept as null.
 */
package com.zenvovel.asdk.mhh.api.entity;

/**
 * 渠道初始化参数
 */
public class MhhParams {
    private String aid;
    private String site;
    private String key;
    private String channel;

    public MhhParams(String aid, String site, String key, String channel) {
        this.aid = aid;
        this.site = site;
        this.key = key;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getSite() {
        return site;
    }

    public String getKey() {
        return key;
    }

    public String getChannel() {
        return channel;
    }
}
