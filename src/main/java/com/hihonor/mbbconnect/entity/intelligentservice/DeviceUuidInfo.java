/*
 * Error code result carrying a device uuid as a byte array, and getUuid returns the stored
 * reference itself.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * device uuid info
 */
public class DeviceUuidInfo extends ErrorCodeModel {
    public byte[] uuid;

    public byte[] getUuid() {
        return uuid;
    }

    public void setUuid(byte[] uuid) {
        this.uuid = uuid;
    }

    public DeviceUuidInfo() {
    }
}
