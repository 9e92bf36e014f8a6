/*
 * Chooses and applies the locale for the app's resources and contexts. Two static strings cached
 * from shared preferences, the chosen language and a language index, are filled by updateLanguage
 * and updateLanguageIndex and read by setResources and isSetLanguage, so those update calls must
 * run first for stored choices to take effect. getLocaleByLanguage maps language strings to a
 * Locale, and there only English is recognized, with everything else becoming Simplified Chinese.
 * A separate customLocale set by callers drives updateResources(Context), and a Uyghur check swaps
 * a ug_CN locale for Simplified Chinese when no in-app language was picked.
 */
package com.hihonor.comp.common.ui.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.SharedPreferencesUtil;

import java.util.Locale;

/**
 * LanguageUtil
 *
 */
public class LanguageUtil {
    /**
     * DEFAULT_INDEX
     */
    private static final int DEFAULT_INDEX = 0;

    private static final String TAG = LanguageUtil.class.getSimpleName();

    /**
     * LANGUAGE_CHINESE
     */
    private static final String LANGUAGE_CHINESE = "zh";
    /**
     * LANGUAGE_COUNTRY_CHINESE
     */
    private static final String LANGUAGE_COUNTRY_CHINESE = "cn";
    /**
     * LANGUAGE_UNDER_LINE_UG_CN
     */
    private static final String LANGUAGE_UNDER_LINE_UG_CN = "ug_CN";
    /**
     * LANGUAGE_MIDDLE_LINE_UG_CN
     */
    private static final String LANGUAGE_MIDDLE_LINE_UG_CN = "ug-CN";

    /**
     * Preference keys read by updateLanguageIndex and updateLanguage respectively.
     */
    private static final String LANGUAGE_INDEX = "language_index";

    private static final String LANGUAGE = "language";

    /**
     * Starts as "0", the default index, so isSetLanguage reports false until updateLanguageIndex
     * loads a stored value.
     */
    private static String languageIndex = DEFAULT_INDEX + "";

    /**
     * Empty until updateLanguage runs; while it is empty, setResources falls back to the context's
     * own language.
     */
    private static String settingLanguage = "";
    /**
     * Stays null until setCustomLocale is called; while it is null, updateResources(Context)
     * changes nothing.
     */
    private static Locale customLocale = null;

    /**
     * getLocaleByLanguage compares only against the ENGLISH value "en"; the CHINESE value "zh-CN"
     * is never matched and ends up in the default Simplified Chinese branch anyway.
     */
    public enum LanguageType {

        /**
         * LanguageType
         */
        CHINESE("zh-CN"),
        /**
         * LanguageType
         */
        ENGLISH("en");

        /**
         * language
         */
        private final String language;

        LanguageType(String language) {
            this.language = language;
        }

        public String getLanguage() {
            if (language == null) {
                return "";
            }
            return language;
        }
    }

    private LanguageUtil() {
    }

    /**
     * setDefaultContext
     *
     * @param context 设置默认语言
     * @return Context
     */
    public static Context setDefaultContext(Context context) {
        // A null context yields the application context as is, without the system locale applied.
        if (context == null) {
            return App.getAppContext();
        }
        return setDefaultContextOverN(context);
    }

    /**
     * 获取系统语言
     *
     * @return Locale
     */
    public static Locale getSystemLocale() {

        // Reads the system-wide configuration rather than the app's, so in-app overrides do not
        // affect this result; index 0 is the user's primary locale.
        return Resources.getSystem().getConfiguration().getLocales().
                get(DEFAULT_INDEX);
    }

    /**
     * setResources
     *
     * @param context    上下文
     * @param resources  原始resources
     * @return Resources
     */
    public static Resources setResources(Context context, Resources resources) {
        if (context == null || resources == null) {
            return null;
        }
        // Order of choice is the cached in-app language, then the context's current language. For
        // example, an empty setting on an English device gives "en", which maps to Locale.ENGLISH.
        String lanType = getLanguage();
        if (TextUtils.isEmpty(lanType)) {
            lanType = getSystemLanguage(context);
        }
        Locale locale = getLocaleByLanguage(lanType);
        // A fresh default Configuration is used instead of a copy of the existing one, so every
        // other field of the resources' configuration is reset along with the locale.
        Configuration config = new Configuration();
        config.setToDefaults();
        config.setLocale(locale);
        // 重置FontScale为1
        config.fontScale = 1.0f;
        // 将locale设置到当前resources中
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Returns only the language code of the context's primary locale, such as "en", with no
     * country, and returns empty when the context or locale is missing.
     */
    public static String getSystemLanguage(Context context) {
        if (context == null) {
            return "";
        }
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.getLocales().get(0);
        if (locale == null) {
            return "";
        }
        return locale.getLanguage();

    }

    /**
     * 更新language
     */
    public static void updateLanguage() {
        // Must run before getLanguage, and so setResources, reflects the stored choice.
        settingLanguage = SharedPreferencesUtil.getString(LANGUAGE);
    }

    /**
     * Maps by exact match: "en" gives Locale.ENGLISH, while empty, "zh", "zh-CN" or "en-US" give
     * Locale.SIMPLIFIED_CHINESE.
     */
    public static Locale getLocaleByLanguage(String lanType) {
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if (TextUtils.isEmpty(lanType)) {
            return locale;
        }
        if (lanType.equals(LanguageType.ENGLISH.getLanguage())) {
            locale = Locale.ENGLISH;
        }
        return locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context setDefaultContextOverN(Context context) {
        Locale locale = getSystemLocale();
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        configuration.setLocales(localeList);
        // createConfigurationContext returns a new context, and callers must use that returned
        // context for the locale to apply.
        context = context.createConfigurationContext(configuration);
        return context;
    }

    // 切换插件里面语言
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        configuration.setLocales(localeList);
        context = context.createConfigurationContext(configuration);

        return context;
    }

    /**
     * 更新一些系统服务的语言设置 7.0以下 使用
     * Support some framework calls after setting language.
     */
    @SuppressWarnings("deprecation")
    private static Context updateResourcesUnderN(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * An empty language or a null context returns the application context instead of a localized
     * one, so lan must be non-empty for this to change anything.
     */
    public static Context attachBaseContext(Context context, String lan) {
        Context newContext = context;
        if (context == null || TextUtils.isEmpty(lan)) {
            newContext = App.getAppContext();
        } else {
            newContext = updateResources(context, lan);
        }

        return newContext;

    }

    /**
     * @return 是否为中文语言
     */
    public static boolean isChineseSimplified(Context context) {
        // True only when both language and country match ignoring case: zh_CN passes, while zh_TW,
        // or plain zh without a country, fails.
        if (context == null) {
            return false;
        }

        String country;
        String language;
        Configuration conf = context.getResources().getConfiguration();
        country = conf.locale.getCountry();
        language = conf.locale.getLanguage();
        LogUtil.debug(TAG, "isChineseSimplified()");

        if (LANGUAGE_CHINESE.equalsIgnoreCase(language) && LANGUAGE_COUNTRY_CHINESE
                .equalsIgnoreCase(country)) {
            return true;
        }
        return false;
    }

    /**
     * 获取自定义的Locale
     *
     * @return Locale
     */
    public static Locale getCustomLocale() {
        return customLocale;
    }

    /**
     * 设置自定义的Locale
     * @param customLocale 自定义的Locale
     */
    public static void setCustomLocale(Locale customLocale) {
        LanguageUtil.customLocale = customLocale;
    }

    /**
     * 判断是否是新疆维吾尔文
     *
     * @return 是否是新疆维吾尔文
     */
    public static boolean isUyghur(String preLanguage) {
        // Exact, case-sensitive match against the underscore form produced by Locale.toString and
        // the hyphen form of a language tag, so "ug" alone or "ug_cn" returns false.
        if (TextUtils.isEmpty(preLanguage)) {
            return false;
        }
        return TextUtils.equals(preLanguage, LANGUAGE_UNDER_LINE_UG_CN)
                || TextUtils.equals(preLanguage, LANGUAGE_MIDDLE_LINE_UG_CN);
    }

    /**
     * 判断是否是新疆维吾尔文且未修改语言
     *
     * @return 是否是新疆维吾尔文
     */
    public static boolean isUyghurAndSetLanguage(String preLanguage, Context context) {
        if (TextUtils.isEmpty(preLanguage)) {
            return false;
        }
        // True only for a Uyghur locale when the user has not picked an in-app language.
        return isUyghur(preLanguage) && !isSetLanguage(context);
    }

    public static boolean isSetLanguage(Context context) {
        if (context == null) {
            return false;
        }
        // Parses the cached index, where empty or non-numeric text counts as 0: "2" gives true and
        // "0" gives false. The context is only null-checked.
        String language = getLanguageIndex();
        int languageIndex = DEFAULT_INDEX;
        if (!TextUtils.isEmpty(language)) {
            try {
                languageIndex = Integer.parseInt(language);
            } catch (NumberFormatException e) {
                languageIndex = DEFAULT_INDEX;
                LogUtil.error(TAG, "NumberFormatException");
            }
        }
        return languageIndex != DEFAULT_INDEX ? true : false;
    }

    /**
     * 获取界面语言的index
     * @return  String
     */
    public static String getLanguageIndex() {
        return languageIndex;
    }

    /**
     * 更新界面语言的index
     */
    public static void updateLanguageIndex() {
        languageIndex = SharedPreferencesUtil.getString(LANGUAGE_INDEX);
    }


    /**
     * 获取界面语言
     * @return  String
     */
    public static String getLanguage() {
        return settingLanguage;
    }

    /**
     * getUgLocale
     *
     * @return Locale
     */
    public static Locale getUgLocale(Locale locale, Context context) {
        if (locale == null || context == null) {
            return locale;
        }

        // Locale.toString yields the underscore form, such as ug_CN, which isUyghur accepts. Such
        // a locale becomes Simplified Chinese when no in-app language is set, and any other locale
        // passes through unchanged.
        String language = locale.toString();
        if (language != null && isUyghurAndSetLanguage(language, context)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }

        return locale;
    }

    /**
     * updateResources
     * @param context
     * 刷新page
     */
    public static void updateResources(Context context) {
        LogUtil.info(TAG, "changePluginLanguage");
        if (context == null) {
            LogUtil.error(TAG, "context null");
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            LogUtil.error(TAG, "resources null");
            return;
        }
        Configuration configuration = resources.getConfiguration();
        // Only the language parts are compared, so a customLocale of en_US against a current en_GB
        // counts as equal and nothing changes. A different language is written into the resources
        // through updateConfiguration.
        Locale current = configuration.getLocales().get(DEFAULT_INDEX);
        if (null != customLocale && null != current  && !TextUtils.equals(customLocale.getLanguage(),
                current.getLanguage())) {
            configuration.setLocales(new LocaleList(customLocale));
            configuration.setLocale(customLocale);
            LogUtil.info(TAG, "resources updateConfiguration");
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            // Reached when customLocale or the current locale is null, or when the languages
            // already match.
            LogUtil.error(TAG, "return equals");
        }
    }
}
