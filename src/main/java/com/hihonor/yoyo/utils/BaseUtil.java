/*
 * Keeps a process-wide Context set through initContext and builds from it the app log directory
 * inside the external cache directory. initContext must run first; until then getAppLogPath
 * returns an empty string.
 */
package com.hihonor.yoyo.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 杂项工具类
 *
 */
public class BaseUtil {
    private static Context sContext;

    private static final String TAG = BaseUtil.class.getSimpleName();

    /**
     * Get app log path.
     *
     * @return Absolute path of log file directory
     */
    public static String getAppLogPath() {
        String appLogPath = "";
        // An empty string means no path, so callers must check for it.
        if (sContext == null) {
            Logger.error(TAG, "getAppLogPath context is null");
            return "";
        }
        if (sContext.getExternalCacheDir() == null) {
            Logger.error(TAG, "getAppLogPath getExternalCacheDir is null");
            return "";
        }
        try {
            // For a canonical cache path "/a/cache", the result is "/a/cache/logs/", with a
            // trailing separator.
            String canonicalPath = sContext.getExternalCacheDir().getCanonicalPath();
            appLogPath = canonicalPath + File.separator + "logs" + File.separator;
        } catch (IOException e) {
            // After the error, appLogPath is still "", so the method returns an empty string.
            Logger.error(TAG, "get appLogPath failed");
        }
        return appLogPath;
    }

    /**
     * 设置app上下文
     *
     * @param context 上下文
     */
    public static void initContext(Context context) {
        sContext = context;
    }
}
