/*
 * One anti-addiction dialog button: its position, label and action. Only getters are declared,
 * with no setters or constructor.
 */
package com.zenvovel.asdk.union.net.entity;

/**
 * 防沉迷按钮：index 0 在左，1 在右；action 为 real_name_must、real_name_not_must、confirm、logout 或
 * exit_game
 */
public class BtnData {
    private int index;
    private String name;
    private String action;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    /**
     * 是否是实名认证按钮
     */
    public boolean containsRealName() {
        // True for both real-name actions, compulsory or not; confirm, logout, exit_game or a null
        // action give false.
        return "real_name_must".equals(action) || "real_name_not_must".equals(action);
    }

    @Override
    public String toString() {
        // Quotes name and action, so an empty string shows as '' and a null one as 'null'.
        return "BtnData{" +
                "index=" + index +
                ", name='" + name + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
