package com.hihonor.hm.h5.container.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Device state that the h5 container reports to pages: dark mode and whether a foldable is folded.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static boolean isDarkMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A screen whose sides differ by less than a third (an unfolded foldable is near square) counts
     * as unfolded; any other screen counts as folded.
     */
    public static boolean isFolded(Context context) {
        if (context == null) {
            return true;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (shortSide == 0) {
            return true;
        }
        return (float) longSide / shortSide >= 1.33f;
    }
}
