package com.hihonor.magichome.entity.request;

import androidx.annotation.Keep;

/**
 * Request body of the full growth report query of one device's agent role.
 */
@Keep
public class RequestGrowthRecordFullEntity {
    private String deviceId;//设备id
    private String roleId;//角色id
    private String serviceId;//服务id

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
