/*
 * Static string helpers: bytes rendered as fixed-width hex, plus string reversal and a rotation
 * built from three reversals.
 */
package com.hihonor.crowdtestsdk.http.https;

import java.math.BigInteger;

public class StrUtils {

    /**
     * Reads bytes as an unsigned number and zero-pads its hex to two digits per byte: {0x00, 0x0A}
     * gives "a", padded to "000a". An empty array gives "0".
     */
    public static String bytesToHex(byte[] bytes) {

        BigInteger bigInteger = new BigInteger(BigInteger.ONE.intValue(), bytes);
        String tmp = bigInteger.toString(16);
        int length = bytes.length * 2 - tmp.length();
        if (length > 0) {
            return String.format("%0" + length + "d", 0) + tmp;
        }
        return tmp;
    }

    public static String reverseStr(String str) {

        int begin = 0;
        int end = str.length() - 1;
        char[] str2 = new char[str.length()];
        while (begin <= end) {
            str2[begin] = str.charAt(end);
            str2[end] = str.charAt(begin);
            begin++;
            end--;
        }
        return String.valueOf(str2);
    }

    /**
     * Left rotation by offset mod length: shift("abcde", 2) reverses "ba"+"edc" into "cdeab". A
     * negative offset becomes a left rotation by length minus p. A nonzero offset on an empty
     * string throws ArithmeticException.
     */
    public static String shift(String str, int offset) {
        if (offset == 0) {
            return str;
        }
        if (offset > 0) {
            int p = offset % str.length();
            return StrUtils.reverseStr((StrUtils.reverseStr(str.substring(0, p)) + StrUtils.reverseStr(str.substring(p))));
        } else {
            offset = -offset;
            int p = offset % str.length();
            return StrUtils.shift(str, str.length() - p);
        }
    }

}
