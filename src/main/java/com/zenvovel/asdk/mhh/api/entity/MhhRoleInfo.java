/*
 * Holds the role data sent to the channel: account uid and username, role id and name, level,
 * gold, and zone id and name. Every field is a String set on its own, so numbers such as level and
 * gold pass through unparsed and unset fields stay null.
 */
package com.zenvovel.asdk.mhh.api.entity;

/**
 * 上报给渠道的角色信息
 */
public class MhhRoleInfo {
    private String uid;
    private String username;
    private String roleid;
    private String rolename;
    /**
     * Level and gold stay strings, so a value like "30" is never checked to be numeric here.
     */
    private String level;
    private String gold;
    private String zoneId;
    private String zoneName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Lists all eight fields in declaration order, each in quotes, so an unset field prints as
     * level='null' rather than being left out.
     */
    @Override
    public String toString() {
        return "MhhRoleInfo{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", roleid='" + roleid + '\'' +
                ", rolename='" + rolename + '\'' +
                ", level='" + level + '\'' +
                ", gold='" + gold + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                '}';
    }
}
