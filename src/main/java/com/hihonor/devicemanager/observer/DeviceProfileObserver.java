package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.Property;

import java.util.List;
import java.util.Map;

/**
 * 设备特性变更监听器，包括服务属性变更和事件上报
 *
 */
public interface DeviceProfileObserver {
    /**
     * 设备属性变更
     *
     * @param deviceId 设备Id
     * @param propertiesMap 设备属性
     */
    void onDevicePropertyChanged(String deviceId, Map<String, List<Property>> propertiesMap);

    /**
     * 设备事件上报
     *
     * @param deviceId 设备Id
     * @param eventMap 设备事件
     */
    void onDeviceEventChanged(String deviceId, Map<String, List<Event>> eventMap);
}
