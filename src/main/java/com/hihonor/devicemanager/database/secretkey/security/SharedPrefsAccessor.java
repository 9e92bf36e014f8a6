/*
 * Stores one int or string per alias in Android SharedPreferences, using the alias both as the
 * preferences file name and as the entry key. Reads fall back to -1 or null when the entry is
 * absent or holds another type. Writes refuse an empty alias and commit synchronously.
 */
package com.hihonor.devicemanager.database.secretkey.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefsAccessor {
    private final Context context;

    public SharedPrefsAccessor(Context context) {
        this.context = context;
    }

    /**
     * readInt
     *
     * @param keyAlias String
     * @return int
     */
    public int readInt(String keyAlias) {
        int keyVersion = -1;
        try {
            // A value stored under this alias as another type makes getInt throw
            // ClassCastException, which is treated the same as a missing entry.
            keyVersion = context.getSharedPreferences(keyAlias, Context.MODE_PRIVATE).getInt(keyAlias, -1);
        } catch (ClassCastException e) {
            keyVersion = -1;
        }
        return keyVersion;
    }

    /**
     * readString
     *
     * @param keyAlias String
     * @return String
     */
    public String readString(String keyAlias) {
        String result = null;
        try {
            result = context.getSharedPreferences(keyAlias, Context.MODE_PRIVATE).getString(keyAlias, null);
        } catch (ClassCastException e) {
            result = null;
        }
        return result;
    }

    /**
     * writeInt
     *
     * @param keyAlias String
     * @param keyVersion int
     * @return boolean
     */
    public boolean writeInt(String keyAlias, int keyVersion) {
        if (TextUtils.isEmpty(keyAlias)) {
            return false;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(keyAlias, Context.MODE_PRIVATE).edit();
        editor.putInt(keyAlias, keyVersion);
        // commit blocks until the value is written, but its result is ignored, so true means only
        // that the alias was accepted.
        editor.commit();
        return true;
    }

    /**
     * writeString
     *
     * @param keyAlias String
     * @param data String
     * @return boolean
     */
    public boolean writeString(String keyAlias, String data) {
        // Null or empty data is refused along with an empty alias, so no empty string is ever
        // written.
        if (TextUtils.isEmpty(keyAlias) || TextUtils.isEmpty(data)) {
            return false;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(keyAlias, Context.MODE_PRIVATE).edit();
        editor.putString(keyAlias, data);
        editor.commit();
        return true;
    }
}
