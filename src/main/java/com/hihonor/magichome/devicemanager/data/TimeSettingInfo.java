/*
 * Pairs a numeric type with a time string and an optional label; type and time are set only
 * through the constructor, and label stays null until setLabel is called.
 */
package com.hihonor.magichome.devicemanager.data;

public class TimeSettingInfo {
    public int type;
    public String label;
    public String time;

    public TimeSettingInfo(int type, String time) {
        this.type = type;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
