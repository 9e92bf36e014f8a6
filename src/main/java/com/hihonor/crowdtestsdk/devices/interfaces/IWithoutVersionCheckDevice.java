package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 * 不进行版本检查的设备的标记。
 */
public interface IWithoutVersionCheckDevice {
}
