/*
 * Groups a node id with the ServiceBean list for one device. Setters store the list by reference,
 * and it may hold MbbServiceBean instances since they extend ServiceBean.
 */
package com.hihonor.magichome.pluginmanager.bean;

import java.util.List;

/**
 * OtherDeviceProfileBean
 */
public class OtherDeviceProfileBean {
    /**
     * 服务列表
     */
    private List<ServiceBean> serviceList;

    /**
     * 设备id
     */
    private String nodeId;

    public String getNodeId() {
        return nodeId;
    }

    public List<ServiceBean> getServiceList() {
        return serviceList;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setServiceList(List<ServiceBean> serviceList) {
        this.serviceList = serviceList;
    }


}
