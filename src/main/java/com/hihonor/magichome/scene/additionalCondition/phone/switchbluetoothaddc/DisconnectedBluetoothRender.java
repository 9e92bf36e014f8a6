/*
 * Binds the shared Bluetooth capsule renderer to DisConnectedBluetoothAddC items; its type string
 * matches that class's event id.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 点击额外「断开蓝牙」胶囊显示.
 */
@ServiceImpl
public class DisconnectedBluetoothRender extends SwitchConnectedBluetoothRender<DisConnectedBluetoothAddC> {

    public DisconnectedBluetoothRender() {
    }

    @Override
    public String getType() {
        return "DisConnectedBluetooth";
    }
}
