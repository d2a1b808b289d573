/*
 * Data holder for a tips string and a list of BtnData buttons, read and written through plain
 * getters and setters.
 */
package com.zenvovel.asdk.union.net.entity;

import java.util.List;

public class AttemptPlay {
    private String tips;
    private List<BtnData> buttons;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Returns the stored list reference, so a caller that modifies it changes this object.
     */
    public List<BtnData> getButtons() {
        return buttons;
    }

    public void setButtons(List<BtnData> buttons) {
        this.buttons = buttons;
    }

    @Override
    public String toString() {
        return "AttemptPlay{" +
                "tips='" + tips + '\'' +
                ", buttons=" + buttons +
                '}';
    }
}
