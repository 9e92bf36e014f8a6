package com.hihonor.devicemanager.utils;

/**
 * data property keys
 *
 */
public class DataPropertyUtils {
    /**
     * id
     */
    public static final String ID_KEY = "id";

    /**
     * udid
     */
    public static final String UDID = "udid";

    /**
     * cloudId
     */
    public static final String CLOUD_ID_KEY = "cloudId";

    /**
     * devName
     */
    public static final String PROPERTY_DEVICE_NAME_ID = "devName";

    /**
     * registerId
     */
    public static final String REGISTER_ID = "registerId";

    /**
     * productVer
     */
    public static final String PRODUCT_VERSION = "productVer";

    /**
     * osVersion
     */
    public static final String OS_VERSION = "osVersion";

    /**
     * productName
     */
    public static final String PRODUCT_NAME = "productName";

    /**
     * firmwareVersion
     */
    public static final String FIRMWARE_VERSION = "firmwareVersion";

    /**
     * MCUVersion
     */
    public static final String MCU_VERSION = "MCUVersion";

    /**
     * otaProgress
     */
    public static final String OTA_PROGRESS = "otaProgress";

    /**
     * otaStatus
     */
    public static final String OTA_STATUS = "otaStatus";

    /**
     * newVersion
     */
    public static final String OTA_NEW_VERSION = "newVersion";

    /**
     * otaAction
     */
    public static final String OTA_ACTION = "otaAction";

    /**
     * introduction
     */
    public static final String OTA_INTRODUCTION = "introduction";

    /**
     * checkVersion
     */
    public static final String OTA_CHECK_VERSION = "checkVersion";

    /**
     * checkResult
     */
    public static final String OTA_CHECK_RESULT = "checkResult";

    /**
     * deviceInfo
     */
    public static final String DEV_INFO_KEY = "deviceInfo";

    /**
     * deviceName
     */
    public static final String DEV_NAME_KEY = "deviceName";

    /**
     * devType
     */
    public static final String DEV_TYPE_KEY = "devType";

    /**
     * ssid
     */
    public static final String SSID_KEY = "ssid";

    /**
     * bssid
     */
    public static final String BSSID_KEY = "bssid";

    /**
     * data
     */
    public static final String DATA_KEY = "data";

    /**
     * key
     */
    public static final String KEY = "key";

    /**
     * netInfo
     */
    public static final String NET_INFO_KEY = "netInfo";

    /**
     * ip
     */
    public static final String IP_KEY = "ip";

    /**
     * online
     */
    public static final String ONLINE_KEY = "online";

    /**
     * devId
     */
    public static final String DEV_ID_KEY = "devId";

    /**
     * masterId
     */
    public static final String MASTER_ID_KEY = "masterId";

    /**
     * devList
     */
    public static final String DEV_LIST_KEY = "devList";

    /**
     * value
     */
    public static final String VALUE_KEY = "value";

    /**
     * prdId
     */
    public static final String PRD_ID_KEY = "prdId";

    /**
     * prdSubTypeId
     */
    public static final String PRD_SUB_TYPE_ID_KEY = "prdSubTypeId";

    /**
     * serviceList
     */
    public static final String SERVICE_LIST_KEY = "serviceList";

    /**
     * watchSvc
     */
    public static final String WATCH_SERVICE_KEY = "watchSvc";

    /**
     * mlVer
     */
    public static final String ML_VERSION_KEY = "mlVer";

    /**
     * protocolType
     */
    public static final String PROTOCOL_TYPE_KEY = "protocolType";

    /**
     * outDataList
     */
    public static final String OUT_DATA_LIST_KEY = "outDataList";

    /**
     * inDataList
     */
    public static final String IN_DATA_LIST_KEY = "inDataList";

    /**
     * outData
     */
    public static final String ACTION_OUT_DATA = "outData";

    /**
     * inData
     */
    public static final String ACTION_IN_DATA = "inData";

    /**
     * eventList
     */
    public static final String EVENT_LIST_KEY = "eventList";

    /**
     * actionList
     */
    public static final String ACTION_LIST_KEY = "actionList";

    /**
     * propertyList
     */
    public static final String PROPERTY_LIST_KEY = "propertyList";

    /**
     * -1
     */
    public static final int INVALID_INT_PROPERTY_VALUE = -1;

    /**
     * value
     */
    public static final String VALUE = "value";

    /**
     * description
     */
    public static final String DESCRIPTION_KEY = "description";

    /**
     * accessMode
     */
    public static final String ACCESS_MODE_KEY = "accessMode";

    /**
     * 访问模式：控制协议
     */
    public static final int ACCESS_MODE_OF_CONTROL_PROTOCOL = 4;

    /**
     * accessType
     */
    public static final String ACCESS_TYPE_KEY = "accessType";

    /**
     * roleAfter
     */
    public static final String ROLE_AFTER = "roleAfter";

    /**
     * roleBefore
     */
    public static final String ROLE_BEFORE = "roleBefore";

    /**
     * whitelist
     */
    public static final String WHITE_LIST_KEY = "whitelist";

    /**
     * devFeature
     */
    public static final String DEV_FEATURE_KEY = "devFeature";

    /**
     * shapeFeature
     */
    public static final String SHAPE_FEATURE_KEY = "shapeFeature";

    /**
     * wakeupService
     */
    public static final String WAKE_UP_KEY = "wakeupService";

    /**
     * encodeType
     */
    public static final String ENCODE_TYPE_KEY = "encodeType";

    /**
     * PROPERTY_CHANGE_UPLOAD_METHOD
     */
    public static final String PROPERTY_CHANGE_UPLOAD_METHOD = "report_status";

    /**
     * 协议类型：ble
     */
    public static final String PROTOCOL_TYPE_OF_BLE = "BLE";

    /**
     * 协议类型：wifi
     */
    public static final String PROTOCOL_TYPE_OF_WIFI = "WiFi";

    /**
     * 编码类型：profile json数据编码
     */
    public static final int ENCODE_TYPE_OF_PROFILE_JSON = 0;

    /**
     * 编码类型：profile tlv数据编码
     */
    public static final int ENCODE_TYPE_OF_PROFILE_TLV = 1;

    /**
     * 编码类型：原始透传协议数据编码
     */
    public static final int ENCODE_TYPE_OF_RAW_PROTOCOL = 2;

    /**
     * event
     */
    public static final String EVENT = "event";

    /**
     * baseInfo
     */
    public static final String BASE_INFO_KEY = "baseInfo";

    /**
     * bleDevId
     */
    public static final String BLE_DEV_ID_KEY = "bleDevId";

    /**
     * magicCode
     */
    public static final String MAGIC_CODE = "magicCode";

    /**
     * magicCodeUpdateTime
     */
    public static final String MAGIC_UPDATE_TIME = "magicCodeUpdateTime";

    /**
     * NodeId
     */
    public static final String NODE_ID_KEY = "nodeId";

    /**
     * alias
     */
    public static final String ALIAS = "alias";

    /**
     * blePairInfo
     */
    public static final String BLE_PAIR_INFO_KEY = "blePairInfo";

    /**
     * btMac
     */
    public static final String BT_MAC_KEY = "btMac";

    /**
     * ota
     */
    public static final String OTA_SERVICE_ID = "ota";

    /**
     * autoOtaSwitch
     */
    public static final String OTA_AUTO_SWITCH = "autoOtaSwitch";

    /**
     * MCUNewVersion
     */
    public static final String OTA_MCU_NEW_VERSION = "MCUNewVersion";

    /**
     * MCUIntroduction
     */
    public static final String OTA_MCU_INTRODUCTION = "MCUIntroduction";

    /**
     * downloadTimeout
     */
    public static final String OTA_DOWNLOAD_TIMEOUT = "downloadTimeout";

    /**
     * ability
     */
    public static final String ABILITY_KEY = "ability";
}
