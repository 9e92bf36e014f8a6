package com.hihonor.hwddmp.configmanage;

/**
 * network configuration key type
 */
public enum ConfigKeyType {
    // Invalid type
    INVALID(-1),
    // ==========================All Product Type===========================
    // Version of the resource package
    ALL_JSON_FILE_VERSION(1),
    // Product ID of the resource package
    ALL_PRODUCT_ID(2),
    // Protocol type of the resource package
    ALL_PROTOCOL_SHELF_TYPE(3),
    // Service type, health, motion, etc
    ALL_BUSINESS_TYPE(4),
    // Discovery type
    ALL_DISCOVERY_TYPE(5),
    // Data MTU
    ALL_DATA_MTU(6),
    // Match Type: 0. no; 1. Name matches; 2. The advertised Service matches
    ALL_MATCH_TYPE(7),
    // Matching mode
    ALL_MATCH_PATTERN(8),
    // Matching rule
    ALL_MATCH_RULE(9),
    // pair type
    ALL_PAIR_TYPE(11),
    // bind type
    ALL_BIND_TYPE(12),
    // A network configuration rule item.
    ALL_CONFIG_NETWORK(13),
    // Cloud registration
    ALL_CLOUD_REGISTER_TYPE(14),
    ALL_SHELF_VERSION(15),
    ALL_DEVICE_MODE(16),
    // ==========================Resource Info===========================
    // Version of the resource JSON file
    RESOURCE_JSON_FILE_VERSION(101),
    // Resource id
    RESOURCE_ID(103),
    // Version
    RESOURCE_VERSION(104),
    // Resource package digest value
    RESOURCE_DIGEST(105),
    // Publishing Mode
    RESOURCE_PUBLISH_MODE(106),
    // Entry class of the resource package
    RESOURCE_ENTRY_CLASS(107),
    // Resource package name
    RESOURCE_NAME(108),
    // Size of the resource package
    RESOURCE_SIZE(109),
    // Protocol type of the resource package
    RESOURCE_PROTOCOL_TYPE(110),
    // Smart Shelf Version
    RESOURCE_SHELF_VERSION(111),
    // Resource version ID
    RESOURCE_VERSION_ID(112),
    // Partner ID
    ALL_PARTNER_ID(113),
    // if the protocolContent is from cloud
    IS_FROM_CLOUD(114),
    // Mid confirm Near confirm Picking device parameters are required
    DEVICE_RSSI_REFERENCE(115),
    DEVICE_CONFIRM_RSSI_DIFF(116),
    DEVICE_CONFIRM_SCAN_MODE(117),
    DEVICE_CONFIRM_SCAN_SAMPLING_NUM(118);

    /**
     * valueOf(int) looks constants up by this number, not by ordinal, so numbers must stay unique
     * and unchanged.
     */
    private final int value;

    ConfigKeyType(int value) {
        this.value = value;
    }

    /**
     * Returns the stable number, not ordinal(). For example, ALL_PAIR_TYPE is 11, while its
     * ordinal is 10.
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Maps a number back to its constant; Enum.valueOf(String) still looks up by name. Any number
     * without a case, including -1, 10 and 102, returns INVALID.
     */
    public static ConfigKeyType valueOf(int keyType) {
        // Every new constant needs a case here too, or its number decodes to INVALID.
        // ALL_PARTNER_ID is 113, inside the resource range despite its ALL_ prefix; the number,
        // not the prefix, decides the lookup.
        switch (keyType) {
            case 1:
                return ALL_JSON_FILE_VERSION;
            case 2:
                return ALL_PRODUCT_ID;
            case 3:
                return ALL_PROTOCOL_SHELF_TYPE;
            case 4:
                return ALL_BUSINESS_TYPE;
            case 5:
                return ALL_DISCOVERY_TYPE;
            case 6:
                return ALL_DATA_MTU;
            case 7:
                return ALL_MATCH_TYPE;
            case 8:
                return ALL_MATCH_PATTERN;
            case 9:
                return ALL_MATCH_RULE;
            case 11:
                return ALL_PAIR_TYPE;
            case 12:
                return ALL_BIND_TYPE;
            case 13:
                return ALL_CONFIG_NETWORK;
            case 14:
                return ALL_CLOUD_REGISTER_TYPE;
            case 15:
                return ALL_SHELF_VERSION;
            case 16:
                return ALL_DEVICE_MODE;
            case 101:
                return RESOURCE_JSON_FILE_VERSION;
            case 103:
                return RESOURCE_ID;
            case 104:
                return RESOURCE_VERSION;
            case 105:
                return RESOURCE_DIGEST;
            case 106:
                return RESOURCE_PUBLISH_MODE;
            case 107:
                return RESOURCE_ENTRY_CLASS;
            case 108:
                return RESOURCE_NAME;
            case 109:
                return RESOURCE_SIZE;
            case 110:
                return RESOURCE_PROTOCOL_TYPE;
            case 111:
                return RESOURCE_SHELF_VERSION;
            case 112:
                return RESOURCE_VERSION_ID;
            case 113:
                return ALL_PARTNER_ID;
            case 114:
                return IS_FROM_CLOUD;
            case 115:
                return DEVICE_RSSI_REFERENCE;
            case 116:
                return DEVICE_CONFIRM_RSSI_DIFF;
            case 117:
                return DEVICE_CONFIRM_SCAN_MODE;
            case 118:
                return DEVICE_CONFIRM_SCAN_SAMPLING_NUM;
            default:
                // Invalid type
                return INVALID;
        }
    }
}
