package com.hihonor.hwddmp.servicebus.superbroadcast;

import java.util.Locale;

/**
 * HyperTerminal type
 */
public enum SuperBroadcastType {
    CONNECTION_MODULE_DATA ((byte)0x00),
    APP_DATA ((byte)0x01),
    REMOTE_SERVICE_DATA ((byte)0x02);
    private byte mValue;

    SuperBroadcastType(byte value) {
        mValue = value;
    }

    /**
     * fromByte
     * 
     *
     * @param value value
     * @return SuperBroadcastType
     */
    public static SuperBroadcastType fromByte(byte value) {
        // Returns null for a byte with no matching constant.
        for (SuperBroadcastType type : values()) {
            if (type.toByte() == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * fromHexString
     * 
     *
     * @param hexString hexString
     * @return SuperBroadcastType
     */
    public static SuperBroadcastType fromHexString(String hexString) {
        // Needs the exact three-digit uppercase form from toHexString; "2" or "02" returns null.
        for (SuperBroadcastType type : values()) {
            if (type.toHexString().equals(hexString)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Get byte value.
     * @return Byte value.
     */
    public byte toByte() {
        return mValue;
    }

    /**
     * Get hex value.
     * @return Hex string of byte value.
     */
    public String toHexString() {
        // Pads to three hex digits, so REMOTE_SERVICE_DATA gives "002".
        return String.format (Locale.ENGLISH, "%03X", mValue);
    }
}
