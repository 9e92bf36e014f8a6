package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 *网络连接状态无需确认的设备的标记
 */
public interface INetUnconfirmedDevice {
}
