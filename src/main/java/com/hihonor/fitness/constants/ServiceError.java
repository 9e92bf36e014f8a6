/*
 * Defines integer codes for service-side outcomes and a lookup from failure codes to English
 * messages. The failure codes are SERVICE_ERR_BASE plus an offset, giving 2001 through 2016.
 * SUCCESS, SERVICE_SUCCESS and SDK_ERROR lie outside that range and have no message in the map.
 * The static initializer fills the map once, and the map stays public and mutable.
 */
package com.hihonor.fitness.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * WearKit 服务错误码类
 */
public class ServiceError {
    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * Not derived from SERVICE_ERR_BASE and not registered in the message map, so looking it up
     * returns null.
     */
    public static final int SDK_ERROR = 2500;

    /**
     * 服务侧成功
     */
    public static final int SERVICE_SUCCESS = 100000;
    /**
     * 服务错误码基值
     */
    public static final int SERVICE_ERR_BASE = 2000;

    /**
     * Each code is an offset from the base: 2000 + 1 = 2001 here, and each following code adds one
     * more.
     */
    public static final int GENERIC_FAILURE = SERVICE_ERR_BASE + 1;
    public static final String GENERIC_FAILURE_MSG = "Generic failure";

    public static final int SERVICE_NOT_INITIALIZATION = SERVICE_ERR_BASE + 2;
    public static final String SERVICE_NOT_INITIALIZATION_MSG = "Service not initialization";

    public static final int UNKNOWN_REQ_ID = SERVICE_ERR_BASE + 3;
    public static final String UNKNOWN_REQ_ID_MSG = "Unknown request id";

    public static final int INVALID_PARAM = SERVICE_ERR_BASE + 4;
    public static final String INVALID_PARAM_MSG = "Invalid param";

    public static final int SCAN_ONGOING = SERVICE_ERR_BASE + 5;
    public static final String SCAN_ONGOING_MSG = "Failure because device scan is ongoing";

    public static final int DEVICE_INIT_FAILURE = SERVICE_ERR_BASE + 6;
    public static final String DEVICE_INIT_FAILURE_MSG = "Failed to create device instance";

    public static final int COMPONENT_INIT_FAILURE = SERVICE_ERR_BASE + 7;
    public static final String COMPONENT_INIT_FAILURE_MSG = "Failed to get specific service object from the device";

    public static final int DEVICE_ALREADY_BONDED = SERVICE_ERR_BASE + 8;
    public static final String DEVICE_ALREADY_BONDED_MSG = "Failed to specific device already bonded";

    public static final int DEVICE_ALREADY_UNBONDED = SERVICE_ERR_BASE + 9;
    public static final String DEVICE_ALREADY_UNBONDED_MSG = "Failed to specific device already un-bonded";

    public static final int DEVICE_ALREADY_CONNECTED = SERVICE_ERR_BASE + 10;
    public static final String DEVICE_ALREADY_CONNECTED_MSG = "Failed to specific device already connected";

    public static final int DEVICE_ALREADY_DISCONNECTED = SERVICE_ERR_BASE + 11;
    public static final String DEVICE_ALREADY_DISCONNECTED_MSG = "Failed to specific device already disconnected";

    public static final int STEP_MANAGER_INIT_FAILURE = SERVICE_ERR_BASE + 12;
    public static final String STEP_MANAGER_INIT_FAILURE_MSG = "Step manager init failure";

    public static final int STEP_MANAGER_ALREADY_INIT = SERVICE_ERR_BASE + 13;
    public static final String STEP_MANAGER_ALREADY_INIT_MSG = "Step manager already initialized";

    public static final int GET_DATA_FAILURE = SERVICE_ERR_BASE + 14;

    public static final String GET_DATA_FAILURE_MSG = "Get data failure";

    /**
     * 2000 + 15 = 2015, paired below with its message in the same way as the others.
     */
    public static final int JSON_PARSINH_FAILED = SERVICE_ERR_BASE + 15;

    public static final String JSON_PARSINH_FAILED_MSG = "Json parsing failed";

    /**
     * The highest offset, 2000 + 16 = 2016; a new code would take the next offset and needs its
     * own entry in the map below.
     */
    public static final int SERVICE_CONNECTION_FAILED = SERVICE_ERR_BASE + 16;

    public static final String SERVICE_CONNECTION_FAILED_MSG = "Service connection failed";


    /**
     * 错误码映射表
     */
    public static Map<Integer, String> SERVICE_ERROR_CODE_TO_MSG_MAP = new HashMap<>();

    static {
        // Each failure code is paired with its message constant. Lookups use HashMap.get, so any
        // code not put here, including 0, 2500 and 100000, yields null. Example: INVALID_PARAM,
        // 2004, gives "Invalid param".
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(GENERIC_FAILURE, GENERIC_FAILURE_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(SERVICE_NOT_INITIALIZATION, SERVICE_NOT_INITIALIZATION_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(UNKNOWN_REQ_ID, UNKNOWN_REQ_ID_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(INVALID_PARAM, INVALID_PARAM_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(SCAN_ONGOING, SCAN_ONGOING_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(DEVICE_INIT_FAILURE, DEVICE_INIT_FAILURE_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(COMPONENT_INIT_FAILURE, COMPONENT_INIT_FAILURE_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(DEVICE_ALREADY_BONDED, DEVICE_ALREADY_BONDED_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(DEVICE_ALREADY_UNBONDED, DEVICE_ALREADY_UNBONDED_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(DEVICE_ALREADY_CONNECTED, DEVICE_ALREADY_CONNECTED_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(DEVICE_ALREADY_DISCONNECTED, DEVICE_ALREADY_DISCONNECTED_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(STEP_MANAGER_INIT_FAILURE, STEP_MANAGER_INIT_FAILURE_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(STEP_MANAGER_ALREADY_INIT, STEP_MANAGER_ALREADY_INIT_MSG);
        // Writes the same pair as the first put, so that entry is left as it was.
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(GENERIC_FAILURE, GENERIC_FAILURE_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(GET_DATA_FAILURE, GET_DATA_FAILURE_MSG);
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(JSON_PARSINH_FAILED, JSON_PARSINH_FAILED_MSG);
        // After this line the map holds sixteen entries, one for each code from 2001 to 2016.
        SERVICE_ERROR_CODE_TO_MSG_MAP.put(SERVICE_CONNECTION_FAILED, SERVICE_CONNECTION_FAILED_MSG);
    }
}
