/*
 * Case device description holding an id, a device type, a connection state, a battery level and a
 * name, all public and zero or null until set.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

public class CaseDeviceInfo {
    public int caseId;

    public int deviceType;

    public int connectState;

    public int batteryLevel;

    public String caseName;

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    /**
     * Sets nothing, so connectState starts at 0 here, unlike the -1 default used by the device
     * info entities.
     */
    public CaseDeviceInfo() {
    }
}
