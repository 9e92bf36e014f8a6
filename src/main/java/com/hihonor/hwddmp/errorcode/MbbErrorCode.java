package com.hihonor.hwddmp.errorcode;

/**
 * 错误码定义
 *
 */
public class MbbErrorCode {

    /**
     * mbb 基准错误码
     */
    public static final int BASE = 402000;

    /**
     * 解绑设备相关问题错误码
     */
    public static final int UNBIND = BASE + 200;

    /**
     * 解绑设备时传入设备id为空
     */
    public static final int UNBIND_EMPTY_DEVICE_ID = BASE + 201;

    /**
     * 解绑设备时找不到设备能信息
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
     * 蓝牙设备配对中
     */
    public static final int BIND_DEVICE_BINDING = BASE + 114;

    /**
     * 蓝牙设备绑定等待超时
     */
    public static final int BIND_BLE_BOND_TIME_OUT = BASE + 139;

    /**
     * 蓝牙异常码
     */
    /**
     * 蓝牙未知异常
     */
    public static final int BT_UNKNOWN_ERROR = 0xFFFF;

    /**
     * 对端设备不在附近，无法连接
     */
    public static final int BT_DEVICE_NOT_AROUND = 4;

    /**
     * 对端远距离断开连接
     */
    public static final int BT_FARAWAY_DISCONNECT = 8;

    /**
     * 对端设备蓝牙处于not connected状态
     */
    public static final int BT_REMOTE_OFF = 19;

    /**
     * 本端强制断开连接
     */
    public static final int BT_LOCAL_OFF = 22;

    /**
     * 进行蓝牙连接时BleProfile未连接成功
     */
    public static final int CONNECTION_PROFILE_NOT_LINKED = BASE + 327;
    /**
     * 蓝牙连接超时
     */
    public static final int CONNECTION_BLE_TIMEOUT = BASE + 326;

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
     * 创建Br连接最大超时次数
     */
    public static final int CONNECT_BR_TIME_OUT = BASE + 321;

    /**
     * 蓝牙mtu修改回调失败
     */
    public static final int CONNECT_BLE_REQUEST_MTU_FAIL = BASE + 323;

    /**
     * 蓝牙连接协商code与id失败
     */
    public static final int CONNECT_HANDSHAKE_LINKPARAM_BLE_AUTHCODEID_FAIL = BASE + 322;

    /**
     * 蓝牙请求修改连接参数并未回到
     */
    public static final int CONNECT_BLE_ON_MTU_CHANGE_FAIL = BASE + 324;

    /**
     * 蓝牙BR连接被取消
     */
    public static final int CONNECTION_DISABLE = BASE + 325;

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
    public static final int TRANSPORT_CONNCTED_EXCEPTION = BASE + 402;

    /**
     * 传输消息时发送异常
     */
    public static final int TRANSPORT_SEND_EXCEPTION = BASE + 403;

    /**
     * 进行鉴权时所有类型的鉴权都没进行
     */
    public static final int CONNECT_AUTH_ILLEGAL_OPERATION = BASE + 337;

    /**
     * 进行鉴权时错误
     */
    public static final int CONNECT_AUTH_RESPONSE_ERROR = BASE + 338;

    /**
     * 错误连接信息
     */
    public static final int CONNECT_AUTH_UNSUPPORTED_AUTH_TYPE = BASE + 334;

    /**
     * HiChain创建授权码失败
     */
    public static final int CONNECT_AUTH_CREATE_AUTH_CODE_FAIL = BASE + 336;

    /**
     * 错误authParam参数
     */
    public static final int CONNECT_AUTH_ILLEGAL_AUTH_PARAM = BASE + 335;

    /**
     * HiChain服务未连接
     */
    public static final int CONNECT_AUTH_HI_CHAIN_SERVICE_NOT_CONNECT = BASE + 328;

    /**
     * HiChain认证失败
     */
    public static final int CONNECT_AUTH_HI_CHAIN_AUTH_FAIL = BASE + 331;

    /**
     * HiChain装袋失败
     */
    public static final int CONNECT_AUTH_HI_CHAIN_BIND_FAIL = BASE + 330;
    /**
     * HiChain注册失败
     */
    public static final int CONNECT_AUTH_HI_CHAIN_REGISTER_FAIL = BASE + 329;

    /**
     * 创建公私钥对失败
     */
    public static final int CONNECT_AUTH_DH_CREATE_KEY_PAIR_FAIL = BASE + 332;

    /**
     * 创建生成共享密钥失败
     */
    public static final int CONNECT_AUTH_DH_CREATE_SHARE_KEY_FAIL = BASE + 333;


}
