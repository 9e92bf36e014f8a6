/*
 * Defines integer error codes as compile-time constants, grouped by numeric range: zero and small
 * negatives (-1 to -17, -101 to -108) for network configuration and pairing, 6000xx to 6005xx for
 * manager, print, scan and job operations, and 403xxx for Bluetooth bind, unbind and connect
 * steps. The class holds no state and no logic, and callers read the fields directly. Every field
 * is a static final int set from a constant expression, so Java inlines the value into each class
 * that uses it, and changing a value means recompiling those classes too. No two fields in the
 * class currently share a value, so callers can tell codes apart by comparing numbers.
 */
package com.hihonor.hwddmp.errorcode;

/**
 * In the 600xxx codes the hundreds digit marks the area: 6000xx manager and operator calls, 6001xx
 * printing, 6002xx cancelling a print, 6003xx scanning, 6004xx cancelling a scan, 6005xx device
 * cache and jobs. The fields are not declared in numeric order: 600018 comes after 600047, 600020
 * comes before 600019, and NULL_DEVICE_INFO uses the eight-digit 60020001. Before adding a code,
 * search the whole class for a free value in the right block rather than taking the number after
 * the last declaration.
 */
public class ProtocolShelfErrorCode {
    /**
     * This private constructor is the only one, so code outside the class cannot create or
     * subclass it, and every code is read statically.
     */
    private ProtocolShelfErrorCode() {
    }

    /**
     * 没有找到服务
     */
    public static final int SERVICE_NOT_AVAILABLE = 0;

    /**
     * 底层返回的错误码枚举值
     */
    public final static int NETWORK_FW_ERROR = -1;

    /**
     * 不支持的网络类型
     */
    public final static int UNSUPPORTED_NETWORK_TYPE = -2;

    /**
     * wifi密码错误
     */
    public final static int WRONG_WIFI_PASSWORD = -3;

    /**
     * 密码为空
     */
    public final static int PASSWORD_NOT_SET = -4;

    /**
     * 扫描不到wifi
     */
    public final static int WIFI_NOT_FOUND = -5;

    /**
     * 格式错误
     */
    public final static int NON_TLV_FORMAT_ENCODING = -6;

    /**
     * 解密错误
     */
    public final static int WIFI_CONFIG_DECRYPT_ERROR = -7;

    /**
     * 密码过短
     */
    public final static int PASSWORD_TOO_SHORT = -8;

    /**
     * 打印机连接网络超时
     */
    public final static int PRINTER_CONNECT_NETWORK_TIMEOUT = -9;

    /**
     * 对面响应超时
     */
    public final static int TIMEOUT_WAITING_FOR_USER = -10;

    /**
     * 蓝牙配网PIN错误
     */
    public final static int WRONG_PIN_FOR_WIRELESS_CONFIG = -11;

    // 蓝牙配网session阻塞
    public final static int SESSION_BLOCKING = -12;

    // 蓝牙配网时用户取消本次会话
    public final static int CANCEL_BUTTON_PRESSED_BEFORE_SESSION_ESTABLISHED = -13;

    // 不支持802.1x配网
    public final static int NETWORK_802_NOT_SUPPORT = -14;

    // 无法配网802.1x
    public final static int NETWORK_802_CANNOT_CONFIG = -15;

    // 不支持wpa3网络配网
    public final static int NETWORK_WPA3_NOT_SUPPORT = -16;

    // EAP不支持的网络加密类型
    public final static int NETWORK_UNKNOWN_SECURE_TYPE = -17;

    // 解密配网信息时，缺少配网参数
    public final static int MISS_CONFIG_PARAM = -101;

    // 临时设备与当前连接设备冲突
    public final static int BLE_CONNECTION_ALREADY_OCCUPIED = -102;

    // 当前设备已配置过网络
    public final static int CURRENT_NETWORK_CONFIGURED = -103;

    // 安全凭证无效
    public final static int SECURE_INVALID_POSTCARD = -104;

    // 配置加密错误
    public final static int CONFIG_ENCRYPT_ERROR = -105;

    // 读取公钥失败
    public final static int ERROR_READING_SECURE_PUBLIC_KEY = -106;

    // 读取配置内容为空
    public final static int CONFIG_READ_ERROR = -107;

    // 打印机设置wifi_p2p同时不支持5G WIFI
    public final static int PRINTER_NOT_SUPPORT_5G_WIFI = -108;

    // IO异常
    public final static int PIPE_CREATE_IO_EXCEPTION = 600102;

    // 写Parcel file descriptor失败
    public final static int WRITE_PARCEL_FILE_DESCRIPTORS_EXCEPTION = 600103;

    // 调用远程回调接口异常
    public final static int REMOTE_CALLBACK_EXCEPTION = 600104;

    // 打印文件读取异常
    public final static int PRINT_FILE_IO_EXCEPTION = 600105;

    // 创建打印临时文件文件夹异常
    public final static int CREATE_TEMP_FILE_FAILED = 600106;

    // native调用获取默认打印参数异常
    public final static int NATIVE_GET_DEFAULT_PRINT_PARAM_FAILED = 600107;

    // native调用获取打印对象异常
    public final static int NATIVE_CALL_PRINT_FAILED = 600108;

    // 获取打印对象异常
    public final static int GET_SHELF_PROTOCOL_PACKAGE_OBJECT_FAILED = 600109;

    // native回调打印异常
    public final static int NATIVE_CALLBACK_PRINT_FAILED = 600110;

    // 协议包实现回调打印异常
    public final static int PROTOCOL_PACKAGE_CALLBACK_PRINT_FAILED = 600111;

    // 获取打印任务信息异常
    public final static int GET_PRINT_TASK_INFO_FAILED = 600201;

    // 取消打印获取协议包任务对象异常
    public static final int CANCEL_PRINT_GET_SHELF_PROTOCOL_PACKAGE_OBJECT_FAILED = 600202;

    // native调用取消打印异常
    public static final int NATIVE_CALL_CANCEL_PRINT_FAILED = 600203;

    // 正在扫描中，无法新扫描任务
    public static final int CANNOT_SCAN_DURING_SCANNING = 600301;

    // 创建扫描任务时，获取任务状态的url格式错误
    public static final int CREATE_SCAN_TASK_URL_FORMAT_INCORRECT = 600302;

    // 创建扫描任务时，io异常
    public static final int CREATE_SCAN_TASK_IO_EXCEPTION = 600303;

    // 创建扫描任务时，获取扫描任务状态返回状态码错误
    public static final int CREATE_SCAN_TASK_RETURN_STATUS_CODE_WRONG = 600304;

    // 请求扫描结果时，获取扫描结果的url格式错误
    public static final int REQUEST_SCAN_RESULT_URL_FORMAT_INCORRECT = 600305;

    // 请求扫描结果时，返回了错误码
    public static final int REQUEST_SCAN_RESULT_RETURN_STATUS_CODE_WRONG = 600306;

    // 请求扫描结果时，返回的扫描结果不是200或202
    public static final int REQUEST_SCAN_RESULT_RESPONSE_ERROR = 600307;

    // 扫描任务中，获取协议包对象失败，扫描取消
    public static final int GET_OBJECT_FAILED_DURING_PROTOCOL_PACKAGE_SCANNING = 600308;

    // 获取扫描结果url为空，没有发起http请求
    public static final int GET_SCAN_RESULT_URL_EMPTY = 600309;

    // 协议包回调扫描任务处理失败
    public static final int PROTOCOL_PACKAGE_CALLBACK_SCAN_FAIL = 600310;

    // 扫描任务id不匹配
    public static final int SCAN_TASK_ID_NOT_MATCH = 600401;

    // 获取任务id失败
    public static final int GET_SCAN_TASK_ID_FAILED = 600402;

    // 获取任务的url格式错误
    public static final int GET_JOB_URL_FORMAT_WRONG = 600403;

    // 取消扫描返回的状态码失败
    public static final int CANCEL_REQUEST_RETURN_STATUS_CODE_FAILED = 600404;

    // 取消扫描返回的响应错误
    public static final int CANCEL_REQUEST_RESPONSE_EXCEPTION = 600405;

    // 设备信息缓存中获取为空
    public static final int GET_NULL_FROM_DEVICES_INFO_CACHE = 600501;

    // 任务id无法匹配任务
    public static final int JOB_ID_CANNOT_MATCH_JOB = 600502;

    // 管理类获取算子在调用时，Mopria协议包版本异常
    public final static int INVALID_PARAM = 600001;

    // 管理类获取算子在调用时，解析Json异常
    public final static int PARSE_JSON_EXCEPTION = 600002;

    // 管理类获取算子在调用时，获取Controller实现类失败
    public final static int GET_CONTROLLER_FAILED = 600003;

    // 管理类获取算子在调用时，加载协议包异常
    public final static int LOAD_PROTOCOL_PACKAGE_FAILED = 600004;

    // 管理类获取算子在调用时，反射协议包方法失败异常
    public final static int CALL_REFLECTION_EXCEPTION = 600005;

    // 管理类获取算子在调用时，协议包返回异常
    public final static int PROTOCOL_PACKAGE_RETURN_FAILURE = 600006;

    // 管理类获取算子在调用时，设备未找到
    public final static int DEVICE_NOT_FOUND = 600007;

    // Mopria获取Ability异常
    public final static int MOPRIA_GET_ABILITY_EXCEPTION = 600008;

    // 协议包返回无效值
    public final static int PROTOCOL_PACKAGE_INVALID_RETURN_VALUE = 600009;

    // Printer算子中获取绑定设备信息失败
    public final static int GET_DEVICE_FROM_CACHE_FAILED = 600010;

    // Printer算子中二维码为空
    public final static int QRCODE_IS_NULL = 600011;

    // Printer算子中构建mDNS时无WiFi信息，获取失败
    public final static int NETWORK_INFO_IS_NULL = 600012;

    // Matter设备型号获取非法
    public final static int MATTER_MODEL_INVALID = 600013;

    // 重复调用接口
    public final static int REPEAT_INVOKE = 600014;

    // 无法获取节点ID
    public final static int GET_MATTER_NODE_ID_FAILED = 600015;

    // 配网结束后无法找到设备
    public final static int DEVICE_NOT_FOUND_AFTER_CONFIG = 600016;

    // 打印机配网注册信息不符合规定
    public final static int INVALID_REGISTER_INFO = 600017;

    // Plugin配网时注册Matter Verify结果到协议包回调失败
    public final static int MATTER_VERIFY_CALLBACK_FAILED_FLAG = 600020;

    // 配网时注册云端RegisterId失败
    public final static int REGISTER_CLOUD_DEVICE_FAILED = 600019;

    // AdParser解析算子返回的结构为空
    public final static int NULL_DEVICE_INFO = 60020001;

    // 远程调用失败
    public final static int REMOTE_EXCEPTION = 600021;

    // channelListener被销毁
    public final static int CHANNEL_LISTENER_IS_NULL = 600022;

    // 配网话术应答准备参数错误
    public final static int DEVICE_CLOUD_RESP_INVALID_PARAM = 600023;

    // 配网话术应答准备参数错误
    public final static int PLUGIN_PLATFORM_RESP_INVALID_PARAM = 600024;

    // 配网话术应答云端请求超时
    public final static int DEVICE_CLOUD_REQUEST_TIMEOUT = 600025;

    // 配网话术应答插件平台请求超时
    public final static int PLUGIN_PLATFORM_REQUEST_TIMEOUT = 600026;

    // 配网话术应答云端返回失败
    public final static int DEVICE_CLOUD_RESP_ERROR = 600027;

    // 配网话术应答插件平台返回失败
    public final static int PLUGIN_PLATFORM_RESP_ERROR = 600028;

    // 配网时设备断开连接
    public final static int DEVICE_NOT_CONNECT = 600029;

    // 设备不支持当前配网方式
    public final static int DEVICE_NOT_SUPPORT_CONFIG_NETWORK = 600030;

    // 打开蓝牙通知失败
    public final static int TURN_ON_BLUETOOTH_NOTIFICATION_FAILED = 600031;

    // 目标网络未找到
    public final static int TARGET_NETWORK_NOT_FOUND = 600032;

    // 连接打印机超时
    public final static int CONNECT_TIMEOUT = 600033;

    // Printer算子中测网结果中密码错误
    public final static int WRONG_PASSWORD = 600034;

    // Printer算子中其他未知错误
    public final static int UNKNOWN_ERROR = 600035;

    // Printer算子中无效参数
    public final static int ILLEGAL_PARAM = 600036;

    // Printer算子中获取打印能力失败
    public final static int PRINT_ABILITY_GET_FAILED = 600037;

    // Printer算子中获取扫描能力失败
    public final static int SCAN_ABILITY_GET_FAILED = 600038;

    // Printer算子中获取打印和扫描能力失败
    public final static int PRINT_AND_SCAN_ABILITY_GET_FAILED = 600039;

    // Printer算子中调用一个非法的接口返回值
    public final static int REASON_INVALID_INVOKE_RETURN = 600040;

    // Printer算子中其他未知原因失败
    public final static int REASON_UNKNOWN = 600041;

    // Printer算子中非法的状态
    public final static int ILLEGAL_STATE = 600042;

    // Printer算子中和打印机协商失败
    public final static int NEGOTIATION_ERROR = 600043;

    // Printer算子中配网时AP信息为空
    public final static int EMPTY_AP_INFORMATION = 600044;

    // Printer算子中配网时SSID未找到
    public final static int SSID_NOT_FOUND = 600045;

    // Printer算子中获取配网信息为空
    public final static int CONFIG_INFO_NULL = 600046;

    // Printer算子中配网失败
    public final static int CONFIG_FAILED = 600047;

    // 申请挑战字失败
    public final static int APPLY_CHALLENGE_WORD_FAILED = 600018;

    // 绑定/解绑时设备为空
    public final static int BIND_BLE_EMPTY_DEVICE = 403111;
    // 已连接设备为空
    public final static int CONNECT_BLE_EMPTY_DEVICE = 403306;
    // 创建bond失败
    public final static int BIND_BLE_CREATE_BOND_FAIL = 403112;
    // bond失败
    public final static int BIND_BLE_BOND_FAIL = 403113;
    // 通知订阅Point为空
    public final static int CONNECT_BLE_NOTIFY_POINT_NULL = 403309;
    // 连接蓝牙gatt为空
    public final static int CONNECT_BLE_GATT_NULL = 403308;
    // 连接蓝牙gatt服务连接断开
    public final static int CONNECT_BLE_GATT_DISCONNECT = 403307;
    // 连接蓝牙发现Service失败
    public final static int CONNECT_BLE_DISCOVER_SERVICE_FAIL = 403310;
    // 连接蓝牙过程操作有异常
    public final static int CONNECT_BLE_EXCEPTION = 403311;
    // 订阅通知的属性点找不到
    public final static int CONNECT_BLE_NOTIFY_POINT_DESCRIPTOR_NULL = 403321;
    // 刷新mtu失败
    public final static int CONNECT_BLE_REQUEST_MTU_FAIL = 403322;
    // 根据设备找不到订阅通知信息
    public final static int CONNECT_BLE_NOTIFY_POINT_MAP_NULL = 403323;
    // 连接蓝牙根据地址查询的gatt服务为空
    public final static int CONNECT_BLE_SERVICE_EX_NULL = 403324;
    // 连接蓝牙gatt connect 超时
    public final static int CONNECT_BLE_GATT_CONNECT_TIMEOUT = 403325;
    // 绑定/解绑时设备为空
    public final static int UNBIND_BLE_EMPTY_DEVICE = 403208;

    /**
     * Root of the Bluetooth range. The four constants below add fixed steps of 100 to it, one
     * block per operation, so the hundreds digit of a code names its block: 403311 - 403000 = 311
     * falls in block 3, CONNECT. Only the derived fields and CONNECT_OVER_COUNT follow BASE. The
     * 403xxx literals above are written out in full, so changing BASE would not move them.
     */
    public final static int BASE = 403000;
    /**
     * 403000 + 100 = 403100, start of the bind block; BIND_BLE_EMPTY_DEVICE (403111),
     * BIND_BLE_CREATE_BOND_FAIL (403112) and BIND_BLE_BOND_FAIL (403113) sit at BIND + 11 to BIND
     * + 13.
     */
    public final static int BIND = BASE + 100;
    /**
     * 403000 + 200 = 403200; UNBIND_BLE_EMPTY_DEVICE is 403208, that is UNBIND + 8.
     */
    public final static int UNBIND = BASE + 200;
    /**
     * 403000 + 300 = 403300; the CONNECT_BLE_* codes from 403306 to 403325 lie in this block, from
     * CONNECT_BLE_EMPTY_DEVICE at CONNECT + 6 up to CONNECT_BLE_GATT_CONNECT_TIMEOUT at CONNECT +
     * 25.
     */
    public final static int CONNECT = BASE + 300;
    /**
     * 403000 + 400 = 403400, the block after CONNECT; CONNECT_OVER_COUNT is SHELF + 1 = 403401.
     * SHELF is itself computed from BASE, yet both are still constant expressions, so their values
     * are inlined into callers like the literal codes.
     */
    public final static int SHELF = BASE + 400;
    //连接蓝牙超过次数限制
    public final static int CONNECT_OVER_COUNT = SHELF + 1;
}
