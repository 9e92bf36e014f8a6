package com.hihonor.hwddmp.health.callback;

/**
 * 设备状态监听.
 *
 */
public interface DeviceStateListener {
    /**
     * 设备状态变化通知监听
     *
     * @param stateInfoType 通知类型
     * @param stateInfoList 状态变化的设备列表
     */
    void onStateChange(int stateInfoType, String stateInfoList);
}
