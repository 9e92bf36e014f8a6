/*
 * Defines integer result codes and a table that turns a code into a short English phrase. The
 * codes are int constants in a main sequence from 0 to 177 plus a separate block from 10001 to
 * 10007, and the order of declaration does not follow numeric order. A static initializer fills
 * ERROR_MSG_MAP once, when the class is initialized. getErrorMsg only reads that map and falls
 * back to the literal UNKNOWN_ERROR for any int the map does not hold. Every value from 73 to 177
 * has text, while many lower codes and NETWORK_UNAVAILABLE do not.
 */
package com.hihonor.immanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members. Each constant is a public static final int set from a literal, so
 * Java compiles its value into every class that reads it, and a renumbered code reaches other
 * classes only when they are recompiled. The main sequence uses every number from 0 to 177 exactly
 * once, so the next free value there is 178.
 */
public class ImErrorCode {
    /**
     * Zero means success. It is also the default of an int field, so an ImException built without
     * a code reports NO_ERROR from getErrorCode.
     */
    public static final int NO_ERROR = 0;
    /**
     * GENERAL_ERROR has no entry in ERROR_MSG_MAP, so getErrorMsg(1) returns UNKNOWN_ERROR rather
     * than a phrase.
     */
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_PARAM = 2;
    public static final int NOT_FOUND = 3;
    // 用户不存在
    public static final int USER_NOT_EXIST = 4;
    // 用户已登录
    public static final int USER_ALREADY_LOGIN = 5;
    // 用户验证失败，异常建立登录连接，token过期等等
    public static final int USER_AUTH_FAILED = 6;
    // 用户没有权限操作某个资源 如配置用户不允许更改自己的头像等
    public static final int USER_PERMISSION_DENIED = 7;
    // 用户已经存在
    public static final int USER_ALREADY_EXIST = 8;
    // 用户已冻结
    public static final int USER_FROZEN = 9;
    // 用户已封禁
    public static final int USER_BANNED = 10;
    // 用户被踢出
    public static final int USER_REMOVED = 11;
    /**
     * Codes 9 through 17, this one included, get no text in the static block, so getErrorMsg(12)
     * returns UNKNOWN_ERROR.
     */
    public static final int USER_TOO_MANY_DEVICE = 12;
    // 用户修改密码
    public static final int USER_PASSWORD_CHANGED = 13;
    // 用户被同设备踢下线
    public static final int USER_KICKED_BY_SAME_DEVICE = 14;
    //用户被其他端踢下线
    public static final int USER_KICKED_BY_OTHER_DEVICES = 15;
    public static final int USER_ABNORMAL = 16;
    //加密失败
    public static final int ENCRYPTION_FAILED = 17;
    /**
     * Both 18 and 19 have text, and they are put together near the start of the static block.
     */
    public static final int INVALID_VERIFICATION_CODE = 18;
    public static final int MISSING_ACCESS_TOKEN = 19;
    // 已经是好友
    public static final int CURRENT_USER_IS_IN_ROSTER = 20;
    // 用户已经在黑名单中
    public static final int CURRENT_USER_IS_IN_BLOCKLIST = 21;
    public static final int ANSWER_FAILED = 22;
    public static final int INVALID_TOKEN = 23;
    /**
     * Codes 24, 25 and 26 have no entry in ERROR_MSG_MAP, while 20 through 23 do, so
     * getErrorMsg(24) returns UNKNOWN_ERROR.
     */
    public static final int ROSTER_NOT_FRIEND = 24;
    // 用户已经被禁止
    public static final int ROSTER_BLOCK_LIST_EXIST = 25;
    public static final int ROSTER_REJECT_APPLICATION = 26;
    /**
     * Every code from 27 through 49 has text in the static block.
     */
    public static final int GROUP_SERVER_DB_ERROR = 27;
    // 群不存在
    public static final int GROUP_NOT_EXIST = 28;
    public static final int GROUP_NOT_MEMBER_FOUND = 29;
    // 群消息通知类型未知
    public static final int GROUP_MSG_NOTIFY_TYPE_UNKNOWN = 30;
    //群主不能离开
    public static final int GROUP_OWNER_CANNOT_LEAVE = 31;
    //群组不允许转移
    public static final int GROUP_TRANSFER_NOT_ALLOWED = 32;
    //群组恢复模式
    public static final int GROUP_RECOVERY_MODE = 33;
    //群组超出最大数量限制
    public static final int GROUP_EXCEED_LIMIT_GLOBAL = 34;
    //用户创建的群组数量达到上限
    public static final int GROUP_EXCEED_LIMIT_USER_CREATE = 35;
    //用户加入的群组数量达到上限
    public static final int GROUP_EXCEED_LIMIT_USER_JOIN = 36;
    //群组容量超出最大上限
    public static final int GROUP_CAPACITY_EXCEED_LIMIT = 37;
    //需要具有群成员权限
    public static final int GROUP_MEMBER_PERMISSION_REQUIRED = 38;
    //需要具有群Admin权限
    public static final int GROUP_ADMIN_PERMISSION_REQUIRED = 39;
    //需要具有群Owner权限
    public static final int GROUP_OWNER_PERMISSION_REQUIRED = 40;
    //群组申请已取消或已处理
    public static final int GROUP_APPLICATION_EXPIRED_OR_HANDLED = 41;
    //群邀请已取消或已处理
    public static final int GROUP_INVITATION_EXPIRED_OR_HANDLED = 42;
    //群成员被太多次数踢出群组限制
    public static final int GROUP_KICK_TOO_MANY_TIMES = 43;
    public static final int GROUP_MEMBER_EXIST = 44;
    //用户在群组黑名单中
    public static final int GROUP_BLOCK_LIST_EXIST = 45;
    //群公告不存在
    public static final int GROUP_ANNOUNCEMENT_NOT_FOUND = 46;
    public static final int GROUP_ANNOUNCEMENT_FORBIDDEN = 47;
    public static final int GROUP_SHARED_FILE_NOT_FOUND = 48;
    public static final int GROUP_SHARED_FILE_OPERATE_NOT_ALLOWED = 49;
    /**
     * From 50 through 72, only SERVER_UNKNOWN_ERROR (61) receives text, so getErrorMsg returns
     * UNKNOWN_ERROR for the rest, for example SERVER_BUSY (65).
     */
    public static final int GROUP_MEMBER_BANNED = 50;
    public static final int SIGN_IN_CANCELLED = 51;
    public static final int SIGN_IN_TIMEOUT = 52;
    public static final int SIGN_IN_FAILED = 53;
    public static final int DB_OPERATION_FAILED = 54;
    public static final int MESSAGE_INVALID = 55;
    public static final int MESSAGE_OUT_RECALL_TIME = 56;
    public static final int MESSAGE_RECALL_DISABLED = 57;
    public static final int MESSAGE_CENSORED = 58;
    public static final int MESSAGE_INVALID_TYPE = 59;
    public static final int SERVER_NOT_REACHABLE = 60;
    public static final int SERVER_UNKNOWN_ERROR = 61;
    public static final int SERVER_INVALID = 62;
    public static final int SERVER_DECRYPTION_FAILED = 63;
    public static final int SERVER_ENCRYPT_METHOD_UNSUPPORTED = 64;
    public static final int SERVER_BUSY = 65;
    public static final int SERVER_NEED_RETRY = 66;
    public static final int SERVER_TIME_OUT = 67;
    public static final int SERVER_CONNECT_FAILED = 68;
    public static final int SERVER_DNS_FAILED = 69;
    public static final int SERVER_NEED_RECONNECTED = 70;
    public static final int SERVER_FILE_UPLOAD_UNKNOWN_ERROR = 71;
    public static final int SERVER_FILE_DOWNLOAD_UNKNOWN_ERROR = 72;
    //没有找到该荣耀用户
    public static final int USER_NOT_EXIST_BY_HONOR_ID = 73;
    /**
     * Every code from 73 up to 177 has an entry in ERROR_MSG_MAP, so getErrorMsg returns a
     * specific phrase anywhere in that span.
     */
    public static final int USER_ALREADY_REGISTERED = 74;
    public static final int RISK_CONTROL_NOT_PASSED = 75;
    public static final int OPEN_FILE_FAILED = 76;
    public static final int XBUZ_ID_EMPTY = 77;
    public static final int HONOR_ID_EMPTY = 78;
    public static final int USER_REGISTER_FAILED = 79;
    public static final int DEVICE_TYPE_EMPTY = 80;
    public static final int AUTH_CODE_FAILED = 81;
    public static final int AUTH_CODE_EMPTY = 82;
    public static final int CLIENT_ID_EMPTY = 83;
    public static final int USER_LOGIN_FAILED = 84;
    public static final int USER_ID_NOT_EXIST = 85;
    public static final int DEVICE_ID_EMPTY = 86;
    public static final int XCLOUD_ID_EMPTY = 87;
    public static final int INVALID_AUTH_TYPE = 88;
    public static final int USER_NOT_LOGIN = 89;
    public static final int USER_ALREADY_LOGOUT = 90;
    public static final int XCOMM_TOKEN_SIGN_EMPTY = 91;
    public static final int CT_AUTH_FAILED = 92;
    public static final int XIM_ID_EMPTY = 93;
    public static final int XIM_ID_EXCEPTION = 94;
    public static final int XTRACE_ID_EMPTY = 95;
    public static final int INVALID_REQUEST_PARAMETER = 96;
    public static final int UPDATE_FAILED = 97;
    public static final int AVATAR_RESOURCE_ID_EMPTY = 98;
    public static final int ILLEGAL_RESOURCE_ID = 99;
    public static final int NOT_IMAGE_RESOURCE = 100;
    public static final int USER_NAME_EMPTY = 101;
    public static final int USER_NAME_OVER_LENGTH = 102;
    public static final int NICK_NAME_EMPTY = 103;
    public static final int MOBILE_EMPTY = 104;
    public static final int INVALID_MOBILE = 105;//合法性验证
    /**
     * Numbering skips from 105 to 109 here. Values 106, 107 and 108 are declared further down as
     * NOT_CREATE_BY_MASTER, SUB_ACCOUNT_OVER_COUNT and CREATE_SUB_ACCOUNT_FAILED, so scan the
     * whole class before you reuse a number.
     */
    public static final int USER_NOT_EXIST_BY_IM_ID = 109;
    public static final int TOKEN_AND_HONOR_ID_MISMATCH = 110;
    public static final int INVALID_BUZ_ID = 111;
    //二维码不合法
    public static final int QR_CODE_ILLEGAL = 112;
    //二维码过期失效
    public static final int QR_CODE_EXPIRED = 113;
    public static final int GROUP_OWNER_IS_SUB_ACCOUNT = 114;
    public static final int GROUP_MEMBER_IS_ALREADY_ADMIN = 115;
    public static final int ADMIN_NUMBER_EXCEED = 116;
    public static final int QR_CODE_ENCODE_ERROR = 117;
    public static final int GROUP_EXCEED_USER_OWN = 118;
    public static final int GROUP_USER_NOT_ADMIN = 119;
    public static final int REGISTER_FOR_HONOR_ID_EXCEPTION = 120;
    //token刷新，重新登录失败
    public static final int TOKEN_REFRESH_LOGIN_FAILED = 121;
    public static final int INVALID_LOGIN_TYPE = 122;
    public static final int INVALID_DEVICE_TYPE = 123;
    public static final int USER_LOGIN_INFO_NOT_EXIST = 124;
    public static final int INVALID_DEVICE_ID = 125;
    public static final int USER_AND_SUB_USER_NOT_MATCH = 126;
    public static final int QUERY_LOGIN_INFO_FAILED = 127;
    public static final int USER_INFO_UPDATE_EXCEPTION = 128;
    public static final int PUBLIC_INFO_EMPTY = 129;
    public static final int PUSH_CHANNEL_NOT_NULL = 130;
    public static final int ILLEGAL_PUSH_CHANNEL = 131;
    public static final int ILLEGAL_PUSH_PARAM_CONFIG = 132;
    public static final int PUSH_MESSAGE_FAILED = 133;
    public static final int PUSH_MESSAGE_ID_EMPTY = 134;
    public static final int PUSH_MESSAGE_CONTENT_EMPTY = 135;
    public static final int ILLEGAL_PUSH_MESSAGE_ID = 136;
    public static final int PUSH_TEMPLATE_PARAM_VALUE_EMPTY = 137;
    public static final int PUSH_TEMPLATE_PARAM_KEY_EMPTY = 138;
    public static final int ILLEGAL_PUSH_TEMPLATE_PARAM = 139;
    public static final int PUSH_TOKEN_EMPTY = 140;
    public static final int PUSH_MESSAGE_NOT_EXIST = 141;
    public static final int PUSH_IM_USER_LIST_EMPTY = 142;
    public static final int CHECK_REGISTER_EXCEED_MAX = 143;
    public static final int HONOR_TOKEN_PARAM_ERROR = 144;
    public static final int HONOR_TOKEN_ACCESS_ERROR = 145;
    public static final int AT_AUTH_FAILED = 146;
    public static final int HONOR_AUTH_PARAM_ERROR = 147;
    public static final int HONOR_UID_INVALID = 148;
    public static final int HONOR_ACCESS_TOKEN_INVALID = 149;
    public static final int DB_ACCESS_ERROR = 150;
    public static final int RISK_CONTROL_INTERNAL_ERROR = 151;
    public static final int SUB_ACCOUNT_NOT_EXIST = 152;
    public static final int HONOR_ID_NOT_HAVE_SUB_ACCOUNT = 153;
    public static final int USER_ID_NOT_HAVA_SUB_ACCOUNT = 154;
    public static final int SUB_ACCOUNT_IN_GROUP = 155;
    /**
     * This 10004 belongs to the block that starts at 10001 further down. The 173-177 codes after
     * it run on from 172, which is declared later still, so numeric order and file order differ
     * throughout this stretch.
     */
    public static final int CAN_NOT_FIND_TARGET_SERVICE = 10004;
    public static final int DATA_NOT_IN_CACHE = 173;
    public static final int FIND_GROUP_INFO_FROM_STORAGE_FAIL = 174;
    public static final int NO_EXIST_GROUP_RECORD_IN_DATABASE = 175;
    public static final int FIND_GROUP_MEMBERS_FAIL_FROM_STORAGE = 176;
    public static final int ONLY_ONE_SUB_ACCOUNT_IN_THE_GROUP = 177;
    /**
     * Together with 107 just below, these close the gap between INVALID_MOBILE (105) and
     * USER_NOT_EXIST_BY_IM_ID (109).
     */
    public static final int NOT_CREATE_BY_MASTER = 106;
    public static final int CREATE_SUB_ACCOUNT_FAILED = 108;
    //子账号数量超出总上限
    public static final int SUB_ACCOUNT_OVER_COUNT = 107;
    //子账号名称已使用
    public static final int SUB_ACCOUNT_NAME_REPEAT = 156;
    //json转换异常
    public static final int JSON_FORMAT_ERROR = 157;
    //主账号不存在
    public static final int PARENT_ACCOUNT_NOT_EXIST = 159;
    //子账号删除失败
    public static final int SUB_ACCOUNT_DELETE_FAILED = 158;
    //需要具有子账号权限
    public static final int NEED_SUB_ACCOUNT_PERMISSION = 160;
    //上传文件重复
    public static final int DUPLICATE_FILE = 161;
    //不支持的文件类型
    public static final int UNSUPPORTED_FILE_TYPE = 162;
    //文件大小不合法
    public static final int UPLOAD_FILE_SIZE_ILLEGAL = 163;
    //子账号为空
    public static final int SUB_ACCOUNT_EMPTY = 164;
    //二维码为空
    public static final int QR_CODE_EMPTY = 165;
    //二维码内容超长
    public static final int QR_CODE_OVER_LENGTH = 166;
    //签名非法
    public static final int ILLEGAL_SIGNATURE = 167;
    //timestamp过期
    public static final int TIMESTAMP_EXPIRED = 168;
    //appid非法
    public static final int ILLEGAL_APP_ID = 169;
    //502网关错误
    public static final int BAD_GATEWAY = 170;
    //503建议稍候再试
    public static final int SERVICE_UNAVAILABLE = 171;
    //504服务器网关超时
    public static final int GATEWAY_TIMEOUT = 172;
    /**
     * The 10001-10007 block stands apart from the main sequence. 10004 is declared earlier, and
     * 10005 comes after 10006 in the file.
     */
    public static final int REMOTE_EXCEPTION = 10001;
    public static final int SERVICE_NOT_CONNECT = 10002;
    public static final int INVALID_INTENT = 10003;
    public static final int NETWORK_UNAVAILABLE = 10006;
    //异常
    public static final int RUNTIME_EXCEPTION = 10005;
    //获取workKey异常
    public static final int GET_WORKKEY_FAILED = 10007;

    /**
     * Keys are the int codes above, autoboxed to Integer, and values are short English phrases.
     * Every entry is added by the static block during class initialization, which the JVM
     * completes before any thread can use the field. The field is public and the map is a plain
     * HashMap, so a put made elsewhere would change what getErrorMsg returns for every later
     * caller.
     */
    public static final Map<Integer, String> ERROR_MSG_MAP = new HashMap<>();

    static {
        //荣耀注册业务
        ERROR_MSG_MAP.put(USER_NOT_EXIST_BY_HONOR_ID, "user not exist by honor id");

        ERROR_MSG_MAP.put(MISSING_ACCESS_TOKEN, "missing access token");
        ERROR_MSG_MAP.put(INVALID_VERIFICATION_CODE, "invalid verification code");
        ERROR_MSG_MAP.put(USER_PERMISSION_DENIED, "user permission denied");
        ERROR_MSG_MAP.put(USER_AUTH_FAILED, "user authorisation fail");
        // NOT_FOUND has its own phrase, separate from the more specific not-exist codes, so
        // 'resource not found' comes back only for the exact value 3.
        ERROR_MSG_MAP.put(NOT_FOUND, "resource not found");
        ERROR_MSG_MAP.put(USER_NOT_EXIST, "user not exist");
        ERROR_MSG_MAP.put(INVALID_REQUEST_PARAMETER, "invalid request parameter");
        ERROR_MSG_MAP.put(USER_ALREADY_EXIST, "user exist");
        ERROR_MSG_MAP.put(CURRENT_USER_IS_IN_ROSTER, "in roster");
        ERROR_MSG_MAP.put(CURRENT_USER_IS_IN_BLOCKLIST, "in blocked list");
        ERROR_MSG_MAP.put(ANSWER_FAILED, "answer failed");
        ERROR_MSG_MAP.put(INVALID_TOKEN, "invalid token");

        ERROR_MSG_MAP.put(HONOR_ID_EMPTY, "honor id cannot be empty");
        ERROR_MSG_MAP.put(REGISTER_FOR_HONOR_ID_EXCEPTION, "register for honor id exception");
        ERROR_MSG_MAP.put(USER_ALREADY_REGISTERED, "user already registered");
        // CREATE_SUB_ACCOUNT_FAILED (108) is put here, well away from 106 and 107, which are put
        // near the end of the block.
        ERROR_MSG_MAP.put(CREATE_SUB_ACCOUNT_FAILED, "register for sub account exception");
        ERROR_MSG_MAP.put(UPDATE_FAILED, "user profile update exception");
        ERROR_MSG_MAP.put(USER_NOT_LOGIN, "user not login");
        ERROR_MSG_MAP.put(USER_LOGIN_FAILED, "user login failed");
        ERROR_MSG_MAP.put(USER_ALREADY_LOGOUT, "user already login out");
        ERROR_MSG_MAP.put(USER_ALREADY_LOGIN, "user already login");
        ERROR_MSG_MAP.put(TOKEN_REFRESH_LOGIN_FAILED, "token refresh login fail");
        ERROR_MSG_MAP.put(DEVICE_TYPE_EMPTY, "device type not empty");
        ERROR_MSG_MAP.put(INVALID_LOGIN_TYPE, "invalid login type");
        ERROR_MSG_MAP.put(INVALID_DEVICE_TYPE, "invalid device type");
        ERROR_MSG_MAP.put(USER_LOGIN_INFO_NOT_EXIST, "user login info not exist");
        ERROR_MSG_MAP.put(INVALID_DEVICE_ID, "invalid device id");
        ERROR_MSG_MAP.put(INVALID_AUTH_TYPE, "invalid auth type");
        ERROR_MSG_MAP.put(USER_AND_SUB_USER_NOT_MATCH, "login user and sub user not match");
        ERROR_MSG_MAP.put(QUERY_LOGIN_INFO_FAILED, "query login info failed");
        ERROR_MSG_MAP.put(USER_INFO_UPDATE_EXCEPTION, "user info update exception");

        //用户参数相关请求返回码
        ERROR_MSG_MAP.put(NICK_NAME_EMPTY, "nick name empty");
        ERROR_MSG_MAP.put(PUBLIC_INFO_EMPTY, "public info empty");
        ERROR_MSG_MAP.put(MOBILE_EMPTY, "mobile empty");
        ERROR_MSG_MAP.put(INVALID_MOBILE, "invalid mobile");

        ERROR_MSG_MAP.put(USER_ID_NOT_EXIST, "honor id or im id not exist");
        ERROR_MSG_MAP.put(USER_REGISTER_FAILED, "user register failed");
        ERROR_MSG_MAP.put(AVATAR_RESOURCE_ID_EMPTY, "avatar resource id empty");
        ERROR_MSG_MAP.put(USER_NAME_EMPTY, "user name empty");
        ERROR_MSG_MAP.put(USER_NAME_OVER_LENGTH, "user name over length");

        //群组

        ERROR_MSG_MAP.put(GROUP_SERVER_DB_ERROR, "group server db error");
        ERROR_MSG_MAP.put(GROUP_NOT_EXIST, "group not found");
        ERROR_MSG_MAP.put(GROUP_NOT_MEMBER_FOUND, "group member not found");
        ERROR_MSG_MAP.put(GROUP_MSG_NOTIFY_TYPE_UNKNOWN, "group msg push mode unknown");
        ERROR_MSG_MAP.put(GROUP_OWNER_CANNOT_LEAVE, "group owner cannot leave");
        ERROR_MSG_MAP.put(GROUP_TRANSFER_NOT_ALLOWED, "group transfer not allowed");
        ERROR_MSG_MAP.put(GROUP_RECOVERY_MODE, "group recover mode");
        ERROR_MSG_MAP.put(GROUP_EXCEED_LIMIT_GLOBAL, "group exceed limit global");
        ERROR_MSG_MAP.put(GROUP_EXCEED_LIMIT_USER_CREATE, "group exceed limit user create");
        ERROR_MSG_MAP.put(GROUP_EXCEED_LIMIT_USER_JOIN, "group exceed limit user join");
        ERROR_MSG_MAP.put(GROUP_CAPACITY_EXCEED_LIMIT, "group capacity exceed limit");
        ERROR_MSG_MAP.put(GROUP_MEMBER_PERMISSION_REQUIRED, "group member permission");
        ERROR_MSG_MAP.put(GROUP_ADMIN_PERMISSION_REQUIRED, "group admin permission");
        ERROR_MSG_MAP.put(GROUP_OWNER_PERMISSION_REQUIRED, "group owner permission");
        ERROR_MSG_MAP.put(GROUP_APPLICATION_EXPIRED_OR_HANDLED, "group application expired or handled");
        ERROR_MSG_MAP.put(GROUP_INVITATION_EXPIRED_OR_HANDLED, "group invitation expired or handled");
        ERROR_MSG_MAP.put(GROUP_KICK_TOO_MANY_TIMES, "group kick too many times");
        ERROR_MSG_MAP.put(GROUP_MEMBER_EXIST, "group member already");
        ERROR_MSG_MAP.put(GROUP_BLOCK_LIST_EXIST, "user in group blocked list");
        ERROR_MSG_MAP.put(GROUP_ANNOUNCEMENT_NOT_FOUND, "group announcement not found");
        ERROR_MSG_MAP.put(GROUP_ANNOUNCEMENT_FORBIDDEN, "group announcement forbidden");
        ERROR_MSG_MAP.put(GROUP_SHARED_FILE_NOT_FOUND, "group shared file not found");
        ERROR_MSG_MAP.put(GROUP_SHARED_FILE_OPERATE_NOT_ALLOWED, "group shared file operate not allowed");
        ERROR_MSG_MAP.put(QR_CODE_ILLEGAL, "qr code illegal");
        ERROR_MSG_MAP.put(QR_CODE_EXPIRED, "qr code expired");
        ERROR_MSG_MAP.put(GROUP_OWNER_IS_SUB_ACCOUNT, "group owner is sub account error");
        ERROR_MSG_MAP.put(GROUP_MEMBER_IS_ALREADY_ADMIN, "group member is already admin");
        ERROR_MSG_MAP.put(ADMIN_NUMBER_EXCEED, "group exceed limit admin join");
        ERROR_MSG_MAP.put(QR_CODE_ENCODE_ERROR, "qr code encode error");
        ERROR_MSG_MAP.put(GROUP_EXCEED_USER_OWN, "group exceed limit user own");
        ERROR_MSG_MAP.put(GROUP_USER_NOT_ADMIN, "group user not admin");
        ERROR_MSG_MAP.put(QR_CODE_EMPTY, "qr code empty");
        ERROR_MSG_MAP.put(QR_CODE_OVER_LENGTH, "qr code over length");

        //推送业务
        ERROR_MSG_MAP.put(PUSH_CHANNEL_NOT_NULL, "push channel not null");
        // CLIENT_ID_EMPTY (83) and XTRACE_ID_EMPTY (95) sit among the push entries. Grouping in
        // this block only helps reading, since a HashMap lookup does not depend on insertion
        // order.
        ERROR_MSG_MAP.put(CLIENT_ID_EMPTY, "client id not empty");
        ERROR_MSG_MAP.put(ILLEGAL_PUSH_CHANNEL, "illegal push channel");
        ERROR_MSG_MAP.put(ILLEGAL_PUSH_PARAM_CONFIG, "illegal push param config");
        ERROR_MSG_MAP.put(PUSH_MESSAGE_FAILED, "push message failed");
        ERROR_MSG_MAP.put(PUSH_MESSAGE_ID_EMPTY, "push message id empty");
        ERROR_MSG_MAP.put(PUSH_MESSAGE_CONTENT_EMPTY, "push message content empty");
        ERROR_MSG_MAP.put(XTRACE_ID_EMPTY, "trace id empty");
        ERROR_MSG_MAP.put(ILLEGAL_PUSH_MESSAGE_ID, "illegal push message id");
        ERROR_MSG_MAP.put(PUSH_TEMPLATE_PARAM_VALUE_EMPTY, "push template param values is empty");
        ERROR_MSG_MAP.put(PUSH_TEMPLATE_PARAM_KEY_EMPTY, "push template param keys is empty");
        ERROR_MSG_MAP.put(ILLEGAL_PUSH_TEMPLATE_PARAM, "illegal push template param");
        ERROR_MSG_MAP.put(PUSH_TOKEN_EMPTY, "push token is empty");
        ERROR_MSG_MAP.put(PUSH_MESSAGE_NOT_EXIST, "push message id not exist");
        ERROR_MSG_MAP.put(PUSH_IM_USER_LIST_EMPTY, "push im user list empty");

        //免注册鉴权业务
        ERROR_MSG_MAP.put(CHECK_REGISTER_EXCEED_MAX, "check register exceed max");
        ERROR_MSG_MAP.put(HONOR_TOKEN_PARAM_ERROR, "honor token param error");
        ERROR_MSG_MAP.put(HONOR_TOKEN_ACCESS_ERROR, "honor token access honor error");
        ERROR_MSG_MAP.put(AT_AUTH_FAILED, "honor at authentication failed");
        ERROR_MSG_MAP.put(CT_AUTH_FAILED, "honor ct authentication failed");
        ERROR_MSG_MAP.put(HONOR_AUTH_PARAM_ERROR, "honor authentication param error");
        ERROR_MSG_MAP.put(AUTH_CODE_FAILED, "honor auth code authentication failed");
        ERROR_MSG_MAP.put(HONOR_UID_INVALID, "honor uid invalid");
        ERROR_MSG_MAP.put(AUTH_CODE_EMPTY, "honor auth code empty");
        ERROR_MSG_MAP.put(DEVICE_ID_EMPTY, "honor device id empty");
        ERROR_MSG_MAP.put(HONOR_ACCESS_TOKEN_INVALID, "honor access token empty");
        ERROR_MSG_MAP.put(XCOMM_TOKEN_SIGN_EMPTY, "honor comm token sign empty");
        ERROR_MSG_MAP.put(XIM_ID_EMPTY, "im id empty");
        ERROR_MSG_MAP.put(XIM_ID_EXCEPTION, "im id illegal");
        ERROR_MSG_MAP.put(XBUZ_ID_EMPTY, "honor buz id empty");
        ERROR_MSG_MAP.put(INVALID_BUZ_ID, "honor buz id invalid");
        ERROR_MSG_MAP.put(ILLEGAL_SIGNATURE, "invalid signature");
        ERROR_MSG_MAP.put(TIMESTAMP_EXPIRED, "timestamp expired");
        ERROR_MSG_MAP.put(ILLEGAL_APP_ID, "invalid app id");
        ERROR_MSG_MAP.put(XCLOUD_ID_EMPTY, "device cloud id empty");

        //数据库访问异常
        ERROR_MSG_MAP.put(DB_ACCESS_ERROR, "db access error");

        //风控服务
        ERROR_MSG_MAP.put(RISK_CONTROL_INTERNAL_ERROR, "risk control internal error");
        ERROR_MSG_MAP.put(RISK_CONTROL_NOT_PASSED, "risk control not passed");

        // Entries for 106 to 108, 152 to 160, 164 and 177 are spread across the block rather than
        // kept in one run.
        ERROR_MSG_MAP.put(SUB_ACCOUNT_NOT_EXIST, "sub account not exists");
        ERROR_MSG_MAP.put(HONOR_ID_NOT_HAVE_SUB_ACCOUNT, "honor id not have sub account");
        ERROR_MSG_MAP.put(USER_ID_NOT_HAVA_SUB_ACCOUNT, "user id not have sub account");
        ERROR_MSG_MAP.put(SUB_ACCOUNT_IN_GROUP, "sub account in group");

        ERROR_MSG_MAP.put(USER_NOT_EXIST_BY_IM_ID, "honor id user not exist");
        ERROR_MSG_MAP.put(TOKEN_AND_HONOR_ID_MISMATCH, "token honor id not match");
        ERROR_MSG_MAP.put(SUB_ACCOUNT_NAME_REPEAT, "sub account name repeat");
        ERROR_MSG_MAP.put(JSON_FORMAT_ERROR, "json format error");
        // A phrase does not always restate its constant: getErrorMsg(107) returns 'sub account max
        // count under main', so search by code, not by message text.
        ERROR_MSG_MAP.put(SUB_ACCOUNT_OVER_COUNT, "sub account max count under main");
        ERROR_MSG_MAP.put(SUB_ACCOUNT_DELETE_FAILED, "sub account del failed");
        ERROR_MSG_MAP.put(PARENT_ACCOUNT_NOT_EXIST, "parent account not exists");
        ERROR_MSG_MAP.put(NEED_SUB_ACCOUNT_PERMISSION, "need sub account permission");

        ERROR_MSG_MAP.put(NOT_CREATE_BY_MASTER, "only parent account can create sub account");

        ERROR_MSG_MAP.put(DUPLICATE_FILE, "duplicate file");
        ERROR_MSG_MAP.put(ILLEGAL_RESOURCE_ID, "invalid resource id");
        ERROR_MSG_MAP.put(UNSUPPORTED_FILE_TYPE, "unsupported file type");
        ERROR_MSG_MAP.put(UPLOAD_FILE_SIZE_ILLEGAL, "upload file size illegal");
        ERROR_MSG_MAP.put(SUB_ACCOUNT_EMPTY, "sub account empty");

        ERROR_MSG_MAP.put(NOT_IMAGE_RESOURCE, "not image resource");

        ERROR_MSG_MAP.put(SERVER_UNKNOWN_ERROR, "server unknown error");
        ERROR_MSG_MAP.put(OPEN_FILE_FAILED, "open file failed");
        // INVALID_PARAM (2) and INVALID_REQUEST_PARAMETER (96) are different codes with different
        // phrases, and neither stands for the other in a lookup.
        ERROR_MSG_MAP.put(INVALID_PARAM, "invalid params");

        // These three, together with CAN_NOT_FIND_TARGET_SERVICE, RUNTIME_EXCEPTION and
        // GET_WORKKEY_FAILED, give text to every value from 10001 to 10007 except 10006.
        ERROR_MSG_MAP.put(REMOTE_EXCEPTION, "remote exception");
        ERROR_MSG_MAP.put(SERVICE_NOT_CONNECT, "service not connect");
        ERROR_MSG_MAP.put(INVALID_INTENT, "invalid intent");
        ERROR_MSG_MAP.put(CAN_NOT_FIND_TARGET_SERVICE, "can not find target service");
        ERROR_MSG_MAP.put(FIND_GROUP_INFO_FROM_STORAGE_FAIL, "find group info fail from storage");
        ERROR_MSG_MAP.put(NO_EXIST_GROUP_RECORD_IN_DATABASE, "no exist group record in database");
        ERROR_MSG_MAP.put(FIND_GROUP_MEMBERS_FAIL_FROM_STORAGE, "find group members fail from storage");
        ERROR_MSG_MAP.put(RUNTIME_EXCEPTION, "runtime exception");
        // These three use the values 170 to 172, not HTTP status numbers, so passing a raw status
        // such as 502 to getErrorMsg returns UNKNOWN_ERROR.
        ERROR_MSG_MAP.put(BAD_GATEWAY, "bad gateway");
        ERROR_MSG_MAP.put(SERVICE_UNAVAILABLE, "service unavailable");
        ERROR_MSG_MAP.put(GATEWAY_TIMEOUT, "gateway timeout");
        ERROR_MSG_MAP.put(DATA_NOT_IN_CACHE, "data not in cache");
        // Because 0 is registered, getErrorMsg(NO_ERROR) returns 'no error' rather than the
        // unknown default, which also covers an ImException whose code was never set.
        ERROR_MSG_MAP.put(NO_ERROR, "no error");
        ERROR_MSG_MAP.put(GET_WORKKEY_FAILED, "get workKey failed");
        ERROR_MSG_MAP.put(ONLY_ONE_SUB_ACCOUNT_IN_THE_GROUP, "only one sub account in the group");
    }

    /**
     * Passes the int to getOrDefault, where it is autoboxed to Integer. Integer keys compare by
     * value, so any int equal to a registered constant finds its phrase. Any other int, such as a
     * negative number, 500, or a declared code left out of the static block, yields the literal
     * UNKNOWN_ERROR. Every put above stores a non-null string, so with only those entries the
     * result is never null.
     */
    public static String getErrorMsg(int errorCode) {
        // For example, getErrorMsg(13) finds no key 13 and returns UNKNOWN_ERROR, while
        // getErrorMsg(156) returns 'sub account name repeat'.
        return ERROR_MSG_MAP.getOrDefault(errorCode, "UNKNOWN_ERROR");
    }
}
