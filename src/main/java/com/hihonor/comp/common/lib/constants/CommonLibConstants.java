package com.hihonor.comp.common.lib.constants;

/**
 * Common lib constants.
 */
public class CommonLibConstants {
    /**
     * The constant DEFAULT_UNKNOWN
     */
    public static final int DEFAULT_UNKNOWN = -1;

    /**
     * The constant DEFAULT_UNKNOWN_LONG
     */
    public static final long DEFAULT_UNKNOWN_LONG = DEFAULT_UNKNOWN;

    /**
     * The constant COMM_SUCCESS
     */
    public static final int COMM_SUCCESS = 0;

    /**
     * The constant RESTFUL_SUCCESS
     */
    public static final int RESTFUL_SUCCESS = 0;

    /**
     * The constant ERR_CODE_BASE.
     * 表示网络连结存在问题，错误码1000～2000之间
     */
    public static final int ERR_CODE_BASE = 1000;

    /**
     * The constant ERR_CODE_NO_INIT_SOCKET.
     * 表示没有初始化WebSocket
     */
    public static final int ERR_CODE_NO_INIT_SOCKET = ERR_CODE_BASE + 1;

    /**
     * The constant ERR_CODE_UNKNOWN_FUNCTION.
     * 表示未知的业务
     */
    public static final int ERR_CODE_UNKNOWN_FUNCTION = ERR_CODE_BASE + 2;

    /**
     * The constant ERR_CODE_NOT_YET_CONNECTION.
     * 表示网络还没连结
     */
    public static final int ERR_CODE_NOT_YET_CONNECTION = ERR_CODE_BASE + 3;

    /**
     * The constant ERR_CODE_EXECUTE_PING_FAILED.
     * 表示执行发送ping指令失败
     */
    public static final int ERR_CODE_EXECUTE_PING_FAILED = ERR_CODE_BASE + 4;

    /**
     * The constant ERR_CODE_EXECUTE_PONG_FAILED.
     * 表示发送pong指令失败
     */
    public static final int ERR_CODE_EXECUTE_PONG_FAILED = ERR_CODE_BASE + 5;

    /**
     * The constant ERR_CODE_ON_OPEN_FAILED.
     */
    public static final int ERR_CODE_ON_OPEN_FAILED = ERR_CODE_BASE + 6;

    /**
     * The constant ERR_CODE_ON_LOGIN_FAILED.
     * 表示登录时返回失败
     */
    public static final int ERR_CODE_ON_LOGIN_FAILED = ERR_CODE_BASE + 7;

    /**
     * The constant ERR_CODE_JSON_EXCEPTION.
     * 表示json反序列化异常
     */
    public static final int ERR_CODE_JSON_EXCEPTION = ERR_CODE_BASE + 8;

    /**
     * The constant ERR_CODE_WEBSOCKET_ERROR.
     * 表示WebSocket 异常
     */
    public static final int ERR_CODE_WEBSOCKET_ERROR = ERR_CODE_BASE + 9;

    /**
     * The constant ERR_CODE_NODE_ID_NULL
     */
    public static final int ERR_CODE_NODE_ID_NULL = ERR_CODE_BASE + 10;

    /**
     * The constant ERR_CODE_SESSION_NULL
     */
    public static final int ERR_CODE_SESSION_NULL = ERR_CODE_BASE + 11;

    /**
     * The constant ERR_CODE_CREATE_WEBSOCKET_REPEAT
     */
    public static final int ERR_CODE_CREATE_WEBSOCKET_REPEAT = ERR_CODE_BASE + 12;

    /**
     * The constant ERR_CODE_CREATE_WEBSOCKET_FAILED
     */
    public static final int ERR_CODE_CREATE_WEBSOCKET_FAILED = ERR_CODE_BASE + 13;

    /**
     * The constant ERR_CODE_NOT_PERMISSION
     */
    public static final int ERR_CODE_NOT_PERMISSION = ERR_CODE_BASE + 14;

    /**
     * The constant ERR_CODE_GET_MESH_FAILED
     */
    public static final int ERR_CODE_GET_MESH_FAILED = ERR_CODE_BASE + 15;

    /**
     * The constant ERR_CODE_SESSION_CLOSED
     */
    public static final int ERR_CODE_SESSION_CLOSED = ERR_CODE_BASE + 16;

    /**
     * The constant ERR_CODE_SOCKET_CLOSED
     */
    public static final int ERR_CODE_SOCKET_CLOSED = ERR_CODE_BASE + 17;

    /**
     * The constant ERR_CODE_INIT_INFO_NOT_FULL
     */
    public static final int ERR_CODE_INIT_INFO_NOT_FULL = ERR_CODE_BASE + 18;

    /**
     * The constant TWICE
     */
    public static final int TWICE = 2;

    /**
     * The constant ONLY_2G_SUPPORT
     */
    public static final int ONLY_2G_SUPPORT = 2;

    /**
     * The constant ONLY_5G_2_SUPPORT
     */
    public static final int ONLY_5G_2_SUPPORT = 8;

    /**
     * The constant ALL_SUPPORT
     */
    public static final int ALL_SUPPORT = 1;

    /**
     * The constant BOTH_2G_AND_5G_SUPPORT
     */
    public static final int BOTH_2G_AND_5G_SUPPORT = 6;

    /**
     * The constant BOTH_5G_AND_5G_2_SUPPORT
     */
    public static final int BOTH_5G_AND_5G_2_SUPPORT = 12;

    /**
     * The constant BOTH_2G_AND_5G_2_SUPPORT
     */
    public static final int BOTH_2G_AND_5G_2_SUPPORT = 10;

    /**
     * The constant DEFAULT_ENCODE_PASS
     */
    public static final String DEFAULT_ENCODE_PASS = "********";

    /**
     * The constant SSID_MAX_LEN
     */
    public static final int SSID_MAX_LEN = 29;

    /**
     * The constant SSID_5G_MAX_LEN
     */
    public static final int SSID_5G_MAX_LEN = 32;

    /**
     * The constant SEPARATOR
     */
    public static final char SEPARATOR = '\'';

    /**
     * The constant WIFI_GUIDE_BASIC_MODEL
     */
    public static final String WIFI_GUIDE_BASIC_MODEL = "wifiGuideBasicModel";

    /**
     * The constant WIFI_CONNECTING_STATUS
     */
    public static final String WIFI_CONNECTING_STATUS = "901";

    /**
     * The constant IS_SMALL_SYSTEM
     */
    public static final String IS_SMALL_SYSTEM = "is_small_system";

    /**
     * The constant LARGER_TRUE
     */
    public static final String LARGER_TRUE = "TRUE";

    /**
     * The constant CONNECTED
     */
    public static final String CONNECTED = "Connected";

    /**
     * The constant SAVE_CURRENT_DEVICE_PROD_ID
     */
    public static final String SAVE_CURRENT_DEVICE_PROD_ID = "save_current_prod_id";

    /**
     * The constant SAVE_CURRENT_DEVICE_DEFAULT_PROD_ID
     */
    public static final String SAVE_CURRENT_DEVICE_DEFAULT_PROD_ID = "default_prod_id";

    /**
     * The constant DEFAULT_STATUS
     */
    public static final int DEFAULT_STATUS = 0;

    /**
     * The constant DEFAULT_VALUE
     */
    public static final int DEFAULT_VALUE = -1;

    /**
     * The constant FROM_FIRST_GUIDE_ACTIVITY
     */
    public static final String FROM_FIRST_GUIDE_ACTIVITY = "from_first_guide_activity";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE_GUIDE_OR_BASIC
     */
    public static final String WIFI_GO_TO_WIFI_MODE_GUIDE_OR_BASIC = "wifi_go_to_wifi_mode_guide_or_basic";

    /**
     * The constant CLOUD_HTTP_SCHEME_NAME
     */
    public static final String CLOUD_HTTP_SCHEME_NAME = "http://";

    /**
     * The constant CLOUD_HTTPS_SCHEME_NAME
     */
    public static final String CLOUD_HTTPS_SCHEME_NAME = "https://";

    /**
     * The constant APP
     */
    public static final String APP = "app";

    /**
     * The constant WIFI_DISCONNECTED
     */
    public static final String WIFI_DISCONNECTED = "com.dorbebex.mw.action.WIFI_DISCONNECTED";

    /**
     * The constant WIFI_CONNECTED
     */
    public static final String WIFI_CONNECTED = "com.dorbebex.mw.action.WIFI_CONNECTED";

    /**
     * The constant CLASSNAME_GO_TO_DIAGNOSE
     */
    public static final String CLASSNAME_GO_TO_DIAGNOSE = "com.hihonor.smarthome.hilink.activity.DiagnoseActivity";

    /**
     * The constant COMM_FAILED
     */
    public static final int COMM_FAILED = -1;

    /**
     * The constant COMM_TIMEOUT
     */
    public static final int COMM_TIMEOUT = -2;

    /**
     * The constant COMM_NO_NETWORK
     */
    public static final int COMM_NO_NETWORK = -3;

    /**
     * The constant BIND_REGISTER_ACTIVITY
     */
    public static final String BIND_REGISTER_ACTIVITY = "com.hihonor.magichome.adddevice.AddDeviceConnectingActivity";

    /**
     * The constant COUNTRY_CODE
     */
    public static final String COUNTRY_CODE = "countryCode";

    /**
     * The constant MBB_API_NET_REGISTER
     */
    public static final String MBB_API_NET_REGISTER = "api/net/register";

    /**
     * The constant H5_SETTING_MORE
     */
    public static final String H5_SETTING_MORE = "h5_setting_more";

    /**
     * The constant IS_CHANNEL_GUIDE_KEY
     */
    public static final String IS_CHANNEL_GUIDE_KEY = "is_channel_guide";

    /**
     * The constant FROM_MANUAL_CONFIG_ACTIVITY
     */
    public static final String FROM_MANUAL_CONFIG_ACTIVITY = "fromManualConfigActivity";

    /**
     * The constant DOMESTIC_COUNTRY_CODE
     */
    public static final String DOMESTIC_COUNTRY_CODE = "CN";

    /**
     * The constant OVERSEA_COUNTRY_CODE
     */
    public static final String OVERSEA_COUNTRY_CODE = "OVERSEA";

    /**
     * The constant KEY_LEN
     */
    public static final int KEY_LEN = 16;

    /**
     * The constant IV_LEN
     */
    public static final int IV_LEN = 16;

    /**
     * The constant DEFAULT_ITERATION
     */
    public static final int DEFAULT_ITERATION = 10000;

    /**
     * The constant INTENT_DATA_BACKUP_WANINFO
     */
    public static final String INTENT_DATA_BACKUP_WANINFO = "intent_data_backup_waninfo";

    /**
     * The constant DEVICE_CHANGE_FLAG
     */
    public static final String DEVICE_CHANGE_FLAG = "device_change_flag";

    /**
     * The constant DEVICE_HASH_ID
     */
    public static final String DEVICE_HASH_ID = "DEVICE_HASH_ID";

    /**
     * The constant WIFI_CHANGE_DEVICE_CHECKED
     */
    public static final String WIFI_CHANGE_DEVICE_CHECKED = "wifi_change_device_checked";

    /**
     * The constant TRANSFER_DEVICE_INFO_FLAG
     */
    public static final String TRANSFER_DEVICE_INFO_FLAG = "transfer_device_info_flag";

    /**
     * The constant FOREIGN_CLOUD_COUNTRY_CODE
     */
    public static final String FOREIGN_CLOUD_COUNTRY_CODE = "FOREIGNCLOUD";

    /**
     * The constant IS_FIRST_KEY
     */
    public static final String IS_FIRST_KEY = "ISFRIST";

    /**
     * The constant IS_SUCCESS_KEY
     */
    public static final String IS_SUCCESS_KEY = "is_success_key";

    /**
     * The constant CONNECT_TYPE_MULTI_LINK
     */
    public static final String CONNECT_TYPE_MULTI_LINK = "MultiLink";

    /**
     * The constant IS_NEED_GOTO_GUIDE
     */
    public static final String IS_NEED_GOTO_GUIDE = "is_need_goto_guide";

    /**
     * The constant DEFAULT_ARRAY_SIZE
     */
    public static final int DEFAULT_ARRAY_SIZE = 10;

    /**
     * The constant SECURITY_NONE
     */
    public static final int SECURITY_NONE = 0;

    /**
     * The constant SECURITY_WEP
     */
    public static final int SECURITY_WEP = 1;

    /**
     * The constant SECURITY_WPA
     */
    public static final int SECURITY_WPA = 2;

    /**
     * The constant SECURITY_EAP
     */
    public static final int SECURITY_EAP = 3;

    /**
     * The constant LIST_INIT_SIZE
     */
    public static final int LIST_INIT_SIZE = 16;

    /**
     * The constant LIST_SIZE
     */
    public static final int LIST_SIZE = 10;

    /**
     * The constant ENCRYPTION_MODES_TKIP_AES
     */
    public static final String ENCRYPTION_MODES_TKIP_AES = "TKIP+AES";

    /**
     * The constant BEACON_TYPE_WPA_AND_11I
     */
    public static final String BEACON_TYPE_WPA_AND_11I = "11i";

    /**
     * The constant INIT_MAP_SIZE
     */
    public static final int INIT_MAP_SIZE = 10;

    /**
     * The constant CONNECTED_TRUE
     */
    public static final String CONNECTED_TRUE = "TRUE";

    /**
     * The constant INTERFACE_TYPE_PLC
     */
    public static final String INTERFACE_TYPE_PLC = "PLC";

    /**
     * The constant INTERFACE_TYPE_LAN
     */
    public static final String INTERFACE_TYPE_LAN = "LAN";

    /**
     * The constant FALSE_VALUE
     */
    public static final String FALSE_VALUE = "False";

    /**
     * The constant TRUE_VALUE
     */
    public static final String TRUE_VALUE = "True";

    /**
     * constant TRUE.
     */
    public static final String TRUE = "true";

    /**
     * The constant WLAN_CONNECT_DC_TYPE
     */
    public static final String WLAN_CONNECT_DC_TYPE = "DC";

    /**
     * The constant UTF_ENCODE_TYPE
     */
    public static final String UTF_ENCODE_TYPE = "UTF-8";

    /**
     * The constant ROUTER_BACKUP_INFO
     */
    public static final String ROUTER_BACKUP_INFO = "router_backup_info";

    /**
     * The constant CK3.
     */
    public static final String CK3 = "CK3_PLACEHOLDER";

    /**
     * The constant SK3.
     */
    public static final String SK3 = "SK3_PLACEHOLDER";

    /**
     * The constant WIFI_MODE_STATUS
     */
    public static final String WIFI_MODE_STATUS = "wifi_mode_status";

    /**
     * The constant IS_WIFI_CHANGE_OPEN
     */
    public static final boolean IS_WIFI_CHANGE_OPEN = true;

    /**
     * The constant CIPHER_MIN_LENGTH
     */
    public static final String CIPHER_MIN_LENGTH = "8";

    /**
     * The constant CIPHER_MAX_LENGTH
     */
    public static final String CIPHER_MAX_LENGTH = "63";

    /**
     * The constant ERROR_CODE
     */
    public static final String ERROR_CODE = "errorCode";

    /**
     * The constant DEVICE_PORT
     */
    public static final String DEVICE_PORT = "DEVICE_PORT";

    /**
     * The constant WLAN_NAME
     */
    public static final String WLAN_NAME = "WLAN_NAME";

    /**
     * The constant USER_ID
     */
    public static final String USER_ID = "USER_ID";

    /**
     * The constant GATEWAY_ADDRESS
     */
    public static final String GATEWAY_ADDRESS = "GATEWAY_ADDRESS";

    /**
     * The constant LOGIN_STATUS_SUCCESS
     */
    public static final String LOGIN_STATUS_SUCCESS = "0";

    /**
     * The constant LOGIN_STATUS_FAILED
     */
    public static final String LOGIN_STATUS_FAILED = "-1";

    /**
     * The constant DRAWABLE_RES.
     */
    public static final String DRAWABLE_RES = "drawable";

    /**
     * The constant LOGIN_STATUS.
     */
    public static final int LOGIN_STATUS = 0;

    /**
     * The constant OPEN_STATUS.
     */
    public static final int OPEN_STATUS = 1;

    /**
     * The constant LOGIN_ERR.
     */
    public static final int LOGIN_ERR = 110;

    /**
     * The constant LARGE_ARRAY_SIZE
     */
    public static final int LARGE_ARRAY_SIZE = 256;

    /**
     * The constant NORMAL_ARRAY_SIZE
     */
    public static final int NORMAL_ARRAY_SIZE = 64;

    /**
     * The constant SMALL_ARRAY_SIZE
     */
    public static final int SMALL_ARRAY_SIZE = 8;

    /**
     * The constant BUFFER_SIZE
     */
    public static final int BUFFER_SIZE = 512;

    /**
     * The constant NETWORK_CLOUD
     */
    public static final int NETWORK_CLOUD = 0;

    /**
     * The constant NETWORK_HILINK
     */
    public static final int NETWORK_HILINK = 2;

    /**
     * The constant BI_TAG
     */
    public static final String BI_TAG = "HiAnalytics";

    /**
     * The constant RESPONSE
     */
    public static final String RESPONSE = "response";

    /**
     * WIFI repeater or not.
     */
    public static final String IS_REPEATER_BRO_ACTION = "com.hihonor.mw.isrepeater";

    /**
     * The constant LEARN_RESULT
     */
    public static final String LEARN_RESULT = "learnResult";

    /**
     * The constant LEARN_RESULT_PPPOE
     */
    public static final String LEARN_RESULT_PPPOE = "learn_result_pppoe";


    /**
     * The constant STEP_ONE.
     */
    public static final int STEP_ONE = 1;

    /**
     * The constant STEP_TWO.
     */
    public static final int STEP_TWO = 2;

    /**
     * The constant STEP_THREE.
     */
    public static final int STEP_THREE = 3;

    /**
     * The constant STEP_FOUR.
     */
    public static final int STEP_FOUR = 4;

    /**
     * The constant DOWNLOAD_FILE_PATH
     */
    public static final String DOWNLOAD_FILE_PATH = "";

    /**
     * The constant MSG_TAG
     */
    public static final String MSG_TAG = "wlan";

    /**
     * The constant MSG_NO_RECONNECT_TAG
     */
    public static final String MSG_NO_RECONNECT_TAG = MSG_TAG + ".ssid.noreconncet";

    /**
     *  The constant WLAN_FREQUNCY_5G_NAME
     */
    public static final String WLAN_FREQUNCY_5G_NAME = "_5G";

    /**
     *  The constant WLAN_FREQUNCY_5G_1_NAME
     */
    public static final String WLAN_FREQUNCY_5G_1_NAME = "_5G_1";

    /**
     *  The constant WLAN_FREQUNCY_GAME_NAME
     */
    public static final String WLAN_FREQUNCY_GAME_NAME = "_Game";

    /**
     *  The constant WLAN_FREQUNCY_5G_2_NAME
     */
    public static final String WLAN_FREQUNCY_5G_2_NAME = "_5G_2";

    /**
     *  The constant StringBuilder init normal size
     */
    public static final int STRING_BUILDER_INIT_SIZE = 256;

    /**
     *  The constant LOGIN_ACTIVITY_FOR_MBB
     */
    public static final String LOGIN_ACTIVITY_FOR_MBB = "com.hihonor.smarthome.hilink.activity.LoginActivityForMbb";
    /**
     * The constant WEB_ACTIVITY_IS_GET_LANGUAGE
     */
    public static final String WEB_ACTIVITY_IS_GET_LANGUAGE = "web_activity_is_get_language";

    /**
     * The constant WEB_ACTIVITY_TITLE
     */
    public static final String WEB_ACTIVITY_TITLE = "web_activity_titile";

    /**
     * The constant WEB_ACTIVITY_IS_SHOW_TITLE
     */
    public static final String WEB_ACTIVITY_IS_SHOW_TITLE = "web_activity_is_show_title";

    /**
     * The name of device
     */
    public static final String DEVICE_NAME = "DEVICE_NAME";

    /**
     * The constant AUTO_BIND_FLAG
     */
    public static final String AUTO_BIND_FLAG = "AUTO_BIND_FLAG";

    /**
     * The constant WIFI_USER_ROUTER_MANAGER_URL
     */
    public static final String WIFI_USER_ROUTER_MANAGER_URL = "wifi_user_ruter_manager_url";

    /**
     * The constant ONLY_5G_SUPPORT
     */
    public static final int ONLY_5G_SUPPORT = 4;

    /**
     * The constant KEY_APP_ACTIVE_TIME
     */
    public static final String KEY_APP_ACTIVE_TIME = "key_app_activetime";

    /**
     * The constant APN
     */
    public static final String APN = "APN";

    /**
     * The constant WIFI_NETWORK_MODE
     */
    public static final String WIFI_NETWORK_MODE = "wifi_network_mode";

    /**
     * The constant USER_EXPERIENCE_FLAG
     */
    public static final String USER_EXPERIENCE_FLAG = "user_experience_flag";

    /**
     * The constant USER_NAME
     */
    public static final String USER_NAME = "user_name";

    /**
     * The constant SETTING_WIFI_KEY
     */
    public static final String SETTING_WIFI_KEY = "settingwifi_key";

    /**
     * The Constant DELAY_TWENTY_SECONDS
     */
    public static final int DELAY_TWENTY_SECONDS = 20;

    /**
     * The Constant TIME_TO_RESTART
     */
    public static final int TIME_TO_RESTART = 20;

    /**
     * The constant IS_CHINESE_AREA
     */
    public static final String IS_CHINESE_AREA = "isChineseArea";

    /**
     * The constant IS_FINISH_CURRENT_ACTIVITY
     */
    public static final String IS_FINISH_CURRENT_ACTIVITY = "is_finish_current_activity";

    /**
     * The constant FROM_SKYTONE_OPEN
     */
    public static final String FROM_SKYTONE_OPEN = "isFromSkytoneOpen";

    /**
     * The constant FROM_DIAGNOSE
     */
    public static final String FROM_DIAGNOSE = "isFromDiagnose";

    /**
     * seconds in one minute.
     */
    public static final int TIME_SCALE = 60;

    /**
     * The constant STRING_RES.
     */
    public static final String STRING_RES = "string";

    /**
     * The constant ACTION_COME_FORM_H5
     */
    public static final String ACTION_COME_FORM_H5 = "action_come_form_h5";

    /**
     * The constant DEVICE_SN KEY
     */
    public static final String DEVICE_SN = "device_sn";

    /**
     * The Constant HTTP_NET_SEARCH_TIMEOUT.
     */
    public static final int HTTP_NET_SEARCH_TIMEOUT = 120000;

    /**
     * The Constant WIFI_RESTART_DELAY_TIME.
     */
    public static final int WIFI_RESTART_DELAY_TIME = 120000;

    /**
     * The constant SETTING_IS_FROM_PLATFORM.
     */
    public static final String SETTING_IS_FROM_PLATFORM = "setting_is_from_platform";

    /**
     * The constant WIFI_COMBINE_SWITCH
     */
    public static final String WIFI_COMBINE_SWITCH = "wifi_combine_switch";

    /**
     * The constant HILINK_SUB_ROUTER_FINISH
     */
    public static final String HILINK_SUB_ROUTER_FINISH = "hiLink_sub_router_finish";

    /**
     * The constant PLC_OR_WIRELESS_TYPE_5
     */
    public static final String PLC_OR_WIRELESS_TYPE_5 = "PLC|Wireless_5G";

    /**
     * The Constant COMMON_COLON.
     */
    public static final String COMMON_COLON = ":";

    /**
     * The constant VLAN_CUSTOM
     */
    public static final String VLAN_CUSTOM = "Custom";

    /**
     * The Constant WIFI5_COMPATIBILITY.
     */
    public static final String WIFI5_COMPATIBILITY = "wifi5_compatibility_switch";

    /**
     * The Constant WIFI5_COMPATIBILITY_MODE_SWITCH.
     */
    public static final String WIFI5_COMPATIBILITY_MODE_SWITCH = "wifi5_compatibility_mode_switch";

    /**
     * The Constant WIFI5_COMPATIBILITY_MODE_CONNECT.
     */
    public static final String WIFI5_COMPATIBILITY_MODE_CONNECT = "wifi5_compatibility_mode_connect";

    /**
     * The Constant WIFI5_COMPATIBILITY_SUFFIX.
     */
    public static final String WIFI5_COMPATIBILITY_SUFFIX = "wifi5_compatibility_suffix";

    /**
     * The Constant WIFI5_COMPATIBILITY_MODE_NAME.
     */
    public static final String WIFI5_COMPATIBILITY_MODE_NAME = "wifi5_compatibility_mode_name";

    /**
     * The Constant WIFI5_COMPATIBILITY_MODE_NAME_5G.
     */
    public static final String WIFI5_COMPATIBILITY_MODE_NAME_5G = "wifi5_compatibility_mode_name_5g";

    /**
     * The Constant PROD_ID_FOR_BIND.
     */
    public static final String PROD_ID_FOR_BIND = "DEVICE_INFO_PROD_ID";

    /**
     * The Constant WIFI_RESTORE_CONFIG.
     */
    public static final String WIFI_RESTORE_CONFIG = "wifi_restore_config";

    /**
     * The Constant DOUBLE_FREQUENCY.
     */
    public static final int DOUBLE_FREQUENCY = 0;

    /**
     * The Constant FREQUENCY_BAND_TWO_FOUR.
     */
    public static final String FREQUENCY_BAND_TWO_FOUR = "2.4GHz";

    /**
     * The Constant FREQUENCY_BAND_FIVE.
     */
    public static final String FREQUENCY_BAND_FIVE = "5GHz";

    /**
     * The Constant FREQUENCY_BAND_FIVE_ONE.
     */
    public static final String FREQUENCY_BAND_FIVE_ONE = "5GHz_1";

    /**
     * The constant WIFI_CFG_BACKUP_PWD_TEXT.
     */
    public static final String WIFI_CFG_BACKUP_PWD_TEXT = "swifi_cfg_backup_pwd_text";

    /**
     * The constant WIFI_CFG_BACKUP_PWD_STATUS.
     */
    public static final String WIFI_CFG_BACKUP_PWD_STATUS = "swifi_cfg_backup_pwd_status";


    /**
     * The constant WIFI_CFG_BACKUP_STATUS.
     */
    public static final String WIFI_CFG_BACKUP_STATUS = "swifi_cfg_backup_status";

    /**
     * The constant WIFI_CFG_BACKUP_SAME_PWD_STATUS.
     */
    public static final String WIFI_CFG_BACKUP_SAME_PWD_STATUS = "swifi_cfg_backup_same_pwd_status";

    /**
     * The constant WLAN_FREQUNCY_GAME
     */
    public static final String WLAN_FREQUNCY_GAME = "5GHz_2";


    /**
     * The constant CLASSNAME_GO_TO_OFFLOAD.
     */
    public static final String CLASSNAME_GO_TO_OFFLOAD = "com.hihonor.mw.plugin.wifioffload.activity.WifiOffloadActivity";

    /**
     * The fully qualified activity class name is kept as text. The compiler does not check it, so
     * renaming or moving that activity means editing this value by hand. It must match the package
     * and simple name exactly, including letter case.
     */
    public static final String CLASSNAME_GO_TO_GUIDE_WIFI_MODE_SETTING = "com.hihonor.smarthome.hilink.activity.GlobalGuideWifiSettingActivity";

    /**
     * This is also a class name held as a string. Like the one above, it only works while it
     * matches the activity's real package and name.
     */
    public static final String CLASSNAME_GO_TO_HOME_MAIN = "com.hihonor.smarthome.hilink.activity.HiLinkMainActivity";

    /**
     * The constant DIAGNOSE_BIND_HW_ACCOUNT
     */
    public static final String DIAGNOSE_BIND_HW_ACCOUNT = "DIAGNOSE_BIND_HW_ACCOUNT";

    /**
     * Constant of ErrorCode.
     */
    public static final int SUCCESS_CODE = 1;

    /**
     * The constant FEATURE_NO_SUPPORT
     */
    public static final int FEATURE_NO_SUPPORT = 0;

    /**
     * The constant FEATURE_SUPPORT
     */
    public static final int FEATURE_SUPPORT = 1;

    /**
     * The value is "need_change_default_pwd", which does not follow the constant's name. Code that
     * writes and reads this flag compares only the string, so change the value together with every
     * place that uses it.
     */
    public static final String NEED_ALARM_CHANGE_DEFAULT = "need_change_default_pwd";

    /**
     * traffic handle
     */
    public static final String TRAFFIC_HANDLE_STATISTIC_ACTION = "traffic_handle_statistics_action";

    /**
     * The constant WIFI_DIAL_TYPE
     */
    public static final String WIFI_DIAL_TYPE = "wifi_dial_type";

    /**
     * The constant LAUNCHER_FROM_SHORTCUT
     */
    public static final String LAUNCHER_FROM_SHORTCUT = "launcher_from_shartcut";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE
     */
    public static final String WIFI_GO_TO_WIFI_MODE = "wifi_go_to_wifi_mode";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE_COMBINE
     */
    public static final String WIFI_GO_TO_WIFI_MODE_COMBINE = "wifi_go_to_wifi_mode_combine";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE_SSID
     */
    public static final String WIFI_GO_TO_WIFI_MODE_SSID = "wifi_go_to_wifi_mode_ssid";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE_SSID_5G
     */
    public static final String WIFI_GO_TO_WIFI_MODE_SSID_5G = "wifi_go_to_wifi_mode_ssid5g";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE_SSID_GAME
     */
    public static final String WIFI_GO_TO_WIFI_MODE_SSID_GAME = "wifi_go_to_wifi_mode_ssid_game";

    /**
     * The constant WIFI_GO_TO_GUIDE_WIFI_MODE
     */
    public static final String WIFI_GO_TO_GUIDE_WIFI_MODE = "wifi_go_to_wifi_guide_mode";

    /**
     * The constant WIFI_GO_TO_WIFI_DEVICE_INFO
     */
    public static final String WIFI_GO_TO_WIFI_DEVICE_INFO = "wifi_go_to_wifi_mode_device_info";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE_ORIGINAL_PW
     */
    public static final String WIFI_GO_TO_WIFI_MODE_ORIGINAL_PW = "wifi_go_to_wifi_mode_orignalpw";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE_PRE_LOGIN_PSW
     */
    public static final String WIFI_GO_TO_WIFI_MODE_PRE_LOGIN_PSW = "wifi_go_to_wifi_mode_guide_pre_login_psw";

    /**
     * The constant FROM_GUIDE_WELCOME_ACTIVITY
     */
    public static final String FROM_GUIDE_WELCOME_ACTIVITY = "from_guide_welcome_activity";

    /**
     * The constant WIFI_WLAN_NAME
     */
    public static final String WIFI_WLAN_NAME = "wlan_name";

    /**
     * These keys share the "wifi_go_to_wifi_mode" prefix with the keys above. Every value must
     * stay unique: two keys with the same text name one entry, and a later write replaces the
     * earlier one.
     */
    public static final String WIFI_GO_TO_WIFI_MODE_KEEP_SAME_BUTTON = "wifi_go_to_wifi_mode_guide_keep_same_button";

    /**
     * This is kept apart from WIFI_GO_TO_WIFI_MODE_ORIGINAL_PW ("..._orignalpw") and
     * WIFI_GO_TO_WIFI_MODE_PRE_LOGIN_PSW ("..._guide_pre_login_psw") only by its "loginpw" ending.
     * Making any two of these equal would merge their entries.
     */
    public static final String WIFI_GO_TO_WIFI_MODE_LOGIN_PW = "wifi_go_to_wifi_mode_loginpw";

    /**
     * The value ends in "currentconnectfre", not in the constant's name. Search by this text when
     * looking for the code that sets or reads it.
     */
    public static final String WIFI_GO_TO_WIFI_MODE_CURRENT_CONNECT_TYRE = "wifi_go_to_wifi_mode_currentconnectfre";

    /**
     * The "pass" suffix is all that separates this key from WIFI_GO_TO_WIFI_MODE_SSID
     * ("wifi_go_to_wifi_mode_ssid"). Shortening it would make both keys collide.
     */
    public static final String WIFI_GO_TO_WIFI_MODE_SSID_PASS = "wifi_go_to_wifi_mode_ssidpass";

    /**
     * The constant WIFI_GO_TO_WIFI_MODE_LOGIN_NAME
     */
    public static final String WIFI_GO_TO_WIFI_MODE_LOGIN_NAME = "wifi_go_to_wifi_mode_guide_login_name";


    // shift amounts
    public static final byte R_SHIFT1 = -8;

    /**
     * Java keeps only the low five bits of a shift distance for an int and the low six bits for a
     * long, so negative distances wrap. For -32 that gives 0 on an int, meaning no shift, and 32
     * on a long. For -8 above it gives 24 on an int and 56 on a long. These byte values are
     * promoted to int before use.
     */
    public static final byte R_SHIFT2 = -32;

    /**
     * As a shift distance, 7 gives 1 << 7 = 128. That is one past Byte.MAX_VALUE (127), so the
     * result no longer fits a byte without a cast.
     */
    public static final byte L_SHIFT1 = 7;

    /**
     * 31 is the largest int shift distance that the five-bit mask leaves unchanged. 1 << 31 is
     * Integer.MIN_VALUE. x >> 31 gives 0 for a non-negative x and -1 for a negative one. On a
     * long, 31 is also applied as is.
     */
    public static final byte L_SHIFT2 = 31;

    /**
     * The ids defined are 0 to 7, plus 9 and 10; no constant here uses 8. Each id must stay
     * distinct, because code that branches on the number cannot tell equal ids apart. Declaration
     * order has no effect on the values.
     */
    public static final int ID_BACKUP = 9;

    /**
     * At 10, ID_INIT is the highest id. Anything indexed directly by these ids needs at least 11
     * entries.
     */
    public static final int ID_INIT = 10;

    /**
     * 0 is also the value of an int field that was never assigned, and it equals COMM_SUCCESS and
     * DEFAULT_STATUS. An unset or success value is therefore indistinguishable from this id.
     */
    public static final int ID_CREATE_WEBSOCKET = 0;

    /**
     * The ids are plain ints, so the compiler will not stop one being passed where a status or
     * flag is expected. For example, 1 also equals OPEN_STATUS, ALL_SUPPORT and FEATURE_SUPPORT.
     */
    public static final int ID_CLOSE_WEBSOCKET = 1;

    public static final int ID_SUBSCRIBE = 2;

    /**
     * The ping and pong error codes are ERR_CODE_BASE + 4 and + 5 (1004 and 1005), while the ids
     * are 3 and 4. An id is not the offset of its error code.
     */
    public static final int ID_PING = 3;

    public static final int ID_PONG = 4;

    /**
     * The error code ERR_CODE_GET_MESH_FAILED is 1015, not ERR_CODE_BASE plus this id.
     */
    public static final int ID_GET_MESH = 5;

    public static final int ID_NOTIFY = 6;

    public static final int ID_COAP_IP = 7;

    /**
     * The constant LAST_CONNECT_IS_MOBILE_NETWORK.
     */
    public static final String LAST_CONNECT_IS_MOBILE_NETWORK = "last_connect_is_mobile_network";

    /**
     * The constant DETECT_ID
     */
    public static final String DETECT_ID = "detectId";

    /**
     * The constant DETECT_RESULT
     */
    public static final String DETECT_RESULT = "detectResult";

    /**
     * The constant DETECT_CODE
     */
    public static final String DETECT_CODE = "detectCode";


    /**
     * The constant REMOTE_DEVICE_START
     */
    public static final int REMOTE_DEVICE_START = 51000;
    /**
     * The constant REMOTE_DEVICE_FAIL
     */
    public static final int REMOTE_DEVICE_FAIL = 51001;
    /**
     * The constant REMOTE_DEVICE_SUCCESS
     */
    public static final int REMOTE_DEVICE_SUCCESS = 51002;
    /**
     * The constant REMOTE_DEVICE_GETDETA_COMPLETE
     */
    public static final int REMOTE_DEVICE_GETDETA_COMPLETE = 51005;
    /**
     * The constant REMOTE_SWITCH_LOCAL
     */
    public static final int REMOTE_SWITCH_LOCAL = 51006;

    /**
     * The flag is matched by the exact text "key_is_global_module_switch", so the value must stay
     * unchanged for stored or passed entries to be found.
     */
    public static final String KEY_IS_GLOBAL_MODULE_SWITCH = "key_is_global_module_switch";

    /**
     * The class holds only static members. The private constructor prevents instances and stops
     * other top-level classes from subclassing it. The int, long, char, byte, boolean and String
     * fields are compile-time constants that javac copies into each class that reads them. After
     * changing a value, recompile every module that uses it, or that module keeps the old value.
     */
    private CommonLibConstants() {
    }

    /**
     * 能力相关常量
     */
    public static class Capability {
        /**
         * 接口版本
         */
        public static final String CAP_VERSION_1 = "1.1";

        /**
         * 接口版本
         */
        public static final String CAP_VERSION_1_2 = "1.2";
        /**
         * 能力未获取或者都不支持，默认为-1
         */
        public static final int CAP_INIT = -1;

        /**
         * 是否支持
         */
        public static final int CAP_DISABLE = 0;

        /**
         * 是否支持
         */
        public static final int CAP_ENABLE = 1;

        /**
         * 访客网络功能的有效时间
         */
        public static final int CAP_GUEST_ENABLE_ENABLE_TIME = 2;

        /**
         * 是否是需要app处理的能力列表
         */
        public static final boolean IS_NOT_CAP_SUPPORT_APP = false;

        /**
         * 厂家
         */
        public static final String CAP_VENDOR_DEFAULT = "HONOR";
    }

    /**
     * 事件log上报时，status字段值
     */
    public static final class EventLogStatusCode {
        /**
         * 网络请求超时
         */
        public static final String TIME_OUT = "timeout";

        /**
         * 网络请求成功，且路由器执行结果成功
         */
        public static final String SUCCESS = "success";

        /**
         * 网络请求成功，但路由器执行结果失败
         */
        public static final String FAIL = "fail";
    }

    /**
     * Wi-Fi mode status.
     */
    public @interface WifiModeStatus {
        /**
         * The constant WIFI_MODE_ENERGY
         */
        int WIFI_MODE_ENERGY = 0;

        /**
         * The constant WIFI_MODE_NORMAL
         */
        int WIFI_MODE_NORMAL = 1;

        /**
         * The constant WIFI_MODE_THROUGH_WALL
         */
        int WIFI_MODE_THROUGH_WALL = 2;
    }

    /**
     * 网络类型
     */
    public @interface NetWorkMode {
        /**
         * The constant NET_MODE_IPV4
         */
        int NET_MODE_IPV4 = 1;

        /**
         * The constant NET_MODE_IPV4_IPV6
         */
        int NET_MODE_IPV4_IPV6 = 2;
    }
}
