package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 *需要收集手机日志的标记
 */
public interface INeedPhoneLogDevice {
}
