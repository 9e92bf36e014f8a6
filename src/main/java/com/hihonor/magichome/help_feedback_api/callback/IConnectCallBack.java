/*
 * Listener for a connection: connected, raw byte payloads received, or an error that carries no
 * details.
 */
package com.hihonor.magichome.help_feedback_api.callback;

public interface IConnectCallBack {
    void error();

    void onDataReceived(byte[] event);

    void onConnected();
}
