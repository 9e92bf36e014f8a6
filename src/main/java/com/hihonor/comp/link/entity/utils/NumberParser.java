/*
 * Converts strings and objects to int, long, float, double and boolean without throwing. Each
 * method returns a fallback for null or empty input and logs and returns the fallback when parsing
 * raises NumberFormatException. The object overloads call toString() and hand the text to the
 * matching string parser. Fallbacks differ: -1 for the int parsers without an explicit value, 0
 * for parseObjectPropertyNum and false for booleans, while the other methods return the value the
 * caller passes in.
 */
package com.hihonor.comp.link.entity.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.log.LogUtil;

public class NumberParser {

    /**
     * 十六进制
     */
    public static final int PARSE_TYPE_HEX = 16;

    /**
     * double类型出错默认值
     */
    public static final double DOUBLE_ERROR_VALUE = -1.0;

    /**
     * long类型出错默认值
     */
    public static final long LONG_ERROR_VALUE = -1L;

    /**
     * float类型出错默认值
     */
    public static final float FLOAT_ERROR_VALUE = -1;

    /**
     * double类型默认值
     */
    public static final double DOUBLE_DEFAULT_VALUE = 0.0;

    /**
     * float类型默认值
     */
    public static final float FLOAT_DEFAULT_VALUE = 0;

    /**
     * long 类型默认值
     */
    public static final long LONG_DEFAULT_VALUE = 0;

    /**
     * Log tag for the parse-failure messages.
     */
    private static final String TAG = "NumberParser";

    /**
     * 返回的错误码
     */
    private static final int DEFAULT_ERROR_CODE = -1;

    /**
     * Fallback for parseObjectPropertyNum only; unlike the other int parsers, it is 0 rather than
     * -1.
     */
    private static final int DEFAULT_PROPERTY_VALUES = 0;

    /**
     * 私有构造函数
     */
    private NumberParser() {
    }

    /**
     * Object强转成int
     *
     * @param objectNum 数字对象
     * @return 返回转换后的int
     */
    public static int parseObjectNum(@Nullable Object objectNum) {
        // Goes through toString(), so Integer 5 gives "5" and then 5, but Double 5.0 gives "5.0",
        // which fails and returns -1. A real "-1" input also returns -1, so callers cannot tell it
        // apart from a failure.
        return objectNum == null ? DEFAULT_ERROR_CODE : parseStringNum(objectNum.toString());
    }

    /**
     * String强转成int
     *
     * @param stringNum String
     * @return 返回转换后的int
     */
    public static int parseStringNum(@Nullable String stringNum) {
        if (TextUtils.isEmpty(stringNum)) {
            return DEFAULT_ERROR_CODE;
        }
        // Preset to the error code so that a failed parse returns -1.
        int result = DEFAULT_ERROR_CODE;
        try {
            result = Integer.parseInt(stringNum);
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "numberFormatException in parseStringNum");
        }
        return result;
    }

    /**
     * Object转int
     *
     * @param objectNum  数字对象
     * @param errorValue 出错返回值
     * @return 返回int值
     */
    public static int parseObjectNum(@Nullable Object objectNum, int errorValue) {
        return objectNum == null ? errorValue : parseStringNum(objectNum.toString(), errorValue);
    }

    /**
     * String转int
     *
     * @param stringNum  String
     * @param errorValue 出错返回值
     * @return 返回int值
     */
    public static int parseStringNum(@Nullable String stringNum, int errorValue) {
        if (TextUtils.isEmpty(stringNum)) {
            return errorValue;
        }
        try {
            // The parameter doubles as the result: a good parse overwrites it, and a failure
            // leaves the caller's value. Example: ("12", 7) returns 12 and ("abc", 7) returns 7.
            errorValue = Integer.parseInt(stringNum);
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "numberFormatException in parseStringNum more parameter");
        }
        return errorValue;
    }

    /**
     * 十六进制转换
     *
     * @param stringNum stringNum
     * @return 返回十进制int
     */
    public static int parseHexStringNum(@Nullable String stringNum) {
        if (TextUtils.isEmpty(stringNum)) {
            return DEFAULT_ERROR_CODE;
        }
        try {
            // Radix 16 accepts digits and a–f in either case but no "0x" prefix. "ff" gives 255,
            // "0xff" gives -1, and "ffffffff" exceeds the int range and also gives -1.
            return Integer.parseInt(stringNum, PARSE_TYPE_HEX);
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "numberFormatException in parseHexStringNum");
            return DEFAULT_ERROR_CODE;
        }
    }

    /**
     * Object转 Boolean
     *
     * @param objectNum 数字对象
     * @return 返回转换后的Boolean类型
     */
    public static boolean parseObjectBoolean(@Nullable Object objectNum) {
        if (objectNum == null) {
            return false;
        }
        try {
            // Boolean.parseBoolean gives true only for "true" in any case. Boolean.TRUE, "TRUE"
            // and "True" give true, while "1" and "yes" give false.
            return Boolean.parseBoolean(objectNum.toString());
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "numberFormatException in parseObjectBoolean");
            return false;
        }
    }

    /**
     * 解析Object属性
     *
     * @param objectNum objectNum
     * @return int
     */
    public static int parseObjectPropertyNum(Object objectNum) {
        if (objectNum == null) {
            return DEFAULT_PROPERTY_VALUES;
        }

        try {
            // Has no empty check, but "" throws and is caught, so it still returns 0. Decimals
            // such as "3.5" also return 0.
            return Integer.parseInt(objectNum.toString());
        } catch (NumberFormatException exception) {
            LogUtil.warn(TAG, "numberFormatException in parseObjectPropertyNum");
            return DEFAULT_PROPERTY_VALUES;
        }
    }

    /**
     * 解析double
     *
     * @param stringNum     stringNum
     * @param doubleDefault 默认值
     * @return double
     */
    public static double parseStringToDouble(String stringNum, double doubleDefault) {
        if (TextUtils.isEmpty(stringNum)) {
            return doubleDefault;
        }
        try {
            // Double.parseDouble trims surrounding whitespace and accepts exponent notation, so "
            // 1e3 " gives 1000.0; "abc" gives the caller's default.
            return Double.parseDouble(stringNum);
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "numberFormatException in parseStringToDouble");
            return doubleDefault;
        }
    }

    /**
     * 解析float
     *
     * @param stringNum    stringNum
     * @param floatDefault 默认值
     * @return float
     */
    public static float parseStringToFloat(String stringNum, float floatDefault) {
        if (TextUtils.isEmpty(stringNum)) {
            return floatDefault;
        }
        try {
            // Same rules as the double parser, at float precision; for example "0.1" gives the
            // nearest float, not the exact decimal.
            return Float.parseFloat(stringNum);
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "numberFormatException in parseStringToFloat");
            return floatDefault;
        }
    }

    /**
     * 解析long
     *
     * @param stringNum   stringNum
     * @param longDefault 默认值
     * @return long
     */
    public static long parseStringToLong(String stringNum, long longDefault) {
        if (TextUtils.isEmpty(stringNum)) {
            return longDefault;
        }
        try {
            // Accepts only whole decimal numbers within the long range; "12.0" or a 20-digit
            // number falls back to the caller's default.
            return Long.parseLong(stringNum);
        } catch (NumberFormatException exception) {
            LogUtil.error(TAG, "numberFormatException in parseStringToLong");
            return longDefault;
        }
    }
}
