package com.hihonor.adsdk.common.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single-thread TaskExecutor
 *
 */
public class TaskExecutor {

    private final ExecutorService executor;

    /**
     * create a single-thread executor
     *
     * @param executorName A custom executor name.
     * @param daemon       True if the thread is a daemon thread
     */
    public TaskExecutor(final String executorName, final boolean daemon) {
        // One worker thread means submitted tasks run one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(executorName, daemon));
    }

    public void execute(final Runnable command) {
        final Executor executor = this.executor;
        if (executor != null) {
            executor.execute(command);
        }
    }
}
