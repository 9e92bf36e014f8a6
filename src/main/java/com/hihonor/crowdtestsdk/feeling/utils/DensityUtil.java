/*
 * Converts dp values to whole pixels using the display density.
 */
package com.hihonor.crowdtestsdk.feeling.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5, which gives 28.
        return (int) (dp * density + 0.5f);
    }
}
