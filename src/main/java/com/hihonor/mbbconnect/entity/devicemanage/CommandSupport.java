/*
 * Pairs a one-byte command id with a raw payload array, stored by reference as given.
 */
package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * command info
 */
public class CommandSupport {
    public byte commandId;
    public byte[] payload;

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

}
