/*
 * A mutable holder with a getter and setter for each of its four fields. @Keep stops code
 * shrinking from removing or renaming the members.
 */
package com.hihonor.magichome.scene.bean;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

/**
 * An installed app offered in the app pickers: its label, package and icon, and whether it is picked.
 */
@Keep
public class AppInfo {
    private String appName;

    private String packageName;

    /**
     * The icon is held as a ready Drawable for display.
     */
    private Drawable appIcon;

    /**
     * Defaults to false, so a new item starts unpicked.
     */
    private boolean selected;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
