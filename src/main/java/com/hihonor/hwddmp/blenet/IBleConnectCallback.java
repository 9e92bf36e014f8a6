package com.hihonor.hwddmp.blenet;

import android.os.Bundle;

/**
 * This callback is passed to connect function and will be invoked whenever a new connection is ready.
 */
public interface IBleConnectCallback {

    /**
     * Connect failed
     *
     * @param bleMac MAC address of the peer
     * @param reason reason error code
     */
    void onConnectFailed(String bleMac, int reason);

    /**
     * New connection ready
     *
     * @param bleMac MAC address of the peer
     * @param bundle BLE data
     */
    void onConnected(String bleMac, Bundle bundle);
}
