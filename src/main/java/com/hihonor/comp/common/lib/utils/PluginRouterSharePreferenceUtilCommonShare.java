/*
 * Static get, set and remove helpers over one preference file of the application context. Every
 * call first runs setPreferencesAndEditor, which fetches the file and a new editor into the shared
 * static fields, and each write ends in a synchronous commit. An empty or null key skips the file
 * entirely: the getters return the default, and the setters and removeValue do nothing.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;

public class PluginRouterSharePreferenceUtilCommonShare {
    private static final String PLUGIN_MAGIC_ROUTER_SHARED_PREFERENCE = "plugin_MagicRouterSharedPreference";
    /**
     * Replaced on every call, so an editor is never reused across operations; this static state is
     * shared by all callers.
     */
    private static SharedPreferences.Editor sEditor;
    private static SharedPreferences sSharedPreference;

    public static boolean getBoolean(String str, boolean defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        setPreferencesAndEditor();
        return sSharedPreference.getBoolean(str, defValue);
    }

    public static int getInt(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return i;
        }
        setPreferencesAndEditor();
        return sSharedPreference.getInt(str, i);
    }

    public static long getLong(String str, long defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        setPreferencesAndEditor();
        return sSharedPreference.getLong(str, defValue);
    }

    /**
     * The one-argument boolean getter defaults to true, while the int and long forms default to 0.
     */
    public static boolean getBoolean(String str) {
        return getBoolean(str, true);
    }

    public static int getInt(String str) {
        return getInt(str, 0);
    }

    public static long getLong(String str) {
        return getLong(str, 0);
    }

    private PluginRouterSharePreferenceUtilCommonShare() {
    }

    public static String getString(String str, String defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        setPreferencesAndEditor();
        return sSharedPreference.getString(str, defValue);
    }

    public static void removeValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.remove(str);
        // commit writes the change on the calling thread before returning, and its boolean result
        // is ignored.
        sEditor.commit();
    }

    public static void setBoolean(String str, boolean value) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.putBoolean(str, value);
        sEditor.commit();
    }

    public static void setInt(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.putInt(str, i);
        sEditor.commit();
    }

    public static void setLong(String str, long value) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.putLong(str, value);
        sEditor.commit();
    }

    /**
     * Runs before each access with no caching, so the fields hold whatever the latest call
     * fetched; App.getAppContext() must be ready before the first call.
     */
    private static void setPreferencesAndEditor() {
        sSharedPreference = App.getAppContext().getSharedPreferences(PLUGIN_MAGIC_ROUTER_SHARED_PREFERENCE, 0);
        sEditor = sSharedPreference.edit();
    }

    public static void setString(String str, String value) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        setPreferencesAndEditor();
        sEditor.putString(str, value);
        sEditor.commit();
    }
}
