/*
 * Auto-connected device result that inherits the error code from ErrorCodeModel and adds a device
 * type and a raw payload.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

public class AutoConnectedDeviceInfo extends ErrorCodeModel {
    public int deviceType;

    public byte[] payload;

    public int getDeviceType() {
        return deviceType;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Stores the caller's array reference directly, without making a copy.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
