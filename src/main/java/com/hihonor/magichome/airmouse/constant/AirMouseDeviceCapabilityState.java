package com.hihonor.magichome.airmouse.constant;

/**
 * 设备的能力属性变化状态变量
 */
public class AirMouseDeviceCapabilityState {
}
