package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build facts of the running package.
 */
public final class BuildUtils {
    private BuildUtils() {
    }

    /**
     * Whether the package is built debuggable.
     *
     * @param context any context
     * @return true for a debuggable build
     */
    public static boolean isDebug(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
