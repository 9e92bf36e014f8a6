/*
 * Wraps Intent reads, package setting and activity launch so that bad arguments or platform
 * exceptions are logged and become a default value or no action instead of propagating. Each
 * method checks its arguments first and then makes one platform call inside a try.
 */
package com.hihonor.operation.Util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.text.TextUtils;

/**
 * IntentHelper
 */
public class IntentHelper {
    private static final String TAG = "IntentHelper";

    /**
     * getIntExtraSafe
     *
     * @param intent intent
     * @param key key
     * @param defaultValue defaultValue
     * @return int
     */
    public static int getIntExtraSafe(Intent intent, String key, int defaultValue) {
        // A null intent or an empty key returns defaultValue without touching the extras. A
        // BadParcelableException while reading the extras also ends in defaultValue.
        if (intent == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            return intent.getIntExtra(key, defaultValue);
        } catch (BadParcelableException e) {
            OpLog.warn(TAG, "getIntExtra BadParcelableException");
        }

        return defaultValue;
    }

    /**
     * getStringExtraSafe
     *
     * @param intent intent
     * @param key key
     * @return String
     */
    public static String getStringExtraSafe(Intent intent, String key) {
        // Null comes back for a null intent, an empty key, a missing extra or a
        // BadParcelableException, so callers cannot tell these cases apart.
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            return intent.getStringExtra(key);
        } catch (BadParcelableException e) {
            OpLog.warn(TAG, "getStringExtra BadParcelableException");
        }

        return null;
    }

    /**
     * setPackageSafe
     *
     * @param intent intent
     * @param packageName packageName
     */
    public static void setPackageSafe(Intent intent, String packageName) {
        if (intent == null) {
            OpLog.warn(TAG, "IntentHelper setPackageSafe, intent is null");
            return;
        }
        // Any exception from setPackage is caught and logged, so the caller gets no signal that it
        // failed.
        try {
            intent.setPackage(packageName);
        } catch (Exception e) {
            OpLog.error(TAG, "IntentHelper setPackageSafe exception: " + e.getMessage());
        }
    }

    /**
     * startActivitySafe
     *
     * @param context context
     * @param intent intent
     * @param activityName activityName
     */
    public static void startActivitySafe(Context context, Intent intent, String activityName) {
        // activityName appears only in log messages, yet an empty one still stops the launch.
        if (context == null || intent == null || TextUtils.isEmpty(activityName)) {
            OpLog.warn(TAG, "IntentHelper startActivitySafe context is null");
            return;
        }

        // Only ActivityNotFoundException and SecurityException are caught here; any other
        // exception from startActivity reaches the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            OpLog.error(TAG, "IntentHelper ActivityNotFoundException: " + activityName);
        } catch (SecurityException e) {
            OpLog.error(TAG, "IntentHelper SecurityException: " + activityName);
        }
    }
}
