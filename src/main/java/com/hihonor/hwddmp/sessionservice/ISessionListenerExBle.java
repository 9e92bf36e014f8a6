package com.hihonor.hwddmp.sessionservice;

import com.hihonor.hwddmp.servicebus.MLCharacteristic;

/**
 * Session listener for transparent BLE sessions: also told which GATT characteristic a message
 * came from
 */
public interface ISessionListenerExBle {
    /**
     * @param session session
     * @param mlCharacteristic characteristic the data was read or notified on
     * @param data message bytes
     */
    void onMessageReceived(Session session, MLCharacteristic mlCharacteristic, byte[] data);
}
