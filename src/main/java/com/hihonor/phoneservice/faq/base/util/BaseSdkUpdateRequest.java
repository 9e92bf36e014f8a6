package com.hihonor.phoneservice.faq.base.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 请求回调 默认3分钟超时
 *
 * @param <T> classOne
 */
public abstract class BaseSdkUpdateRequest<T> implements SdkUpdateListener {
    /**
     * Passed back unchanged to onCallback on every update.
     */
    public T t;
    public Timer timer;

    /**
     * SdkUpdateRequest
     *
     * @param t aimClass
     */
    public BaseSdkUpdateRequest(T t) {
        this.t = t;
    }

    /**
     * cancel
     */
    public void cancel() {
        if (timer != null) {
            // Cancelling stops the timer for good; setTimerTask must be called again to schedule
            // anew.
            timer.cancel();
        }
    }

    @Override
    public void onSdkUpdate(String serverId, String brandId, String countryCode) {
        onCallback(serverId, brandId, countryCode, t);
    }

    /**
     * onCallback
     *
     * @param serverId    serverId
     * @param brandId     brandId
     * @param countryCode countryCode
     * @param aimClass    aimClass
     */
    public abstract void onCallback(String serverId, String brandId, String countryCode, T aimClass);

    /**
     * setTimerTask
     *
     * @param task task
     */
    public void setTimerTask(TimerTask task) {
        // 60 * 1000 * 3 = 180000 ms, three minutes.
        int defTimerTask = 60 * 1000 * 3; // 3分钟后执行
        // A new timer is made on each call and the old one is not cancelled, so earlier tasks
        // still run.
        timer = new Timer();
        timer.schedule(task, defTimerTask);
    }
}
