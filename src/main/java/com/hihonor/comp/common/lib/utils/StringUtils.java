package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * A StringUtils
 */
public class StringUtils {
    /**
     * The constant DEFAULT_VALUE
     */
    private static final int DEFAULT_VALUE = 0;
    private static final String TAG = "StringUtils";
    private static final String STRING_NULL = "null";
    private static final String COMMA = ",";

    /**
     * Max_Log_String
     */
    private static final int LOG_MAX_SIZE = 2 * 1024 * 1024 * 3;

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private static final int STRING_MAX_SIZE = 2 * 1024 * 1024;

    private StringUtils() {
    }

    /**
     * Is empty boolean.
     *
     * @param s the string
     * @return the boolean
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * String as concat as object array list.
     *
     * @param array String Array object to concat
     * @return the string
     */
    public static String asString(String[] array) {
        // A null array gives the text "null" instead of throwing.
        if (array == null || TextUtils.concat(array) == null) {
            return STRING_NULL;
        } else {
            return TextUtils.concat(array).toString();
        }
    }

    /**
     * String as concat as object array list.
     *
     * @param list arrayList Array object to concat
     * @return concat ArrayList of string
     */
    public static String asString(List<String[]> list) {
        // Every element is followed by a comma, including the last. For example, [{"a","b"},{"c"}]
        // gives "ab,c,". A null list gives "null", and an empty list gives "".
        StringBuffer sb = new StringBuffer(16);
        if (list == null) {
            sb.append(STRING_NULL);
        } else {
            for (String[] s : list) {
                sb.append(asString(s));
                sb.append(COMMA);
            }
        }
        return sb.toString();
    }

    /**
     * Is Empty list boolean.
     *
     * @param list List Array object to concat
     * @return the boolean
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Is blank boolean, such as " " or null
     *
     * @param str the str
     * @return the boolean
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * toInt Convert String to int
     *
     * @param s            List Array object to concat
     * @param defaultValue Determine the value of the convert
     * @return the int
     */
    public static int toInt(String s, int defaultValue) {
        // Text that Integer.parseInt rejects, null included, returns defaultValue. Values outside
        // the int range are rejected too.
        int i = defaultValue;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            LogUtil.debug(TAG, "toInt NumberFormatException");
        }
        return i;
    }

    /**
     * toInt Convert char to int with Generics
     *
     * @param value .object to convert
     * @param <E>   convert
     * @return return int
     */
    public static <E> int toInt(E value) {
        if (value == null) {
            return 0;
        }
        // Parses value.toString(). Character '7' gives 7, and Integer 42 gives 42. Double 3.0
        // becomes "3.0", which fails to parse, so the result is 0.
        return toInt(value.toString(), DEFAULT_VALUE);
    }

    /**
     * toFloat Convert String to Float
     *
     * @param s .object to convert
     * @return the float
     */
    public static float toFloat(String s) {
        // Text that Float.parseFloat rejects with NumberFormatException yields 0.0f.
        float f = 0.0f;
        try {
            f = Float.parseFloat(s);
        } catch (NumberFormatException e) {
            LogUtil.debug(TAG, "toFloat NumberFormatException");
        }
        return f;
    }

    /**
     * toLong Convert String to long
     *
     * @param s .object to convert
     * @return the long
     */
    public static long toLong(String s) {
        // Text that Long.parseLong rejects, null included, yields 0.
        long l = 0;
        try {
            l = Long.parseLong(s);
        } catch (NumberFormatException e) {
            LogUtil.debug(TAG, "toLong NumberFormatException");
        }
        return l;
    }

    /**
     * isEquals Compare whether the two strings are equal
     *
     * @param actual   one .object to assert
     * @param expected two .object to assert
     * @return the boolean
     */
    public static boolean isEquals(String actual, String expected) {
        return (actual == null) ? expected == null : actual.equals(expected);
    }

    /**
     * isEqualsIgnoreCase Compare whether the two strings are equal ,Open case mode
     *
     * @param actual   one .object to assert
     * @param expected two .object to assert
     * @return the boolean
     */
    public static boolean isEqualsIgnoreCase(String actual, String expected) {
        return (actual == null) ? expected == null : actual.equalsIgnoreCase(expected);
    }

    /**
     * is the char array too many.
     *
     * @param bytes the byte.
     * @return return the boolean.
     */
    public static boolean isTooManyChar(byte[] bytes) {
        // The comparison is strictly greater, so exactly 2,097,152 bytes is not too many.
        return bytes != null && bytes.length > STRING_MAX_SIZE;
    }

    /**
     * Whether the string is too long in UTF-8
     *
     * @param str the char array.
     * @return return the boolean.
     */
    public static boolean isTooManyChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // The limit counts UTF-8 bytes, not chars. A character that encodes to three bytes
            // counts as three.
            byte[] bytes = str.getBytes("UTF-8");
            return isTooManyChar(bytes);
        } catch (UnsupportedEncodingException e) {
            LogUtil.warn(TAG, "Unsupported Encoding UTF-8");
        }
        return false;
    }

    /**
     * is the char array too many for log
     *
     * @param bytes the byte, utf-8
     * @return return boolean, so many or not
     */
    public static boolean isTooManyCharForLog(byte[] bytes) {
        return bytes != null && bytes.length > LOG_MAX_SIZE;
    }

    /**
     * getBytesByCharset
     *
     * @param str     string data
     * @param charset charset likes utf-8/utf-16/ISO8859-1
     * @return byte data
     */
    public static byte[] getBytesByCharset(String str, String charset) {
        // Null input gives an empty array. An unknown charset becomes an unchecked
        // IllegalStateException, so callers are not forced to catch it.
        if (str == null || charset == null) {
            return new byte[0];
        }
        try {
            return str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw newIllegalStateException(charset, e);
        }
    }

    /**
     * Gets bytes utf 8
     *
     * @param string data
     * @return byte[]
     */
    public static byte[] getBytesUtf8(String string) {
        return getBytesByCharset(string, "UTF-8");
    }

    /**
     * newIllegalStateException
     *
     * @param charset charset likes utf-8/utf-16/ISO8859-1
     * @param e       UnsupportedEncodingException
     * @return IllegalStateException
     */
    private static IllegalStateException newIllegalStateException(String charset, UnsupportedEncodingException e) {
        return new IllegalStateException(charset + ": " + e);
    }

    /**
     * new a string with char and charset
     *
     * @param bytes   the byte of string
     * @param charset charset
     * @return string with char set
     */
    public static String newString(byte[] bytes, String charset) {
        // Null input gives "". An unknown charset throws IllegalStateException.
        if (bytes == null || charset == null) {
            return "";
        }
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw newIllegalStateException(charset, e);
        }
    }

    /**
     * new string with utf-8
     *
     * @param bytes bytes for string
     * @return a string
     */
    public static String newStringUtf8(byte[] bytes) {
        return newString(bytes, "UTF-8");
    }
}
