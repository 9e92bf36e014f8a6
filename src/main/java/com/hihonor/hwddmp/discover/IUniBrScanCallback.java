package com.hihonor.hwddmp.discover;

import android.bluetooth.BluetoothDevice;

/**
 * Listener of the classic Bluetooth (BR) scan run by UniBrApi
 */
public interface IUniBrScanCallback {
    /**
     * A device was found
     *
     * @param device the device
     */
    void onDeviceFound(BluetoothDevice device);
}
