/*
 * The same wait-until-finished gate, with two pending flags, 0 for preload and 1 for the personal
 * device update, and a 20 second limit. Both markPreloadFinished and
 * markPersonalDeviceUpdateFinished must run, in either order, before finishTask notifies observers
 * and sets hasFinished. The constructor subscribes once itself, so the timer starts at
 * construction and forces hasFinished after 20 seconds even if no other caller ever subscribes.
 */
package com.hihonor.magichome.devicemanager.helper;

import androidx.tracing.Trace;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 时序帮助类
 */
public class HomeRepositoryFirstLoadHelper {
    private static final String TAG = "HomeRepositoryFirstLoadHelper";
    // 等待结束的条件任务列表
    public final HashSet<Integer> pendingTaskFlags = new HashSet<>();
    // 是否已经结束
    public volatile boolean hasFinished;
    /**
     * Sets the changed flag before every notification, since java.util.Observable drops
     * notifications otherwise and setChanged is protected.
     */
    public final Observable finishObservable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };


    public HomeRepositoryFirstLoadHelper() {
        synchronized (pendingTaskFlags) {
            // 预加载完成
            pendingTaskFlags.add(0);
            // 个人设备更新完成
            pendingTaskFlags.add(1);
        }
        // If the helper is built at time 0 and flag 1 is never cleared, isFinished turns true at
        // 20 s through onTimeoutFinish.
        this.getFinishNotify().subscribe();
    }

    /**
     * 返回结束消息。
     * 1. 已经结束，则直接返回true
     * 2. 未结束，则等待结束通知后返回true，超过20秒仍未结束也返回true
     *
     */
    public Single<Boolean> getFinishNotify() {
        LogUtil.logInfo(TAG, "getFinishNotify: start");
        // Each subscription waits and times out on its own, so a subscriber arriving at 15 s waits
        // up to 20 s from then unless the work finishes earlier.
        return Single.<Boolean>create(emitter -> waitForFinish((SingleEmitter<Boolean> finishEmitter) -> emitSuccess(finishEmitter),
                        emitter)).
                timeout(20, TimeUnit.SECONDS, (observer) -> onTimeoutFinish(observer));
    }


    public boolean isFinished() {
        return hasFinished;
    }

    public static void emitSuccess(SingleEmitter<Boolean> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
        }
    }

    public final void waitForFinish(Consumer<SingleEmitter<Boolean>> action, SingleEmitter<Boolean> emitter) throws Throwable {
        if (hasFinished) {
            action.accept(emitter);
            LogUtil.logInfo(TAG, "getFinishNotify: direct finish");
        } else {
            Observer observer = (o, arg) -> onFinishNotified(action, emitter, o, arg);
            finishObservable.addObserver(observer);
            // Removes the observer when the subscription ends, whether by success or by the
            // timeout cancelling the source.
            emitter.setDisposable(Disposable.fromAction(() -> removeFinishObserver(observer)));
        }
    }

    public static void onFinishNotified(Consumer<SingleEmitter<Boolean>> action, SingleEmitter<Boolean> emitter, Observable o, Object arg) {
        LogUtil.logInfo(TAG, "getFinishNotify: finish by wait");
        action.accept(emitter);
    }


    /**
     * Marks the gate finished whatever flags are still pending, so every later getFinishNotify
     * emits at once.
     */
    public final void onTimeoutFinish(SingleObserver<? super Boolean> observer) {
        LogUtil.logInfo(TAG, "getFinishNotify: more than wait time finish");
        hasFinished = true;
        observer.onSuccess(true);
    }

    public final void removeFinishObserver(Observer observer) throws Throwable {
        LogUtil.logInfo(TAG, "getFinishNotify: deleteObserver");
        finishObservable.deleteObserver(observer);
    }

    public void markPreloadFinished() {
        LogUtil.logInfo(TAG, "preloadFinish: ");
        Trace.beginAsyncSection("preloadFinish", 101);
        finishTask(0);
        Trace.endAsyncSection("preloadFinish",101);
    }

    /**
     * After markPreloadFinished alone the set is {1} and nothing happens; clearing 1 empties it
     * and triggers the notification.
     */
    public final void finishTask(int flag) {
        synchronized (pendingTaskFlags) {
            pendingTaskFlags.remove(flag);
            if(pendingTaskFlags.isEmpty()) {
                finishObservable.notifyObservers();
                hasFinished = true;
            }
        }
    }

    public void markPersonalDeviceUpdateFinished() {
        LogUtil.logInfo(TAG,"updatePersonalDeviceFinish: ");
        Trace.beginAsyncSection("updatePersonalDeviceFinish", 101);
        finishTask(1);
        Trace.endAsyncSection("updatePersonalDeviceFinish",101);
    }
}
