package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 *支持断点续传的设备的标记。
 */
public interface ITransferResumableDevice {
}
