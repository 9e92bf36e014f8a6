package com.hihonor.devicemanager.observer;

/**
 * 产品信息监听器
 *
 */
public interface ProductModelObserver {
    /**
     * 设备profile更新监听回调
     *
     * @param deviceId 设备Id
     */
    void onDeviceModelUpdated(String deviceId);
}
