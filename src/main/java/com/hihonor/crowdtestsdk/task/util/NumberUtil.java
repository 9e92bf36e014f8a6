/*
 * Offers float rounding, rounding down to a step of 0.5, an evenness test, and parsing of strings
 * to float, int and long. Each parser returns 0 for empty or unparsable text rather than throwing.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtil {

    public NumberUtil() {
        throw new AssertionError();
    }

    /**
     *
     * 保留若干位小数
     *
     * @param bitNum 小数位数
     */
    public static float getFloatKeepSomeBits(float source, int bitNum) {
        // BigDecimal(float) keeps the exact binary value of the float; for example 1.25f with
        // bitNum 1 rounds half up to 1.3.
        BigDecimal bigDecimal = new BigDecimal(source);
        return bigDecimal.setScale(bitNum, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     *
     * 向下取到 0.5 的整数倍
     *
     */
    public static float getNumber(float source) {
        // The fractional part decides the step: 3.7 gives 3.5, 3.2 gives 3.0, and -1.3 (floor -2,
        // fraction 0.7) gives -1.5.
        if (source - Math.floor(source) >= 0.5) {
            return (float) Math.floor(source) + (float) 0.5;
        } else {
            return (float) Math.floor(source);
        }
    }

    public static boolean isEven(int source) {
        // Negative odd numbers leave remainder -1, so -3 is correctly reported as not even.
        return source % 2 == 0;
    }

    public static float parseFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        float val = 0;
        try {
            val = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static int parseInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int val = 0;
        try {
            // Strings with a dot are parsed as double and truncated toward zero, so "3.9" gives 3.
            // "3000000000.0" saturates at Integer.MAX_VALUE through the cast, whereas "3000000000"
            // throws, is printed and leaves 0.
            if (str.contains(".")) {
                val = (int) Double.parseDouble(str);
            } else {
                val = Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }

    public static long parseLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        long val = 0;
        try {
            // Same rule as parseInt but with long range: "12.8" gives 12, and unparsable text
            // leaves 0.
            if (str.contains(".")) {
                val = (long) Double.parseDouble(str);
            } else {
                val = Long.parseLong(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }
}
