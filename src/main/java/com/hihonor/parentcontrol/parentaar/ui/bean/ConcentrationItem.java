package com.hihonor.parentcontrol.parentaar.ui.bean;

/**
 * One concentration behaviour shown on the info page: its name and icon.
 */
public class ConcentrationItem {
    private final String name;

    private final int iconResId;

    public ConcentrationItem(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
