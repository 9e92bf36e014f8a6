package com.hihonor.immanager;

import android.os.Build;

import com.hihonor.magichome.domestic.BuildConfig;

/**
 * Facts about the phone and the app that the IM server and the fault reports are told.
 */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevBrand() {
        return Build.BRAND;
    }

    public static String getDevModel() {
        return Build.MODEL;
    }

    /**
     * The version of the app the IM manager ships in.
     */
    public static String getApkVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
