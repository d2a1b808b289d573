/*
 * Collects what a channel payment needs: the account, the role with its zone and level, the
 * product with its count and unit price, the game's order id, an ext string, and callback info and
 * URL. Each field is set on its own with no checks, so unset fields stay null, 0 or 0.0.
 */
package com.zenvovel.asdk.mhh.api.entity;

/**
 * 渠道支付参数
 */
public class MhhPayParams {
    private String uid;
    private String username;
    private String pname;
    private String cp_order_id;
    private String roleid;
    private String rolename;
    private String zoneid;
    private String rolelevel;
    private String pid;
    private String ext;
    private int count;
    /**
     * A double, unlike OrderInfo's int price; if it is filled from a string through
     * NumberUtil.parseDouble, "6.00" gives 6.0 and unreadable text gives 0, so a zero here can
     * mean bad input.
     */
    private double unitprice;
    private String callbackinfo;
    private String callbackurl;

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

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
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

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(double unitprice) {
        this.unitprice = unitprice;
    }

    /**
     * These two fields have setters but no getters, so code outside the class can read them only
     * by reflection, such as a JSON mapper.
     */
    public void setCallbackinfo(String callbackinfo) {
        this.callbackinfo = callbackinfo;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }
}
