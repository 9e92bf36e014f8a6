/*
 * Typed get and put helpers over one private preferences file named by PREF_NAME, opened from the
 * application context on first use. The preferences object and one Editor are cached in static
 * fields and reused by every call. Getters return the given default, or zero, when the key is
 * absent or any Throwable is thrown, and they log the error. Putters write through apply() and log
 * failures instead of throwing.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils2 {
    private static final String TAG = "SPUtils";
    private static final String PREF_NAME = "update_sdk_sp_cache";

    /**
     * Set lazily by getPreferences and then kept for the process; the Context of the first
     * successful call decides which application's file is opened.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * A single Editor created once from the cached preferences; every putter stages its change on
     * it and then calls apply().
     */
    private static SharedPreferences.Editor editor;

    public static int getInt3(Context context, String key) {
        return getInt2(context, key, 0);
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        int value = defaultValue;
        try {
            SharedPreferences sp = getPreferences(context);
            // If getPreferences returned null after a failure, this line throws and the catch
            // falls back to defaultValue.
            value = sp.getInt(key, defaultValue);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "getInt error " + e);
        }
        return value;
    }

    public static void putInt2(Context context, String key, int value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putInt(key, value).apply();
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "putInt error " + e);
        }
    }

    public static long getLong3(Context context, String key, long defaultValue) {
        long value = defaultValue;
        try {
            SharedPreferences sp = getPreferences(context);
            value = sp.getLong(key, defaultValue);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "getLong error " + e);
        }
        return value;
    }

    /**
     * Same as getLong3 with a default of 0.
     */
    public static long getLong2(Context context, String key) {
        long value = 0;
        try {
            SharedPreferences sp = getPreferences(context);
            value = sp.getLong(key, 0);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "getLong error " + e);
        }
        return value;
    }

    public static void putLong2(Context context, String key, long value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putLong(key, value).apply();
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "putLong error " + e);
        }
    }

    public static String getString5(Context context, String key, String defaultValue) {
        String value = defaultValue;
        try {
            SharedPreferences sp = getPreferences(context);
            value = sp.getString(key, defaultValue);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "getString error " + e);
        }
        return value;
    }

    public static void putString2(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString(key, value).apply();
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "putString error " + e);
        }
    }

    public static boolean getBoolean3(Context context, String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            SharedPreferences sp = getPreferences(context);
            value = sp.getBoolean(key, defaultValue);
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "getBoolean error " + e);
        }
        return value;
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putBoolean(key, value).apply();
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "putBoolean error " + e);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        try {
            if (sharedPreferences == null) {
                // getApplicationContext ties the cached instance to the application context rather
                // than to the Context passed in.
                sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "getSP error " + e);
        }
        // May be null if the first open failed; the next call tries again because the field is
        // still null.
        return sharedPreferences;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        try {
            if (editor == null) {
                // If getPreferences returns null, edit() throws, the catch logs it and null is
                // returned, so the calling putter's own catch logs a second error.
                editor = getPreferences(context).edit();
            }
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "getEditor error " + e);
        }
        return editor;
    }
}
