package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 时间同步设置
 */
public class DeviceTimeGet {


}
