/*
 * Per-request outcome callback: either the opened connection, or the original request with an
 * error code.
 */
package com.hihonor.hwddmp.connection;

public interface IConnectionClientListener {
    void onConnectionEnabled(IConnection connection);

    void onOpenFailed(ConnectionInfo connectionInfo, int errCode);
}
