package com.hihonor.magichome.deviceotherfunc;

/**
 * Description: 设备其他功能 API
 */
public interface IDeviceOtherFuncApi {}
