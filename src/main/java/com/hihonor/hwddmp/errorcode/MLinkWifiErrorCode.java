/*
 * Lists Wi-Fi link error codes as offsets from BASE (500046), so each constant is BASE plus a
 * small index: WIFI_CONFIG_SESSION_ERROR is 500046 + 1 = 500047, and CONNECT_ABNORMAL_TIMEOUT is
 * 500046 + 66 = 500112. Declaration order does not follow numeric order.
 * VERIFY_FIRSPACKAGE_TIMEOUT (+20) comes after VERIFY_FIRS_CONNECTION (+21), CHANNEL_REPEAT_ERROR
 * (+60) comes after +62 and +61, and STAGE_TIMEOUT_ERROR (+58) is declared last. A new code
 * therefore has to be checked against every existing offset, not just the last one declared. The
 * nested RequestPinError enum pairs a fixed description with its own code, and those codes are
 * absolute values that are not added to BASE.
 */
package com.hihonor.hwddmp.errorcode;

/**
 * 错误码定义
 *
 */
public class MLinkWifiErrorCode {

    /**
     * mlink 基准错误码
     */
    public static final int BASE = 500046;

    /**
     * 建链时没有method id
     */
    public static final int WIFI_CONFIG_SESSION_ERROR = BASE + 1;

    /**
     * 配网时 云端数据id错误
     */
    public static final int WIFI_CONFIG_CLOUDING_ERROR = BASE + 2;

    /**
     * 配网时 发送wifi信息错误
     */
    public static final int WIFI_CONFIG_SEND_ERROR = BASE + 3;

    /**
     * 下发完wifi信息回调超时
     */
    public static final int WIFI_CONFIG_TIMEOUT_ERROR = BASE + 4;

    /**
     * 上报云端返回数据异常
     */
    public static final int WIFI_CONFIG_RESPONSE_ERROR = BASE + 5;

    /**
     * 上报云端返回错误码
     */
    public static final int WIFI_CONFIG_DATACODE_ERROR = BASE + 6;

    /**
     * 多设备注册时找不到id
     */
    public static final int WIFI_REGISTER_SESSION_ERROR = BASE + 7;

    /**
     * 多设备注册时 云端数据id错误
     */
    public static final int WIFI_REGISTER_CLOUDING_ERROR = BASE + 8;

    /**
     * 多设备注册时 发送通知数据失败
     */
    public static final int WIFI_REGISTER_SEND_ERROR = BASE + 9;

    /**
     * 多设备建立packge链接失败
     */
    public static final int WIFI_PACKAGE_CONNECTION_ERROR = BASE +10;

    /**
     * 多设备解析packge异常
     */
    public static final int WIFI_PACKAGE_PARSE_ERROR = BASE +11;

    /**
     * 初始化coap链路异常
     */
    public static final int COAP_CONNECTION_ERROR = BASE +12;

    /**
     * 初始化coap端口域名异常
     */
    public static final int COAP_PORTINIT_ERROR = BASE +13;

    /**
     * 连接MQTT时云端连接失败
     */
    public static final int MQTT_CLOUDLINK_ERROR = BASE +14;

    /**
     * 连接MQTT时参数错误
     */
    public static final int MQTT_PARAMETER_ERROR = BASE +15;

    /**
     * 连接MQTT时订阅错误
     */
    public static final int MQTT_SUBSCRIBE_ERROR = BASE +16;

    /**
     * wifi paragram异常
     */
    public static final int AP_WIFI_ERROR = BASE +17;

    /**
     * wifi ssid password错误
     */
    public static final int AP_SSID_ERROR = BASE +18;

    /**
     * 其他连接异常
     */
    public static final int OTHER_CONNECTION_ERROR = BASE +19;

    /**
     * Verify第一次握手异常
     */
    public static final int VERIFY_FIRS_CONNECTION = BASE +21;

    /**
     * sessionId未找到异常
     */
    public static final int VERIFY_FIRSPACKAGE_TIMEOUT = BASE +20;

    /**
     * sessionkey长度一致
     */
    public static final int VERIFY_FIRST_SAME = BASE +22;

    /**
     * Verify第一次握手mDuid异常
     */
    public static final int VERIFY_FIRST_DUID = BASE +23;

    /**
     * verify时安公钥错误
     */
    public static final int VERIFY_FIRST_ANGONG = BASE +24;

    /**
     * verify保存PIN码异常
     */
    public static final int VERIFY_FIRST_PIN = BASE +25;

    /**
     * verify解密安公钥失败
     */
    public static final int VERIFY_ANGONG_FAILED = BASE +26;

    /**
     * 第二次认证时put数据未未空
     */
    public static final int VERIFY_SECOND_DATANULL = BASE +27;

    /**
     * 第二次认证时连接错误
     */
    public static final int VERIFY_SECOND_CONNECTION = BASE +28;

    /**
     * 第三次认证时连接异常
     */
    public static final int VERIFY_THIRD_CONNECTION = BASE +29;

    /**
     * 第三次认证时，与上一次授权比较，授权信息为空，视为无效
     */
    public static final int VERIFY_THIRD_INFO  = BASE +30;

    /**
     * 第三次认证时，加密授权时，出现异常
     */
    public static final int VERIFY_THIRD_ENCRY = BASE +31;

    /**
     * 第三次认证时，datacarry字段为空,，视为无效
     */
    public static final int VERIFY_THIRD_DATANULL = BASE +32;

    /**
     * 获取sessionkey 错误
     */
    public static final int VERIFY_THIRD_SESSIONKEY = BASE +33;

    /**
     * 第三次认证时，发送认证数据凑包，出现异常
     */
    public static final int VERIFY_THIRD_DATAECXPTION = BASE +34;

    /**
     * 第三次认证时，解密授权时，出现异常
     */
    public static final int VERIFY_THIRD_DECRYPT = BASE +35;

    /**
     * 第三次认证时，解凑包时，出现异常
     */
    public static final int VERIFY_THIRD_UNPACK = BASE +36;

    /**
     * 设备认证时超时
     */
    public static final int DEVICE_AUTH_TIMEOUT = BASE +37;

    /**
     * 默认配对码错误
     */
    public static final int AUTH_CODE_ERROR = BASE +38;

    /**
     * 没有设备权限
     */
    public static final int CHANNEL_PERMISSIONS_ERROR = BASE +39;

    /**
     * 通道申请YUN错误
     */
    public static final int CHANNEL_YUN_ERROR = BASE +40;

    /**
     * 通道申请YUN错误
     */
    public static final int CHANNEL_YUN_FAILED = BASE +41;

    /**
     * 通道连接错误
     */
    public static final int CHANNEL_CONNECTION_ERROR = BASE +42;

    /**
     * 未创建连接
     */
    public static final int NOT_CREATE_SESSION = BASE +43;

    /**
     * 生成id与发起创建 id不同
     */
    public static final int SESSION_OPENSESSION_DIFF = BASE +44;

    /**
     * 地址未空
     */
    public static final int PHONE_ADDRESS_NULL = BASE +45;

    /**
     * 认证状态移除
     */
    public static final int AUTH_STATUS_REMOVE = BASE +46;

    /**
     * 认证状态确实
     */
    public static final int AUTH_STATUS_FAILED = BASE +47;

    /**
     * 通道id错误
     */
    public static final int CHANNEL_ID_ERROR = BASE +48;

    /**
     * 收到设备握手信息，解密错误
     */
    public static final int SHAKE_HANDS_FAILED = BASE +49;

    /**
     * 收到设备握手信息，加解密超时
     */
    public static final int SHAKE_HANDS_TIMEOUT = BASE +50;

    /**
     * 不可达
     */
    public static final int SHAKE_HANDS_UNREACHABLE = BASE +51;

    /**
     * 加解密线程失败
     */
    public static final int SHAKE_THREAD_FAILED = BASE +52;

    /**
     * 解密操作error
     */
    public static final int SHAKE_DECRY_FAILED = BASE +53;

    /**
     * 重置校验失败
     */
    public static final int SHAKE_RESET_VERIFY = BASE +54;

    /**
     * 接收数据错误
     */
    public static final int SHAKE_RECEIVE_FAILED = BASE +55;

    /**
     * 拆包失败
     */
    public static final int SHAKE_UNPACK_FAILED = BASE +56;

    /**
     * 接收数据类型错误
     */
    public static final int SHAKE_TYPENOT_MATCH = BASE +57;

    /**
     * 上报数据重复
     */
    public static final int REPORT_REPEAT_ERROR = BASE +59;

    /**
     * 通道息屏异常
     */
    public static final int CHANNEL_SCREENOFF_ERROR = BASE +62;

    /**
     * 通道网络异常
     */
    public static final int CHANNEL_NETWORK_ERROR = BASE +61;

    /**
     * 通道重复异常
     */
    public static final int CHANNEL_REPEAT_ERROR = BASE +60;

    /**
     * 设备断开异常
     */
    public static final int CHANNEL_PEER_ERROR = BASE +63;

    /**
     * mqtt异常
     */
    public static final int CHANNEL_MQTT_LOST = BASE +64;

    /**
     * 连接异常超时
     */
    public static final int CONNECT_ABNORMAL_TIMEOUT = BASE +66;

    /**
     * 8-阶段异常上报
     */
    public static final int STAGE_TIMEOUT_ERROR = BASE +58;

    /**
     * 协商错误
     */
    public enum RequestPinError {

        /**
         * request pin success
         */
        REQUEST_PIN_SUCCESS("request pin success", 1),

        /**
         * handle receive pin fail false
         */
        REQUEST_PIN_FAIL("handle receive pin fail false", 80000),

        /**
         * requestPin info null
         */
        REQUEST_PIN_INFO_NULL_ERROR("requestPin info null", 80100),

        /**
         * requestPin connectAddr is null
         */
        REQUEST_PIN_CONNECTADDR_NULL_ERROR("requestPin connectAddr is null", 80101),

        /**
         * requestPin invalid connect type
         */
        REQUEST_PIN_INVALID_CON_TYPE_ERROR("requestPin invalid connect type", 80102),

        /**
         * requestPin create auth connection error
         */
        REQUEST_PIN_CREATE_AUTHCON_ERROR("client:create auth connection error,return", 80103);

        /**
         * Fixed text for each constant, set only by the constructor and returned by
         * getErrorDescription. For example, REQUEST_PIN_CREATE_AUTHCON_ERROR carries
         * "client:create auth connection error,return", which differs from its constant name, so
         * log searches should match this text rather than the name.
         */
        private String errorDescription;

        /**
         * Numeric code for each constant: 1 for REQUEST_PIN_SUCCESS, 80000 for the general
         * REQUEST_PIN_FAIL, and 80100–80103 for the specific request failures in declaration
         * order. These are not offset by BASE, so REQUEST_PIN_FAIL reports 80000 rather than
         * 500046 + 80000. They also fall outside every SoftBusErrCode module range, so a caller
         * must know which scheme a code came from before comparing it.
         */
        private int errorType;

        /**
         * 构造方法
         * @param errorDescription 错误描述
         * @param errorType 错误码
         */
        RequestPinError(String errorDescription, int errorType) {
            // Runs once per constant when the enum class initializes. The shown code assigns
            // neither field anywhere else, so each constant's description and code stay as
            // declared.
            this.errorDescription = errorDescription;
            // Stores the second constructor argument. For example,
            // REQUEST_PIN_CONNECTADDR_NULL_ERROR gets 80101 here, and getErrorCode later returns
            // it unchanged.
            this.errorType = errorType;
        }

        /**
         * 错误码
         * @return 错误码
         */
        public int getErrorCode() {
            // Returns the code stored at construction, e.g. 80102 for
            // REQUEST_PIN_INVALID_CON_TYPE_ERROR. Although it shares its name with
            // SoftBusErrCode.getErrorCode, this is an instance method on the enum constant and
            // reads no per-thread state.
            return errorType;
        }

        /**
         * 错误描述
         * @return 错误描述
         */
        public String getErrorDescription() {
            // Returns the description stored at construction. For REQUEST_PIN_SUCCESS that is
            // "request pin success", paired with code 1, so success can be told apart from the
            // failure codes 80000 and above.
            return errorDescription;
        }

    }
}
