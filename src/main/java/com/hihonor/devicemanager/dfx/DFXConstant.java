/*
 * Collects the string keys that label fields of DFX statistics and fault records, such as delay
 * figures, ring counts, device and product ids, error details, versions and call data, so every
 * caller uses one spelling for each key. Most constants hold their own name as their value, but
 * MOUNDLE_NAME holds "MODULE_NAME". Pairs such as ERROR_CODE and ERRORCODE, or PRODID and
 * PRODUCT_ID, are distinct strings and cannot stand in for each other. The values are
 * case-sensitive, so editing one changes the key under which data is written or read.
 */
package com.hihonor.devicemanager.dfx;

/**
 * DFX常量
 */
public class DFXConstant {
    /**
     * AVERAGE_VALUE
     */
    public static final String AVERAGE_VALUE = "AVERAGE_VALUE";
    /**
     * MAX_VALUE
     */
    public static final String MAX_VALUE = "MAX_VALUE";
    /**
     * MIN_VALUE
     */
    public static final String MIN_VALUE = "MIN_VALUE";
    /**
     * MEDIAN_VALUE
     */
    public static final String MEDIAN_VALUE = "MEDIAN_VALUE";
    /**
     * TIMES
     */
    public static final String TIMES = "TIMES";
    /**
     * RED_RING
     */
    public static final String RED_RING = "RED_RING";
    /**
     * GREEN_RING
     */
    public static final String GREEN_RING = "GREEN_RING";

    /**
     * Unlike the keys around it, its value is not its own name but the application name string
     * "DeviceManager".
     */
    public static final String APP_NAME = "DeviceManager";

    /**
     * DEVICE_ID
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * PROPERTY_ID
     */
    public static final String PROPERTY_ID = "PROPERTY_ID";
    /**
     * DEV_TYPE
     */
    public static final String DEV_TYPE = "DEV_TYPE";
    /**
     * ERROR_CODE
     */
    public static final String ERROR_CODE = "ERROR_CODE";
    /**
     * ERROR_DESC
     */
    public static final String ERROR_DESC = "ERROR_DESC";
    /**
     * PRODUCT_TYPE
     */
    public static final String PRODUCT_TYPE = "PRODUCT_TYPE";
    /**
     * NODEID
     */
    public static final String NODEID = "NODEID";
    /**
     * CONTROL_TYPE
     */
    public static final String CONTROL_TYPE = "CONTROL_TYPE";
    /**
     * TIMES_IN_24HOURS
     */
    public static final String TIMES_IN_24HOURS = "TIMES_IN_24HOURS";
    /**
     * FAULT_TYPE
     */
    public static final String FAULT_TYPE = "FAULT_TYPE";

    /**
     * DELAY
     */
    public static final String DELAY = "DELAY";

    /**
     * WLAN_NUM
     */
    public static final String WLAN_NUM = "WLAN_NUM";

    /**
     * BLE_NUM
     */
    public static final String BLE_NUM = "BLE_NUM";
    /**
     * MOUNDLE_NAME
     */
    public static final String MOUNDLE_NAME = "MODULE_NAME";
    /**
     * FUNCTION_NAME
     */
    public static final String FUNCTION_NAME = "FUNCTION_NAME";
    /**
     * INTERFACE_NAME
     */
    public static final String INTERFACE_NAME = "INTERFACE_NAME";
    /**
     * CALLING_TIME
     */
    public static final String CALLING_TIME = "CALLING_TIME";
    /**
     * PRODID
     */
    public static final String PRODID = "PRODID";
    /**
     * SERVICE_ID
     */
    public static final String SERVICE_ID = "SERVICE_ID";
    /**
     * ACTION_ID
     */
    public static final String ACTION_ID = "ACTION_ID";
    /**
     * PVERSION
     */
    public static final String PVERSION = "PVERSION";
    /**
     * OPENSESSION
     */
    public static final String OPENSESSION = "OPENSESSION";
    /**
     * UPDATE_TYPE
     */
    public static final String UPDATE_TYPE = "UPDATE_TYPE";
    /**
     * BEFORE_SEND
     */
    public static final String BEFORE_SEND = "BEFORE_SEND";
    /**
     * AFTER_SEND
     */
    public static final String AFTER_SEND = "AFTER_SEND";
    /**
     * RECEIVE
     */
    public static final String RECEIVE = "RECEIVE";
    /**
     * OTA_UPDATE_RESULT
     */
    public static final String OTA_UPDATE_RESULT = "OTA_UPDATE_RESULT";
    /**
     * JANK_STATISTIC
     */
    public static final String JANK_STATISTIC = "JANK_STATISTIC";
    /**
     * TRIGGER
     */
    public static final String TRIGGER = "TRIGGER";

    /**
     * Key for the online type field, and like most keys here its value equals the constant's name.
     */
    public static final String ONLINE_TYPE = "ONLINE_TYPE";
    /**
     * OLD_VERSION
     */
    public static final String OLD_VERSION = "OLD_VERSION";

    /**
     * NEW_VERSION
     */
    public static final String NEW_VERSION = "NEW_VERSION";

    /**
     * PKG_NAME
     */
    public static final String PKG_NAME = "PKG_NAME";

    /**
     * PRODUCT_ID
     */
    public static final String PRODUCT_ID = "PRODUCT_ID";

    /**
     * DOWNLOAD_SPEED
     */
    public static final String DOWNLOAD_SPEED = "DOWNLOAD_SPEED";

    /**
     * USER_ID
     */
    public static final String USER_ID = "USER_ID";

    /**
     * ERRORCODE
     */
    public static final String ERRORCODE = "ERRORCODE";

    /**
     * CALLER
     */
    public static final String CALLER = "CALLER";

    /**
     * ROUTE_TYPE
     */
    public static final String ROUTE_TYPE = "ROUTE_TYPE";
}
