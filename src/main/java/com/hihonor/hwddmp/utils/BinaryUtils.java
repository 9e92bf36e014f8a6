package com.hihonor.hwddmp.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Class BinaryUtils. Used to deal with byte array.
 *
 */
public class BinaryUtils {
    // The input stream read invalid data.
    private static final int READ_INVALID_VALUE = -1;

    private BinaryUtils() {
    }

    /**
     * Read specified byte number from input stream.
     *
     * @param input Input stream.
     * @param byteSize Bytes count to read.
     * @return The read bytes.
     * @throws ArrayIndexOutOfBoundsException Thrown if the stream ends before byteSize bytes.
     */
    public static byte[] readByteArray(ByteArrayInputStream input, int byteSize)
            throws ArrayIndexOutOfBoundsException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (int i = 0; i < byteSize; i++) {
            int data = input.read();
            if (data == READ_INVALID_VALUE) {
                throw new ArrayIndexOutOfBoundsException("input stream array out of bound.");
            }
            output.write(data);
        }
        return output.toByteArray();
    }

    /**
     * Convert a signed long(Java only supports signed long) number to byte array with specified
     * byte size, little-endian.
     *
     * @param value A signed value.
     * @param numBytes Byte size.
     * @return Signed long value in byte array.
     */
    public static byte[] signedLong2Bytes(long value, int numBytes) throws IllegalArgumentException {
        if (numBytes < 1 || numBytes > 8) {
            throw new IllegalArgumentException(
                    "Invalid numBytes. It should be between 1 and 8(inclusive).");
        }

        long min = -(1L << (8 * numBytes - 1));
        long max = (1L << (8 * numBytes - 1)) - 1;
        if (value < min || value > max) {
            throw new IllegalArgumentException(
                    "Invalid value. It should be between " + min + " and " + max + " (inclusive).");
        }
        byte[] bytes = new byte[numBytes];
        for (int i = 0; i < numBytes; i++) {
            bytes[i] = (byte) (value >> (i * 8));
        }
        return bytes;
    }

    /**
     * Convert an unsigned long number to byte array with specified
     * byte size, little-endian.
     *
     * @param value The unsigned long value.
     * @param numBytes Byte size.
     * @return Unsigned long value in byte array.
     */
    public static byte[] unsignedLong2Bytes(long value, int numBytes)
            throws IllegalArgumentException {
        if (numBytes < 1 || numBytes > 8) {
            throw new IllegalArgumentException(
                    "Invalid numBytes. It should be between 1 and 8(inclusive).");
        }
        // a shift by 64 bits wraps around, so 8 bytes take the largest non-negative long
        long max = numBytes == 8 ? Long.MAX_VALUE : (1L << (8 * numBytes)) - 1;
        if (value < 0 || value > max) {
            throw new IllegalArgumentException(
                    "Invalid value. It should be between 0 and " + max + " (inclusive).");
        }
        byte[] bytes = new byte[numBytes];
        for (int i = 0; i < numBytes; i++) {
            bytes[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        return bytes;
    }
}
