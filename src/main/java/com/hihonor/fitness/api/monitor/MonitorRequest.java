package com.hihonor.fitness.api.monitor;

/**
 * A subscribe, unsubscribe or query command for device states, sent as JSON.
 */
public class MonitorRequest {
    private String pkgName;

    private int subItem;

    private String devId;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSubItem(int subItem) {
        this.subItem = subItem;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
