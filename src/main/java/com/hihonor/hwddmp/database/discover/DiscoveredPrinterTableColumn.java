package com.hihonor.hwddmp.database.discover;

/**
 * Storage Table Constant,SN/UUID/MacAddress use Encrypt
 *
 */
public class DiscoveredPrinterTableColumn {
    /**
     * Device name
     */
    public static final String DEVICE_NAME = "device_name";

    /**
     * UUID
     */
    public static final String UUID = "uuid";

    /**
     * UUID IV key
     */
    public static final String UUID_ENCRYPT_IV_KEY = "UUID_encrypt_iv_key";

    /**
     * Mac address
     */
    public static final String MAC_ADDRESS = "mac";

    /**
     * Mac address IV key
     */
    public static final String MAC_ENCRYPT_IV_KEY = "mac_encrypt_iv_key";

    /**
     * Sn
     */
    public static final String SN = "sn";

    /**
     * Holds the raw integer from LocalPrinterInfo. The IS_SUPPORT_* columns, by contrast, store
     * only 0 or 1. The UUID, MAC and SN columns each hold Base64 ciphertext paired with a Base64
     * IV column.
     */
    public static final String SUPPORT_MOPRIA_MDNS_SERVICE = "support_mopria_mdns_service";

    /**
     * Sn key
     */
    public static final String SN_ENCRYPT_IV_KEY = "sn_encrypt_iv_key";

    /**
     * Is support discovery by Mdns
     */
    public static final String IS_SUPPORT_MDNS_DIS = "support_mdns_discover";

    /**
     * Is support discovery by SDK
     */
    public static final String IS_SUPPORT_SDK_DIS = "support_sdk_discover";

    /**
     * Is support mopria protocol
     */
    public static final String IS_SUPPORT_MOPRIA_PROTOCOL = "support_mopria_protocol";

    /**
     * Is support SDK protocol
     */
    public static final String IS_SUPPORT_SDK_PROTOCOL = "support_sdk_protocol";

    /**
     * Is support join magic ring
     */
    public static final String IS_SUPPORT_JOIN_MAGIC_RING = "support_join_magic_ring";

    /**
     * Last update stamp
     */
    public static final String LAST_UPDATE_TIMESTAMP = "last_update_time_stamp";
}
