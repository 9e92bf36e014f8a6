/*
 * Static helpers that read, write or clear a single key in a named SharedPreferences file.
 * Subclasses supply the file name and key. Each helper opens the file with MODE_MULTI_PROCESS. If
 * the context or the preferences object is null, a getter returns its fallback and a setter or
 * clear does nothing. Two-argument-style getters fall back to false, 0, 0L or null; the overloads
 * at the end take the fallback from the caller. Writes use commit, so they reach storage before
 * the call returns and block the calling thread while doing so.
 */
package com.hihonor.crowdtestsdk.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The type Preference bases.
 */
public class PreferenceBases {
    /**
     * Read once from the platform's system property when the class loads.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final String SET_SEPARATOR = ";";
    public static final String PAIR_SEPARATOR = ":";

    /**
     * get Pref Boolean Value
     */
    public static boolean getPrefBooleanValue(Context aContext, String configFile,
            String specificItem) {
        // A null context returns false instead of throwing, so callers cannot tell it apart from a
        // stored false.
        if (aContext == null) {
            return false;
        }

        // All helpers open files in the same mode, so reads and writes of one file stay
        // consistent.
        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return false;
        }
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning the fallback.
        return dataSharedPreferences.getBoolean(specificItem, false);
    }

    /**
     * get Pref Int Value
     */
    public static int getPrefIntValue(Context aContext, String configFile, String specificItem) {
        if (aContext == null) {
            return 0;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return 0;
        }
        // Missing key yields 0.
        return dataSharedPreferences.getInt(specificItem, 0);
    }

    /**
     * get Pref Long Value
     */
    public static long getPrefLongValue(Context aContext, String configFile, String specificItem) {
        if (aContext == null) {
            return 0L;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return 0L;
        }
        // Missing key yields 0L; there is no overload of this getter that takes a custom fallback.
        return dataSharedPreferences.getLong(specificItem, 0L);
    }

    /**
     * get Pref String Value
     */
    public static String getPrefStringValue(Context aContext, String configFile,
            String specificItem) {
        if (aContext == null) {
            return null;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return null;
        }
        // Missing key yields null, so callers must handle null.
        return dataSharedPreferences.getString(specificItem, null);
    }

    /**
     * set Pref Boolean Value
     */
    public static void setPrefBooleanValue(Context aContext, String configFile, String specificItem,
            boolean specificValue) {
        if (aContext == null) {
            return;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor dataEditor = dataSharedPreferences.edit();
        dataEditor.putBoolean(specificItem, specificValue);
        // commit writes synchronously; its boolean result is not returned, so callers get no
        // success signal.
        dataEditor.commit();
    }

    /**
     * set Pref Int Value
     */
    public static void setPrefIntValue(Context aContext, String configFile, String specificItem,
            int specificValue) {
        if (aContext == null) {
            return;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor dataEditor = dataSharedPreferences.edit();
        dataEditor.putInt(specificItem, specificValue);
        dataEditor.commit();
    }

    /**
     * set Pref Long Value
     */
    public static void setPrefLongValue(Context aContext, String configFile, String specificItem,
            long specificValue) {
        if (aContext == null) {
            return;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor dataEditor = dataSharedPreferences.edit();
        dataEditor.putLong(specificItem, specificValue);
        dataEditor.commit();
    }

    /**
     * set Pref String Value
     */
    public static void setPrefStringValue(Context aContext, String configFile, String specificItem,
            String specificValue) {
        if (aContext == null) {
            return;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor dataEditor = dataSharedPreferences.edit();
        // A null specificValue makes SharedPreferences remove the key, so later getters return
        // their fallback.
        dataEditor.putString(specificItem, specificValue);
        dataEditor.commit();
    }

    /**
     * clear
     */
    public static void clear(Context aContext, String configFile) {
        if (aContext == null) {
            return;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return;
        }

        // Removes every key in the file, not only those a given subclass defines, and commits
        // synchronously.
        dataSharedPreferences.edit().clear().commit();
    }

    /**
     * getPrefBooleanValue
     */
    public static boolean getPrefBooleanValue(Context aContext, String configFile,
            String specificItem, boolean defaultValue) {
        // defaultValue also covers a null context and null preferences. For example, reading
        // settings_third_app with true returns true until false is stored.
        if (aContext == null) {
            return defaultValue;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return defaultValue;
        }
        return dataSharedPreferences.getBoolean(specificItem, defaultValue);
    }

    /**
     * getPrefIntValue
     */
    public static int getPrefIntValue(Context aContext, String configFile, String specificItem,
            int defaultValue) {
        if (aContext == null) {
            return defaultValue;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return defaultValue;
        }
        // The caller's fallback is returned when the key is missing.
        return dataSharedPreferences.getInt(specificItem, defaultValue);
    }

    /**
     * getPrefStringValue
     */
    public static String getPrefStringValue(Context aContext, String configFile, String specificItem,
            String defaultValue) {
        if (aContext == null) {
            return defaultValue;
        }

        SharedPreferences dataSharedPreferences = aContext.getSharedPreferences(configFile,
                Context.MODE_MULTI_PROCESS);
        if (dataSharedPreferences == null) {
            return defaultValue;
        }
        // Same as the three-argument version, except that defaultValue replaces null in every
        // fallback case, e.g. "" for the float-window keys.
        return dataSharedPreferences.getString(specificItem, defaultValue);
    }
}
