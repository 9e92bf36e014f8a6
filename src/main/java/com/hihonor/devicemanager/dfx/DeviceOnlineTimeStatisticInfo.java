/*
 * Plain data holder for one device's accumulated online time, together with its id, its product
 * type and the time of its last report, all read and written through getters and setters.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 从设备处于上线状态时长信息统计类
 */
public class DeviceOnlineTimeStatisticInfo {

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备产品类型
     */
    private int deviceProductType;

    /**
     * 从设备在线时长累计
     */
    private long onlineTime;

    /**
     * 上次上报时间
     */
    private long lastReportTime;

    /**
     * Leaves every field at its default: a null id and zero for the numbers.
     */
    public DeviceOnlineTimeStatisticInfo() {
    }

    /**
     * lastReportTime is not set here and stays 0 until setLastReportTime is called.
     */
    public DeviceOnlineTimeStatisticInfo(String deviceId, int deviceProductType, long onlineTime) {
        this.deviceId = deviceId;
        this.deviceProductType = deviceProductType;
        this.onlineTime = onlineTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceProductType() {
        return deviceProductType;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceProductType(int deviceProductType) {
        this.deviceProductType = deviceProductType;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }
}
