/*
 * Holds shared constants: extra keys for passing values, numeric defaults and limits, a whitespace
 * pattern and the full class name of a settings activity, with a private constructor so the class
 * is never instantiated.
 */
package com.hihonor.comp.common.ui.utils;

/**
 * 作用：通用常量类
 */
public class Constants {
    /** 空字符串 */
    public static final String EMPTY = "";

    /** 扫码机型productID */
    public static final String EXTRA_PRODUCT_ID = "proId";

    /** 扫码机型name */
    public static final String EXTRA_DEVICE_NAME = "name";

    public static final String EXTRA_MOVE_TO_MAIN = "isMoveToMain";

    public static final String EXTRA_IS_RECONNECT_MANUAL_LOGIN = "isReconnectManualLogin";

    public static final String EXTRA_IS_SECURITY_CIPHER = "isSecurityCipher";

    /** 默认值 */
    public static final int DEFAULT_VALUE = -1;

    public static final int PARENT_RULES_MAX = 16;

    public static final String SEND_SCAN_DEVICE_INFO = "addScanDeviceInfoKey";

    public static final int RESULT_DELETE = 1;

    public static final String EXTRA_IS_NEED_REGISTER = "isNeedRegister";

    public static final String EXTRA_PACKAGE_NAME = "package_name";

    /** 空格 */
    public static final String SPACE_REGEX = "\\s";

    /**
     * A fully qualified class name kept as a plain string, so it carries no compile-time link to
     * that class.
     */
    public static final String ADD_ROUTER_LOGIN_ACTIVITY =
            "com.hihonor.mw.plugin.settings.activity.AddRouterLoginActivity";

    private Constants() {}
}
