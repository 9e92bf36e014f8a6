/*
 * Wraps a DeviceInfo, given to the base constructor, together with an Android BluetoothDevice for
 * BR registration polling. The BluetoothDevice reference is stored as passed, not looked up or
 * validated, so a null device reaches the polling operator as null.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import android.bluetooth.BluetoothDevice;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class BRDeviceRegisteredPollingOperatorParam extends BaseOperatorParam {
    public BluetoothDevice bluetoothDevice;

    public BRDeviceRegisteredPollingOperatorParam(DeviceInfo deviceInfo, BluetoothDevice bluetoothDevice) {
        super(deviceInfo);
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
