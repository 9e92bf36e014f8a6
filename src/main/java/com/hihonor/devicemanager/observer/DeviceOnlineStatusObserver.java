package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.OnlineType;

import java.util.List;

/**
 * 设备在线状态监听器
 *
 */
public interface DeviceOnlineStatusObserver {
    /**
     * 设备已反注册
     *
     * @param deviceId 设备Id
     * @param productId 产品Id
     */
    void onDeviceUnregistered(String deviceId, String productId);

    /**
     * 设备在线
     *
     * @param deviceId 设备Id
     */
    void onDeviceOnline(String deviceId);

    /**
     * 设备离线
     *
     * @param deviceId 设备Id
     */
    void onDeviceOffline(String deviceId);

    /**
     * 设备在线通道变化
     *
     * @param deviceId 设备Id
     * @param onlineTypes 上线类型列表
     */
    void onDeviceOnlineTypeChanged(String deviceId, List<OnlineType> onlineTypes);
}
