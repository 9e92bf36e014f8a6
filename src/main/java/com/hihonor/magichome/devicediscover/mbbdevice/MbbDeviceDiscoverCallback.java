package com.hihonor.magichome.devicediscover.mbbdevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * MBB 设备发现回调
 *
 */
public interface MbbDeviceDiscoverCallback {
    /**
     * onScanResult
     *
     * @param result ScanResult
     */
    void onScanResult(ScanResult result);

    /**
     * onDeviceFound
     *
     * @param result BluetoothDevice
     */
    void onDeviceFound(BluetoothDevice result);
}
