package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 *具有蓝牙功能的设备的标记
 */
public interface IBluetoothDevice {
}
