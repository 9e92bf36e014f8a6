/*
 * Parses strings to numbers without throwing; on failure it logs and substitutes a default.
 */
package com.hihonor.magichome.scene.util;

import com.hihonor.magichome.utils.LogUtil;

/**
 * 公共转换工具类
 */

public class MathUtils {
    private static final String TAG = "MathUtils";

    /**
     * parseDouble From String To Double
     *
     * @param value value
     * @return Double
     */
    public static Double parseDouble(String value) {
        try {
            // Any Throwable yields 0.0, including the NullPointerException from null input, so
            // callers cannot tell a failure from a real zero.
            return Double.parseDouble(value);
        } catch (Throwable ex) {
            LogUtil.logErrorWithThrowable(TAG, "convert to double error, value: " + value, ex);
            return 0.0;
        }
    }
    public static int parseInt(String str, int defaultValue) {
        try {
            // Null, blank, non-numeric or out-of-range text such as "3000000000" makes parseInt
            // throw, and each of these returns defaultValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "strToInt：" + e);
            return defaultValue;
        }
    }
}
