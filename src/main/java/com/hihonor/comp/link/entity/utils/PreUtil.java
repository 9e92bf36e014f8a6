/*
 * Wraps a private SharedPreferences file named by the constructor argument. saveBoolean writes
 * synchronously through commit() and getBoolean reads with a default. PushPreferences is a lazily
 * created singleton over the "push_info" file that stores the push switch. The switch reads as on
 * until a value has been saved.
 */
package com.hihonor.comp.link.entity.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;

public class PreUtil {
    private static final String TAG = "PreUtil";

    private SharedPreferences mPreferences;

    /**
     * The argument is used as the preferences file name, so instances built with the same name
     * read and write the same file.
     */
    public PreUtil(String className) {
        mPreferences =
                App.getHostContext().getSharedPreferences(className, Context.MODE_PRIVATE);
    }

    public void saveBoolean(String key, boolean content) {
        SharedPreferences.Editor employees = mPreferences.edit();
        if (employees != null) {
            // commit() writes to disk on the calling thread before returning, so the value can be
            // read right after; its success flag is discarded.
            employees
                    .putBoolean(key, content)
                    .commit();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        LogUtil.debug(TAG, "mPreferences isBoolean");
        boolean result = defValue;
        // With no preferences object, the caller's default is returned unchanged.
        if (mPreferences != null) {
            result = mPreferences.getBoolean(key, defValue);
            LogUtil.debug(TAG, "isExist = ", result);
        }
        return result;
    }

    public boolean isContainsKey(String key) {
        // Tells a key that was never stored apart from one that was stored with the same value as
        // the default.
        return mPreferences != null && mPreferences.contains(key);
    }

    public static class PushPreferences extends PreUtil {
        public static final String PUSH_STATE = "push_state";

        private static final String PUSH_INFO = "push_info";

        private static final Object LOCK = new Object();

        /**
         * Volatile for the double-checked locking in getPushPreferences, which creates at most one
         * instance over the "push_info" file.
         */
        private static volatile PushPreferences sPushPreferences;

        private PushPreferences() {
            super(PUSH_INFO);
        }

        /**
         * 单例模式，生成唯一的PushPreferences实例
         *
         * @return PushPreferences实例
         */
        public static PushPreferences getPushPreferences() {
            if (sPushPreferences == null) {
                synchronized (LOCK) {
                    if (sPushPreferences == null) {
                        sPushPreferences = new PushPreferences();
                    }
                }
            }
            return sPushPreferences;
        }

        public boolean isPushOn() {
            // Defaults to true, so push counts as on until setPushState(false) has been saved.
            return getBoolean(PUSH_STATE, true);
        }

        public void setPushState(boolean state) {
            saveBoolean(PUSH_STATE, state);
        }
    }
}
