package com.hihonor.clouddevicemanager.utils;

import android.content.Context;

/**
 * Helpers of the cloud device manager
 */
public final class Utils {
    private Utils() {
    }

    /**
     * The package that hosts the cloud login service and the MagicLink endpoints: this app
     *
     * @param context a context of the app
     * @return the package name
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
