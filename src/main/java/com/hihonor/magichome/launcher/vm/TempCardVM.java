/*
 * Drives one temperature card slot. Like the single card, it loads card and device data on an IO
 * thread and posts a DeviceViewComponent. It also runs a temperature measurement when the launcher
 * reports a click on this card's index. controlTestTemp runs requestTestTemp on IO, which gets the
 * device and calls the control use case, and the result or an error result goes to measureData.
 * After an error, or a result that asks for recovery, a 5-second timer clears the offline flag,
 * and while that timer is pending assembleAndPostData keeps offline set.
 */
package com.hihonor.magichome.launcher.vm;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.hihonor.magichome.launcher.domain.DeviceAndCardInfoUserCase;
import com.hihonor.magichome.launcher.model.DeviceAndCardInfoRecorder;
import com.hihonor.magichome.launcher.model.DeviceViewComponent;
import com.hihonor.magichome.launcher.model.LoadingViewComponent;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.widget_api.ILauncherCardInfoService;
import com.hihonor.magichome.widget_api.IWidgetVM;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.TempComponent;
import com.hihonor.magichome.widget_api.bean.TempComponent.MeasureData;
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;
import com.hihonor.magichome.widget_core.domain.ControlDeviceUserCase;
import com.hihonor.magichome.widget_core.domain.RequestDeviceDataUserCase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class TempCardVM implements IWidgetVM {

    private static final String TAG = "TempCardVM";

    public final int cardIndex;

    public final DataViewModel<DeviceViewComponent> deviceData = new DataViewModel<>();

    /**
     * Latest measurement or error result for the view. Its disposable tracks the running
     * measurement, so controlTestTemp can skip while one is ongoing.
     */
    public final DataViewModel<MeasureData> measureData = new DataViewModel<>();

    public final RequestDeviceDataUserCase requestDeviceDataUseCase =
        new RequestDeviceDataUserCase("magichome");

    public final ControlDeviceUserCase controlDeviceUseCase = new ControlDeviceUserCase();

    public final BehaviorSubject<LoadingViewComponent> loadingSubject = BehaviorSubject.create();

    public final Disposable recorderDisposable;

    public final Disposable loadingDisposable;

    public final DeviceAndCardInfoUserCase deviceAndCardInfoUseCase;

    /**
     * Subscription to the shared widget id subject. Every card instance receives every click and
     * filters by cardIndex in onTempClick.
     */
    public Disposable clickDisposable;

    /**
     * Timer from scheduleResumeNormalPage. assembleAndPostData treats it as pending when it is
     * non-null and not disposed.
     */
    public Disposable resumeNormalDisposable;

    /**
     * Written through setShowingResultStatus. volatile makes a value written on one thread visible
     * to controlTestTemp on another.
     */
    public volatile boolean showingResultStatus;

    /**
     * There is no badge subscription here. The click listener starts at construction, so clicks
     * are handled as soon as the card exists.
     */
    public TempCardVM(int cardIndex) {
        this.cardIndex = cardIndex;
        deviceAndCardInfoUseCase = new DeviceAndCardInfoUserCase(requestDeviceDataUseCase, getLogTag());
        recorderDisposable = deviceAndCardInfoUseCase
            .getRecorderObservable()
            .subscribe(this::assembleAndPostData);

        deviceAndCardInfoUseCase.listenData();

        loadingDisposable = loadingSubject.subscribe(this::onLoadingStatusChanged);
        listenTempClick();
    }

    /**
     * Same fallbacks as the single card, but it reads the temp card list and sets no badge.
     */
    private void assembleAndPostData(DeviceAndCardInfoRecorder recorder) {
        DeviceViewComponent deviceViewComponent = new DeviceViewComponent();
        LauncherCardInfo.Info info = recorder.cardInfo
            .getTemp()
            .getInfoOrDefault(cardIndex, LauncherCardInfo.Info.getDefaultInstance());

        deviceViewComponent.roomName = info.getProviderName();
        if (TextUtils.isEmpty(info.getDevId())) {
            LogUtil.logInfo(getLogTag(), "assembleAndPostData: devId isEmpty");
            deviceViewComponent.showIcon = true;
            deviceData.liveData.postValue(deviceViewComponent);
            return;
        }
        if (!recorder.deviceComponent.containsDevice(info.getDevId())) {
            LogUtil.logInfo(getLogTag(), "assembleAndPostData: deviceComponent no contain");
            deviceViewComponent.showIcon = true;
            deviceData.liveData.postValue(deviceViewComponent);
            return;
        }

        LiteDevice device = recorder.deviceComponent.getDeviceOrThrow(info.getDevId());
        deviceViewComponent.device = device;
        deviceViewComponent.showIcon = false;
        deviceViewComponent.icon = CardViewHelper.getIconBitmap(device.getIcon());

        // a pending resume task means the measure result page is still shown
        if (resumeNormalDisposable != null && !resumeNormalDisposable.isDisposed()) {
            deviceViewComponent.offline = true;
        }
        // Example: a device update that arrives 2 seconds after a measurement result keeps offline
        // true, so the refresh does not replace the result view before resumeNormalPage clears it.
        deviceData.liveData.postValue(deviceViewComponent);
        LogUtil.logInfo(
            getLogTag(),
            "assembleAndPostData: deviceComponent post value, is show normal view " +
                !deviceViewComponent.offline);
    }

    private String getLogTag() {
        return TAG + "-" + cardIndex;
    }

    private LauncherCardInfo getLauncherCardInfo() {
        ILauncherCardInfoService cardInfoService = WidgetCoreDataManager.inst.getLauncherCardInfoService();
        if (cardInfoService == null) {
            return null;
        }
        return cardInfoService.requestData();
    }

    /**
     * Same flow as the single card's load. It runs on IO and publishes the recorder through the
     * use case, with dirty set only while a received loading event is visible.
     */
    public final void loadData(CompletableEmitter emitter) {
        DeviceAndCardInfoRecorder recorder = new DeviceAndCardInfoRecorder();
        recorder.cardInfo = getLauncherCardInfo();
        recorder.deviceComponent = requestDeviceDataUseCase.loadDeviceData();

        LoadingViewComponent loadingViewComponent = loadingSubject.getValue();
        final boolean isRefreshing = loadingSubject.hasValue() && loadingViewComponent.visible;
        LogUtil.logInfo(getLogTag(), "loadData: setRecorder isRefreshing:" + isRefreshing);
        recorder.dirty = isRefreshing;
        deviceAndCardInfoUseCase.setRecorder(recorder);
        emitter.onComplete();
    }

    public final void onLoadDataComplete() {
        LogUtil.logInfo(getLogTag(), "loadData: result ");

    }

    public final void onLoadDataError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(getLogTag(), "loadData: throwable ", throwable);
    }

    /**
     * Matches the event text against the shown device's nodeId. It does nothing before the first
     * component is posted.
     */
    public final void onLoadingStatusChanged(LoadingViewComponent loadingViewComponent) {
        DeviceViewComponent deviceViewComponent = deviceData.getLiveData().getValue();
        LogUtil.logInfo(
            getLogTag(), "TempCardVM loadingViewComponent showLoading :" + loadingViewComponent.visible);
        if (deviceViewComponent == null) {
            return;
        }
        if (TextUtils.equals(loadingViewComponent.text, deviceViewComponent.device.getNodeId())) {
            LogUtil.logInfo(getLogTag(), "TempCardVM loadingViewComponent post:");
            deviceViewComponent.loading = loadingViewComponent.visible;
            deviceData.liveData.postValue(deviceViewComponent);
        }
    }

    /**
     * Runs when the delayed Completable subscribes, 5 seconds after scheduling. It clears offline
     * on the last posted component and posts it again, and it completes even when nothing has been
     * posted yet.
     */
    public final void resumeNormalPage(CompletableEmitter emitter) {
        DeviceViewComponent deviceViewComponent = deviceData.liveData.getValue();
        LogUtil.logInfo(TAG, "resumeNormalPage: execute " + (deviceViewComponent != null));
        if (deviceViewComponent != null) {
            deviceViewComponent.offline = false;
            deviceData.liveData.postValue(deviceViewComponent);
        }
        emitter.onComplete();
    }

    /**
     * Disposing the previous timer first restarts the wait. Two results 3 seconds apart therefore
     * restore the view 5 seconds after the second one, not the first.
     */
    public final void scheduleResumeNormalPage() {
        LogUtil.logInfo(TAG, "resumeNormalPage: start wait");
        if (resumeNormalDisposable != null) {
            resumeNormalDisposable.dispose();
        }

        resumeNormalDisposable =
            Completable.create(this::resumeNormalPage)
                .subscribeOn(Schedulers.io())
                .delaySubscription(5L, TimeUnit.SECONDS)
                .subscribe();
    }

    public void setShowingResultStatus(boolean showingResultStatus) {
        this.showingResultStatus = showingResultStatus;
    }

    /**
     * Emits the first component the LiveData delivers. The Single emitter then disposes the action
     * set in waitForLiteDevice, which removes the observer, and it ignores any later calls.
     */
    public final void onLiteDeviceReceived(SingleEmitter<LiteDevice> emitter, DeviceViewComponent deviceViewComponent) {
        LogUtil.logInfo(getLogTag(), "getLiteDeviceOrThrow: get data");
        emitter.onSuccess(deviceViewComponent.device);
    }

    /**
     * observeForever and removeObserver are LiveData main-thread calls, so both are scheduled onto
     * the Android main thread. Removal is tied to the emitter's disposal, which follows success,
     * error or the timeout.
     */
    public final void waitForLiteDevice(SingleEmitter<LiteDevice> emitter) {
        LogUtil.logInfo(getLogTag(), "getLiteDeviceOrThrow: start");

        Observer<DeviceViewComponent> observer = deviceViewComponent -> onLiteDeviceReceived(
            emitter, deviceViewComponent);
        AndroidSchedulers.mainThread().scheduleDirect(() -> observeLiteDevice(observer));

        emitter.setDisposable(
            Disposable.fromAction(() -> removeObserverOnMainThread(observer))
        );
    }

    public final void observeLiteDevice(Observer<DeviceViewComponent> observer) {
        LogUtil.logInfo(getLogTag(), "getLiteDeviceOrThrow: observeForever");
        deviceData.getLiveData().observeForever(observer);
    }

    public final void removeLiteDeviceObserver(Observer<DeviceViewComponent> observer) {
        LogUtil.logInfo(getLogTag(), "getLiteDeviceOrThrow: removeObserver");
        deviceData.getLiveData().removeObserver(observer);
    }

    public final void removeObserverOnMainThread(Observer<DeviceViewComponent> observer) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> removeLiteDeviceObserver(observer));
    }

    /**
     * Returns the last posted device when one exists. Otherwise it blocks the caller until the
     * first post, and blockingGet throws once the 3-second timeout passes. It must not be called
     * on the main thread, because the observer is registered through that thread.
     */
    public final LiteDevice getLiteDevice() {
        DeviceViewComponent deviceViewComponent = deviceData.getLiveData().getValue();
        if (deviceViewComponent != null) {
            return deviceViewComponent.device;
        }

        return Single.create(this::waitForLiteDevice)
            .subscribeOn(Schedulers.io())
            .timeout(3L, TimeUnit.SECONDS)
            .blockingGet();
    }

    /**
     * Runs as the Single body on IO. A control request is sent only for a device with both ids and
     * an active temperature ability. The use case's callback is emitter.onSuccess, so its result
     * reaches onTestTempSuccess.
     */
    public final void requestTestTemp(SingleEmitter<MeasureData> emitter) {
        LogUtil.logInfo(getLogTag(), "controlTestTemp: start ");
        LiteDevice device = getLiteDevice();
        if (device == null || TextUtils.isEmpty(device.getId()) || TextUtils.isEmpty(device.getNodeId())) {
            LogUtil.logInfo(getLogTag(), "controlTestTemp: getId is null ");
            return;
        }

        TempComponent tempComponent = device.getTempComponent();
        if (!tempComponent.getHasAbility() || !tempComponent.getIsActive()) {
            LogUtil.logInfo(getLogTag(), "controlTestTemp: no support ");
            return;
        }
        controlDeviceUseCase.controlTemperature(device.getId(), device.getNodeId(), emitter::onSuccess);
    }

    /**
     * The view always receives the result, but the 5-second resume is scheduled only when the
     * result asks for status recovery.
     */
    public final void onTestTempSuccess(MeasureData result) {
        LogUtil.logInfo(getLogTag(), "controlTestTemp: end " + result);
        measureData.liveData.postValue(result);
        if (result.getNeedRecoverStatus()) {
            scheduleResumeNormalPage();
        }
    }

    /**
     * Any failure, including a getLiteDevice timeout thrown inside the Single body, becomes a
     * result with error code -1 and always schedules the resume.
     */
    public final void onTestTempError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(getLogTag(), "controlTestTemp: throwable ", throwable);
        MeasureData errResult = MeasureData.newBuilder().setErrorCode(-1).build();
        measureData.liveData.postValue(errResult);
        scheduleResumeNormalPage();
    }

    public final void listenTempClick() {
        LogUtil.logInfo(getLogTag(), "listenerTempClick: add");
        clickDisposable = CardViewHelper
            .getWidgetIdSubject()
            .subscribe(this::onTempClick);
    }

    /**
     * Example: a click with id 1 reaches every temp card, but only the VM built with cardIndex 1
     * starts a measurement.
     */
    public final void onTempClick(Integer integer) {
        final int cardId = integer;
        if (cardId != cardIndex) {
            return;
        }

        LogUtil.logInfo(getLogTag(), "listenerTempClick: " + cardId);
        controlTestTemp();
    }

    /**
     * Also cancels a running measurement and any pending resume timer. The null checks cover a
     * timer that was never scheduled.
     */
    @Override
    public void release() {
        deviceData.cancel();
        measureData.cancel();
        deviceAndCardInfoUseCase.dispose();
        if (clickDisposable != null) {
            clickDisposable.dispose();
        }
        if (resumeNormalDisposable != null) {
            resumeNormalDisposable.dispose();
        }
        recorderDisposable.dispose();
        loadingDisposable.dispose();
    }

    public void startLoadData() {
        LogUtil.logInfo(getLogTag(), "loadData: start ");
        if (deviceData.isOngoing()) {
            LogUtil.logInfo(getLogTag(), "loadData: isOngoing ");
            return;
        }

        Disposable disposable = Completable.create(this::loadData)
            .subscribeOn(Schedulers.io())
            .subscribe(this::onLoadDataComplete, this::onLoadDataError);
        deviceData.disposable = disposable;
    }

    /**
     * Two gates stop a new measurement: one still ongoing, and showingResultStatus set from
     * outside. measureData.cancel runs before the new measurement's disposable is stored.
     */
    public void controlTestTemp() {
        if (measureData.isOngoing()) {
            LogUtil.logInfo(getLogTag(), "controlTestTemp: isOngoing ");
            return;
        }

        if (showingResultStatus) {
            LogUtil.logInfo(getLogTag(), "controlTestTemp: isOngoing ShowResultStatusPage");
            return;
        }

        measureData.cancel();
        Disposable disposable = Single.create(this::requestTestTemp)
            .subscribeOn(Schedulers.io())
            .subscribe(this::onTestTempSuccess, this::onTestTempError);
        measureData.disposable = disposable;
    }

    /**
     * notify temp card
     *
     * @param deviceId     device nodeId
     * @param showLoading show loading or hide loading
     */
    public void notifyLoadingViewStatus(String deviceId, boolean showLoading) {
        LogUtil.logInfo(
            getLogTag(), "notifyLoadingViewStatus: start nodeId:" + SecurityUtil.maskLeadingSixtyPercent(deviceId) +
                " ,isShowLoading:" + showLoading);

        // deviceId becomes the text that onLoadingStatusChanged compares with the nodeId. The
        // subject also keeps the event for loadData's dirty flag.
        loadingSubject.onNext(new LoadingViewComponent(0, deviceId, showLoading));
    }
}
