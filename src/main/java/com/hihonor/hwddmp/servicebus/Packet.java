/*
 * Decodes the fixed 16-byte header that comes before a payload. The header is four little-endian
 * ints: magic number, sequence number, flags and payload length. parseHead checks the bounds and
 * the content, then returns a Packet holding the last three values, or null on any failure.
 */
package com.hihonor.hwddmp.servicebus;

import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class Packet {
    private static final String TAG = "Packet";

    public static final int MAGIC_NUMBER = 0xBABEFACE;

    public static final int INVALID_SEQ = 0x7FFFFFFF;

    public static final int PACKET_HEAD_SIZE = 16;

    public static final int FLAG_BYTES = 0;

    public static final int FLAG_ACK = 1;

    public static final int FLAG_MESSAGE = 2;

    // File frame flags
    public static final int FILE_FIRST_FRAME = 3;

    public static final int FILE_ONGOINE_FRAME = 4;

    public static final int FILE_LAST_FRAME = 5;

    public static final int FILE_ONLYONE_FRAME = 6;

    public static final int FILE_ALLFILE_SENT = 7;

    public static final int FLAG_ASYNC_MESSAGE = 8;

    // Set channel to low latency mode
    public static final int FLAG_SET_LOW_LATENCY = 9;

    // Message category
    public static final int FLAG_CMD = 10;

    public static final int FLAG_AUDIO = 11;

    public static final int FLAG_VIDEO = 12;

    private int seq;

    private int flags;

    private int dataLen;

    private Packet(int seq, int flags, int dataLen) {
        this.seq = seq;
        this.flags = flags;
        this.dataLen = dataLen;
    }

    public static Packet parseHead(byte[] buf, int offset, int len) {
        Packet packet = null;

        // A full header must fit inside buf. Since offset >= 0 and len >= 16, offset + len <= 0
        // can only happen when the int sum overflows. Example: with buf length 20, offset 4 and
        // len 16 give 20 and pass, while offset 5 gives 21 and fails.
        if (buf == null || offset < 0 || len < PACKET_HEAD_SIZE || offset + len <= 0 || offset + len > buf.length) {
            LogUtil.e(TAG, "data=" + buf + " offset=" + offset + " length=" + len);
            LogUtil.e(TAG, "parseHead: invalid parm");
            return packet;
        }
        // The view covers only PACKET_HEAD_SIZE bytes from offset, so the four getInt calls read
        // exactly the header and nothing after it.
        ByteBuffer bb = ByteBuffer.wrap(buf, offset, PACKET_HEAD_SIZE);
        bb.order(ByteOrder.LITTLE_ENDIAN);

        int magicNumber = bb.getInt();
        if (magicNumber != MAGIC_NUMBER) {
            LogUtil.e(TAG, "parseHead: magicNumber=" + magicNumber);
            return packet;
        }

        int seq = bb.getInt();

        int flags = bb.getInt();

        int dataLen = bb.getInt();
        // A zero or negative length rejects the header, so every Packet this method returns has
        // dataLen of at least 1.
        if (dataLen <= 0) {
            LogUtil.e(TAG, "parseHead: dataLen=" + dataLen);
            return packet;
        }

        packet = new Packet(seq, flags, dataLen);
        return packet;
    }

    public int getSeq() {
        return seq;
    }

    public int getFlags() {
        return flags;
    }

    public int getDataLen() {
        return dataLen;
    }

}
