/*
 * Maps the app's UI language setting to the language tags used for platform folders, TTS and the
 * default language. A choice stored in MMKV wins; without one, the string resource language_stamp
 * decides, as resolved by Android for the current configuration, and "en" covers a null context.
 * The other methods build on getLanguageForDevPlat, so changing its mapping changes all of them.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.tencent.mmkv.MMKV;

public class InternationalUtil {
    private static final String TAG = "InternationalUtil";

    /**
     * 获取中文设备的默认语言
     *
     * @param context Context
     * @return 默认语言
     */
    public static String getDefaultLanguage(Context context) {
        String languageForDevPlat = getLanguageForDevPlat(context);
        if (TextUtils.isEmpty(languageForDevPlat)) {
            LogUtil.logWarn(TAG, "getDefaultLanguage, invalid LanguageForDevPlat.");
            return "en";
        }
        // Only these five exact tags map to "zh_CN"; TextUtils.equals is case-sensitive, so a
        // value such as "zh-TW" or any other tag gives "en".
        if (TextUtils.equals(languageForDevPlat, "bo") || TextUtils.equals(languageForDevPlat, "ug")
            || TextUtils.equals(languageForDevPlat, "zh-tw") || TextUtils.equals(languageForDevPlat, "zh-hk")
            || TextUtils.equals(languageForDevPlat, "zh_CN")) {
            return "zh_CN";
        } else {
            return "en";
        }
    }

    /**
     * 获取平台文件夹名称
     *
     * @param context 上下文
     * @return 语言
     */
    public static String getLanguageForDevPlat(Context context) {
        String languageSetOrEmpty = getLanguageSetOrEmpty(context);
        if (TextUtils.equals(languageSetOrEmpty, "en")) {
            return "en";
        }
        if (TextUtils.equals(languageSetOrEmpty, "zh")) {
            return "zh_CN";
        }
        // Settings 1 and 2 returned above; this default survives only when context is null,
        // otherwise the resource value replaces it, even if that value is empty.
        String lang = "en";
        if (context != null) {
            lang = context.getResources().getString(R.string.language_stamp);
        }
        LogUtil.logDebug(TAG, "getLanguageForDevPlat lang:" + lang);
        return lang;
    }

    /**
     * 获取到设备平台TTS朗读的语言标识
     *
     * @param context 上下文
     * @return 语言
     */
    public static String getLanguageForTTSPlat(Context context) {
        String language = getLanguageForDevPlat(context);
        LogUtil.logInfo(TAG, "getLanguageForTTSPlat language:" + language);
        if (StringUtil.isNotEmpty(language)) {
            // Example: "zh_CN" becomes "zh-CN", while "en" has no underscore and is returned
            // unchanged; an empty platform tag yields "zh-CN".
            if (language.contains("_")) {
                try {
                    String replace = language.replace("_", "-");
                    LogUtil.logInfo(TAG, "getLanguageForTTSPlat replace:" + replace);
                    return replace;
                } catch (Throwable error) {
                    LogUtil.logError(TAG, "getLanguageForTTSPlat error:" + error.getMessage());
                }
            }
            return language;
        }
        return "zh-CN";
    }

    /**
     * 获取已设置的语言
     *
     * @return 本地文件中设置的语言
     */
    public static String getLanguageSetOrEmpty(Context context) {
        MMKV localMMKV = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE);
        // 1 means English and 2 Chinese; every other stored value yields the empty string, which
        // the caller treats as no explicit choice.
        int language = localMMKV.getInt(PrefType.PREF_UI_LANGUAGE.getPrefKey(),
            PrefType.PREF_UI_LANGUAGE.getDefaultIntValue());
        if (language == 1) {
            return "en";
        }
        if (language == 2) {
            return "zh";
        }
        return "";
    }

    /**
     * 中文环境下，是否是简体中文
     *
     * @param context 上下文
     * @return 是否是简体中文
     */
    public static boolean isDefaultZHLanguage(Context context) {
        String language = getDefaultLanguage(context);
        LogUtil.logInfo(TAG, "isDefaultZHLanguage language:" + language);
        // True only when getDefaultLanguage picked "zh_CN", so an empty or unlisted platform tag
        // counts as not Chinese.
        return "zh_CN".equals(language);
    }
}
