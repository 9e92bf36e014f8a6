/*
 * Reads and writes single values in private SharedPreferences, using each name both as the
 * preferences file and as the one key inside it. Reads fall back to -1 or null when the value is
 * absent or was stored with another type. Writes reject an empty name, and writeString also
 * rejects empty data.
 */
package com.hihonor.immanager.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefsAccessor {
    private final Context context;

    public SharedPrefsAccessor(Context context) {
        this.context = context;
    }

    public int readInt(String fileName) {
        try {
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            return sharedPrefs.getInt(fileName, -1);
        } catch (ClassCastException e) {
            return -1;
        }
    }

    public String readString(String fileName) {
        try {
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            return sharedPrefs.getString(fileName, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public boolean writeInt(String fileName, int data) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        SharedPreferences sharedPrefs =
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(fileName, data);
        // commit writes synchronously but its result is ignored, so true here only means the name
        // was accepted.
        editor.commit();
        return true;
    }

    public boolean writeString(String fileName, String data) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(data)) {
            return false;
        }

        SharedPreferences sharedPrefs =
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(fileName, data);
        editor.commit();
        return true;
    }
}
