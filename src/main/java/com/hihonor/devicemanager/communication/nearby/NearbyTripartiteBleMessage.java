/*
 * Carries a byte payload for a device id together with the MLCharacteristic it was exchanged on. A
 * fixed value of 1 goes to the Message base, and the characteristic is kept unchanged for readers
 * through its getter.
 */
package com.hihonor.devicemanager.communication.nearby;

import com.hihonor.devicemanager.communication.Message;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;

/**
 * 第三方蓝牙设备的消息
 */
public class NearbyTripartiteBleMessage extends Message {
    private static final String TAG = "NbTriBleMsg";

    private final MLCharacteristic mlCharacteristic;

    public NearbyTripartiteBleMessage(String deviceId, byte[] jsonElement, MLCharacteristic mlCharacteristic) {
        super(deviceId, 1, jsonElement);
        this.mlCharacteristic = mlCharacteristic;
    }

    public MLCharacteristic getMlCharacteristic() {
        return mlCharacteristic;
    }
}
