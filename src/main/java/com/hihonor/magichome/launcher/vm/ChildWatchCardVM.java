/*
 * Builds the display state for one child-watch launcher card and publishes it through
 * deviceViewModel's LiveData. loadData runs loadDeviceData on an IO thread. That step pairs the
 * launcher card info with freshly requested device data and hands the recorder to
 * deviceAndCardInfoUseCase. assembleAndPostData turns each recorder that arrives on the use case's
 * recorder observable into a DeviceViewComponent. Badge events and loading notifications then
 * patch the last posted component in place and re-post it. The constructor wires all subscriptions
 * and starts listening, and release disposes them along with any in-flight load.
 */
package com.hihonor.magichome.launcher.vm;

import android.text.TextUtils;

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

/**
 * cardIndex selects which entry of the card info's child-watch map this instance renders, so
 * several instances can coexist, each with its own use cases and subscriptions.
 */
public class ChildWatchCardVM implements IWidgetVM {

    private static final String TAG = "ChildWatchCardVM";
    /**
     * Holds both the LiveData observed by the card and the disposable of the current load, which
     * loadData checks to suppress overlapping loads.
     */
    public final DataViewModel<DeviceViewComponent> deviceViewModel = new DataViewModel<>();
    /**
     * Shared: passed into deviceAndCardInfoUseCase and also called directly by loadDeviceData to
     * fetch device data.
     */
    public final RequestDeviceDataUserCase requestDeviceDataUseCase = new RequestDeviceDataUserCase(
            "magichome");
    public final DeviceAndCardInfoUserCase deviceAndCardInfoUseCase;
    public final DeviceInfoUserCase deviceInfoUseCase = new DeviceInfoUserCase();
    public final int cardIndex;
    public final Disposable recorderSubscription;
    public final Disposable componentSubscription;
    /**
     * Keeps the latest loading notification; onNext delivers it to onLoadingChanged synchronously
     * on the caller's thread.
     */
    public final BehaviorSubject<LoadingViewComponent> loadingSubject = BehaviorSubject.create();
    public final Disposable loadingSubscription;

    public ChildWatchCardVM(int cardIndex) {
        this.cardIndex = cardIndex;
        // getLogTag reads cardIndex, which is why the field is assigned first; for example, index
        // 2 yields the tag ChildWatchCardVM-2 instead of ChildWatchCardVM-0.
        this.deviceAndCardInfoUseCase = new DeviceAndCardInfoUserCase(requestDeviceDataUseCase, getLogTag());

        recorderSubscription = deviceAndCardInfoUseCase.getRecorderObservable()
                .subscribe(this::assembleAndPostData);
        componentSubscription = deviceAndCardInfoUseCase.getBadgeObservable()
                .subscribe(this::onBadgeChanged);
        loadingSubscription = loadingSubject.subscribe(this::onLoadingChanged);
        // Called last, so the recorder, badge and loading subscriptions already exist when the use
        // case starts listening.
        deviceAndCardInfoUseCase.listenData();
    }


    /**
     * Renders the recorder's entry for cardIndex, using the default Info instance when no entry
     * exists. Two fallbacks post a component with showIcon true and no device: an empty device id,
     * or an id absent from the recorder's device data. Otherwise the device and its avatar bitmap
     * are attached and showIcon is cleared.
     */
    public final void assembleAndPostData(DeviceAndCardInfoRecorder recorder) {
        DeviceViewComponent component = new DeviceViewComponent();
        LauncherCardInfo.Info cardInfoItem = recorder.cardInfo.getChildWatch()
                .getInfoOrDefault(cardIndex, LauncherCardInfo.Info.getDefaultInstance());
        // Badge state is computed before any early return, so even the icon-only fallbacks reflect
        // whether the id is in the unread set.
        component.showBadge = WidgetBadgeDotController.getInstance().getUnreadDevIds()
                .contains(cardInfoItem.getDevId());
        component.roomName = cardInfoItem.getProviderName();
        if (TextUtils.isEmpty(cardInfoItem.getDevId())) {
            LogUtil.logInfo(getLogTag(), "assembleAndPostData: devId isEmpty");
            component.showIcon = true;
            // postValue may be called from a background thread; LiveData dispatches the value to
            // the main thread.
            deviceViewModel.liveData.postValue(component);
            return;
        }
        String deviceId = cardInfoItem.getDevId();
        if (!recorder.deviceComponent.containsDevice(deviceId)) {
            LogUtil.logInfo(getLogTag(), "assembleAndPostData: deviceComponent no contain");
            component.showIcon = true;
            deviceViewModel.liveData.postValue(component);
            return;
        }
        LiteDevice device = recorder.deviceComponent.getDeviceOrThrow(deviceId);
        component.device = device;
        component.showIcon = false;
        component.icon = CardViewHelper.getHeadBitmap(device.getChildWatchAvatarUrl());
        deviceViewModel.liveData.postValue(component);
        LogUtil.logInfo(getLogTag(), "assembleAndPostData: deviceComponent post value");
    }

    /**
     * Per-instance tag, e.g. cardIndex 3 gives ChildWatchCardVM-3, so logs from several cards can
     * be told apart.
     */
    public final String getLogTag() {
        return TAG + "-" + cardIndex;
    }

    @Override
    public void release() {
        deviceViewModel.cancel();
        deviceAndCardInfoUseCase.dispose();
        deviceInfoUseCase.cancelStatusUpdate();
        recorderSubscription.dispose();
        componentSubscription.dispose();
        loadingSubscription.dispose();
    }


    /**
     * Returns null when WidgetCoreDataManager supplies no card info service; otherwise whatever
     * requestData returns.
     */
    public final LauncherCardInfo getLauncherCardInfo() {
        ILauncherCardInfoService service = WidgetCoreDataManager.inst
                .getLauncherCardInfoService();
        if (service == null) {
            return null;
        }
        return service.requestData();
    }


    /**
     * Runs on an IO thread through loadData. Completable.create routes any exception thrown here
     * to onLoadError, and onComplete is signalled only after setRecorder has been called with the
     * new recorder.
     */
    public final void loadDeviceData(CompletableEmitter emitter) throws Throwable {
        DeviceAndCardInfoRecorder recorder = new DeviceAndCardInfoRecorder();
        recorder.cardInfo = getLauncherCardInfo();
        LogUtil.logInfo(getLogTag(), "loadData: getWidgetInfo ");
        recorder.deviceComponent = requestDeviceDataUseCase.loadDeviceData();
        LogUtil.logInfo(getLogTag(), "loadData: getDeviceComponent ");
        deviceAndCardInfoUseCase.setRecorder(recorder);
        emitter.onComplete();
    }

    public final void onLoadComplete() throws Throwable {
        LogUtil.logInfo(getLogTag(), "loadData: result ");

    }

    public final void onLoadError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(getLogTag(), "loadData: throwable ", throwable);
    }

    /**
     * Matches the event's badgeText against the displayed device's id and drops the event when no
     * device is shown yet. That covers both no value and the icon-only fallbacks. The current
     * component is mutated in place and re-posted so observers fire.
     */
    public final void onBadgeChanged(BadgeComponent badgeComponent) throws Throwable {
        DeviceViewComponent component = deviceViewModel.liveData.getValue();
        if (component != null && component.device != null && TextUtils.equals(badgeComponent.badgeText,
                component.device.getId())) {
            component.showBadge = badgeComponent.visible;
            deviceViewModel.liveData.postValue(component);
        }
    }

    /**
     * Matches the notification text against the device's node id, not its id as badges do; only
     * text and visible are read here. Notifications arriving before a device is posted are
     * ignored.
     */
    public final void onLoadingChanged(LoadingViewComponent loadingComponent) throws Throwable {
        DeviceViewComponent component = deviceViewModel.liveData.getValue();
        LogUtil.logInfo(getLogTag(), "loadingViewComponent showLoading :" + loadingComponent.visible);
        if (component != null && component.device != null && TextUtils
                .equals(loadingComponent.text, component.device.getNodeId())) {
            LogUtil.logInfo(getLogTag(), "loadingViewComponent post:");
            component.loading = loadingComponent.visible;
            deviceViewModel.liveData.postValue(component);
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        LogUtil.logInfo(getLogTag(), "loadData: start ");
        // A second call while the previous load's disposable is still undisposed is ignored rather
        // than queued.
        if (deviceViewModel.isOngoing()) {
            LogUtil.logInfo(getLogTag(), "loadData: isOngoing ");
            return;
        }

        // subscribeOn moves loadDeviceData's requests onto the IO scheduler; the returned
        // disposable is stored so isOngoing and release can reach it.
        deviceViewModel.disposable = Completable.create(this::loadDeviceData)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onLoadComplete, this::onLoadError);
    }

    public void notifyLoadingViewStatus(String text, boolean visible) {
        LogUtil.logInfo(getLogTag(),
                "notifyLoadingViewStatus: start nodeId:" + SecurityUtil.maskLeadingSixtyPercent(text)
                        + " ,isShowLoading:"
                        + visible);
        // Emits into loadingSubject, so onLoadingChanged runs on this thread before the method
        // returns.
        loadingSubject.onNext(new LoadingViewComponent(0, text, visible));
    }

    /**
     * 更新、查询设备状态信息
     *
     * @param component 儿童手表card信息
     */
    public void updateDeviceInfo(DeviceViewComponent component) {
        // Uses the bare class tag rather than getLogTag, so these lines do not carry cardIndex.
        final String logTag = "ChildWatchCardVM";
        if (component == null || component.device == null) {
            LogUtil.logInfo(logTag, "updateDeviceInfo: component liteDevice is null");
            return;
        }
        LiteDevice device = component.device;
        LogUtil.logInfo(logTag,
                "updateDeviceInfo: dataSource:" + device.getDataSource() + ",prodId:"
                        + device.getProdId() + ",nodeId:" + SecurityUtil.maskEdges(
                        device.getNodeId()) + ",id:" + SecurityUtil.maskEdges(device.getId()));
        // Data source 2 gets a status update and a family-member refresh, 3 only the family
        // refresh, and any other value neither; the mid-device refresh at the end runs for every
        // source.
        if (device.getDataSource() == 2) {
            LogUtil.logInfo(logTag, "updateDeviceInfo in");
            deviceInfoUseCase.updateDeviceStatus(device);
        }

        if (device.getDataSource() == 2
                || device.getDataSource() == 3) {
            LogUtil.logInfo(logTag, "updateDeviceInfo refreshFamilyMember");
            deviceInfoUseCase.refreshFamilyMembers();
        }

        CardViewHelper.tryRefreshMidDeviceStatus(component);
    }

    /**
     * 更新消息未读状态
     *
     * @param component 儿童手表card信息
     */
    public void updateUnreadMessage(DeviceViewComponent component) {
        final String logTag = "ChildWatchCardVM";
        if (component == null || component.device == null) {
            LogUtil.logInfo(logTag, "updateUnreadMessage: component liteDevice is null");
            return;
        }
        LiteDevice device = component.device;
        // Only data source 2 triggers an unread check for the device id; other sources return
        // without action.
        if (device.getDataSource() == 2) {
            LogUtil.logInfo(logTag, "updateUnreadMessage in");
            WidgetBadgeDotController.getInstance().triggerCheckUnreadForDevice(device.getId());
        }
    }
}
