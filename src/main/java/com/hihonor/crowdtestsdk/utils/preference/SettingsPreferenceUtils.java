/*
 * Reads and writes SDK settings as key-value pairs in Android SharedPreferences, mostly in the
 * store file named by SETTINGS, through static getters and setters that pair a fixed key with a
 * default. Every access resolves the Context through AppContext at call time, so the local helpers
 * do nothing, or return their fallback, while no Context is available. The local helpers open a
 * named store with MODE_MULTI_PROCESS and write with commit, while many accessors pass the Context
 * to overloads inherited from PreferenceBases. Lists are joined into one semicolon-separated
 * string on save and split back on read. The clear methods wipe three separate store files.
 */
package com.hihonor.crowdtestsdk.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.huawei.androidcommon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description SettingsPreferenceUtils
 **/
public class SettingsPreferenceUtils extends PreferenceBases {

    /**
     * 当前用户项目
     */
    public static final String CURRENT_PARENT_FILE = "current_parent_file_ry";
    /**
     * Name of the main store file, used by nearly every accessor below. It also holds the value
     * saved under the CURRENT_PARENT_FILE key, so clearing this file drops that value too.
     */
    public static final String SETTINGS = "settings_ry";
    /**
     * Store file that, in this class, is touched only by clearSettingProjectSharedData. No getter
     * or setter here writes to it.
     */
    public static final String SETTINGS_PROJECT = "settings_project_ry";
    /**
     * 日志开关状态
     */
    public final static String SETTINGS_LOG_SWITCH_STATE = "log_switch";

    /**
     * Int key for the user type. getCurrentUserType falls back to 0 when it is unset.
     */
    public final static String INTEGRAL_CURRENT_USER_TYPE = "integral_current_user_type";

    /**
     * 总积分
     */
    public final static String DATA_TOTAL_INTEGRAL = "total_integral";
    /**
     * 积分等级
     */
    public final static String INTEGRAL_LEVEL = "integral_level";
    /**
     * 积分排名总数
     */
    public final static String INTERGER_TOTAL_NUMBER = "interger_total_number";
    /**
     * 是否开启后台日志
     */
    public final static String SETTINGS_DIAG_STATE = "diag_state";
    /**
     * 是否抓取modem日志
     */
    public final static String SETTINGS_INCLUDE_MODEM_STATE = "include_modem";
    /**
     * 默认项目id
     */
    public final static String SETTINGS_DEFAULT_PROJECT_ID = "default_project_id";
    /**
     * 默认项目名称
     */
    public final static String SETTINGS_DEFAULT_PROJECT_NAME = "default_project_name";
    /**
     * 健康模式默认项目id
     */
    public final static String SETTINGS_HEALTH_DEFAULT_PROJECT_ID = "health_default_project_id";
    /**
     * 健康模式默认项目名称
     */
    public final static String SETTINGS_HEALTH_DEFAULT_PROJECT_NAME = "health_default_project_name";
    /**
     * 引导页面显示窗
     */
    public final static String SETTINGS_SHOW_GUIDE = "show_guide";

    /**
     * Used as a whole key by setDefaultVersionName and getDefaultVersionName, so the stored key
     * keeps its leading underscore.
     */
    public final static String SETTINGS_DEFAULT_VERSION_NAME = "_default_version_name";
    /**
     * Used as a suffix, not a whole key. The plugin name is put in front of it, so plugin "camera"
     * gives the key "camera_UPGRADE_VERSION_CODE", one entry per plugin in SETTINGS.
     */
    public final static String SETTINGS_UPGRADE_VERSION_CODE = "_UPGRADE_VERSION_CODE";
    /**
     * Read by both getSettingsUpgradeMode and getUpgradeMode, each with the default "release".
     */
    public final static String SETTINGS_UPGRADE_MODE = "upgrade_mode";
    /**
     * 吐槽引导
     */
    public final static String SETTINGS_SHOW_TUCAO_GUIDE = "show_tucao_guide";
    /**
     * Separate flag from SETTINGS_SHOW_TUCAO_GUIDE. Its getter passes the default true, while the
     * first guide's getter passes no default.
     */
    public final static String SETTINGS_SHOW_TUCAO_GUIDE2 = "show_tucao_guide2";
    /**
     * 是否显示吐槽确认框
     */
    public final static String SETTINGS_SHOW_TUCAO_CONFIRM_DIALOG = "show_tucao_confirm_dialog";
    /**
     * 是否显示modem日志过期的弹窗
     */
    public final static String SETTINGS_SHOW_MODEM_LOG_EXPIRED_DIALOG = "show_modem_log_expired_dialog";
    /**
     * 流量提醒
     */
    public final static String SETTINGS_MOBILE_DATA_LIMIT = "mobile_data_limit";

    //抓取日志开关
    public static final String SETTINGS_CALL_NOTIFICATION = "call_notification_new";
    public static final String SETTINGS_GPS_NOTIFICATION = "gps_notification_new";
    /**
     * Boolean flag whose getter passes no explicit default, unlike the call and GPS flags, which
     * default to false.
     */
    public static final String SETTINGS_TCPDUMP_STATE = "tcpdump_state";
    /**
     * The remote and BetaClub notification getters both default to true when nothing has been
     * saved.
     */
    public final static String SETTINGS_REMOTE_NOTIFICATION = "remote_notification";
    public final static String SETTINGS_BETACLUB_NOTIFICATION = "betaclub_notification";

    //抓取日志配置参数
    public static final String SETTINGS_TCPDUMP_SIZE = "tcpdump_size";
    /**
     * Capture parameters are stored as strings, not ints, so callers must parse them. Their
     * getters supply string defaults such as "10" and "4".
     */
    public static final String SETTINGS_TCPDUMP_NUM = "tcpdump_num";
    public static final String SETTINGS_TCPDUMP_LENGTH = "tcpdump_length";
    public static final String SETTINGS_LOGCAT_SIZE = "logcat_size";
    public static final String SETTINGS_LOGCAT_NUM = "logcat_num";
    /**
     * Modem size, total size and count default to "100", "512" and "10" in their getters.
     */
    public final static String SETTINGS_MODEM_SIZE = "modem_size";
    public final static String SETTINGS_MODEM_TOTAL_SIZE = "modem_total_size";
    public final static String SETTINGS_MODEM_NUM = "modem_num";
    public static final String SETTINGS_HISI_MODEM_MODE = "hisi_modem_mode";
    /**
     * The getter and setter for this value, and those for the WCN value, use the literal strings
     * "modem_dump_config" and "wcn_dump_config" rather than these constants. Changing a constant
     * without the matching literals would split reads and writes across two keys.
     */
    public static final String SETTINGS_MODEM_DUMP_CONFIG = "modem_dump_config";
    public static final String SETTINGS_WCN_DUMP_CONFIG = "wcn_dump_config";

    /**
     * 产品类别
     */
    public final static String SETTINGS_PRODUCT_CATEGORY_INT = "ProductCategoryInt";
    /**
     * smart router
     */
    public final static String SETTINGS_SMART_HOME_ROUTER_BRAND = "smart_home_router_brand";
    /**
     * The brand is stored as a string and its index as an int, both in SETTINGS, through the local
     * helpers.
     */
    public final static String SETTINGS_SMART_HOME_ROUTER_BRAND_INDEX = "smart_home_router_brand_index";
    //sprd客机抓取modem参数
    public static final String SETTINGS_SPRD_DUMP_TYPE = "sprd_dump_type";
    public static final String SETTINGS_SPRD_MODEM_CONFIG_FILE = "sprd_modem_config_file";
    public static final String SETTINGS_QCOM_MODEM_CONFIG_FILE = "qcom_modem_config_file";

    /**
     * Written by setFeedbackServiceAlive through saveBooleanValue into the app's default
     * SharedPreferences, not into SETTINGS. A SETTINGS reader therefore sees a different entry,
     * and clearAllSharedData does not reset it.
     */
    public static final String SETTINGS_IS_FEEDBACK_SERVICE_ALIVE = "feedback_service_alive";

    /**
     * 最后一次成功拉起断点续传的时间
     */
    public static final String SETTINGS_LAST_RESUME_UPLOAD_TIME = "last_resume_upload_time";

    /**
     * The key starts with a space. Lookups must use this constant, because
     * "login_information_part2" without the space is a different key.
     */
    public static final String LOGIN_INFORMATION_PART2 = " login_information_part2";

    /**
     * clearAllSharedData
     *
     * @param context context
     */
    public static void clearAllSharedData(Context context) {
        // Clears three store files in turn: SETTINGS first, then the parent-file store, then the
        // project store. The default SharedPreferences written by saveBooleanValue are not
        // cleared.
        clearProductSettingsSharedData(context);
        clearParentFileSharedData(context);
        clearSettingProjectSharedData(context);
    }

    /**
     * clearParentFileSharedData
     *
     * @param context context
     */
    public static void clearParentFileSharedData(Context context) {
        // Opens the file named "current_parent_file_ry". This is a separate file from the SETTINGS
        // entry with the same key, which setCurrentParentFile writes and which is cleared by
        // clearProductSettingsSharedData instead.
        SharedPreferences sp = context.getSharedPreferences(CURRENT_PARENT_FILE, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }
        // clear followed by commit empties the file synchronously. The boolean result of commit is
        // ignored, so a failed write goes unreported.
        sp.edit().clear().commit();
    }

    /**
     * clearProductSettingsSharedData
     *
     * @param context context
     */
    public static void clearProductSettingsSharedData(Context context) {
        // Wipes every key in SETTINGS, including the current parent file, login, score and capture
        // values.
        SharedPreferences sp = context.getSharedPreferences(SETTINGS, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }
        sp.edit().clear().commit();
    }

    /**
     * clearSettingProjectSharedData
     *
     * @param context context
     */
    public static void clearSettingProjectSharedData(Context context) {
        // Same pattern as the other two clear methods, applied to the project store.
        SharedPreferences sp = context.getSharedPreferences(SETTINGS_PROJECT, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }
        sp.edit().clear().commit();
    }

    /**
     * Single source of the Context for every method here. A null from AppContext turns the local
     * helpers into no-ops that return their fallback.
     */
    public static Context getContext() {
        // Fetched on each call instead of being cached, so a Context registered after class load
        // is picked up.
        return AppContext.getContext();
    }

    /**
     * getCurrentParentFile
     *
     * @return String
     */
    public static String getCurrentParentFile() {
        // Uses the local two-argument overload, so the result is null when the key is absent or no
        // Context exists.
        return getPrefStringValue(SETTINGS, CURRENT_PARENT_FILE);
    }

    /**
     * getCurrentUserType
     *
     * @return int
     */
    public static int getCurrentUserType() {
        // Goes through the inherited Context overload with default 0.
        return getPrefIntValue(getContext(), SETTINGS, INTEGRAL_CURRENT_USER_TYPE, 0);
    }

    /**
     * getDefaultVersionName
     *
     * @return String
     */
    public static String getDefaultVersionName() {
        return getPrefStringValue(SETTINGS, SETTINGS_DEFAULT_VERSION_NAME);
    }

    /**
     * getIntegralLevel
     *
     * @return String
     */
    public static String getIntegralLevel() {
        // The level is kept as a string, with "1" as the fallback.
        return getPrefStringValue(getContext(), SETTINGS, INTEGRAL_LEVEL, "1");
    }

    /**
     * getLatestPluginVersionCode
     *
     * @param pluginName pluginName
     * @return int
     */
    public static int getLatestPluginVersionCode(String pluginName) {
        // -1 means no code is recorded for this plugin, which keeps it apart from a stored 0.
        // Example: setLatestPluginVersionCode("camera", 12) and then this call with "camera" both
        // use the key "camera_UPGRADE_VERSION_CODE" and return 12.
        return getPrefIntValue(SETTINGS, pluginName + SETTINGS_UPGRADE_VERSION_CODE, -1);
    }

    /**
     * getLoginInformationPart2
     *
     * @return String
     */
    public static String getLoginInformationPart2() {
        // The lookup key includes the leading space from LOGIN_INFORMATION_PART2. The fixed string
        // is returned when the key is unset.
        return getPrefStringValue(getContext(), SETTINGS, LOGIN_INFORMATION_PART2, "BeTaClUb");
    }

    /**
     * getPrefIntValue
     *
     * @param prefName prefName
     * @param key      key
     * @return int
     */
    public static int getPrefIntValue(String prefName, String key) {
        // Returns 0 without a Context. This is the same value as an absent key, so callers cannot
        // tell the two apart.
        if (getContext() == null) {
            return 0;
        }
        // MODE_MULTI_PROCESS asks the platform to reload the file if another process changed it,
        // so values written elsewhere can be seen when the store is reopened.
        SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return 0;
        }
        // getInt throws ClassCastException if the key holds a value of another type, for example a
        // string written under the same name.
        return sp.getInt(key, 0);
    }

    /**
     * getPrefStringListValue
     *
     * @param prefName prefName
     * @param key      key
     * @return List
     */
    public static List<String> getPrefStringListValue(String prefName, String key) {
        // This is the only path that returns null. Otherwise the result is always a new list,
        // possibly empty.
        if (getContext() == null) {
            return null;
        }
        SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        String value = "";

        // The empty-string default makes an absent key read back the same as a saved empty list.
        value = sp.getString(key, value);

        L.d("BETACLUB_SDK_ALL", "getStringListValue value : " + value);
        List<String> values = new ArrayList<>();
        // If StringUtils.b accepts the raw value, the empty list is returned and split is skipped.
        if (StringUtils.b(value)) {
            return values;
        }
        try {
            // split takes ";" as a regex and drops trailing empty strings. "a;b;" gives [a, b],
            // while ";b" gives ["", b]. An element that contained ";" when saved comes back as two
            // elements.
            String[] strings = value.split(";");
            for (String str : strings) {
                values.add(str);
            }
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[PreferenceUtils.getStringListValue] split or parse error!", e);
        }
        // Returns a fresh ArrayList built on each call, so callers may change it without affecting
        // the stored string.
        return values;
    }

    /**
     * getPrefStringValue
     *
     * @param prefName     prefName
     * @param key          key
     * @param defaultValue defaultValue
     * @return String
     */
    public static String getPrefStringValue(String prefName, String key, String defaultValue) {
        // Without a Context the caller's defaultValue is returned rather than null.
        if (getContext() == null) {
            return defaultValue;
        }
        SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return defaultValue;
        }
        // getString throws ClassCastException if the key holds a non-string value.
        return sp.getString(key, defaultValue);
    }

    /**
     * getProductCategoryInInt
     *
     * @return int
     */
    public static int getProductCategoryInInt() {
        // Uses the local two-argument int overload, so an unset category reads as 0.
        return getPrefIntValue(SETTINGS, SETTINGS_PRODUCT_CATEGORY_INT);
    }

    /**
     * getRankingTotalNumber
     *
     * @return String
     */
    public static String getRankingTotalNumber() {
        // "--" is the placeholder returned before any ranking total has been saved.
        return getPrefStringValue(getContext(), SETTINGS, INTERGER_TOTAL_NUMBER, "--");
    }

    /**
     * getSettingsBetaClubNotification
     *
     * @return boolean
     */
    public static boolean getSettingsBetaClubNotification() {
        // Defaults to true, so notifications count as enabled until a false value is saved.
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_BETACLUB_NOTIFICATION, true);
    }

    /**
     * getSettingsBooleanValue
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return boolean
     */
    public static boolean getSettingsBooleanValue(String key, boolean defaultValue) {
        // Reads SETTINGS only. Keys written by saveBooleanValue sit in the default store and are
        // not seen here.
        return getPrefBooleanValue(getContext(), SETTINGS, key, defaultValue);
    }

    /**
     * getSettingsCallNotification
     *
     * @return boolean
     */
    public static boolean getSettingsCallNotification() {
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_CALL_NOTIFICATION, false);
    }

    /**
     * getSettingsDefaultProjectID
     *
     * @return String
     */
    public static String getSettingsDefaultProjectID() {
        // Uses the inherited Context overload without a default value.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_DEFAULT_PROJECT_ID);
    }

    /**
     * getSettingsDefaultProjectName
     *
     * @return String
     */
    public static String getSettingsDefaultProjectName() {
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_DEFAULT_PROJECT_NAME);
    }

    /**
     * getSettingsDiagState
     *
     * @return boolean
     */
    public static boolean getSettingsDiagState() {
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_DIAG_STATE, false);
    }

    /**
     * getSettingsGpsNotification
     *
     * @return boolean
     */
    public static boolean getSettingsGpsNotification() {
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_GPS_NOTIFICATION, false);
    }

    /**
     * getSettingsHealthDefaultProjectID
     *
     * @return String
     */
    public static String getSettingsHealthDefaultProjectID() {
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_HEALTH_DEFAULT_PROJECT_ID);
    }

    /**
     * getSettingsHealthDefaultProjectName
     *
     * @return String
     */
    public static String getSettingsHealthDefaultProjectName() {
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_HEALTH_DEFAULT_PROJECT_NAME);
    }

    /**
     * getSettingsHisiModemMode
     *
     * @return int
     */
    public static int getSettingsHisiModemMode() {
        return getPrefIntValue(getContext(), SETTINGS, SETTINGS_HISI_MODEM_MODE, 0);
    }

    /**
     * getSettingsIsIncludeModem
     *
     * @return boolean
     */
    public static boolean getSettingsIsIncludeModem() {

        // No default is passed here, so the result for an unset key depends on the inherited
        // overload.
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_INCLUDE_MODEM_STATE);

    }

    /**
     * getSettingsLogSwitchState
     *
     * @return int
     */
    public static int getSettingsLogSwitchState() {
        // The switch state is an int with default 1.
        return getPrefIntValue(getContext(), SETTINGS, SETTINGS_LOG_SWITCH_STATE, 1);
    }

    /**
     * getSettingsLogcatNum
     *
     * @return String
     */
    public static String getSettingsLogcatNum() {
        // Default count "10", stored as a string.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_LOGCAT_NUM, "10");
    }

    /**
     * getSettingsLogcatSize
     *
     * @return String
     */
    public static String getSettingsLogcatSize() {
        // Default size "4", stored as a string.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_LOGCAT_SIZE, "4");
    }

    /**
     * getSettingsMobileDataLimit
     *
     * @return String
     */
    public static String getSettingsMobileDataLimit() {
        // The default "0MB" carries a unit suffix, so any parser of this value has to handle the
        // "MB" part.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_MOBILE_DATA_LIMIT, "0MB");
    }

    public static String getSettingsModemDumpConfig() {
        // The literal key matches SETTINGS_MODEM_DUMP_CONFIG. The default is "reset".
        return getPrefStringValue(getContext(), SETTINGS, "modem_dump_config", "reset");
    }

    /**
     * getSettingsModemNum
     *
     * @return String
     */
    public static String getSettingsModemNum() {
        // Default "10", stored as a string.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_MODEM_NUM, "10");
    }

    /**
     * getSettingsModemSize
     *
     * @return String
     */
    public static String getSettingsModemSize() {
        // Default "100", stored as a string.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_MODEM_SIZE, "100");
    }

    /**
     * getSettingsModemTotalSize
     *
     * @return String
     */
    public static String getSettingsModemTotalSize() {
        // Default "512", stored as a string.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_MODEM_TOTAL_SIZE, "512");
    }

    /**
     * getSettingsQcomModemConfigFile
     *
     * @return String
     */
    public static String getSettingsQcomModemConfigFile() {
        // The empty-string default stands for "no config file chosen".
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_QCOM_MODEM_CONFIG_FILE, "");
    }

    /**
     * getSettingsRemoteNotification
     *
     * @return boolean
     */
    public static boolean getSettingsRemoteNotification() {
        // Defaults to true when unset.
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_REMOTE_NOTIFICATION, true);
    }

    public static boolean getSettingsShowGuide() {
        // No default is passed, unlike SETTINGS_SHOW_TUCAO_GUIDE2 below.
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_SHOW_GUIDE);
    }

    /**
     * getSettingsShowTucaoConfirmDialog
     *
     * @return boolean
     */
    public static boolean getSettingsShowTucaoConfirmDialog() {
        // Defaults to true, so the dialog shows until a false value is saved.
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_SHOW_TUCAO_CONFIRM_DIALOG, true);
    }

    public static boolean getSettingsShowTucaoGuide() {
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_SHOW_TUCAO_GUIDE);
    }

    public static boolean getSettingsShowTucaoGuide2() {
        // Defaults to true; see the SETTINGS_SHOW_TUCAO_GUIDE2 field.
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_SHOW_TUCAO_GUIDE2, true);
    }

    /**
     * getSettingsSprdDumpType
     *
     * @return String
     */
    public static String getSettingsSprdDumpType() {
        // The empty-string default stands for "no dump type set".
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_SPRD_DUMP_TYPE, "");
    }

    /**
     * getSettingsSprdModemConfigFile
     *
     * @return String
     */
    public static String getSettingsSprdModemConfigFile() {
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_SPRD_MODEM_CONFIG_FILE, "");
    }

    /**
     * getSettingsTcpdumpLength
     *
     * @return String
     */
    public static String getSettingsTcpdumpLength() {
        // Default "200", stored as a string.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_TCPDUMP_LENGTH, "200");
    }

    /**
     * getSettingsTcpdumpNum
     *
     * @return String
     */
    public static String getSettingsTcpdumpNum() {
        // Default "10", stored as a string.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_TCPDUMP_NUM, "10");

    }

    /**
     * getSettingsTcpdumpSize
     *
     * @return String
     */
    public static String getSettingsTcpdumpSize() {
        // Default "4", stored as a string.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_TCPDUMP_SIZE, "4");
    }

    /**
     * getSettingsTcpdumpState
     *
     * @return boolean
     */
    public static boolean getSettingsTcpdumpState() {
        // No default is passed to the inherited overload.
        return getPrefBooleanValue(getContext(), SETTINGS, SETTINGS_TCPDUMP_STATE);
    }

    /**
     * getSettingsUpgradeMode
     *
     * @return String
     */
    public static String getSettingsUpgradeMode() {
        // Same key and default as getUpgradeMode, but read through the inherited Context overload.
        // getUpgradeMode uses the local helper instead.
        return getPrefStringValue(getContext(), SETTINGS, SETTINGS_UPGRADE_MODE, "release");
    }

    /**
     * getSettingsWcnDumpConfig
     *
     * @return String
     */
    public static String getSettingsWcnDumpConfig() {
        // The literal key matches SETTINGS_WCN_DUMP_CONFIG. The default is "reset".
        return getPrefStringValue(getContext(), SETTINGS, "wcn_dump_config", "reset");
    }

    /**
     * getStringListValue
     *
     * @param key key
     * @return List
     */
    public static List<String> getStringListValue(String key) {
        // The list lives in SETTINGS as one semicolon-joined string. Pair this with
        // saveStringListValue.
        return getPrefStringListValue(SETTINGS, key);
    }

    /**
     * getTotalIntegral
     *
     * @return String
     */
    public static String getTotalIntegral() {
        // "--" is the placeholder until a total has been saved.
        return getPrefStringValue(getContext(), SETTINGS, DATA_TOTAL_INTEGRAL, "--");
    }

    /**
     * getUpgradeMode
     *
     * @return String
     */
    public static String getUpgradeMode() {
        // Through the local helper, so "release" is also returned when no Context exists.
        return getPrefStringValue(SETTINGS, SETTINGS_UPGRADE_MODE, "release");
    }

    /**
     * saveBooleanValue
     *
     * @param key   key
     * @param value value
     */
    public static void saveBooleanValue(String key, boolean value) {
        // The write is dropped silently when there is no Context.
        if (getContext() == null) {
            return;
        }
        // getDefaultSharedPreferences opens the app-wide default store, not SETTINGS. Values
        // written here are invisible to getSettingsBooleanValue and survive clearAllSharedData.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // Written synchronously with commit, like the other setters.
        editor.commit();
    }

    /**
     * saveStringListValue
     *
     * @param key    key
     * @param values values
     */
    public static void saveStringListValue(String key, List<String> values) {
        // Joined with ";" by setPrefStringListValue. Elements that contain ";" will not
        // round-trip.
        setPrefStringListValue(SETTINGS, key, values);
    }

    /**
     * setCurrentParentFile
     *
     * @param parentFile parentFile
     */
    public static void setCurrentParentFile(String parentFile) {
        // Writes a key inside SETTINGS, not into the file named CURRENT_PARENT_FILE.
        setPrefStringValue(SETTINGS, CURRENT_PARENT_FILE, parentFile);
    }

    /**
     * setCurrentUserType
     *
     * @param currentUserType currentUserType
     */
    public static void setCurrentUserType(int currentUserType) {
        setPrefIntValue(getContext(), SETTINGS, INTEGRAL_CURRENT_USER_TYPE, currentUserType);
    }

    /**
     * setDefaultVersionName
     *
     * @param versionName versionName
     */
    public static void setDefaultVersionName(String versionName) {
        // Pairs with getDefaultVersionName, which returns null until this has been called.
        setPrefStringValue(SETTINGS, SETTINGS_DEFAULT_VERSION_NAME, versionName);
    }

    /**
     * Stores the flag through saveBooleanValue in the default SharedPreferences, under
     * SETTINGS_IS_FEEDBACK_SERVICE_ALIVE.
     */
    public static void setFeedbackServiceAlive(boolean isFeedbackServiceAlive) {
        saveBooleanValue(SETTINGS_IS_FEEDBACK_SERVICE_ALIVE, isFeedbackServiceAlive);
    }

    /**
     * setIntegralLevel
     *
     * @param levelDefinitions levelDefinitions
     */
    public static void setIntegralLevel(String levelDefinitions) {
        // The level is saved as a string and read back by getIntegralLevel with default "1".
        setPrefStringValue(getContext(), SETTINGS, INTEGRAL_LEVEL, levelDefinitions);
    }

    /**
     * setLatestPluginVersionCode
     *
     * @param pluginName  pluginName
     * @param versionCode versionCode
     */
    public static void setLatestPluginVersionCode(String pluginName, int versionCode) {
        // Builds the same composite key as getLatestPluginVersionCode, so the two stay paired only
        // while both put SETTINGS_UPGRADE_VERSION_CODE after the plugin name.
        setPrefIntValue(SETTINGS, pluginName + SETTINGS_UPGRADE_VERSION_CODE, versionCode);
    }

    /**
     * setPrefIntValue
     *
     * @param prefName prefName
     * @param key      key
     * @param value    value
     */
    public static void setPrefIntValue(String prefName, String key, int value) {
        // Without a Context the value is not stored and no error is raised.
        if (getContext() == null) {
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // commit blocks until the write finishes and its result is ignored.
        editor.commit();
    }

    /**
     * Stores a list as one string under key in the named store. The elements are joined with ";"
     * so that getPrefStringListValue can split them back.
     */
    public static void setPrefStringListValue(String prefName, String key, List<String> values) {
        if (getContext() == null) {
            return;
        }
        // A null list is saved as an empty string, which reads back as an empty list rather than
        // null.
        if (values == null) {
            values = new ArrayList<>();
        }
        StringBuilder sb = new StringBuilder();
        // The separator goes before every element except the first. ["a","b","c"] becomes "a;b;c",
        // ["a"] becomes "a", and a null element is written as the text "null".
        for (int i = 0; i < values.size(); i++) {
            if (i == 0) {
                sb.append(values.get(i));
            } else {
                sb.append(";");
                sb.append(values.get(i));
            }
        }
        SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // Replaces any earlier list under this key in full.
        editor.putString(key, sb.toString());
        editor.commit();
    }

    /**
     * Local string writer. Passing a null value to putString removes the key, so later reads get
     * their default.
     */
    public static void setPrefStringValue(String prefName, String key, String value) {
        if (getContext() == null) {
            return;
        }
        // Opens the named store with MODE_MULTI_PROCESS, like the local readers.
        SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Saved as an int, read back by getProductCategoryInInt with 0 for unset.
     */
    public static void setProductCategoryInInt(int pCInInt) {
        setPrefIntValue(SETTINGS, SETTINGS_PRODUCT_CATEGORY_INT, pCInInt);
    }

    /**
     * Stores the string that getRankingTotalNumber returns in place of "--".
     */
    public static void setRankingTotalNumber(String rankingTotalNumber) {
        setPrefStringValue(getContext(), SETTINGS, INTERGER_TOTAL_NUMBER, rankingTotalNumber);
    }

    public static void setSettingsBetaClubNotification(boolean isbetaClubNotification) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_BETACLUB_NOTIFICATION, isbetaClubNotification);
    }

    /**
     * Pairs with both getSettingsBooleanValue overloads. It writes to SETTINGS, unlike
     * saveBooleanValue.
     */
    public static void setSettingsBooleanValue(String key, boolean value) {
        setPrefBooleanValue(getContext(), SETTINGS, key, value);
    }

    public static void setSettingsCallNotification(boolean isCallNotification) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_CALL_NOTIFICATION, isCallNotification);
    }

    public static void setSettingsDefaultProjectID(String projectID) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_DEFAULT_PROJECT_ID, projectID);
    }

    public static void setSettingsDefaultProjectName(String defaultProjectName) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_DEFAULT_PROJECT_NAME, defaultProjectName);
    }

    /**
     * setSettingsDefaultRouterBrand
     *
     * @param id id
     */
    public static void setSettingsDefaultRouterBrand(String id) {
        // The brand is saved as a string through the local helper.
        setPrefStringValue(SETTINGS, SETTINGS_SMART_HOME_ROUTER_BRAND, id);
    }

    /**
     * setSettingsDefaultRouterBrandIndex
     *
     * @param index index
     */
    public static void setSettingsDefaultRouterBrandIndex(int index) {
        // The index is saved as an int through the local helper.
        setPrefIntValue(SETTINGS, SETTINGS_SMART_HOME_ROUTER_BRAND_INDEX, index);
    }

    public static void setSettingsDiagState(boolean diagState) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_DIAG_STATE, diagState);
    }

    public static void setSettingsGpsNotification(boolean isGpsNotification) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_GPS_NOTIFICATION, isGpsNotification);
    }

    public static void setSettingsHealthDefaultProjectID(String healthDefaultProjectID) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_HEALTH_DEFAULT_PROJECT_ID, healthDefaultProjectID);
    }

    public static void setSettingsHealthDefaultProjectName(String healthDefaultProjectName) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_HEALTH_DEFAULT_PROJECT_NAME, healthDefaultProjectName);
    }

    /**
     * Int value, read back with default 0.
     */
    public static void setSettingsHisiModemMode(int hisiModemMode) {
        setPrefIntValue(getContext(), SETTINGS, SETTINGS_HISI_MODEM_MODE, hisiModemMode);
    }

    public static void setSettingsIsIncludeModem(boolean isIncludeModem) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_INCLUDE_MODEM_STATE, isIncludeModem);
    }

    /**
     * Int value, read back with default 1.
     */
    public static void setSettingsLogSwitchState(int logSwitchState) {
        setPrefIntValue(getContext(), SETTINGS, SETTINGS_LOG_SWITCH_STATE, logSwitchState);
    }

    public static void setSettingsLogcatNum(String logcatNum) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_LOGCAT_NUM, logcatNum);
    }

    public static void setSettingsLogcatSize(String logcatSize) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_LOGCAT_SIZE, logcatSize);
    }

    /**
     * Saved verbatim, so a value such as "0MB" keeps its unit text.
     */
    public static void setSettingsMobileDataLimit(String overLimit) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_MOBILE_DATA_LIMIT, overLimit);
    }

    /**
     * Uses the same literal key as getSettingsModemDumpConfig.
     */
    public static void setSettingsModemDumpConfig(String modemDumpConfig) {
        setPrefStringValue(getContext(), SETTINGS, "modem_dump_config", modemDumpConfig);
    }

    public static void setSettingsModemNum(String modemNum) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_MODEM_NUM, modemNum);
    }

    public static void setSettingsModemSize(String modemSize) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_MODEM_SIZE, modemSize);
    }

    public static void setSettingsModemTotalSize(String modemTotalSize) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_MODEM_TOTAL_SIZE, modemTotalSize);
    }

    public static void setSettingsQcomModemConfigFile(String qcomModemConfigFile) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_QCOM_MODEM_CONFIG_FILE, qcomModemConfigFile);
    }

    public static void setSettingsRemoteNotification(boolean isRemoteNotification) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_REMOTE_NOTIFICATION, isRemoteNotification);
    }

    public static void setSettingsShowGuide(boolean isShowGuide) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_SHOW_GUIDE, isShowGuide);
    }

    /**
     * setSettingsShowTucaoConfirmDialog
     *
     * @param showTucaoConfirmDialog showTucaoConfirmDialog
     */
    public static void setSettingsShowTucaoConfirmDialog(boolean showTucaoConfirmDialog) {
        // Saving false stops the dialog, which otherwise defaults to showing.
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_SHOW_TUCAO_CONFIRM_DIALOG,
                showTucaoConfirmDialog);
    }

    public static void setSettingsShowTucaoGuide(boolean showTucaoGuide) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_SHOW_TUCAO_GUIDE, showTucaoGuide);
    }

    public static void setSettingsShowTucaoGuide2(boolean showTucaoGuide2) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_SHOW_TUCAO_GUIDE2, showTucaoGuide2);
    }

    public static void setSettingsSprdDumpType(String sprdDumpType) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_SPRD_DUMP_TYPE, sprdDumpType);
    }

    public static void setSettingsSprdModemConfigFile(String sprdModemConfigFile) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_SPRD_MODEM_CONFIG_FILE, sprdModemConfigFile);
    }

    /**
     * setSettingsTcpdumpLength
     *
     * @param tcpdumpLength tcpdumpLength
     */
    public static void setSettingsTcpdumpLength(String tcpdumpLength) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_TCPDUMP_LENGTH, tcpdumpLength);
    }

    /**
     * setSettingsTcpdumpNum
     *
     * @param tcpdumpNum tcpdumpNum
     */
    public static void setSettingsTcpdumpNum(String tcpdumpNum) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_TCPDUMP_NUM, tcpdumpNum);
    }

    /**
     * setSettingsTcpdumpSize
     *
     * @param tcpdumpSize tcpdumpSize
     */
    public static void setSettingsTcpdumpSize(String tcpdumpSize) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_TCPDUMP_SIZE, tcpdumpSize);
    }

    /**
     * setSettingsTcpdumpState
     *
     * @param isTcpdump isTcpdump
     */
    public static void setSettingsTcpdumpState(boolean isTcpdump) {
        setPrefBooleanValue(getContext(), SETTINGS, SETTINGS_TCPDUMP_STATE, isTcpdump);
    }

    /**
     * Writes the key that both upgrade-mode getters read.
     */
    public static void setSettingsUpgradeMode(String upgradeMode) {
        setPrefStringValue(getContext(), SETTINGS, SETTINGS_UPGRADE_MODE, upgradeMode);
    }

    public static void setSettingsWcnDumpConfig(String wcnDumpConfig) {
        // Uses the same literal key as getSettingsWcnDumpConfig.
        setPrefStringValue(getContext(), SETTINGS, "wcn_dump_config", wcnDumpConfig);
    }

    /**
     * setTotalIntegral
     *
     * @param totalIntegralDefinitions totalIntegralDefinitions
     */
    public static void setTotalIntegral(String totalIntegralDefinitions) {
        // Stores the string that getTotalIntegral returns in place of "--".
        setPrefStringValue(getContext(), SETTINGS, DATA_TOTAL_INTEGRAL, totalIntegralDefinitions);
    }

    /**
     * getSettingsBooleanValue
     *
     * @param key key
     * @return boolean
     */
    public static boolean getSettingsBooleanValue(String key) {
        // Same as the two-argument overload with false as the fallback.
        return getPrefBooleanValue(getContext(), SETTINGS, key, false);
    }

    /**
     * getPrefIntValue
     *
     * @param prefName     prefName
     * @param key          key
     * @param defaultValue defaultValue
     * @return int
     */
    public static int getPrefIntValue(String prefName, String key, int defaultValue) {
        // The caller's default covers a missing Context, a missing store and an absent key alike.
        if (getContext() == null) {
            return defaultValue;
        }
        SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return defaultValue;
        }
        // getInt returns defaultValue only when the key is absent. A stored value of another type
        // throws instead.
        return sp.getInt(key, defaultValue);
    }

    /**
     * getPrefStringValue
     *
     * @param prefName prefName
     * @param key      key
     * @return String
     */
    public static String getPrefStringValue(String prefName, String key) {
        // Returns null for a missing Context, a missing store or an absent key, so callers must
        // check for null.
        if (getContext() == null) {
            return null;
        }
        SharedPreferences sp = getContext().getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return null;
        }
        return sp.getString(key, null);
    }

}
