/*
 * Defines API-level error codes with English messages and converts between them through one
 * private code-to-message map. getErrorMsgFromCode looks a code up directly.
 * getErrorCodeFromErrorMsg, and convertStringToErrorCode, which delegates to it, search the map by
 * message and fall back to ERROR_CODE_GENERIC. Because the search is by value, each message in the
 * map must stay distinct so that it resolves to a single code.
 */
package com.hihonor.fitness.constants;

import android.text.TextUtils;

import com.hihonor.fitness.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * WearKit API 级错误码类
 */
public final class WearKitErrorCode {
    private static final String TAG = WearKitErrorCode.class.getSimpleName();

    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * 内部错误-通用
     */
    public static final int ERROR_CODE_GENERIC = 1;

    /**
     * 当前健康版本未安装
     */
    public static final int ERROR_CODE_UNINSTALL_HEALTH = 2;

    /**
     * 输入参数错误
     */
    public static final int ERROR_CODE_INVALID_ARGUMENT = 5;

    /**
     * 内部错误
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 12;

    /**
     * 远程服务失败
     */
    public static final int REMOTE_SERVICE_FAILED = 13;

    /**
     * 远程服务失败描述
     */
    public static final String REMOTE_SERVICE_FAILED_DESC = "REMOTE_SERVICE_FAILED";

    /**
     * 指定读或写的数据类型和所选的参数不支持
     */
    public static final int ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY = 401;

    /**
     * 服务侧执行失败
     */
    public static final int ERROR_CODE_MONITOR_QUERY_ERROR = 402;

    /**
     * 健康版本过低
     */
    public static final int ERROR_CODE_HEALTH_VERSION_IS_LOW = 15;

    /**
     * 健康未开启自启动
     */
    public static final int ERROR_CODE_HEALTH_NOT_AUTO_START = 16;

    /**
     * 服务连接超时
     */
    public static final int ERROR_CODE_SERVICE_TIMEOUT = 20;

    /**
     * 服务是否在连接
     */
    public static final int ERROR_CODE_SERVICE_IS_BINDING = 21;

    /**
     * 服务连接失败
     */
    public static final int ERROR_CODE_SERVICE_CONNECTION_FAILED = 22;

    /**
     * 服务连接无权限
     */
    public static final int ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION = 23;

    /**
     * 获取健康应用版本号失败
     */
    public static final int ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED = 24;

    /**
     * Daemon服务结果错误
     */
    public static final int ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR = 25;

    /**
     * Daemon服务数据错误
     */
    public static final int ERROR_CODE_DAEMON_SERVICE_DATA_ERROR = 26;

    /**
     * 内部错误-通用
     */
    public static final String ERROR_MSG_GENERIC = "Generic error";

    /**
     * 当前健康版本未安装
     */
    public static final String ERROR_MSG_UNINSTALL_HEALTH = "Health app not exist";

    /**
     * 输入参数错误
     */
    public static final String ERROR_MSG_INVALID_ARGUMENT = "Invalid argument";

    /**
     * 内部错误
     */
    public static final String ERROR_MSG_INTERNAL_ERROR = "Internal error";
    /**
     * 指定读或写的数据类型和所选的参数不支持
     */
    public static final String ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY = "Not Support Query";
    /**
     * Message for ERROR_CODE_MONITOR_QUERY_ERROR (402); the two are paired in the map below.
     */
    public static final String ERROR_MSG_MONITOR_QUERY_ERROR = "Query Error";
    /**
     * 健康版本过低
     */
    public static final String ERROR_MSG_HEALTH_VERSION_IS_LOW = "Health version is low";
    /**
     * 健康未开启自启动
     */
    public static final String ERROR_MSG_HEALTH_NOT_AUTO_START = "Health does not has permission to start";

    /**
     * 服务连接超时
     */
    public static final String ERROR_MSG_SERVICE_TIMEOUT = "Service Timeout";

    /**
     * 服务是否在连接
     */
    public static final String ERROR_MSG_SERVICE_IS_BINDING = "Service is binding";

    /**
     * 服务连接失败
     */
    public static final String ERROR_MSG_SERVICE_CONNECTION_FAILED = "Service connection failed";

    /**
     * 服务连接无权限
     */
    public static final String ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION = "Service connection no permission";

    /**
     * 获取健康应用版本号失败
     */
    public static final String ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED = "Get health app versionCode failed";

    /**
     * Daemon服务结果错误
     */
    public static final String ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR = "Daemon service result error";

    /**
     * Daemon服务数据错误
     */
    public static final String ERROR_MSG_DAEMON_SERVICE_DATA_ERROR = "Daemon service data error";

    /**
     * Filled only by the static block below; being private, it can change only inside this class.
     */
    private static Map<Integer, String> ERROR_CODE_TO_MSG_MAP = new HashMap<>();
    static {
        // SUCCESS (0) is not registered, so the lookups below treat it as unknown.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_GENERIC, ERROR_MSG_GENERIC);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_UNINSTALL_HEALTH, ERROR_MSG_UNINSTALL_HEALTH);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_INVALID_ARGUMENT, ERROR_MSG_INVALID_ARGUMENT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_INTERNAL_ERROR, ERROR_MSG_INTERNAL_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(REMOTE_SERVICE_FAILED, REMOTE_SERVICE_FAILED_DESC);

        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY, ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_QUERY_ERROR, ERROR_MSG_MONITOR_QUERY_ERROR);

        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_HEALTH_VERSION_IS_LOW, ERROR_MSG_HEALTH_VERSION_IS_LOW);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_HEALTH_NOT_AUTO_START, ERROR_MSG_HEALTH_NOT_AUTO_START);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_TIMEOUT, ERROR_MSG_SERVICE_TIMEOUT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_IS_BINDING, ERROR_MSG_SERVICE_IS_BINDING);
        // "Service connection failed" is also the ServiceError message for 2016, but this map
        // resolves it to 22.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_CONNECTION_FAILED, ERROR_MSG_SERVICE_CONNECTION_FAILED);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION,
            ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED, ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED);

        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR, ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DAEMON_SERVICE_DATA_ERROR, ERROR_MSG_DAEMON_SERVICE_DATA_ERROR);
    }

    /**
     * Same result as getErrorCodeFromErrorMsg for every input, since it only delegates.
     */
    public static int convertStringToErrorCode(String reason) {
        return getErrorCodeFromErrorMsg(reason);
    }

    public static int getErrorCodeFromErrorMsg(String msg) {
        // TextUtils.isEmpty is true for null or zero length. Such input, and any message not in
        // the map, is logged and mapped to ERROR_CODE_GENERIC (1). Matching is exact and
        // case-sensitive, so "invalid argument" also gives 1.
        if (TextUtils.isEmpty(msg) || !ERROR_CODE_TO_MSG_MAP.containsValue(msg)) {
            LogUtil.error(TAG, msg);
            return ERROR_CODE_GENERIC;
        }
        // The containsValue check above guarantees a match, so get() cannot throw. The stream
        // scans linearly, and findFirst returns the only match because no two messages are equal.
        // Example: "Invalid argument" gives 5.
        Map.Entry<Integer, String> entry = ERROR_CODE_TO_MSG_MAP.entrySet().stream()
                .filter(item -> item.getValue().equals(msg)).findFirst().get();

        return entry.getKey();
    }

    /**
     * Returns null for any code without an entry, including SUCCESS (0) and every ServiceError
     * code.
     */
    public static String getErrorMsgFromCode(int code) {
        return ERROR_CODE_TO_MSG_MAP.get(code);
    }
}
