/*
 * Holds an application context and its package name in public static fields, set by init and read
 * through getAppContext.
 */
package com.hihonor.cloudservice.utils;

import android.content.Context;

/**
 * resource loader
 *
 */
public abstract class ResourceLoaderUtil {
    public static Context appContext;

    public static String packageName;

    /**
     * getAppContext
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * init appcontext
     *
     * @param context
     */
    public static void init(Context context) {
        // context must be non-null because getPackageName is called on it. Each call overwrites
        // both fields.
        ResourceLoaderUtil.appContext = context;
        packageName = context.getPackageName();
    }
}
