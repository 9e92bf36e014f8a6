package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 *需要进行连接检查的设备的标记
 */
public interface IConnectionCheckDevice {
}
