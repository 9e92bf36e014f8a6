/*
 * Serves the widget side's IDeviceService calls from app services. A temperature test runs as an
 * RxJava Single on the io scheduler with a 3-second timeout. It gets a ScheduledSource for the
 * device, connects, queries the temperature and reports a MeasureData. A successful reading is
 * also stored through TempDataManager and written into the widget data store. Data-change
 * listeners are kept as one Disposable per tag, guarded by lock. requestData reads the store's
 * component stream directly.
 */
package com.hihonor.magichome.wds;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.capability.export.KitManagerLoader;
import com.hihonor.capability.temperature.TempDataManager;
import com.hihonor.capability.temperature.model.TempDataModel;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.ScheduledSource;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.universal_aidl_core.FCallBack;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget_api.IDeviceService;
import com.hihonor.magichome.widget_api.bean.CCAccountInfo;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.hihonor.magichome.widget_api.bean.TempComponent;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.tempservice.TemperatureEntity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceWidgetBridgeService implements IDeviceService {

    private static final String TAG = "DeviceWidgetService";

    /**
     * One subscription per widget tag. registerDateChange replaces the entry under lock, and
     * unregisterDateChange disposes it.
     */
    public final Map<String, Disposable> disposables = new ConcurrentHashMap<>();
    public final Lock lock = new ReentrantLock();

    @Override
    public void controlSwitch(String mac, boolean open) {
        Context context = Server.appInfo.get().getContext();
        Server.widgetService.get().controlDeviceSwitch(context, mac, open);
    }

    @Override
    public void controlTestTemp(String tag, String mac, FCallBack<TempComponent.MeasureData> callBack) {
        // If nothing is emitted within 3 seconds, the timeout error goes to reportTempError, which
        // reports errorCode -1. The timeout's disposal also runs destroySource.
        Single.<TempComponent.MeasureData>create(emitter -> startTempTest(mac, tag, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .timeout(3, TimeUnit.SECONDS)
                .subscribe(callBack::call, throwable -> reportTempError(callBack, throwable));
    }

    private void startTempTest(String mac, String tag, SingleEmitter<TempComponent.MeasureData> emitter)
            throws Throwable {
        LogUtil.info(TAG, "controlTestTemp: start");
        ScheduledSource source = BleSppNewManager.inst().getScheduledSource(mac);
        // Ties the source to the emitter, so disposing the emitter (for example on timeout)
        // destroys the source.
        emitter.setDisposable(Disposable.fromAction(() -> destroySource(source)));
        // Three callbacks: a ready source is queried for temperature, the second callback emits a
        // result with errorCode -1, and the third does nothing.
        source.tryConnect((readySource) -> subscribeTemperature(emitter, tag, readySource),
                (scheduledSource) -> emitMeasureResult(emitter, scheduledSource),
                scheduledSource -> ignoreSource(scheduledSource));
    }

    private void subscribeTemperature(SingleEmitter<TempComponent.MeasureData> emitter, final String tag,
                                      ScheduledSource source) {
        // The Single may already have timed out; the source is then released and no query is sent.
        if (emitter.isDisposed()) {
            LogUtil.info(TAG, "controlTestTemp: emitter has dispose");
            source.destroy();
            return;
        }
        source.getChannel().getTemperatureService().queryTemperature(new RspListener<TemperatureEntity>() {
            @Override
            public void onSuccess(TemperatureEntity temperatureEntity) {
                LogUtil.info(TAG, "controlTestTemp: onSuccess");
                source.destroy();
                // Measure time is in seconds: 12,345,678 ms becomes 12,345. The device error code
                // is copied as well.
                final TempComponent.MeasureData data = TempComponent.MeasureData.newBuilder()
                        .setErrorCode(temperatureEntity.getErrorCode())
                        .setNeedRecoverStatus(true)
                        .setMeasureTime(System.currentTimeMillis() / 1000)
                        .setTemperature(temperatureEntity.getTemperature())
                        .build();
                emitter.onSuccess(data);
                // The caller gets the result first; saving runs 100 ms later on an io thread.
                Schedulers.io().scheduleDirect(
                        () -> { saveMeasureData(tag, data); },
                        100,
                        TimeUnit.MILLISECONDS
                );
            }

            @Override
            public void onFailed(int error) {
                LogUtil.info(TAG, "controlTestTemp: onFailed " + error);
                source.destroy();
                // On failure the listener's error code is reported with no temperature or time.
                TempComponent.MeasureData measureData = TempComponent.MeasureData.newBuilder()
                        .setNeedRecoverStatus(true)
                        .setErrorCode(error)
                        .build();
                emitter.onSuccess(measureData);
            }
        });
    }

    /**
     * The stored device id is privacyInfo(tag), and the user id is "" when no account is signed
     * in. After the insert, the widget's temp component is patched with the new measure data under
     * the "temp_update" key.
     */
    private static void saveMeasureData(String tag, TempComponent.MeasureData data) {
        TempDataManager tempDataManager = KitManagerLoader.getServiceManager(Server.appInfo.get().getContext(),
                TempDataManager.class);
        String productId = tempDataManager.privacyInfo(tag);
        TempDataModel tempDataModel = new TempDataModel();
        HonorAccountInfo accountInfo = AccountService.inst().getAccountInfo();
        String userId = accountInfo == null ? "" : accountInfo.getUserId();
        tempDataModel.setUserId(userId);
        tempDataModel.setDeviceId(productId);
        tempDataModel.setTemperature(data.getTemperature());
        tempDataModel.setMeasureTime(data.getMeasureTime());
        tempDataManager.insertDataModel(tempDataModel);
        WidgetDataStoreCenter.getInstance().updateDeviceProperty("temp_update",
                tag,
                (builder) -> {
                    builder.setTempComponent(
                            builder.getTempComponent().toBuilder()
                                    .setMeasureData(data)
                    );
                });
    }

    /**
     * Always emits errorCode -1 and returns true.
     */
    private static Boolean emitMeasureResult(SingleEmitter<TempComponent.MeasureData> emitter, ScheduledSource source) {
        TempComponent.MeasureData measureData = TempComponent.MeasureData.newBuilder()
                .setNeedRecoverStatus(true)
                .setErrorCode(-1)
                .build();
        emitter.onSuccess(measureData);
        return true;
    }

    private static void ignoreSource(ScheduledSource source) {
    }

    private static void destroySource(ScheduledSource source) throws Throwable {
        LogUtil.info(TAG, "controlTestTemp: emitter start dispose");
        source.destroy();
    }

    /**
     * Any error, including the 3-second timeout, reaches the caller as a MeasureData with
     * errorCode -1 rather than as an exception.
     */
    private static void reportTempError(FCallBack<TempComponent.MeasureData> callBack, Throwable throwable)
            throws Throwable {
        LogUtil.error(TAG, "controlTestTemp: throwable ", throwable);
        callBack.call(TempComponent.MeasureData.newBuilder()
                .setNeedRecoverStatus(true)
                .setErrorCode(-1)
                .build());
    }

    @Override
    public void registerDateChange(String tag, FCallBack<LiteDeviceComponent> callBack) {
        LogUtil.info(TAG, "registerDateChange: tag " + tag);
        // A null or empty tag throws IllegalArgumentException before the lock is taken.
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag is null");
        }
        lock.lock();
        // Registering a tag again disposes its previous subscription, so only the newest callback
        // gets updates.
        Disposable old = disposables.get(tag);
        if(old != null) {
            old.dispose();
        }
        // Each emission of the store's component stream is delivered to the callback on an io
        // thread.
        Disposable disposable = WidgetDataStoreCenter.getInstance()
                .getComponentObservable()
                .observeOn(Schedulers.io())
                .subscribe(callBack::call, (e) -> logDateChangeError(e));
        disposables.put(tag, disposable);
        lock.unlock();
    }

    private static void logDateChangeError(Throwable e) throws Throwable {
        LogUtil.error(TAG, "registerDateChange: throwable ", e);
    }

    @Override
    public void unregisterDateChange(String tag) {
        LogUtil.info(TAG, "unregisterDateChange: tag " + tag);
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag is null 2");
        }
        lock.lock();
        // The Disposable stays in the map after dispose; a later registerDateChange for the same
        // tag disposes it again and replaces it.
        Disposable disposable =  disposables.get(tag);
        lock.unlock();
        if(disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void setAccountOnChangeListener(FCallBack<CCAccountInfo> callback) {
        Server.accountService.get().registerListener(
                (accountInfo, isLogin) -> notifyAccountInfo(callback, accountInfo, isLogin)
        );
    }

    private static void notifyAccountInfo(FCallBack<CCAccountInfo> callback, HonorAccountInfo accountInfo,
                                          boolean isLogin) {
        CCAccountInfo ccAccountInfo = new CCAccountInfo();
        ccAccountInfo.isLogin = isLogin;
        // The user id is copied only when logged in; otherwise it is left unset.
        if (isLogin) {
            ccAccountInfo.userId = accountInfo.getUserId();
        }
        callback.call(ccAccountInfo);
    }

    @Override
    public LiteDeviceComponent requestData() {
        Context context = Server.appInfo.get().getContext();
        boolean isUserPrivacyAccepted = BuildConfigUtil.getInstance().isUserPrivacyAccepted(context);
        // Until privacy is accepted, a default component is returned and the store is not read.
        // Otherwise blockingFirst blocks the calling thread until the store emits.
        if (!isUserPrivacyAccepted) {
            return LiteDeviceComponent.getDefaultInstance();
        } else {
            return WidgetDataStoreCenter.getInstance().getComponentObservable().blockingFirst();
        }
    }
}
