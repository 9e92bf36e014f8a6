package com.hihonor.hwddmp.discover;

/**
 * Link over which a discovered device can be reached
 */
public enum ConnectType {
    BLE,
    BR,
    P2P,
    LAN,
    COAP,
    TRANSPARENT_BLE,
    TRANSPARENT_BR,
    MAGICLINK_BLE,
    MAGICLINK_BLE_PROXY,
    MAGICLINK_AP,
    MAGICLINK_COAP,
    MAGICLINK_IPP,
    MAGICLINK_IPPS,
    MAGICLINK_USCAN,
    MAGICLINK_USCANS,
    MAGICLINK_MDNS_PRINTER_TCP,
    MATTER_BLE,
    MATTER_MDNS,
    SHELF_MATTER,
    THIRD_PARTY_ROUTER,
    THIRD_PART_SDK;

    /**
     * @param name enum name, case ignored
     * @return the type, null if none
     */
    public static ConnectType fromString(String name) {
        if (name == null) {
            return null;
        }
        for (ConnectType type : values()) {
            if (type.name().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return null;
    }
}
