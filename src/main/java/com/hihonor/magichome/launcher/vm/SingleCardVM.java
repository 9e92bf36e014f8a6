/*
 * Drives one launcher card slot, chosen by cardIndex, turning shared card and device data into a
 * DeviceViewComponent that is posted to deviceData's LiveData. startLoadData runs loadData on an
 * IO thread. loadData builds a DeviceAndCardInfoRecorder and hands it to deviceAndCardInfoUseCase,
 * whose recorder observable then calls assembleAndPostData. Badge and loading events change the
 * last posted component in place and post it again. release ends the subscriptions the constructor
 * creates.
 */
package com.hihonor.magichome.launcher.vm;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.launcher.WidgetBadgeDotController;
import com.hihonor.magichome.launcher.domain.DeviceAndCardInfoUserCase;
import com.hihonor.magichome.launcher.domain.DeviceInfoUserCase;
import com.hihonor.magichome.launcher.model.BadgeComponent;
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
import com.hihonor.magichome.widget_core.WidgetCoreDataManager;
import com.hihonor.magichome.widget_core.domain.RequestDeviceDataUserCase;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class SingleCardVM implements IWidgetVM {

    private static final String TAG = "SingleCardVM";

    /**
     * Position of this card in the launcher's single-card list. It is the key into the card info
     * map and is part of the per-card log tag.
     */
    public final int cardIndex;

    /**
     * Holds the LiveData the view observes. startLoadData checks isOngoing here before starting a
     * load and stores the new load's disposable here.
     */
    public final DataViewModel<DeviceViewComponent> deviceData = new DataViewModel<>();

    public final RequestDeviceDataUserCase requestDeviceDataUseCase =
        new RequestDeviceDataUserCase("magichome");

    public final DeviceInfoUserCase deviceInfoUseCase = new DeviceInfoUserCase();

    /**
     * A BehaviorSubject keeps the latest loading event, so loadData can read it synchronously with
     * getValue and mark the recorder dirty while a loading indicator is visible.
     */
    public final BehaviorSubject<LoadingViewComponent> loadingSubject = BehaviorSubject.create();

    public final DeviceAndCardInfoUserCase deviceAndCardInfoUseCase;

    public final Disposable recorderDisposable;

    public final Disposable componentDisposable;

    public final Disposable loadingDisposable;

    /**
     * The recorder, badge and loading subscriptions are set up before listenData starts the use
     * case listening. Their disposables are kept so release can end them.
     */
    public SingleCardVM(int cardIndex) {
        this.cardIndex = cardIndex;
        deviceAndCardInfoUseCase = new DeviceAndCardInfoUserCase(requestDeviceDataUseCase, getLogTag());
        recorderDisposable = deviceAndCardInfoUseCase
            .getRecorderObservable()
            .subscribe(this::assembleAndPostData);
        componentDisposable = deviceAndCardInfoUseCase
            .getBadgeObservable()
            .subscribe(this::onBadgeUpdate);
        loadingDisposable = loadingSubject.subscribe(this::onLoadingStatusChanged);

        deviceAndCardInfoUseCase.listenData();
    }

    /**
     * Builds a new component for each recorder. It reads this card's Info, or the default instance
     * when cardIndex has no entry, and takes showBadge from the controller's unread id set. When
     * the device id is empty, or the recorder's device component lacks it, only roomName,
     * showBadge and showIcon=true are set, device stays unset, and the component is posted early.
     * postValue is used because this can run off the main thread.
     */
    private void assembleAndPostData(DeviceAndCardInfoRecorder recorder) {
        DeviceViewComponent deviceViewComponent = new DeviceViewComponent();
        LauncherCardInfo.Info info = recorder.cardInfo
            .getSingle()
            .getInfoOrDefault(cardIndex, LauncherCardInfo.Info.getDefaultInstance());

        deviceViewComponent.showBadge = WidgetBadgeDotController
            .getInstance()
            .getUnreadDevIds()
            .contains(info.getDevId());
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
        // getDeviceOrThrow is reached only after containsDevice returned true for the same id.
        LiteDevice device = recorder.deviceComponent.getDeviceOrThrow(info.getDevId());
        deviceViewComponent.device = device;

        deviceViewComponent.showIcon = false;
        deviceViewComponent.icon = CardViewHelper.getIconBitmap(device.getIcon());
        deviceData.liveData.postValue(deviceViewComponent);
        LogUtil.logInfo(getLogTag(), "assembleAndPostData: deviceComponent post value");
    }

    /**
     * Per-card tag, so cardIndex 2 gives "SingleCardVM-2" and logs from several cards can be told
     * apart.
     */
    private String getLogTag() {
        return TAG + "-" + cardIndex;
    }

    /**
     * Returns null when WidgetCoreDataManager has no card info service; otherwise returns whatever
     * requestData gives.
     */
    @Nullable
    private LauncherCardInfo getLauncherCardInfo() {
        ILauncherCardInfoService cardInfoService = WidgetCoreDataManager.inst.getLauncherCardInfoService();
        if (cardInfoService == null) {
            return null;
        }
        return cardInfoService.requestData();
    }

    /**
     * Runs as the Completable body on an IO thread. It fetches card info and device data
     * synchronously, then publishes the recorder through the use case instead of posting itself,
     * so assembleAndPostData does the view work. cardInfo can be null here when no service exists.
     */
    private void loadData(CompletableEmitter emitter) {
        DeviceAndCardInfoRecorder recorder = new DeviceAndCardInfoRecorder();
        recorder.cardInfo = getLauncherCardInfo();
        LogUtil.logInfo(getLogTag(), "loadData: getWidgetInfo ");
        recorder.deviceComponent = requestDeviceDataUseCase.loadDeviceData();
        LogUtil.logInfo(getLogTag(), "loadData: getDeviceComponent ");

        LoadingViewComponent loadingViewComponent = loadingSubject.getValue();
        // hasValue is checked first because getValue returns null before any loading event has
        // arrived. dirty is therefore true only after an event whose visible flag is set.
        final boolean isRefreshing = loadingSubject.hasValue() && loadingViewComponent.visible;
        LogUtil.logInfo(getLogTag(), "loadData: setRecorder isRefreshing:" + isRefreshing);
        recorder.dirty = isRefreshing;
        deviceAndCardInfoUseCase.setRecorder(recorder);
        emitter.onComplete();
    }

    private void onLoadDataComplete() {
        LogUtil.logInfo(getLogTag(), "loadData: result ");
    }

    private void onLoadDataError(Throwable throwable) {
        LogUtil.logErrorWithThrowable(getLogTag(), "loadData: throwable ", throwable);
    }

    /**
     * Changes the last posted component instead of building a new one, so it does nothing until
     * assembleAndPostData has posted once. The event's badgeText is matched against the device id,
     * and on a match only showBadge changes before the component is posted again.
     */
    private void onBadgeUpdate(BadgeComponent badgeComponent) {
        DeviceViewComponent deviceViewComponent = deviceData.getLiveData().getValue();
        if (deviceViewComponent == null) {
            return;
        }

        if (TextUtils.equals(badgeComponent.badgeText, deviceViewComponent.device.getId())) {
            deviceViewComponent.showBadge = badgeComponent.visible;
            deviceData.liveData.postValue(deviceViewComponent);
        }
    }

    /**
     * Loading events carry the device nodeId in text (see notifyLoadingViewStatus), and only a
     * match with the shown device's nodeId updates loading. Events that arrive before any post are
     * dropped here but stay in loadingSubject, where loadData reads them.
     */
    private void onLoadingStatusChanged(LoadingViewComponent loadingViewComponent) {
        DeviceViewComponent deviceViewComponent = deviceData.getLiveData().getValue();
        LogUtil.logInfo(getLogTag(), "loadingViewComponent showLoading :" + loadingViewComponent.visible);
        if (deviceViewComponent == null) {
            return;
        }
        if (TextUtils.equals(loadingViewComponent.text, deviceViewComponent.device.getNodeId())) {
            LogUtil.logInfo(getLogTag(), "loadingViewComponent post:");
            deviceViewComponent.loading = loadingViewComponent.visible;
            deviceData.liveData.postValue(deviceViewComponent);
        }
    }

    @Override
    public void release() {
        deviceData.cancel();
        deviceAndCardInfoUseCase.dispose();
        deviceAndCardInfoUseCase.dispose();
        recorderDisposable.dispose();
        componentDisposable.dispose();
        loadingDisposable.dispose();
    }

    /**
     * Skips when a load is still ongoing, so repeated calls do not stack IO work. The new
     * disposable is stored in deviceData so that isOngoing and cancel can see it.
     */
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
     * notify single card
     *
     * @param deviceId     device nodeId
     * @param showLoading show loading or hide loading
     */
    public void notifyLoadingViewStatus(String deviceId, boolean showLoading) {
        LogUtil.logInfo(
            getLogTag(), "notifyLoadingViewStatus: start nodeId:" + SecurityUtil.maskLeadingSixtyPercent(deviceId) +
                " ,isShowLoading:" + showLoading);

        // The first argument is always 0 here. deviceId becomes the text field that
        // onLoadingStatusChanged compares with the nodeId.
        loadingSubject.onNext(new LoadingViewComponent(0, deviceId, showLoading));
    }

    /**
     * Work depends on the data source. Source 2 updates device status and refreshes family
     * members, source 3 only refreshes family members, and every other value reaches only the
     * mid-device refresh. A null component or device returns before any work.
     */
    public void updateDeviceInfo(DeviceViewComponent deviceComponent) {
        if (deviceComponent == null || deviceComponent.device == null) {
            LogUtil.logInfo(TAG, "updateDeviceInfo: component liteDevice is null");
            return;
        }
        LiteDevice device = deviceComponent.device;
        LogUtil.logInfo(
            TAG,
            "updateDeviceInfo: dataSource:" + device.getDataSource() + ",prodId:" + device.getProdId() +
                ",nodeId:" + SecurityUtil.maskEdges(device.getNodeId()) + ",id:" + SecurityUtil.maskEdges(device.getId()));
        if (device.getDataSource() == 2) {
            LogUtil.logInfo(TAG, "updateDeviceInfo in");
            deviceInfoUseCase.updateDeviceStatus(device);
        }
        if (device.getDataSource() == 2 ||
            device.getDataSource() == 3) {
            LogUtil.logInfo(TAG, "updateDeviceInfo refreshFamilyMember");
            deviceInfoUseCase.refreshFamilyMembers();
        }
        // to refresh midDevice status
        CardViewHelper.tryRefreshMidDeviceStatus(deviceComponent);
    }

    /**
     * Only devices with data source 2 trigger an unread-message check by device id. Other sources
     * and null input do nothing.
     */
    public void updateUnreadMessage(DeviceViewComponent deviceComponent) {
        if (deviceComponent == null || deviceComponent.device == null) {
            LogUtil.logInfo(TAG, "updateUnreadMessage: component liteDevice is null");
            return;
        }
        LiteDevice device = deviceComponent.device;
        if (device.getDataSource() == 2) {
            LogUtil.logInfo(TAG, "updateUnreadMessage in");
            WidgetBadgeDotController.getInstance().triggerCheckUnreadForDevice(device.getId());
        }
    }
}
