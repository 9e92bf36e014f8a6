/*
 * Provides string helpers: unsigned hex encoding of bytes, character reversal, and rotation built
 * from three reversals, which SecInput uses to assemble its keys.
 */
package com.hihonor.beta.logupload.amazon.utils;

import java.math.BigInteger;

public class StrUtils {

    /**
     * 字节数据转十六进制
     *
     * @param src 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHex(byte[] src) {
        // Signum 1 reads the bytes as an unsigned magnitude; toString drops leading zeros, so they
        // are padded back to two digits per byte, e.g. {0x00, 0x0f} gives "f", len 3, result
        // "000f".
        BigInteger bi = new BigInteger(1, src);
        String result = bi.toString(16);

        int len = src.length * 2 - result.length();
        if (len > 0) {
            String prefix = String.format("%0" + len + "d", 0);
            result = prefix + result;
        }
        return result;
    }

    /**
     * 字符串转置
     *
     * @param body 原字符串
     * @return 转置后的字符串
     */
    public static String reverseStr(String body) {
        int head = 0;
        int rear = body.length() - 1;
        char[] temp = new char[body.length()];
        while (head <= rear) {
            temp[head] = body.charAt(rear);
            temp[rear] = body.charAt(head);

            head++;
            rear--;
        }
        return String.valueOf(temp);
    }


    /**
     * 向左移动bit位,向右移动传负数
     *
     * @param body 原字符串
     * @param bit 移动位数
     * @return 移动后的字符串
     */
    public static String shift(String body, int bit) {
        if (bit == 0) {
            return body;
        } else if (bit > 0) {
            // Left rotation by three reversals: shift("abcde", 2) reverses "ab" and "cde" to "ba"
            // and "edc", then reverses "baedc" to "cdeab"; an empty body makes the modulo throw
            // ArithmeticException.
            bit = bit % body.length();
                String a = reverseStr(body.substring(0, bit));
                String b = reverseStr(body.substring(bit));
                return reverseStr(a + b);
        } else {
            // A right rotation by n equals a left rotation by length minus n: shift("abcde", -2)
            // calls shift(body, 3) and gives "deabc".
            bit = (-bit) % body.length();
            return shift(body, body.length() - bit);
        }
    }
}
