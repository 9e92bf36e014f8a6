/*
 * Keeps one application Context in a static single instance: setContext stores it, and getContext
 * returns it, or null until it has been set.
 */
package com.hihonor.parentcontrol.parentaar;

import android.content.Context;

/**
 * 应用主进程的Context管理器
 *
 */
public class AppContextHolder {
    private static final AppContextHolder sInstance = new AppContextHolder();

    private Context mContext;

    public static Context getContext() {
        return sInstance.mContext;
    }

    public static void setContext(Context context) {
        sInstance.mContext = context;
    }

    private AppContextHolder() {
    }
}
