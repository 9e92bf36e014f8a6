package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 * 只有一个渠道的设备的标记。
 */
public interface ISingleChannelDevice {
}
