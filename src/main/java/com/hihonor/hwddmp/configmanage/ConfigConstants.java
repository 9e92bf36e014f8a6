/*
 * Defines the key strings for network configuration fields and groups of int or String codes for
 * discovery, business, protocol, matching, binding, pairing, cloud registration, confirm phase and
 * type, device mode, publish mode, shelf protocol and getConfig request phase. Each nested class
 * is a plain holder of static constants with no behaviour, so these values only mean something
 * where other code compares against them.
 */
package com.hihonor.hwddmp.configmanage;

/**
 * Network configuration related constants
 *
 */
public class ConfigConstants {
    /**
     * Key strings mix snake_case and camelCase exactly as written, so any lookup must use the
     * constant and not a retyped spelling.
     */
    public static final String KEY_VERSION = "version";
    public static final String KEY_DEVICE_LIST = "device_list";
    public static final String KEY_RESOURCE_LIST = "resources";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_BUSINESS_TYPE = "business_type";
    public static final String KEY_SERVICE_UUID = "serviceDataUuid";
    public static final String KEY_COAP_DISCOVER_RULE = "CoapDiscoverRule";
    public static final String KEY_DISCOVERY_TYPE = "discovery_type";
    public static final String KEY_MANUFACTURE_ID = "manufactureId";
    public static final String KEY_PROTOCOL_TYPE = "protocol_type";

    /**
     * Fields for shelf protocol type and advertisement matching (index, length, info, mask, list
     * and type).
     */
    public static final String KEY_PROTOCOL_SHELF_TYPE = "protocol_shelf_type";
    public static final String KEY_MATCH_INDEX = "matchIndex";
    public static final String KEY_MATCH_LENGTH = "matchLength";
    public static final String KEY_MATCH_INFO = "matchInfo";
    public static final String KEY_MASK = "mask";
    public static final String KEY_ADV_MATCH_LIST = "advMatchInfoList";
    public static final String KEY_ADV_TYPE = "advType";
    public static final String KEY_ADV_VALUE = "value";
    public static final String KEY_DATA_INDEX = "dataIndex";
    public static final String KEY_MATCH_CONDITIONS = "matchConditions";
    /**
     * Fields for matching, pairing, binding, network configuration, cloud registration and
     * scanning.
     */
    public static final String KEY_DATA_MTU = "data_mtu";
    public static final String KEY_MATCH_TYPE = "match_type";
    public static final String KEY_MATCH_PATTERN = "match_pattern";
    public static final String KEY_MATCH_RULE = "match_rule";
    public static final String KEY_DATA_PATTERN = "dataPattern";
    public static final String KEY_PAIR_TYPE = "pair_type";
    public static final String KEY_BIND_TYPE = "bind_type";
    public static final String KEY_CONFIG_NETWORK = "config_network";
    public static final String KEY_AP_PASSPHRASE = "ap_passphrase";
    public static final String KEY_CLOUD_REGISTER_TYPE = "cloud_register_type";
    public static final String KEY_SCAN_INFO = "scanInfo";
    public static final String KEY_SCAN_TYPE = "scanType";
    public static final String KEY_SCAN_DATA = "scanData";
    /**
     * Fields that describe a resource package and its publishing, such as mode, entry class, name,
     * size, id, digest and versions.
     */
    public static final String KEY_DEVICE_MODE = "device_mode";
    public static final String KEY_ENTRY_CLASS = "entry_class";
    public static final String KEY_RESOURCE_NAME = "resource_name";
    public static final String KEY_RESOURCE_SIZE = "resource_size";
    public static final String KEY_PUBLISH_MODE = "publish_mode";
    public static final String KEY_RESOURCE_ID = "resource_id";
    public static final String KEY_DIGEST = "digest";
    public static final String KEY_COMMUNICATION = "comm";
    public static final String KEY_SHELF_VERSION = "shelf_version";
    public static final String KEY_PARTNER_ID = "partnerId";
    public static final String KEY_VERSION_ID = "version_id";
    public static final String KEY_REQUEST_TYPE = "requestType";
    public static final String KEY_REQUEST_ADDR = "requestAddr";
    /**
     * Fields for the near confirm step, where a device is picked by signal strength during mid
     * confirm.
     */
    public static final String KEY_DEVICE_RSSI_REFERENCE = "rssi_reference";
    public static final String KEY_DEVICE_CONFIRM_RSSI_DIFF = "device_confirm_rssi_diff";
    public static final String KEY_NEAR_CONFIRM_SCAN_MODE = "near_confirm_scan_mode";
    public static final String KEY_NEAR_CONFIRM_SCAN_SAMPLING_NUM = "near_confirm_scan_sampling_num";

    /**
     * discovery type constant
     */
    public static class DISCOVERY_TYPE {
        /**
         * Integer.MIN_VALUE sets only the sign bit, so it can never equal any of the flags below
         * or any OR of them, which reach at most 0x3F.
         */
        public static final int UNKNOWN = Integer.MIN_VALUE;

        /**
         * Each discovery value is a distinct power of two, from 0x01 to 0x20, so several of them
         * fit together in one int as a bit mask.
         */
        public static final int BLE = 0X01;

        public static final int BR = 0X02;

        public static final int SOFT_AP = 0X04;

        public static final int MDNS = 0X08;

        public static final int THIRDPARTY_SDK = 0X10;

        public static final int SHELF_COAP = 0X20;
    }

    /**
     * business type constant
     */
    public static class BUSINESS_TYPE {
        /**
         * As in most groups here, UNKNOWN is Integer.MIN_VALUE, which lies outside the small
         * positive codes that follow.
         */
        public static final int UNKNOWN = Integer.MIN_VALUE;

        public static final int MAGIC_HOME = 0X01;

        public static final int SPORTS_HEALTH = 0X02;
    }

    /**
     * protocol type constant
     */
    public static class PROTOCOL_TYPE {
        public static final int UNKNOWN = Integer.MIN_VALUE;

        /**
         * Unlike the discovery flags, protocol, match, bind and cloud register codes count up by
         * one, so they name a single choice and are not bit flags.
         */
        public static final int SHELF_PACKAGE = 0X01;

        public static final int MOPRIA = 0X02;
    }

    /**
     * match type constant
     */
    public static class MATCH_TYPE {
        public static final int UNKNOWN = Integer.MIN_VALUE;

        /**
         * NO_NEED is 0 and stays separate from UNKNOWN, so a known "no matching" value and an
         * unset value read differently.
         */
        public static final int NO_NEED = 0X00;

        public static final int BY_NAME = 0X01;

        public static final int BY_SERVICE = 0X02;
    }

    /**
     * match rule constant
     */
    public static class MATCH_RULE {
        /**
         * Match rules are compared as Strings and not ints, and NULL is the empty-string member of
         * the group.
         */
        public static final String NULL = "";

        public static final String CONTAIN = "CONTAIN";

        public static final String PREFIX = "PREFIX";

        public static final String EXACT = "EXACT";
    }

    /**
     * bind type constant
     */
    public static class BIND_TYPE {
        public static final int UNKNOWN = Integer.MIN_VALUE;

        /**
         * As with MATCH_TYPE, 0 means binding is not needed, while UNKNOWN stays
         * Integer.MIN_VALUE.
         */
        public static final int NO_NEED = 0X00;

        public static final int BT_LITE = 0X01;

        public static final int PAKE_AUTHCODE = 0X02;

        public static final int THIRDPARTY_SDK = 0X03;
    }

    /**
     * pair type constant
     */
    public static class PAIR_TYPE {
        /**
         * PAIR_TYPE has no UNKNOWN member, and 0 here means no Bluetooth pairing is needed.
         */
        public static final int BT_NO_NEED_PAIR = 0X00;

        public static final int BT_JUST_WORKS = 0X01;

        public static final int BT_NUMERIC_COMPARISON = 0X02;

        public static final int BT_PASSKEY_ENTRY = 0X03;

        public static final int BT_OUT_OF_BAND = 0X04;
    }

    /**
     * cloud register type constant
     */
    public static class CLOUD_REGISTER_TYPE {
        public static final int UNKNOWN = Integer.MIN_VALUE;

        /**
         * Cloud registration codes run from 0 (no registration) to 4 in steps of one.
         */
        public static final int NO_NEED_REGISTER = 0X00;

        public static final int SELF_REGISTER = 0X01;

        public static final int PROXY_SELF_REGISTER = 0X02;

        public static final int PROXY_REGISTER = 0X03;

        public static final int FULL_PROXY_REGISTER = 0X04;
    }

    /**
     * config phase
     *
     */
    public static class ConfigConfirmPhase {
        /**
         * Confirm phases are String codes "1" and "2", so they compare with equals and not ==.
         */
        public static final String CONFIRM_PHASE_PRE_CONFIRM = "1";
        public static final String CONFIRM_PHASE_MID_CONFIRM = "2";
    }

    /**
     * config confirm type
     *
     */
    public static class ConfigConfirmType {
        /**
         * UNKNOWN is an int while the confirm types in this group are Strings, so it can never
         * equal either of them.
         */
        public static final int UNKNOWN = Integer.MIN_VALUE;
        //button confirm
        public static final String CONFIRM_TYPE_BUTTON = "1";
        //near confirm
        public static final String CONFIRM_TYPE_NEAR = "2";
    }

    public static class DEVICE_MODE {
        /**
         * Unlike most groups, DEVICE_MODE uses 0 and not Integer.MIN_VALUE for UNKNOWN.
         */
        public static final int UNKNOWN = 0X00;

        public static final int CONFIG = 0X01;

        public static final int WORK = 0X02;
    }

    public static class PUBLISH_MODE {
        /**
         * Publish mode codes are 1 and 2, with Integer.MIN_VALUE for an unknown mode.
         */
        public static final int UNKNOWN = Integer.MIN_VALUE;

        public static final int DEVELOPER_WEB = 0X01;

        public static final int PRESET = 0X02;
    }

    /**
     * Shelf protocol types are lowercase String names and not numeric codes.
     */
    public static class PROTOCOL_SHELF {
        public static final String TYPE_CLOUD = "cloud";
        public static final String TYPE_CONTROL = "control";
        public static final String TYPE_SPORTS = "sport";
        public static final String TYPE_MATTER = "matter";
        public static final String TYPE_HEALTH = "health";
        public static final String TYPE_VIDEO = "video";
        public static final String TYPE_PRINT = "print";
    }

    public static class GetConfigRequestType {
        /**
         * Request phases sit in a 1000x block for the confirm steps and a 2000x block for stopping
         * or skipping near confirm; declaration order is not numeric order, because
         * BUTTON_CONFIRM_GUIDE (10001) is declared after PRE_CONFIRM_RESULT (10002).
         */
        public static final int UNKNOWN = Integer.MIN_VALUE;
        /**
         * Invoked when entering the configuration network
         */
        public static final int CONFIG_PHASE_INIT = 0;
        /**
         * 1. Check whether mid confirm is required
         * 2. Check whether to display confirmation information, such as whether to press the button
         */
        public static final int CONFIG_PHASE_NEED_CONFIRM = 10000;
        /**
         * Parameters required for the pre confirm phase are returned
         * using the getConfig interface when the resource package defines confirmation information
         */
        public static final int CONFIG_PHASE_PRE_CONFIRM_RESULT = 10002;
        /**
         * Push the guidance text when pressing the button during the confirm phase,
         * and return to the interface to obtain the relevant parameters if not pressed
         */
        public static final int CONFIG_PHASE_BUTTON_CONFIRM_GUIDE = 10001;
        /**
         * When the Button confirm is completed, the mid confirm requires
         * near scanning is returned to start near scanning
         */
        public static final int CONFIG_PHASE_NEAR_CONFIRM_GUIDE = 10003;
        /**
         * First convert the return value, extract the near scanned results,
         * and attempt the mid confirm parameter
         * */
        public static final int CONFIG_PHASE_MID_CONFIRM_RESULT = 10004;
        /**
         * Complete the scanning of the primary device, stop scanning near,
         * and directly ensure the network configuration results
         */
        public static final int CONFIG_PHASE_STOP_NEAR_CONFIRM = 20001;
        /**
         * Skip the device selection phase and configure the network directly
         */
        public static final int CONFIG_PHASE_SKIP_NEAR_CONFIRM = 20002;
    }
}
