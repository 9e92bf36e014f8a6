// Stand-in for com.hihonor.uikit.hwadvancednumberpicker.utils.HwDisplayModeUtils of the UI kit SDK (not served by any registry): whether the
// window is tablet-sized (its smallest width is 600dp or more).
package com.hihonor.uikit.hwadvancednumberpicker.utils;

import android.content.Context;

public class HwDisplayModeUtils {
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    private HwDisplayModeUtils() {
    }

    public static boolean isPadMode(Context context) {
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }
}
