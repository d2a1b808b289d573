/*
 * Carries one event: a name and type fixed at construction, plus a role and a parameter map that
 * are set afterwards and stay null until then.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

import java.util.Map;

/**
 * 游戏或SDK的事件，上报给各个代理
 */
public class EventData {
    private String eventName;
    private String eventType;
    private RoleInfo roleInfo;
    /**
     * The setter stores the caller's map reference itself, so later changes the caller makes to
     * that map show through here.
     */
    private Map<String, Object> eventParams;

    /**
     * Only name and type are required, so readers of getRoleInfo and getEventParams must allow for
     * null.
     */
    public EventData(String eventName, String eventType) {
        this.eventName = eventName;
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public Map<String, Object> getEventParams() {
        return eventParams;
    }

    public void setEventParams(Map<String, Object> eventParams) {
        this.eventParams = eventParams;
    }
}
