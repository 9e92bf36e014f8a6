/*
 * Wraps a Runnable so that every run is timed and slow runs are logged and sent to
 * MonitorConfig.listener.onSlowTask. Wait time is measured from construction for the first run and
 * from the end of the previous run after that, so a wrapper that is reused reports the gap between
 * runs. Equality and hashCode delegate to the wrapped task, so two wrappers of the same task count
 * as equal in hash-based collections.
 */
package com.hihonor.adsdk.common.thread;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;

/**
 * A wrapper for Runnable that records timing statistics.
 *
 */
class TimedTask implements Runnable {
    private static final String TAG = "AdTask";
    /**
     * A special char as separator between {@link Runnable}'s hashCode and Class name.
     * The default separator is SEPARATOR = "_".
     */
    private static final String SEPARATOR = "_";
    /**
     * The wrapped task
     */
    private final Runnable task;
    /**
     * Built once in the constructor, so the name stays fixed for the wrapper's life.
     */
    private final String taskName;
    private long lastRunTime;

    /**
     * Create a Monitor to a Runnable
     *
     * @param task the runnable task
     */
    public TimedTask(@NonNull final Runnable task) {
        // This must come before taskName is built, because the hashCode() call there reads task.
        this.task = task;
        lastRunTime = SystemClock.uptimeMillis();

        // hashCode() 取自被包装的task
        taskName = hashCode() + SEPARATOR + task.getClass();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof TimedTask) && task.equals(((TimedTask) obj).task);
    }

    @Override
    public int hashCode() {
        return task.hashCode();
    }

    @Override
    public void run() {
        final long startTime = SystemClock.uptimeMillis();
        // The finally block records timing even when the task throws, and the exception still
        // propagates to the caller.
        try {
            task.run();
        } finally {
            final long doneTime = SystemClock.uptimeMillis();
            // For example, a wrapper created at 1000 whose first run starts at 1200 waits 200. If
            // that run ends at 1250 and the next starts at 1300, the next wait is 50.
            final long waitTime = startTime - lastRunTime;
            final long executeTime = doneTime - startTime;
            final long waitLimit = MonitorConfig.getWaitLimit();
            final long executeLimit = MonitorConfig.getExecuteLimit();

            lastRunTime = doneTime;

            final String threadName = Thread.currentThread().getName();

            Logger2.debug(TAG, (Object) ("run()...mTaskName = " + taskName + ", executeTime = " + executeTime));

            // The comparison is strict, matching MonitoredHandler, so values equal to a limit are
            // not reported.
            if (waitTime > waitLimit || executeTime > executeLimit) {
                Logger2.warn(TAG, "run()..."
                        + "mTaskName = " + taskName
                        + ", waitTime = " + waitTime
                        + ", executeTime = " + executeTime
                        + ", waitLimit = " + waitLimit
                        + ", executeLimit = " + executeLimit
                        + ", threadName = " + threadName);
                final MonitorListener listener = MonitorConfig.listener;
                if (listener != null) {
                    listener.onSlowTask(taskName, waitTime, executeTime, waitLimit, executeLimit, threadName);
                }
            }
        }
    }
}
