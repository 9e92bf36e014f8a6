/*
 * Reports whether a package is present by asking PackageManager for its ApplicationInfo.
 * isAwarenessInstalled applies this to the awareness service package, and AwarenessClient checks
 * it before each bind attempt.
 */
package com.hihonor.awareness.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class Util {
    private static final String TAG = "Util";

    /**
     * queryPackageInformation
     */
    public static boolean isApkInstalled(Context context, String apkName) {
        boolean isInstalled = false;
        // A null context or an empty name returns false without querying PackageManager.
        if (context != null && !TextUtils.isEmpty(apkName)) {
            ApplicationInfo applicationInfo = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                // MATCH_UNINSTALLED_PACKAGES also matches packages uninstalled with their data
                // kept, so those count as installed.
                applicationInfo = packageManager.getApplicationInfo(apkName,
                        PackageManager.MATCH_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package throws here, leaving applicationInfo null and the result
                // false.
                Log.e(TAG, "NameNotFoundException in getting ApplicationInfo for checking apk exist");
            }
            if (applicationInfo != null) isInstalled = true;
        }
        return isInstalled;
    }

    public static synchronized boolean isAwarenessInstalled(Context context) {
        if (context == null) return false;
        return isApkInstalled(context, "com.hihonor.awareness");
    }
}
