/*
 * Holds one weekday row for selection: its display name, whether it is checked, and a flag string.
 * It has plain getters and setters and performs no validation or lookup of its own.
 */
package com.hihonor.magichome.scene.domain.entity.effectiveset;

public class EveryWeekInfo {
    public String weekName;
    public boolean isChecked;

    public String flag;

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
