package com.hihonor.hwddmp.servicebus.superbroadcast;

/**
 * SuperBroadcastListener
 * 
 */

public interface SuperBroadcastListener {
    /**
     * Callback to be invoked when broadcast successfully enabled.
     */
    void onBroadcastEnabled();

    /**
     * Callback to be invoked when broadcast failed enabled.
     *
     * @param state Reason for the failure
     */
    void onBroadcastEnableFailed(int state);

    /**
     * Callback to be invoked when broadcast successfully disabled.
     */
    void onBroadcastDisabled();

    /**
     * Callback to be invoked when broadcast failed disabled.
     *
     * @param state Reason for the failure
     */
    void onBroadcastDisableFailed(int state);

    /**
     * onBroadcastScanEnabled
     * 
     */
    void onBroadcastScanEnabled();

    /**
     * onBroadcastScanEnableFailed
     * 
     *
     * @param state enable failed
     */
    void onBroadcastScanEnableFailed(int state);

    /**
     * onBroadcastScanDisabled
     * 
     */
    void onBroadcastScanDisabled();

    /**
     * onBroadcastScanDisableFailed
     * 
     *
     * @param state disable failed
     */
    void onBroadcastScanDisableFailed(int state);

    /**
     * 发送广播结束.
     * 
     */
    void onBroadcastFinished();

    /**
     * 接收到广播包，onDataReceived
     * 
     *
     * @param mac mac
     * @param rssi rssi
     * @param flag flag
     * @param modulesMarshal modulesMarshal
     */
    void onDataReceived(String mac, byte rssi, byte flag, byte[] modulesMarshal);
}
