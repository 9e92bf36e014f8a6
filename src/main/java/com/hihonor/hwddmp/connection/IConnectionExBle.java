/*
 * BLE connection that adds characteristic-targeted sends, a reference-count increment and a
 * connect-type query to IConnection.
 */
package com.hihonor.hwddmp.connection;

import com.hihonor.hwddmp.servicebus.MLCharacteristic;

public interface IConnectionExBle extends IConnection {
    void postBytes(int moduleId, long sequenceNumber, int baseSeq, MLCharacteristic characteristic, byte[] data,
        ISendListener listener);

    void addRefCount();

    int getConnectType();
}
