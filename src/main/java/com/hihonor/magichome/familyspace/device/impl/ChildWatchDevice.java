/*
 * Exposes a watch's data, held in FContext, through IFDevice. The name and id are read from the
 * stored FContext on every call, and the category is always "watch".
 */
package com.hihonor.magichome.familyspace.device.impl;

import com.hihonor.magichome.familyspace.device.IFDevice;

/**
 * 儿童手表设备
 */
public class ChildWatchDevice implements IFDevice {
    /**
     * Held by reference, so later changes to FContext fields show up in the getters.
     */
    private final FContext context;

    public ChildWatchDevice(FContext context) {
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
        // The id here is deviceId, not bindUserId.
        return context.deviceId;
    }

    @Override
    public String getDeviceCategory() {
        return "watch";
    }

    /**
     * 设备数据
     */
    public static class FContext {
        /**
         * Public mutable fields with no checks; a field left unset makes its getter return null.
         */
        public String deviceId;
        public String familyId;
        public String bindUserId;
        public String nodeId;
        public String productId;
        public String phoneNumber;
        public String deviceName;
        public String deviceUrl;
    }
}
