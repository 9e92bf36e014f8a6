/*
 * Parses decimal integers, falling back to a caller-supplied default.
 */
package com.hihonor.magichome.activity.scene.select.util;

import com.hihonor.magichome.utils.LogUtil;

/**
 * ParseUtils
 */
public class ParseUtils {
    private static final String TAG = "TagParseUtils";

    /**
     * parseIntOrDefault
     *
     * @param value value
     * @param defaultValue defaultValue
     * @return int
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        int parseI = defaultValue;
        try {
            // Null, empty, non-numeric or out-of-range input throws NumberFormatException, which
            // is logged and leaves the default in place.
            parseI = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, "parseInt failed e:" + e.getMessage());
        }
        return parseI;
    }
}
