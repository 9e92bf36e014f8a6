package com.hihonor.hm.tracker;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Helpers of the tracker.
 */
public final class Utils {
    private Utils() {
    }

    /** Whether the app is built debuggable, which turns on the channel's logs. */
    public static boolean isDebuggable(Context context) {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
