package com.hihonor.magichome.bluetooth;

/**
 * 删除设备回调
 */
public interface DeleteDeviceCallback {

    /**
     * 刷新设备数量
     */
    void refreshDeviceNum();
}
