/*
 * Mutable record of a file transfer progress report for a question. It combines ids, the file
 * name, progress and byte counts, start and end times, status and event types, average speed,
 * network type, app version, and network origin details. Each field is public and has a plain
 * getter and setter with no checks and no derived values. A caller must fill every field it needs
 * before passing the object on; numbers that are never set stay zero and strings stay null.
 */
package com.hihonor.crowdtestsdk.bases;

/**
 * 进度上报
 */
public class ProgressReportInfo {

    // 任务ID
    public long quesId;

    // 问题编号ID
    public long quesNoId;

    // 问题编号
    public String tbdtsQuesNo;

    // 文件名字
    public String fileName;

    // 当前进度
    public int currentProgress;

    // 当前流量
    public long currentSize;

    // 总流量
    public long totalSize;

    // 创建者账号
    public String creatorId;

    // 开始时间
    public long startTimeValue;

    // 结束时间
    public long endTimeValue;

    // 状态上报类型
    public int statusType;

    // 事件上报类型
    public int currentEvent;

    // 累加平均速度
    public long averageSpeed;

    // 网络传输类型
    public int netTransType;

    // 手机APK版本信息
    public String apkVer;

    // 本机公网IP（手机终端获取）
    public String publicIp;

    // IP归属地（手机终端落地）
    public String ipBelongArea;

    // IP归属运营商（手机终端落地）
    public String ipOperator;

    // 电信运营商
    public String telecomOperator;

    public String getApkVer() {
        return apkVer;
    }

    public long getAverageSpeed() {
        return averageSpeed;
    }

    public String getCreatorId() {
        return creatorId;
    }

    /**
     * getCurrentEvent and getStatusType return raw ints; the codes they stand for are not defined
     * in this class.
     */
    public int getCurrentEvent() {
        return currentEvent;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getEndTimeValue() {
        return endTimeValue;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIpBelongArea() {
        return ipBelongArea;
    }

    public String getIpOperator() {
        return ipOperator;
    }

    public int getNetTransType() {
        return netTransType;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public long getQuesId() {
        return quesId;
    }

    public long getQuesNoId() {
        return quesNoId;
    }

    public long getStartTimeValue() {
        return startTimeValue;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getTbdtsQuesNo() {
        return tbdtsQuesNo;
    }

    public String getTelecomOperator() {
        return telecomOperator;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setApkVer(String apkVer) {
        this.apkVer = apkVer;
    }

    /**
     * Stored exactly as passed in; any accumulating of speed across samples is left to the caller,
     * since this setter only assigns.
     */
    public void setAverageSpeed(long averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCurrentEvent(int currentEvent) {
        this.currentEvent = currentEvent;
    }

    /**
     * Stored as given; nothing here ties currentProgress to currentSize and totalSize, so a caller
     * wanting a percentage works it out before setting, for example 250 of 1000 bytes gives 25.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    /**
     * Start and end are raw long values with no unit check and no ordering check, so an end value
     * smaller than the start value is accepted.
     */
    public void setEndTimeValue(long endTimeValue) {
        this.endTimeValue = endTimeValue;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIpBelongArea(String ipBelongArea) {
        this.ipBelongArea = ipBelongArea;
    }

    public void setIpOperator(String ipOperator) {
        this.ipOperator = ipOperator;
    }

    public void setNetTransType(int netTransType) {
        this.netTransType = netTransType;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public void setQuesId(long quesId) {
        this.quesId = quesId;
    }

    public void setQuesNoId(long quesNoId) {
        this.quesNoId = quesNoId;
    }

    public void setStartTimeValue(long startTimeValue) {
        this.startTimeValue = startTimeValue;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setTbdtsQuesNo(String tbdtsQuesNo) {
        this.tbdtsQuesNo = tbdtsQuesNo;
    }

    public void setTelecomOperator(String telecomOperator) {
        this.telecomOperator = telecomOperator;
    }

    /**
     * totalSize is not checked against currentSize, so a current size larger than the total is
     * stored without complaint.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
