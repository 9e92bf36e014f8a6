/*
 * Runs a Runnable once after a delay: start restarts the countdown and stop cancels it. All
 * instances share one static java.util.Timer, so their tasks run one after another on a single
 * background thread. Each start replaces the instance's TimerTask, because a cancelled or already
 * scheduled task cannot be scheduled again.
 */
package com.hihonor.devicemanager.utils;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;

/**
 * DMTimer
 *
 */
public class DMTimer {
    private static final String TAG = "DMTimer";

    private static final Timer timer = new Timer();

    private final Runnable runnable;

    private final Object lock = new Object();

    private long delay;

    private TimerTask timerTask;

    /**
     * 创建Timer
     *
     * @param runnable Runnable
     * @param delay    delay in milliseconds
     */
    public DMTimer(@NonNull Runnable runnable, long delay) {
        this.delay = delay;
        this.runnable = runnable;
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                DMLog.i(TAG, "timer ends. start to do scheduled task.");
                runnable.run();
            }
        };
    }

    /**
     * Cancel scheduled task.
     */
    private void cancelTask() {
        timerTask.cancel();
        // purge drops cancelled tasks from the shared queue, so repeated restarts do not leave
        // them piling up.
        timer.purge();
    }

    /**
     * Renew a new Task, because canceled task could never scheduled again.
     */
    private void renewTimerTask() {
        cancelTask();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                DMLog.i(TAG, "timer ends. start to do scheduled task..");
                runnable.run();
            }
        };
    }

    /**
     * This runs outside the lock and does not reschedule; the new delay applies from the next
     * start.
     */
    public void setTimerInterval(long delay) {
        DMLog.i(TAG, "set timer interval: " + delay);
        this.delay = delay;
    }

    /**
     * 启动timer
     */
    public void start() {
        synchronized (lock) {
            renewTimerTask();
            timer.schedule(timerTask, delay);
        }
    }

    /**
     * 停止timer
     */
    public void stop() {
        synchronized (lock) {
            DMLog.i(TAG, "stop timer.");
            cancelTask();
        }
    }
}
