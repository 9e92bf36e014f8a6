package com.hihonor.hwddmp.discover;

import java.util.Locale;

/**
 * Kind of a discovered device, with the one-byte code it has in broadcasts and in parcels. The
 * phone, pad, TV, PC, car, audio and watch codes are those of DeviceInfoUtils.DeviceTypeEnum.
 */
public enum DeviceType {
    UNKNOWN((byte) 0x00),
    SMART_PHONE((byte) 0x0E),
    SMART_PAD((byte) 0x11),
    SMART_TV((byte) 0x9C),
    DESKTOP_PC((byte) 0x0C),
    LAPTOP((byte) 0x0D),
    SMART_CAR((byte) 0x83),
    EAR_PHONE((byte) 0x0A),
    SPORT_HEALTH((byte) 0x2C),
    ROUTER((byte) 0x20),
    AP_VIDEO((byte) 0x21),
    MAGIC_LINK_DEV((byte) 0x22),
    MAGIC_LINK_PRINTER_SDK((byte) 0x23),
    MAGIC_LINK_PRINTER_MOPRIA((byte) 0x24),
    MATTER((byte) 0x25),
    SMART_WATCH((byte) 0x6D),
    CHILDREN_WATCH((byte) 0x26),
    THIRD_PHONE((byte) 0x27),
    THIRD_PAD((byte) 0x28),
    THIRD_TV((byte) 0x29),
    THIRD_MAC_PC((byte) 0x2A),
    THIRD_WIN_PC((byte) 0x2B);

    private final byte value;

    DeviceType(byte value) {
        this.value = value;
    }

    /**
     * @param value one-byte code
     * @return the type with this code, UNKNOWN if none
     */
    public static DeviceType fromByte(byte value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * @param hexString the code as toHexString() writes it (hex digits, case ignored)
     * @return the type, UNKNOWN for a missing or malformed string
     */
    public static DeviceType fromHexString(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return UNKNOWN;
        }
        try {
            return fromByte((byte) (Integer.parseInt(hexString.trim(), 16) & 0xFF));
        } catch (NumberFormatException e) {
            return UNKNOWN;
        }
    }

    /**
     * @param typeStr the protocol shelf type name of a product (an enum name, case ignored)
     * @return the type, UNKNOWN if the name is none of them
     */
    public static DeviceType fromDeviceTypeStr(String typeStr) {
        if (typeStr == null) {
            return UNKNOWN;
        }
        for (DeviceType type : values()) {
            if (type.name().equalsIgnoreCase(typeStr.trim())) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public byte toByte() {
        return value;
    }

    public String toHexString() {
        return String.format(Locale.ENGLISH, "%03X", value & 0xFF);
    }
}
