package com.hihonor.magichome.deviceconnecting;

/**
 * 设备连接的API接口.
 */
public interface IDeviceConnectApi {
}
