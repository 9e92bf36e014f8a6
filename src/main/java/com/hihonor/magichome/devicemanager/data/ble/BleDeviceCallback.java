package com.hihonor.magichome.devicemanager.data.ble;

import com.hihonor.magichome.database.BleDeviceEntity;

/**
 * Passed to cloud registration so an expired access token can be reported back.
 */
public interface BleDeviceCallback {
    /**
     * 当 AT 令牌过期时调用
     *
     * @param device Ble设备实体
     */
    void onAuthExpired(BleDeviceEntity device);
}
