package com.hihonor.magichome.deviceshare;

/**
 * 设备分享功能API接口
 */
public interface IDeviceShare {}
