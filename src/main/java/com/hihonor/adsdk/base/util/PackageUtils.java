package com.hihonor.adsdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Package queries of the ad filters.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /**
     * Whether an app of this package is installed; false for no context or an empty name.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
