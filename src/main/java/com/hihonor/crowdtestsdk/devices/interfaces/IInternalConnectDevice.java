package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 * 内部连接设备的标记
 */
public interface IInternalConnectDevice {
}
