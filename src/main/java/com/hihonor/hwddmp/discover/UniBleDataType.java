package com.hihonor.hwddmp.discover;

/**
 * Type codes of the payload elements; toByte gives the value written on the wire.
 */
public enum UniBleDataType {
    /**
     * end
     */
    END((byte) 0),
    /**
     * DeviceIdHash
     */
    DEVICE_ID_HASH((byte) 1),
    /**
     * DeviceType,Type of device
     */
    DEVICE_TYPE((byte) 2),
    /**
     * DeviceName
     */
    DEVICE_NAME((byte) 3),
    /**
     * EA
     */
    CUST((byte) 4),
    /**
     * BrMac
     */
    BR_MAC((byte) 5),
    /**
     * ProductId
     */
    PRODUCT_ID((byte) 6),
    /**
     * UserId
     */
    USER_ID((byte) 7),
    /**
     * reserve
     */
    RESERVE_8((byte) 8),
    /**
     * reserve
     */
    RESERVE_9((byte) 9),
    /**
     * reserve
     */
    RESERVE_A((byte) 10),
    /**
     * reserve
     */
    RESERVE_B((byte) 11),
    /**
     * reserve
     */
    RESERVE_C((byte) 12),
    /**
     * reserve
     */
    RESERVE_D((byte) 13),
    /**
     * reserve
     */
    RESERVE_E((byte) 14),
    /**
     * reserve
     */
    RESERVE_F((byte) 15),
    /**
     * DeviceIdentify
     */
    DEVICE_IDENTITY((byte) 20),
    /**
     * DeviceState
     */
    DEVICE_STATE((byte) 21);

    private byte mValue;

    /**
     * UniBleDataType
     *
     * @param value value
     */
    UniBleDataType(byte value) {
        mValue = value;
    }

    /**
     * transfer to byte
     *
     * @param b byte
     * @return UniBleDataType
     */
    public static UniBleDataType fromByte(byte b) {
        // Unknown bytes map to END, so an unrecognised type reads the same as the terminator.
        UniBleDataType[] uniBleDataTypes = UniBleDataType.values();
        for (UniBleDataType uniBleDataType : uniBleDataTypes) {
            if (uniBleDataType.toByte() == b) {
                return uniBleDataType;
            }
        }
        return END;
    }

    /**
     * to byte
     *
     * @return byte
     */
    public byte toByte() {
        return mValue;
    }
}
