package com.hihonor.magichome.devicemanager.manager;

/**
 * Both methods are abstract, so every implementer must supply both.
 */
public interface DeviceDiscoverNotifyListener {
    /**
     * 判断是否需要处理该设备
     *
     * @param deviceId 设备id
     * @return 是否需要处理
     */
    boolean shouldHandleDevice(String deviceId);

    /**
     * 扫描可用性回调
     *
     * @param scanEnable 扫描可用性回调
     */
    void onScanEnableChanged(boolean scanEnable);
}
