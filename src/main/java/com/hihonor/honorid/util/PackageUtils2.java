/*
 * Reads the calling app's own version details from PackageManager, looking up the package named by
 * the context with no extra flags. Both methods return a non-null result on every path,
 * substituting empty strings or "0" when the manager, the package info or the version name is
 * unavailable.
 */
package com.hihonor.honorid.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * PackageUtils
 *
 */
public class PackageUtils2 {
    private static final String TAG = "PackageUtils";

    /**
     * getVersionName
     *
     * @param context context
     * @return String version name
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return "";
        }
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                // A package without a versionName yields an empty string rather than null.
                return pi.versionName != null ? pi.versionName : "";
            }
        } catch (PackageManager.NameNotFoundException error) {
            HnLogger2.error(TAG, "An error occurred" + error.getMessage(), true);
        }
        return "";
    }

    /**
     * getVersionInfo
     *
     * @param context context
     * @return String[2] version name and versionCode
     */
    public static String[] getVersionInfo(Context context) {
        // Defaults returned whenever the lookup fails: index 0 holds the version name and index 1
        // the versionCode as decimal text.
        String[] versionInfo = {"", "0"};

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            HnLogger2.error(TAG, "Failed to get instance of PackageManager.", true);
            return versionInfo;
        }

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                versionInfo[0] = pi.versionName != null ? pi.versionName : "";
                // Converts the int versionCode field, so code 120 becomes "120".
                versionInfo[1] = String.valueOf(pi.versionCode);
            } else {
                HnLogger2.error(TAG, "An error occurred while read Package-Info(versionName and versionCode).",
                        true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            HnLogger2.error(TAG, "An error occurred while read Package-Info(versionName and versionCode)." + e
                    .getMessage(), true);
        }
        return versionInfo;
    }
}
