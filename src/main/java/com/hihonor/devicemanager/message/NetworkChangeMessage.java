/*
 * Immutable network change event whose single field, fixed at construction, says whether the
 * connection is up.
 */
package com.hihonor.devicemanager.message;

/**
 * 网络连接状态变化消息.
 */
public class NetworkChangeMessage implements Message {
    private final boolean isConnected;

    public NetworkChangeMessage(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
