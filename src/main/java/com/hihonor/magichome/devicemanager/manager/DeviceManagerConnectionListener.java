/*
 * Connection state callbacks in which only onConnecting has a default empty body, so implementers
 * may skip it.
 */
package com.hihonor.magichome.devicemanager.manager;

public interface DeviceManagerConnectionListener {

    /**
     * 连接建立
     */
    void onConnected();

    /**
     * 正在连接
     */
    default void onConnecting() {

    }

    /**
     * 连接断开
     */
    void onDisconnected();
}
