/*
 * Mutable holder for one app's usage entry: a display name, an icon drawable, a duration and a
 * start time. Each value is set and read through plain accessors, with no validation and no
 * derived values.
 */
package com.hihonor.parentcontrol.parentaar.ui.bean;

import android.graphics.drawable.Drawable;

public class AppUsageItem {
    private String name;
    private long duration;
    private Drawable icon;
    private long startTime;
    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }
}
