/*
 * Wraps one private SharedPreferences file so that callers never need null checks. If the context
 * is null, or opening the file throws IllegalStateException, localSp stays null. From then on,
 * every getter returns its default, getAll returns null, and every write or remove does nothing.
 * Writes use apply, which updates memory at once and persists in the background without reporting
 * failure.
 */
package com.hihonor.immanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Optional;

public class SharedPreferenceUtils {
    private static final String TAG = "SPUtils";

    private SharedPreferences localSp;

    public SharedPreferenceUtils(Context context, String fileName) {
        try {
            if (context != null) {
                this.localSp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            }
        } catch (IllegalStateException e) {
            // Android throws this when credential-encrypted preferences are opened before the user
            // unlocks the device. Only the message is logged.
            IMLog.e(TAG, e.getLocalizedMessage());
        }
    }

    public void clear() {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.clear();
                // apply queues the disk write asynchronously; there is no success result to check.
                editor.apply();
            }
        }
    }

    @Nullable
    public Map<String, ?> getAll() {
        if (localSp != null) {
            return localSp.getAll();
        }
        return null;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // With localSp null, map is skipped and the default is returned, so getBoolean("k", true)
        // yields true. A value stored under the key with another type makes SharedPreferences
        // throw ClassCastException.
        return Optional.ofNullable(localSp)
                .map((val) -> val.getBoolean(key, defValue))
                .orElse(defValue);
    }

    public int getInt(String key, int defValue) {
        return Optional.ofNullable(localSp)
                .map((val) -> val.getInt(key, defValue))
                .orElse(defValue);
    }

    public long getLong(String key, long defValue) {
        return Optional.ofNullable(localSp)
                .map((val) -> val.getLong(key, defValue))
                .orElse(defValue);
    }

    public String getString(String key, String defValue) {
        // If the stored value is null, map gives an empty Optional, and orElse falls back to
        // defValue.
        return Optional.ofNullable(localSp)
                .map((val) -> val.getString(key, defValue))
                .orElse(defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.putBoolean(key, value);
                editor.apply();
            }
        }
    }

    public void putInt(String key, int value) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.putInt(key, value);
                editor.apply();
            }
        }
    }

    public void putLong(String key, long value) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.putLong(key, value);
                editor.apply();
            }
        }
    }

    public void putString(String key, String value) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    public void remove(String key) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.remove(key);
                editor.apply();
            }
        }
    }
}
