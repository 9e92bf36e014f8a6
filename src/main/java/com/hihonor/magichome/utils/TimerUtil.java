/*
 * Runs tasks later on the main thread through one shared main-looper Handler. Each HonorTimer owns
 * a fixed tick Runnable, and every start, restart and cancel adds or removes that same object by
 * identity, so a timer has at most one pending tick. The static methods set a timer's task, mode
 * and interval and then reschedule its tick.
 */
package com.hihonor.magichome.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程定时器：延时执行一次或按间隔重复执行，可随时取消
 */
public class TimerUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private TimerUtil() {
    }

    /**
     * 定时器：持有到时要执行的任务，任务在主线程执行
     */
    public static final class HonorTimer {
        private Runnable task;

        private long interval;

        private boolean repeating;

        /**
         * Created once per timer so removeCallbacks can find the exact Runnable that was posted.
         */
        private final Runnable tick = this::onTick;

        private void onTick() {
            Runnable current = task;
            // The next tick is posted before the task runs, so a task that calls cancel removes it
            // again, and intervals count from the start of each tick.
            if (repeating) {
                MAIN_HANDLER.postDelayed(tick, interval);
            }
            if (current != null) {
                current.run();
            }
        }
    }

    public static HonorTimer createTimer() {
        return new HonorTimer();
    }

    public static HonorTimer create() {
        return createTimer();
    }

    public static HonorTimer newTimer() {
        return createTimer();
    }

    /**
     * 设置到时执行的任务
     *
     * @param timer 定时器
     * @param task  任务
     */
    public static void setTask(HonorTimer timer, Runnable task) {
        if (timer != null) {
            timer.task = task;
        }
    }

    public static void setTimerTask(HonorTimer timer, Runnable task) {
        setTask(timer, task);
    }

    public static void setCallback(HonorTimer timer, Runnable task) {
        setTask(timer, task);
    }

    public static void setTimeoutListener(HonorTimer timer, Runnable task) {
        setTask(timer, task);
    }

    /**
     * delayMillis 后执行一次；已在计时的定时器重新开始计时
     *
     * @param timer       定时器
     * @param delayMillis 延时，毫秒
     */
    public static void schedule(HonorTimer timer, long delayMillis) {
        if (timer == null) {
            return;
        }
        // Removing the pending tick first turns a running timer, one-shot or repeating, into a
        // single new countdown; a negative delay becomes zero.
        MAIN_HANDLER.removeCallbacks(timer.tick);
        timer.repeating = false;
        MAIN_HANDLER.postDelayed(timer.tick, Math.max(0L, delayMillis));
    }

    public static void start(HonorTimer timer, long delayMillis) {
        schedule(timer, delayMillis);
    }

    public static void startTimer(HonorTimer timer, long delayMillis) {
        schedule(timer, delayMillis);
    }

    public static void startDelayed(HonorTimer timer, long delayMillis) {
        schedule(timer, delayMillis);
    }

    /**
     * 每隔 intervalMillis 执行一次，直到取消
     *
     * @param timer          定时器
     * @param intervalMillis 间隔，毫秒
     */
    public static void startRepeating(HonorTimer timer, long intervalMillis) {
        if (timer == null) {
            return;
        }
        MAIN_HANDLER.removeCallbacks(timer.tick);
        // An interval below 1 ms is raised to 1, e.g. 0 repeats every millisecond.
        timer.interval = Math.max(1L, intervalMillis);
        timer.repeating = true;
        MAIN_HANDLER.postDelayed(timer.tick, timer.interval);
    }

    /**
     * 取消定时器，尚未执行的任务不再执行
     *
     * @param timer 定时器，可为空
     */
    public static void cancel(HonorTimer timer) {
        if (timer == null) {
            return;
        }
        // Clearing repeating matters when cancel runs inside the task: onTick has already posted
        // the next tick, which removeCallbacks then drops.
        timer.repeating = false;
        MAIN_HANDLER.removeCallbacks(timer.tick);
    }

    public static void cancelTimer(HonorTimer timer) {
        cancel(timer);
    }
}
