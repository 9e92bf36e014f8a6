package com.hihonor.yoyo;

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
}
