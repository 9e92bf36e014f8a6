package com.hihonor.magichome.airmouse.constant;

/**
 * 设备的设备属性变化状态变量
 */
public class AirMouseDeviceState {
}
