/*
 * Chooses the app's display locale from a stored integer preference and applies it to Android
 * contexts and resources. A process-wide singleton must be created with init before getInstance,
 * applyLocale, wrapContext or setLanguage is used. getAppLocale is the one source of the locale:
 * it reads the preference each time, so a change saved by setLanguage takes effect on the next
 * read. getLanguageTag turns that locale into a short tag.
 */
package com.hihonor.magichome.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;

import java.util.Locale;

public class LocaleManager {
    private static final String TAG = "LocaleManager";
    public static volatile LocaleManager instance;

    public Context context;

    public LocaleManager(Context context) {
        this.context = context;
    }

    /**
     * Same as applyLocale, for callers that wrap a base context.
     */
    public static Context wrapContext(Context context) {
        return applyLocale(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static Context applyLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(LocaleManager.getInstance().getAppLocale());
        return context.createConfigurationContext(config);
    }

    public static LocaleManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init LocaleManager first");
        }
        return instance;
    }

    /**
     * Double-checked locking on the volatile instance; the first context passed wins and later
     * calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (LocaleManager.class) {
                if (instance == null) {
                    instance = new LocaleManager(context);
                }
            }
        }
    }

    /**
     * Returns the country code of Locale.CHINA, "CN", whatever the current locale is.
     */
    public String getDefaultCountry() {
        return Locale.CHINA.getCountry();
    }
    
    public String getLanguage2() {
        return getAppLocale().getLanguage();
    }
    
    /**
     * Builds a tag from the app locale. A locale with no country returns the bare language, so
     * plain "zh" stays "zh". Otherwise, traced: zh_TW_#Hant gives "zh-TW", zh_HK_#Hant gives
     * "zh-HK", zh_CN gives "zh-CN", ug gives "ug-CN", bo gives "bo-CN", and en_US gives just "en".
     */
    public String getLanguageTag() {
        Locale locale = getAppLocale();
        if (locale == null) {
            LogUtil.logWarn(TAG, "null locale");
            return "";
        }

        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            LogUtil.logWarn(TAG, "null language");
            return "";
        }

        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            LogUtil.logWarn(TAG, "null country");
            return language;
        }

        country = country.toUpperCase(Locale.ENGLISH);
        if ("zh".equals(language)) {
            // The script appears in Locale.toString(), for example "zh_TW_#Hant", so a
            // traditional-script locale is detected by that text.
            if (locale.toString().contains("Hant")) {
                if ("TW".equals(country)) {
                    language = "zh-TW";
                } else {
                    language = "zh-HK";
                }
            } else {
                language = "zh-CN";
            }
        } else if ("ug".equals(language)) {
            language = "ug-CN";
        } else if ("bo".equals(language)) {
            language = "bo-CN";
        }
        
        LogUtil.logInfo(TAG, "current language: " + language);
        return language;
    }
    
    public Locale getAppLocale() {
        // The preference is 0 for the system locale, 1 for English and 2 for Simplified Chinese;
        // any other value falls back to Simplified Chinese after an error log.
        int mLanguage = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getInt(PrefType.PREF_UI_LANGUAGE.getPrefKey(),
                PrefType.PREF_UI_LANGUAGE.getDefaultIntValue());
        if (mLanguage == 0) {
            return getSystemLocale();
        } else if (mLanguage == 1) {
            return Locale.ENGLISH;
        } else if (mLanguage == 2) {
            return Locale.SIMPLIFIED_CHINESE;
        } else {
            toLanguage(getSystemLocale());
            LogUtil.logError(TAG, "getLanguageLocale" + mLanguage + mLanguage);
            return Locale.SIMPLIFIED_CHINESE;
        }
    }
    
    public Locale getSystemLocale() {
        // Reads the device-wide configuration, not the app's resources, so updateLocale and
        // applyLocale do not change this result.
        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
        Locale locale = localeList.get(0);
        return locale;
    }
    
    public final String toLanguage(Locale locale) {
        if (locale == null) {
            return "";
        }
        return locale.getLanguage();
    }
    
    /**
     * True when the app locale's language code ends with "zh".
     */
    public boolean isChinese() {
        return getAppLocale().getLanguage().endsWith("zh");
    }
    
    /**
     * Updates the resources of the context given to init in place, so views loaded later from them
     * use the app locale.
     */
    public void updateLocale() {
        Locale locale = getAppLocale();
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration,
                context.getResources().getDisplayMetrics());
    }
    
    /**
     * Saves the choice first, because updateLocale reads it back through getAppLocale.
     */
    public void setLanguage(int lanType) {
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putInt(PrefType.PREF_UI_LANGUAGE.getPrefKey(), lanType);
        getInstance().updateLocale();
    }
}
