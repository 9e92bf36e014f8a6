package com.hihonor.devicemanager.observer;

/**
 * 设备变更监听器
 *
 */
public interface DeviceObserver {
    /**
     * 设备已注册
     *
     * @param deviceId 设备Id
     * @param productId 产品Id
     */
    void onDeviceRegistered(String deviceId, String productId);

    /**
     * 设备已删除
     *
     * @param deviceId 设备Id
     * @param productId 产品Id
     */
    void onDeviceUnregistered(String deviceId, String productId);

    /**
     * 设备更新
     *
     * @param deviceId 设备Id
     * @param productId 产品Id
     */
    void onDeviceUpdated(String deviceId, String productId);

    /**
     * 设备上线
     *
     * @param deviceId 设备Id
     * @param productId 产品Id
     */
    void onDeviceOnline(String deviceId, String productId);

    /**
     * 设备离线
     *
     * @param deviceId 设备Id
     * @param productId 产品Id
     */
    void onDeviceOffline(String deviceId, String productId);
}
