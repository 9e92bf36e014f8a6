/*
 * Converts color strings to color ints with Color.parseColor. It returns a fallback (0 in the
 * one-argument form) for null input, or when parsing throws NumberFormatException, which is
 * logged.
 */
package com.hihonor.adsdk.common.util;

import android.graphics.Color;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * ColorUtils
 *
 */
public class ColorUtils {

    private static final String TAG = "ColorUtils";

    public static int parseColor(String colorString) {
        return parseColor(colorString, 0);
    }

    public static int parseColor(String colorString, int defaultValue) {
        if (colorString == null) {
            return defaultValue;
        }
        // Preset to the fallback so that a failed parse returns it.
        int color = defaultValue;
        try {
            color = Color.parseColor(colorString);
        } catch (NumberFormatException exception) {
            Logger2.e(TAG,
                    "parseFloat, " + colorString + " convert Float exception  :{" + exception.getMessage() + "}");
        }
        return color;
    }

}
