package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 *不需要主动检查连接的设备的标记。
 */
public interface IWithoutConnectionCheckDevice {
}
