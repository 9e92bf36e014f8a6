package com.hihonor.adsdk.common.thread;

import android.os.HandlerThread;

/**
 * Thread monitoring of the SDK: the slow-task limits, the listener told of slow tasks and caught
 * exceptions, and the SDK's monitored threads that tasks are handed to.
 *
 */
public final class MonitorConfig {
    /**
     * Waiting longer than this (ms) past the scheduled time counts as slow.
     */
    private static final long WAIT_LIMIT = 3000L;

    /**
     * Running longer than this (ms) counts as slow.
     */
    private static final long EXECUTE_LIMIT = 1000L;

    /**
     * Told of slow tasks and caught exceptions; none by default.
     */
    public static volatile MonitorListener listener;

    private static volatile boolean enabled = true;

    private static MonitoredHandler bizHandler;

    private static TaskExecutor workerExecutor;

    private static TaskExecutor backgroundExecutor;

    private MonitorConfig() {
    }

    public static long getWaitLimit() {
        return WAIT_LIMIT;
    }

    public static long getExecuteLimit() {
        return EXECUTE_LIMIT;
    }

    /**
     * @return whether tasks go to the SDK's monitored threads (else callers run them in place)
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Posts a task to the SDK's business thread.
     */
    public static void post(Runnable task) {
        synchronized (MonitorConfig.class) {
            if (bizHandler == null) {
                HandlerThread thread = new HandlerThread(ThreadNames.BizThreadNames.bizName);
                thread.start();
                bizHandler = new MonitoredHandler(thread.getLooper(), ThreadNames.BizThreadNames.bizName);
            }
        }
        bizHandler.post(task);
    }

    /**
     * Runs a task on the SDK's cache thread, one at a time in order.
     */
    public static void runOnWorker(Runnable task) {
        synchronized (MonitorConfig.class) {
            if (workerExecutor == null) {
                workerExecutor = new TaskExecutor(ThreadNames.BizThreadNames.cacheName, true);
            }
        }
        workerExecutor.execute(new TimedTask(task));
    }

    /**
     * Runs a task on the SDK's database thread, one at a time in order.
     */
    public static void runOnBackground(Runnable task) {
        synchronized (MonitorConfig.class) {
            if (backgroundExecutor == null) {
                backgroundExecutor = new TaskExecutor(ThreadNames.BizThreadNames.dbCacheName, true);
            }
        }
        backgroundExecutor.execute(new TimedTask(task));
    }
}
