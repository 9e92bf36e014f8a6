/*
 * A plain bean of scene device strings: type, node, category, sub-type, ID, name, prdId, room and
 * icon. Each field starts null until its setter runs, and no getter falls back to a default. The
 * class carries @Keep and a Room @TypeConverters annotation that names the nested
 * ListViewInfoConverter.
 */
package com.hihonor.magichome.scene.deviceca.model;

import androidx.annotation.Keep;
import androidx.room.TypeConverters;

@Keep
@TypeConverters(SceneDeviceInfo.ListViewInfoConverter.class)
public class SceneDeviceInfo {
    private static final long serialVersionUID = 2320211584608431619L;

    //设备类型
    private String devType;

    //设备节点ID
    private String nodeId;

    //设备分类
    private String categoryId;

    //子设备类型
    private String subDevType;

    //设备ID
    private String deviceId;

    //设备名称
    private String deviceName;

    private String prdId;

    //房间名
    private String roomName;

    //设备图标
    private String iconId;

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Same value as getDeviceId, because both getters read the one deviceId field.
     */
    public String getDevId() {
        return deviceId;
    }

    public String getDevType() {
        return devType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIconId() {
        return iconId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSubDevType() {
        return subDevType;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Writes the same deviceId field as setDeviceId. Whichever of the two setters runs last
     * decides the value that both getters return.
     */
    public void setDevId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }

    public static class ListViewInfoConverter {}
}
