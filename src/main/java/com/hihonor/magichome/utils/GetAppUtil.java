/*
 * Gives a process-wide instance that finds the current Application by reflectively calling
 * ActivityThread.currentApplication and caches it in a public field.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.app.Application;

public class GetAppUtil {

    private static final String TAG = GetAppUtil.class.getName();

    public Application application;

    public static GetAppUtil getInstance() {
        return Holder.getInstance();
    }

    /**
     * 获取application
     *
     * @return application
     */
    @SuppressLint("PrivateApi")
    public Application getApplication() {
        try {
            // The result is cached after the first non-null value. A null result or a failed
            // reflective call (logged, returning null) leaves the field empty, so the next call
            // tries again.
            if (application == null) {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
            }
            return application;
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }
        return null;
    }

    public static class Holder {
        public static GetAppUtil getInstance() {
            return instance;
        }

        public static final GetAppUtil instance = new GetAppUtil();
    }
}
