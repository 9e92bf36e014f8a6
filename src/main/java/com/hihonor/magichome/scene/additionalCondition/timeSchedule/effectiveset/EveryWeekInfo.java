/*
 * Holds one weekday choice for a weekly repeat: a display name, a selection state that callers
 * change through setChecked, and a flag string. It has no logic beyond its accessors.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

/**
 * 每周重复的信息
 */
public class EveryWeekInfo {

    private String weekName;

    private boolean isChecked;

    private String flag;

    public EveryWeekInfo() {
    }

    public EveryWeekInfo(String weekName, boolean isChecked, String flag) {
        this.weekName = weekName;
        this.isChecked = isChecked;
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public String getWeekName() {
        return weekName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }
}
