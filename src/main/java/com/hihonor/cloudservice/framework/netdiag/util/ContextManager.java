/*
 * Holds one process-wide Context in a public static field that callers assign directly. getContext
 * returns it unchanged and logs a warning first when it is still null.
 */
package com.hihonor.cloudservice.framework.netdiag.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.framework.common.Logger;

/**
 * ContextManager
 */
public class ContextManager {
    private static final String TAG = "ContextManager";

    /**
     * Lint suppression for keeping a Context in a static field; being public, the field is written
     * directly, since no setter exists here.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * @brief 获取Manager持有的Context, 未设置时为null
     */
    public static Context getContext() {
        if (context == null) {
            Logger.w(TAG, "Context is null, please call setContext first!");
        }
        return context;
    }
}
