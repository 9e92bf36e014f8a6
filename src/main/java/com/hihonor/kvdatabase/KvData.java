/*
 * Wraps a byte array and converts int, long and String values to and from it. Ints and longs use 4
 * and 8 big-endian bytes, and strings use the platform default charset. The constructor keeps the
 * caller's array itself, so later changes to that array show through.
 */
package com.hihonor.kvdatabase;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * kvData
 */
public class KvData {
    protected static final int INT_FLIP_LENGTH = 4;
    protected static final int LONG_FLIP_LENGTH = 8;
    protected static final int MASK = 0x000000FF;

    // ReadOnly
    protected final byte[] bytes;

    /**
     * KvData
     *
     * @param bytes 字节
     */
    public KvData(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * fromBytes
     *
     * @param bytes 字节
     * @return 新的KvData
     */
    public static KvData fromBytes(byte[] bytes) {
        return new KvData(bytes);
    }

    /**
     * fromInt
     *
     * @param value 值
     * @return 新的KvData
     */
    public static KvData fromInt(int value) {
        // Most significant byte first; for example, 0x01020304 becomes {0x01, 0x02, 0x03, 0x04}.
        byte[] mBytes = new byte[INT_FLIP_LENGTH];
        mBytes[0] = (byte) ((value >> 24) & MASK);
        mBytes[1] = (byte) ((value >> 16) & MASK);
        mBytes[2] = (byte) ((value >> 8) & MASK);
        mBytes[3] = (byte) (value & MASK);
        return new KvData(mBytes);
    }

    /**
     * fromLong
     *
     * @param value 值
     * @return 新的KvData
     */
    public static KvData fromLong(long value) {
        // ByteBuffer defaults to big-endian, so longs use the same byte order as fromInt.
        ByteBuffer buffer = ByteBuffer.allocate(LONG_FLIP_LENGTH);
        buffer.putLong(value);
        return new KvData(buffer.array());
    }

    /**
     * fromString
     *
     * @param value 值
     * @return 新的KvData
     */
    public static KvData fromString(String value) {
        if (value == null) {
            // A null string becomes an empty array, which toString turns back into "" rather than
            // null.
            return new KvData(new byte[0]);
        }
        return new KvData(value.getBytes(Charset.defaultCharset()));
    }

    /**
     * toBytes
     *
     * @return 字节
     */
    public byte[] toBytes() {
        return bytes;
    }

    /**
     * toInt
     *
     * @return 整数值
     */
    public int toInt() {
        // Arrays shorter than four bytes yield 0 instead of an exception; only the first four
        // bytes are read.
        if (bytes.length < INT_FLIP_LENGTH) {
            return 0;
        }
        // Masking with 0xFF stops sign extension, so the byte 0xFF contributes 255 rather than -1
        // before shifting.
        return ((bytes[0] & MASK) << 24) | ((bytes[1] & MASK) << 16) | ((bytes[2] & MASK) << 8)
                | (bytes[3] & MASK);
    }

    /**
     * toLong
     *
     * @return 长整数值
     */
    public long toLong() {
        // Fewer than eight bytes yields 0; with more, getLong reads only the first eight.
        if (bytes.length < LONG_FLIP_LENGTH) {
            return 0L;
        }
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.put(bytes, 0, bytes.length);
        ((Buffer) bb).flip();
        return bb.getLong();
    }

    /**
     * toString
     *
     * @return 字符串值
     */
    @Override
    public String toString() {
        return new String(bytes, Charset.defaultCharset());
    }
}
