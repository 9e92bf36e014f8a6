/*
 * Extends BaseProfile with device identity and network fields: id, MAC, serial, name, type, node,
 * partner, SSID, third-party id, udid, a Matter flag and an update time. Equality and hashing use
 * only eight of these: id, name, node, type, partner, SSID, third-party id and udid. MAC, serial,
 * the Matter flag, update time and every inherited field, services included, are ignored. So two
 * profiles for the same device with different services or timestamps count as equal.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * 设备的Profile数据结构。
 */
@Keep
public class DeviceProfile extends BaseProfile {
    private String devId;

    private String devMac;
    private String devSn;

    private String devName;

    private int devType;

    private String nodeId;

    private String partnerId;

    private String ssid;

    private String thirdDevId;

    private String udid;
    private boolean isMatterDevice;

    private long updateTime;

    public String getDevId() {
        return devId;
    }

    /**
     * Another name for getDevId that returns the same value.
     */
    public String getDeviceId() {
        return getDevId();
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevSn() {
        return devSn;
    }

    /**
     * This getter and setDeviceName expose devName under the property name "deviceName", not
     * "devName".
     */
    public String getDeviceName() {
        return devName;
    }

    public int getDevType() {
        return devType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getSsid() {
        return ssid;
    }

    public String getThirdDevId() {
        return thirdDevId;
    }

    public String getUdid() {
        return udid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setDeviceName(String devName) {
        this.devName = devName;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 是否为 MatterDevice。
     *
     * @return true为 MatterDevice.
     */
    public boolean isMatterDevice() {
        return isMatterDevice;
    }

    public void setMatterDevice(boolean matterDevice) {
        isMatterDevice = matterDevice;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final DeviceProfile that = (DeviceProfile)obj;
        if (!Objects.equals(devId, that.devId) || !Objects.equals(devName, that.devName)
            || !Objects.equals(nodeId, that.nodeId) || !Objects.equals(devType, that.devType)
            || !Objects.equals(partnerId, that.partnerId) || !Objects.equals(ssid, that.ssid)
            || !Objects.equals(thirdDevId, that.thirdDevId) || !Objects.equals(udid, that.udid)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals field for field. For example, two profiles that differ only in updateTime
        // give the same hash and count as the same key in a HashMap.
        return Objects.hash(devId, devName, nodeId, devType, partnerId, ssid, thirdDevId, udid);
    }
}
