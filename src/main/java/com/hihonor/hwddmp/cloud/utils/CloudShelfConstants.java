package com.hihonor.hwddmp.cloud.utils;

/**
 * CloudDevice constants
 *
 */
public class CloudShelfConstants {
    /**
     * cloud device dev env
     */
    public static final int CLOUD_DEV_ENV = 0x4;

    /**
     * cloud device pre env
     */
    public static final int CLOUD_PRE_RELEASE_ENV = 0x2;

    /**
     * cloud device test env
     */
    public static final int CLOUD_TEST_ENV = 0x3;

    /**
     * CloudDevice error code device already bound
     */
    public static final String ERROR_BIND_DEVICE_BOUND = "ERROR_BIND_DEVICE_BOUND";

    /**
     * CloudDevice error code is not fit
     */
    public static final String ERROR_BIND_DEVICE_ID_NOT_FIT = "ERROR_BIND_DEVICE_ID_NOT_FIT";

    /**
     * CloudDevice error code is null
     */
    public static final String ERROR_BIND_DEVICE_ID_NULL = "ERROR_BIND_DEVICE_ID_NULL";

    /**
     * CloudDevice error code fail
     */
    public static final String ERROR_BIND_FAILURE = "ERROR_BIND_FAILURE";

    /**
     * CloudDevice error code failed to get info
     */
    public static final String ERROR_BIND_GET_INFO = "ERROR_BIND_GET_INFO";

    /**
     * CloudDevice error code timeout
     */
    public static final String ERROR_BIND_TIMEOUT = "ERROR_BIND_TIMEOUT";

    /**
     * CloudDevice error code common
     */
    public static final String ERROR_COMMON = "ERROR_COMMON";

    /**
     * CloudDevice error code connect device
     */
    public static final String ERROR_CONFIG_CONNECT_DEVICE = "ERROR_CONFIG_CONNECT_DEVICE";

    /**
     * CloudDevice error code connect previous
     */
    public static final String ERROR_CONFIG_CONNECT_PREVIOUS = "ERROR_CONFIG_CONNECT_PREVIOUS";

    /**
     * CloudDevice error code connect router
     */
    public static final String ERROR_CONFIG_CONNECT_ROUTER = "ERROR_CONFIG_CONNECT_ROUTER";

    /**
     * CloudDevice error code fail
     */
    public static final String ERROR_CONFIG_FAIL = "ERROR_CONFIG_FAIL";

    /**
     * CloudDevice error code home id
     */
    public static final String ERROR_CONFIG_HOME_ID = "ERROR_CONFIG_HOME_ID";

    /**
     * CloudDevice error code just 4G
     */
    public static final String ERROR_CONFIG_JUST_4G = "ERROR_CONFIG_JUST_4G";

    /**
     * CloudDevice error code ERROR just 5G
     */
    public static final String ERROR_CONFIG_JUST_5G = "ERROR_CONFIG_JUST_5G";

    /**
     * CloudDevice error code net does not exist
     */
    public static final String ERROR_CONFIG_NET_NONEXISTENT = "ERROR_CONFIG_NET_NONEXISTENT";

    /**
     * CloudDevice error code PWD
     */
    public static final String ERROR_CONFIG_PWD = "ERROR_CONFIG_PWD";

    /**
     * CloudDevice error code timeout
     */
    public static final String ERROR_CONFIG_TIMEOUT = "ERROR_CONFIG_TIMEOUT";

    /**
     * CloudDevice error code TOKEN
     */
    public static final String ERROR_CONFIG_TOKEN = "ERROR_CONFIG_TOKEN";

    /**
     * CloudDevice error code wifi does not exist
     */
    public static final String ERROR_CONFIG_WIFI_NONEXISTENT = "ERROR_CONFIG_WIFI_NONEXISTENT";

    /**
     * CloudDevice error code scan Wifi
     */
    public static final String ERROR_CONFIG_WIFI_SCAN = "ERROR_CONFIG_WIFI_SCAN";

    /**
     * CloudDevice error code no permission
     */
    public static final String ERROR_NO_PERMISSION = "ERROR_NO_PERMISSION";

    /**
     * CloudDevice error code parameter error
     */
    public static final String ERROR_PARAMETER = "ERROR_PARAMETER";

    /**
     * CloudDevice error code time out
     */
    public static final String ERROR_TIMEOUT = "ERROR_TIMEOUT";

    /**
     * CloudDevice error code wifi closed error
     */
    public static final String ERROR_WIFI_CLOSED = "ERROR_WIFI_CLOSED";

    /**
     * CloudDevice status bind need
     */
    public static final int STATUS_BIND_NEED = 10001;

    /**
     * near confirm info read
     */
    public static final int STATUS_NEAR_CONFIRM_INFO_READ = 10002;
}
