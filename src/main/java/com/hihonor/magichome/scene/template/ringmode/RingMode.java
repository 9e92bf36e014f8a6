package com.hihonor.magichome.scene.template.ringmode;

import androidx.annotation.Keep;

/**
 * A ringer mode offered by the ring-mode template: its label, the value reported back, and whether it is picked.
 */
@Keep
public class RingMode {
    private String name;

    private String value;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
