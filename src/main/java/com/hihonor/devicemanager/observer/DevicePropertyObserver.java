package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Property;

/**
 * 设备特性变化通知接口
 *
 */
public interface DevicePropertyObserver {
    /**
     * 设备特性变化时候的回调
     *
     * @param deviceId 设备Id
     * @param serviceId 服务Id
     * @param property 属性信息
     */
    void onChanged(String deviceId, String serviceId, Property property);
}
