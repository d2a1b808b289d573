/*
 * Data holder for a health notice: a code, a title, a message and a list of BtnData buttons, with
 * getters, setters and toString.
 */
package com.zenvovel.asdk.union.net.entity;

import java.util.ArrayList;

public class Health {
    private String code;
    private String title;
    private String msg_v2;
    private ArrayList<BtnData> buttons_v2;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg_v2() {
        return msg_v2;
    }

    public void setMsg_v2(String msg_v2) {
        this.msg_v2 = msg_v2;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<BtnData> getButtons_v2() {
        return buttons_v2;
    }

    /**
     * Takes an ArrayList specifically, so a general List must be wrapped or copied before it can
     * be set.
     */
    public void setButtons_v2(ArrayList<BtnData> buttons_v2) {
        this.buttons_v2 = buttons_v2;
    }

    @Override
    public String toString() {
        return "Health{" +
                "code='" + code + '\'' +
                ", title='" + title + '\'' +
                ", msg_v2='" + msg_v2 + '\'' +
                ", buttons_v2=" + buttons_v2 +
                '}';
    }
}
