package com.hihonor.hwddmp.blenet;

import android.os.Bundle;

/**
 * This listener is to notify user when underlying Ble connection established or disconnected.
 */
public interface IBleDeviceListener {

    /**
     * indicate that a new ble link established
     *
     * @param bleMac MAC address of the peer
     * @param bundle BLE data
     */
    void onDeviceConnected(String bleMac, Bundle bundle);

    /**
     * indicate that a ble link disconnected
     *
     * @param bleMac MAC address of the peer
     * @param bundle BLE data
     */
    void onDeviceDisconnected(String bleMac, Bundle bundle);
}
