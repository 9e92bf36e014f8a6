package com.hihonor.magichome.devicemanagerapi;

/**
 * 设备管理依赖的公共功能API接口
 */
public interface IDeviceManagerApi {}
