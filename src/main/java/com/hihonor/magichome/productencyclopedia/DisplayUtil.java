package com.hihonor.magichome.productencyclopedia;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Display helpers of the product encyclopedia pages.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * Makes the page's text follow the font size currently set in the system: the scaled density
     * is the display density times the configured font scale.
     *
     * @param activity page whose resources are adjusted
     */
    public static void applyDisplayDensity(Activity activity) {
        if (activity == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float fontScale = activity.getResources().getConfiguration().fontScale;
        metrics.scaledDensity = metrics.density * (fontScale > 0 ? fontScale : 1.0f);
    }
}
