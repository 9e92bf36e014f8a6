package com.hihonor.magichome.deviceshare;

/**
 * 设备分享功能API实现
 */
public class DeviceShareApiManager implements IDeviceShare {}
