/*
 * Request body for one page of memories: the device, role and service strings identify whose
 * records are wanted, and pageNo with pageSize pick the slice; the class stores values and
 * validates none of them.
 */
package com.hihonor.magichome.entity.request;

import androidx.annotation.Keep;

/**
 * Request body of the paged memory query of one device's agent role.
 */
@Keep
public class RequestGrowthRecordPartEntity {
    private String deviceId;//设备id
    private String roleId;//角色id
    private String serviceId;//服务id
    /**
     * Primitive ints default to 0, so a request built without setting the page fields carries page
     * 0 with size 0.
     */
    private int pageNo;//页码
    private int pageSize;//每页条数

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

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
