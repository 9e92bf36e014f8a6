package com.hihonor.mbbconnect.utils;

import com.hihonor.mbbconnect.protocol.ParseCallback;
import com.hihonor.mbbconnect.protocol.TlvData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Byte helpers of the MBB protocol: big-endian numbers, TLV lists, frame CRC.
 * <p>
 * A TLV entry is one type byte, a length, then the value. The length takes one byte per 7 bits,
 * high byte first, and every byte but the last has its high bit set (so lengths under 128 are a
 * single byte, as the builders write them).
 */
public final class ProtocolUtils {
    private static final int HIGH_BIT = 0x80;

    private static final int LOW_BITS = 0x7F;

    private static final int BYTE_MASK = 0xFF;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ProtocolUtils() {
    }

    /**
     * Walks the TLV entries of data from offset and hands each one to callback, then calls
     * onComplete. A truncated entry ends the walk.
     */
    public static void parseTlv(byte[] data, int offset, ParseCallback callback) {
        if (callback == null) {
            return;
        }
        for (TlvData tlv : parseTlvList(data, offset)) {
            callback.onParsed(tlv.getType(), tlv.getLength(), tlv.getValue());
        }
        callback.onComplete();
    }

    /**
     * The TLV entries of data from offset, in order.
     */
    public static List<TlvData> parseTlvList(byte[] data, int offset) {
        List<TlvData> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        int pos = Math.max(offset, 0);
        while (pos < data.length) {
            byte type = data[pos++];
            int length = 0;
            boolean more = true;
            while (more) {
                if (pos >= data.length) {
                    return list;
                }
                int b = data[pos++] & BYTE_MASK;
                length = (length << 7) | (b & LOW_BITS);
                more = (b & HIGH_BIT) != 0;
            }
            if (length < 0 || pos + length > data.length) {
                return list;
            }
            list.add(new TlvData(type, length, copyRange(data, pos, length)));
            pos += length;
        }
        return list;
    }

    public static int toUnsignedInt(byte value) {
        return value & BYTE_MASK;
    }

    /**
     * The whole value read as an unsigned big-endian number (0 for no bytes).
     */
    public static int toUnsignedInt(byte[] value) {
        return (int) bytesToLong(value);
    }

    /**
     * The whole value read as a big-endian number (0 for no bytes).
     */
    public static int bytesToInt(byte[] value) {
        return (int) bytesToLong(value);
    }

    public static int bytesToInt(byte b0, byte b1, byte b2, byte b3) {
        return ((b0 & BYTE_MASK) << 24) | ((b1 & BYTE_MASK) << 16) | ((b2 & BYTE_MASK) << 8) | (b3 & BYTE_MASK);
    }

    /**
     * The whole value read as an unsigned big-endian number (0 for no bytes).
     */
    public static long bytesToLong(byte[] value) {
        long result = 0;
        if (value == null) {
            return result;
        }
        for (byte b : value) {
            result = (result << 8) | (b & BYTE_MASK);
        }
        return result;
    }

    public static long bytesToLongValue(byte b0, byte b1, byte b2, byte b3) {
        return bytesToInt(b0, b1, b2, b3) & 0xFFFFFFFFL;
    }

    /**
     * The first byte read unsigned (0 for no bytes).
     */
    public static int bytesToUnsignedByte(byte[] value) {
        return (value == null || value.length == 0) ? 0 : value[0] & BYTE_MASK;
    }

    /**
     * The first byte (0 for no bytes).
     */
    public static byte bytesToByte(byte[] value) {
        return (value == null || value.length == 0) ? 0 : value[0];
    }

    /**
     * The first two bytes read as an unsigned big-endian short; a single byte is read alone.
     */
    public static int bytesToUnsignedShort(byte[] value) {
        if (value == null || value.length == 0) {
            return 0;
        }
        if (value.length == 1) {
            return value[0] & BYTE_MASK;
        }
        return bytesToUnsignedShortValue(value[0], value[1]);
    }

    public static int bytesToUnsignedShortValue(byte high, byte low) {
        return ((high & BYTE_MASK) << 8) | (low & BYTE_MASK);
    }

    public static byte setHighBit(byte value) {
        return (byte) (value | HIGH_BIT);
    }

    public static int clearHighBit(byte value) {
        return value & LOW_BITS;
    }

    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * One byte (0 or 1) per bit of value, lowest bit of the first byte first.
     */
    public static byte[] toBitBytes(byte[] value) {
        if (value == null) {
            return new byte[0];
        }
        byte[] bits = new byte[value.length * 8];
        for (int i = 0; i < value.length; i++) {
            for (int bit = 0; bit < 8; bit++) {
                bits[i * 8 + bit] = (byte) ((value[i] >> bit) & 1);
            }
        }
        return bits;
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] a = first == null ? new byte[0] : first;
        byte[] b = second == null ? new byte[0] : second;
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * length bytes of src from offset (fewer if src ends first).
     */
    public static byte[] copyRange(byte[] src, int offset, int length) {
        if (src == null || offset < 0 || length <= 0 || offset >= src.length) {
            return new byte[0];
        }
        int count = Math.min(length, src.length - offset);
        byte[] result = new byte[count];
        System.arraycopy(src, offset, result, 0, count);
        return result;
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of data.
     */
    public static short crc16(byte[] data) {
        int crc = 0xFFFF;
        if (data != null) {
            for (byte b : data) {
                crc ^= (b & BYTE_MASK) << 8;
                for (int i = 0; i < 8; i++) {
                    crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                }
            }
        }
        return (short) (crc & 0xFFFF);
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return sb.toString();
    }

    public static String toUtf8String(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
