/*
 * Link event callback: ConnectionManager broadcasts enable and disable events and routes received
 * data by module id.
 */
package com.hihonor.hwddmp.connection;

public interface IConnectionListener {
    void onDataReceived(IConnection connection, int moduleId, long seq, byte[] data);
    void onConnectionEnabled(IConnection connection);
    void onConnectionDisabled(IConnection connection);
}
