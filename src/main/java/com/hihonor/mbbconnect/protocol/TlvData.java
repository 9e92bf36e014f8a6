/*
 * Holds one parsed entry: its type byte, declared length and value bytes, all fixed at
 * construction. getValue returns the very array passed in, not a copy.
 */
package com.hihonor.mbbconnect.protocol;

/**
 * One type-length-value entry of an MBB message.
 */
public class TlvData {
    private final byte type;

    private final int length;

    private final byte[] value;

    public TlvData(byte type, int length, byte[] value) {
        this.type = type;
        this.length = length;
        this.value = value;
    }

    public byte getType() {
        return type;
    }

    public int getLength() {
        return length;
    }

    public byte[] getValue() {
        return value;
    }
}
