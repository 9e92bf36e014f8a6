/*
 * Represents the phone or tablet the SDK runs on, as a CommonDevice whose ID and version come from
 * PhoneInfo and whose product name is fixed.
 */
package com.hihonor.crowdtestsdk.devices.phone;

import android.content.Context;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;

/**
 * 本机设备
 */
public class LocalDevice extends CommonDevice {
    public static final String PRODUCT_NAME = "phone_or_pad";
    public static final long serialVersionUID = -6355141317995420863L;

    public LocalDevice() {
        super(DeviceHelper.getLocalDeviceHelper());
    }

    /**
     * Unlike the no-argument form, this writes PRODUCT_NAME into the given helper; getProductName
     * returns the constant either way.
     */
    public LocalDevice(DeviceHelper deviceHelper) {
        super(deviceHelper);
        deviceHelper.setProductName(PRODUCT_NAME);
    }

    @Override
    public String getDeviceId() {
        return PhoneInfo.getDeviceId(AppContext.getContext());
    }

    @Override
    public String getDeviceMoreInfo(Context context) {
        // Returns an empty string instead of the superclass text, so this device adds no extra
        // details.
        return "";
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public String getVersionName() {
        return PhoneInfo.getDeviceVersion();
    }

    @Override
    public String getProductName() {
        return PRODUCT_NAME;
    }
}
