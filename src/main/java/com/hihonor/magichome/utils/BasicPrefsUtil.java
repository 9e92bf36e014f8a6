/*
 * Wraps one private SharedPreferences file named basic_prefs as a process-wide singleton for
 * reading and writing int values. The instance is created on the first getInstance call, which
 * requires the application object to exist. Reads and writes each lazily recreate their handle if
 * it is null.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.magichome.HonorApplication;

public class BasicPrefsUtil {
    public final Context appContext;

    public final String prefsName = "basic_prefs";

    public SharedPreferences.Editor editor;

    public SharedPreferences prefs;


    public BasicPrefsUtil() {
        Context context = HonorApplication.getInstance();
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }


    /**
     * 单例: 线程安全、懒加载、性能好
     */
    public static class SingletonHolder {
        /**
         * Initialized when SingletonHolder is first used, which the class loader does once and
         * thread-safely.
         */
        public static final BasicPrefsUtil INSTANCE = new BasicPrefsUtil();

        public static BasicPrefsUtil getInstance() {
            return INSTANCE;
        }
    }

    public static BasicPrefsUtil getInstance() {
        return BasicPrefsUtil.SingletonHolder.getInstance();
    }

    public int getInt(String key, int defaultValue) {
        ensurePrefs();
        return prefs.getInt(key, defaultValue);
    }

    /**
     * The editor is created once and reused for every putInt.
     */
    public final void ensureEditor() {
        if (editor == null) {
            editor = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        }
    }
    public final void ensurePrefs() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    public void putInt(String key, int value) {
        ensureEditor();
        editor.putInt(key, value);
        // commit writes synchronously and blocks the calling thread until the file is saved; its
        // boolean result is ignored.
        editor.commit();
    }
}
