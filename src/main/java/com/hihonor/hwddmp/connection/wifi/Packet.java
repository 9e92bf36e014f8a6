/*
 * Holds the receive state for one socket. It starts with a 24-byte buffer for the header, and that
 * buffer is swapped for one sized to the body. The offset and remaining count track how far a read
 * has got.
 */
package com.hihonor.hwddmp.connection.wifi;

import com.hihonor.hwddmp.connection.util.DataHeader;

/**
 * 封装最基本的数据传输单元
 *
 */
public class Packet {
    /**
     * 远端数据头
     */
    public DataHeader dataHeader;

    /**
     * 收包偏移
     */
    public int offset = 0;

    /**
     * 待收数据大小
     */
    public int dataLen = 24;

    /**
     * 数据
     */
    public byte[] data = new byte[24];

    /**
     * True代表当前接收的data是header
     */
    public boolean isHeader = true;

    /**
     * 焕新
     */
    public void reset() {
        // Puts the packet back into header mode, so the next bytes read start a fresh 24-byte
        // header.
        offset = 0;
        dataLen = 24;
        data = new byte[24];
        isHeader = true;
    }
}
