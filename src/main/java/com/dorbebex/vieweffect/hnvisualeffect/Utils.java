/*
 * Provides a static helper that blends colors by averaging each ARGB channel separately.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.Color;

/**
 * HnVisualEffect utils
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * Average color
     *
     * @param colors color array
     * @return average color
     */
    public static int averageColor(int[] colors) {
        int[] rgba = {0, 0, 0, 0};
        int len = colors.length;
        for (int color : colors) {
            rgba[0] += Color.red(color);
            rgba[1] += Color.green(color);
            rgba[2] += Color.blue(color);
            rgba[3] += Color.alpha(color);
        }
        // Integer division truncates each channel, e.g. reds of 255 and 0 average to 127. An empty
        // array makes len zero and throws ArithmeticException.
        rgba[0] /= len;
        rgba[1] /= len;
        rgba[2] /= len;
        rgba[3] /= len;
        return Color.argb(rgba[3], rgba[0], rgba[1], rgba[2]);
    }
}
