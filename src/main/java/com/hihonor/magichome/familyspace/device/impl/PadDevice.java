/*
 * Exposes pad data, held in FContext, through IFDevice. The name and id are read from the shared
 * FContext, and the category is the fixed "pad".
 */
package com.hihonor.magichome.familyspace.device.impl;

import android.content.Context;

import com.hihonor.magichome.familyspace.device.IFDevice;

/**
 * 家长助手平板设备
 */
public class PadDevice implements IFDevice {
    /**
     * Kept by reference, so later edits to FContext fields are seen by the getters.
     */
    private final FContext context;

    public PadDevice(FContext context) {
        this.context = context;
    }

    public FContext getContext() {
        return context;
    }

    @Override
    public String getDeviceName() {
        return context.deviceName;
    }

    @Override
    public String getDeviceId() {
        // The id is the bound user's id, not an id of the hardware.
        return context.bindUserId;
    }

    @Override
    public String getDeviceCategory() {
        return "pad";
    }

    /**
     * 设备数据
     */
    public static class FContext {
        /**
         * Android Context carried along with the device data.
         */
        public Context context;
        public String familyId;
        public String bindUserId;
        public String deviceName;
        public String deviceUrl;
        public String deviceType;
    }
}
