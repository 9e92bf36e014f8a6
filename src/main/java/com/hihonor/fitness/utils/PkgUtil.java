package com.hihonor.fitness.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version checks of the health app the kit talks to.
 */
public final class PkgUtil {
    private static final String TAG = "PkgUtil";

    private static final String HEALTH_PACKAGE = "com.hihonor.health";

    private PkgUtil() {
    }

    /**
     * Whether the installed health app is at least the given version code; false when it is not
     * installed or the version is not a number.
     */
    public static boolean isVersionSupported(Context context, String minVersionCode) {
        if (context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(HEALTH_PACKAGE, 0);
            return info.getLongVersionCode() >= Long.parseLong(minVersionCode);
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            LogUtil.warn(TAG, "health app version unknown");
            return false;
        }
    }
}
