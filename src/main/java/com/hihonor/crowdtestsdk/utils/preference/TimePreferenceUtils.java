package com.hihonor.crowdtestsdk.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Last automatic refresh of the project list and of the instruction list: a page refreshes by
 * itself at most once an hour.
 */
public final class TimePreferenceUtils {
    private static final String FILE = "refresh_time_ry";

    private static final String KEY_PROJECT = "project_last_refresh";

    private static final String KEY_INSTRUCTION = "instruction_last_refresh";

    private static final long MAX_INTERVAL_MS = 3600000L;

    private TimePreferenceUtils() {
    }

    public static boolean getProjectLastRefreshTimeState(Context context) {
        return isStale(context, KEY_PROJECT);
    }

    public static void updateProjectLastRefreshTime(Context context) {
        update(context, KEY_PROJECT);
    }

    public static boolean getInsLastRefreshTimeState(Context context) {
        return isStale(context, KEY_INSTRUCTION);
    }

    public static void updateInInsLastRefreshTime(Context context) {
        update(context, KEY_INSTRUCTION);
    }

    /** True when no refresh was recorded or the last one is an hour or more away (either way). */
    private static boolean isStale(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (!prefs.contains(key)) {
            return true;
        }
        return Math.abs(System.currentTimeMillis() - prefs.getLong(key, 0L)) >= MAX_INTERVAL_MS;
    }

    private static void update(Context context, String key) {
        if (context != null) {
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                    .putLong(key, System.currentTimeMillis()).apply();
        }
    }
}
