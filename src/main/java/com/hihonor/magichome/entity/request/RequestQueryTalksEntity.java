/*
 * Bundles the paging and filter values of a talk query: device, role and service identifiers, a
 * scene list, a direction, page number and size, and a nested search parameter object. Every
 * accessor reads or writes its field directly with no defaults beyond Java's, so the int fields
 * start at zero and the references at null until set.
 */
package com.hihonor.magichome.entity.request;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RequestQueryTalksEntity {
    private String deviceId;
    private int direction;
    private int pageNo;
    private int pageSize;
    private String roleId;
    /**
     * The setter keeps the caller's list reference itself, so later changes to that list show
     * through the getter.
     */
    private List<Integer> scenes;
    private QueryTalksSearchParam searchParam;
    private String serviceId;


    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDirection() {
        return this.direction;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public List<Integer> getScenes() {
        return this.scenes;
    }

    public QueryTalksSearchParam getSearchParam() {
        return this.searchParam;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setScenes(List<Integer> scenes) {
        this.scenes = scenes;
    }

    public void setSearchParam(QueryTalksSearchParam searchParam) {
        this.searchParam = searchParam;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
