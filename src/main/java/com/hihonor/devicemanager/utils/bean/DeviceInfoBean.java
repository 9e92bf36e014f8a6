package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * The "deviceInfo" JSON of a device bean: the services the device offers.
 */
public class DeviceInfoBean {
    @JSONField(name = "serviceList")
    private List<ServiceBean> serviceList = new ArrayList<>();

    public List<ServiceBean> getServiceList() {
        return this.serviceList;
    }

    public void setServiceList(List<ServiceBean> serviceList) {
        this.serviceList = serviceList;
    }
}
