/*
 * Static helpers that convert between bytes, integers, strings and hexadecimal text, plus helpers
 * for a compact hour-and-minute integer form. Several methods build on intToHex, which pads to an
 * even number of digits. The string methods work either on UTF-8 bytes or on four-digit groups per
 * char.
 */
package com.hihonor.hwddmp.connection.util;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * 工具类
 */
@SuppressLint("")
public class HexUtils {
    /**
     * 字节数组转换成16进制字符串
     *
     * @param b 要转换的字节数组
     * @return 16进制字符串
     */
    public static String byteToHex(byte[] b) {
        if (b == null) {
            return null;
        }
        String result = "";
        for (int i = 0; i < b.length; i++) {
            // OR-ing with 0x100 makes toHexString always give three digits, and substring(1, 3)
            // keeps the last two. Example: byte -1 gives 0x1FF, then "1ff", then "ff", upper-cased
            // to "FF". An empty array gives "".
            result +=
                    Integer.toHexString((b[i] & 0xFF) | 0x100).substring(1, 3);
        }
        return result.trim().toUpperCase(Locale.US);
    }

    /**
     * 处理无符号的BYTE 数值
     *
     * @param byteData 要转化的字节数组
     * @return 转化后的int类型数据
     */
    public static int byteToInt(byte byteData) {
        int intData = byteData;
        // A negative byte sign-extends with bit 0x80 set, so reduced is always negative and 128 is
        // added: -1 becomes 127 and -128 becomes 0. Non-negative bytes are returned unchanged.
        if ((intData & 0x80) > 0) {
            int reduced = intData - 128;
            if (reduced < 0) {
                intData = intData + 128;
            } else {
                intData = reduced;
            }
        }

        return intData;
    }

    /**
     * 获取总长度的16进制字符串
     *
     * @param value 要转换的总长度
     * @return 转换后的16进制字符串
     */
    public static String getTotalLengthHex(int value) {
        String totalLength;
        // Values above 127 become two bytes: first 0x80 plus value >> 7, then the low seven bits.
        // Example: 300 gives 0x80 + 2 = 0x82 and 300 & 0x7F = 0x2C, so the result is "822c".
        if (value > 127) {
            totalLength = intToHex(0x80 + (value >> 7)) + intToHex(value & 0x7F);
        } else {
            totalLength = intToHex(value);
        }
        return totalLength;
    }

    /**
     * 将字符串转换成字节数组
     *
     * @param hexString 要转换的字符串
     * @return 转换后的十六进制字节数组
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        } else {
            hexString = hexString.replace(" ", "");
        }
        // Spaces are removed first. Halving the length drops an odd trailing digit, and a non-hex
        // pair makes parseInt throw NumberFormatException. Example: "0A FF" becomes {0x0A, (byte)
        // 0xFF}.
        int byteLength = hexString.length() / 2;
        byte[] bytes = new byte[byteLength];
        int index = 0;
        for (int i = 0; i < byteLength; i++) {
            index = i * 2;
            bytes[i] = (byte) Integer.parseInt(hexString.substring(index, index + 1) + hexString.substring(index + 1, index + 2), 16);
        }

        return bytes;
    }

    /**
     * 将字符串转换成十六进制
     *
     * @param str 要转换的字符串
     * @return 转换后的十六进制字符串
     */
    public static String hexToString(String str) {
        if (str == null) {
            return null;
        }
        char[] hexs = str.toCharArray();
        byte[] bytes = new byte[str.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // Digits are looked up in an upper-case table, so each pair must use 0-9 or A-F. The
            // decoded bytes are then read as UTF-8.
            n = "0123456789ABCDEF".indexOf(hexs[2 * i]) * 16;
            n += "0123456789ABCDEF".indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        try {
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * 将int16转成16进制字符串
     *
     * @param value 要转换的int16值
     * @return 转换后的16进制字符串
     */
    public static String int16ToHex(int value) {
        String dataHex;
        // Only the low 16 bits are used, high byte first. Example: 0x1234 gives "12" + "34".
        int dataHex_high = (value & 0xFF00) >> 8;
        String dataHex_high_str = int8ToHex(dataHex_high);
        int dataHex_low = value & 0xFF;
        String dataHex_low_str = int8ToHex(dataHex_low);
        dataHex = dataHex_high_str + dataHex_low_str;
        return dataHex;
    }

    /**
     * 将int8转成16进制字符串
     *
     * @param value 要转换的int8值
     * @return 转换后的16进制字符串
     */
    public static String int8ToHex(int value) {
        // Values 0 to 15 get a leading zero, so 10 gives "0a".
        return (value > 15 ? "" : "0") + Integer.toHexString(value & 0xFF);
    }

    /**
     * int整数转成换十六进制字符串
     *
     * @param value int整数
     * @return 转换成后的十六进制字符串
     */
    public static String intToHex(int value) {
        String str;
        // Non-negative values are padded to an even number of digits, so 5 gives "05" and 256
        // gives "0100". Negative values keep only the last two digits of their 32-bit form, so -2
        // gives "fe".
        if (value >= 0) {
            if (16 <= value) {
                str = Integer.toHexString(value);
                if (str.length() % 2 != 0) {
                    str = "0" + str;
                }
            } else {
                str = "0" + Integer.toHexString(value);
            }
        } else {
            // 转换成16进制
            str = Integer.toHexString(value);
            // 负数转16进制得到8位数，只取最后两位
            str = str.substring(str.length() - 2, str.length());
        }
        return str;
    }

    /**
     * 将无符号Int16转成十六进制字符串
     *
     * @param value 无符号值
     * @return 转化后的十六进制字符串
     */
    public static String intToUint16Hex(int value) {
        String dataHex;
        // Masking keeps each argument in 0..255, so intToHex returns exactly two digits for each
        // half. Example: 0xABCD gives "ab" + "cd".
        int dataHex_high = value >> 8 & 0xFF;
        String dataHex_high_str = intToHex(dataHex_high);
        int dataHex_low = value & 0xFF;
        String dataHex_low_str = intToHex(dataHex_low);
        dataHex = dataHex_high_str + dataHex_low_str;
        return dataHex;
    }

    /**
     * 将无符号UInt32转成十六进制字符串
     *
     * @param value 无符号UInt32型数据
     * @return 转化后的十六进制字符串
     */
    public static String intToUint32Hex(long value) {
        String dataHex;
        // Writes the low 32 bits as four two-digit bytes, most significant first; higher bits of
        // the long are dropped.
        String dataHex_high_high_str = intToHex((int) (value >> 24 & 0xFF));
        String dataHex_high_low_str = intToHex((int) (value >> 16 & 0xFF));
        String dataHex_low_high_str = intToHex((int) (value >> 8 & 0xFF));
        String dataHex_low_low_str = intToHex((int) (value & 0xFF));
        dataHex = dataHex_high_high_str + dataHex_high_low_str + dataHex_low_high_str + dataHex_low_low_str;
        return dataHex;
    }

    /**
     * 以UTF-8编码方式将字符串转成十六进制
     *
     * @param str 字符串
     * @return 转化后的十六进制字符串
     */
    public static String stringToHex(String str) {
        // 以UTF-8编码获取字节数组
        byte[] bytes = {};
        try {
            // A null str makes getBytes throw NullPointerException.
            bytes = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        StringBuilder sb = new StringBuilder("");
        // 将字节数组中每个字节拆解成2位16进制整数
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        for (int i = 0; i < bytes.length; i++) {
            // High nibble then low nibble, upper case. Example: the UTF-8 bytes C3 A9 of "é" give
            // "C3A9".
            sb.append(hexDigits[(bytes[i] & 0xf0) >> 4]);
            sb.append(hexDigits[bytes[i] & 0xf]);
        }
        return sb.toString().trim();
    }

    /**
     * 字符串转UNICODE编码格式
     *
     * @param string 输入的字符串
     * @return 转化后的unicode编码字符串
     */
    public static String stringToUnicode(String string) {
        if (string == null) {
            return null;
        }
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            String oneUnicode = Integer.toHexString(c);
            // Chars up to 128 get a "00" prefix to fill four digits, so 'A' gives "0041". Chars
            // above 128 append their hex as is, so 0x4E2D gives "4e2d".
            if (c > 128) {
                unicode.append(oneUnicode);
            } else {
                unicode.append("00" + oneUnicode);
            }
        }
        return unicode.toString();
    }

    /**
     * 将时间的int型转换为16进制字符串
     *
     * @param value int型的时间数据 "+100"
     * @return 16进制的时间字符串
     */
    public static int timeTransfer_intToStr(int value) {
        int hourInt, minuteInt;
        // Hours are the hundreds and minutes the last two decimal digits. Each is written as hex
        // and the joined text is parsed as one hex number. Example: 130 gives "01" + "1e", and
        // 0x011E = 286.
        if (value < 100) {
            hourInt = 0;
            minuteInt = value;
        } else {
            hourInt = value / 100;
            minuteInt = value % 100;
        }
        String hourHex = intToHex(hourInt);
        String minuteHex = intToHex(minuteInt);
        return Integer.parseInt(hourHex + minuteHex, 16);
    }

    /**
     * 将时间字符串转换成int值
     *
     * @param value 时间字符串  eg:"+1:00"
     * @return 转化后的int值
     */
    public static int time_StrToint(String value) {
        // Text before the first colon is the hour and the rest is the minute. Example: "+1:00"
        // gives 1 * 100 + 0 = 100, since parseInt accepts the plus sign. A string without a colon
        // makes substring throw.
        String hourStr = value.substring(0, value.indexOf(":"));

        String minuteStr = value.substring(value.indexOf(":") + 1, value.length());
        int hourInt = Integer.parseInt(hourStr, 10);
        int minuteInt = Integer.parseInt(minuteStr, 10);
        return hourInt * 100 + minuteInt;
    }

    /**
     * 将time的int值转换成时间字符串
     *
     * @param value 数据的int数据
     * @return 转化后的时间字符串，格式为"时:分"
     */
    public static String time_intToStr(int value) {
        int hourInt, minuteInt;
        if (value < 100) {
            hourInt = 0;
            minuteInt = value;
        } else {
            hourInt = value / 100;
            minuteInt = value % 100;
        }
        // Minutes are not zero-padded, so 105 gives "1:5".
        return hourInt + ":" + minuteInt;
    }

    /**
     * UNICODE编码格式转字符串
     *
     * @param hex 16进制字符串
     * @return 转化后的转化后的UNICODE编码
     */
    public static String unicodeToString(String hex) {
        if (hex == null) {
            return null;
        }

        StringBuilder string = new StringBuilder();
        // 直接按照每头尾相连的16进制字符类型的unicode码来处理
        int loopLength = hex.length() / 4;
        // Each group of four digits becomes one char: the first two digits times 0x100 plus the
        // last two. Digits left over after the last full group are ignored. Example: "0041" gives
        // 0x41, 'A'.
        for (int i = 0; i < loopLength; i++) {
            // 循环，每隔4个取出
            String temp = hex.substring(i * 4, (i + 1) * 4);
            // 将末尾的两位提取出来，剪接成新的十六进制字符串
            String temp_head = temp.substring(2, temp.length());
            // 将首部的两位提取出来，与00相加，变成新的十六进制字符串
            String temp_tail = temp.substring(0, 2) + "00";
            // 将上述两个十六进制字符串分别转制为数值
            int i_head = Integer.valueOf(temp_head, 16);
            int i_tail = Integer.valueOf(temp_tail, 16);
            // 将其数值相加，组成新的Unicode码
            int i_sum = i_head + i_tail;
            // 将新的Unicode码转成成字符数组
            char[] part = Character.toChars(i_sum);
            // 拼接成字符串
            string.append(new String(part));
        }
        return string.toString();
    }
}
