/*
 * An immutable Message saying whether Wi-Fi is connected. The flag is fixed when the message is
 * constructed.
 */
package com.hihonor.devicemanager.message;

/**
 * wifi连接状态变化消息
 *
 */
public class WifiChangeMessage implements Message {
    public final boolean isConnected;

    public WifiChangeMessage(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
