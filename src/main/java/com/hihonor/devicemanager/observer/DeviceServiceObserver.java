package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.Property;

import java.util.List;

/**
 * 设备服务变更监听器
 *
 */
public interface DeviceServiceObserver {
    /**
     * 服务属性变更
     *
     * @param deviceId 设备Id
     * @param serviceId 服务Id
     * @param propertyList 属性列表
     */
    void onPropertyChanged(String deviceId, String serviceId, List<Property> propertyList);

    /**
     * 服务事件变更
     *
     * @param deviceId 设备Id
     * @param serviceId 服务Id
     * @param events 事件列表
     */
    void onEventChanged(String deviceId, String serviceId, List<Event> events);
}
