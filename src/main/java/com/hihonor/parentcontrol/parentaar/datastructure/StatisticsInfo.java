/*
 * Carries one usage-statistics report: a UsageStatInfo body, a cycle time, a device id, a
 * granularity and a map of extra string data, all bound to JSON keys through Gson. Two more ids,
 * mImId and mStudentId, are set and read through their own accessors. toString prints the cycle
 * time, content, extra map and granularity, and leaves out all three ids.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class StatisticsInfo {
    private static final String TAG = "StatisticsInfo";

    @SerializedName("content")
    @Expose
    private UsageStatInfo mContent;

    @SerializedName("cycleTime")
    @Expose
    private long mCycleTime;

    @SerializedName("deviceId")
    @Expose
    private String mDeviceId;

    /**
     * The map is held by reference, so later edits by the caller appear in this object.
     */
    @SerializedName("extendInfo")
    @Expose
    private Map<String, String> mExtendInfo;

    @SerializedName("granularity")
    @Expose
    private int mGranularity;
    private String mImId;
    private String mStudentId;

    public UsageStatInfo getContent() {
        return this.mContent;
    }

    public long getCycleTime() {
        return this.mCycleTime;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    public Map<String, String> getExtendInfo() {
        return this.mExtendInfo;
    }

    public int getGranularity() {
        return this.mGranularity;
    }

    public String getImId() {
        return this.mImId;
    }

    public String getStudentId() {
        return this.mStudentId;
    }

    public void setContent(UsageStatInfo usageStatInfo) {
        this.mContent = usageStatInfo;
    }

    public void setCycleTime(long mCycleTime) {
        this.mCycleTime = mCycleTime;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setExtendInfo(Map<String, String> map) {
        this.mExtendInfo = map;
    }

    public void setGranularity(int mGranularity) {
        this.mGranularity = mGranularity;
    }

    public void setImId(String mImId) {
        this.mImId = mImId;
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("cycleTime:");
        sb.append(this.mCycleTime);
        sb.append(", content:");
        sb.append(this.mContent);
        sb.append(", extendInfo:");
        sb.append(this.mExtendInfo);
        sb.append(", granularity:");
        sb.append(this.mGranularity);
        return sb.toString();
    }
}
