/*
 * Receives a mac when its SPP connection should be created or destroyed.
 */
package com.hihonor.magichome.bluetooth.spp;

/**
 * @description 蓝牙设备观察者
 */
public interface BleDeviceObserver {
    void onCreate(String mac);

    void onDestroy(String mac);
}
