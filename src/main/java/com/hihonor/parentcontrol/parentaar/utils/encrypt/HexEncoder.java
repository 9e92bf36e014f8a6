/*
 * Converts bytes, or the UTF-8 bytes of a string, into lowercase hexadecimal text with two
 * characters per byte. encode returns an empty string when the input is null or the encoding
 * fails.
 */
package com.hihonor.parentcontrol.parentaar.utils.encrypt;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.io.UnsupportedEncodingException;

/**
 * hex encoder
 *
 */
public final class HexEncoder {
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * byte to char
     *
     * @param buf byte数组
     * @return char数组
     */
    public static char[] toHexChars(byte[] buf) {
        // The output holds twice as many characters as there are input bytes, so 3 bytes give 6
        // characters.
        char[] result = new char[buf.length << 1];
        int i = 0;
        for (byte b : buf) {
            // Masking before the shift stops sign extension: the byte 0xA5 (-91 as a signed byte)
            // gives index 10 and then index 5, which writes "a5".
            result[i++] = HEX_DIGITS[(b & 0xf0) >>> 4];
            result[i++] = HEX_DIGITS[b & 0x0f];

        }
        return result;
    }

    /**
     * string to hex
     *
     * @param text 字符text
     * @return 十六进制字符串
     */
    public static String encode(String text) {
        if (text == null) {
            Logger2.warn("HexEncoder", "encode-> get null parameters.");
            return "";
        }
        try {

            return new String(toHexChars(text.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            Logger2.error("HexEncoder", "UnsupportedEncodingException");
            return "";
        }
    }

}
