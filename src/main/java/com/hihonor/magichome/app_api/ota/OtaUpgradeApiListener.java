/*
 * Callbacks an OTA updater uses to report status, errors, progress, download timeout, auto-upgrade
 * switch changes and newly found versions. Main and MCU versions arrive through separate methods.
 */
package com.hihonor.magichome.app_api.ota;

public interface OtaUpgradeApiListener {
    /**
     * OTA状态改变之后回调
     *
     * @param status status
     */
    void onOtaStatusChanged(int status);

    /**
     * OTA更新失败码和更新失败信息回调
     */
    void onOtaError(int code, String msg);

    /**
     * 发现新版本
     */
    void onNewVersionChanged(DeviceVersion version);

    /**
     * 发现MCU新版本
     */
    void onMCUNewVersionChanged(DeviceVersion version);

    /**
     * OTA下载超时时间修改
     */
    void onDownloadTimeoutChanged(int timeout);

    /**
     * OTA升级百分比发生变化
     */
    void onOtaProgressChanged(int progress);

    /**
     * 升级开关改变回调
     *
     * @param autoState 开关状态
     */
    void onAutoOtaSwitchChanged(int autoState);
}
