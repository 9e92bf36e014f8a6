/*
 * Callbacks keyed by proxy handle and package name for channel open, channel close and each
 * received payload.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

public interface IInnerChannelListener {
    void onChannelOpened(long proxyHandle, String packageName, boolean isServer);

    void onChannelClosed(long proxyHandle, String packageName);

    void onMessageReceived(long proxyHandle, String packageName, byte[] data);
}
