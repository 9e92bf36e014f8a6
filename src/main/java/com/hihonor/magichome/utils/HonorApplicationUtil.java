/*
 * Holds a process-wide Context, debug flag and readiness proxy in public static fields that init
 * sets together, and getters read them back. init must run before isProxyReady.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.content.Context;

public class HonorApplicationUtil {

    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static boolean debugMode;

    public static IApplicationProxy applicationProxy;

    /**
     * getContext
     *
     * @return Context
     */
    public static Context getContext() {
        return context;
    }

    public static void init(final Context context, boolean isDebug, IApplicationProxy applicationProxy) {
        HonorApplicationUtil.context = context;
        HonorApplicationUtil.debugMode = isDebug;
        HonorApplicationUtil.applicationProxy = applicationProxy;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }


    /**
     * Delegates to the proxy given to init. Before init, the proxy is null and this throws a
     * NullPointerException.
     */
    public static boolean isProxyReady() {
        return applicationProxy.isAppReady();
    }

    public interface IApplicationProxy {
        boolean isAppReady();
    }
}
