/*
 * Implements the device connecting API interface IDeviceConnectApi.
 */
package com.hihonor.magichome.deviceconnecting;

public class DeviceConnectApiManager implements IDeviceConnectApi {
}
