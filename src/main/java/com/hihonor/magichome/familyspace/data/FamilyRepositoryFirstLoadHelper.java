/*
 * Tracks a first load that ends when both the child-watch and parent device kinds report loaded,
 * or after ten seconds. waitForFinish gives a Single that succeeds at once if loading has already
 * ended. Otherwise it registers a java.util.Observer on finishNotifier and succeeds when
 * markDeviceLoaded empties pendingDevices; disposing the Single removes that observer.
 * pendingDevices is guarded by its own lock, and loadFinished is volatile so other threads see it.
 */
package com.hihonor.magichome.familyspace.data;

import com.hihonor.magichome.familyspace.ui.device.FDevice;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class FamilyRepositoryFirstLoadHelper {
    private static final String TAG = "FamilyRepositoryFirstLoadHelper";
    /**
     * Device kinds still awaited. Removing a kind twice, or one not in the set, changes nothing.
     */
    public final HashSet<FDevice> pendingDevices = new HashSet<>();
    public volatile boolean loadFinished;
    public final Observable finishNotifier = new Observable() {
        // Marks the state as changed so every notification reaches the observers
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public FamilyRepositoryFirstLoadHelper() {
        synchronized (pendingDevices) {
            pendingDevices.add(FDevice.CHILD_WATCH);
            pendingDevices.add(FDevice.PARENT);
        }
        // Starts one wait straight away, so the ten-second timeout runs from construction and sets
        // loadFinished even if no device ever reports.
        waitForFinish()
                .subscribe();
    }

    public static void notifySuccess(SingleEmitter<Boolean> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
        }
    }

    public Single<Boolean> waitForFinish() {
        LogUtil.logInfo(TAG, "getFinishNotify: start");
        Consumer<SingleEmitter<Boolean>> consumer = FamilyRepositoryFirstLoadHelper::notifySuccess;
        return Single.<Boolean>create(emitter -> subscribeFinish(consumer, emitter))
                .timeout(10, TimeUnit.SECONDS, (SingleSource<Boolean>) this::onWaitTimeout);
    }

    public final void removeFinishObserver(Observer observer) throws Throwable {
        LogUtil.logInfo(TAG, "getFinishNotify: deleteObserver");
        finishNotifier.deleteObserver(observer);
    }

    public final void subscribeFinish(Consumer<SingleEmitter<Boolean>> consumer,
            SingleEmitter<Boolean> emitter) throws Throwable {
        // Already finished: succeed without registering an observer.
        if (loadFinished) {
            consumer.accept(emitter);
            LogUtil.logInfo(TAG, "getFinishNotify: direct finish");
            return;
        }
        Observer observer = (o, arg) -> onFinishNotified(consumer, emitter, o, arg);
        finishNotifier.addObserver(observer);
        // Dispose runs on success and on timeout, so finishNotifier does not keep observers of
        // finished waits.
        emitter.setDisposable(Disposable.fromAction(() -> removeFinishObserver(observer)));
    }

    public static void onFinishNotified(Consumer<SingleEmitter<Boolean>> consumer,
            SingleEmitter<Boolean> emitter, Observable o, Object arg) {
        LogUtil.logInfo(TAG, "getFinishNotify: finish by wait");
        consumer.accept(emitter);
    }

    public final void onWaitTimeout(SingleObserver<? super Boolean> singleObserver) {
        LogUtil.logInfo(TAG, "getFinishNotify: more than wait time finish");
        loadFinished = true;
        singleObserver.onSuccess(true);
    }

    public void onDeviceLoaded(FDevice device) {
        LogUtil.logInfo(TAG, "loadFinish: device " + device);
        markDeviceLoaded(device);
    }

    public final void markDeviceLoaded(FDevice deviceType) {
        synchronized (pendingDevices) {
            pendingDevices.remove(deviceType);
            if (pendingDevices.isEmpty()) {
                // Notifies before loadFinished is set, while holding the lock, and observers run
                // on this thread. Example: PARENT reports first and leaves CHILD_WATCH pending;
                // when CHILD_WATCH reports, the set is empty and all waiters are released.
                finishNotifier.notifyObservers();
                loadFinished = true;
            }
        }
    }
}
