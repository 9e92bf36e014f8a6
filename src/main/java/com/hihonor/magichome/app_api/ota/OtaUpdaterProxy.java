package com.hihonor.magichome.app_api.ota;

/**
 * 代理设备Ota更新对象，由{@link IOtaUpgradeApi#createUpdater}创建；结果通过创建时传入的
 * {@link OtaUpgradeApiListener}回调
 */
@Deprecated
public interface OtaUpdaterProxy {
    /**
     * 获取设备固件版本
     *
     * @return 固件版本，获取失败时返回null
     */
    DeviceVersion getFirmwareVersion();

    /**
     * 主动探测设备新版本
     */
    void startCheckVersionUpdate();

    /**
     * 主动升级
     */
    void startUpgradeVersion();

    /**
     * 停止主动升级
     */
    void stopUpgradeVersion();

    /**
     * 取消注册ota升级回调
     */
    void unregisterOtaUpgradeListener();

    /**
     * 注册ota升级回调
     */
    void registerOtaUpgradeListener();
}
