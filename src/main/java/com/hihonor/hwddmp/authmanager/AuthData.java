/*
 * Holds one framed auth record and converts it to and from bytes. The frame is a 24-byte
 * little-endian header of type, module, seq, flags and payload length, followed by the payload.
 * fromBytes accepts only the nine DATA_TYPE_* values and a payload that fits inside the given
 * buffer. toBytes writes the same fields back in the same order.
 */
package com.hihonor.hwddmp.authmanager;

import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AuthData {
    private static final int DATA_HEADER_SIZE = 24;
    public static final int DATA_TYPE_AUTH = 0xFFFF0001;
    public static final int DATA_TYPE_SYNC = 0xFFFF0002;
    public static final int DATA_TYPE_DEVICE_ID = 0xFFFF0003;
    public static final int DATA_TYPE_CONNECTION = 0xFFFF0004;
    public static final int DATA_TYPE_CLOSE_ACK = 0xFFFF0005;
    public static final int DATA_TYPE_REQUSET_PIN = 0xFFFF0006;
    public static final int DATA_TYPE_PAKE_AUTH_PIN = 0xFFFF0007;
    public static final int DATA_TYPE_PAKE_AUTH_CODE = 0xFFFF0008;
    public static final int DATA_TYPE_DFX = 0xFFFF0009;

    private static final String TAG = "AuthData";
    public int dataType;
    public int module;
    public long seq;
    public int flags;
    public int dataLen;
    public byte[] data;

    public AuthData() {}

    public AuthData(int dataType, int module, long seq, int flags, int dataLen, byte[] data) {
        this.dataType = dataType;
        this.module = module;
        this.seq = seq;
        this.flags = flags;
        this.dataLen = dataLen;
        this.data = data;
    }

    /**
     * The buffer must be longer than the header, so a header-only frame is rejected. Header fields
     * read before a failing check keep their new values. Example: in a 40-byte buffer, dataLen 16
     * copies bytes 24 to 39, dataLen 17 is rejected, and a smaller dataLen leaves trailing bytes
     * unread.
     */
    public boolean fromBytes(byte[] dataBuf) {
        if (dataBuf.length <= DATA_HEADER_SIZE) {
            LogUtil.e(TAG, "wrong data header len=" + dataBuf.length);
            return false;
        }
        // Wrapping reads only the header, and the explicit byte order matches the little-endian
        // layout toBytes writes.
        ByteBuffer buffer = ByteBuffer.wrap(dataBuf, 0, DATA_HEADER_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int type = buffer.getInt();

        switch (type) {
            case DATA_TYPE_AUTH:
            case DATA_TYPE_SYNC:
            case DATA_TYPE_DEVICE_ID:
            case DATA_TYPE_CONNECTION:
            case DATA_TYPE_CLOSE_ACK:
            case DATA_TYPE_REQUSET_PIN:
            case DATA_TYPE_PAKE_AUTH_PIN:
            case DATA_TYPE_PAKE_AUTH_CODE:
            case DATA_TYPE_DFX:
                dataType = type;
                break;
            default:
                LogUtil.e(TAG, "data type error " + type);
                return false;
        }

        module = buffer.getInt();
        seq = buffer.getLong();
        flags = buffer.getInt();
        dataLen = buffer.getInt();
        if (dataLen <= 0 || (dataLen + DATA_HEADER_SIZE > dataBuf.length)) {
            LogUtil.e(TAG, "wrong dataLen " + dataLen);
            return false;
        }
        data = Arrays.copyOfRange(dataBuf, DATA_HEADER_SIZE, dataLen + DATA_HEADER_SIZE);
        return true;
    }

    /**
     * data must be non-null. The buffer size comes from data.length, while the header carries the
     * dataLen field exactly as it is set.
     */
    public byte[] toBytes() {
        int itemLen = data.length + DATA_HEADER_SIZE;
        ByteBuffer bBuf = ByteBuffer.allocate(itemLen);
        bBuf.order(ByteOrder.LITTLE_ENDIAN);
        bBuf.putInt(dataType);
        bBuf.putInt(module);
        bBuf.putLong(seq);
        bBuf.putInt(flags);
        bBuf.putInt(dataLen);
        bBuf.put(data);
        return bBuf.array();
    }
}
