package com.hihonor.magichome.deviceota;

/**
 * 设备升级状态回调
 */
public interface IDeviceOtaUpdateStatus {
    /**
     * 升级进度变化
     *
     * @param progress
     */
    void onOtaProgressChanged(int progress);

    /**
     * 升级阶段变化
     *
     * @param status 升级状态
     */
    void onOtaStatusChanged(int status);

    /**
     * 失败
     *
     * @param code
     * @param msg
     */
    void onFail(int code, String msg);
}
