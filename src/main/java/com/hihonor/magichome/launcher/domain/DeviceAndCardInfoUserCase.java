/*
 * Merges two RxJava streams, device changes and launcher card info, into one
 * DeviceAndCardInfoRecorder snapshot and republishes it through a BehaviorSubject. listenData
 * subscribes to both sources on the io scheduler. Each callback takes the fair lock, copies the
 * current recorder, replaces its own field and hands the copy to dispatchRecorder.
 * dispatchRecorder keeps incomplete snapshots without emitting and emits once card info is present
 * and at least one device exists. setRecorder sends an outside snapshot through the same locked
 * path, and dispose cancels both subscriptions.
 */
package com.hihonor.magichome.launcher.domain;

import com.hihonor.magichome.launcher.WidgetBadgeDotController;
import com.hihonor.magichome.launcher.model.BadgeComponent;
import com.hihonor.magichome.launcher.model.DeviceAndCardInfoRecorder;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget_api.ILauncherCardInfoService;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;
import com.hihonor.magichome.widget_core.domain.RequestDeviceDataUserCase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceAndCardInfoUserCase {


    public final String logTag;
    public final RequestDeviceDataUserCase deviceDataUserCase;
    /**
     * Replays the latest emitted snapshot to each new subscriber of getRecorderObservable.
     */
    public final BehaviorSubject<DeviceAndCardInfoRecorder> recorderSubject = BehaviorSubject.create();
    /**
     * Fair lock serialising the copy, modify and dispatch sequence of the device, card info and
     * setRecorder paths, so two updates cannot both copy the same old recorder and lose one field.
     */
    public final Lock lock = new ReentrantLock(true);
    /**
     * Latest snapshot whether complete or not; volatile so reads outside the lock see the last
     * write.
     */
    public volatile DeviceAndCardInfoRecorder recorder = new DeviceAndCardInfoRecorder();
    public Disposable deviceDisposable;
    public Disposable cardInfoDisposable;


    public DeviceAndCardInfoUserCase(RequestDeviceDataUserCase deviceDataUserCase, String logTag) {
        this.deviceDataUserCase = deviceDataUserCase;
        this.logTag = logTag;
    }

    public Observable<BadgeComponent> getBadgeObservable(){
        return WidgetBadgeDotController.getInstance().getBadgeObservable();
    }

    public Observable<DeviceAndCardInfoRecorder> getRecorderObservable() {
        return recorderSubject;
    }

    public void listenData() {
        LogUtil.logInfo(logTag, "listenerData: ");
        deviceDisposable = deviceDataUserCase.observeDeviceChanges()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onDeviceChanged, this::onDeviceError);
        //监听卡片数据
        ILauncherCardInfoService iLauncherCardInfoService = WidgetCoreDataManager.inst.getLauncherCardInfoService();
        // Without a card info service only device changes are observed, and card info can then
        // arrive only through setRecorder.
        if (iLauncherCardInfoService == null) {
            return;
        }
        cardInfoDisposable = iLauncherCardInfoService.observeCardInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onCardInfoChanged, this::onCardInfoError);
    }

    public final void onDeviceChanged(LiteDeviceComponent component) throws Throwable {
        lock.lock();
        LogUtil.logInfo(logTag, "getDeviceChangeObservable: " + component.getDeviceCount());
        // A copy is changed, so the stored recorder is replaced rather than mutated when
        // dispatchRecorder assigns it.
        DeviceAndCardInfoRecorder r = recorder.copy();
        r.deviceComponent = component;
        dispatchRecorder(r);
        lock.unlock();
    }

    public final void onDeviceError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(logTag, "listenerData: getDeviceChangeObservable throwable ",
                throwable);
    }

    public final void onCardInfoChanged(LauncherCardInfo launcherCardInfo) throws Throwable {
        lock.lock();
        DeviceAndCardInfoRecorder r = recorder.copy();
        r.cardInfo = launcherCardInfo;
        dispatchRecorder(r);
        lock.unlock();
    }

    public final void onCardInfoError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(logTag, "listenerData: getLauncherCardFlowableInfo throwable ",
                throwable);
    }

    /**
     * The null checks allow calling this before listenData, or when the card info subscription was
     * never made.
     */
    public void dispose(){
        if(deviceDisposable != null){
            deviceDisposable.dispose();
        }
        if(cardInfoDisposable != null){
            cardInfoDisposable.dispose();
        }
    }


    public final void dispatchRecorder(DeviceAndCardInfoRecorder recorder) {
        LogUtil.logInfo(logTag, "safeCallback: in");
        // Example: card info present but device count 0, so the snapshot is stored and nothing is
        // emitted; subscribers only ever receive complete data.
        if (recorder.cardInfo == null || recorder.deviceComponent == null || recorder.deviceComponent
                .getDeviceCount() <= 0) {
            this.recorder = recorder;
            LogUtil.logInfo(logTag, "safeCallback: response no all ready");
            return;
        }
        // An equal snapshot is still emitted; when its dirty flag is set, the emit waits 2000 ms,
        // blocking the calling io thread while the locked callers hold the lock.
        if (recorder.equals(this.recorder)) {
            if (recorder.dirty) {
                LogUtil.logInfo(logTag, "safeCallback: response no change");
                try {
                    TimeUnit.MILLISECONDS.sleep(2000L);
                } catch (InterruptedException e) {
                    // An interruption is only logged; the emit still goes ahead.
                    LogUtil.logErrorWithThrowable(logTag, "safeCallback: InterruptedException ", e);
                }
            }
        }
        LogUtil.logInfo(logTag, "safeCallback: response ready");
        recorderSubject.onNext(recorder);
        // Stored after the emit, so the next equality check compares against what subscribers last
        // received.
        this.recorder = recorder;
    }

    public void setRecorder(DeviceAndCardInfoRecorder recorder) {
        lock.lock();
        LogUtil.logInfo(logTag, "setRecorder: ");
        dispatchRecorder(recorder);
        lock.unlock();
    }
}
