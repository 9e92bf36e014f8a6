/*
 * Reads the language, country or script of the first locale in the app or system configuration.
 * When the class loads, it also builds a static list of every locale available to the runtime.
 * Each query looks only at index 0 of the LocaleList, which is the top preference.
 */
package com.hihonor.membercard.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import com.hihonor.membercard.entity.LanguageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语言工具类
 */
public final class LanguageUtils {

    /**
     * Filled once by the static initializer with one LanguageBean per available locale, holding
     * the display and code forms of country and language plus the Locale itself.
     */
    public static List<LanguageBean> mAllLocales;

    static {
        Locale[] allLocales = Locale.getAvailableLocales();
        mAllLocales = new ArrayList<>();
        for (Locale iteration : allLocales) {
            LanguageBean languageBean = new LanguageBean(iteration.getDisplayCountry(),
                iteration.getCountry(), iteration.getDisplayLanguage(), iteration.getLanguage(),
                iteration);
            mAllLocales.add(languageBean);
        }
    }

    /**
     * 获取应用程序的语言代码。
     *
     * @param context 上下文
     * @return 语言代码
     */
    public static String getAppLanguage(Context context) {
        Configuration config = context.getApplicationContext().getResources().getConfiguration();
        LocaleList lcl = config.getLocales();
        return lcl.get(0).getLanguage();
    }

    /**
     * 获取系统当前的国家/地区代码
     *
     * @return String
     */
    public static String getSystemCountry() {
        LocaleList systemLocales = Resources.getSystem().getConfiguration().getLocales();
        return systemLocales.get(0).getCountry();
    }

    /**
     * 获取当前系统的语言
     *
     * @return String
     */
    public static String getSystemLanguage() {
        LocaleList systemLocales = Resources.getSystem().getConfiguration().getLocales();
        return systemLocales.get(0).getLanguage();
    }

    /**
     * 判断是不是简体中文
     *
     * @return true--是；false--不是
     */
    public static boolean isChineseSimplified() {
        LocaleList systemLocalList = Resources.getSystem().getConfiguration().getLocales();
        String result = systemLocalList.get(0).getScript();
        // A locale with no script falls back to the language code, so "zh" with country "TW" and
        // no script counts as simplified. When a script is present, only "Hans" counts, so
        // "zh-Hant-TW" gives false.
        if (TextUtils.isEmpty(result)) {
            return LanguageUtils.getSystemLanguage().equals("zh");
        }
        return "Hans".equals(result);
    }

    /**
     * Whether the system locale names a script, e.g. "zh-Hant" or "sr-Latn".
     */
    public static boolean isScriptLanguage() {
        return !TextUtils.isEmpty(Resources.getSystem().getConfiguration().getLocales().get(0).getScript());
    }
}
