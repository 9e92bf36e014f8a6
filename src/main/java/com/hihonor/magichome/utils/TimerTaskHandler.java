/*
 * Drives a timed view task on a TimerCountDown and reports it. Each tick converts the remainder to
 * whole seconds and shows it through Server.coinService on the UI thread. At zero seconds it
 * reports the task with reportDuration and passes "taskFinish" to finishCallback. The timer is
 * released when it finishes; after that start, pause, reset and addTime do nothing and
 * getRemainingTime returns 0.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;

import com.hihonor.magichome.app_api.Server;

import java.util.function.Consumer;

public class TimerTaskHandler implements TimerCountDown.TimerListener {
    private static final String TAG = TimerTaskHandler.class.getSimpleName();
    public final String taskId;
    public final int reportDuration;
    public Activity activity;
    public boolean stopOnFinish = false;
    public TimerCountDown timerCountDown;
    public Consumer<String> finishCallback;

    public TimerTaskHandler(Activity activity, int timeDuration, String taskId, int reportDuration) {
        this(activity, timeDuration, taskId, reportDuration, false);
    }

    public TimerTaskHandler(Activity activity, int timeDuration, String taskId, int reportDuration, boolean stopOnFinish) {
        LogUtil.logInfo(TAG, "TimerTaskHandler new timeDuration:" + timeDuration + ",reportDuration" + reportDuration);
        // One extra second lets the display start at the full duration and end on 0: with
        // timeDuration 10 the budget is 11,000 ms, the first tick sees about 10,998 ms and shows
        // 10, and the tick near 998 ms shows 0 and reports.
        timerCountDown = new TimerCountDown((timeDuration + 1) * 1000l, this);
        this.activity = activity;
        this.taskId = taskId;
        this.reportDuration = reportDuration;
        this.stopOnFinish = stopOnFinish;
    }

    @Override
    public void onTimerStart() {
        LogUtil.logInfo(TAG, "TimerTaskHandler onTimerStart.");
    }

    @Override
    public void onTimerPause() {
        LogUtil.logInfo(TAG, "TimerTaskHandler onTimerPause.");
    }

    @Override
    public void onTimerReset() {
        LogUtil.logInfo(TAG, "TimerTaskHandler onTimerReset.");
    }

    @Override
    public void onTimerFinish() {
        LogUtil.logInfo(TAG, "TimerTaskHandler onTimerFinish.");
        // Runs on the timer thread; releaseTimer quits that thread and drops the reference.
        releaseTimer();
    }

    @Override
    public void onTick(long timeLeft) {
        long time = timeLeft / 1000;
        LogUtil.logDebug(TAG, "TimerTaskHandler onTick time:" + time + " ,millisUntilFinished:" + timeLeft);
        // Negative seconds or no attached Activity skip everything, including the report.
        if (time < 0 || activity == null) {
            return;
        }
        if (time == 0) {
            // Reached on a tick whose remainder is under one second.
            Server.coinService.get().reportViewTask(taskId, reportDuration);
            if (finishCallback != null) {
                finishCallback.accept("taskFinish");
                // stopOnFinish only has an effect when a finishCallback is set; then "0" is not
                // shown.
                if (stopOnFinish) {
                    return;
                }
            }
        }
        String value = String.valueOf(time);
        // onTick runs on the timer thread, so the display update is posted to the UI thread with
        // the seconds already turned into a string.
        UiUtil.runOnUiThread(() -> showCountDown(value));
    }

    public void releaseTimer() {
        LogUtil.logInfo(TAG, "TimerTaskHandler cleanTimer:");
        if (timerCountDown != null) {
            timerCountDown.release();
            timerCountDown = null;
        }
    }

    public void addTime(long appendTimeMillis) {
        if (timerCountDown != null) {
            timerCountDown.addTime(appendTimeMillis);
        }
    }

    public long getRemainingTime() {
        if (timerCountDown == null) {
            return 0;
        }
        return timerCountDown.getRemainingTime();
    }

    public final void showCountDown(String time) {
        Server.coinService.get().showDragBrowseCountDown(activity, time, true);
    }

    public void pauseTimer() {
        LogUtil.logInfo(TAG, "TimerTaskHandler pauseTimer timerCountDown:" + timerCountDown);
        if (timerCountDown != null) {
            timerCountDown.pause();
        }
    }

    public void resetTimer() {
        LogUtil.logInfo(TAG, "TimerTaskHandler resetTimer:");
        if (timerCountDown != null) {
            timerCountDown.reset();
        }
    }

    public void setActivity(Activity activity) {
        // With null, later ticks neither report nor show anything.
        this.activity = activity;
    }

    public void setFinishCallback(Consumer<String> finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void startTimer() {
        LogUtil.logInfo(TAG, "TimerTaskHandler startTimer timerCountDown:" + timerCountDown);
        if (timerCountDown != null) {
            timerCountDown.start();
        }
    }
}
