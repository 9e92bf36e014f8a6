/*
 * Typed accessors over one private SharedPreferences file named "remote_config". Each call fetches
 * that file from the context and reads or writes a single int or string key. Values from the put
 * methods are visible to the get methods at once, because apply updates memory first and writes to
 * disk in the background.
 */
package com.hihonor.hm.remoteconfigcore.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SharedPreferencesUtil {
    public static int getSharedInt(@NonNull Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        // If the key holds a value of another type, getInt throws ClassCastException rather than
        // returning defValue.
        return prefs.getInt(key, defValue);
    }

    public static String getSharedString(@NonNull Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    public static void putSharedInt(@NonNull Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putSharedString(@NonNull Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
