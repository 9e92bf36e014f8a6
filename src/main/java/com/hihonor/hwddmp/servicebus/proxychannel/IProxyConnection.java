/*
 * Sends ProxyMessage objects with a message type and send listener, exposes its DeviceAddress and
 * underlying IConnection, and clears cached state per proxy handle.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.ISendListener;

public interface IProxyConnection {
    int sendMsg(ProxyMessage msg, int msgType, ISendListener sendListener);

    DeviceAddress getAddress();

    void setAddress(DeviceAddress address);

    boolean isLoopback();

    void clearCache(long proxyHandle);

    IConnection getConnection();
}
