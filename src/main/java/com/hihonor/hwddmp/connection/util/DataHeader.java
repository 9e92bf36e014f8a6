/*
 * Encodes and decodes a fixed 24-byte little-endian header. formHeader writes magic, module,
 * sequence number, flag and data length in that order, and the byte-array constructor reads them
 * back in the same order, setting isValid only when every check passes.
 */
package com.hihonor.hwddmp.connection.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DataHeader {
    /**
     * Sum of the field widths written by formHeader: 4 + 4 + 8 + 4 + 4 = 24 bytes.
     */
    public static final int HEADER_LEN = 24;

    public static final int DATA_MAX_LEN = 65536;

    private static final String TAG = "DataHeader";

    private static final int MAGIC_NUMBER = -1161889074;

    /**
     * Stays false when the input is null, is not exactly 24 bytes long, has the wrong first field,
     * or carries a data length of zero or less. Fields read before the failing check keep their
     * values.
     */
    public boolean isValid = false;

    public int module;

    public long seqNum;

    public int flag;

    public int dataLen;

    public DataHeader() {
        this(null);
    }

    public DataHeader(byte[] incomingData) {
        if ((incomingData == null) || (incomingData.length != HEADER_LEN)) {
            Utils.loge(TAG, "error data!");
            return;
        }

        int offset = 0;
        ByteBuffer buffer = ByteBuffer.wrap(incomingData, offset, HEADER_LEN);
        // Byte order must match formHeader; without this call the multi-byte fields would be read
        // big-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int magicNumber = buffer.getInt();
        if (magicNumber != MAGIC_NUMBER) {
            Utils.loge(TAG, "magicNumber error, " + magicNumber);
            return;
        }

        module = buffer.getInt();

        seqNum = buffer.getLong();

        flag = buffer.getInt();

        dataLen = buffer.getInt();
        if (dataLen <= 0) {
            Utils.loge(TAG, "wrong dataLen!");
            return;
        }

        isValid = true;
    }

    public static byte[] formHeader(int moduleId, long seqNum, int flag, int dataLen) {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LEN);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(MAGIC_NUMBER);
        buffer.putInt(moduleId);
        buffer.putLong(seqNum);
        buffer.putInt(flag);
        buffer.putInt(dataLen);
        return buffer.array();
    }
}
