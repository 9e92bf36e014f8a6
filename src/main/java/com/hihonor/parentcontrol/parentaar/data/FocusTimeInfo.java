/*
 * Gson transfer object for one focus session: the date, the device, two account identifiers, and
 * the start and end times as long values. Fields are filled one by one through setters. Every
 * field carries @Expose and a @SerializedName equal to its own name, so the JSON keys match the
 * field names. No check ties endTime to startTime.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Focus Time Info
 */
public class FocusTimeInfo {
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("honorId")
    @Expose
    private String honorId;

    /**
     * A long here, while the table entities in this package hold imId as a String.
     */
    @SerializedName("imId")
    @Expose
    private long imId;

    @SerializedName("startTime")
    @Expose
    private long startTime;

    @SerializedName("endTime")
    @Expose
    private long endTime;

    public String getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImId(long imId) {
        this.imId = imId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHonorId() {
        return honorId;
    }

    public long getImId() {
        return imId;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        return "FocusTimeInfo{" +
                "date=" + date +
                ", deviceId=" + deviceId +
                ", honorId=" + honorId +
                ", imId=" + imId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
