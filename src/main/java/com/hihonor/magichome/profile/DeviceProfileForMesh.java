/*
 * Mesh variant of BaseProfile that adds public fields for name, node id, MAC, device id and type.
 * The first four are excluded from JSON on both the field and the accessors, while devType carries
 * no exclusion. Neither this class nor BaseProfile overrides equals or hashCode, so two mesh
 * profiles are equal only when they are the same object.
 */
package com.hihonor.magichome.profile;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Profile of a Mesh device.
 */
public class DeviceProfileForMesh extends BaseProfile {
    @JSONField(serialize = false, deserialize = false)
    public String devName;

    @JSONField(serialize = false, deserialize = false)
    public String nodeId;

    @JSONField(serialize = false, deserialize = false)
    public String devMac;

    /**
     * The fields are public, so code can read or write them directly as well as through the
     * accessors. Both routes reach the same value.
     */
    @JSONField(serialize = false, deserialize = false)
    public String devId;

    /**
     * 设备类型。
     */
    public int devType;

    /**
     * 获取设备mac信息
     *
     * @return 设备mac
     */
    @JSONField(serialize = false, deserialize = false)
    public String getDevMac() {
        return devMac;
    }

    /**
     * 设置设备mac信息
     *
     * @param devMac 设备mac
     */
    @JSONField(serialize = false, deserialize = false)
    public void setDevMac(final String devMac) {
        this.devMac = devMac;
    }

    /**
     * 获取devId
     *
     * @return devId
     */
    @JSONField(serialize = false, deserialize = false)
    public String getDevId() {
        return devId;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    @JSONField(serialize = false, deserialize = false)
    public String getDeviceName() {
        return devName;
    }

    /**
     * 获取设备nodeId
     *
     * @return nodeId
     */
    @JSONField(serialize = false, deserialize = false)
    public String getNodeId() {
        return nodeId;
    }

    /**
     * 设置devId
     *
     * @param devId 设置devId
     */
    @JSONField(serialize = false, deserialize = false)
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * setDevType
     *
     * @param devType devType
     */
    public void setDevType(int devType) {
        // devType has a setter but no getter here, so it is read through the public field.
        this.devType = devType;
    }

    /**
     * 设置设备名称
     *
     * @param devName 设备名称
     */
    @JSONField(serialize = false, deserialize = false)
    public void setDeviceName(String devName) {
        this.devName = devName;
    }

    /**
     * 设置设备nodeId.
     *
     * @param nodeId 设备nodeId
     */
    @JSONField(serialize = false, deserialize = false)
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
