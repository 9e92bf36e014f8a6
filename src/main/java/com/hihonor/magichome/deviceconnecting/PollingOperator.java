/*
 * Runs a Runnable repeatedly on an RxJava interval until it is stopped. startPolling subscribes on
 * a new thread and stores the Disposable in subscription. Each tick goes to onPollTick and any
 * error goes to onPollError; both can call stopPolling, which disposes the subscription and clears
 * it.
 */
package com.hihonor.magichome.deviceconnecting;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 轮询方法的操作者.
 */
public class PollingOperator {
    private static final String TAG = "PollingOperator";

    public Disposable subscription;

    /**
     * 开始轮询.
     *
     * @param intervalMs 轮询的间隔, 毫秒为单位.
     * @param actionRunnable 执行的内容, 为null时停止轮询.
     * @param errorRunnable 轮询中途出现错误时的回调.请确保此方法不会耗时.
     */
    public void startPolling(long intervalMs, Runnable actionRunnable, Runnable errorRunnable) {
        Scheduler scheduler = Schedulers.newThread();

        // The first tick fires at once because the initial delay is 0; an intervalMs of 500 gives
        // ticks at 0, 500 and 1000 ms.
        subscription = Observable.interval(0, intervalMs, TimeUnit.MILLISECONDS)
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                aLong -> onPollTick(actionRunnable, aLong),
                throwable -> onPollError(errorRunnable, throwable)
            );
    }

    public final void onPollTick(Runnable actionRunnable, Long aLong) throws Throwable {
        // A null action ends polling on the very first tick.
        if (actionRunnable == null) {
            LogUtil.logInfo(TAG, "actionRunnable is null");
            stopPolling();
            return;
        }
        actionRunnable.run();
    }

    public final void onPollError(Runnable errorRunnable, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "startPolling error");
        // The subscription is disposed first, then errorRunnable runs on the polling thread.
        stopPolling();
        if (errorRunnable != null) {
            errorRunnable.run();
        }
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        // This check makes repeated calls harmless, and clearing the field turns the next call
        // into a no-op.
        if (subscription != null && !subscription.isDisposed()) {
            LogUtil.logInfo(TAG, "stopPolling");
            subscription.dispose();
            subscription = null;
        }
    }

}
