/*
 * Binds one plugin service and reports the outcome as an RxJava Single. bindAsync returns true at
 * once when already bound; otherwise it calls tryBind, which marks the handler ONGOING and runs
 * doBind on a new thread. Subscribing to the returned Single waits up to 15 seconds on
 * statusSubject. The ServiceConnection callbacks hand over the binder or run the unbind action,
 * publish true or false, and update status. setConfig must be called before binding, because
 * doBind and its callbacks read the config fields.
 */
package com.hihonor.magichome.familyspace.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.magichome.utils.LogUtil;
import com.qihoo360.replugin.component.service.PluginServiceClient;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class ServiceBindHandler {
    private static final String TAG = "ServiceBindHandler";
    /**
     * Volatile because the binding callbacks write it while callers of bindAsync and tryBind read
     * it.
     */
    public volatile Status status = Status.NO_BIND;
    /**
     * As a PublishSubject it does not replay, so a waiter sees only outcomes emitted after it
     * subscribes.
     */
    public final PublishSubject<Boolean> statusSubject = PublishSubject.create();
    public ServiceBindConfig config;

    /**
     * 生产者: 在onServiceConnected, onServiceDisconnected, onBindingDied, onNullBinding中通知订阅者
     * 消费者: 根据Status是否需要进行bind操作
     */
    public enum Status {
        ONGOING, // 进行bind操作
        NO_BIND, // 需要bind操作
        BIND_FINISH, // bind完成
    }

    public void setConfig(ServiceBindConfig config) {
        this.config = config;
    }

    public Single<Boolean> bindAsync() {
        if (status == Status.BIND_FINISH) {
            return Single.just(Boolean.TRUE);
        }

        // Single.create is lazy, so awaitBindResult runs only when the caller subscribes.
        final var single = Single.create(this::awaitBindResult);

        // Binding starts now, before any subscription.
        tryBind();

        return single;
    }

    public final void awaitBindResult(SingleEmitter<Boolean> emitter) throws Throwable {
        // blockingFirst blocks the subscribing thread for the first outcome; after 15 seconds the
        // timeout error reaches the Single as an error instead of a value.
        final var result = statusSubject.toFlowable(BackpressureStrategy.LATEST)
            .timeout(15, TimeUnit.SECONDS).blockingFirst();
        emitter.onSuccess(result);
    }

    public final void doBind() {
        final var intent = config.intentSupplier.get();

        // BIND_AUTO_CREATE starts the service if it is not already running.
        PluginServiceClient.bindService(config.context, intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.logInfo(TAG, "onServiceConnected");
                config.binderConsumer.accept(service);
                LogUtil.logInfo(TAG, "onServiceConnected: success");
                statusSubject.onNext(Boolean.TRUE);
                status = Status.BIND_FINISH;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.logInfo(TAG, "onServiceDisconnected");
                // Resetting to NO_BIND lets the next tryBind bind again.
                config.unbindAction.run();
                statusSubject.onNext(Boolean.FALSE);
                status = Status.NO_BIND;
            }

            @Override
            public void onBindingDied(ComponentName name) {
                LogUtil.logInfo(TAG, "onBindingDied");
                config.unbindAction.run();
                statusSubject.onNext(Boolean.FALSE);
                status = Status.NO_BIND;
            }

            @Override
            public void onNullBinding(ComponentName name) {
                LogUtil.logInfo(TAG, "onNullBinding");
                config.unbindAction.run();
                statusSubject.onNext(Boolean.FALSE);
                status = Status.NO_BIND;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public final void tryBind() {
        if (status == Status.ONGOING || status == Status.BIND_FINISH) {
            return;
        }
        LogUtil.logInfo(TAG, "tryBind: start bind");
        // Set before scheduling, so calls made while doBind is pending return early.
        status = Status.ONGOING;
        Schedulers.newThread().scheduleDirect(this::doBind);
    }

    /**
     * Every field must be set before doBind runs; none is checked for null.
     */
    public static class ServiceBindConfig {
        public Supplier<Intent> intentSupplier;
        public Context context;
        public Consumer<IBinder> binderConsumer;
        public Runnable unbindAction;
    }
}
