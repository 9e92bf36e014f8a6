/*
 * Holds integer status codes as public compile-time constants, for callers to compare against
 * results that come back from the device's backend or are set inside this wrapper. Backend codes
 * use six digits: the first three name a feature group (100 general, 101 PIN, 102 network status,
 * 103 device, and so on up to 118 cradle), and the last three number the case within that group.
 * The groups appear below out of numeric order, so search by value rather than by position. Zero
 * means success, and the wrapper-only values -2, -1 and 1 lie outside every six-digit group. Each
 * value is a static final int literal, so javac copies it into calling classes, and changing one
 * means recompiling those callers.
 */
package com.hihonor.comp.link.entity.entity;

/**
 * 错误码定义
 */
public class MbbCode {
    /**
     * 操作成功
     */
    public static final int RESTFUL_SUCCESS = 0;

    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = 100001;

    /**
     * 不支持
     */
    public static final int ERROR_NOT_SUPPORT = 100002;

    /**
     * 无权限
     */
    public static final int ERROR_NO_RIGHT = 100003;

    /**
     * 处于忙状态
     */
    public static final int ERROR_BUSY = 100004;

    /**
     * 格式错误
     */
    public static final int ERROR_FORMAT_ERROR = 100005;

    /**
     * 参数错误
     */
    public static final int ERROR_PARAMETER_ERROR = 100006;

    /**
     * 保存配置文件错误
     */
    public static final int ERROR_SAVE_CONFIG_FILE_ERROR = 100007;

    /**
     * 获取保存配置文件错误
     */
    public static final int ERROR_GET_CONFIG_FILE_ERROR = 100008;

    /**
     * 设备未找到，在封装内部定义，不走后台返回
     */
    public static final int ERROR_NO_DEVICE = -2;

    /**
     * 默认错误码，在封装内部定义，不走后台返回
     */
    public static final int ERROR_DEFAULT = -1;

    /**
     * 首次发送，只是失败，在封装内部定义，不走后台返回
     */
    public static final int ERROR_FIRST_SEND = 1;

    // PIN错误码
    /**
     * 无sim卡或者SIM卡无效
     */
    public static final int ERROR_NO_SIM_CARD_OR_INVALID_SIM_CARD = 101001;

    /**
     * 需要输入Pin
     */
    public static final int ERROR_CHECK_SIM_CARD_PIN_LOCK = 101002;

    /**
     * 需要输入Puk
     */
    public static final int ERROR_CHECK_SIM_CARD_PUN_LOCK = 101003;

    /**
     * 卡无用
     */
    public static final int ERROR_CHECK_SIM_CARD_USELESS = 101004;

    /**
     * 使能PIN失败
     */
    public static final int ERROR_ENABLE_PIN_FAILED = 101005;

    /**
     * 去使能PIN失败
     */
    public static final int ERROR_DISABLE_PIN_FAILED = 101006;

    /**
     * 解锁PIN失败，包含去使能和使能自动输入PIN
     */
    public static final int ERROR_UNLOCK_PIN_FAILED = 101007;

    /**
     * 去使能自动输入PIN失败
     */
    public static final int ERROR_DISABLE_AUTO_PIN_FAILED = 101008;

    /**
     * 使能自动输入PIN失败
     */
    public static final int ERROR_ENABLE_AUTO_PIN_FAILED = 101009;

    //
    // 103 设备错误
    //
    /**
     * AT执行失败
     */
    public static final int ERROR_DEVICE_AT_EXECUTE_FAILED = 103001;

    /**
     * PIN验证失败
     */
    public static final int ERROR_DEVICE_PIN_VERIFY_FAILED = 103002;

    /**
     * PIN修改失败
     */
    public static final int ERROR_DEVICE_PIN_MODIFY_FAILED = 103003;

    /**
     * PUK修改失败
     */
    public static final int ERROR_DEVICE_PUK_MODIFY_FAILED = 103004;

    /**
     * 获取版本信息失败
     */
    public static final int ERROR_DEVICE_GET_AUTORUN_VERSION_FAILED = 103005;

    /**
     * 获取API版本信息失败
     */
    public static final int ERROR_DEVICE_GET_API_VERSION_FAILED = 103006;

    /**
     * 获取产品信息失败
     */
    public static final int ERROR_DEVICE_GET_PRODUCT_INFORMATION_FAILED = 103007;

    /**
     * SIM卡忙
     */
    public static final int ERROR_DEVICE_SIM_CARD_BUSY = 103008;

    /**
     * SIM卡锁输入错误
     */
    public static final int ERROR_DEVICE_SIM_LOCK_INPUT_ERROR = 103009;

    /**
     * 不支持远程操作
     */
    public static final int ERROR_DEVICE_NOT_SUPPORT_REMOTE_OPERATE = 103010;

    /**
     * PUK多次输入错误
     */
    public static final int ERROR_DEVICE_PUK_DEAD_LOCK = 103011;

    /**
     * 获取PC助手信息失败
     */
    public static final int ERROR_DEVICE_GET_PC_ASSISTANT_INFORMATION_FAILED = 103012;

    /**
     * 设置Log信息等级失败
     */
    public static final int ERROR_DEVICE_SET_LOG_INFORMATION_LEVEL_FAILED = 103013;

    /**
     * 获取Log信息等级失败
     */
    public static final int ERROR_DEVICE_GET_LOG_INFORMATION_LEVEL_FAILED = 103014;

    /**
     * Log信息打包失败
     */
    public static final int ERROR_DEVICE_COMPRESS_LOG_FILE_FAILED = 103015;

    /**
     * 恢复文件解密失败
     */
    public static final int ERROR_DEVICE_RESTORE_FILE_DECRYPT_FAILED = 103016;

    /**
     * 恢复文件版本不匹配
     */
    public static final int ERROR_DEVICE_RESTORE_FILE_VERSION_MATCH_FAILED = 103017;

    /**
     * 恢复文件失败
     */
    public static final int ERROR_DEVICE_RESTORE_FILE_FAILED = 103018;

    /**
     * 设置设备时间失败
     */
    public static final int ERROR_DEVICE_SET_TIME_FAILED = 103101;

    /**
     * 压缩Log文件错误
     */
    public static final int ERROR_COMPRESS_LOG_FILE_FAILED = 103102;

    //
    // 104 DHCP错误码
    //
    /**
     * DHCP分配错误
     */
    public static final int ERROR_DHCP_ERROR = 104001;

    //
    // 106 安全错误码
    //
    /**
     * 安全错误
     */
    public static final int ERROR_SAFE_ERROR = 106001;

    //
    // 107 拨号参数出错
    //
    /**
     * 新建拨号配置文件
     */
    public static final int ERROR_DIALUP_ADD_PROFILE_ERROR = 107724;

    /**
     * 修改拨号配置文件
     */
    public static final int ERROR_DIALUP_MODIFY_PROFILE_ERROR = 107725;

    /**
     * 设置默认拨号配置文件
     */
    public static final int ERROR_DIALUP_SET_DEFAULT_PROFILE_ERROR = 107726;

    /**
     * 获取拨号配置文件列表
     */
    public static final int ERROR_DIALUP_GET_PROFILE_LIST_ERROR = 107727;

    /**
     * 获取自动APN匹配状态
     */
    public static final int ERROR_DIALUP_GET_AUTO_APN_MATCH_ERROR = 107728;

    /**
     * 设置自动APN匹配状态
     */
    public static final int ERROR_DIALUP_SET_AUTO_APN_MATCH_ERROR = 107729;

    /**
     * 获取连接文件错误
     */
    public static final int ERROR_DIALUP_GET_CONNECT_FILE_ERROR = 107720;

    /**
     * 设置连接文件错误
     */
    public static final int ERROR_DIALUP_SET_CONNECT_FILE_ERROR = 107721;

    /**
     * 拨号处理函数错误
     */
    public static final int ERROR_DIALUP_MANAGEMENT_PARSE_ERROR = 107722;
    //
    // 102 网络状态错误
    //
    /**
     * 获取当前的网络模式失败
     */
    public static final int ERROR_GET_NET_TYPE_FAILED = 102001;

    /**
     * 获取当前的服务状态失败
     */
    public static final int ERROR_GET_SERVICE_STATUS_FAILED = 102002;

    /**
     * 获取当前的漫游状态失败
     */
    public static final int ERROR_GET_ROAM_STATUS_FAILED = 102003;

    /**
     * 获取当前的连接状态失败
     */
    public static final int ERROR_GET_CONNECT_STATUS_FAILED = 102004;

    //
    // 109 语言错误
    //
    /**
     * 获取语言失败
     */
    public static final int ERROR_LANGUAGE_GET_FAILED = 109001;

    /**
     * 设置语言失败
     */
    public static final int ERROR_LANGUAGE_SET_FAILED = 109002;

    //
    // 108 登录错误
    //
    /**
     * 没有该用户
     */
    public static final int ERROR_LOGIN_NO_EXIST_USER = 108001;

    /**
     * 密码错误
     */
    public static final int ERROR_LOGIN_PASSWORD_ERROR = 108002;

    /**
     * 用户已经登录了
     */
    public static final int ERROR_LOGIN_ALREADY_LOGINED = 108003;

    /**
     * 修改密码失败
     */
    public static final int ERROR_LOGIN_MODIFY_PASSWORD_FAILED = 108004;

    /**
     * 登录用户太多
     */
    public static final int ERROR_LOGIN_TOO_MANY_USERS_LOGINED = 108005;

    /**
     * 用户名或口令错误
     */
    public static final int ERROR_LOGIN_USERNAME_OR_PASSWORD_ERROR = 108006;

    /**
     * 输入错误的登录密码次数过多
     */
    public static final int ERROR_LOGIN_TOO_MANY_TIMES = 108007;

    /**
     * touch UI 用户已经登录
     */
    public static final int ERROR_LOGIN_ALREADY_LOGINED_FOR_TOUCH_UI = 108009;
    //
    // 110 在线升级错误
    //
    /**
     * 在线升级服务器未接入
     */
    public static final int ERROR_ONLINE_UPDATE_SERVER_NOT_ACCESSED = 110001;

    /**
     * 已经升级完成,重启设备后生效
     */
    public static final int ERROR_ONLINE_UPDATE_ALREADY_BOOTED = 110002;

    /**
     * 在线升级获取本地设备信息失败
     */
    public static final int ERROR_ONLINE_UPDATE_GET_DEVICE_INFORMATION_FAILED = 110003;

    /**
     * 在线升级获取本地分组信息失败
     */
    public static final int ERROR_ONLINE_UPDATE_GET_LOCAL_GROUP_INFORMATION_FAILED = 110004;

    /**
     * 在线升级未在服务器上找到文件
     */
    public static final int ERROR_ONLINE_UPDATE_NOT_FIND_FILE_ON_SERVER = 110005;

    /**
     * 在线升级需要重新连接服务器
     */
    public static final int ERROR_ONLINE_UPDATE_NEED_RECONNECT_SERVER = 110006;

    /**
     * 在线升级取消下载文件完毕
     */
    public static final int ERROR_ONLINE_UPDATE_CANCEL_DOWNLOADING = 110007;

    /**
     * 在线升级与之前下载相同文件
     */
    public static final int ERROR_ONLINE_UPDATE_SAME_FILE_LIST = 110008;

    /**
     * 在线升级停止升级再连接
     */
    public static final int ERROR_ONLINE_UPDATE_CONNECT_ERROR = 110009;

    /**
     * 升级包列表为空
     */
    public static final int ERROR_ONLINE_UPDATE_INVALID_URL_LIST = 110021;

    /**
     * 下载文件的数量不支持
     */
    public static final int ERROR_ONLINE_UPDATE_NOT_SUPPORT_URL_LIST = 110022;

    /**
     * 重启后才能进行在线升级
     */
    public static final int ERROR_ONLINE_UPDATE_NOT_BOOT = 110023;

    /**
     * 低电量不能升级
     */
    public static final int ERROR_ONLINE_UPDATE_LOW_BATTERY = 110024;
    //
    // 111 USSD错误
    //
    /**
     * USSD错误
     */
    public static final int ERROR_USSD_ERROR = 111001;

    /**
     * USSD错误,空命令
     */
    public static final int ERROR_USSD_EMPTY_COMMAND = 111016;

    /**
     * USSD错误,编码错误
     */
    public static final int ERROR_USSD_CODING_ERROR = 111017;

    /**
     * USSD错误,发送AT命令失败
     */
    public static final int ERROR_USSD_AT_SEND_FAILED = 111018;

    /**
     * USSD错误,呼叫网络USSD服务无返回
     */
    public static final int ERROR_USSD_NET_NO_RETURN = 11019;

    /**
     * USSD错误,会话超时
     */
    public static final int ERROR_USSD_NET_OVERTIME = 111020;

    /**
     * USSD错误,XML特殊字符转化错误
     */
    public static final int ERROR_USSD_XML_SPECIAL_CHARACTER_TRANSFER_FAILED = 111021;

    /**
     * USSD错误,网络不支持USSD功能
     */
    public static final int ERROR_USSD_NET_NOT_SUPPORT_USSD = 111022;

    /**
     * USSD错误,进行ussd业务时再调用函数进行ussd业务处理
     */
    public static final int ERROR_USSD_IN_USSD_SESSION = 111013;

    /**
     * USSD错误,函数返回错误
     */
    public static final int ERROR_USSD_FUCNTION_RETURN_ERROR = 111012;

    /**
     * USSD内容过长
     */
    public static final int ERROR_USSD_TOO_LONG_CONTENT = 111014;
    //
    // 112 网络错误码
    //
    /**
     * 设置网络模式和频段失败,包括设置频段失败，设置模式失败，“拨号失败”
     */
    public static final int ERROR_SET_NET_MODE_AND_BAND_WHEN_DAILUP_FAILED = 112001;

    /**
     * 设置网络搜索方式失败,包括设置PLMN失败、查询当前运营商失败、“拨号失败”
     */
    public static final int ERROR_SET_NET_SEARCH_MODE_WHEN_DAILUP_FAILED = 112002;

    /**
     * 设置网络模式和频段失败
     */
    public static final int ERROR_SET_NET_MODE_AND_BAND_FAILED = 112003;

    /**
     * 设置网络搜索方式失败,包括设置PLMN失败、查询当前运营商失败
     */
    public static final int ERROR_SET_NET_SEARCH_MODE_FAILED = 112004;

    /**
     * 注册网络失败
     */
    public static final int ERROR_NET_REGISTER_NET_FAILED = 112005;

    /**
     * 已连接终端请求参数与预设不一致
     */
    public static final int ERROR_NET_CONNECTED_ORDER_NOT_MATCH = 112006;

    /**
     * 当前网络模式不支持
     */
    public static final int ERROR_NET_CURRENT_NET_MODE_NOT_SUPPORT = 112007;

    /**
     * SIM卡未就绪
     */
    public static final int ERROR_NET_SIM_CARD_NOT_READY_STATUS = 112008;

    /**
     * 申请内存失败
     */
    public static final int ERROR_NET_MEMORY_ALLOCATE_FAILED = 112009;
    //
    // 113 SMS错误码
    //
    /**
     * 输入错误参数
     */
    public static final int ERROR_SMS_NULL_ARGUMENT_OR_ILLEGAL_ARGUMENT = 113017;

    /**
     * 操作超时
     */
    public static final int ERROR_SMS_OVERTIME = 113018;

    /**
     * 查询短信索引列表失败
     */
    public static final int ERROR_SMS_QUERY_SMS_INDEX_LIST_ERROR = 113020;

    /**
     * 删除短信失败
     */
    public static final int ERROR_SMS_DELETE_SMS_FAILED = 113036;

    /**
     * 设置短信中心号码失败
     */
    public static final int ERROR_SMS_SET_SMS_CENTER_NUMBER_FAILED = 113031;

    /**
     * 保存配置文件失败
     */
    public static final int ERROR_SMS_SAVE_CONFIG_FILE_FAILED = 113047;

    /**
     * 已读短信无须更新状态
     */
    public static final int ERROR_SMS_ALREADY_READ = 113055;

    /**
     * 批量添加短信本地读取SIM卡内容时空间不足
     */
    public static final int ERROR_SMS_LOCAL_SPACE_NOT_ENOUGH = 113053;

    /**
     * 批量添加短信电话号码过长
     */
    public static final int ERROR_SMS_TELEPHONE_NUMBER_TOO_LONG = 113054;
    //
    // 114 SD错误码
    //
    /**
     * 文件已经存在
     */
    public static final int ERROR_SD_FILE_EXIST = 114001;

    /**
     * 目录已经存在
     */
    public static final int ERROR_SD_DIRECTORY_EXIST = 114002;

    /**
     * 文件正在被他人操作
     */
    public static final int ERROR_SD_IS_OPERATED_BY_OTHER_USER = 114004;

    /**
     * 文件或者目录不存在
     */
    public static final int ERROR_SD_FILE_OR_DIRECTORY_NOT_EXIST = 114004;

    /**
     * 文件名过长
     */
    public static final int ERROR_SD_FILE_NAME_TOO_LONG = 114005;

    /**
     * 没有操作权限
     */
    public static final int ERROR_SD_NO_RIGHT = 114006;

    /**
     * 文件正在上传
     */
    public static final int ERROR_SD_FILE_IS_UPLOADING = 114007;

    /**
     * 未知错误
     */
    public static final int ERROR_SD_UNKNOWN = 114010;
    //
    // 115 电话簿错误码
    //
    /**
     * 填写空的参数或者非法的参数
     */
    public static final int ERROR_PB_NULL_ARGUMENT_OR_ILLEGAL_ARGUMENT = 115001;

    /**
     * 调用超时
     */
    public static final int ERROR_PB_OVERTIME = 115002;

    /**
     * 调用系统函数失败
     */
    public static final int ERROR_PB_CALL_SYSTEM_FUCNTION_ERROR = 115003;

    /**
     * 写文件失败
     */
    public static final int ERROR_PB_WRITE_FILE_ERROR = 115004;

    /**
     * 读文件失败
     */
    public static final int ERROR_PB_READ_FILE_ERROR = 115005;

    /**
     * 手机电话簿满
     */
    public static final int ERROR_PB_LOCAL_TELEPHONE_FULL_ERROR = 115199;
    //
    // 116 SIM卡应用错误码
    //
    /**
     * 填写空的参数或者非法的参数
     */
    public static final int ERROR_STK_NULL_ARGUMENT_OR_ILLEGAL_ARGUMENT = 116001;

    /**
     * 调用超时
     */
    public static final int ERROR_STK_OVERTIME = 116002;

    /**
     * 调用系统函数失败
     */
    public static final int ERROR_STK_CALL_SYSTEM_FUCNTION_ERROR = 116003;

    /**
     * 写文件失败
     */
    public static final int ERROR_STK_WRITE_FILE_ERROR = 116004;

    /**
     * 读文件失败
     */
    public static final int ERROR_STK_READ_FILE_ERROR = 116005;
    //
    // 118 CRADLE错误码
    //
    /**
     * CRADLE获取IP失败
     */
    public static final int ERROR_CRADLE_GET_CURRENT_CONNECTED_USER_IP_FAILED = 118001;

    /**
     * CRADLE获取MAC失败
     */
    public static final int ERROR_CRADLE_GET_CURRENT_CONNECTED_USER_MAC_FAILED = 118002;

    /**
     * CRADLE设置MAC失败
     */
    public static final int ERROR_CRADLE_SET_MAC_FAILED = 118003;

    /**
     * CRADLE获取WAN信息失败
     */
    public static final int ERROR_CRADLE_GET_WAN_INFORMATION_FAILED = 118004;

    /**
     * CRADLE设置mbb编码格式失败
     */
    public static final int ERROR_CRADLE_CODING_FAILED = 118005;

    /**
     * CRADLE更新设备配置信息失败
     */
    public static final int ERROR_CRADLE_UPDATE_PROFILE_FAILED = 118006;
    //
    // WIFI错误码 117
    //
    /**
     * WIFI客户端连接ＡＰ密码错误
     */
    public static final int ERROR_WIFI_STATION_CONNECT_AP_PASSWORD_ERROR = 117001;

    /**
     * WIFI客户端连接ＡＰ时网页认证密码错误、ＤＨＣＰ超时
     */
    public static final int ERROR_WIFI_WEB_PASSWORD_OR_DHCP_OVERTIME_ERROR = 117002;

    /**
     * WIFI PBC操作时连接失败
     */
    public static final int ERROR_WIFI_PBC_CONNECT_FAILED = 117003;

    /**
     * WIFI认证密码错误
     */
    public static final int ERROR_WIFI_STATION_CONNECT_AP_WISPR_PASSWORD_ERROR = 117004;

    /**
     * The only constructor is private, so no other class can create an instance and no class
     * outside this one can extend it. The class is used only through its static fields, for
     * example MbbCode.ERROR_BUSY.
     */
    private MbbCode() {}
}
