/*
 * Serializable model of one device as listed from the cloud: identity, room, status, gateway,
 * role, allowed operations and services, plus a nested DeviceInfoEntity. Besides the JSON-bound
 * fields, it carries a Device object, a source string and a DownloadEntity that callers set.
 * toString delegates to toSafeString, so logging the entity prints deviceId and gatewayId through
 * fuzzyData and the nested devInfo through its own masking toString.
 */
package com.hihonor.comp.link.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.device.Device;

import java.io.Serializable;
import java.util.List;

public class HilinkDeviceEntity implements Serializable {
    /**
     * Starting size of the toSafeString builder; it grows past this if needed.
     */
    private static final int INIT_CAPACITY = 1024;

    private static final long serialVersionUID = 8211599399697008927L;

    /**
     * Bound to the JSON key devId; deviceInfo below binds to devInfo in the same way.
     */
    @JSONField(name = "devId")
    private String deviceId;

    private String devName;

    private long roomId;

    private String roomName;

    private String status;

    private String gatewayId;

    private String nodeType;

    /**
     * Defaults to false and is written by both setIsLocalDevice and setLocalDevice.
     */
    private boolean isLocalDevice = false;

    @JSONField(name = "devInfo")
    private DeviceInfoEntity deviceInfo;

    private String role;

    /**
     * Stored and returned by reference, so changes made to the list from a getter alter this
     * entity, as with services.
     */
    private List<String> operations;

    private List<ServiceEntity> services;

    private Device device;

    private String from;

    private DownloadEntity downloadEntity;

    public String getDevName() {
        return devName;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfoEntity getDeviceInfo() {
        return deviceInfo;
    }

    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }

    public String getFrom() {
        return from;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public boolean getIsLocalDevice() {
        return isLocalDevice;
    }

    public String getNodeType() {
        return nodeType;
    }

    public List<String> getOperations() {
        return operations;
    }

    public String getRole() {
        return role;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<ServiceEntity> getServices() {
        return services;
    }

    public String getStatus() {
        return status;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDownloadEntity(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setIsLocalDevice(boolean localDevice) {
        isLocalDevice = localDevice;
    }

    /**
     * Has the same effect as setIsLocalDevice; both write isLocalDevice.
     */
    public void setLocalDevice(boolean localDevice) {
        isLocalDevice = localDevice;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setOperations(List<String> operations) {
        this.operations = operations;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setServices(List<ServiceEntity> services) {
        this.services = services;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * HilinkDeviceEntity to string safely
     *
     * @return string with sensitive fields fuzzed
     */
    public String toSafeString() {
        // roomId, isLocalDevice, services, device, from and downloadEntity are left out of this
        // text. deviceInfo is appended through its toString, which masks sn and mac.
        return new StringBuilder(INIT_CAPACITY).append("HilinkDeviceEntity{deviceId='")
            .append(CommonLibUtil.fuzzyData(deviceId)).append("devName=").append(devName).append("roomName=")
            .append(roomName).append("status=").append(status).append(", gatewayId=")
            .append(CommonLibUtil.fuzzyData(gatewayId)).append(", nodeType=").append(nodeType).append(", devInfo=")
            .append(deviceInfo).append(", role=").append(role).append(", operations=").append(operations).append("}")
            .toString();
    }

    @Override
    public String toString() {
        // Routes every string conversion, including log concatenation, through the masked form.
        return toSafeString();
    }
}
