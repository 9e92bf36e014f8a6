package com.hihonor.hwddmp.authmanager.bluetooth;

public interface DataListener {
    /**
     * callback when received data from peer
     * @param seq long
     * @param data byte[]
     * @param peerDeviceID deviceID of peer device
     */
    void onDataReceived(long seq, byte[] data, String peerDeviceID);
}
