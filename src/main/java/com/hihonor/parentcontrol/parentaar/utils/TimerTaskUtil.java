package com.hihonor.parentcontrol.parentaar.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timers on the main thread: a holder keeps the task, start runs it after a delay,
 * cancel drops it.
 */
public final class TimerTaskUtil {
    private TimerTaskUtil() {
    }

    /** A timer: its task and the handler that runs it. */
    public static final class TimerHolder {
        private final Handler handler = new Handler(Looper.getMainLooper());

        private Runnable task;
    }

    public static TimerHolder createTimerHolder() {
        return new TimerHolder();
    }

    public static void scheduleTimer(TimerHolder holder, Runnable task) {
        if (holder != null) {
            holder.task = task;
        }
    }

    public static void startTimer(TimerHolder holder, long delayMillis) {
        if (holder != null && holder.task != null) {
            holder.handler.removeCallbacks(holder.task);
            holder.handler.postDelayed(holder.task, delayMillis);
        }
    }

    public static void cancelTimer(TimerHolder holder) {
        if (holder != null && holder.task != null) {
            holder.handler.removeCallbacks(holder.task);
        }
    }
}
