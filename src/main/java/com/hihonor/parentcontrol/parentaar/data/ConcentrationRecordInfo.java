/*
 * Gson transfer object for one concentration record: which app was used, on which device, over
 * what time span, how much of that time was focused, and a score. The copy constructor fills every
 * field from a ConcentrationRecordTable row, and with no setters the getters only read values
 * back. Each field has @Expose and a @SerializedName equal to its own name, so it stays in the
 * JSON even when Gson keeps only exposed fields.
 */
package com.hihonor.parentcontrol.parentaar.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Concentration Record Info
 */
public class ConcentrationRecordInfo {
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("deviceId")
    @Expose
    private String deviceId;

    @SerializedName("honorId")
    @Expose
    private String honorId;

    @SerializedName("imId")
    @Expose
    private long imId;

    @SerializedName("startTime")
    @Expose
    private long startTime;

    @SerializedName("endTime")
    @Expose
    private long endTime;

    @SerializedName("appName")
    @Expose
    private String appName;

    @SerializedName("packageName")
    @Expose
    private String packageName;

    @SerializedName("focusTime")
    @Expose
    private long focusTime;

    @SerializedName("notFocusTime")
    @Expose
    private long notFocusTime;

    @SerializedName("notFocusNum")
    @Expose
    private int notFocusNum;

    @SerializedName("score")
    @Expose
    private float score;

    /**
     * Leaves every field at its default; with no setters, values can otherwise come only from
     * deserialization.
     */
    public ConcentrationRecordInfo() {
    }

    /**
     * The table argument must be non-null, since every field is read from it without a check.
     */
    public ConcentrationRecordInfo(ConcentrationRecordTable table) {
        this.date = table.getDate();
        this.deviceId = table.getDeviceId();
        this.honorId = table.getHonorId();
        // The JSON key imId is filled from the table's education id, not from a field of the same
        // name.
        this.imId = table.getEducationId();
        this.startTime = table.getStartTime();
        this.endTime = table.getEndTime();
        this.appName = table.getAppName();
        this.packageName = table.getPackageName();
        this.focusTime = table.getFocusTime();
        this.notFocusTime = table.getNotFocusTime();
        this.notFocusNum = table.getNotFocusNum();
        this.score = table.getScore();
    }

    public String getAppName() {
        return appName;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFocusTime() {
        return focusTime;
    }

    public String getHonorId() {
        return honorId;
    }

    public long getImId() {
        return imId;
    }

    public int getNotFocusNum() {
        return notFocusNum;
    }

    public long getNotFocusTime() {
        return notFocusTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getScore() {
        return score;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        // Prints every field, identifiers included, without quoting the strings.
        return "ConcentrationRecordInfo{" +
                "date=" + date +
                ", deviceId=" + deviceId +
                ", honorId=" + honorId +
                ", imId=" + imId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", appName=" + appName +
                ", packageName=" + packageName +
                ", focusTime=" + focusTime +
                ", notFocusTime=" + notFocusTime +
                ", notFocusNum=" + notFocusNum +
                ", score=" + score +
                '}';
    }
}
