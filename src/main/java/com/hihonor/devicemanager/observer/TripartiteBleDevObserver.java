package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.Characteristic;

/**
 * 第三方设备观察者
 *
 */
public interface TripartiteBleDevObserver {
    /**
     * 收到特性数据
     *
     * @param tripartiteDeviceId 第三方设备Id
     * @param serviceId 服务Id
     * @param characteristic 服务特性
     * @param bytes 收到数据，byte数组
     */
    void onBytesReceived(String tripartiteDeviceId, String serviceId,
            Characteristic characteristic, byte[] bytes);
}
