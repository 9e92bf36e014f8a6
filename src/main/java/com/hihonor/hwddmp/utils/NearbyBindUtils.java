package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * aim:provide the system nearby package information when the system nearby is available.
 */

public class NearbyBindUtils {
    public static final String PKGNAME = "com.hihonor.nearby";

    /**
     * Specifies which package to use.
     *
     * @param context context
     * @return String Application Package Name
     */
    public static String getPackageName(@NonNull Context context) {
        String packageName;
        // Prefer the system nearby package when it is available; otherwise fall back to this app's
        // own package name.
        if (VersionUtils.isSystemNearbyAvailable(context)) {
            packageName = PKGNAME;
        } else {
            packageName = SystemUtils.getSelfPackageName();
        }
        Log.i("getPackage", "use package " + packageName);
        return packageName;
    }
}
