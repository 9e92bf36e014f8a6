package com.hihonor.hwddmp.blenet;

/**
 * generic BLE connection callback implemented by user.
 */
public interface IBleDataCallback {

    /**
     * Notify user that new data received over BLE channel
     *
     * @param bleDevice BLE device object
     * @param data    BLE data
     */
    void onDataUpdate(BleNetDevice bleDevice, byte[] data);
}
