package com.hihonor.hwddmp.errorcode;

/**
 * 错误码定义
 *
 */
public class MLinkBleErrorCode {

    /**
     * mlink 基准错误码
     */
    public static final int BASE = 403000;

    /**
     * 输入参数非法异常
     */
    public static final int INPUT_INVALID_FAULT = 1;

    /**
     * JsonObject 相关有异常
     */
    public static final int JSONOBJECT_EXCEPTION_FAULT = 14;

    /**
     * 未收到注册响应
     */
    public static final int NO_REGISTER_RESPONSE_FAULT = 26;

    /**
     * 单注册请求发送失败
     */
    public static final int SEND_REGISTER_REQUEST_FAIL_FAULT = 30;

    /**
     * 设备端没有单注册请求
     */
    public static final int NO_CHALLENGE_REQUEST_FAULT = 31;

    /**
     * 接收到的设备信息无效
     */
    public static final int RECEIVE_DEVICE_DATA_INVALID_FAULT = 32;

    /**
     * 获取协商值失败异常
     */
    public static final int APPLY_CHALLENGE_FAIL_FAULT = 43;

    /**
     * 发送协商值失败
     */
    public static final int SEND_CHALLENGE_FAIL_FAULT = 33;

    /**
     * 单注册响应为空
     */
    public static final int NO_SIGN_RESPONSE_FAULT = 34;

    /**
     * 发送协商请求的结果失败
     */
    public static final int SEND_REGISTER_RESULT_FAIL_FAULT = 35;

    /**
     * 代理注册失败
     */
    public static final int PROXY_REGISTER_FAIL_FAULT = 37;

    /**
     * 用户主动取消了配网
     */
    public static final int REQUEST_STOPPED = 42;

    /**
     * 终端上的注册请求为空,接收到的请求数据无效
     */
    public static final int RECEIVE_DEVICE_REQUEST_INVALID_FAULT = 44;

    /**
     * 终端上的公钥数据为空,接收到Challenges无效
     */
    public static final int RECEIVE_DEVICE_CHALLENGE_INVALID_FAULT = 46;

    /**
     * 对端设备断开连接
     */
    public static final int REMOTE_DEVICE_DISCONNECT = 47;

    /**
     * 删除设备时 连接已经断开了
     */
    public static final int DELETE_DEVICE_NO_CONNECTION_EXIST = 48;

    /**
     * 会话建立失败
     */
    public static final int OPEN_SESSION_FAIL_FAULT = 16;

    /**
     * 绑定设备相关问题错误码
     */
    public static final int BIND = BASE + 100;

    /**
     * 绑定设备时设备列表为空
     */
    public static final int BIND_EMPYT_LIST = BASE + 102;

    /**
     * 绑定设备时设备为空
     */
    public static final int BIND_INVALID_DEVICE = BASE + 101;

    /**
     * 绑定设备时设备所有地址为空
     */
    public static final int BIND_EMPTY_ADDRESS = BASE + 103;

    /**
     * 绑定设备时设备类型和mac错误
     */
    public static final int BIND_EMPTY_TYPE_MAC = BASE + 104;

    /**
     * 绑定设备时设备类型非法
     */
    public static final int BIND_INVALID_TYPE = BASE + 105;

    /**
     * 重复配对
     */
    public static final int BIND_REPEAT_BIND = BASE + 106;

    /**
     * BR配对时设备为空
     */
    public static final int BIND_BR_EMPTY_DEVICE = BASE + 107;

    /**
     * BR绑定时CreateBond失败
     */
    public static final int BIND_BR_CREATE_BOND_FAIL = BASE + 108;

    /**
     * Br设备配对是绑定失败
     */
    public static final int BIND_BR_BOND_FAIL = BASE + 109;

    /**
     * BR绑定设备产生异常
     */
    public static final int BIND_BR_BIND_EXCEPTION = BASE + 110;

    /**
     * 绑定蓝牙设备是设备为空
     */
    public static final int BIND_BLE_EMPTY_DEVICE = BASE + 111;

    /**
     * 绑定蓝牙设备CreateBond返回false
     */
    public static final int BIND_BLE_CREATE_BOND_FAIL = BASE + 112;

    /**
     * 蓝牙设备配对时绑定失败
     */
    public static final int BIND_BLE_BOND_FAIL = BASE + 113;

    /**
     * 蓝牙设备绑定等待超时
     */
    public static final int BIND_BR_BOND_TIME_OUT = BASE + 115;

    /**
     * 解绑设备相关问题错误码
     */
    public static final int UNBIND = BASE + 200;

    /**
     * 解绑设备时传入设备id为空
     */
    public static final int UNBIND_EMPTY_DEVICE_ID = BASE + 201;

    /**
     * 查找不到解绑的设备
     */
    public static final int UNBIND_NO_EXIST_DEVICE = BASE + 202;

    /**
     * 解绑设备时设备类型非法
     */
    public static final int UNBIND_INVALID_TYPE = BASE + 203;

    /**
     * 解绑设备时缺失Mac地址
     */
    public static final int UNBIND_EMPTY_MAC = BASE + 204;

    /**
     * 删除设备数据SP时异常
     */
    public static final int UNBIND_SP_EXCEPTION = BASE + 205;

    /**
     * 删除设备时关闭连接
     */
    public static final int UNBIND_CLOSE_CONNECTION = BASE + 206;

    /**
     * 解绑BR设备时设备为空
     */
    public static final int UNBIND_BR_EMPTY_DEVICE = BASE + 207;

    /**
     * 解绑蓝牙设备时设备为空
     */
    public static final int UNBIND_BLE_EMPTY_DEVICE = BASE + 208;

    /**
     * 打开连接相关错误码
     */
    public static final int CONNECT = BASE + 300;

    /**
     * 连接BR隧道传入设备为空
     */
    public static final int CONNECT_BR_EMPTY_DEVICE = BASE + 301;

    /**
     * 连接BR传入设备未配对
     */
    public static final int CONNECT_BR_UNBOND_DEVICE = BASE + 302;

    /**
     * 连接BR异常
     */
    public static final int CONNECT_BR_EXCEPTION = BASE + 303;

    /**
     * 连接br时socket为空
     */
    public static final int CONNECT_BR_SOCKET_NULL = BASE + 304;

    /**
     * 连接br时socket连接异常
     */
    public static final int CONNECT_BR_SOCKET_EXCEPTION = BASE + 305;

    /**
     * 连接BLE时设备为空
     */
    public static final int CONNECT_BLE_EMPTY_DEVICE = BASE + 306;

    /**
     * 连接BLE时gatt服务断开连接
     */
    public static final int CONNECT_BLE_GATT_DISCONNECT = BASE + 307;

    /**
     * 连接BLE时gatt服务未初始化连接
     */
    public static final int CONNECT_BLE_GATT_NULL = BASE + 308;

    /**
     * 连接BLE时找不到通知点
     */
    public static final int CONNECT_BLE_NOTIFY_POINT_NULL = BASE + 309;

    /**
     * 连接BLE时找发现service服务失败
     */
    public static final int CONNECT_BLE_DISCOVER_SERVICE_FAIL = BASE + 310;

    /**
     * 连接BLE socket连接异常
     */
    public static final int CONNECT_BLE_EXCEPTION = BASE + 311;

    /**
     * 连接BLE注册监听点发生异常
     */
    public static final int CONNECT_HANDSHAKE_LINKPARAM_ERROR = BASE + 312;

    /**
     * 连接BLE注册监听点结果为false
     */
    public static final int CONNECT_HANDSHAKE_LINKPARAM_BLE_AUTH_FAIL = BASE + 313;

    /**
     * 查询绑定状态发送错误
     */
    public static final int CONNECT_HANDSHAKE_BOND_REQ_ERROR = BASE + 314;

    /**
     * 查询绑定状态未返回响应
     */
    public static final int CONNECT_HANDSHAKE_BOND_STATE_RSP_ERROR = BASE + 315;

    /**
     * 查询绑定状态时版本号错误
     */
    public static final int CONNECT_HANDSHAKE_BOND_STATE_VER_ERROR = BASE + 316;

    /**
     * 请求鉴权时发送请求异常
     */
    public static final int CONNECT_HANDSHAKE_AUTH_REQ_ERROR = BASE + 317;

    /**
     * 请求鉴权时uuid有异常
     */
    public static final int CONNECT_HANDSHAKE_AUTH_REQ_CODE_ERROR = BASE + 318;

    /**
     * 查询可用状态时解析身份凭证异常
     */
    public static final int CONNECT_HANDSHAKE_AVAIL_STATE_AUTH_FAIL = BASE + 319;

    /**
     * 查询可用状态异常
     */
    public static final int CONNECT_HANDSHAKE_AVAIL_STATE_ERROR = BASE + 320;

    /**
     * 连接BLE时通知点描述符为空
     */
    public static final int CONNECT_BLE_NOTIFY_POINT_DESCRIPTOR_NULL = BASE + 321;

    /**
     * 蓝牙mtu修改回调失败
     */
    public static final int CONNECT_BLE_REQUEST_MTU_FAIL = BASE + 322;

    /**
     * 蓝牙连接connectGatt超时,系统未返回
     */
    public static final int CONNECT_BLE_GATT_CONNECT_TIMEOUT = BASE + 325;

    /**
     * 蓝牙连接Notty回调列表为空
     */
    public static final int CONNECT_BLE_SERVICE_EX_NULL = BASE + 324;

    /**
     * 蓝牙连接validateMap的回调错误码
     */
    public static final int CONNECT_BLE_NOTIFY_POINT_MAP_NULL = BASE + 323;

    /**
     * 蓝牙连接validateMap的回调描述长度
     */
    public static final int CONNECT_BLE_WRITE_DESCRIPTOR_TIMEOUT = BASE + 326;

    /**
     * 蓝牙连接收交互获取身份凭证失败
     */
    public static final int CONNECT_BLE_DISCOVER_MSERVICE_FAIL = BASE + 327;

    /**
     * 蓝牙连接收交互协商code与id失败
     */
    public static final int CONNECT_BLE_AUTHCODEID_FAIL = BASE + 328;

    /**
     * 非蓝牙连接交互异常
     */
    public static final int CONNECT_NOT_BLE_CONETCION = BASE + 329;
    /**
     * 进行身份认证时身份凭证解密失败
     */
    public static final int CONNECT_HANDSHAKE_AUTH_INFO_ERROR = BASE + 330;

    /**
     * 进行身份认证时判断当前认证来源异常
     */
    public static final int CONNECT_HANDSHAKE_AUTH_ENCRYPT_ERROR = BASE + 331;

    /**
     * 进行身份认证时加解密失败
     */
    public static final int CONNECT_HANDSHAKE_LINKPARAM_RESOLVE_ERROR = BASE + 332;

    /**
     * 进行快速重连时已存在连接无需重新连接
     */
    public static final int CONNECT_FAIL_CAUSE_REBIND_CONNECTION_EXIST = BASE + 333;

    /**
     * BLE配对时SMP配对超时
     */
    public static final int CONNECT_BLE_SMP_PAIR_TIMEOUT = BASE + 334;

    /**
     * BLE配对已连接相同设备
     */
    public static final int CONNECT_BLE_CONNECT_TIMEOUT_SINCE_DEVICE = BASE + 335;

    /**
     * 传输消息相关报错码
     */
    public static final int TRANSPORT = BASE + 400;

    /**
     * 传输消息时连接正在创建
     */
    public static final int TRANSPORT_CONNCTING_EXCEPTION = BASE + 401;

    /**
     * 传输消息时连接未创建成功
     */
    public static final int TRANSPORT_CONNCTED_EXCEPTION = BASE + 401;
}
