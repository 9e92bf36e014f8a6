package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 * 可连接多个设备的标记
 */
public interface IMultipleConnectedDevice {
}
