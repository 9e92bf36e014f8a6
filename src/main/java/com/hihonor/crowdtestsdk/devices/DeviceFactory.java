package com.hihonor.crowdtestsdk.devices;

import com.hihonor.crowdtestsdk.devices.phone.LocalDevice;

/**
 * Makes the device of a feedback from what its record keeps (DeviceHelper): the phone itself, a
 * complaint that is about no device, or a device that is not known. A record without a device is
 * the phone's.
 */
public class DeviceFactory {
    private DeviceFactory() {
    }

    public static CommonDevice getMyDevice(DeviceHelper deviceHelper) {
        if (deviceHelper == null) {
            return new LocalDevice(DeviceHelper.getLocalDeviceHelper());
        }
        switch (deviceHelper.getProdType()) {
            case DeviceHelper.PROD_TYPE_PHONE:
                return new LocalDevice(deviceHelper);
            case DeviceHelper.PROD_TYPE_COMPLAIN:
                return new ComplainDevice(deviceHelper);
            default:
                return new UnknownDevice(deviceHelper);
        }
    }
}
