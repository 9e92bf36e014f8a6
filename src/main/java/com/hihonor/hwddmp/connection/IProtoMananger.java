/*
 * Lifecycle contract for a link manager: init with a listener, open and close connections, then
 * deInit.
 */
package com.hihonor.hwddmp.connection;

import android.content.Context;

public interface IProtoMananger {
    boolean init(Context context, IConnectionListener listener);
    void openConnection(ConnectionInfo connectionInfo);
    void closeConnection(IConnection connection);
    void deInit();
}
