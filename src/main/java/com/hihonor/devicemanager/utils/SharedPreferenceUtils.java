/*
 * Wraps one named private SharedPreferences file with typed getters and setters that tolerate a
 * missing file handle. If the context is null or getSharedPreferences throws
 * IllegalStateException, localSp stays null for the object's lifetime. In that case every getter
 * returns its default, getAll returns null, and every write, remove and clear does nothing. Writes
 * go through apply, so in-memory values change at once while the disk write happens in the
 * background.
 */
package com.hihonor.devicemanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.service.DeviceManagerContext;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * SharedPreferenceUtils
 *
 */
public class SharedPreferenceUtils {
    private static final String TAG = "SPUtils";

    private SharedPreferences localSp;

    /**
     * 构造函数
     *
     */
    public SharedPreferenceUtils(String name) {
        // Uses the context from DeviceManagerContext; if that is null, localSp stays null.
        this(DeviceManagerContext.getContext(), name);
    }

    /**
     * 构造函数
     *
     */
    public SharedPreferenceUtils(Context context, String name) {
        if (context != null) {
            try {
                // MODE_PRIVATE keeps the file readable only by this app's uid.
                localSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            } catch (IllegalStateException e) {
                DMLog.e(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 删除所有key
     *
     */
    public void clear() {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.clear();
                editor.apply();
            }
        }
    }

    /**
     * 获取所有key，value
     *
     * @return map, key为string, value是Object
     */
    @Nullable
    public Map<String, ?> getAll() {
        if (localSp != null) {
            // The map is the preferences' own snapshot; callers should not modify it.
            return localSp.getAll();
        }
        return null;
    }

    /**
     * 获取boolean值
     *
     */
    public boolean getBoolean(String key, boolean defValue) {
        // Optional keeps the null check in one expression: with localSp null, map is skipped and
        // orElse yields defValue. A stored value of another type still throws ClassCastException
        // from getBoolean.
        return Optional.ofNullable(localSp).map(sp -> sp.getBoolean(key, defValue)).orElse(defValue);
    }

    /**
     * 获取Int值
     *
     */
    public int getInt(String key, int defValue) {
        return Optional.ofNullable(localSp).map(sp -> sp.getInt(key, defValue)).orElse(defValue);
    }

    /**
     * 获取Long值
     *
     */
    public long getLong(String key, long defValue) {
        return Optional.ofNullable(localSp).map(sp -> sp.getLong(key, defValue)).orElse(defValue);
    }

    /**
     * 获取Set<String>值
     *
     * @return Set<String>
     */
    public Set<String> getSetString(String key, Set<String> defValues) {
        if (localSp == null) {
            DMLog.e(TAG, "localSp null");
            return defValues;
        }
        // The returned set may be the instance held by the preferences, so callers must copy it
        // before changing it.
        return localSp.getStringSet(key, defValues);
    }

    /**
     * 获取String值
     *
     * @return String
     */
    public String getString(String key, String defValue) {
        // getString returns defValue for a missing key, so both paths give the same default.
        return Optional.ofNullable(localSp).map(sp -> sp.getString(key, defValue)).orElse(defValue);
    }

    /**
     * 存入boolean值
     *
     */
    public void putBoolean(String key, boolean value) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.putBoolean(key, value);
                editor.apply();
            }
        }
    }

    /**
     * 存入Int值
     *
     */
    public void putInt(String key, int value) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.putInt(key, value);
                editor.apply();
            }
        }
    }

    /**
     * 存入Long值
     *
     */
    public void putLong(String key, long value) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                editor.putLong(key, value);
                editor.apply();
            }
        }
    }

    /**
     * 存入Set<String>值
     *
     */
    public void putSetString(String key, Set<String> values) {
        if (localSp == null) {
            DMLog.e(TAG, "localSp null");
            return;
        }
        SharedPreferences.Editor editor = localSp.edit();

        if (editor != null) {
            // Stores a copy so later changes to the caller's set do not reach the stored one; null
            // clears the key, as putStringSet with null acts like remove.
            editor.putStringSet(key, values != null ? new HashSet<>(values) : null);
            editor.apply();
        }
    }

    /**
     * 存入String值
     *
     */
    public void putString(String key, String value) {
        if (localSp != null) {
            SharedPreferences.Editor editor = localSp.edit();
            if (editor != null) {
                // A null value removes the key, as with putStringSet.
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    /**
     * 删除key
     *
     */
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
