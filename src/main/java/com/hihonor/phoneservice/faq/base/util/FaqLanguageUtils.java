/*
 * Switches the app's locale from a tag such as "zh-CN" and reports the system locale as such a
 * tag. The four-argument changeAppLanguage applies the locale to the context's shared Resources
 * and returns a context built on the new configuration, while the three-argument form returns the
 * context unchanged. getLanguage joins getSystemLanguage and a lowercased getSystemCountry.
 */
package com.hihonor.phoneservice.faq.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * In-app language switching tool
 *
 */

public final class FaqLanguageUtils {

    public static Context changeAppLanguage(Context context, String language, String defaultCountry) {
        return context;
    }

    public static Context changeAppLanguage(Context context, String language, String defaultCountry,
                                            Configuration oldConfig) {
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        // A tag without a hyphen, such as "fr", takes defaultCountry, while "zh-CN" gives language
        // zh and country CN.
        String[] arr = language.split("-");
        Locale locale = new Locale(arr[0], arr.length > 1 ? arr[1] : defaultCountry);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        } else {
            configuration.setLocale(locale);
        }
        // When oldConfig is given, its orientation replaces the current one before the
        // configuration is applied.
        if (oldConfig != null) {
            configuration.orientation = oldConfig.orientation;
        }
        // The shared Resources are updated in place as well, so the passed context also picks up
        // the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    public static String getLanguage() {
        // For language en and country GB this gives "en-gb".
        return getSystemLanguage() + "-" + getSystemCountry().toLowerCase();
    }

    public static String getSystemLanguage() {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Resources.getSystem().getConfiguration().getLocales().get(0) :
                Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getSystemCountry() {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Resources.getSystem().getConfiguration().getLocales().get(0) :
                Locale.getDefault();
        return locale.getCountry();
    }
}
