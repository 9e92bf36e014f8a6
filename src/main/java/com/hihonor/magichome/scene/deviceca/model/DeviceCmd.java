/*
 * Groups the property and action entries of one device service under its service id. It has
 * getters only, and either list may be null when not provided.
 */
package com.hihonor.magichome.scene.deviceca.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 设备能力中的一个服务：服务 id 及其下的属性与动作
 */
@Keep
public class DeviceCmd implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serviceId;

    private List<DeviceCaPropertyInfo> propertyList;

    private List<DeviceCaPropertyInfo> actionList;

    public String getServiceId() {
        return serviceId;
    }

    public List<DeviceCaPropertyInfo> getPropertyList() {
        return propertyList;
    }

    public List<DeviceCaPropertyInfo> getActionList() {
        return actionList;
    }
}
