/*
 * Keys and result codes shared by request and response bundles between managers and kit services;
 * RESULT_CODE holds one CODE_ value, and only CODE_SUCCESS (0) passes isSuccess.
 */
package com.hihonor.capability.kit;

public class Constant {

    public static final int CODE_INVALID_FUNCTION = 1002;

    public static final int CODE_INVALID_PARAMS = 1003;

    public static final int CODE_REMOTE_EXCEPTION = 1004;

    public static final int CODE_SUCCESS = 0;

    public static final String KEY_SERVICE_NAME = "serviceName";

    public static final String KEY_FUNCTION_NAME = "functionName";

    public static final String KEY_DATA = "data";

    public static final String RESULT_CODE = "resultCode";

    public static final String RESULT_MESSAGE = "resultMessage";

    public static final int CODE_UNBIND_SERVICE = 1001;

    /**
     * Process name that makes BaseManagerImpl bind WidgetCapabilityKitService.
     */
    public static final String PROCESS_WIDGET = "widget";

    private Constant() {
    }
}
