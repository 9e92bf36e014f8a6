/*
 * Decodes the fixed 24-byte little-endian frame header used on session links: magic number,
 * module, 64-bit sequence, flags and payload length, in that order, matching what
 * SessionConn.packBytes writes. parseHead is the only way to build a Packet and returns null for
 * any bad header.
 */
package com.hihonor.hwddmp.authmanager;

import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Packet {
    public static final int MAGIC_NUMBER = 0xBABEFACE;
    public static final int PACKET_HEAD_SIZE = 24;
    /**
     * The payload limit keeps a whole frame within 64 KiB: 65536 - 24 = 65512 bytes.
     */
    public static final int PACKET_DATA_SIZE = 1024 * 64 - PACKET_HEAD_SIZE;
    public static final int PACKET_SIZE = PACKET_DATA_SIZE + PACKET_HEAD_SIZE;

    private static final String TAG = "Packet";

    // resolve from seq
    private boolean serverSide;
    private long seq;

    private int module;
    private int flags;
    private int dataLen;

    private Packet(int mod, int flg, long s, int len) {
        module = mod;
        flags = flg;
        seq = s;
        dataLen = len;

        // bit [0] mean sender side, 1=server, 0=client
        serverSide = ((seq & 1) != 0);
    }

    public static Packet parseHead(byte[] data, int offset, int len) {
        // offset + len <= 0 catches int overflow of the sum; only the header is read, so the
        // payload need not be in the array yet.
        if ((data == null) || (offset < 0) || (len < PACKET_HEAD_SIZE) || (offset + len <= 0)
                || (offset + len > data.length)) {
            LogUtil.e(TAG, "data=" + data + " offset=" + offset + " length=" + len);
            LogUtil.e(TAG, "parseHead: invalid parm");
            return null;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data, offset, PACKET_HEAD_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int mn = buffer.getInt();
        if (mn != MAGIC_NUMBER) {
            LogUtil.e(TAG, "parseHead: magicNumber=" + mn);
            return null;
        }

        int mod = buffer.getInt();
        long s = buffer.getLong();
        int flg = buffer.getInt();
        int l = buffer.getInt();
        // A zero, negative or oversized payload length rejects the whole header.
        if (l <= 0 || l > PACKET_DATA_SIZE) {
            LogUtil.e(TAG, "parseHead: dataLen=" + l);
            return null;
        }

        return new Packet(mod, flg, s, l);
    }

    /**
     * Derived from bit 0 of the sequence, e.g. seq 0x2001 gives true and seq 0x2000 gives false.
     */
    public boolean fromServer() {
        return serverSide;
    }

    public int getDataLen() {
        return dataLen;
    }

    public int getFlags() {
        return flags;
    }

    public int getModule() {
        return module;
    }

    public long getSeq() {
        return seq;
    }
}
