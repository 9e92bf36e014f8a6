/*
 * Plain holder for one third-party device: ids, product id, names and sub-type. MideaUtils fills
 * it from a device-manager Device. equals and hashCode use the same four fields, so the class can
 * be used as a key in hashed collections.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import java.util.Objects;

/**
 *美的设备基本信息
 *
 */
public class MideaDeviceInfo {
    //设备Id
    private String devId;
    //设备型号
    private String prodId;
    //设备名称
    private String devName;
    //房间名
    private String roomName;
    //NodeId
    private String nodeId;
    //设备子类型
    private String subDevType;

    /**
     * Identity depends on devId, nodeId, subDevType and devName only. Two objects that differ only
     * in prodId or roomName compare equal, e.g. the same device seen from two rooms.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MideaDeviceInfo info = ( MideaDeviceInfo) o;
        return Objects.equals(devId, info.devId) && Objects.equals(nodeId, info.nodeId)
            && Objects.equals(subDevType, info.subDevType)
            && Objects.equals(devName, info.devName);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares. Adding a field to one of the two methods
        // without adding it to the other would break HashSet and HashMap lookups.
        return Objects.hash(devId, nodeId, subDevType, devName);
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSubDevType() {
        return subDevType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }
}
