/*
 * Supplies the running process's Application without needing a Context: one shared instance looks
 * it up by reflection on first use and keeps it in a public field for later calls.
 */
package com.hihonor.magichome.util;

import android.annotation.SuppressLint;
import android.app.Application;

import com.hihonor.magichome.utils.LogUtil;

public class ShareGetAppUtil {
    private static final String TAG = ShareGetAppUtil.class.getName();
    public Application application;

    private ShareGetAppUtil() {
    }

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static ShareGetAppUtil getInstance() {
        return Holder.getInstance();
    }

    /**
     * 不用传入context获取application
     *
     * @return application
     */
    @SuppressLint("PrivateApi")
    public Application getApplication() {
        try {
            // Reflection runs only while the field is null; if it throws, the error is logged and
            // the cached value is returned, which stays null until one lookup succeeds.
            if (application == null) {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            }
            LogUtil.logInfo(TAG, "getApp: end");
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }
        return application;
    }

    /**
     * 懒加载
     */
    public static class Holder {
        public static final ShareGetAppUtil INSTANCE = new ShareGetAppUtil();

        public static ShareGetAppUtil getInstance() {
            return INSTANCE;
        }
    }
}
