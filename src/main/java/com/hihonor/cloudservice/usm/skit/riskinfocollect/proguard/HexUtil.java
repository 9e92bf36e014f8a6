/*
 * Converts between byte arrays and lowercase hexadecimal text, two characters per byte, with empty
 * output for empty input in both directions.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 十六进制字符工具类
 *
 */
public final class HexUtil {
    /**
     * 将byte数组转换成十六进制字符串
     *
     * @param bytes byte[]
     * @return String 十六进制字符串
     *
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder md5str = new StringBuilder();

        // 把数组每一字节换成16进制连成十六进制字符串
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps a negative byte into 0..255, and a single digit gets a
            // leading zero, so byte -1 gives "ff" and byte 10 gives "0a".
            String hexStr = Integer.toHexString(0xff & bytes[i]);
            if (hexStr.length() == 1) {
                md5str.append('0');
            }
            md5str.append(hexStr);
        }
        return md5str.toString();
    }

    /**
     * 将十六进制字符串转换成byte数组
     *
     * @param hexString 十六进制字符串
     * @return byte[] byte数组
     */
    public static byte[] fromHexString(String hexString) {
        // 判断十六进制字符串是否有效
        if (TextUtils.isEmpty(hexString)) {
            return new byte[0];
        }

        // 将十六进制字符串转换成大写
        String hexStrUpper = hexString.toUpperCase(Locale.ENGLISH);
        // The length is halved and rounded down, so an odd trailing character is ignored; "ABC"
        // yields one byte.
        byte[] byteArray = new byte[hexStrUpper.length() / 2];

        try {
            byte[] hexStrUpperBytes = hexStrUpper.getBytes("UTF-8");
            for (int i = 0; i < byteArray.length; i++) {
                // Each character is decoded as a one-digit hex number. For "A3", the high digit 10
                // shifted left 4 gives 0xA0, and XOR with the low digit 3 yields 0xA3, stored as
                // byte -93.
                byte temHigh = Byte.decode("0x" + new String(new byte[]{hexStrUpperBytes[i * 2]}, "UTF-8"));
                temHigh = (byte) (temHigh << 4);
                byte temLow = Byte.decode("0x" + new String(new byte[]{hexStrUpperBytes[i * 2 + 1]}, "UTF-8"));
                byteArray[i] = (byte) (temHigh ^ temLow);
            }
        } catch (NumberFormatException | UnsupportedEncodingException ignored) {
            Log.e("HexUtil", "hex string 2 byte UnsupportedEncodingException or NumberFormatException : "
                    + ignored.getMessage());
        } catch (Throwable thr) {
            ExceptionLogger.logError(thr, new StringBuilder("byte array 2 hex string exception : "), "HexUtil");
        }
        return byteArray;
    }
}
