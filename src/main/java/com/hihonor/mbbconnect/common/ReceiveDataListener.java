package com.hihonor.mbbconnect.common;

/**
 * receive Data Listener
 */
public interface ReceiveDataListener {
    /**
     * on Receive
     *
     * @param data data
     */
    void onReceive(byte[] data);
}
