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

    /**
     * Masks a value for logs: keeps its first and last quarter (at most 4 characters each)
     *
     * @param value the value to print
     * @return the masked value, "" for an empty one
     */
    public static String anonymize(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        int keep = Math.min(4, value.length() / 4);
        StringBuilder builder = new StringBuilder(value.substring(0, keep));
        for (int i = keep; i < value.length() - keep; i++) {
            builder.append('*');
        }
        return builder.append(value.substring(value.length() - keep)).toString();
    }

    /**
     * Masks a secret value for logs: only its length is shown
     *
     * @param value the value to print
     * @return the masked value
     */
    public static String maskValue(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return "***(" + value.length() + ")";
    }
}
