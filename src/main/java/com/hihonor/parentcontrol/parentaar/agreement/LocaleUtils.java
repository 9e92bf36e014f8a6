/*
 * Builds an underscore-joined tag from the default locale, adding the script when one is set.
 */
package com.hihonor.parentcontrol.parentaar.agreement;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 地域工具
 */
public class LocaleUtils {
    private static String getLanguageCountry() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // If either part is empty the fixed fallback en_US is used; otherwise zh and CN give
        // zh_CN.
        if ("".equals(language) || "".equals(country)) {
            return "en_US";
        } else {
            return language + "_" + country;
        }
    }

    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        String scriptName = locale.getScript();
        if (TextUtils.isEmpty(scriptName)) {
            return getLanguageCountry();
        } else {
            // For example zh, Hans and CN give zh_Hans_CN; country is not checked here, so an
            // empty one leaves a trailing underscore.
            return String.format(Locale.ROOT, "%s_%s_%s",
                    locale.getLanguage(), locale.getScript(), locale.getCountry());
        }
    }
}
