package com.hihonor.magichome.deviceotherfunc;

/**
 * 设备其他公共功能API实现
 */
public class DeviceOtherFuncApiManager implements IDeviceOtherFuncApi {}
