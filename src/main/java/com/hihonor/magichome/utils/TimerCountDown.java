/*
 * Counts down a millisecond budget on its own HandlerThread. start fixes an end time from the
 * remaining budget and posts timerRunnable, which recomputes the remainder from the wall clock
 * once a second, reports it through onTick, and calls onTimerFinish at zero. pause saves the
 * remainder for a later start, reset restores the initial budget, and release stops the thread
 * each instance creates. Callbacks run on that timer thread.
 */
package com.hihonor.magichome.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class TimerCountDown {
    private final String TAG = "TimerCountDown";
    public long startTimeMillis;
    public Handler handler;
    public HandlerThread timerThread;
    public long endTimeMillis;
    public long timeLeftMillis;
    public boolean running;
    public TimerListener listener;

    public TimerCountDown(long startTimeMillis, TimerListener listener) {
        LogUtil.logInfo(TAG, "TaskWebView TimerCountDown startTimeInMillis:" + startTimeMillis);
        this.startTimeMillis = startTimeMillis;
        this.timeLeftMillis = startTimeMillis;
        this.listener = listener;
        timerThread = new HandlerThread("TimerThread");
        // The thread starts here and keeps running until release() quits it.
        timerThread.start();
        handler = new Handler(timerThread.getLooper());
    }

    // 每秒根据结束时间刷新剩余时间，到时后通知结束
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Deriving the remainder from endTimeMillis rather than subtracting 1000 each run
            // keeps message delays from adding up.
            timeLeftMillis = endTimeMillis - System.currentTimeMillis();
            LogUtil.logDebug(TAG, "TaskWebView timerRunnable timeLeftInMillis:" + timeLeftMillis);
            if (timeLeftMillis > 0) {
                if (listener != null) {
                    // Passing one millisecond less makes an exact multiple fall into the lower
                    // second under integer division, e.g. 3000 is reported as 2999.
                    listener.onTick(timeLeftMillis - 1);
                }
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                if (listener != null) {
                    listener.onTimerFinish();
                }
            }
        }
    };

    public interface TimerListener {
        void onTimerStart();
        void onTimerPause();
        void onTimerReset();
        void onTimerFinish();
        void onTick(long timeLeft);
    }

    public void start() {
        LogUtil.logInfo(TAG, "TaskWebView startTimer timeLeftInMillis:" + timeLeftMillis);
        endTimeMillis = System.currentTimeMillis() + timeLeftMillis;
        // The first run comes after 1 ms, so a tick arrives almost at once instead of after a
        // second.
        handler.postDelayed(timerRunnable, 1);
        running = true;
        if (listener != null) {
            listener.onTimerStart();
        }
    }

    public void pause()  {
        handler.removeCallbacks(timerRunnable);
        // The saved remainder is what the next start() counts from.
        timeLeftMillis = endTimeMillis - System.currentTimeMillis();
        LogUtil.logInfo(TAG, "TaskWebView pauseTimer timeLeftInMillis:" + timeLeftMillis);
        running = false;
        if (listener != null) {
            listener.onTimerPause();
        }
    }

    /**
     * Reset timer.
     */
    public void reset() {
        // Does not cancel a posted run or move endTimeMillis, so the restored budget is used by
        // the next start().
        timeLeftMillis = startTimeMillis;
        if (listener != null) {
            listener.onTimerReset();
        }
    }

    public void addTime(long appendTimeMillis) {
        // While running, the next tick recomputes timeLeftMillis from endTimeMillis, so added time
        // counts from the next start().
        this.timeLeftMillis += appendTimeMillis;
    }

    public long getRemainingTime() {
        return timeLeftMillis;
    }

    public void release() {
        try {
            if (timerThread != null) {
                timerThread.quit();
            }
            if (handler != null) {
                handler.removeCallbacks(timerRunnable);
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "Error cleaning up resources", e);
        }
        listener = null;
    }
}
