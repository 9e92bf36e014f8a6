package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.bluetooth.magiclink.MLinkBleErrorCode;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;

import java.util.List;

/**
 * The transparent BLE link of protocol-shelf devices (ConnectionInfo type 0xD000000): no framing
 * of its own; the caller names the service and characteristic of each read, write or
 * subscription, and notified values go to the listener with their characteristic.
 */
public class BleTransparentConnection extends BleGattConnection {
    public BleTransparentConnection(Context context, ConnectionInfo info, IConnectionClientListener connListener,
        IConnectionListener dataListener) {
        super("BleTransparentConnection", MLinkBleErrorCode.BASE, context, info, connListener, dataListener);
    }

    @Override
    protected boolean onServicesReady(BluetoothGatt gatt) {
        queueListedNotify();
        return true;
    }

    @Override
    protected void onReceived(BluetoothGattCharacteristic characteristic, byte[] value) {
        deliverCharacteristic(characteristic, value);
    }

    /**
     * Writes to the first writable characteristic (type other than 0 read and 3 subscribe) listed
     * in the ConnectionInfo.
     */
    @Override
    public int send(byte[] data) {
        List<MLCharacteristic> list = mConnInfo.getMLCharacteristicList();
        if (list != null) {
            for (MLCharacteristic item : list) {
                if (item.getType() != 0 && item.getType() != 3) {
                    return write(findCharacteristic(item.getSUUID(), item.getCUUID()), data);
                }
            }
        }
        return -1;
    }
}
