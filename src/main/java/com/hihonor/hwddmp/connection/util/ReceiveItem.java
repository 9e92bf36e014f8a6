package com.hihonor.hwddmp.connection.util;

/**
 * 表示收到的数据: 数据头和数据体
 */
public class ReceiveItem {
    private final DataHeader header;

    private final byte[] data;

    /**
     * data is kept by reference, not copied. getData returns that same array.
     */
    public ReceiveItem(DataHeader header, byte[] data) {
        this.header = header;
        this.data = data;
    }

    public DataHeader getHeader() {
        return header;
    }

    public byte[] getData() {
        return data;
    }
}
