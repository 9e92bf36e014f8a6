package com.hihonor.comp.link.entity.entity;

/**
 * URI RELATED
 */
public class MbbDeviceUri {
    /** config/global/config.xml */
    public static final String CONFIG_GLOBAL_CONFIG = "/config/global/config.xml";
    /** config/dialup/config.xml */
    public static final String CONFIG_DIAL_UP_CONFIG = "/config/dialup/config.xml";
    /** config/network/net-mode.xml */
    public static final String CONFIG_NETWORK_NET_MODE = "/config/network/net-mode.xml";
    /** config/network/networkmode.xml */
    public static final String CONFIG_NETWORK_NETWORK_MODE = "/config/network/networkmode.xml";
    /** config/sms/config.xml */
    public static final String CONFIG_SMS_CONFIG = "/config/sms/config.xml";
    /** config/global/net-type.xml */
    public static final String CONFIG_GLOBAL_NET_TYPE = "/config/global/net-type.xml";
    /** config/ussd/config.xml */
    public static final String CONFIG_USSD_CONFIG = "/config/ussd/config.xml";
    /** config/ussd/postpaidussd.xml */
    public static final String CONFIG_USSD_POSTPAID_USSD = "/config/ussd/postpaidussd.xml";
    /** config/ussd/prepaidussd.xml */
    public static final String CONFIG_USSD_PREPAID_USSD = "/config/ussd/prepaidussd.xml";

    /** webserver token */
    public static final String API_WEBSERVER_TOKEN = "/api/webserver/token";

    /** device basic_information */
    public static final String API_DEVICE_BASIC_INFORMATION = "/api/device/basic_information";

    /** device information */
    public static final String API_DEVICE_INFORMATION = "/api/device/information";

    /** device api version */
    public static final String API_DEVICE_API_VERSION = "/api/device/api-version";

    /** device auto run version */
    public static final String API_DEVICE_AUTO_RUN_VERSION = "/api/device/autorun-version";

    /** device control */
    public static final String API_DEVICE_CONTROL = "/api/device/control";

    /** Device Mode */
    public static final String API_DEVICE_MODE = "/api/device/mode";

    /** Device MIMO Setting */
    public static final String API_DEVICE_MIMO_SETTING = "/api/device/mimo-setting";

    /** Device Antenna Type */
    public static final String API_DEVICE_ANTENNA_TYPE = "/api/device/antenna_type";

    /** Cradle Factory Mac */
    public static final String API_CRADLE_FACTORY_MAC = "/api/cradle/factory-mac";

    /** Cradle Basic Info */
    public static final String API_CRADLE_BASIC_INFO = "/api/cradle/basic-info";

    /** Cradle Current Mac */
    public static final String API_CRADLE_CURRENT_MAC = "/api/cradle/current-mac";

    /** Cradle Mac Info */
    public static final String API_CRADLE_MAC_INFO = "/api/cradle/mac-info";

    /** Cradle Status Info */
    public static final String API_CRADLE_STATUS_INFO = "/api/cradle/status-info";

    /** Device Restore Status*/
    public static final String API_DEVICE_RESTORE_STATUS = "/api/device/restore-status";

    /** Traffic Reset */
    public static final String API_MONITORING_CLEAR_TRAFFIC = "/api/monitoring/clear-traffic";

    /** Device QoS start */
    public static final String API_QOS_ACCELERATE = "/api/device/start_QoS";

    /** Device QoS status */
    public static final String API_QOS_STATUS = "/api/device/QoS_status";

    /** Device QoS Report */
    public static final String API_QOS_REPORT = "/api/device/QoS_Report";

    /** Device language settings */
    public static final String API_DEVICE_AI_CURRENT_LANGUAGE = "/api/device/ai-current-language";

    /** Device ai sign out */
    public static final String API_DEVICE_AI_SIGN_OUT = "/api/device/ai-sign-out";

    /** Device uri for set usb tethering config */
    public static final String API_DEVICE_USB_TETHERING = "/api/device/usb-tethering";

    /** device auto power off status */
    public static final String API_DEVICE_AUTO_POWER_OFF_STATUS = "/api/device/autopoweroff";

    /** change host information settings */
    public static final String API_CHANGE_HOST_INFO = "/api/lan/changehostinfo";

    /** lan setting request uri */
    public static final String API_LAN_SETTINGS = "/api/lan/settings";

    /** lan host info request uri */
    public static final String API_LAN_HOST_INFO = "/api/lan/HostInfo";

    /** LAN change device Name */
    public static final String API_LAN_CHANGE_DEVICE_NAME = "/api/lan/changedevicename";

    /** system host info */
    public static final String API_SYSTEM_HOST_INFO = "/api/system/HostInfo";

    /** hilink host info */
    public static final String API_HOST_INFO = "/api/host/info";

    /** led app control led */
    public static final String API_LED_APP_CTRL_LED = "/api/led/appctrlled";

    /** DHCP Setting request uri */
    public static final String API_DHCP_SETTINGS = "/api/dhcp/settings";

    /** dialup apn retry */
    public static final String API_DIAL_UP_APN_RETRY = "/api/dialup/apn-retry";

    /** dialup connection */
    public static final String API_DIAL_UP_CONNECTION = "/api/dialup/connection";

    /** dialup dial info */
    public static final String API_DIAL_UP_DIAL = "/api/dialup/dial";

    /** dialup/mobile-data for set mobile data config */
    public static final String API_DIAL_UP_MOBILE_DATA_SWITCH = "/api/dialup/mobile-dataswitch";

    /** dialup profiles */
    public static final String API_DIAL_UP_PROFILES = "/api/dialup/profiles";

    /** wlan basic settings */
    public static final String API_WLAN_BASIC_SETTINGS = "/api/wlan/basic-settings";

    /** wlan multi basic settings */
    public static final String API_WLAN_MULTI_BASIC_SETTINGS = "/api/wlan/multi-basic-settings";

    /** wlan mac filter settings */
    public static final String API_WLAN_MAC_FILTER = "/api/wlan/mac-filter";

    /** wlan multi mac filter settings */
    public static final String API_WLAN_MULTI_MAC_FILTER_SETTINGS = "/api/wlan/multi-macfilter-settings";
    /**
     * This is a separate endpoint, not an alias: the preceding path with "-ex" appended. Both
     * constants exist, so each must be chosen explicitly.
     */
    public static final String API_WLAN_MULTI_MAC_FILTER_SETTINGS_EX = "/api/wlan/multi-macfilter-settings-ex";

    /** wlan multi security settings */
    public static final String API_WLAN_MULTI_SECURITY_SETTINGS = "/api/wlan/multi-security-settings";
    /**
     * As with the mac-filter pair, this "-ex" path is a distinct endpoint next to the plain
     * multi-security-settings path.
     */
    public static final String API_WLAN_MULTI_SECURITY_SETTINGS_EX = "/api/wlan/multi-security-settings-ex";

    /** wlan host list */
    public static final String API_WLAN_HOST_LIST = "/api/wlan/host-list";

    /** wlan multi switch settings */
    public static final String API_WLAN_MULTI_SWITCH_SETTINGS = "/api/wlan/multi-switch-settings";

    /** wlan station information */
    public static final String API_WLAN_STATION_INFORMATION = "/api/wlan/station-information";

    /** wlan wifi diagnosis info */
    public static final String API_WLAN_WIFI_DIAGNOSIS_INFO = "/api/wlan/wifi-diagnosis-info";

    /** wlan wifi qrcode info */
    public static final String API_WLAN_WIFI_QRCODE_INFO = "/api/wlan/wifi-qrcode-info";

    /** wlan dbho */
    public static final String API_WLAN_WLAN_DBHO = "/api/wlan/wlandbho";

    /** Ecomode Settings */
    public static final String API_ECO_MODE_STATUS = "/api/wlan/ecomode-setting";

    /** auto switch high mode settings */
    public static final String API_SWITCH_HIGH_MODE = "/api/wlan/autoswitchhighmode-setting";

    /** manual close wifi*/
    public static final String API_WLAN_MANUAL_CLOSE_WIFI = "/api/wlan/manualpoweroff";

    /** get security info */
    public static final String API_WLAN_SECURITY_SETTINGS = "/api/wlan/security-settings";

    /** get wlan list */
    public static final String API_WLAN_WIFI_SCAN_RESULT = "/api/wlan/wifiscanresult";

    /** scan wlan list */
    public static final String API_WLAN_WIFI_SCAN = "/api/wlan/wifiscan";

    /** get wps switch for state */
    public static final String API_WPS_SWITCH = "/api/wlan/wps-switch";

    /** pin operate */
    public static final String API_PIN_OPERATE = "/api/pin/operate";

    /** pin save pin */
    public static final String API_PIN_SAVE_PIN = "/api/pin/save-pin";

    /** get pin status */
    public static final String API_PIN_STATUS = "/api/pin/status";

    /** wps info setting request uri */
    public static final String API_WPS_PBC = "/api/wlan/wps-pbc";

    /** wps cancel request uri */
    public static final String API_WPS_CANCEL = "/api/wlan/wps-cancel";

    /** sim lock setting request uri */
    public static final String API_PIN_SIM_LOCK = "/api/pin/simlock";

    /** sim lock verify request uri */
    public static final String API_PIN_VERIFY_SIM_LOCK = "/api/pin/verify-simlock";

    /** wlan connect poi */
    public static final String API_TWLAN_CONNECT = "/api/wlan/twlanconnect";

    /** wlan twlanstatus poi */
    public static final String API_TWLAN_STATUS = "/api/wlan/twlanstatus";

    /** wlan twlan coverage poi */
    public static final String API_TWLAN_COVERAGE = "/api/wlan/twlancoverage";

    /** wlan gps poi */
    public static final String API_TWLAN_GPS = "/api/wlan/gps";

    /** wlan QUAL CONNECTION with SIM */
    public static final String API_WLAN_STA_SIM_RELATION = "/api/wlan/sta-sim-relation";

    /** check news request uri */
    public static final String API_MONITORING_CHECK_NEWS = "/api/monitoring/checknews";

    /** monitoring status request uri */
    public static final String API_MONITORING_STATUS = "/api/monitoring/status";

    /** monitoring start date request uri */
    public static final String API_MONITORING_START_DATE = "/api/monitoring/start_date";

    /** monitoring month statistics request uri */
    public static final String API_MONITORING_MONTH_STATISTICS = "/api/monitoring/month_statistics";

    /** monitoring 3days statistics request uri */
    public static final String API_MONITORING_3DAYS_STATISTICS = "/api/monitoring/statistics_3days";

    /** monitoring statistics category setting request uri */
    public static final String API_MONITORING_STATISTICS_CATEGORY_SETTING = "/api/monitoring/statistics-category-setting";

    /** monitoring traffic statistics request uri */
    public static final String API_MONITORING_TRAFFIC_STATISTICS = "/api/monitoring/traffic-statistics";
    /** monitoring one key diagnosis */
    public static final String API_MONITORING_ONE_KEY_DIAG = "/api/monitoring/onekey_diag";
    /** monitoring wifi set monthly statistics request uri */
    public static final String API_MONITORING_WIFI_MONTH_SETTING = "/api/monitoring/wifi-month-setting";
    /** monitoring wifi get monthly statistics request uri */
    public static final String API_MONITORING_WIFI_MONTH = "/api/monitoring/wifi-month";

    /** SDCARD CREATE DIR request uri */
    public static final String API_SDCARD_CREATE_DIR = "/api/sdcard/createdir";

    /** SDCARD DELETE FILE request uri */
    public static final String API_SDCARD_DELETE_FILE = "/api/sdcard/deletefile";

    /** SDCARD GETPATH request uri */
    public static final String API_SDCARD_GETPATH = "/api/sdcard/getpath";

    /** SDCARD SDCARD request uri */
    public static final String API_SDCARD_SDCARD = "/api/sdcard/sdcard";

    /** SDCARD SDfile request uri */
    public static final String API_SDCARD_SDFILE = "/api/sdcard/sdfile";

    /** SDCARD SDfile state request uri */
    public static final String API_SDCARD_SDFILESTATE = "/api/sdcard/sdfilestate";

    /** SDCARD capacity request uri */
    public static final String API_SDCARD_SD_CAPACITY = "/api/sdcard/sdcapacity";

    /** sdcard fileupload */
    public static final String API_SDCARD_FILEUPLOAD = "/api/sdcard/fileupload";

    /** control upload file exist */
    public static final String API_SDCARD_UPLOAD_FLAG = "/api/sdcard/uploadflag";

    /** Is file exist */
    public static final String API_SDCARD_CHECK_FILE_EXIST = "/api/sdcard/Check_file_exist";

    /** server version for download files */
    public static final String API_SDCARD_DOWNLOAD_CAPABILITY = "/api/sdcard/download-capability";

    /** ai device info */
    public static final String API_AI_DEVICE_INFO = "/api/device/aideviceinfo";

    /** ai bind status */
    public static final String API_AI_BIND_STATUS = "/api/device/aibindstatus";

    /** ai regist info */
    public static final String API_AI_REGIST_INFO = "/api/device/airegistinfo";

    /** monitoring battery remain */
    public static final String API_MONITORING_GET_BATTERY_REMAIN = "/api/monitoring/get-battery-remain";

    /** AT COMMAND */
    public static final String API_DEVICE_SEND_AT = "/api/device/send-at";

    /** Home url Type */
    public static final String API_GET_HOME_URL = "/api/device/homeurl";

    /** device topology */
    public static final String API_DEVICE_TOPOLOGY = "/api/system/topology?fromapp=mbb";

    /** device communication time */
    public static final String API_DEVICE_COMMUNICATION_TIME = "/api/device/communication_time";

    /** init functionToken */
    public static final String API_WEBSERVER_SESTOKINFO = "/api/webserver/SesTokInfo";

    /** login functionToken */
    public static final String API_USER_SESSION = "/api/user/session";

    /** sms count */
    public static final String API_SMS_SMS_COUNT = "/api/sms/sms-count";

    /** sms list */
    public static final String API_SMS_SMS_LIST = "/api/sms/sms-list";

    /** sms sms-list-pdu */
    public static final String API_SMS_SMS_LIST_PDU = "/api/sms/sms-list-pdu";

    /** sms send sms */
    public static final String API_SMS_SEND_SMS = "/api/sms/send-sms";

    /** sms send sms-pdu */
    public static final String API_SMS_SEND_SMS_PDU = "/api/sms/send-sms-pdu";

    /** sms set read */
    public static final String API_SMS_SET_READ = "/api/sms/set-read";

    /** sms delete sms */
    public static final String API_SMS_DELETE_SMS = "/api/sms/delete-sms";

    /** sms recover sms */
    public static final String API_SMS_RECOVER_SMS = "/api/sms/recover-sms";

    /** sms save sms */
    public static final String API_SMS_SAVE_SMS = "/api/sms/save-sms";

    /** sms backup sim */
    public static final String API_SMS_BACKUP_SIM = "/api/sms/backup-sim";

    /** sms copy sms */
    public static final String API_SMS_COPY_SMS = "/api/sms/copy-sms";

    /** sms status */
    public static final String API_SMS_SEND_STATUS = "/api/sms/send-status";

    /** sms cancel */
    public static final String API_SMS_CANCEL_SEND = "/api/sms/cancel-send";

    /** sms config */
    public static final String API_SMS_CONFIG = "/api/sms/config";

    /** sms split info sms */
    public static final String API_SMS_SPLIT_INFO_SMS = "/api/sms/splitinfo-sms";

    /** sms split sms */
    public static final String API_SMS_SPLIT_SMS = "/api/sms/split-sms";

    /** sms cbs channel list */
    public static final String API_SMS_GET_CBS_CHANNEL_LIST = "/api/sms/get-cbschannellist";

    /** sms operate cbs channel */
    public static final String API_SMS_OPERATE_CBS_CHANNEL = "/api/sms/operate-cbschannel";

    /** sms cbs presentation list */
    public static final String API_SMS_GET_CBS_NEWS_LIST = "/api/sms/get-cbsnewslist";

    /** move sms */
    public static final String API_SMS_MOVE_SMS = "/api/sms/move-sms";

    /** sms feature switch */
    public static final String API_SMS_SMS_FEATURE_SWITCH = "/api/sms/sms-feature-switch";

    /** user rule */
    public static final String API_USER_RULE = "/api/user/rule";

    /** login state */
    public static final String API_USER_LOGIN_STATE = "/api/user/state-login";

    /** login */
    public static final String API_USER_LOGIN = "/api/user/login";

    /** authentication login */
    public static final String API_USER_AUTH_LOGIN = "/api/user/authentication_login";

    /** challenge login */
    public static final String API_USER_CHALLENGE_LOGIN = "/api/user/challenge_login";

    /** logout */
    public static final String API_USER_LOGOUT = "/api/user/logout";

    /** login cipher */
    public static final String API_USER_CIPHER = "/api/user/password";

    /** login cipher scram */
    public static final String API_USER_CIPHER_SCRAM = "/api/user/password_scram";

    /** SohuVideo Status */
    public static final String API_SOHU_VIDEO_STATUS = "/api/sdcard/sohu-status";

    /** SohuVideo Install */
    public static final String API_SOHU_VIDEO_INSTALL = "/api/sdcard/sohu-install";

    /** Communication Diagnosis Operater Info */
    public static final String API_APP_OPERATOR_INFO = "/api/app/operatorinfo";

    /** Communication Diagnosis User Behavior */
    public static final String API_DIAGNOSIS_USER_BEHAVIOR = "/api/diagnosis/user_behavior";

    /** filetransfer url */
    public static final String API_APP_FILE_TRANSFER_URL = "/api/filetransfer/transferurl";

    /** internet security uri */
    public static final String API_INTERNET_SECURITY = "/api/ntwk/urlsec";

    /** security bridge mode uri */
    public static final String API_SECURITY_BRIDGE_MODE = "/api/security/bridgemode";

    /** static route wan path */
    public static final String API_STATIC_ROUTE_WAN_PATH = "/api/staticroute/wanpath";

    /** device feature switch uri */
    public static final String API_DEVICE_FEATURE_SWITCH = "/api/device/device-feature-switch";

    /** wlan feature switch uri */
    public static final String API_WLAN_WIFI_FEATURE_SWITCH = "/api/wlan/wifi-feature-switch";

    /** net feature switch uri */
    public static final String API_NET_NET_FEATURE_SWITCH = "/api/net/net-feature-switch";

    /** security feature switch uri */
    public static final String API_SECURITY_FEATURE_SWITCH = "/api/security/feature-switch";

    /** security firewall switch uri */
    public static final String API_SECURITY_FIREWALL_SWITCH = "/api/security/firewall-switch";

    /** security mac filter uri */
    public static final String API_SECURITY_MAC_FILTER = "/api/security/mac-filter";

    /** device privacy policy */
    public static final String API_DEVICE_PRIVACY_POLICY = "/api/device/privacypolicy";

    /** app privacy policy */
    public static final String API_APP_PRIVACY_POLICY = "/api/app/privacypolicy";

    /** app privacy notice */
    public static final String API_APP_PRIVACY_NOTICE = "/api/app/privacynotice";

    /** user-web feature switch uri */
    public static final String API_USER_WEB_FEATURE_SWITCH = "/api/user/web-feature-switch";

    /** app privacy notice information */
    public static final String API_APP_PRIVACY_NOTICE_INFO = "/api/app/privacynoticeinfo";

    /** WIFI-OFFLOAD INFO uri */
    public static final String API_WIFI_OFFLOAD_PROFILE = "/api/wlan/wifiprofile";

    /** wifi dial uri */
    public static final String API_WLAN_WIFI_DIAL = "/api/wlan/wifidial";

    /** game handover uri */
    public static final String API_HILINK_HI_GAME = "/api/hilink/higame";

    /** handover games settings uri */
    public static final String API_HILINK_HIGAME_INFO = "/api/hilink/higameinfo";

    /** game control uri */
    public static final String API_HILINK_HIGAME_CONTROL = "/api/hilink/higamecontrol";

    /** link turbo settings */
    public static final String API_WLAN_LINK_TRUBO_SWITCH = "/api/wlan/link-turbo-settings";

    /** get counter status*/
    public static final String API_MONITORING_COUNTER_STATUS = "/api/monitoring/counterstatus";

    /** get converged status*/
    public static final String API_MONITORING_CONVERGED_STATUS = "/api/monitoring/converged-status";

    /** get popup status */
    public static final String API_MONITORING_POPUP_STATUS = "/api/monitoring/popupstatus";

    /** check new version */
    public static final String API_ONLINE_UPDATE_CHECK_NEW_VERSION = "/api/online-update/check-new-version";

    /** cancel downloading version */
    public static final String API_ONLINE_UPDATE_CANCEL_DOWNLOADING = "/api/online-update/cancel-downloading";

    /** get status of upgrade package version */
    public static final String API_ONLINE_UPDATE_STATUS = "/api/online-update/status";

    /** get configuration of upgrade package version */
    public static final String API_ONLINE_UPDATE_CONFIGURATION = "/api/online-update/configuration";

    /** auto update configuration */
    public static final String API_ONLINE_UPDATE_AUTO_UPDATE_CONFIG = "/api/online-update/autoupdate-config";

    /** ack new version */
    public static final String API_ONLINE_UPDATE_ACK_NEW_VERSION = "/api/online-update/ack-newversion";

    /** notice package downloaded */
    public static final String API_ONLINE_UPDATE_ACK_READY_TO_UPDATE = "/api/online-update/ack-readytoupdate";

    /** url list */
    public static final String API_ONLINE_UPDATE_URL_LIST = "/api/online-update/url-list";

    /** upgrade message box */
    public static final String API_ONLINE_UPDATE_UPGRADE_MESSAGE_BOX = "/api/online-update/upgrade-messagebox";

    /** help url */
    public static final String API_GLOBAL_HELP_URL = "/api/global/help-url";

    /** module switch */
    public static final String API_GLOBAL_MODULE_SWITCH = "/api/global/module-switch";

    /** home page function */
    public static final String API_GLOBAL_HOME_PAGE_FUNCTION = "/api/global/home-page-function";

    /** router device time */
    public static final String API_DEVICE_TIME = "/api/device/time";

    /** device traffic policy */
    public static final String API_DEVICE_TRAFFIC_POLICY = "/api/device/get-traffic-policy";

    /** device Log */
    public static final String API_DEVICE_LOG_SETTING = "/api/device/logsetting";

    /** device compress log file */
    public static final String API_DEVICE_COMPRESS_LOG_FILE = "/api/device/compresslogfile";

    /**
     * The device paths from here on have no doc comments, so the path string is the only
     * description.
     */
    public static final String API_DEVICE_SCREEN_LIGHT = "/api/device/screenlight";

    /**
     * This path is hyphenated. API_DEVICE_SLEEP_TIME_KD20 holds the unhyphenated form, which is a
     * different endpoint.
     */
    public static final String API_DEVICE_SLEEP_TIME = "/api/device/sleep-time";

    /**
     * This hyphen-less path differs from API_DEVICE_SLEEP_TIME (/api/device/sleep-time). The two
     * strings name separate endpoints and cannot replace each other.
     */
    public static final String API_DEVICE_SLEEP_TIME_KD20 = "/api/device/sleeptime";

    /**
     * This is the /api/device form of the power-save switch. API_DEVICE_POWER_SAVE_LPM_SWITCH
     * holds the /api/lpm form.
     */
    public static final String API_DEVICE_POWER_SAVE_SWITCH = "/api/device/powersaveswitch";

    /**
     * The power-save switch has two paths. This one is under /api/lpm, while
     * API_DEVICE_POWER_SAVE_SWITCH uses /api/device, so the two are not aliases.
     */
    public static final String API_DEVICE_POWER_SAVE_LPM_SWITCH = "/api/lpm/powersaveswitch";

    /**
     * Like API_NTWK_DUAL_WAN_INFO, this assignment has no space after "=". The value is still a
     * plain absolute path.
     */
    public static final String API_DEVICE_FAST_BOOT_SWITCH ="/api/device/fastbootswitch";

    /**
     * This is under /api/monitoring. API_MONITORING_LAN_SWITCH is a separate lan-switch path.
     */
    public static final String API_MONITORING_LAN_STATISTIC = "/api/monitoring/lan-statistic";

    /**
     * The name reads "traffic used", but the path is the set-traffic endpoint under
     * /api/monitoring.
     */
    public static final String API_MONITORING_LAN_TRAFFIC_USED = "/api/monitoring/set-traffic";

    /**
     * This and the other SKY_TONE_ constants have no API_ prefix, yet they are /api/vsim paths
     * like the rest of this class.
     */
    public static final String SKY_TONE_VSIM_FEATURE_SWITCH = "/api/vsim/vsim-feature-switch";

    /**
     * The segment repeats: the path is /api/timerule/timerule.
     */
    public static final String API_TIME_RULE_TIME_RULE = "/api/timerule/timerule";

    /**
     * The three USSD paths under /api/ussd are send, status and get. They differ from the
     * CONFIG_USSD_ XML config paths.
     */
    public static final String API_USSD_SEND = "/api/ussd/send";

    /**
     * This is the status path of the USSD trio.
     */
    public static final String API_USSD_STATUS = "/api/ussd/status";

    /**
     * This is the get path of the USSD trio.
     */
    public static final String API_USSD_GET = "/api/ussd/get";

    /**
     * API_NET_MODE is /api/net/net-mode. CONFIG_NETWORK_NET_MODE is a separate XML config path,
     * and the two should not be mixed.
     */
    public static final String API_NET_MODE = "/api/net/net-mode";

    /**
     * This is the network path under /api/net, distinct from net-mode.
     */
    public static final String API_NET_NETWORK = "/api/net/network";

    /**
     * The current-plmn and plmn-list paths are separate endpoints under /api/net.
     */
    public static final String API_NET_CURRENT_PLMN = "/api/net/current-plmn";

    /**
     * This is under /api/monitoring. Do not confuse it with the battery remain path.
     */
    public static final String API_MONITORING_CHARGE_STATUS = "/api/monitoring/charge-status";

    /**
     * This check-notifications path differs from API_MONITORING_CHECK_NEWS, whose path is
     * checknews.
     */
    public static final String API_MONITORING_CHECK_NOTIFICATIONS = "/api/monitoring/check-notifications";

    /**
     * Despite the GET in the name, this is simply the daily-data-limit path. The name does not fix
     * the request method.
     */
    public static final String API_MONITORING_GET_DAILY_DATA_LIMIT = "/api/monitoring/daily-data-limit";

    /**
     * The by-day and by-month statistic paths differ only in the last word.
     */
    public static final String API_MONITORING_GET_STATISTIC_BY_DAY = "/api/monitoring/get-statistic-by-day";

    /**
     * This is the monthly counterpart of API_MONITORING_GET_STATISTIC_BY_DAY.
     */
    public static final String API_MONITORING_GET_STATISTIC_BY_MONTH = "/api/monitoring/get-statistic-by-month";

    /**
     * This is the monitoring-level feature switch. The device, wlan, net, security and bluetooth
     * areas each have their own switch path.
     */
    public static final String API_MONITORING_STATISTIC_FEATURE_SWITCH = "/api/monitoring/statistic-feature-switch";

    /**
     * This list path is a sibling of API_NET_CURRENT_PLMN.
     */
    public static final String API_NET_PLMN_LIST = "/api/net/plmn-list";

    /**
     * Despite the FIREWALL prefix, this path is under /api/wlan.
     */
    public static final String API_FIREWALL_CRACK_DEFENSE = "/api/wlan/mbbsec-abfa";

    /**
     * Despite the FIREWALL prefix, this path is under /api/security.
     */
    public static final String API_FIREWALL_HOME_INFO = "/api/security/homesec-state";

    /**
     * This is under /api/sntp, a prefix that no other constant in this class uses.
     */
    public static final String API_SNTP_TIME_INFO = "/api/sntp/timeinfo";

    /**
     * This public key path is under /api/webserver, next to the token path and the SesTokInfo
     * path.
     */
    public static final String API_WEBSERVER_PUBLICKEY = "/api/webserver/publickey";

    /**
     * The name mentions a guest, but the path has no guest segment: it is
     * /api/wlan/status-switch-settings.
     */
    public static final String API_WLAN_GUEST_STATUS_SWITCH_SETTINGS = "/api/wlan/status-switch-settings";

    /**
     * The add-profile path is distinct from API_WIFI_OFFLOAD_PROFILE, whose path is wifiprofile.
     */
    public static final String API_WLAN_WIFI_ADD_PROFILE = "/api/wlan/wifiaddprofile";

    /**
     * This guest time path is under /api/wlan.
     */
    public static final String API_WLAN_GUEST_TIME_SETTING = "/api/wlan/guesttime-setting";

    /**
     * This list path is a sibling of API_NET_MODE. Only the last segment differs, by "-list".
     */
    public static final String API_NET_MODE_LIST = "/api/net/net-mode-list";

    /**
     * This external variant differs from API_LOCATION_SIGNAL only by the "external-" prefix in the
     * last segment.
     */
    public static final String API_EXTERNAL_BEST_SIGNAL_POSITION = "/api/monitoring/external-best-signal-position";

    /**
     * This is part of the SKY_TONE_ group. Every member is under /api/vsim.
     */
    public static final String SKY_TONE_VSIM_EXECUTE_MODE = "/api/vsim/execute-mode";

    /**
     * This is part of the /api/vsim group. The account path is "vsim-account".
     */
    public static final String SKY_TONE_VSIM_ACCOUNT = "/api/vsim/vsim-account";

    /**
     * The name says USING_ORDER_INFO, but the path segment is "vsim-orderinfo".
     */
    public static final String SKY_TONE_USING_ORDER_INFO = "/api/vsim/vsim-orderinfo";

    /**
     * This is the package operation path under /api/vsim.
     */
    public static final String SKY_TONE_VSIM_OPERATE_PACKAGE = "/api/vsim/operate-package";

    /**
     * This is the pay path under /api/vsim.
     */
    public static final String SKY_TONE_VSIM_PAY = "/api/vsim/pay";

    /**
     * The last segment uses underscores, unlike the hyphens in most sibling /api/vsim paths.
     */
    public static final String SKY_TONE_VSIM_ONEKEY_DIAG = "/api/vsim/vsim_onekey_diag";

    /**
     * This is under /api/vsim. It is not the same path as API_MONITORING_TRAFFIC_STATISTICS.
     */
    public static final String SKY_TONE_TRAFFIC_STATISTIC = "/api/vsim/traffic-statistics";

    /**
     * This is the sync path under /api/vsim.
     */
    public static final String SKY_TONE_SYNC_AVAILABLE_SERVICES = "/api/vsim/sync-available-services";

    /**
     * The download and delete master paths differ only in their leading verb.
     */
    public static final String SKY_TONE_DOWNLOAD_MASTER_VSIM = "/api/vsim/download-master-vsim";

    /**
     * This is the delete counterpart of SKY_TONE_DOWNLOAD_MASTER_VSIM.
     */
    public static final String SKY_TONE_DELETE_MASTER_VSIM = "/api/vsim/delete-master-vsim";

    /**
     * The segment is "operateswitch-vsim", which has no hyphen between operate and switch.
     */
    public static final String SKY_TONE_OPERATE_SWITCH_VSIM = "/api/vsim/operateswitch-vsim";

    /**
     * This is the MCC path under /api/vsim.
     */
    public static final String SKY_TONE_NETWORK_MCC_VSIM = "/api/vsim/network-mcc";

    /**
     * This is the best-signal path. The location constants below are separate paths under the same
     * /api/monitoring prefix.
     */
    public static final String API_BEST_SIGNAL = "/api/monitoring/best-signal";

    /**
     * This differs from API_MONITORING_LAN_STATISTIC, whose path is lan-statistic.
     */
    public static final String API_MONITORING_LAN_SWITCH = "/api/monitoring/lan-switch";

    /**
     * The constant is spelled NTK, but the path segment is "ntwk", the same as the API_NTWK_
     * constants.
     */
    public static final String API_NTK_ETH_WAN_RATE = "/api/ntwk/ethwanrate";

    /**
     * The name says WLAN, but the path segment is "devicewanbind", with no "l".
     */
    public static final String API_NTWK_DEVICE_WLAN_BIND = "/api/ntwk/devicewanbind";

    /**
     * Like every value in this class, this is an absolute path that starts with "/".
     */
    public static final String API_NTWK_DUAL_WAN_INFO ="/api/ntwk/dualwaninfo";

    /**
     * This register path is under /api/net, like the net-mode and plmn paths.
     */
    public static final String API_NET_REGISTER = "/api/net/register";

    /**
     * Despite the LOCATION prefix, all three location constants are under /api/monitoring.
     */
    public static final String API_LOCATION_HISTORY_RECORD = "/api/monitoring/best-position-result";

    /**
     * Do not confuse this with API_EXTERNAL_BEST_SIGNAL_POSITION, which is the
     * external-best-signal-position path, or with API_BEST_SIGNAL. All three are distinct.
     */
    public static final String API_LOCATION_SIGNAL = "/api/monitoring/best-signal-position";

    /**
     * This status path is the third of the location group under /api/monitoring.
     */
    public static final String API_LOCATION_FUNCTION_STATUS = "/api/monitoring/best-position-status";

    /**
     * The get and set storage paths differ only by "getitem" versus "setitem", so a typo silently
     * switches the operation.
     */
    public static final String API_GLOBAL_STORAGE_GET_ITEM = "/api/global/storage-getitem";

    /**
     * This is the write counterpart of API_GLOBAL_STORAGE_GET_ITEM.
     */
    public static final String API_GLOBAL_STORAGE_SET_ITEM = "/api/global/storage-setitem";

    /**
     * This is one of three net-mode paths under /api/net: net-mode, net-mode-limit and
     * net-mode-info, each a distinct endpoint.
     */
    public static final String API_NET_NET_MODE_LIMIT = "/api/net/net-mode-limit";

    /**
     * This is the info path in the net-mode group under /api/net.
     */
    public static final String API_NET_NET_MODE_INFO = "/api/net/net-mode-info";

    /**
     * Despite the API_NET_ prefix, this path is under /api/security, not /api/net.
     */
    public static final String API_NET_KDDI = "/api/security/limit-brige";

    /**
     * The CHILD_ paths under /api/ntwk use camelCase segments. URI path segments are
     * case-sensitive, so keep the capitals exactly as written.
     */
    public static final String CHILD_SAFE_MAIN_MESSAGE = "/api/ntwk/childHomepage";

    /**
     * This is camelCase like the other CHILD_ paths. Changing the case gives a different path.
     */
    public static final String CHILD_SAFE_PLAN_SETTING= "/api/ntwk/childManage";

    /**
     * This is camelCase under /api/ntwk.
     */
    public static final String CHILD_SAFE_TIME_FRAME = "/api/ntwk/childFrame";

    /**
     * This is camelCase under /api/ntwk.
     */
    public static final String CHILD_SAFE_URL_CONTROL_SETTING = "/api/ntwk/childUrlControl";

    /**
     * Despite the CHILD_CONTROL_ name, this shares the /api/ntwk camelCase family with the
     * CHILD_SAFE_ constants.
     */
    public static final String CHILD_CONTROL_APPS = "/api/ntwk/childAppControl";

    /**
     * This is camelCase under /api/ntwk.
     */
    public static final String CHILD_APP_FEEDBACK_MANAGE = "/api/ntwk/childAppFeedback";

    /**
     * This is camelCase under /api/ntwk.
     */
    public static final String CHILD_DEVICE_CUSTOM_MANAGE = "/api/ntwk/childDeviceDetail";

    /**
     * This is camelCase under /api/ntwk.
     */
    public static final String CHILD_DAILY_UPDATE = "/api/ntwk/childDailyUpdate";

    /**
     * This is camelCase under /api/ntwk.
     */
    public static final String CHILD_MODEL_APPS = "/api/ntwk/childModelApps";

    /**
     * The name mentions model apps, but the path is the static route endpoint
     * /api/staticroute/staticroute.
     */
    public static final String STATIC_ROUTE_MODEL_APPS = "/api/staticroute/staticroute";

    /**
     * The bluetooth settings path and BLUETOOTH_FEATURE_SWITCH share the /api/bluetooth prefix.
     */
    public static final String BLUETOOTH_SETTINGS = "/api/bluetooth/settings";

    /**
     * Despite sitting between the bluetooth constants, this path is under /api/wlan.
     */
    public static final String API_WLAN_HANDOVER_SETTINGS = "/api/wlan/handover-setting";

    /**
     * This has no API_ prefix, yet it is an /api path like the others.
     */
    public static final String BLUETOOTH_FEATURE_SWITCH = "/api/bluetooth/feature-switch";

    /**
     * Despite the WLAN prefix, this constant points to /api/user/pwd, a path under /api/user. Pick
     * it by its path, not by its name.
     */
    public static final String API_WLAN_SCARM_SETTINGS = "/api/user/pwd";

    /**
     * The private constructor stops anyone from creating an instance. The class only holds static
     * path constants.
     */
    private MbbDeviceUri() {}
}
