/*
 * Holds router SNTP settings: two NTP server names, an enable flag, a synchronized flag, a status,
 * the current local time, a time-zone name and a time-zone index. Every string starts as "", both
 * booleans start as false and the index starts at 0. toString logs only the index, the local time
 * and the zone name.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class SntpEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 6357834779591628779L;
    private String currentLocalTime = "";
    private boolean enable = false;
    private String localTimeZoneName = "";
    private String ntpServer1 = "";
    private String ntpServer2 = "";
    private boolean sntpIsSynchronizedStatus = false;
    private String status = "";
    /**
     * A fresh instance reads index 0, which cannot be told apart from a real index of 0 without
     * other context.
     */
    private int timeZoneIdx = 0;

    public SntpEntityModel() {
    }

    public String getCurrentLocalTime() {
        return this.currentLocalTime;
    }

    public String getLocalTimeZoneName() {
        return this.localTimeZoneName;
    }

    public String getNtpServer1() {
        return this.ntpServer1;
    }

    public String getNtpServer2() {
        return this.ntpServer2;
    }

    public String getStatus() {
        return this.status;
    }

    public int getTimeZoneIdx() {
        return this.timeZoneIdx;
    }

    public boolean isEnable() {
        return this.enable;
    }

    /**
     * Generated-style getter name for the boolean field sntpIsSynchronizedStatus; bean-based
     * serializers that use this accessor derive the property name from it.
     */
    public boolean isSntpIsSynchronizedStatus() {
        return this.sntpIsSynchronizedStatus;
    }

    public void setCurrentLocalTime(String currentLocalTime) {
        this.currentLocalTime = currentLocalTime;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setLocalTimeZoneName(String localTimeZoneName) {
        this.localTimeZoneName = localTimeZoneName;
    }

    public void setNtpServer1(String ntpServer1) {
        this.ntpServer1 = ntpServer1;
    }

    public void setNtpServer2(String ntpServer2) {
        this.ntpServer2 = ntpServer2;
    }

    public void setSntpIsSynchronizedStatus(boolean sntpIsSynchronizedStatus) {
        this.sntpIsSynchronizedStatus = sntpIsSynchronizedStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeZoneIdx(int timeZoneIdx) {
        this.timeZoneIdx = timeZoneIdx;
    }

    @Override // java.lang.Object
    public String toString() {
        // Leaves out the servers, the enable flag, the synchronized flag and the status, so log
        // lines show only the time-zone state.
        return new StringBuilder(256).append("SntpEntityModel { ").append("timeZoneIdx = ").append(this.timeZoneIdx).append(", currentLocalTime = ").append(this.currentLocalTime).append(", localTimeZoneName = ").append(this.localTimeZoneName).append(" }").toString();
    }
}
