package com.hihonor.crowdtestsdk.devices.interfaces;

/**
 * 需要用设备自身规则进行版本比较的设备的标记。
 */
public interface IVersionCompareDevice {
}
