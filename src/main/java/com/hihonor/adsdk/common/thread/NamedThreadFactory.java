package com.hihonor.adsdk.common.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A ThreadFactory which is Thread generator. You could specify a thread name.
 *
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * A special char as separator between thread name and index.
     * The default separator is SEPARATOR = "_".
     */
    private static final String SEPARATOR = "_";
    private final String prefix;
    private final boolean daemon;
    /**
     * Numbering starts at 1. getAndIncrement gives concurrent calls distinct names, e.g.
     * "AdBiz_1", "AdBiz_2".
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory(final String prefix, final boolean daemon) {
        this.prefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(@NonNull final Runnable r) {
        final String name = prefix + SEPARATOR + threadCount.getAndIncrement();
        final Thread thread = new Thread(r, name);
        // Daemon threads do not keep the JVM from exiting.
        thread.setDaemon(daemon);
        return thread;
    }
}
