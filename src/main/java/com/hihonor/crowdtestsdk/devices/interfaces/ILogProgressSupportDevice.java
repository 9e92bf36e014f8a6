package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 * 支持日志收集进度的设备的标记
 */
public interface ILogProgressSupportDevice {
}
