/*
 * Receive callback that also reports which BLE characteristic carried the payload.
 */
package com.hihonor.hwddmp.connection;

import com.hihonor.hwddmp.servicebus.MLCharacteristic;

public interface IConnectonListenerExBle {
    void onDataReceived(IConnection connection, int moduleId, long seq,MLCharacteristic mlCharacteristic, byte[] payload);
}
