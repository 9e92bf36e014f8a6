package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list a cloud or proxy answer carries under "devList".
 */
public class DeviceListBean {
    @JSONField(name = "devList")
    private List<DeviceBean> devList = new ArrayList<>();

    public List<DeviceBean> getDevList() {
        return this.devList;
    }

    public void setDevList(List<DeviceBean> devList) {
        this.devList = devList;
    }
}
