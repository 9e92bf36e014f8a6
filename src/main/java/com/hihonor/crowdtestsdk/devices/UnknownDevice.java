/*
 * Device placeholder built on CommonDevice; the no-argument form takes
 * DeviceHelper.getUnknownDeviceHelper() as its helper.
 */
package com.hihonor.crowdtestsdk.devices;

/**
 * 未知设备，以防设备没被识别的时候。
 */
public class UnknownDevice extends CommonDevice {
    public UnknownDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
    }

    public UnknownDevice() {
        super(DeviceHelper.getUnknownDeviceHelper());
    }
}
