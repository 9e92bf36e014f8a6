/*
 * Holds the fixed names, codes and limits shared across the parent-control module. These are
 * string keys for stored settings, extras and JSON fields; integer request, result and action
 * codes; strategy names; action and URI strings; and tuned numbers. Most fields are public static
 * final, so their values never change once the class loads. Ten String fields are non-final and
 * can be reassigned by any caller: AUTHORITY, BASE_PATH, MAGICHOME_SCHEME,
 * MAGICHOME_SCHEME_MAGICHOME, MAGICHOME_MATE_KEY, KEY_SHOW_NOTIFICATION_DIALOG_COUNT,
 * KEY_LAST_TIME and the three KEY_MIGRATION_* keys. Several groups reuse the same numbers or
 * strings, so a value is unique only within its own group.
 */
package com.hihonor.parentcontrol.parentaar.utils;

/**
 * 常量类
 */
public class Constants {
    /**
     * Keys are matched by exact, case-sensitive text, so ACCESS_TOKEN ("access_token") and
     * EXTRA_ACCESS_TOKEN ("extra_access_token") never match each other even though both name a
     * token.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String AUTH_CODE = "authCode";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String CURRENT_BEHAVIOR = "currentBehavior";
    public static final String BIND_ACCOUNT_REFRESH = "bindAccountRefresh";
    public static final String DATA_REFRESH = "dataRefresh";
    public static final String REFRESH_SUCCESS = "refreshSuccess";
    public static final String GRADE = "grade";
    public static final String AGE_GROUP = "ageGroupTitle";
    public static final String IS_FROM_MAGIC_HOME = "isFromMagicHome";
    public static final String TOTAL_TIME = "totalTime";

    /**
     * 扩展能力id
     */
    public static final int EXTEND_ABILITY = 23;

    /**
     * 动态授权 -- 所有权限
     */
    public static final int DYNAMIC_ALL = 1;

    /**
     * 动态授权状态 -- 已同意授权
     */
    public static final int DYNAMIC_STATUS_AGREE = 0;

    /**
     * 动态授权状态 -- 拒绝授权
     */
    public static final int DYNAMIC_STATUS_REFUSE = 1;

    /**
     * 动态授权状态 -- 未处理
     */
    public static final int DYNAMIC_STATUS_NOT_PROCESSED = -1;

    /**
     * 动态授权状态 -- 已失效
     */
    public static final int DYNAMIC_STATUS_INVALID = 2;
    /**
     * 最大绑定次数
     */
    public static final int BIND_NUMBER_MAX = 2;

    /**
     * 是否默认值：否
     */
    public static final String NOT_SUPPORT = "false";
    /**
     * 是否默认值：是
     */
    public static final String IS_SUPPORT = "true";

    /**
     * 默认等级学生数
     */
    public static final int DEFAULT_GRADE_STRING_NUMBER = 1;

    /**
     * 精度
     */
    public static final float DIGIT_0375F = 0.375f;
    /**
     * 精度
     */
    public static final float DIGIT_001F = 0.01f;
    /**
     * 精度
     */
    public static final float DIGIT_0615F = 0.615f;
    /**
     * 控件透明值
     */
    public static final float ALPHA_SWITCH_ON = 1.0f;
    /**
     * 控件透明值
     */
    public static final float ALPHA_SWITCH_OFF = 0.38f;
    /**
     * A compile-time constant fixed at false, so anything branching on it takes the non-debug path
     * until this line is edited; it cannot be switched at run time.
     */
    public static final boolean IS_VERSION_DEBUG = false;

    /**
     * Scale between a fraction and a percentage: DIGIT_0375F times 100 gives 37.5, and DIGIT_001F
     * times 100 gives 1.
     */
    public static final int HUNDRED_PERCENT = 100;
    /**
     * 分钟转毫秒
     */
    public static final int MIN_TO_MILL = 60 * 1000;
    /**
     * 成人家长控制
     */
    public static final int ADULT_PARENT_CONTROL_MODE = 1;
    /**
     * 儿童家长控制
     */
    public static final int CHILD_PARENT_CONTROL_MODE = 2;

    /**
     * 学生ID
     */
    public static final String STUDENT_ID = "student_id";
    /**
     * 学生权限
     */
    public static final String SUPPORT_FUN_KEY = "study_support_fun";
    /**
     * For every stored-setting key in this class, the string value is what ties saved data to its
     * readers. Renaming a constant is harmless, but editing its text detaches entries saved under
     * the old text.
     */
    public static final String SHARED_PREF_GUIDE_CHOOSE_PREPARATION = "guide_choose_preparation";

    /**
     * The contract flags are independent keys, so writing SHARED_PREF_CONTRACT_TIME_FLAG leaves
     * the rest-reminder, deactivate-time and app-limit flags untouched.
     */
    public static final String SHARED_PREF_CONTRACT_TIME_FLAG = "contract_time_flag";

    public static final String SHARED_PREF_CONTRACT_REST_REMINDER_FLAG = "contract_rest_reminder_flag";

    public static final String SHARED_PREF_CONTRACT_DEACTIVITETIME_FLAG = "contract_deactivatetime_flag";

    public static final String SHARED_PREF_CONTRACT_APP_LIMIT_FLAG = "contract_app_limit_flag";

    /**
     * 专注提醒开关
     */
    public static final String SHARED_PREF_CONCENTRATION_REMIND_SWITCH = "concentrationRemindSwitch";
    /**
     * 专注提醒声音开关
     */
    public static final String SHARED_PREF_CONCENTRATION_VOICE_SWITCH = "concentrationVoiceRemindSwitch";

    public static final String SHARED_PREF_NOT_REMIND_AGAIN = "age_not_remind_again";

    public static final String SHARED_PREF_ENFORCE_REMIND_GEOFENCE_SWITCH = "geofence_enforce_remind_switch";

    public static final String SHARED_PREF_PREVENT_FRAUD_SWITCH = "prevent_fraud_switch";

    public static final String SHARED_PREF_ENFORCE_REMIND_FRAUD_SWITCH = "prevent_fraud_enforce_remind_switch";

    /**
     * Six of the seven sight keys contain "_String_warning" in their text;
     * SHARED_PREF_SIGHT_VOICE_WARNING does not, so a suffix match on that text finds only six.
     */
    public static final String SHARED_PREF_SIGHT_LIGHT_WARNING = "sight_light_String_warning";
    public static final String SHARED_PREF_SIGHT_DISTANCE_WARNING = "sight_distance_String_warning";
    public static final String SHARED_PREF_SIGHT_DISTANCE_MODE_WARNING = "sight_distance_mode_String_warning";
    public static final String SHARED_PREF_SIGHT_SIT_DOWN_WARNING = "sight_sit_down_String_warning";
    public static final String SHARED_PREF_SIGHT_LIE_DOWN_WARNING = "sight_lie_down_String_warning";
    public static final String SHARED_PREF_SIGHT_SHAKE_WARNING = "sight_shake_String_warning";
    public static final String SHARED_PREF_SIGHT_VOICE_WARNING = "sight_voice_warning";
    /**
     * 设置页面最小的时长
     */
    public static final int TOTAL_TIME_DEFAULT_MINUTES = 30;

    /**
     * 同步失败时最大重新同步次数
     */
    public static final String RETRY_TIMES = "retry_times";
    /**
     * 约定规则页面最小的时长
     */
    public static final int FIFTY_MINUTES = 50 * 60;
    /**
     * 约定规则页面倒数第二档时长
     */
    public static final int FORTY_MINUTES = 2400;
    /**
     * 数值
     */
    public static final int FIFTY_CM = 50 * 10;
    /**
     * 数值
     */
    public static final int THIRTY_CM = 30 * 10;
    /**
     * 数值
     */
    public static final int TWENTY_ONE_CM = 21 * 10;
    /**
     * 数值
     */
    public static final int EIGHTY_CM = 80 * 10;
    /**
     * 数值
     */
    public static final int FIVE_HUNDRED_LUX = 50 * 10;
    /**
     * 数值
     */
    public static final int THREE_HUNDRED_LUX = 30 * 10;
    /**
     * 数值
     */
    public static final int ONE_THOUSAND_LUX = 100 * 10;
    /**
     * 数值
     */
    public static final int ONE_THOUSAND_AND_TWO_HUNDRED_LUX = 120 * 10;
    /**
     * 数值
     */
    public static final int ONE_HUNDRED_LUX = 10 * 10;

    /**
     * 规则名称自定义输入最大长度
     */
    public static final int RULE_NAME_MAX_LEN = 26;

    /**
     * 逻辑运算结果是否默认
     */
    public static final String IS_DEFAULT = "isDefault";

    /**
     * 逻辑运算结果是否人工
     */
    public static final String IS_MANUAL = "isManual";
    public static final String IS_SHOW_ENABLE_SWITCH = "isShowEnableSwitch";
    public static final String SOURCE_PAGE_FROM_HOME = "source_page_from_home";

    /**
     * 从引导页跳转
     */
    public static final String IS_FROM_GUIDE = "isFromGuide";
    /**
     * These keys are camelCase while the SHARED_PREF_* values above are snake_case; each must be
     * used exactly as written, so the casing cannot be normalised across keys.
     */
    public static final String IS_FIRST_REMOTE_LOCK = "isFirstRemoteLock";

    public static final String IS_FIRST_SET_ALWAYS_ALLOW = "isFirstSetAlwaysAllow";

    public static final int SUB_TITLE_HEIGHT = 48;

    /**
     * Sits above SENIOR_MIN_GRADE_INDEX (10). With the bands in the comments below (0 preschool, 1
     * to 6, 7 to 9, 10 to 12), 13 is one past the last listed grade.
     */
    public static final int MAX_GRADE = 13;

    public static final String EMPTY_STRING = "";

    public static final int MESSAGE_MAX_LEN = 30;

    public static final String IS_AGREE = "isAgree";

    /**
     * 扩展能力Json key
     */
    public static final String RESULT_KEY = "result_key";

    public static final String IS_SUPPORT_EDU_FEATURE = "isSupportEduFeature";
    /**
     * A charset name accepted by Charset.forName and String.getBytes(String).
     * StandardCharsets.UTF_8 names the same charset without the checked
     * UnsupportedEncodingException of the String overload.
     */
    public static final String CHAR_SET_UTF_8 = "UTF-8";
    /**
     *  默认的url地址
     */
    public static final String BASE_PRIVACY_STATEMENT = "https://www.vendor.example/minisite/cloudservice/parental-control/privacy-statement.htm";
    /**
     *  默认的免责声明地址
     */
    public static final String BASE_AGREEMENT_STATEMENT = "https://www.vendor.example/minisite/cloudservice/parental-control-agreement/agreement-statement.htm";

    /**
     * Rating mode codes that, with APP_NO_RATING ("0"), cover "0", "1" and "2". They are Strings,
     * so values read from storage or JSON must be compared with equals.
     */
    public static final String APP_AGE_RATING = "1";
    public static final String APP_ALL_RATING = "2";

    /**
     * These are int flags 0 and 1, while SWITCH_ON and SWITCH_OFF carry the same digits as
     * Strings. "1".equals(1) is false, so the int and String forms must not be mixed in one
     * comparison.
     */
    public static final int BEDTIME_STATUS_OFF = 0;

    public static final int BEDTIME_STATUS_ON = 1;

    public static final String SWITCH_ON = "1";

    public static final String SWITCH_OFF = "0";

    /**
     * The privacy and agreement version keys are stored separately. OLD_PARENT_CONTROL_VERSION
     * ("default") is the version text that marks data from before versions were recorded.
     */
    public static final String SHARED_PREF_PRIVACY_VERSION_KEY = "privacy_version_key";
    public static final String SHARED_PREF_AGREEMENT_VERSION_KEY = "agreement_version_key";

    /**
     * Rest reminder keys: one switch, then a use-time key and a custom key for the single mode,
     * and the same pair for the interval mode.
     */
    public static final String SHARED_PREF_REST_REMINDER_SWITCH = "rest_reminder_switch";
    public static final String SHARED_PREF_REST_REMINDER_SINGLE_USE_TIME = "rest_reminder_single_use_time";
    public static final String SHARED_PREF_REST_REMINDER_SINGLE_CUSTOM = "rest_reminder_single_custom";
    public static final String SHARED_PREF_REST_REMINDER_INTERVAL_USE_TIME = "rest_reminder_interval_use_time";
    public static final String SHARED_PREF_REST_REMINDER_INTERVAL_CUSTOM = "rest_reminder_interval_custom";
    /**
     * The no-response time is split into hour and minute keys; this class gives their defaults as
     * 18 and 0 in NO_RESPONSE_HOUR_DEFAULT_VALUE and NO_RESPONSE_MINUTE_DEFAULT_VALUE.
     */
    public static final String SHARED_PREF_NO_RESPONSE_SWITCH = "no_response_switch";
    public static final String SHARED_PREF_NO_RESPONSE_TIME_HOUR = "no_response_time_hour";
    public static final String SHARED_PREF_NO_RESPONSE_TIME_MINUTE = "no_response_time_minute";
    public static final String SHARED_PREF_NO_RESPONSE_DEFAULT_FLAG = "no_response_default_flag";
    public static final String SHARED_PREF_WECHAT_PURE_MODEL_SWITCH = "wechat_pure_model_switch";
    public static final String SHARED_PREF_WECHAT_CORPORATE_CULTURE_SWITCH = "wechat_corporate_culture_switch";
    public static final String SHARED_PREF_WECHAT_CUSTOM_FEATURES_SWITCH = "wechat_custom_features_switch";
    public static final String SHARED_PREF_WECHAT_BROAD_CAST_SWITCH = "wechat_broad_cast_switch";
    public static final String SHARED_PREF_WECHAT_VIDEO_ID_SWITCH = "wechat_video_id_switch";
    public static final String SHARED_PREF_WECHAT_SEARCH_SWITCH = "wechat_search_switch";
    public static final String SHARED_PREF_WECHAT_DISCOVERY_PAGE_SWITCH = "wechat_discovery_page_switch";
    public static final String SHARED_PREF_WECHAT_FRIEND_CIRCLE_SWITCH = "wechat_friend_circle_switch";
    public static final String SHARED_PREF_WECHAT_SERVICE_SWITCH = "wechat_service_switch";
    /**
     * The qq_ keys are not contiguous. Pure model, space, small worlds, applet, broadcast and
     * webpage jump sit below, among concentration and wechat_ keys, so search by prefix before
     * adding one.
     */
    public static final String SHARED_PREF_QQ_CUSTOM_FEATURES_SWITCH = "qq_custom_features_switch";
    public static final String SHARED_PREF_QQ_TRENDS_SWITCH = "qq_trends_switch";

    public static final String SHARED_PREF_QQ_PURE_MODEL_SWITCH = "qq_pure_model_switch";
    public static final String SHARED_PREF_QQ_SPACE_SWITCH = "qq_space_switch";
    public static final String SHARED_PREF_QQ_SMALL_WORLDS_SWITCH = "qq_small_worlds_switch";

    public static final String SHARED_PREF_CONCENTRATION_ENABLE = "concentrationEnable";
    public static final String SHARED_PREF_QQ_APPLET_SWITCH = "qq_applet_switch";
    public static final String SHARED_PREF_QQ_BROAD_CAST_SWITCH = "qq_broad_cast_switch";
    public static final String SHARED_PREF_QQ_WEBPAGE_JUMP_SWITCH = "qq_webpage_jump_switch";
    public static final String SHARED_PREF_WECHAT_APPLET_SWITCH = "wechat_applet_switch";

    public static final String SHARED_PREF_FIVE_MINUTES_DELAY_SWITCH = "five_minutes_delay_switch";

    public static final String SHARED_PREF_WECHAT_WEBPAGE_JUMP_SWITCH = "wechat_webpage_jump_switch";
    /**
     * RSP症状默认为0
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * RSP症状为关键字
     */
    public static final int TYPE_KEY = 1;
    /**
     * RSP症状提示风险
     */
    public static final int TYPE_RISK = 2;
    /**
     * 18 is also ACTION_BIND_PHONE_NUMBER. Java rejects two equal case labels in one switch, so
     * the two cannot be told apart by value in a single switch.
     */
    public static final int RISK_ACTION = 18;
    public static final String EXTRA_ACCESS_TOKEN = "extra_access_token";
    public static final String EVENT_FOUR = " 4";
    public static final String MAGIC_HOME_PACKAGE = "com.hihonor.magichome";
    public static final String PARENT_ID = "parent_id";
    public static final int APP_LIMIT = 21;
    /**
     * An ArrayList built with capacity 0 reserves no slots and grows on its first add;
     * INIT_LIST_LENGTH reserves room for two elements instead.
     */
    public static final int ARRAY_LIST_INITIAL_CAPACITY = 0;
    /**
     * PARENT_PACKAGE, APP_PKG_NAME, APP_ID_VALUE and AUTHORITY_PARENT_CONTROL hold the same text,
     * so equality checks between any two are true. Editing one does not change the others.
     */
    public static final String PARENT_PACKAGE = "com.hihonor.parentcontrol.parent";

    public static final int INIT_LIST_LENGTH = 2;

    public static final String INTENT_USER_ID = "intent_user_id";

    public static final String INTENT_ACCOUNT_INFO = "intent_account_info";

    public static final String INTENT_NICK_NAME = "intent_nick_name";

    public static final String STRATEGY_TYPE = "strategyType";

    /**
     * 新学生ID
     */
    public static final String STUDENT_USR_ID = "studentId";

    /**
     * 16 matches the default capacity of a no-argument StringBuilder or StringBuffer, so passing
     * it behaves like the default constructor unless this value is edited.
     */
    public static final int STRING_BUFFER_CAPACITY = 16;
    public static final int MAX_LOGGER_BUILD_LEN = 1024;

    /**
     * BIND_USERID_KEY and EXPORT_DATA_BINDUSERID hold the same "bindUserId" text, so a value
     * written under one is found under the other.
     */
    public static final String BIND_USERID_KEY = "bindUserId";

    public static final String INTENT_LOCATION_DATA = "intent_location_data";
    /**
     * SUB_TYPE_KEY_VALUE is the value paired with SUB_TYPE_KEY, forming the entry
     * subType=appIconUpload.
     */
    public static final String SUB_TYPE_KEY = "subType";
    public static final String SUB_TYPE_KEY_VALUE = "appIconUpload";
    public static final String EDU_PACKAGE_NAME = "com.hihonor.edulauncher";

    public static final String VIRTUAL_DEVICE_ID = "virtual_device_id";

    public static final int STAT_UPDATE = 20;

    public static final int NOT_SHOW_ITEM_INDEX = 1000;

    /**
     * 删除账号
     */
    public static final int ACTION_HONOR_ACCOUNT_DELETE = 16;

    /**
     * Account action codes 13 to 16 are declared here, 1 to 12 and 17 to 19 further down; together
     * they cover 1 to 19 with no repeats, so check the whole range before adding a code.
     */
    public static final int ACTION_HONOR_ACCOUNT_EXIT = 13;

    public static final int ACTION_HONOR_ACCOUNT_LOGIN= 14;

    public static final int ACTION_LOGOUT_EDU_ACCOUNT = 15;

    /**
     * 102 is also SWITCH_ACCOUNT_CODE, ACTION_CONNECT_CHANGE and ANTI_LOST_COMMAND, so the number
     * alone does not tell these constants apart.
     */
    public static final int MSG_PARENT_ACCOUNT_GET = 102;

    /**
     * QR code results use 60001 to 60003, separate from the 2000xx ERR_CODE_* and RESULT_CODE_*
     * values.
     */
    public static final int QRCODE_LOSS = 60001;

    public static final int QRCODE_EXPIRE = 60002;

    public static final int QRCODE_ERROR = 60003;

    public static final String SUB_ACCOUNT = "subAccount";

    public static final String EXPIRE_AT = "expireAt";

    public static final String X_IM_VERSION_VALUE = "1.0.0";

    public static final String GROUP_ID = "groupId";

    public static final String INVITER_ID = "inviterId";
    public static final String IM_ACCOUNT = "im_account";
    public static final String IM_LOGIN_TIME = "im_login_time";

    /**
     * EVENT_ZERO to EVENT_THREE are Strings equal by equals to NUMBER_ZERO, NUMBER_ONE and
     * NUMBER_TWO where the digits match; Integer.parseInt(EVENT_TWO) gives the int 2.
     */
    public static final String EVENT_ZERO = "0";
    public static final String EVENT_ONE = "1";
    public static final String EVENT_TWO = "2";
    public static final String EVENT_THREE = "3";

    /**
     * 屏幕关闭状态
     */
    public static final String DEVICE_STATUS_SCREEN_OFF = "screen_off";

    /**
     * 键盘锁定状态
     */
    public static final String DEVICE_STATUS_KEYGUARD_LOCKED = "device_locked";

    /**
     * 103 is also NO_ACTION_COMMAND, so these two constants compare equal.
     */
    public static final int CURRENT_BEHAVIOR_ACTION_ID = 103;

    /**
     * 关注、安全报告开关关闭周期推送
     */
    public static final int REPEAT_PUSH_OFF = 0;

    /**
     * 关注、安全报告开关开启周期推送
     */
    public static final int REPEAT_PUSH_ON = 1;

    /**
     * 未响应强提醒开关
     */
    public static final String SHARED_PREF_ENFORCE_REMIND_RESPONSE_SWITCH = "no_response_enforce_remind_switch";

    /**
     * 未响应时默认时间
     */
    public static final int NO_RESPONSE_HOUR_DEFAULT_VALUE = 18;
    /**
     * Combined with NO_RESPONSE_HOUR_DEFAULT_VALUE, the default time is 18:00, which is 18 * 60 +
     * 0 = 1080 minutes after midnight.
     */
    public static final int NO_RESPONSE_MINUTE_DEFAULT_VALUE = 0;

    /**
     * 消息最大推送次数
     */
    public static final int MAX_REPEAT_SEND_PUSH_COUNT = 2;

    /**
     * PUSH_COMMAND ("push_command") and PUSH_COMMAND_KEY ("PUSH_COMMAND_KEY") differ in text and
     * case, so they are separate keys.
     */
    public static final String PUSH_COMMAND = "push_command";
    /**
     * A counter starting at SEND_PUSH_COUNT_ZERO reaches MAX_REPEAT_SEND_PUSH_COUNT after two
     * increments.
     */
    public static final int SEND_PUSH_COUNT_ZERO = 0;

    /**
     * The name says LIMIT but the stored text is modify_app_time_temp. Only the text travels, so
     * both sides must use this constant and not a retyped literal.
     */
    public static final String MODIFY_APP_LIMIT_TEMP = "modify_app_time_temp";
    public static final String MODIFY_GROUP = "modify_group";
    public static final String SET_TIME_LIMIT_GROUP = "set_time_limit_group";
    public static final String SET_TIME_LIMIT_APP = "set_time_limit_app";
    public static final String SET_TIME_LIMIT_APP_TOTAL = "set_time_limit_app_total";
    public static final String MODIFY_GROUP_INFO_TEMP = "modify_group_info_temp";
    public static final String SET_TIME_LIMIT_APP_TEMP = "set_time_limit_app_temp";
    public static final String SET_TIME_LIMIT_IS_BATCH = "set_time_limit_is_batch";
    /**
     * Posture codes 0 to 5 are consecutive, with POSTURE_AFIELD at -1 outside them, so a test such
     * as value >= POSTURE_DEFAULT separates it from the rest.
     */
    public static final int POSTURE_DEFAULT = 0;
    public static final int POSTURE_CROUCH = 1;
    public static final int POSTURE_CROOKED_HEAD = 2;
    public static final int POSTURE_LATERAL_FACE = 3;
    public static final int POSTURE_SHOULDER_SLANTED = 4;
    public static final int POSTURE_PARTY_TABLE = 5;

    public static final int POSTURE_AFIELD = -1;
    public static final String DEVICE_ID = "deviceId";
    public static final String EXPIRE_TIME = "expireTime";
    public static final String MODIFY_GROUP_ONLY_SELECTED = "modify_group_only_selected";
    public static final String SET_TIME_IS_BATCH_EDIT = "set_time_is_batch_edit";

    public static final String EXTRA_REQUEST = "extra_request";
    public static final String INTENT_ACCOUNT_NICK_NAME = "intent_account_nick_name";

    /**
     * The route path is unencoded here. MAGICHOME_SCHEME and MAGICHOME_SCHEME_MAGICHOME carry the
     * same path percent-encoded, with %2F for each slash.
     */
    public static final String AI_SPACE_URL = "hihonor://com.hihonor.magichome/deep_link?page_type=native&route_path=/home/family/space";
    public static final String EXTRA_FIRST_SET_CONTRACT = "extra_first_set_contract";
    /**
     * Twelve strategy names joined by |, each equal to one STRATEGY_* constant. String.split takes
     * a regex in which a bare | matches the empty string, so splitting needs the Java literal
     * "\\|".
     */
    public static final String DEFAULT_STRATEGY_TYPE = "availableDuration|sleepTimes|appLimit|blackUrls|switch|geoFence|noOperation|restReminder|antiScam|locationAlert|sightProtect|contentControl";
    public static final String IS_NEED_SHOW_AGE_GROUP = "isNeedShowAgeGroup";
    public static final String IS_NEED_SHOW_CURRENT_BEHAVIOR = "isNeedShowCurrentBehavior";
    public static final String CURRENT_TAB_POSITION = "currentTabPosition";
    public static final String TARGET_POSTION = "targetPosition";
    public static final int SPAN_COUNT = 4;
    /**
     * Non-final, so any code can replace it at run time and later readers see the new value. It
     * differs from MAGICHOME_SCHEME only in the command parameter, 1102 against 1101.
     */
    public static String MAGICHOME_SCHEME_MAGICHOME = "hihonor://com.hihonor.magichome/remote?page_type=native&route_path=%2Fhome%2Ffamily%2Fspace&command=1102";

    public static final String MAGICHOME_PUSH_MESSAGE_TYPE = "PARENT_CONTROL_INFO";

    public static final String GROUP_DISBAND_PUSH_MESSAGE_TYPE = "GROUP_DISBAND";

    public static final String PUSH_COMMAND_KEY = "PUSH_COMMAND_KEY";

    /**
     * Push command types 1 and 2 mark send and receive; PUSH_COMMAND_ADD at 100 does not overlap
     * either.
     */
    public static final int PUSH_COMMAND_TYPE_SEND = 1;

    public static final int PUSH_COMMAND_TYPE_RECEIVE = 2;

    public static final int PUSH_COMMAND_ADD = 100;

    public static final String EXPORT_DATA_DEVICES = "devices";

    public static final String SYSTEM_UPDATE_PACKAGE = "com.hihonor.ouc";
    /**
     * Same text as the platform's Settings.ACTION_SYSTEM_UPDATE_SETTINGS, with
     * SYSTEM_UPDATE_PACKAGE kept beside it.
     */
    public static final String SYSTEM_UPDATE_ACTION = "android.settings.SYSTEM_UPDATE_SETTINGS";
    public static final String APP_PKG_NAME = "com.hihonor.parentcontrol.parent";
    /**
     * Written as package:style/name, a fully qualified name that Resources.getIdentifier accepts
     * without separate type or package arguments.
     */
    public static final String DEF_DIALOG_THEME = "androidhnext:style/Theme.Magic.Dialog.Alert";
    /**
     * PKG_HIMOVIE_LOCAL is PKG_HIMOVIE with a "local." prefix, so an exact package comparison
     * against one never matches the other.
     */
    public static final String PKG_HIMOVIE = "com.huawei.himovie";
    public static final String PKG_HIMOVIE_LOCAL = "local.com.huawei.himovie";
    public static final String ALARM_RULE_ID = "alarmRuleId";
    /**
     * FAMILY_ID is "family_id" while EXPORT_DATA_FAMILYID is "familyId", so data written under one
     * key is not found under the other.
     */
    public static final String FAMILY_ID = "family_id";

    public static final String NSP_SVC = "nsp_svc";

    /**
     * Appended to a base name: "guide" + PARENT_HELPER_IMG_SUFFIX gives "guide_xxl.webp".
     */
    public static final String PARENT_HELPER_IMG_SUFFIX = "_xxl.webp";

    /**
     * Non-final like the migration keys below, so any class can replace its text at run time.
     */
    public static String MAGICHOME_MATE_KEY = "support_parent_data_migration";
    /**
     * Declared in the order zero, two, one. They are Strings, so Integer.parseInt(NUMBER_TWO) is
     * needed to get the int 2.
     */
    public static final String NUMBER_ZERO = "0";
    public static final String NUMBER_TWO = "2";
    public static final String NUMBER_ONE = "1";
    public static final String MESSAGE_DATA = "data";
    /**
     * Response codes 0 to 8 are consecutive, but RSP_OVERSEA_ACCOUNT at 20160 stands apart, so a
     * check like code <= RSP_BIND_SAME_ACCOUNT excludes it.
     */
    public static final int RSP_SUCCESS = 0;
    public static final int RSP_FAILED = 1;
    public static final int RSP_NULL_PUSH_TOKEN = 2;
    public static final int RSP_NULL_DATA = 3;
    public static final int  RSP_NET_NOT_CONNECTED = 4;
    public static final int  RSP_NULL_USER_ID = 5;
    public static final int  RSP_NULL_ACCOUNT_INFO = 6;
    public static final int  RSP_USR_ID_NULL = 7;
    public static final int  RSP_BIND_SAME_ACCOUNT = 8;
    public static final int  RSP_OVERSEA_ACCOUNT = 20160;

    /**
     * A test such as type == USERTYPE_CHILD is false for the old-version child value -1, so that
     * case needs its own check.
     */
    public static final int USERTYPE_OLDMAN = 0;
    public static final int USERTYPE_CHILD = 1;
    public static final int USERTYPE_OLDVERSION_CHILD = -1;

    /**
     * CHILD_APP_PKG_NAME is a prefix of PARENT_PACKAGE's text, so startsWith(CHILD_APP_PKG_NAME)
     * is true for both; only equals tells them apart.
     */
    public static final String CHILD_APP_PKG_NAME = "com.hihonor.parentcontrol";
    public static final String LAUNCHER_APP_PKG_NAME = "com.hihonor.android.launcher";
    public static final String HIBOARD_APP_PKG_NAME = "com.hihonor.hiboard";

    public static final String APP_ICON = "appIcon";

    public static final String USER_PLACE_NAME = "userPlaceName";

    /**
     * Request codes 2 to 10 are each used once across the REQUEST_CODE_* fields, so a returning
     * result can be matched by value alone.
     */
    public static final int REQUEST_CODE_TO_SET_TIME_LIMIT = 2;

    /**
     * 修改分组（管控应用列表页跳APP批量设置页）
     */
    public static final int REQUEST_CODE_TO_APP_BATCH_SETTINGS = 3;

    /**
     * 修改分组（APP批量设置页跳批量设置页）
     */
    public static final int REQUEST_CODE_TO_MODIFY_BATCH_SETTINGS = 4;

    public static final int REQUEST_CODE_TO_SET_GEOFENCE_ACTIVITY = 5;
    public static final int REQUEST_CODE_TO_EDIT_GEOFENCE_ACTIVITY = 6;
    public static final int REQUEST_CODE_TO_SAME_FAMILY_MERGER_ACTIVITY = 7;

    /**
     * 去调规则时间段页面
     */
    public static final int REQUEST_CODE_TO_RULE_TIME_ACTIVITY = 8;

    /**
     * 去设置关闭时间段页面
     */
    public static final int REQUEST_CODE_TO_DEACTIVATION_TIME_DETAIL_ACTIVITY = 9;

    /**
     *  设置临时时长
     */
    public static final int REQUEST_CODE_TO_SET_TEMP_TIME_LIMIT = 10;

    /**
     * ALARM_SET_NEXT ("alarm.setNext") begins with ALARM_SET's text, so a startsWith test on
     * ALARM_SET matches both actions; use equals to separate them.
     */
    public static final String ALARM_SET = "alarm.set";
    public static final String ALARM_SET_NEXT = "alarm.setNext";
    public static final String ALARM_DEL = "alarm.delete";
    /**
     * A fully qualified class name held as a String. Nothing links it to the class, so renaming or
     * moving that class means editing this text by hand.
     */
    public static final String ALARM_RECEIVER = "com.hihonor.parentcontrol.parent.receiver.AlarmReceiver";

    /**
     * Non-final with no initial value in its declaration, so it holds null until some code assigns
     * it.
     */
    public static String AUTHORITY;
    /**
     * Prefix for content URIs; joined with AUTHORITY and a trailing slash, it forms BASE_PATH.
     */
    public static final String SCHEME = "content://";
    /**
     * AUTHORITY_MAGIC_HOME is AUTHORITY_PARENT_CONTROL's text plus ".bind", so the two are
     * distinct authorities even though one is a prefix of the other.
     */
    public static final String AUTHORITY_MAGIC_HOME = "com.hihonor.parentcontrol.parent.bind";
    public static final String AUTHORITY_PARENT_CONTROL = "com.hihonor.parentcontrol.parent";
    /**
     * Built once, at class initialization, from whatever AUTHORITY holds at that moment; later
     * assignments to AUTHORITY do not rebuild it. Being non-final, it can also be reassigned
     * directly.
     */
    public static String BASE_PATH = SCHEME + AUTHORITY + "/";
    public static final String TMS_HTTP_PARAMS = "/agreementservice/user";

    public static final String USER_ID = "userId";
    public static final String DURATION = "duration";

    /**
     * Matches the blackUrls entry in DEFAULT_STRATEGY_TYPE, while STRATEGY_LOCK_CONFIG has no
     * entry in that list.
     */
    public static final String STRATEGY_BLACK_URLS = "blackUrls";
    public static final String STRATEGY_LOCK_CONFIG = "lockConfig";

    public static final String KEY_CURRENT_LOGIN_USER_ID = "current_login_user_id";
    public static final String ACTION_BROWSER_BLACKLIST = "hihonor.intent.action.CHILDMODE_BROWSER_BLACKLIST";
    public static final String UPDATE_MARKET_HN = "com.hihonor.appmarket";
    public static final String UPDATE_MARKET_HW = "com.huawei.appmarket";

    public static final String ALARM_ACTION_LOCATION_ALERT = "receiver.AlarmReceiver.action_location_alert";
    public static final long TIMEOUT = 13;
    public static final String SERVICE_ACTION_STOP_ALERT = "service.LocationAlertService.action_stop_alert";
    /**
     * The L suffix makes 60 * 1000L long arithmetic, giving 60000 ms, one minute;
     * REQUEST_STATE_TIME_OUT_MILLIS is 1000 ms.
     */
    public static final long REQUEST_LOCATION_TIME_OUT_MILLIS = 60 * 1000L;
    public static final long REQUEST_STATE_TIME_OUT_MILLIS = 1000L;

    public static final String PREVENT_FRAUD_PHONE_NUMBER = "phoneNumber";
    public static final String PREVENT_FRAUD_APP_NAME = "appName";
    public static final String PREVENT_FRAUD_TYPE = "type";
    public static final String ADDRESS = "address";
    public static final String COMMA_SP = ", ";
    public static final String USER_NAME = "userName";

    /**
     * 显示通知暂停管控弹窗次数
     */
    public static String KEY_SHOW_NOTIFICATION_DIALOG_COUNT = "KEY_SHOW_NOTIFICATION_DIALOG_COUNT";
    /**
     * Cap paired with KEY_SHOW_NOTIFICATION_DIALOG_COUNT: counts 0, 1 and 2 are below it, and 3
     * reaches it.
     */
    public static final int SHOW_NOTIFICATION_DIALOG_COUNT_MAX = 3;
    /**
     * Non-final, so its key text can change at run time; readers and writers reach the same entry
     * only while they use the same current value.
     */
    public static String KEY_LAST_TIME = "KEY_LAST_TIME";
    public static final String APP_CONTENT_RELATION_FLAG = "appContentRelation";

    /**
     * The webview and content rating switches share a three-state code: "1" on, "0" off and "-1"
     * default, which keeps an unset state distinct from off.
     */
    public static final String WEBVIEW_SWITCH_FLAG = "webViewSwitch";
    public static final String APP_CONTENT_RATING_SWITCH_ON_VALUE = "1";
    public static final String APP_CONTENT_RATING_SWITCH_OFF_VALUE = "0";
    public static final String WEBVIEW_SWITCH_ON_VALUE = "1";
    public static final String WEBVIEW_SWITCH_OFF_VALUE = "0";
    public static final String WEBVIEW_SWITCH_DEFAULT_VALUE = "-1";
    /**
     * Compared as text, "18" sorts before "6", so these ratings must be parsed to int before
     * ordering.
     */
    public static final String VIDEO_CHILD_RATING = "0";
    public static final String VIDEO_YOUTH_RATING = "6";
    public static final String VIDEO_ADULT_RATING = "18";
    public static final String RATING_VIDEO_FLAG = "video";
    public static final String RATING_INSTALL_FLAG = "install";
    public static final String RATING_MUSIC_READER_FLAG = "musicAndReader";
    public static final String RATING_MARKET_FLAG = "market";
    /**
     * Each market rating equals CHINA_COUNTRY_CODE plus its suffix below: "CN" +
     * MARKET_TWELVE_RATING_SUFFIX ("|3|8") gives "CN|3|8". The middle field counts 0 to 5 from ALL
     * to EIGHTEEN.
     */
    public static final String MARKET_ALL_RATING = "CN|0|8";
    public static final String MARKET_THREE_RATING = "CN|1|8";
    public static final String MARKET_SEVEN_RATING = "CN|2|8";
    public static final String MARKET_TWELVE_RATING = "CN|3|8";
    public static final String MARKET_SIXTEEN_RATING = "CN|4|8";
    public static final String MARKET_EIGHTEEN_RATING = "CN|5|8";
    public static final String APP_NO_RATING = "0";

    /**
     *  以后修改请注意
     */
    public static final String MARKET_DEFAULT_RATING = "-1";
    /**
     * The suffixes let any country code take the same shape, code + "|0|8"; like
     * DEFAULT_STRATEGY_TYPE, these strings need "\\|" when split with String.split.
     */
    public static final String MARKET_ALL_RATING_SUFFIX = "|0|8";
    public static final String MARKET_THREE_RATING_SUFFIX = "|1|8";
    public static final String MARKET_SEVEN_RATING_SUFFIX = "|2|8";
    public static final String MARKET_TWELVE_RATING_SUFFIX = "|3|8";
    public static final String MARKET_SIXTEEN_RATING_SUFFIX = "|4|8";
    public static final String MARKET_EIGHTEEN_RATING_SUFFIX = "|5|8";

    /**
     * The same "-1" as MARKET_DEFAULT_RATING and WEBVIEW_SWITCH_DEFAULT_VALUE; no CN|n|8 market
     * value equals it, so a default never collides with a real rating.
     */
    public static final String APP_CONTENT_RATING_SWITCH_DEFAULT_VALUE = "-1";

    public static final int AGR_TYPE_PRIVACY_STATEMENT = 10044;

    /**
     * -1 is also MINUS_NUM, CURRENT_SHELECT_USER_INDEX_VALUE_INVALID and
     * INVALID_TOTAL_LEFT_TIME_VALUE; list indexes start at 0, so -1 cannot be a real index.
     */
    public static final int MAIN_GUIDE_CHOOSE_NOT_CHOOSE = -1;

    /**
     * 待家长同意剩余时间
     */
    public static final String SHARED_PREF_WAIT_AGREE_LEFT_TIME = "wait_agree_left_time";

    /**
     * 中国：CN
     */
    public static final String CHINA_COUNTRY_CODE = "CN";

    public static final String SHARED_REMOTE_LOCK_TIME_PICKER_KEY = "remote_lock_time_picker";

    public static final String SHARED_PREF_REMOTE_LOCKED_KEY = "remote_locked_key";
    /**
     * 远程锁定时处于执行中/已执行
     */
    public static final String SHARED_REMOTE_LOCK_RUNNING_STATUS_KEY = "remote_lock_running_status";
    /**
     * 远程锁定启动时长
     */
    public static final String SHARED_REMOTE_LOCK_DURING_KEY = "remote_lock_during";
    /**
     * 远程锁定操作结束时间
     */
    public static final String SHARED_REMOTE_LOCK_CURRENT_TIME_KEY = "remote_lock_current_time";

    /**
     * 切换账号成功跳回原账号
     */
    public static final int SWITCH_ACCOUNT_CODE = 102;
    /**
     * 101 is also ACTION_OPEN_APP and ANTI_FRAUD_COMMAND, so the number alone does not distinguish
     * them.
     */
    public static final int REQUSET_START_MIGRATION_HOMEMAGIC = 101;
    public static final int IM_MIGRATE_SOURCE = 3;
    public static final String STUDENT_DATA = "student_data";

    public static final String STUDENT_COMMAND = "student_command";

    public static final String STUDENT_PORTRAIT = "student_portrait";

    public static final String KEY_SUPPORT_WHITE_LIST = "key_support_white_list";
    /**
     * The three migration keys are non-final, so any class can reassign them, and entries stored
     * under the old text are not found under new text.
     */
    public static String KEY_MIGRATION_REMIND = "migration_remind";
    public static String KEY_MIGRATION_REMIND_TIME = "migration_remind_time";
    public static String KEY_MIGRATION_COMPLETE = "migration_complete";

    /**
     * 平台引导页
     */
    public static String MAGICHOME_SCHEME = "hihonor://com.hihonor.magichome/remote?page_type=native&route_path=%2Fhome%2Ffamily%2Fspace&command=1101";

    /**
     * 8 here and BIND_NUMBER_MAX's 2 are separate limits, so raising one leaves the other
     * unchanged.
     */
    public static final int MAX_BIND_ACCOUNT_NUM = 8;

    public static final String STUDENT_QR_INFO = "student_qr_Info";

    /**
     * These 2000xx codes are listed out of numeric order: 200003, 200004, 200005, 200006 and
     * 200008. RESULT_CODE_ICON_EMPTY and RESULT_CODE_MSG_PROCESSED add 200012 and 200014.
     */
    public static final int ERR_CODE_EMPTY_RELATION = 200005;
    public static final int ERR_CODE_REFUSE_BIND = 200006;
    public static final int ERR_CODE_REFUSE_BIND_DEVICE = 200008;
    public static final int ERR_CODE_RELATION_FULL = 200004;
    public static final int ERR_CODE_RELATION_EXISTED = 200003;

    /**
     * 年级标记:7 - 9年级
     */
    public static final int JUNIOR_MIN_GRADE_INDEX = 7;

    /**
     * 年级标记:10 -12年级
     */
    public static final int SENIOR_MIN_GRADE_INDEX = 10;

    /**
     * 年级标记:1-6年级
     */
    public static final int PRIMARY_MIN_GRADE_INDEX = 1;

    /**
     * 年级标记: 0学前班
     */
    public static final int GRADE_PRE_SCHOOL_NUMBER = 0;

    public static final int INVALID_TOTAL_LEFT_TIME_VALUE = -1;

    /**
     * 对比版本大小结果,返回结果表示V1版本比V2大
     */
    public static final int VERSION_COMPARE_V1_BIG_V2 = 1;

    /**
     * 旧版本家长控制,在更新代码中， 之前版本没有更新数据使用的版本号
     */
    public static final String OLD_PARENT_CONTROL_VERSION = "default";

    public static final String SCREEN_SWITCH_STATUS = "screenSwitchStatus";

    /**
     * DIMENSION_APP_USAGE's text is a prefix of the track, extra and track-extend names, so
     * startsWith(DIMENSION_APP_USAGE) matches four dimensions.
     */
    public static final String DIMENSION_PHONE_USAGE = "phoneUsage";
    public static final String DIMENSION_APP_USAGE = "appUsage";
    public static final String DIMENSION_APP_USAGE_TRACK = "appUsageTrack";
    public static final String DIMENSION_APP_USAGE_EXTRA = "appUsageExtra";
    public static final String DIMENSION_APP_USAGE_TRACK_EXTEND = "appUsageTrackExtend";
    public static final String DIMENSION_SIGHT_PROTECT = "sightProtect";
    public static final String DIMENSION_SIGHT_POSTURE_INFO = "sightPostureImInfo";

    /**
     * 20 * 1000 = 20000, twice REFRESH_DURATION_MAX (10000).
     */
    public static final int REFRESH_ANIM_DURATION_MAX = 20 * 1000;

    /**
     * 关闭家长控制返回键指令
     */
    public static final int ACTION_CLOSE_PARENTCONTROL = 8;

    /**
     * 选择用户认证成功后的返回键指令
     */
    public static final int ACTION_SWITCH_TO_ME = 7;

    public static final int ACTION_CHANGE_QUESTION = 4;

    /**
     * 修改密码
     */
    public static final int ACTION_MOTIFY_PWD = 3;

    /**
     * 匹配密码
     */
    public static final int ACTION_MATCH_PWD = 1;

    /**
     * 密码不匹配
     */
    public static final int ACTION_DISMATCH_PWD_MORE = 2;
    /**
     * 发现密码
     */
    public static final int ACTION_FIND_PWD = 6;

    /**
     * 5 and 9 to 12 fill the gaps between the commented codes above, so 1 to 12 are each taken
     * exactly once.
     */
    public static final int ACTION_SET_PARENT_ACCOUNT = 5;
    public static final int ACTION_CANCEL_MIIGRATE_BINDING = 9;
    public static final int ACTION_LOGIN_EDU_ACCOUNT = 10;
    public static final int ACTION_DELETE_EDU_ACCOUNT = 11;
    public static final int ACTION_EDU_ACCOUNT_OCCUPIED = 12;

    /**
     * 17 to 19 continue after account codes 13 to 16, which are declared near the top of the
     * class.
     */
    public static final int ACTION_SET_QUESTION = 17;
    public static final int ACTION_BIND_PHONE_NUMBER = 18;
    public static final int ACTION_MODIFY_PHONE_NUMBER = 19;

    public static final String APP_TYPE_OTHER = "12345";
    /**
     * 远程锁定动作: 查询策略
     */
    public static final int REMOTE_LOCK_OPERATION_QUERY_STRATEGY = 0;
    /**
     * 远程锁定动作: 设置锁定策略
     */
    public static final int REMOTE_LOCK_OPERATION_LOCK_STRATEGY = 1;
    /**
     * 远程锁定动作: 设置解锁策略
     */
    public static final int REMOTE_LOCK_OPERATION_UNLOCK_STRATEGY = 2;
    /**
     * 远程锁定动作: 立刻锁定
     */
    public static final int REMOTE_LOCK_OPERATION_CLICK_LOCK = 3;
    /**
     * 远程锁定动作: 立刻解锁
     */
    public static final int REMOTE_LOCK_OPERATION_CLICK_UNLOCK = 4;
    /**
     * 远程锁定 -- 服务器状态: 锁定
     */
    public static final int REMOTE_LOCK_LOCK_STATUS_1 = 1;
    /**
     * 远程锁定 -- 服务器状态: 解锁
     */
    public static final int REMOTE_LOCK_LOCK_STATUS_2 = 2;
    /**
     * 远程锁定 -- 运行状态: 执行中
     */
    public static final int REMOTE_LOCK_RUNNING_STATUS_1 = 1;
    /**
     * 远程锁定 -- 运行状态: 已结束
     */
    public static final int REMOTE_LOCK_RUNNING_STATUS_2 = 2;
    /**
     * BIND_TIME_OUT_MILLIS is 3 * 60 * 1000 = 180000, computed as int and widened to long; that is
     * 180 intervals of BIND_TIME_OUT_INTERVAL_MILLIS.
     */
    public static final long BIND_TIME_OUT_INTERVAL_MILLIS = 1000;
    public static final long BIND_TIME_OUT_MILLIS = 3 * 60 * 1000;
    /**
     * 重试次数:
     */
    public static final int LOCATION_RETRY_COUNT = 3;

    public static final String ACTION_REFRESH_UI = "refresh.ui";

    /**
     * 没有主动应用场景
     */
    public static final String NO_ACTION_NAME = "no_action";

    public static final int NO_ACTION_COMMAND = 103;

    /**
     * APP_TRACK_KEY (2) sits between CONTENT_CONTROL_KEY (1) and REST_REMINDER_KEY (3) in the
     * feature key series.
     */
    public static final int APP_TRACK_KEY = 2;

    public static final String ACTION_KEY_AGREEMENT_TYPE = "action_key_agreement_type";

    /**
     * 进入免责声明页面
     */
    public static final String ACTION_USER_AGREEMENT_ACTIVITY = "hihonor.intent.action.ENTER_USER_AGREEMENT_ACTIVITY";
    /**
     * 打开开源许可
     */
    public static final String ACTION_OPEN_SOURCE_LICENSE_ACTIVITY = "hihonor.intent.action.ENTER_OPEN_SOURCE_LICENSE_ACTIVITY";
    /**
     * 打开隐私声明
     */
    public static final String ACTION_ENTER_PRIVACY_ACTIVITY = "hihonor.intent.action.ENTER_PRIVACY_ACTIVITY";

    public static final String ACTION_ENTER_PARENT_ACCOUNT_LOGIN_ACTIVITY = "hihonor.intent.action.ENTER_PARENT_ACCOUNT_LOGIN_ACTIVITY";

    /**
     * 打开parentControl隐私声明
     */
    public static final String ACTION_ENTER_PARENT_CONTROL_PRIVACY_ACTIVITY =
            "hihonor.intent.action.ENTER_PARENT_CONTROL_PRIVACY_ACTIVITY";

    /**
     * 打开免责声明和儿童个人信息
     */
    public static final String ACTION_OPEN_SIMPLE_AGREEMENT_ACTIVITY =
            "hihonor.intent.action.ENTER_OPEN_SIMPLE_AGREEMENT_ACTIVITY";

    public static final String ACTION_GET_LOCATION_DATA = "com.hihonor.parentcontrol.Action.getLocationData";

    /**
     * Actions 51 to 63 are consecutive; ACTION_OPEN_APP and ACTION_CONNECT_CHANGE then jump to 101
     * and 102, which other constants here also hold.
     */
    public static final int ACTION_AVAILABLE_TIME_OUT = 51;
    public static final int ACTION_INSTALL_APP = 52;
    public static final int ACTION_URL_CHECK_AGREE = 53;
    public static final int ACTION_STRATEGY_CHANGE = 54;
    public static final int ACTION_OPEN_CHILD_MODE = 55;
    public static final int ACTION_DISMATCH_PWD = 56;
    public static final int ACTION_OPEN_APP_FREQ = 57;
    public static final int ACTION_REMOVE_APP = 58;
    public static final int ACTION_APP_INSTALL_CHECK_AGREE = 59;
    public static final int ACTION_APP_DELAY_CHECK_AGREE = 60;
    public static final int ACTION_REST_TIME_CHECK_AGREE = 61;
    public static final int ACTION_LOCK_CONFIG_CHECK_AGREE = 62;
    public static final int ACTION_LOCK_CONFIG_CHANGED = 63;
    public static final int ACTION_OPEN_APP = 101;
    public static final int ACTION_CONNECT_CHANGE = 102;

    public static final String AI_MESSAGE_CENTER_URL = "hihonor://com.hihonor.magichome/push?page_type=native&route_path=/msgcenter/system_detail";

    /**
     * Anti-fraud types 1 to 3 are listed under ANTI_FRAUD_COMMAND (101); ANTI_LOST_COMMAND is 102
     * with its own name string.
     */
    public static final int ANTI_FRAUD_COMMAND = 101;
    public static final String ANTI_FRAUD_NAME = "anti_fraud";
    public static final int ANTI_FRAUD_TYPE_INSTALL_APP = 1;
    public static final int ANTI_FRAUD_TYPE_SEND_SMS = 2;
    public static final int ANTI_FRAUD_TYPE_OUT_CALL = 3;
    public static final int ANTI_LOST_COMMAND = 102;
    public static final String ANTI_LOST_NAME = "anti_lost";

    public static final String APPOINT_CONTRACT_ACTION = "com.hihonor.parentcontrol.parent.appoint";

    public static final int APPTYPE_NOT_SET = -1;
    public static final int APPTYPE_WHITE = 0;
    public static final int APPTYPE_RESTRICTED = 1;
    public static final int APPTYPE_BLACK = 2;

    /**
     * Each response code is 21000 plus ten times the request's offset from 1100, plus 1 to agree
     * or 0 to deny. WEBSITE_ACCESS_REQUEST_TYPE 1104 gives 21000 + 40 + 1 = 21041 and 21040, and
     * the same rule holds for 1101, 1102, 1106 and 1107.
     */
    public static final int APP_DELAY_REQUEST_TYPE = 1101;
    public static final int APP_DELAY_RESPONSE_TYPE_AGREE = 21011;
    public static final int APP_DELAY_RESPONSE_TYPE_DENY = 21010;
    public static final int REST_DELAY_REQUEST_TYPE = 1102;
    public static final int REST_DELAY_RESPONSE_TYPE_AGREE = 21021;
    public static final int REST_DELAY_RESPONSE_TYPE_DENY = 21020;
    public static final int WEBSITE_ACCESS_REQUEST_TYPE = 1104;
    public static final int WEBSITE_ACCESS_AGREE = 21041;
    public static final int WEBSITE_ACCESS_REJECT = 21040;
    public static final int APP_INSTALL_REQUEST_TYPE = 1106;
    public static final int APP_INSTALL_AGREE = 21061;
    public static final int APP_INSTALL_REJECT = 21060;
    public static final int REMOTE_UNLOCK_REQUEST_TYPE = 1107;
    public static final int REMOTE_UNLOCK_RESPONSE_TYPE_AGREE = 21071;
    public static final int REMOTE_UNLOCK_RESPONSE_TYPE_DENY = 21070;

    public static final String APP_HAS_USED_TIME = "app_has_used_time";
    public static final String APP_ID_VALUE = "com.hihonor.parentcontrol.parent";
    /**
     * APP_NAME and PREVENT_FRAUD_APP_NAME both hold "appName", so they address the same field.
     */
    public static final String APP_NAME = "appName";
    public static final String APP_PKG = "appPkg";
    public static final int APP_STATUS_DELAY_USE = 1;

    /**
     * Card positions 0 to 4 and card styles 0 to 3 are separate scales, so CARD_REMOTE_POSITION
     * and CARD_STYLE_TOP are both 1.
     */
    public static final int CARD_USAGE_POSITION = 0;
    public static final int CARD_REMOTE_POSITION = 1;
    public static final int CARD_APP_TRACK_POSITION = 2;
    public static final int CARD_SIGHT_POSITION = 3;
    public static final int CARD_CONCENTRATION_POSITION = 4;
    public static final int CARD_STYLE_SINGLE = 0;
    public static final int CARD_STYLE_TOP = 1;
    public static final int CARD_STYLE_MIDDLE = 2;
    public static final int CARD_STYLE_BOTTOM = 3;

    public static final String COMMAND = "command";
    /**
     * Feature keys run 1 to 6, then jump to 16, 17, 19, 21 and 23 for SIGHT_PROTECT_KEY,
     * CONCENTRATION_KEY, DEV_OPT_PTT, APP_LIMIT and EXTEND_ABILITY. SIGHT_PROTECT_SIT_KEY is 0,
     * outside that series.
     */
    public static final int CONTENT_CONTROL_KEY = 1;
    public static final int REST_REMINDER_KEY = 3;
    public static final int GEO_KEY = 4;
    public static final int USRTYPE_KEY = 5;
    public static final int VERSION_KEY = 6;
    public static final int SIGHT_PROTECT_KEY = 16;
    public static final int SIGHT_PROTECT_SIT_KEY = 0;
    public static final int CONCENTRATION_KEY = 17;
    public static final int DEV_OPT_PTT = 19;
    /**
     * The MDM types and the switch states both use 0 and 1, so a stored number is meaningful only
     * with the field it came from.
     */
    public static final int DEV_OPT_PTT_MDM_TYPE_MULTI_WINDOWS = 0;
    public static final int DEV_OPT_PTT_MDM_TYPE_HOTSPOT = 1;
    public static final int DEV_OPT_PTT_SWITCH_OFF_VALUE = 0;
    public static final int DEV_OPT_PTT_SWITCH_ON_VALUE = 1;

    public static final int CURRENT_SHELECT_USER_INDEX_VALUE_INVALID = -1;
    public static final String DATA_DEFAULT = "--";
    /**
     * Here "0" marks black and "1" white, while APPTYPE_WHITE is 0 and APPTYPE_BLACK is 2, so one
     * encoding cannot be parsed as the other.
     */
    public static final String DB_BLACK_LIST_TABLE_TYPE_BLACK_LIST = "0";
    public static final String DB_BLACK_LIST_TABLE_TYPE_WHITE_LIST = "1";

    public static final String DEVICE_NAME = "deviceName";
    public static final String DEVICE_TYPE = "deviceType";
    /**
     * The int device statuses 1 to 3 have no 0. DEVICE_STATUS_SCREEN_OFF and
     * DEVICE_STATUS_KEYGUARD_LOCKED form a separate, textual set.
     */
    public static final int DEVICE_STATUS_LOCKED = 1;
    public static final int DEVICE_STATUS_REST = 2;
    public static final int DEVICE_STATUS_DEACTIVATED = 3;

    /**
     * ERROR_CODE and EXPORT_DATA_ERROR_CODE share "errorCode", and EXPORT_DATA_BIND_IMID shares
     * "imId" with IM_ID.
     */
    public static final String ERROR_CODE = "errorCode";
    public static final String EXPORT_DATA_APP_VERSION = "app_version";
    public static final String EXPORT_DATA_BINDUSERID = "bindUserId";
    public static final String EXPORT_DATA_BIND_IMID = "imId";
    public static final String EXPORT_DATA_DEVICEMODELID = "deviceModelId";
    public static final String EXPORT_DATA_ERROR_CODE = "errorCode";
    public static final String EXPORT_DATA_ERROR_MESSAGE = "errorMessage";
    public static final String EXPORT_DATA_FAMILYID = "familyId";
    public static final String EXPORT_DATA_LIST = "list";

    /**
     * Both are hours times 3600: 4 * 3600 = 14400 and 6 * 3600 = 21600, the same scale as
     * FIFTY_MINUTES (50 * 60 = 3000).
     */
    public static final int FOUR_HOURS = 14400;
    public static final int SIX_HOURS = 21600;

    public static final String GEOFENCE_ALERT_SWITCH = "geofenceAlertSwitch";
    public static final String GEOFENCE_RULE_ID = "geofence_rule_id";
    public static final int GEOFENCE_SWITCH_CLOSE = 0;
    public static final int GEOFENCE_SWITCH_OPEN = 1;
    public static final String REMIND_EX_TYPE = "geofence_ex_remind";

    public static final int HEALTH_REPORT_DEFAULT_PADDING = 16;
    public static final String IM_ID = "imId";

    public static final String IS_FIRST_DEV_OPT_PTT = "isFirstDevOptPtt";
    public static final String IS_FIRST_QUERY = "isFirstQuery";
    public static final String IS_FIRST_UP_TO_NEW_VERSION = "isFirstUpToNewVersion";

    /**
     * LAT/LNG and LATITUDE/LONGITUDE are two spellings of coordinate keys, and a reader finds a
     * value only under the spelling its writer used.
     */
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static final int LOGIN_CHANNEL_ID = 62000100;
    public static final int MINUS_NUM = -1;

    /**
     * MONDAY_TO_FRIDAY_TOTAL_NUM is 15 = 1 + 2 + 3 + 4 + 5, the sum of days numbered 1 to 5 when
     * SUNDAY is 7.
     */
    public static final int MONDAY_TO_FRIDAY_SIZE = 5;
    public static final int MONDAY_TO_FRIDAY_TOTAL_NUM = 15;
    public static final int MONDAY_TO_SUNDAY_SIZE = 7;
    public static final int SUNDAY = 7;
    public static final String TAG_WEEKEND = "weekend";
    public static final String TAG_WORKDAY = "workday";

    /**
     * OPT_TYPE_BIND and PHONE_TYPE are both 1 but belong to different fields.
     */
    public static final int OPT_TYPE_UNBIND = 0;
    public static final int OPT_TYPE_BIND = 1;
    public static final int PHONE_TYPE = 1;

    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static final String WITHE_BROWSER_PKG = "com.android.browser";

    public static final int REFRESH_DURATION_MAX = 10000;
    public static final String REQUEST = "request";
    public static final String RESULT_CODE = "resultCode";
    public static final int RESULT_CODE_ICON_EMPTY = 200012;
    public static final int RESULT_CODE_MSG_PROCESSED = 200014;
    /**
     * ROLE_PARENT is the String "2", equal by equals to NUMBER_TWO and EVENT_TWO.
     */
    public static final String ROLE_PARENT = "2";

    public static final String SHARED_NOTICE_DETAIL_IS_DEFAULT_VIEW_KEY = "notice_detail_is_default_view_key";
    public static final String SHARED_PREF_CONCENTRATION_REMIND_SWITCH_CACHE = "concentrationRemindSwitchCache";
    public static final String SHARED_PREF_CONCENTRATION_SETTING_NOT_FIRST_ENTER = "concentrationSettingNotFirstEnter";
    public static final String SHARED_PREF_CONCENTRATION_VOICE_SWITCH_CACHE = "concentrationVoiceRemindSwitchCache";
    public static final String SHARED_PREF_FOCUS_LEVEL = "focusLevel";
    /**
     * A prefix joined to an id, e.g. SHARED_PREF_KEY_STD_LATEST_MSG_ID_PREFIX + "42" gives
     * "std_latest_msg_id_42", one key per id.
     */
    public static final String SHARED_PREF_KEY_STD_LATEST_MSG_ID_PREFIX = "std_latest_msg_id_";
    public static final String SHARED_PREF_PRIVACY_AGREE_KEY = "privacy_agreed";
    public static final String SHARED_PREF_REMOTE_LOCKED_TIME_KEY = "remote_locked_time_key";
    public static final String SHARED_REMOTE_LOCK_INVALID_NOTICE_KEY = "remote_lock_invalid_notice_id";
    public static final String SHARED_REMOTE_LOCK_OPERATION_TYPE_KEY = "remote_lock_operation_type";
    public static final String SHARED_REMOTE_LOCK_START_TIME_KEY = "remote_lock_start_time";

    /**
     * "," has no regex meaning, so "a,b".split(STRING_SECTION_SPLITTER) gives a and b. Text joined
     * with COMMA_SP splits on "," into parts that keep a leading space.
     */
    public static final String SLASH_SEP = "/";
    public static final String STRING_SECTION_SPLITTER = ",";

    /**
     * STATE_ON_LINE is 0 and STATE_OFF_LINE is 2; 1 has no constant in this class.
     */
    public static final int STATE_ON_LINE = 0;
    public static final int STATE_OFF_LINE = 2;

    /**
     * This block holds 11 of the 12 names in DEFAULT_STRATEGY_TYPE; blackUrls is declared above as
     * STRATEGY_BLACK_URLS. It adds devOptPtt, which the default list omits.
     */
    public static final String STRATEGY_ANTI_SCAM = "antiScam";
    public static final String STRATEGY_APP_LIMITS = "appLimit";
    public static final String STRATEGY_AVAILABEL_DURATION = "availableDuration";
    public static final String STRATEGY_CONTENT_CONTROL = "contentControl";
    public static final String STRATEGY_DEV_OPT_PTT = "devOptPtt";
    public static final String STRATEGY_GEO_FENCE = "geoFence";
    public static final String STRATEGY_LOCATION_ALERT = "locationAlert";
    public static final String STRATEGY_NO_OPERATION = "noOperation";
    public static final String STRATEGY_REST_REMINDER = "restReminder";
    public static final String STRATEGY_SIGHT_PROTECT = "sightProtect";
    public static final String STRATEGY_SLEEP_TIMES = "sleepTimes";
    public static final String STRATEGY_SWITCH = "switch";

    public static final int STUDY_CAL = 0;
    public static final int STUDY_DURATION = 1;
    public static final int TASK_SQUARE = 2;

    public static final String SUPPORTGEO_KEY = "support_geo";
    public static final String SUPPORT_CONCENTRATION_KEY = "support_concentration_key";
    public static final String SUPPORT_CONTENT_CONTROL_KEY = "support_content_control";
    public static final String SUPPORT_DEV_OPT_PTT_KEY = "support_dev_opt_ptt";
    public static final String SUPPORT_REMOTE_LOCK_KEY = "support_remote_lock_key";
    public static final String SUPPORT_REST_REMINDER_KEY = "support_rest_reminder";
    public static final String SUPPORT_SIGHT_PROTECT_KEY = "support_sight_protect";

    public static final String TIME_STAMP = "timeStamp";
    public static final String TRACE_ID = "traceId";
    public static final String UPLOAD_LOG_KEY_VALUE = "logUpload";
    public static final String UPLOAD_PACKAGE_NAME = "packageName";
    public static final String USER_TYPE_KEY = "user_type";

    /**
     * The empty private constructor means the class is never instantiated, and every member is
     * reached through the class name.
     */
    private Constants() {}
}
