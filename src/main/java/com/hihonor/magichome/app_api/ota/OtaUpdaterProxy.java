package com.hihonor.magichome.app_api.ota;

/**
 * A device's OTA updater, made by {@link IOtaUpgradeApi#createUpdater}; results and progress reach
 * the listener given there. The kids' watch calls it under other names (init, getDeviceVersion,
 * requestUpdateInfo, downloadAndInstall, ...): those point at the updater's own members.
 */
public interface OtaUpdaterProxy {
    DeviceVersion getFirmwareVersion();

    void startCheckVersionUpdate();

    void startUpgradeVersion();

    void stopUpgradeVersion();

    void unregisterOtaUpgradeListener();

    void registerOtaUpgradeListener();

    default void init() {
        registerOtaUpgradeListener();
    }

    default void release() {
        unregisterOtaUpgradeListener();
    }

    default DeviceVersion getDeviceVersion() {
        return getFirmwareVersion();
    }

    default DeviceVersion getHardwareVersion() {
        return getFirmwareVersion();
    }

    default void requestUpdateInfo() {
        startCheckVersionUpdate();
    }

    default void queryUpdateInfo() {
        startCheckVersionUpdate();
    }

    default void downloadAndInstall() {
        startUpgradeVersion();
    }

    default void cancel() {
        stopUpgradeVersion();
    }
}
