/*
 * Immutable holder pairing a sequence number and payload with a send listener. EqualChanceQueue
 * stores and returns these items as given, and the byte array is kept as passed in.
 */
package com.hihonor.hwddmp.connection.util;

import com.hihonor.hwddmp.connection.ISendListener;

/**
 * 表示需要发送的数据
 */
public class SendItem {
    /**
     * 序列号
     */
    private final long seq;

    /**
     * 发送的数据
     */
    private final byte[] data;

    /**
     * 发送的回调监听器
     */
    private final ISendListener listener;

    public SendItem(long seq, byte[] data, ISendListener listener) {
        this.seq = seq;
        this.data = data;
        this.listener = listener;
    }

    public byte[] getData() {
        return data;
    }

    public ISendListener getListener() {
        return listener;
    }

    public long getSeq() {
        return seq;
    }
}
