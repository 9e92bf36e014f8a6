/*
 * Error code result holding an enabled flag that is false by default and a raw payload array
 * stored by reference, with no getter for the payload.
 */
package com.hihonor.mbbconnect.entity.intelligentservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

/**
 * obtain priority info entity class
 */
public class PriorityDeviceInfo extends ErrorCodeModel {
    public boolean enabled;

    public byte[] payload;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
