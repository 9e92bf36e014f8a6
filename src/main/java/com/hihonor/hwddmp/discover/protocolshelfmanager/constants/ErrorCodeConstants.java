package com.hihonor.hwddmp.discover.protocolshelfmanager.constants;

/**
 * Error code constants.
 */
public class ErrorCodeConstants {
    /**
     * Discovery Module base.
     */
    public static final int DISCOVERY_BASE = 30000000;

    /**
     * Protocol shelf modules.
     */
    public static final int PROTOCOL_SHELF_MODULE = 31900000;

    /**
     * Common Module.
     */
    public static final int COMMON_MODULE = PROTOCOL_SHELF_MODULE + 0;

    /**
     * Discovery Module.
     */
    public static final int DISCOVERY_MODULE = PROTOCOL_SHELF_MODULE + 1000;

    /**
     * Operation success.
     */
    public static final int SUCCESS = 0;

    /**
     * Invalid parameter error code.
     */
    public static final int ERR_ILLEGAL_PARAMETERS = COMMON_MODULE + 1;

    /**
     * Null pointer error code.
     */
    public static final int ERR_NULL_POINTER = COMMON_MODULE + 2;

    /**
     * Unknown discovery mode error code.
     */
    public static final int ERR_UNKNOWN_MODE = DISCOVERY_MODULE + 1;

    /**
     * Add subscription error code.
     */
    public static final int ERR_CANNOT_ADD_SUBSCRIPTION = DISCOVERY_MODULE + 2;

    /**
     * Remove subscription error code.
     */
    public static final int ERR_CANNOT_REMOVE_SUBSCRIPTION = DISCOVERY_MODULE + 3;

    /**
     * Cannot start scan error code.
     */
    public static final int ERR_CANNOT_START_SCAN = DISCOVERY_MODULE + 4;

    /**
     * Cannot stop scan error code.
     */
    public static final int ERR_CANNOT_STOP_SCAN = DISCOVERY_MODULE + 5;

    /**
     * Subscription was cancelled by a device found error code.
     */
    public static final int ERR_SUBSCRIPTION_EXCEPTION = DISCOVERY_MODULE + 6;

    /**
     * Matter product Matter code invalid error code.
     */
    public static final int ERR_MATTER_CODE_INVALID = DISCOVERY_MODULE + 7;

    /**
     * Unknown failure error code.
     */
    public static final int ERROR = -1;
}
