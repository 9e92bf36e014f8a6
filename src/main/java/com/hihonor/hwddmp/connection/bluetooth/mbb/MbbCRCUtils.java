package com.hihonor.hwddmp.connection.bluetooth.mbb;

import java.nio.ByteBuffer;

/**
 * Frame check of the MBB link protocol: CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) over the
 * frame from its 0x5A start byte, appended high byte first.
 */
public class MbbCRCUtils {
    private MbbCRCUtils() {
    }

    /**
     * @param buffer frame being built (read from its backing array, position untouched)
     * @param offset first byte covered
     * @param len number of bytes covered
     * @return the two CRC bytes, high byte first
     */
    public static byte[] getCRC(ByteBuffer buffer, int offset, int len) {
        byte[] data = buffer.array();
        int crc = 0xFFFF;
        for (int i = offset; i < offset + len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return new byte[] {(byte) ((crc >> 8) & 0xFF), (byte) (crc & 0xFF)};
    }
}
