/*
 * Persists app preferences in one MMKV-backed store (the PREF_MGR_FILE returned by HnMMKVManager)
 * through static getters and setters keyed either by a PrefType constant or by a raw string key.
 * Typed calls take their key and fallback value from the PrefType, and the string calls run values
 * of a few listed types through CipherUtil, encrypting on write and decrypting on read. A static
 * list tracks registered PrefTypes apart from the store, and restore methods write PrefType
 * defaults back for fixed sets of keys. None of the methods shown here reads its Context argument,
 * so callers may pass null.
 */
package com.hihonor.magichome.pref;

import static com.hihonor.magichome.pref.PrefType.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.utils.LogUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理SharedPreferences
 */
@Deprecated
public class PrefManager {
    private static final String TAG = "PrefManager";
    /**
     * Stays null until the first registerPrefType call, so getRegisteredPrefTypes can return null;
     * the list itself is plain ArrayList shared by every caller.
     */
    public static volatile ArrayList<PrefType> registeredPrefTypes;

    /**
     * Each setter follows the same path: fetch the store handle, put one value, commit, log a
     * warning when commit returns false, and hand that result back to the caller.
     */
    public static boolean setBooleanPref(Context context, PrefType prefType, boolean value) {
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).putBoolean(prefType.getPrefKey(), value).commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "set bool pref - Error writing pref: " + prefType);
        }
        return isSuccess;
    }

    /**
     * Same write as setBooleanPref but with a caller-supplied key, so no PrefType lookup happens
     * and any key name may be used.
     */
    public static boolean setBooleanByKey(Context context, String key, boolean value) {
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).putBoolean(key, value).commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "setUserNpsStatus - Error writing pref");
        }
        return isSuccess;
    }

    public static boolean setIntPref(Context context, PrefType prefType, int value) {
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).putInt(prefType.getPrefKey(), value).commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "set int pref - Error writing pref: " + prefType);
        }
        return isSuccess;
    }

    public static boolean setLongPref(Context context, PrefType prefType, long value) {
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).putLong(prefType.getPrefKey(), value).commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "set int pref - Error writing pref: " + prefType);
        }
        return isSuccess;
    }

    public static boolean setLongByKey(Context context, String key, long value) {
        // The store handle is held as a SharedPreferences.Editor here, which works because MMKV
        // implements that interface; put and commit are then split over separate statements.
        SharedPreferences.Editor editor = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
        editor.putLong(key, value);
        boolean isSuccess = editor.commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "setLongValue - Error writing pref");
        }
        return isSuccess;
    }

    /**
     * Only non-null values of the types listed in isEncryptedPref are encrypted; a null value or
     * any other type is stored as given, so getStringPref must apply the same test to read it
     * back.
     */
    public static boolean setSecureStringPref(Context context, PrefType prefType, String value) {
        String ciphertext = value;
        if (value != null && isEncryptedPref(prefType)) {
            ciphertext = CipherUtil.getInstance().encrypt(value);
        }
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).putString(prefType.getPrefKey(), ciphertext).commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "set string pref - Error writing pref: " + prefType);
        }
        return isSuccess;
    }

    /**
     * Delegates with a null Context, which is harmless because the Context is never read.
     */
    public static boolean setSecureStringPref(PrefType prefType, String value) {
        return setSecureStringPref(null, prefType, value);
    }

    /**
     * Writes the string as given with no encryption, even when the key matches an encrypted
     * PrefType, so values written here should be read with getStringByKey rather than
     * getStringPref.
     */
    public static boolean setStringByKey(Context context, String key, String value) {
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).putString(key, value).commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "set string pref - Error writing pref: " + key);
        }
        return isSuccess;
    }

    /**
     * Behaves exactly like setStringByKey; only the warning text differs.
     */
    public static boolean saveUserNpsString(Context context, String key, String value) {
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).putString(key, value).commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "setUserNpsStatus - Error writing pref");
        }
        return isSuccess;
    }

    /**
     * 注册PrefType
     *
     * @param prefType prefType
     */
    public static void registerPrefType(PrefType prefType) {
        // A null type is ignored rather than added, so the list never holds null.
        if (prefType == null) {
            return;
        }
        // Lazy creation means the list exists only after the first successful registration.
        if (registeredPrefTypes == null) {
            registeredPrefTypes = new ArrayList<>();
        }
        // The linear contains check keeps each PrefType at most once; registering the same
        // constant twice leaves one entry.
        if (!registeredPrefTypes.contains(prefType)) {
            registeredPrefTypes.add(prefType);
        }
    }

    /**
     * Wipes every key in PREF_MGR_FILE, including string-keyed and list entries, but leaves the
     * registered PrefType list and the old MMKV file untouched.
     */
    public static void clearAllPrefs(Context context) {
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).clear().commit();
        if (!isSuccess) {
            LogUtil.logWarn(TAG, "clearAllData fail");
        }
    }

    /**
     * Empties the list in place instead of setting it to null, so getRegisteredPrefTypes returns
     * an empty list after this call if a registration ever happened.
     */
    public static void clearRegisteredPrefTypes() {
        if (registeredPrefTypes == null || registeredPrefTypes.isEmpty()) {
            return;
        }
        registeredPrefTypes.clear();
    }

    /**
     * A list is stored as a count under listKey plus one entry per item under itemKey with the
     * index appended; for itemKey "id" and ["a","b"] it writes listKey=2, id0="a", id1="b".
     */
    public static void saveStringList(Context context, List<String> stringList, String listKey, String itemKey) {
        // A null or empty list returns before writing, so the count saved by an earlier call stays
        // in place and loadStringList still returns the earlier items.
        if (stringList == null || stringList.isEmpty()) {
            return;
        }
        MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
        mmkv.putInt(listKey, stringList.size());
        for (int i = 0; i < stringList.size(); i++) {
            mmkv.putString(itemKey + i, stringList.get(i));
        }
        // One commit at the end covers the count and all item writes together.
        if (!mmkv.commit()) {
            LogUtil.logWarn(TAG, "failed to save activityID data");
        }
    }

    /**
     * Rebuilds the list from the count written by saveStringList; when listKey is absent the count
     * defaults to 0 and an empty list is returned, and entries beyond the count left by a longer
     * earlier list are ignored.
     */
    public static List<String> loadStringList(Context context, String listKey, String itemKey) {
        MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE);
        List<String> stringList = new ArrayList<String>();
        int size = mmkv.getInt(listKey, 0);
        for (int i = 0; i < size; i++) {
            // A missing item key yields null, so the result may contain null elements.
            stringList.add(mmkv.getString(itemKey + i, null));
        }
        return stringList;
    }

    /**
     * Uses the fallback declared on the PrefType itself rather than one from the caller.
     */
    public static boolean getBooleanPrefDefault(Context context, PrefType prefType) {
        return getBooleanPref(context, prefType, prefType.getDefaultBooleanValue());
    }

    public static boolean getBooleanPref(Context context, PrefType prefType, boolean defaultValue) {
        return HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).getBoolean(prefType.getPrefKey(), defaultValue);
    }

    public static boolean getBooleanByKey(Context context, String key, boolean defaultValue) {
        return HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).getBoolean(key, defaultValue);
    }

    /**
     * The int, long and string PrefType getters take their fallback from the PrefType, returned
     * when the key has never been written or was cleared.
     */
    public static int getIntPref(Context context, PrefType prefType) {
        return HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).getInt(prefType.getPrefKey(), prefType.getDefaultIntValue());
    }

    public static long getLongPref(Context context, PrefType prefType) {
        return HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getLong(prefType.getPrefKey(), prefType.getDefaultLongValue());
    }

    public static long getLongByKey(Context context, String key, long defaultValue) {
        return HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getLong(key, defaultValue);
    }

    /**
     * 获取已经注册的PrefType
     *
     * @return registeredPrefTypes
     */
    public static ArrayList<PrefType> getRegisteredPrefTypes() {
        // Returns the live shared list, not a copy, and null if nothing was ever registered.
        return registeredPrefTypes;
    }

    /**
     * 根据PrefKey获取PrefType实例
     *
     * @param prefKey prefKey
     * @return prefType prefType
     */
    public static PrefType findPrefTypeByKey(Context context, String prefKey) {
        // Scans every PrefType constant, not only registered ones, and returns the first whose key
        // matches, or null when none matches; a null prefKey throws NullPointerException on the
        // equals call.
        for (PrefType prefType : PrefType.values()) {
            if (prefKey.equals(prefType.getPrefKey())) {
                return prefType;
            }
        }
        return null;
    }

    public static String getStringPref(Context context, PrefType prefType) {
        // The stored value, or the PrefType default when the key is absent, is decrypted only when
        // it is non-null and the type is one of the encrypted ones, mirroring setSecureStringPref.
        String value = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).getString(prefType.getPrefKey(), prefType.getDefaultStringValue());
        if (value != null && isEncryptedPref(prefType)) {
            value = CipherUtil.getInstance().decrypt(value);
        }
        return value;
    }

    public static String getStringPrefWithoutContext(PrefType prefType) {
        return getStringPref(null, prefType);
    }

    /**
     * getStringByKey
     *
     * @param context      context
     * @param key          key
     * @param defaultValue defaultValue
     * @return String
     */
    public static String getStringByKey(Context context, String key, String defaultValue) {
        return HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getString(key, defaultValue);
    }

    /**
     * Differs from getStringByKey only in returning "" instead of a caller fallback when the key
     * is missing.
     */
    public static String getStringByKeyOrEmpty(Context context, String key) {
        return HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getString(key, "");
    }

    /**
     * Identity comparison against five fixed constants decides which string prefs go through
     * CipherUtil; adding a type here changes how both the write and read paths treat it, so values
     * already stored in the other form would then be misread.
     */
    public static boolean isEncryptedPref(PrefType prefType) {
        return (PrefType.PREF_APP_KEY == prefType || PrefType.PREF_CURRENT_ACCESSTOKEN == prefType
                || PrefType.PREF_CURRENT_SESSIONTOKEN == prefType
                || PrefType.PREF_CURRENT_AVATARURL == prefType
                || PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN_V2 == prefType);
    }

    /**
     * restore default user settings
     *
     * @param context 上下文
     */
    public static void restoreDefaultUserSettings(Context context) {
        // Every default except the UI language is staged on this one handle and committed together
        // at the end.
        MMKV mmkv = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
        mmkv.putBoolean(PREF_SETIING_WIFI_AUTO_UPDATE.getPrefKey(),
                PREF_SETIING_WIFI_AUTO_UPDATE.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_MSG_NOTIFICATION_ACCEPTED.getPrefKey(),
                PREF_MSG_NOTIFICATION_ACCEPTED.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_SETIING_NETWORK_AUTO_UPDATE.getPrefKey(),
                PREF_SETIING_NETWORK_AUTO_UPDATE.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_CARD_TOUCH_SOUND.getPrefKey(),
                PREF_CARD_TOUCH_SOUND.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_CARD_TOUCH_VIBRATOR.getPrefKey(),
                PREF_CARD_TOUCH_VIBRATOR.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_AUTO_FIND.getPrefKey(),
                PREF_AUTO_FIND.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_SUBSCRIPTION.getPrefKey(),
                PREF_SUBSCRIPTION.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_DEV_SELF_REGISTERED.getPrefKey(),
                PREF_DEV_SELF_REGISTERED.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_MSG_PUSH_TIPS_CLOSE.getPrefKey(),
                PREF_MSG_PUSH_TIPS_CLOSE.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_MSG_PUSH_PRODUCT_ACCEPTED.getPrefKey(),
                PREF_MSG_PUSH_PRODUCT_ACCEPTED.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_MSG_PUSH_CONTENT_ACCEPTED.getPrefKey(),
                PREF_MSG_PUSH_CONTENT_ACCEPTED.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_USER_PLAN_ACCEPTED.getPrefKey(),
                PREF_USER_PLAN_ACCEPTED.getDefaultBooleanValue());
        mmkv.putBoolean(PREF_PROBLEM_SUGGEST_ACCEPTED.getPrefKey(),
                PREF_PROBLEM_SUGGEST_ACCEPTED.getDefaultBooleanValue());
        mmkv.putString(PREF_USER_PRIVACY_ACCEPTED_SIGN.getPrefKey(),
                PREF_USER_PRIVACY_ACCEPTED_SIGN.getDefaultStringValue());

        // Written with putString directly, so the default app key is stored without passing
        // through setSecureStringPref's encryption.
        mmkv.putString(PREF_APP_KEY.getPrefKey(),
                PREF_APP_KEY.getDefaultStringValue());

        mmkv.putString(PREF_DEFAULT_FAMILY_HOMEID.getPrefKey(),
                PREF_DEFAULT_FAMILY_HOMEID.getDefaultStringValue());
        mmkv.putString(PREF_CURRENT_HOMEID.getPrefKey(),
                PREF_CURRENT_HOMEID.getDefaultStringValue());

        // the UI language is kept in the old MMKV file
        MMKV oldMmkv = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        oldMmkv.putInt(PREF_UI_LANGUAGE.getPrefKey(),
                PREF_UI_LANGUAGE.getDefaultIntValue());
        mmkv.putLong(PREF_LAST_VERSION_CHECK_TIME.getPrefKey(),
                PREF_LAST_VERSION_CHECK_TIME.getDefaultLongValue());
        mmkv.putInt(PREF_WRAPPER_INDEX.getPrefKey(),
                PREF_WRAPPER_INDEX.getDefaultIntValue());
        mmkv.putString(PREF_CURRENT_PRODUCT_IDS.getPrefKey(),
                PREF_CURRENT_PRODUCT_IDS.getDefaultStringValue());
        mmkv.putString(PREF_CURRENT_PARTNER_IDS.getPrefKey(),
                PREF_CURRENT_PARTNER_IDS.getDefaultStringValue());
        mmkv.putString(PREF_SWITCH_STATUS.getPrefKey(),
                PREF_SWITCH_STATUS.getDefaultStringValue());

        mmkv.putString(PREF_LAST_EXECUTE_TERMINAL_DEVICE_SCENE_MSG.getPrefKey(),
                PREF_LAST_EXECUTE_TERMINAL_DEVICE_SCENE_MSG.getDefaultStringValue());

        // Only the commit result of the PREF_MGR_FILE handle is checked; the write to the old file
        // is not part of it.
        if (!mmkv.commit()) {
            LogUtil.logWarn(TAG, "failed to restore user setting");
        }

    }

    /**
     * restore user privacy accepted Separately
     *
     * @param context 上下文
     */
    public static void restoreUserPrivacyAccepted(Context context) {
        // Resets privacy acceptance in both files; the returned success reflects only the
        // PREF_MGR_FILE commit, and the old-file write has no result checked.
        boolean isSuccess = HnMMKVManager.getInstance().getMMKVFromSpFile(
                HnMMKVConfig.SpFile.PREF_MGR_FILE).putBoolean(PREF_USER_PRIVACY_ACCEPTED.getPrefKey(),
                PREF_USER_PRIVACY_ACCEPTED.getDefaultBooleanValue()).commit();
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .putBoolean(PREF_USER_PRIVACY_ACCEPTED.getPrefKey(), PREF_USER_PRIVACY_ACCEPTED.getDefaultBooleanValue());

        if (!isSuccess) {
            LogUtil.logWarn(TAG, "failed to restore user privacy");
        }

    }

    // The names the app's callers use for the setters and getters above.
    public static boolean putSecureStringPref(Context context, PrefType prefType, String value) {
        return setSecureStringPref(context, prefType, value);
    }

    /**
     * Despite its plain name this goes through setSecureStringPref, so values of encrypted types
     * are still encrypted.
     */
    public static boolean putString(Context context, PrefType prefType, String value) {
        return setSecureStringPref(context, prefType, value);
    }

    public static boolean putBooleanPref(Context context, PrefType prefType, boolean value) {
        return setBooleanPref(context, prefType, value);
    }

    /**
     * putBooleanPref and putBoolean both land on setBooleanPref; the same pairing holds for the
     * long and int aliases below.
     */
    public static boolean putBoolean(Context context, PrefType prefType, boolean value) {
        return setBooleanPref(context, prefType, value);
    }

    public static boolean putLongPref(Context context, PrefType prefType, long value) {
        return setLongPref(context, prefType, value);
    }

    public static boolean putLong(Context context, PrefType prefType, long value) {
        return setLongPref(context, prefType, value);
    }

    public static boolean putIntPref(Context context, PrefType prefType, int value) {
        return setIntPref(context, prefType, value);
    }

    public static boolean putInt(Context context, PrefType prefType, int value) {
        return setIntPref(context, prefType, value);
    }

    public static boolean putStringByKey(Context context, String key, String value) {
        return setStringByKey(context, key, value);
    }

    /**
     * Takes no fallback argument, so the PrefType's own default boolean is used.
     */
    public static boolean getBoolean(Context context, PrefType prefType) {
        return getBooleanPrefDefault(context, prefType);
    }

    /**
     * getBooleanOrDefault and getBooleanWithDefault are identical; both return the caller's
     * fallback when the key is absent.
     */
    public static boolean getBooleanOrDefault(Context context, PrefType prefType, boolean defaultValue) {
        return getBooleanPref(context, prefType, defaultValue);
    }

    public static boolean getBooleanWithDefault(Context context, PrefType prefType, boolean defaultValue) {
        return getBooleanPref(context, prefType, defaultValue);
    }

    /**
     * Decrypts values of encrypted types, as getStringPref does.
     */
    public static String getString(Context context, PrefType prefType) {
        return getStringPref(context, prefType);
    }

    public static long getLong(Context context, PrefType prefType) {
        return getLongPref(context, prefType);
    }

    public static int getInt(Context context, PrefType prefType) {
        return getIntPref(context, prefType);
    }
}
