package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 点亮屏功能设置
 */
public class DeviceScreenLight {

}
