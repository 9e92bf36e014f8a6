/*
 * Device for the crowdtest product that reports a fixed product name and by default uses the
 * complaint DeviceHelper.
 */
package com.hihonor.crowdtestsdk.devices;

public class ComplainDevice extends CommonDevice {
    public static final long serialVersionUID = 3578786701926355870L;

    public static final String PRODUCT_NAME = "crowdtest";

    public ComplainDevice() {
        super(DeviceHelper.getComplainDeviceHelper());
    }

    public ComplainDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
    }

    @Override
    public String getProductName() {
        return PRODUCT_NAME;
    }

}
