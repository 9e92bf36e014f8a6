/*
 * Holds an on/off flag and a start and end time, kept as strings, for automatic upgrade settings.
 * The flag starts false and both times start empty; no format, and no order between start and end,
 * is checked.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class HiLinkAutoUpgradeIoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 1011397228210790652L;

    private boolean enable = false;

    private String startTime = "";

    private String endTime = "";

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
