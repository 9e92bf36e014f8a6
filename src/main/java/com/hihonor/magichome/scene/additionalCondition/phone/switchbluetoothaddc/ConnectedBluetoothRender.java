/*
 * Binds the shared Bluetooth capsule renderer to ConnectedBluetoothAddC items; its type string
 * matches that class's event id.
 */
package com.hihonor.magichome.scene.additionalCondition.phone.switchbluetoothaddc;

import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 点击额外「连接蓝牙」胶囊显示.
 */
@ServiceImpl
public class ConnectedBluetoothRender extends SwitchConnectedBluetoothRender<ConnectedBluetoothAddC> {
    public ConnectedBluetoothRender() {
    }

    @Override
    public String getType() {
        return "ConnectedBluetooth";
    }
}
