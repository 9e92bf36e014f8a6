package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;

/**
 * This class is the collection of SharedPreferences operation(SP:SharedPreferences).
 */
public class SharedPreferencesUtil {
    /**
     * belong to SHARED_PREFERENCES file,indicate whether to display the red dot
     */
    public static final String SHOW_RED_POINT = "isShowRedPoint";

    /**
     * belong to SHARED_PREFERENCES file,indicate whether to display the WX red dot
     */
    public static final String WX_SHOW_RED_POINT = "isWxShowRedPoint";

    /**
     * belong to SHARED_PREFERENCES file,indicate whether to display the Backup red dot
     */
    public static final String SHOW_BACKUP_RED_POINT = "isShowBackupRedPoint";

    /**
     * belong to SHARED_PREFERENCES file,indicate whether the backup is shown for the first time
     */
    public static final String FIRST_SHOW_BACKUP = "isFirstShowBackup";

    public static final String IS_FIRST_OPEN_HOST = "first_open_host";

    public static final String IS_FIRST_OPEN_COMPUTER = "first_open_computer";

    public static final String IS_FIRST_OPEN_GAME = "first_open_game";

    public static final String IS_FIRST_OPEN_SMART_QOS = "first_open_smart_qos";

    /**
     * Get localSharedPreferences the corresponding field is used when assigning the field
     */
    public static final String TYPE_STRING = "sharePreferenceString";

    public static final String TYPE_BOOLEAN = "sharePreferenceBoolean";

    public static final String TYPE_LONG = "sharePreferenceLong";

    public static final String TYPE_INT = "sharePreferenceInt";

    public static final String SUB_ROUTER_SETUP_NOT_SHOW_DATE = "sub_router_setup_not_show_date";

    public static final String IS_FIRST_USE_APP = "first_use_app";
    private static final String CHECK_KEY = "install";
    private static final String CHECK_KEY_TWO = "install_two";
    private static final String TIME_KEY = "installtime";

    private static final String TAG = SharedPreferencesUtil.class.getSimpleName();

    public static final String SHARED_PREFERENCES = "sharedPreferences";

    /**
     * Network not connected notification switch
     */
    public static final String NETWORK_NO_CONNECT_KEY = "network_no_connect_status_key";

    /**
     * Check wifi connected notification switch
     */
    public static final String WIFI_CHECK_STATUS_KEY = "check_wifi_status_key";

    /**
     * Save the notification date that is not prompted when the network does not use popups
     * and the check network connection and switches the network
     */
    public static final String NET_WARN_NOT_SHOW_DATE = "net_warn_not_show_date";
    /**
     * never remind popup
     */
    public static final String NEVER_SHOW_GAME_WARN = "never_show_game_warn";

    /**
     * preferences file name
     */
    private static final String SMART_HOME = "SmartHome";

    private SharedPreferencesUtil() {

    }

    /**
     * getString reads this "SmartHome" file directly. Every other accessor here goes through
     * ProxyCommonUtil, naming SHARED_PREFERENCES as the file and passing a TYPE_* tag.
     */
    private static SharedPreferences getSharedPreferences() {
        return App.getHostContext().getSharedPreferences(SMART_HOME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {

        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return getSharedPreferences().getString(key, "");
    }

    /**
     * Get boolean type data
     *
     * @param key Shared data to get
     * @return Corresponding value data
     */
    public static boolean getBooleanSharedPre(String key) {
        // An empty key yields true. That is the same default the lookup below uses.
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        return getBooleanSharedPre(key, true);
    }

    /**
     * Get long type data
     *
     * @param key Shared data to get
     * @return Corresponding value data
     */
    public static long getLongSharedPre(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }
        return getLongSharedPre(key, 0L);
    }

    /**
     * Get string type data
     *
     * @param key key
     * @return value
     */
    public static String getStringSharedPre(String key, String defaultValue) {
        // A null defaultValue skips the lookup and returns null. A stored empty string falls back
        // to defaultValue, so "" can never be read back as a value.
        if (!TextUtils.isEmpty(key) && defaultValue != null) {
            String value = ProxyCommonUtil.updateSharePreference(key, defaultValue, "get", TYPE_STRING,
                    SHARED_PREFERENCES);
            String resultValue = ProxyCommonUtil.getStringFromJson(value, key);
            defaultValue = TextUtils.isEmpty(resultValue) ? defaultValue : resultValue;
        }
        return defaultValue;
    }

    /**
     * Set string type data is not returned data
     *
     * @param key   key
     * @param value value
     */
    public static void setStringSharedPre(String key, String value) {
        // Empty values are never written, so the only way to clear a string is
        // removeStringSharePre.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            ProxyCommonUtil.updateSharePreference(key, value, "set", TYPE_STRING, SHARED_PREFERENCES);
        }
    }

    /**
     * Remove the string type key
     *
     * @param key key
     */
    public static void removeStringSharePre(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ProxyCommonUtil.updateSharePreference(key, "", "remove", TYPE_STRING,
                SHARED_PREFERENCES);
    }

    /**
     * Get boolean type data
     *
     * @param key          Shared data to get
     * @param defaultValue Corresponding value data
     * @return get value
     */
    public static boolean getBooleanSharedPre(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // The proxy returns a JSON string, and the value is taken from it by key. defaultValue is
        // handed to the proxy and is not applied here.
        String result = ProxyCommonUtil.updateSharePreference(key, defaultValue, "get", TYPE_BOOLEAN,
                SHARED_PREFERENCES);
        return ProxyCommonUtil.getBooleanFromJson(result, key);
    }

    /**
     * Set boolean type data is not returned data
     *
     * @param key   key
     * @param value value
     */
    public static void setBooleanSharedPre(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ProxyCommonUtil.updateSharePreference(key, value, "set", TYPE_BOOLEAN, SHARED_PREFERENCES);
    }

    /**
     * Get long type data
     *
     * @param key          key
     * @param defaultValue value
     * @return get value
     */
    public static long getLongSharedPre(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String result = ProxyCommonUtil.updateSharePreference(key, defaultValue, "get", TYPE_LONG, SHARED_PREFERENCES);
        return ProxyCommonUtil.getLongFromJson(result, key);
    }

    /**
     * Set long type data is not returned data
     *
     * @param key   key
     * @param value value
     */
    public static void setLongSharedPre(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ProxyCommonUtil.updateSharePreference(key, value, "set", TYPE_LONG, SHARED_PREFERENCES);
    }

    /**
     * Get int type data
     *
     * @param key          key
     * @param defaultValue default value
     * @return get value
     */
    public static int getIntSharedPre(String key, int defaultValue) {
        // An empty key yields 0, whatever defaultValue is.
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        String result = ProxyCommonUtil.updateSharePreference(key, defaultValue, "get", TYPE_INT, SHARED_PREFERENCES);
        return ProxyCommonUtil.getIntFromJson(result, key);
    }

    /**
     * Set int type data is not returned data
     *
     * @param key   key
     * @param value value
     */
    public static void setIntSharedPre(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ProxyCommonUtil.updateSharePreference(key, value, "set", TYPE_INT, SHARED_PREFERENCES);
    }

    /**
     * Get data according to whether to verify the installation
     *
     * @param key          Shared data to get
     * @param defaultValue Corresponding value data
     * @param isCheckInstall Whether to verify the installation
     * @return Data saved in Sp
     */
    public static String getStringSharedPre(String key, String defaultValue, boolean isCheckInstall) {
        // Unlike the two-argument overload, an empty key or a null default returns "" rather than
        // the default.
        if (TextUtils.isEmpty(key) || defaultValue == null) {
            return "";
        }

        if (isCheckInstall) {
            return getStringSharedPre(key, defaultValue);
        }

        // When isCheckInstall is false, the stored value is read only if the check passes.
        // Otherwise defaultValue comes back unread.
        if (isCheckPassed()) {
            return getStringSharedPre(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Whether verification is passed
     *
     * @return return isCheckPassed info
     */
    public static boolean isCheckPassed() {
        // This check writes to preferences as well as reading them, so each call can change the
        // stored keys.
        String keyOfTime = HonorRouterSharePreferenceUtil.getString(TIME_KEY, "");
        String keyOfPreference = "";
        String keyOfPreferenceOne = HonorRouterSharePreferenceUtil.getString(CHECK_KEY, "");
        // A non-empty CHECK_KEY is cleared, and keyOfPreference stays empty. The next step then
        // always creates a fresh key.
        if (!TextUtils.isEmpty(keyOfPreferenceOne)) {
            HonorRouterSharePreferenceUtil.setString(CHECK_KEY, "");
        } else {
            keyOfPreference = HonorRouterSharePreferenceUtil.getString(CHECK_KEY_TWO, "");
        }

        // With no stored hash, a new time is saved together with its hash. The comparison below
        // then compares that hash with itself.
        if (TextUtils.isEmpty(keyOfPreference)) {
            LogUtil.debug(TAG, "keyOfPreference null");
            keyOfTime = CommonLibUtils.getSystemTime();
            keyOfPreference = saveCheckKey(keyOfTime);
        }
        if (!TextUtils.equals(CommonLibUtils.sha(keyOfTime), keyOfPreference)) {
            LogUtil.debug(TAG, "checkkey not pass!");
            return false;
        }

        return true;
    }

    /**
     * Save checkkey
     *
     * @param keyOfTime keyOfTime
     * @return the hash of keyOfTime that was saved
     */
    public static String saveCheckKey(String keyOfTime) {
        // An empty time writes nothing and returns "".
        if (TextUtils.isEmpty(keyOfTime)) {
            return "";
        }

        String encryptedKey = CommonLibUtils.sha(keyOfTime);

        // TIME_KEY is written before CHECK_KEY_TWO. isCheckPassed compares sha(TIME_KEY) against
        // CHECK_KEY_TWO.
        HonorRouterSharePreferenceUtil.setString(TIME_KEY, keyOfTime);
        HonorRouterSharePreferenceUtil.setString(CHECK_KEY_TWO, encryptedKey);

        return encryptedKey;
    }
}
