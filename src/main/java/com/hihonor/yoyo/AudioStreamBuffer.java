package com.hihonor.yoyo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 音频流队列缓存类
 */
public final class AudioStreamBuffer {
    /**
     * 流队列
     */
    public final ConcurrentLinkedQueue<byte[]> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * 缓存流对象
     */
    public InputStream inputStream;
    /**
     * 流完成
     */
    public volatile boolean finished = false;

    /**
     * Copies up to length queued bytes into buffer at offset, continuing across queued chunks.
     * Returns the count copied, 0 when nothing is queued.
     */
    public int getBytes(byte[] buffer, int offset, int length) {
        int read = 0;
        while (read < length) {
            if (inputStream == null) {
                byte[] next = pendingMessages.poll();
                if (next == null) {
                    break;
                }
                inputStream = new ByteArrayInputStream(next);
            }
            int count;
            try {
                count = inputStream.read(buffer, offset + read, length - read);
            } catch (IOException e) {
                count = -1;
            }
            if (count <= 0) {
                inputStream = null;
            } else {
                read += count;
            }
        }
        return read;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Drops the queued audio and ends the stream.
     */
    public void release() {
        pendingMessages.clear();
        inputStream = null;
        finished = true;
    }
}
