/*
 * Decodes integers from raw byte arrays read little-endian, with the first byte least significant.
 * A format code carries the byte count in its low four bits and the signedness in its high four,
 * 0x1n unsigned and 0x2n two's complement, so getIntValue can bounds-check with the low nibble
 * before choosing a case. The private helpers assemble unsigned values byte by byte, and
 * unsignedToSigned converts them when the format is signed. A null array, a read past the end or
 * an unknown format returns ERROR_CODE.
 */
package com.hihonor.hwddmp.fitness.common;

import com.hihonor.hwddmp.utils.LogUtil;

/**
 * 定义了原始数据解析的具体方法
 */

public class FitnessGattDataParser {
    /**
     * 1字节无符号整数
     */
    public static final int INT_FROM_BYTE = 0x11;
    /**
     * 2字节无符号整数
     */
    public static final int INT_FROM_2_BYTES = 0x12;
    /**
     * 3字节无符号整数
     */
    public static final int INT_FROM_3_BYTES = 0x13;
    /**
     * 4字节无符号整数
     */
    public static final int INT_FROM_4_BYTES = 0x14;
    /**
     * 1字节有符号整数（补码）
     */
    public static final int SIGNED_FROM_BYTE = 0x21;
    /**
     * 2字节有符号整数（补码）
     */
    public static final int SIGNED_FROM_2_BYTES = 0x22;
    /**
     * 4字节有符号整数（补码）
     */
    public static final int SIGNED_FROM_4_BYTES = 0x24;
    /**
     * Returned for a null array, a read past the end or an unsupported format.
     */
    protected static final int ERROR_CODE = -1;
    protected static final int INT_0XF = 0x0F;
    private static final String TAG = "GattDataParser";
    private static final int BYTE_DIGITS_8 = 8;
    private static final int BYTE_DIGITS_16 = 16;
    private static final int BYTE_DIGITS_24 = 24;
    private static final int BYTE_DIGITS_32 = 32;
    private static final int BYTE_DIGITS_1 = 1;
    private static final int FACTOR = -1;
    private static final int INT_0XFF = 0xFF;
    private static final int OFFSET_1 = 1;
    private static final int OFFSET_2 = 2;
    private static final int OFFSET_3 = 3;


    /**
     * 以指定格式从原始数据中以指定偏移量进行数据解析
     */
    public int getIntValue(byte[] rawData, int formatType, int offset) {
        // The low nibble of formatType is the byte count, so 0x22 needs offset + 2 <= length; a
        // 6-byte array read at offset 5 returns ERROR_CODE.
        if (rawData == null || getTypeLength(formatType) + offset > rawData.length) {
            return ERROR_CODE;
        }
        int index = offset;
        switch (formatType) {
            case INT_FROM_BYTE:
                return unsignedByteToInt(rawData[index]);
            case INT_FROM_2_BYTES:
                return unsignedBytesToInt(rawData[index], rawData[index + OFFSET_1]);
            case INT_FROM_3_BYTES:
                return unsignedBytesToInt(rawData[index], rawData[index + OFFSET_1],
                        rawData[index + OFFSET_2]);
            case INT_FROM_4_BYTES:
                return unsignedBytesToInt(rawData[index], rawData[index + OFFSET_1],
                        rawData[index + OFFSET_2], rawData[index + OFFSET_3]);
            case SIGNED_FROM_BYTE:
                return unsignedToSigned(unsignedByteToInt(rawData[index]), BYTE_DIGITS_8);
            case SIGNED_FROM_2_BYTES:
                return unsignedToSigned(
                        unsignedBytesToInt(rawData[index], rawData[index + OFFSET_1]),
                        BYTE_DIGITS_16);
            case SIGNED_FROM_4_BYTES:
                return unsignedToSigned(
                        unsignedBytesToInt(rawData[index], rawData[index + OFFSET_1],
                                rawData[index + OFFSET_2], rawData[index + OFFSET_3]),
                        BYTE_DIGITS_32);
            // Reached by codes that pass the length check but have no case, such as 0x23 for a
            // three-byte signed value.
            default:
                LogUtil.e(TAG, "no format Type");
                return ERROR_CODE;
        }
    }

    /**
     * Byte转int
     */
    private int unsignedByteToInt(byte value) {
        return value & INT_0XFF;
    }

    /**
     * Byte转int
     */
    private int unsignedBytesToInt(byte value1, byte value2) {
        int value3 = unsignedByteToInt(value1);
        int value4 = unsignedByteToInt(value2);
        // Little-endian: bytes {0x34, 0x12} give 0x34 + (0x12 << 8) = 0x1234, which is 4660.
        return value3 + (value4 << BYTE_DIGITS_8);
    }

    /**
     * Byte转int
     */
    private int unsignedBytesToInt(byte value1, byte value2, byte value3) {
        int value4 = unsignedByteToInt(value1);
        int value5 = unsignedByteToInt(value2);
        int value6 = unsignedByteToInt(value3);
        return value4 + (value5 << BYTE_DIGITS_8) + (value6 << BYTE_DIGITS_16);
    }

    /**
     * Byte转int
     */
    private int unsignedBytesToInt(byte value1, byte value2, byte value3, byte value4) {
        int value5 = unsignedByteToInt(value1);
        int value6 = unsignedByteToInt(value2);
        int value7 = unsignedByteToInt(value3);
        int value8 = unsignedByteToInt(value4);
        // A top byte of 0x80 or more lands in the int sign bit, so unsigned four-byte values of
        // 2^31 or more come out negative.
        return value5 + (value6 << BYTE_DIGITS_8) + (value7 << BYTE_DIGITS_16) + (value8
                << BYTE_DIGITS_24);
    }

    /**
     * 字节有符号
     */
    private int unsignedToSigned(int unsignedValue, int size) {
        int unsignedValue1 = unsignedValue;
        // With the sign bit set the result is minus (2^(size-1) minus the lower bits): for size 8
        // and 0xFE, 128 - 126 = 2, giving -2. For size 32, 1 << 31 is Integer.MIN_VALUE and the
        // subtraction wraps, yet 0xFFFFFFFF still yields -1.
        int valueRange = BYTE_DIGITS_1 << (size - BYTE_DIGITS_1);
        int signMask = BYTE_DIGITS_1 << (size - BYTE_DIGITS_1);
        if ((unsignedValue1 & signMask) != 0) {
            unsignedValue1 = valueRange - (unsignedValue1 & (signMask - BYTE_DIGITS_1));
            return unsignedValue1 * FACTOR;
        }
        return unsignedValue1;
    }

    /***以固定方式从原始数据中以指定偏移量进行数据解析
     */
    public int getIntValue(byte[] rawData, int offset) {
        // Always reads three unsigned bytes, the same as INT_FROM_3_BYTES, so offset + 3 must not
        // exceed the length.
        if (rawData == null || offset + OFFSET_3 > rawData.length) {
            return ERROR_CODE;
        }
        int index = offset;
        return unsignedBytesToInt(rawData[index], rawData[index + OFFSET_1],
                rawData[index + OFFSET_2]);
    }

    private int getTypeLength(int type) {
        // 0x14 & 0x0F = 4; a code whose low nibble is 0 gets length 0, passes the bounds check and
        // falls to the default case.
        return type & INT_0XF;
    }

    /**
     * The second argument is passed as the format type and the read starts at offset 0, so
     * getInt(data, INT_FROM_2_BYTES) decodes the first two bytes.
     */
    public int getInt(byte[] rawData, int index) {
        return getIntValue(rawData, index, 0);
    }
}
