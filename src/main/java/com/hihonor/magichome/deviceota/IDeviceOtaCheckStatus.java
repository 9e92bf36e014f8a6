package com.hihonor.magichome.deviceota;

import com.hihonor.devicemanager.ota.DeviceVersion;

/**
 * check设备Ota是否有更新
 */
public interface IDeviceOtaCheckStatus {
    /**
     * 有新版本可用
     *
     * @param version
     */
    void onVersionAvailable(DeviceVersion version);

    /**
     * 无新版本
     *
     * @param version
     */
    void onVersionLatest(DeviceVersion version);

    /**
     * 出错
     */
    void onFail(int code, String msg);
}
