/*
 * Reads and writes single boolean and string values in private SharedPreferences files. An empty
 * file name falls back to "common_file", a null context returns the default or does nothing, and
 * any exception is logged rather than thrown.
 */
package com.hihonor.membercard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharePreferences数据存储工具类.
 *
 */
public final class SharePrefUtil {

    /**
     * get boolean.
     *
     * @param context      context
     * @param fileName     file
     * @param key          key
     * @param defaultValue def
     * @return true/false
     */
    public static boolean getBoolean2(Context context, String fileName, String key, boolean defaultValue) {
        // The empty check here uses StringUtil.isEmpty, while the string methods use
        // TextUtils.isEmpty.
        if (StringUtil.isEmpty(fileName)) {
            fileName = "common_file";
        }
        if (context == null) {
            return defaultValue;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // A missing key gives defaultValue. If the key holds a value of another type, the
            // resulting exception is caught and defaultValue is returned from below.
            return sp.getBoolean(key, defaultValue);
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
        return defaultValue;
    }

    public static String getString4(Context context, String fileName, String key, String defaultVlue) {

        if (TextUtils.isEmpty(fileName)) {
            fileName = "common_file";
        }
        if (context == null) {
            return defaultVlue;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            return sp.getString(key, defaultVlue);
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
        return defaultVlue;
    }

    /**
     * Unlike putBoolean, the context is checked before the file name; either order leads to the
     * same result.
     */
    public static void putString(Context context, String fileName, String key, String value) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "common_file";
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            // apply commits to memory at once and writes to disk in the background, so a read made
            // right after sees the new value.
            editor.apply();
        } catch (Exception e) {
            McLogUtils.logDetail(e);

        }
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        if (StringUtil.isEmpty(fileName)) {
            fileName = "common_file";
        }
        if (context == null) {
            return;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }
}
