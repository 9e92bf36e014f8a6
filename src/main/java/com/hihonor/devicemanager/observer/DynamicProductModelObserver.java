package com.hihonor.devicemanager.observer;

/**
 * Listener for changes to a device's dynamic product model.
 */
public interface DynamicProductModelObserver {
    /**
     * 设备动态型号变化通知
     * @param deviceId 设备Id
     * @param productModel 通知型号
     */
    void onDeviceDynamicModelUpdated(String deviceId, String productModel);
}
