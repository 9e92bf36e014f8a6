/*
 * Collects device and app facts for feedback and log uploads: the OS release and build display
 * strings, the device model, one system property read by reflection, and the app's version name
 * from the package manager. The reflective property read and the package lookup fall back to an
 * empty string when they fail. The archive-name builder joins model, version and time, then strips
 * characters that are unsafe in file names.
 */
package com.hihonor.android.support.logservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and app facts that go with feedback and log uploads.
 */
public final class AppLogUtils {

    private static final String TAG = "AppLogUtils";

    private static final String SYSTEM_PROPERTIES = "android.os.SystemProperties";

    private AppLogUtils() {
    }

    /**
     * Calls a static method by reflection, e.g. a system property getter.
     */
    public static Object invokeStaticFun(String className, String methodName, Class<?>[] parameterTypes,
                                         Object[] args) throws Exception {
        // getMethod finds only public methods, and passing null as the receiver works only for
        // static ones. Any failure in the lookup or the call reaches the caller as an exception.
        Class<?> clazz = Class.forName(className);
        Method method = clazz.getMethod(methodName, parameterTypes);
        return method.invoke(null, args);
    }

    private static String getProperty(String name) {
        try {
            // Calls the platform getter with an empty default, so an unset property comes back as
            // "". A missing class or method ends in the catch below, which also yields "".
            Object value = invokeStaticFun(SYSTEM_PROPERTIES, "get", new Class<?>[]{String.class, String.class},
                    new Object[]{name, ""});
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            Log.e(TAG, "read " + name + " fail: " + e.getMessage());
            return "";
        }
    }

    public static String getSystemVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemRomVer() {
        return Build.DISPLAY;
    }

    public static String getMagicUIVer() {
        return getProperty("ro.build.version.magic");
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String appVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty when the context is null, the package lookup fails, or the manifest sets no
        // versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String appVersionWithPkgName(Context context) {
        if (context == null) {
            return "";
        }
        // Joined as package_version, e.g. com.example.app at version 1.2 gives
        // com.example.app_1.2. With no version the result still ends in an underscore.
        return context.getPackageName() + "_" + appVersion(context);
    }

    /**
     * Name of a log archive, without extension: model, app version and time.
     */
    public static String generatorLogFileName(Context context) {
        // Locale.ROOT keeps the digits ASCII whatever the device locale is.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
        String version = context == null ? "" : appVersion(context);
        // Any character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore, e.g. a model "X 5/G" turns into X_5_G.
        return (getModel() + "_" + version + "_" + time).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 asks only for the basic package info, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package info not found");
            return null;
        }
    }
}
