package com.dorbebex.kidswatch.app.common.util;

import android.content.Context;

import com.hihonor.magichome.HonorApplication;

/**
 * Gives the watch module the application context for its system services and resources.
 */
public class SystemServiceManager {
    private SystemServiceManager() {
    }

    /**
     * 获取应用上下文
     *
     * @return application context
     */
    public static Context getAppContext() {
        return HonorApplication.getAppContext();
    }
}
