/*
 * Creates each pool thread with a numbered name and the chosen daemon flag. The atomic counter
 * keeps the numbers distinct when threads are created at the same time.
 */
package com.dorbebex.kidswatch.app.common.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named after their pool ("name-1", "name-2", ...), daemon or not.
 */
public class DefaultThreadFactory implements ThreadFactory {
    private final String mName;

    private final boolean mIsDaemon;

    private final AtomicInteger mCount = new AtomicInteger();

    public DefaultThreadFactory(String name, boolean isDaemon) {
        mName = name;
        mIsDaemon = isDaemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet numbers the first thread 1, so a factory named "io" yields io-1, io-2
        // and so on.
        Thread thread = new Thread(runnable, mName + "-" + mCount.incrementAndGet());
        thread.setDaemon(mIsDaemon);
        return thread;
    }
}
