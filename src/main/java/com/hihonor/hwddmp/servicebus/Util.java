/*
 * Converts between ints and four-byte big-endian arrays, and swaps the byte order of an int.
 */
package com.hihonor.hwddmp.servicebus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Util {
    /**
     * Reads only the first four bytes, most significant first: {0,0,1,2} gives 258. A shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static int byte2Int(byte[] res) {
        int targets = 0;
        for (int i = 0; i < 4; i++) {
            targets = (targets << 8) | (res[i] & 255);
        }
        return targets;
    }

    public static byte[] int2Byte(int res) {
        byte[] targets = new byte[4];
        for (int i = 0; i < 4; i++) {
            targets[i] = (byte) (res >> (32 - ((i + 1) * 8)));
        }
        return targets;
    }

    /**
     * Writes into the caller's array in place, so targets must have a length of at least four.
     */
    public static void int2ByteArray(int res, byte[] targets) {
        for (int i = 0; i < 4; i++) {
            targets[i] = (byte) (res >> (32 - ((i + 1) * 8)));
        }
    }

    public static void arraycopy(
            Object src, int srcPos, Object dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }

    /**
     * Writes the int big-endian and reads it back little-endian, so 0x01020304 becomes 0x04030201.
     */
    public static int reverseEndian(int virtualClusterId) {
        ByteBuffer opCodeBuffer = ByteBuffer.wrap(new byte[4]);
        opCodeBuffer.putInt(virtualClusterId);
        opCodeBuffer.rewind();
        opCodeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return opCodeBuffer.getInt();
    }
}
