/*
 * Names the fixed strings used when recording big-data events: module names, keys for event
 * fields, allowed values for several of those fields, and six-digit result codes. The nested
 * static classes only group the constants, so each one is reached by a qualified path such as
 * BigDataConstant.FuncResult.Nearby.WiFi.ERROR_JSON. There is no state, no logic and no call
 * order. Every value is a compile-time String constant, so the compiler copies it into each using
 * class, and a changed value reaches those classes only after they are recompiled.
 */
package com.hihonor.hwddmp.ddmpdfx;

public class BigDataConstant {

    /**
     * PROTOCOL_SHELF's value p_shelf is also the start of the CancelPrintAbility and
     * CancelScanAbility values.
     */
    public static class Module {
        public static final String PROTOCOL_SHELF = "p_shelf";
        public static final String WIFI = "wifi";
        public static final String BLELINK = "blelink";
        public static final String MBBLINK = "mbblink";
        public static final String DUAL_MODE_BLE = "dual_mode_ble";
    }

    /**
     * A key's string value, not its constant name, is what using code passes on. Renaming a
     * constant leaves reported data unchanged, but editing a value changes the key itself.
     */
    public static class BiKey {

        /* 荣耀打印相关关键字 start */
        public static final String OS_TYPE = "ostype";
        public static final String PKG_NAME = "pkg_name";
        /* 荣耀打印相关关键字 end */

        /* 通用公共关键字 start */
        public static final String MANUFACTURER = "manufacturer";
        public static final String BRAND = "brand";
        public static final String LINK_VERSION = "link_version";
        public static final String VERSION = "version";
        /* 通用公共关键字 end */

        /* 通用公共关键字 start */
        public static final String STAGE = "stage";
        /**
         * Written without an underscore, unlike neighbours such as connect_type and register_type.
         */
        public static final String ERROR_CODE = "errorcode";
        public static final String CONNECT_TYPE = "connect_type";
        public static final String REGISTER_TYPE = "register_type";
        public static final String VERIFY_TYPE = "verify_type";
        public static final String CONFIG_STATE = "config_state";
        public static final String CONFIG_TYPE = "config_type";
        public static final String CONFIG_SUB_TYPE = "config_sub_type";
        /**
         * The only camelCase value among the keys; session_name would be a different string.
         */
        public static final String SESSION_NAME = "sessionName";
        public static final String DISCOVERY_TYPE = "discovery_type";
        public static final String DISCOVERY_SUB_TYPE = "discovery_sub_type";
        public static final String MATTER_VID = "matter_vid";
        public static final String MATTER_PID = "matter_pid";
        public static final String SHAKE_TIME = "shake_time";
        /* 通用公共关键字 end */

        /* 打印业务相关关键字 start */
        public static final String PRINT_ABILITY = "print_ability";
        public static final String SCAN_ABILITY = "scan_ability";
        public static final String TIME_COST = "time_cost";
        /**
         * TIME_COST is time_cost, but TOTAL_TIME_COST reverses the words to total_cost_time, so
         * the value cannot be derived from the constant name.
         */
        public static final String TOTAL_TIME_COST = "total_cost_time";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String JOB_ID = "job_id";
        public static final String DEVICE_MODEL = "device_model";
        /* 打印业务相关关键字 end */

        /* NEARBY发现相关关键字 start */
        public static final String DEVICE_NAME = "device_name";
        public static final String DEVICE_HONOR_PRD = "device_honor_prd";
        public static final String UDID_HASH = "udid_hash";
        public static final String DEVICE_ABILITY_MODULE = "device_ability_module";
        public static final String IS_NEED_CONFIG = "is_need_config";
        /* NEARBY发现相关关键字 end */

        /* 设备功能耗时 start */
        public static final String DEVICE_FUC_RESULT = "device_func_result";
        public static final String TRACE_ID = "trace_id";
        public static final String EXCEPTION_INFO = "exception_info";

        /* 设备功能耗时 end */
    }

    public static class Stage {
        public static final String DISCOVERY = "discovery";
        public static final String REGISTER = "register";
        public static final String CONNECT = "connect";
        public static final String VERIFY = "verify";
        public static final String CONFIG = "config";
        public static final String PRINT = "print";
        public static final String CANCEL_PRINT = "cancel_print";
        public static final String CANCEL_SCAN = "cancel_scan";
        public static final String SCAN = "scan";
    }

    public static class ConnectType {
        public static final String MQTT = "mqtt";
        public static final String COAP = "coap";
        public static final String LINK_BLE = "link_ble";
        public static final String MBB_BLE = "mbb_ble";
        public static final String LINK_BR = "link_br";
        public static final String MBB_BR = "mbb_br";
        public static final String PRINTER_TCP = "printer_tcp";
        public static final String MQTT_3RD = "mqtt_3rd";
        public static final String WLAN = "wlan";

        /**
         * Same string as RegisterType.SHELF_MATTER, VerifyType.SHELF_MATTER, ConfigType.MATTER and
         * DiscoveryType.MATTER. A value alone therefore does not show which of those fields it
         * belongs to; only the key it is stored under does.
         */
        public static final String SHELF_MATTER = "shelf_matter";
        /**
         * shelf_3rd is shared with VerifyType.SHELF_3RD and ConfigType.THIRD_PART, but
         * DiscoveryType.THIRD_PART is plain 3rd, so the two THIRD_PART constants are not
         * interchangeable.
         */
        public static final String SHELF_3RD = "shelf_3rd";

    }

    public static class RegisterType {
        public static final String SHELF_MATTER = "shelf_matter";
        public static final String PROXY = "proxy";
        public static final String PROXY_SELF = "proxy_self";
        public static final String FULL_PROXY = "full_proxy";
    }

    public static class VerifyType {
        /**
         * MBB_BLE and MBB_BR repeat the ConnectType strings of the same names, so String.equals
         * treats them as one value.
         */
        public static final String MBB_BLE = "mbb_ble";
        public static final String MBB_BR = "mbb_br";
        public static final String PAKE = "pake";
        public static final String PIN = "pin";
        /**
         * mopria is also the MOPRIA value of ScanAbility and PrintAbility.
         */
        public static final String MOPRIA = "mopria";

        public static final String SHELF_MATTER = "shelf_matter";
        public static final String SHELF_FREE = "shelf_free";
        public static final String SHELF_3RD = "shelf_3rd";
    }

    public static class ConfigType {

        public static final String WIFI = "wifi";

        /**
         * These constant names drop the shelf_ prefix their values carry: MATTER is shelf_matter
         * and THIRD_PART is shelf_3rd.
         */
        public static final String MATTER = "shelf_matter";
        public static final String THIRD_PART = "shelf_3rd";
    }

    public static class DiscoveryType {
        public static final String MBB = "mbb";
        public static final String BLE_LINK = "ble_link";
        public static final String BLE_PROXY = "ble_proxy";
        public static final String MDNS = "shelf_mdns";
        public static final String MATTER = "shelf_matter";
        public static final String MOPRIA = "shelf_mopria";
        public static final String AP = "shelf_ap";
        /**
         * SDK_AP is sdk_ap while AP is shelf_ap, so the two AP values compare as different
         * strings.
         */
        public static final String SDK_AP = "sdk_ap";
        public static final String SDK_COAP = "sdk_coap";
        public static final String THIRD_PART = "3rd";
        public static final String SHELF_BLE_PREFIX = "shelf_ble_prefix";
    }

    public static class DiscoverySubType {
        /**
         * matter_mdns and matter_ble lack the shelf_ prefix found on DiscoveryType.MATTER's
         * shelf_matter.
         */
        public static final String MATTER_MDNS_SUB = "matter_mdns";
        public static final String MATTER_BLE_SUB = "matter_ble";
    }

    public static class ScanAbility {
        public static final String MOPRIA = "mopria";
        public static final String SDK = "sdk";
    }

    /**
     * Holds exactly the same strings as ScanAbility, so a value read back cannot tell which of the
     * two classes produced it.
     */
    public static class PrintAbility {
        public static final String MOPRIA = "mopria";
        public static final String SDK = "sdk";
    }

    public static class CancelPrintAbility {
        /**
         * No space between p_shelf and sdk here, while CancelScanAbility.SDK is p_shelf sdk with a
         * space, so the two SDK strings are not equal. Both MOPRIA values are the same p_shelf
         * mopria.
         */
        public static final String SDK = "p_shelfsdk";
        public static final String MOPRIA = "p_shelf mopria";
    }

    public static class CancelScanAbility {
        public static final String SDK = "p_shelf sdk";
        public static final String MOPRIA = "p_shelf mopria";
    }

    /**
     * The first digit of each six-digit code gives its group: 6 for Third, 5 for DeviceCloud, 4
     * for Device, 3 for App, 2 for Bt, 1 for Nearby and 9 for OtherCode. For example, 130016 reads
     * as Nearby, then WiFi.
     */
    public static class FuncResult {
        /**
         * SUCCESS and FAIL are the strings 1 and 0, not ints, so compare them with equals rather
         * than as numbers.
         */
        public static final String SUCCESS = "1";
        public static final String FAIL = "0";

        public static class Third {
            /**
             * Runs in declaration order from 600001 to 600009; for example, 600005 is
             * PROTOCOL_PACKAGE_TIMEOUT_ERROR.
             */
            public static final String PROTOCOL_PACKAGE_RETURN_FAILURE = "600001";
            public static final String PROTOCOL_PACKAGE_WRONG_SECRET_CODE = "600002";
            public static final String PROTOCOL_PACKAGE_NETWORK_ERROR = "600003";
            public static final String PROTOCOL_PACKAGE_PARAM_ERROR = "600004";
            public static final String PROTOCOL_PACKAGE_TIMEOUT_ERROR = "600005";
            public static final String PROTOCOL_PACKAGE_SESSION_ERROR = "600006";
            public static final String PROTOCOL_PACKAGE_CONFIG_ERROR = "600007";
            public static final String PROTOCOL_PACKAGE_BLUETOOTH_ERROR = "600008";
            public static final String PROTOCOL_PACKAGE_UNSPECIFIED_FAULT = "600009";

        }

        public static class DeviceCloud {
            public static final String REQUEST_UNRESPONSIVE = "500001";
            public static final String RETURN_ABNORMAL_DATA = "500002";
            public static final String RETURN_FAILURE = "500003";
            public static final String REQUEST_TIMEOUT = "500004";
        }

        public static class Device {
            /**
             * TOKEN_AUTH_FAILED belongs to this 4xxxxx group, separate from the WiFi accessory
             * auth codes such as 131015.
             */
            public static final String STATUS_ABNORMAL = "400001";
            public static final String RETURN_ABNORMAL_DATA = "400002";
            public static final String UNRESPONSIVE = "400003";
            public static final String RETURN_FAILURE = "400004";
            public static final String TOKEN_AUTH_FAILED = "400005";
        }

        public static class App {
            public static final String ERROR_PARAM = "300001";
            public static final String REQUEST_INTERRUPTED = "300002";
            public static final String REPEAT_REQUEST = "300003";
        }

        public static class Bt {
            /**
             * BLE_CONNECT_EXCEPTION sits in this 2xxxxx group, apart from the Nearby BleLink codes
             * in 11xxxx.
             */
            public static final String CONNECT_EXCEPTION = "200001";
            public static final String PAIR_EXCEPTION = "200002";
            public static final String CONNECT_TIMEOUT = "200003";
            public static final String PAIR_FAILED = "200004";
            public static final String TRANSPORT_EXCEPTION = "200005";
            public static final String BLE_CONNECT_EXCEPTION = "200006";
        }

        public static class Nearby {
            public static class Mbb {
                public static final String GET_AUTH_PARAM_EXCEPTION = "100001";
                public static final String GET_DEVICE_INFO_EXCEPTION = "100002";
                /**
                 * 110007 falls in the 11xxxx range that BleLink uses for 110001 to 110006, so its
                 * leading digits do not identify Mbb. The number is also already taken if BleLink
                 * gains a seventh code.
                 */
                public static final String REPEAT_FAIL_EXCEPTION = "110007";
            }

            public static class BleLink {
                public static final String GET_AUTH_PARAM_EXCEPTION = "110001";
                public static final String SEND_MESSAGE_FAILED = "110002";
                public static final String PARSE_DATA_EXCEPTION = "110003";
                public static final String OPEN_SESSION_EXCEPTION = "110004";
                public static final String DISCONNECT = "110005";
                public static final String NO_CONNECTION_WHEN_DELETE = "110006";
            }

            public static class Shelf {
                /**
                 * Shelf codes run from 120001 to 120016 without gaps in declaration order.
                 */
                public static final String DISCOVER_DEVICE_FAILED = "120001";
                public static final String GET_DEVICE_CAPABILITY_SET_FAILED = "120002";
                public static final String LOAD_THIRD_PROTOCOL_PACKAGE_FAILED = "120003";
                public static final String CALL_PROTOCOL_PACKAGE_METHOD_EXCEPTION = "120004";
                public static final String PARSE_DATA_EXCEPTION = "120005";
                public static final String GET_MATTER_NODE_ID_FAILED = "120006";
                public static final String REMOTE_INVOKE_EXCEPTION = "120007";
                public static final String CHANNEL_LISTENER_IS_NULL = "120008";
                public static final String SCAN_FAIL = "120009";
                public static final String IO_EXCEPTION = "120010";
                public static final String NATIVE_EXCEPTION = "120011";
                public static final String GET_OBJECT_EXCEPTION = "120012";
                public static final String REQUEST_PARAM_EXCEPTION = "120013";
                public static final String URL_FAILURE = "120014";
                public static final String RETURN_STATUS_CODE_FAILURE = "120015";
                public static final String DEVICES_INFO_CACHE_EXCEPTION = "120016";

            }

            public static class WiFi {
                public static final String ERROR_CONNECTION_DISCONNECTED = "130001";
                public static final String ERROR_DATA_PARSER = "130002";
                public static final String ERROR_OPEN_SESSION = "130003";
                public static final String ERROR_SEND_MESSAGE = "130004";
                public static final String ERROR_PERMISSION_DENY = "130005";
                public static final String ERROR_JSON = "130006";
                public static final String ERROR_OPEN_CHANNEL = "130007";
                public static final String ERROR_NO_ENTRY = "130008";
                public static final String ERROR_GET_CONNECTION_INFO = "130009";
                public static final String ERROR_BUILD_SDK_INFO = "130010";
                public static final String ERROR_CONFIG_RESPONSE_NULL = "130011";
                /**
                 * WiFi codes are not declared in numeric order. ERROR_SYNE_DEVICE_UUID (130014)
                 * comes before ERROR_CONFIG (130012), and ERROR_SEND_PIN (130016) before
                 * ERROR_CREATE_CONNECTION (130015), so read the whole list, including the 1310xx
                 * block, before picking a new number.
                 */
                public static final String ERROR_SYNE_DEVICE_UUID = "130014";
                public static final String ERROR_CONFIG = "130012";
                public static final String ERROR_CONFIG_TIMEOUT = "130013";
                public static final String ERROR_SEND_PIN = "130016";
                public static final String ERROR_CREATE_CONNECTION = "130015";
                public static final String ERROR_VERIFY_TIMEOUT = "130017";
                public static final String ERROR_SWAP_UUID_TIMEOUT = "130018";
                public static final String ERROR_SESSION_KEY_NEGOTIATION = "130019";
                public static final String ERROR_SYNC_DEVICE_INFO = "130020";
                public static final String ERROR_START_VERIFY = "130021";
                public static final String ERROR_INVALID_AUTH_CODE = "130022";
                public static final String ERROR_OPENCHANNEL_INVALID = "130026";
                public static final String ERROR_OPENCHANNEL_GETADDRESSFAIL = "130027";
                public static final String ERROR_OPENCHANNEL_GETCIPHERFAIL = "130028";
                public static final String ERROR_OPENCHANNEL_LOOPBACKINVALIED = "130029";
                public static final String ERROR_OPENCHANNEL_CHANNALIDEXHAUSTED = "130030";
                public static final String ERROR_OPENCHANNEL_NOTSURVIVED = "130031";
                public static final String ERROR_OPENCHANNEL_DEVICEINAUTH = "130032";
                public static final String ERROR_AUTHVERIFY_ISSAMEUSERDEVICE = "130033";
                public static final String ERROR_AUTHVERIFY_ISINAUTH = "130034";
                public static final String ERROR_OPENFILE_INVALID = "130035";
                public static final String ERROR_OPENFILE_NOENTR = "130036";
                public static final String ERROR_OPENFILE_NOLISTENER = "130037";
                public static final String ERROR_OPENFILE_CHANNELFAILED = "130038";
                public static final String ERROR_OPENDIRECT_INVALID = "130039";
                public static final String ERROR_OPENDIRECT_NOENTR = "130040";
                public static final String ERROR_OPENDIRECT_NOLISTENER = "130041";
                public static final String ERROR_OPENDIRECT_NOTMATCHID = "130042";
                public static final String ERROR_OPENDIRECT_NOPEERENTRY = "130043";
                public static final String ERROR_OPENDIRECT_THESAMEPROCESS = "130044";
                public static final String ERROR_OPENDIRECT_CHANNELFAILED = "130045";

                /** accessory相关错误码start */
                public static final String ERROR_RESPOND_TIMEOUT = "131004";
                public static final String ERROR_RESPOND_EXCEPTION = "131005";
                /**
                 * Accessory codes share the 131 prefix and are out of order too: 131004 and 131005
                 * precede 131001, 131003 and 131002.
                 */
                public static final String ERROR_IOT_OPENSESSION = "131001";
                public static final String ERROR_SEND_INFO = "131003";
                public static final String ERROR_CLOUD_RETURNED = "131002";
                public static final String ERROR_PHYSICALLINK_UNZVAILABLE = "131006";
                public static final String ERROR_PHONEINFO_EXCEPTION = "131007";
                public static final String ERROR_PHYSICALLINK_FAILED = "131008";
                public static final String ERROR_PINCODE_FAILED = "131009";
                public static final String ERROR_MODULE_UNACAILABLE = "131010";
                public static final String ERROR_PARAMETERS_EXCEPTION = "131011";
                public static final String ERROR_MODULECALL_FAILED = "131012";
                public static final String ERROR_ENCRYPTION_FAILED = "131013";
                public static final String ERROR_AUTH_TIMEOUT = "131014";
                public static final String ERROR_AUTHKEY_INVALID = "131015";
                public static final String ERROR_OPENCHANNEL_ABNORMAL = "131016";
                public static final String ERROR_OPENSESSION_CALL = "131017";
                public static final String ERROR_PROCESS_TIMEOUT = "131018";
                public static final String ERROR_PEPEAT_ENTRANCE = "131019";
                public static final String ERROR_NETWORK_UNAVAILABLE = "131020";
                public static final String ERROR_PEER_DEVICEINFONULL = "131021";
            }
        }

        public static class OtherCode {
            /**
             * Its leading 9 sets it apart from every failure group above.
             */
            public static final String FILTERED_CODE = "900001";
        }
    }
}
