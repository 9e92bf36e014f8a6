/*
 * Holds the connection-state enum and the string keys and integer values for messages that pair a
 * business type with a business value. Values repeat across types: 1001 serves as plugin init, the
 * current-state query, showing the notification and the answer UI state, so a value is read
 * together with its KEY_BUSINESS_TYPE. The UI-state values 1001, 1002 and 1003 match the codes in
 * ServiceActionEnum.
 */
package com.hihonor.yoyo.constant;

public class YoyoInterfaceConstant {
    /**
     * 连接状态
     */
    public enum ConnectState {
        /**
         * Eight connection and session events covering wake-up, device, account and Bluetooth
         * changes, and the double-device grab-play case.
         */
        WAKE_UP,
        DEVICE_CONNECTED,
        DEVICE_DISCONNECTED,
        ACCOUNT_LOGIN,
        ACCOUNT_LOGOUT,
        BLUETOOTH_CONNECTED,
        BLUETOOTH_DISCONNECTED,
        DOUBLE_DEVICE_GRAB_PLAY
    }

    /**
     * 设备名称
     */
    public static final String KEY_DEVICE_NAME = "device_name";

    /**
     * YOYO插件初始化
     */
    public static final int BUSINESS_VALUE_PLUGIN_INIT = 1001;

    /**
     * 查询YOYO当前是否唤醒
     */
    public static final int BUSINESS_VALUE_YOYO_STATE_QUERY_CURRENT = 1001;

    /**
     * 唤醒yoyo事件
     */
    public static final String BUSINESS_TYPE_YOYO_STATE = "yoyo_state";

    /**
     * 查询yoyo当前唤醒状态事件
     */
    public static final String BUSINESS_TYPE_YOYO_STATE_QUERY = "yoyo_state_query";

    /**
     * yoyo插件初始化
     */
    public static final String BUSINESS_TYPE_PLUGIN_INIT = "plugin_init";

    /**
     * 通知显示状态
     */
    public static final String BUSINESS_TYPE_NOTIFICATION_STATE = "notification_state";

    /**
     * 显示
     */
    public static final int BUSINESS_VALUE_NOTIFICATION_STATE_SHOW = 1001;

    /**
     * 关闭
     */
    public static final int BUSINESS_VALUE_NOTIFICATION_STATE_HIDE = 1002;

    /**
     * UI处于等待输入状态
     */
    public static final int BUSINESS_VALUE_YOYO_STATE_UI_LISTEN = 1002;

    /**
     * UI处于回复状态
     */
    public static final int BUSINESS_VALUE_YOYO_STATE_UI_ANSWER = 1001;

    /**
     * UI处于默认状态
     */
    public static final int BUSINESS_VALUE_YOYO_STATE_UI_DEFAULT = 1003;

    /**
     * 产品ID的key
     */
    public static final String KEY_PRODUCT_ID = "product_id";

    /**
     * accessToken的key
     */
    public static final String KEY_ACCOUNT_ACCESS_TOKEN = "account_access_token";

    /**
     * 用于标识业务，与KEY_BUSINESS_VALUE配套使用
     */
    public static final String KEY_BUSINESS_TYPE = "business_type";

    /**
     * 用于标识业务，与KEY_BUSINESS_TYPE配套使用
     */
    public static final String KEY_BUSINESS_VALUE = "business_value";

    /**
     * userID的key
     */
    public static final String KEY_ACCOUNT_USER_ID = "account_user_id";

    /**
     * 唤醒类型的key
     */
    public static final String KEY_WAKEUP_TYPE = "wakeup_type";
}
