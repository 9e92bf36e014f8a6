package com.hihonor.magichome.devicemanagerapi;

/**
 * 设备管理依赖的公共功能API实现
 */
public class DeviceManagerApi implements IDeviceManagerApi {}
