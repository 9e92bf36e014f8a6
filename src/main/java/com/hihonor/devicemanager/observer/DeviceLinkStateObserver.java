package com.hihonor.devicemanager.observer;

import com.hihonor.devicemanager.LinkState;

/**
 * 设备链路状态监听器
 */
public interface DeviceLinkStateObserver {
    /**
     * 设备链路状态变化
     *
     * @param nodeId 设备Id
     * @param linkState 链路状态
     */
    void onDeviceLinkStateUpdate(String nodeId, LinkState linkState);
}
