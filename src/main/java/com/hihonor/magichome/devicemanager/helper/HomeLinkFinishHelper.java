/*
 * Lets callers wait until pending start-up work has finished, giving up after 6 seconds. Only flag
 * 0, the preload, is pending. markPreloadFinished clears it through finishTask, which sets
 * hasFinished and notifies finishObservable once the set is empty. getFinishNotify returns a
 * Single that emits true at once when already finished; otherwise it registers an observer that
 * emits on that notification, and its timeout fallback emits true and marks the gate finished.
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
public class HomeLinkFinishHelper {
    private static final String TAG = "HomeLinkFinishHelper";
    // 等待结束的条件任务列表
    public final HashSet<Integer> waitFinishedTaskFlags = new HashSet<>();
    // 是否已经结束
    public volatile boolean hasFinished;
    /**
     * java.util.Observable ignores notifications unless setChanged was called, and setChanged is
     * protected, so this override sets it on every call; the no-argument notifyObservers used by
     * finishTask delegates here.
     */
    public final Observable finishObservable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };


    public HomeLinkFinishHelper() {
        // 设置检测条件
        synchronized (waitFinishedTaskFlags) {
            // 预加载完成
            waitFinishedTaskFlags.add(0);
        }
    }

    /**
     * 返回结束消息。
     * 1. 已经结束，则直接返回true
     * 2. 未结束，则等待结束通知后返回true，超过6秒仍未结束也返回true
     *
     */
    public Single<Boolean> getFinishNotify() {
        LogUtil.logInfo(TAG, "getFinishNotify: start");
        // The Single is cold: the wait and the 6 second timer start per subscription, so nothing
        // happens until someone subscribes.
        return Single.<Boolean>create(emitter -> waitForFinish((SingleEmitter<Boolean> finishEmitter) -> emitSuccess(finishEmitter),
                        emitter)).
                timeout(6, TimeUnit.SECONDS, (observer) -> onTimeoutFinish(observer));
    }


    public boolean isFinished() {
        return hasFinished;
    }

    public static void emitSuccess(SingleEmitter<Boolean> emitter) {
        // Skips emitting once the subscription is gone, for example after the timeout fallback has
        // taken over.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
        }
    }

    public final void waitForFinish(Consumer<SingleEmitter<Boolean>> action, SingleEmitter<Boolean> emitter) throws Throwable {
        LogUtil.logInfo(TAG, "getFinishNotify: mHasFinish:" + hasFinished);
        if (hasFinished) {
            action.accept(emitter);
            LogUtil.logInfo(TAG, "getFinishNotify: direct finish");
        } else {
            Observer observer = (o, arg) -> onFinishNotified(action, emitter, o, arg);
            finishObservable.addObserver(observer);
            // Disposing the emitter, after success or when the timeout cancels the source, removes
            // the observer, so finished waits do not pile up on finishObservable.
            emitter.setDisposable(Disposable.fromAction(() -> removeFinishObserver(observer)));
        }
    }

    public static void onFinishNotified(Consumer<SingleEmitter<Boolean>> action, SingleEmitter<Boolean> emitter, Observable o, Object arg) {
        LogUtil.logInfo(TAG, "getFinishNotify: finish by wait");
        action.accept(emitter);
    }


    /**
     * Setting hasFinished here makes later subscribers complete at once, even though flag 0 may
     * still be pending.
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
        Trace.endAsyncSection("preloadFinish", 101);
    }

    /**
     * Removing a flag that is not pending changes nothing; observers are notified each time the
     * set is found empty.
     */
    public final void finishTask(int flag) {
        synchronized (waitFinishedTaskFlags) {
            waitFinishedTaskFlags.remove(flag);
            LogUtil.logInfo(TAG, "mWaitFinishedTaskFlag.size():" + waitFinishedTaskFlags.size());
            if (waitFinishedTaskFlags.isEmpty()) {
                hasFinished = true;
                finishObservable.notifyObservers();
            }
        }
    }
}
