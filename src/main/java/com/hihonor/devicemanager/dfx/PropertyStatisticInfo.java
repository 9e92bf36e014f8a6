/*
 * Accumulates property statistics for one user, device and package, of type 1 (near-field get
 * delay) or type 2 (near-field report set-success count). The add methods sum into the counters,
 * the set methods overwrite them, and getKey combines the identity fields so records can be
 * grouped.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 特性统计实体类
 *
 */
public class PropertyStatisticInfo {
    /**
     * 1.近场获取特性时延
     */
    public static final int GET_PROPERTY_NEAR_DELAY_TYPE = 1;

    /**
     * 2.近场上报特性，置位成功的数量
     */
    public static final int GET_PROPERTY_NEAR_CHANGED_TIMES_TYPE = 2;

    private String devId;

    private String pkgName;

    private String userId;

    private long delay = 0;

    private long totalTimes = 0;

    private long changedTime = 0;

    /**
     * 1.近场获取特性时延； 2.近场上报特性，置位成功的数量
     */
    private int type;

    public PropertyStatisticInfo(int type) {
        this.type = type;
    }

    /**
     * Type 0 matches neither constant above.
     */
    public PropertyStatisticInfo() {
        this.type = 0;
    }

    /**
     * Adds to the running total rather than replacing it: addChangedTime(3) followed by
     * addChangedTime(2) leaves 5.
     */
    public void addChangedTime(long changedTime) {
        this.changedTime += changedTime;
    }

    public void addDelay(long delay) {
        this.delay += delay;
    }

    public void addTotalTimes(long totalTimes) {
        this.totalTimes += totalTimes;
    }

    public long getChangedTime() {
        return changedTime;
    }

    public long getDelay() {
        return delay;
    }

    public String getDevId() {
        return devId;
    }

    public String getKey() {
        // Null fields appear as "null". For example, userId "u1", devId "d2", pkgName "p" and type
        // 1 give "u1_d2_p_1".
        return userId + "_" + devId + "_" + pkgName + "_" + type;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getTotalTimes() {
        return totalTimes;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setChangedTime(long changedTime) {
        this.changedTime = changedTime;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setTotalTimes(long totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
