/*
 * Static wrappers around one private SharedPreferences file, guideRouterSharedPreference, obtained
 * from the app context. Each getter and setter first returns the default, or does nothing, for a
 * null or empty key. Otherwise it re-fetches the preferences and a new editor into the static
 * fields before use. Writes go through commit, so each setter blocks until the value is saved, and
 * the commit result is not checked.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;

public class HonorRouterSharePreferenceUtil {

    /**
     * Both fields are overwritten on each non-empty-key call, so sEditor is a fresh editor for the
     * current write.
     */
    private static SharedPreferences sSharedPreference;
    private static SharedPreferences.Editor sEditor;
    private static final String GUIDE_ROUTER_SHARED_PREFERENCE = "guideRouterSharedPreference";


    private HonorRouterSharePreferenceUtil() {
    }

    /**
     * Depends on App.getAppContext() being available whenever a non-empty key is used.
     */
    private static void setPreferencesAndEditor() {
        sSharedPreference = App.getAppContext()
                .getSharedPreferences(GUIDE_ROUTER_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        sEditor = sSharedPreference.edit();
    }

    /**
     * A null or empty key returns defaultValue without opening the file; the local value exists
     * only for that case.
     */
    public static String getString(String key, String defaultValue) {
        String value = defaultValue;
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        setPreferencesAndEditor();
        return sSharedPreference.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        int value = defaultValue;
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        setPreferencesAndEditor();
        return sSharedPreference.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        long value = defaultValue;
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        setPreferencesAndEditor();
        return sSharedPreference.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        setPreferencesAndEditor();
        return sSharedPreference.getBoolean(key, defaultValue);
    }

    /**
     * The no-default overloads differ by type: a missing boolean reads as true, while a missing
     * int or long reads as 0.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, true);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * Removes one key and commits the removal; an empty key is ignored.
     */
    public static void removeValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.remove(key);
        sEditor.commit();
    }

    public static void setString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.putString(key, value);
        sEditor.commit();
    }

    public static void setInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.putInt(key, value);
        sEditor.commit();
    }

    public static void setLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.putLong(key, value);
        sEditor.commit();
    }

    public static void setBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.putBoolean(key, value);
        sEditor.commit();
    }
}
