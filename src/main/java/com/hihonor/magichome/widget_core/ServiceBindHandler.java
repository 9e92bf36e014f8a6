/*
 * Binds to one Android service and publishes each outcome on a shared subject. tryBind moves the
 * status from NO_BIND to ONGOING, and the connection callback moves it to BIND_FINISH. resetStatus
 * sets it back to NO_BIND after a failed bind, a disconnect, a dead binding or a null binding.
 * checkBindStatus answers at once when bound; otherwise it schedules tryBind on an io thread and
 * blocks for the next result for up to 15 seconds. setConfig must run before any bind attempt,
 * since config is read without a null check.
 */
package com.hihonor.magichome.widget_core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.hihonor.magichome.widget_core.utils.WLogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 
 * ServiceBindHandler
 * 服务绑定逻辑处理

 */
public class ServiceBindHandler {
    private static final String TAG = "ServiceBindHandler";

    /**
     * The subject has no replay: only subscribers present when a result is emitted receive it.
     */
    public final PublishSubject<BindResult> bindResultSubject = PublishSubject.create();

    public ServiceBindConfig config;

    public enum Status {
        ONGOING, //绑定中
        NO_BIND, //未绑定
        BIND_FINISH //绑定完成
    }

    /**
     * Volatile so checkBindStatus can read it without the lock; every write happens under lock.
     */
    public volatile Status status = Status.NO_BIND;

    public final Object lock = new Object();


    public void setConfig(ServiceBindConfig config) {
        this.config = config;
    }

    /**
     * 重置状态 绑定失败逻辑
     */
    public final void resetStatus() {
        // The caller's cleanup runs before failure is announced, so a waiter receiving false sees
        // its effects.
        config.unbindAction.run();

        bindResultSubject.onNext(BindResult.of(false));

        synchronized (lock) {
            status = Status.NO_BIND;
        }
    }

    public Single<Boolean> checkBindStatus() {
        if (status == Status.BIND_FINISH) {
            return Single.just(true);
        } else {
            // Deferred: awaitBindResult runs only when the Single is subscribed, and it runs on
            // the subscriber's thread.
            return Single.create(this::awaitBindResult);
        }
    }

    public Observable<Boolean> observeBindStatus() {
        // Emits true or false for every later outcome, including failures caused by disconnects.
        return bindResultSubject.map(r->r.success);
    }


    /**
     * 获取绑定结果，15 秒内无结果则超时
     */
    public final void awaitBindResult(SingleEmitter<Boolean> emitter) throws Throwable {
        WLogUtil.info(TAG, "getBindStatus: start");
        final Scheduler scheduler = Schedulers.io();
        // tryBind runs on an io thread so this thread can block on the subject below.
        scheduler.scheduleDirect(this::tryBind);
        // Takes the first result published after subscribing. If none arrives within 15 seconds,
        // blockingFirst throws TimeoutException, and Single.create hands it to the emitter as an
        // error.
        final BindResult result = bindResultSubject.timeout(15, TimeUnit.SECONDS).blockingFirst();
        WLogUtil.info(TAG, "getBindStatus: end");
        emitter.onSuccess(result.success);
    }

    /**
     * 尝试绑定服务
     */
    public final void tryBind() {
        synchronized (lock) {
            // Concurrent callers skip a second bindService here but still receive the outcome
            // through the subject.
            if (status == Status.ONGOING || status == Status.BIND_FINISH) {
                WLogUtil.info(TAG, "tryBind: start bind no execute");
                return;
            }
            WLogUtil.info(TAG, "tryBind: start bind");
            // Checking and claiming happen under one lock so only one caller proceeds; the bind
            // itself runs outside the lock.
            status = Status.ONGOING;
        }

        final Intent intent = config.intentSupplier.get();
        boolean result;
        try {
            if (Build.VERSION.SDK_INT >= 34) {
                result = config.context.bindService(intent, this.serviceConnection, Context.BindServiceFlags.of(0x201));
            } else {
                //noinspection deprecation
                result = config.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            }

        } catch (Exception e) {
            // A bind call that throws, for example with a SecurityException, is treated like a
            // false return.
            WLogUtil.error(TAG, "tryBind: Exception " + e.getMessage());
            result = false;
        }

        WLogUtil.info(TAG, "tryBind: result " + result);

        if (!result) {
            // A false result resets the status and sends false to waiters; a true result waits for
            // the connection callback instead.
            resetStatus();
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WLogUtil.info(TAG, "onServiceConnected");
            // The binder is handed over before true is published, so a subscriber woken by true
            // can already use it.
            config.binderConsumer.accept(service);
            WLogUtil.info(TAG, "onServiceConnected: success");
            bindResultSubject.onNext(BindResult.of(true));

            synchronized (lock) {
                status = Status.BIND_FINISH;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            WLogUtil.info(TAG, "onServiceDisconnected");
            unbindAndReset();
        }

        @Override
        public void onBindingDied(ComponentName name) {
            WLogUtil.info(TAG, "onBindingDied");
            unbindAndReset();
        }

        @Override
        public void onNullBinding(ComponentName name) {
            WLogUtil.info(TAG, "onNullBinding");
            unbindAndReset();
        }

        private void unbindAndReset() {
            resetStatus();
        }
    };


    /**
     * Wraps one bind outcome published on the subject.
     */
    public static class BindResult {
        public boolean success;

        public BindResult(boolean success) {
            this.success = success;
        }

        public static BindResult of(boolean success) {
            return new BindResult(success);
        }
    }

    /**
     * Each field is used by tryBind or the connection callbacks without a null check, so all must
     * be set.
     */
    public static class ServiceBindConfig {
        public Context context;
        /**
         * 构造服务 intent
         */
        public Supplier<Intent> intentSupplier;

        /**
         * 服务断开或绑定失败时执行
         */
        public Runnable unbindAction;

        /**
         * 处理绑定后得到的binder
         */
        public Consumer<IBinder> binderConsumer;
    }
}
