/*
 * Mutable record of how long an interface call took, keyed by device id, device product type,
 * calling package and interface name, with a last report time kept alongside. It can be created
 * empty and filled by setters, or filled at once through the five-argument constructor.
 */
package com.hihonor.devicemanager.dfx;

/**
 * 接口调用时长DAO类
 */
public class InterfaceCallingTimeStatisticInfo {
    /**
     * Neither constructor sets this, so it stays 0 until setLastReportTime is called.
     */
    private long lastReportTime;
    private String callingPkgName;
    private String deviceId;
    private int deviceProductType;
    private String interfaceName;
    private int time;

    public InterfaceCallingTimeStatisticInfo() {
    }

    /**
     * The two Integer arguments are unboxed into int fields, so passing null for deviceProductType
     * or time throws NullPointerException.
     */
    public InterfaceCallingTimeStatisticInfo(String deviceId, Integer deviceProductType, String callingPkgName,
        String interfaceName, Integer time) {
        this.deviceId = deviceId;
        this.deviceProductType = deviceProductType;
        this.callingPkgName = callingPkgName;
        this.interfaceName = interfaceName;
        this.time = time;
    }

    public String getCallingPkgName() {
        return callingPkgName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceProductType() {
        return deviceProductType;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public int getTime() {
        return time;
    }

    public void setCallingPkgName(String callingPkgName) {
        this.callingPkgName = callingPkgName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceProductType(int deviceProductType) {
        this.deviceProductType = deviceProductType;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setLastReportTime(long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
