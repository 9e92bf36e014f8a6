package com.hihonor.hwddmp.service;

/**
 * 电池状态变化通知回调
 */
public interface BatteryStateListener {
    /**
     * 电池状态变化回调
     *
     * @param deviceId 目的地址deviceId
     * @param level int类型，表示电池电量百分比
     * @param isCharging boolean类型，表示是否充电 充电状态true，不充电false
     * @return 是否处理成功
     */
    boolean onStateChanged(String deviceId, int level, boolean isCharging);

    /**
     * 亮灭屏状态变化回调
     *
     * @param deviceId 目的地址deviceId
     * @param isScreenOn boolean类型，表示是否亮灭屏 灭屏false，亮屏true
     * @return 是否处理成功
     */
    boolean onScreenChanged(String deviceId, boolean isScreenOn);

    /**
     * 设备名变化回调
     *
     * @param deviceId 目的地址deviceId
     * @param newName 新的设备名
     * @return 是否处理成功
     */
    boolean onNameChanged(String deviceId, String newName);

    /**
     * 远端设备请求断开指定链路的连接
     *
     * @param srcDevId 源deviceId
     * @param targetDevId 目的deviceId
     * @param linkType 链路类型
     */
    void onTriggerQuitNetworking(String srcDevId, String targetDevId, int linkType);
}
