/*
 * Pairs a list of DeviceEntity records with a functionName string. The list is stored and returned
 * as passed, not copied, so outside changes to it show through here.
 */
package com.hihonor.magichome.devicemanager.data;

import java.util.List;

public class DeleteShareDeviceEntity {
    //devList 删除分享的设备列表
    private List<DeviceEntity> devList;
    //functionName 功能类型
    private String functionName;

    public List<DeviceEntity> getDevList() {
        return devList;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setDevList(List<DeviceEntity> devList) {
        this.devList = devList;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
