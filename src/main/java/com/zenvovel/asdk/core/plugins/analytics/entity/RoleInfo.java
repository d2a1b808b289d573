/*
 * Holds a game role's identity and state as plain strings, filled field by field through setters.
 * Nothing is checked, trimmed or defaulted, so each field is null until set and an empty string is
 * kept as given. Numeric-looking values such as level, VIP level, power and balance1 are never
 * parsed here, so any conversion, and any failure on bad text, happens in the code that reads
 * them.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * 游戏角色信息，由游戏填写
 */
public class RoleInfo {
    private String userId;
    private String userName;
    private String roleId;
    private String roleName;
    /**
     * Kept as a String, not a number, so a level like "12" passes through unchanged and is never
     * validated.
     */
    private String roleLevel;
    private String vipLevel;
    private String rolePower;
    private String serverId;
    private String serverName;
    private String balance1;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getBalance1() {
        return balance1;
    }

    public void setBalance1(String balance1) {
        this.balance1 = balance1;
    }
}
