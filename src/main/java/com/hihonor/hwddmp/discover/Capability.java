package com.hihonor.hwddmp.discover;

/**
 * Service capability a device announces. The ordinal is the wire format: bit i of the broadcast
 * capability byte and the first byte of custom data name the capability with ordinal i, so
 * constants are only ever added at the end.
 */
public enum Capability {
    MAGICHOME,
    CAST_PLUS,
    DVKIT,
    PC_COLLABORATION,
    MLINK_NET,
    MLINK_BIND,
    CONFIG_NETWORK,
    MLINK_ALL_STATUS,
    MBB,
    PC_COLLABORATION2,
    AIRMOUSE,
    CAMERA,
    DISPLAY,
    MIC,
    SPEAKER,
    SENSOR,
    VIBRATE,
    NOTIFICATION,
    VIRTUALMODEM;

    /**
     * @param name enum name, case ignored
     * @return the capability, null if none
     */
    public static Capability fromString(String name) {
        if (name == null) {
            return null;
        }
        for (Capability capability : values()) {
            if (capability.name().equalsIgnoreCase(name.trim())) {
                return capability;
            }
        }
        return null;
    }
}
