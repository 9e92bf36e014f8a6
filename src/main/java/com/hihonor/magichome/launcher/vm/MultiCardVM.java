/*
 * Builds the display state for one multi-device launcher card, a title plus an ordered list of
 * device components, and publishes it through deviceViewModel's LiveData. loadData fetches card
 * info and device data on an IO thread and hands the recorder to deviceAndCardInfoUseCase.
 * assembleAndPostData turns recorders from the use case's recorder observable into a
 * MultiDeviceViewComponent. Badge events, loading notifications and the index-based update methods
 * address devices by id, node id or list position within the last posted value. The constructor
 * wires the subscriptions and starts listening, and release disposes them together with any
 * in-flight load.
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
import com.hihonor.magichome.launcher.model.MultiDeviceViewComponent;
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

import java.util.ArrayList;
import java.util.List;

/**
 * widgetIndex picks this card's entry in the card info's multi map; each instance owns its own use
 * cases and subscriptions.
 */
public class MultiCardVM implements IWidgetVM {

    private static final String TAG = "MultiCardVM";
    /**
     * Holds the posted MultiDeviceViewComponent and the disposable of the current load.
     */
    public final DataViewModel<MultiDeviceViewComponent> deviceViewModel = new DataViewModel<>();
    /**
     * Shared: passed to deviceAndCardInfoUseCase and also called directly by loadDeviceData.
     */
    public final RequestDeviceDataUserCase requestDeviceDataUseCase = new RequestDeviceDataUserCase(
            "magichome");
    public final DeviceAndCardInfoUserCase deviceAndCardInfoUseCase;
    public final DeviceInfoUserCase deviceInfoUseCase = new DeviceInfoUserCase();
    public final int widgetIndex;
    public final Disposable componentSubscription;
    public final Disposable loadingSubscription;
    /**
     * Its latest value is delivered to onLoadingChanged and is also read by loadDeviceData to flag
     * the recorder.
     */
    public final BehaviorSubject<LoadingViewComponent> loadingSubject = BehaviorSubject.create();
    public final Disposable recorderSubscription;


    public MultiCardVM(int index) {
        this.widgetIndex = index;
        // widgetIndex is assigned first because getLogTag reads it; index 1 gives the tag
        // MultiCardVM-1.
        this.deviceAndCardInfoUseCase = new DeviceAndCardInfoUserCase(requestDeviceDataUseCase, getLogTag());
        recorderSubscription = deviceAndCardInfoUseCase.getRecorderObservable()
                .subscribe(this::assembleAndPostData);
        componentSubscription = deviceAndCardInfoUseCase.getBadgeObservable()
                .subscribe(this::onBadgeChanged);
        loadingSubscription = loadingSubject.subscribe(this::onLoadingChanged);
        // Called only after all three subscriptions are in place.
        deviceAndCardInfoUseCase.listenData();
    }

    /**
     * Uses the default Info instance when widgetIndex has no entry. With no multi device ids, only
     * the title is posted. Otherwise ids missing from the device data are skipped, so positions
     * compact. For example, ids A, B, C with B missing give devices A and C, and position 1 then
     * means C for onLoadingChanged, updateDeviceInfo and updateUnreadMessage.
     */
    private void assembleAndPostData(DeviceAndCardInfoRecorder recorder) {
        MultiDeviceViewComponent multiDeviceComponent = new MultiDeviceViewComponent();
        LauncherCardInfo.Info cardInfoItem = recorder.cardInfo.getMulti()
                .getInfoOrDefault(widgetIndex, LauncherCardInfo.Info.getDefaultInstance());
        multiDeviceComponent.title = cardInfoItem.getProviderName();
        if (cardInfoItem.getMultiDevIdCount() == 0) {
            LogUtil.logInfo(getLogTag(), "assembleAndPostData: devId isEmpty");
            deviceViewModel.liveData.postValue(multiDeviceComponent);
            return;
        }
        List<DeviceViewComponent> deviceComponentList = new ArrayList<>();
        cardInfoItem.getMultiDevIdList()
                .forEach(deviceId -> addDeviceComponent(recorder, deviceComponentList, deviceId));
        multiDeviceComponent.devices = deviceComponentList;
        // Badges are filled in after the list is built, since addDeviceComponent leaves showBadge
        // untouched.
        for (DeviceViewComponent component : multiDeviceComponent.devices) {
            component.showBadge = WidgetBadgeDotController.getInstance().getUnreadDevIds()
                    .contains(component.device.getId());
        }
        // postValue may be called off the main thread; LiveData dispatches the value there.
        deviceViewModel.liveData.postValue(multiDeviceComponent);
        LogUtil.logInfo(getLogTag(), "assembleAndPostData: deviceComponent post value");
    }

    private String getLogTag() {
        return TAG + "-" + widgetIndex;
    }

    @Override
    public void release() {
        // Disposes the in-flight load, the use cases' work and all three subscriptions, so later
        // emissions no longer reach this instance.
        deviceViewModel.cancel();
        deviceAndCardInfoUseCase.dispose();
        deviceInfoUseCase.cancelStatusUpdate();
        recorderSubscription.dispose();
        componentSubscription.dispose();
        loadingSubscription.dispose();
    }

    /**
     * Null when WidgetCoreDataManager returns no card info service.
     */
    private LauncherCardInfo getLauncherCardInfo() {
        ILauncherCardInfoService service = WidgetCoreDataManager.inst
                .getLauncherCardInfoService();
        if (service == null) {
            return null;
        }
        return service.requestData();
    }

    /**
     * Appends a component only when the recorder's device data contains the id. The icon comes
     * from the device's icon via getIconBitmap, unlike the child-watch card, which uses an avatar.
     */
    public static void addDeviceComponent(DeviceAndCardInfoRecorder recorder,
            List<DeviceViewComponent> deviceComponentList, String deviceId) {
        if (!recorder.deviceComponent.containsDevice(deviceId)) {
            return;
        }
        DeviceViewComponent component = new DeviceViewComponent();
        LiteDevice liteDevice = recorder.deviceComponent.getDeviceOrThrow(deviceId);
        component.device = liteDevice;
        component.icon = CardViewHelper.getIconBitmap(liteDevice.getIcon());
        deviceComponentList.add(component);
    }

    /**
     * Runs on an IO thread, and thrown exceptions reach onLoadError through Completable.create.
     * hasValue is checked first, so a subject that never received a notification yields false
     * without dereferencing a null value. Only the latest notification counts, whatever its index:
     * after notifyLoadingViewStatus(0, id, true) a load marks the recorder dirty, but after a
     * later (1, id, false) it does not.
     */
    private void loadDeviceData(CompletableEmitter emitter) throws Throwable {
        DeviceAndCardInfoRecorder recorder = new DeviceAndCardInfoRecorder();
        recorder.cardInfo = getLauncherCardInfo();
        recorder.deviceComponent = requestDeviceDataUseCase.loadDeviceData();
        LoadingViewComponent loadingComponent = loadingSubject.getValue();
        boolean isRefreshing =
                loadingSubject.hasValue() && loadingComponent.visible;
        LogUtil.logInfo(getLogTag(), "loadData: setRecorder isRefreshing:" + isRefreshing);
        recorder.dirty = isRefreshing;
        deviceAndCardInfoUseCase.setRecorder(recorder);
        emitter.onComplete();
    }

    private void onLoadComplete() throws Throwable {
        LogUtil.logInfo(getLogTag(), "loadData: result ");

    }

    private void onLoadError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(getLogTag(), "loadData: throwable ", throwable);
    }

    /**
     * Updates every device whose id equals badgeText and posts once per match; nothing happens
     * before a first value has been posted.
     */
    private void onBadgeChanged(BadgeComponent badgeComponent) throws Throwable {
        MultiDeviceViewComponent component = deviceViewModel.liveData.getValue();
        if (component == null) {
            return;
        }
        for (DeviceViewComponent deviceComponent : component.devices) {
            if (TextUtils.equals(badgeComponent.badgeText,
                    deviceComponent.device.getId())) {
                deviceComponent.showBadge = badgeComponent.visible;
                deviceViewModel.liveData.postValue(component);
            }
        }
    }

    /**
     * Only the device at the notification's state position is considered, and only if its node id
     * equals the notification text. A state outside the list, such as 2 with two devices, matches
     * nothing and just logs each position as other.
     */
    private void onLoadingChanged(LoadingViewComponent loadingComponent) throws Throwable {
        MultiDeviceViewComponent component = deviceViewModel.liveData.getValue();
        LogUtil.logInfo(getLogTag(), "multiCardVm loadingViewComponent showLoading :" + loadingComponent.visible);
        if (component == null) {
            return;
        }
        for (int index = 0; index < component.devices.size(); index++) {
            if (loadingComponent.state == index) {
                LogUtil.logInfo(getLogTag(), "multiCardVm index:" + index);
                DeviceViewComponent deviceComponent = component.devices.get(index);
                if (TextUtils.equals(loadingComponent.text,
                        deviceComponent.device.getNodeId())) {
                    LogUtil.logInfo(getLogTag(), "multiCardVm post showLoading:" + loadingComponent.visible);
                    deviceComponent.loading = loadingComponent.visible;
                    deviceViewModel.liveData.postValue(component);
                }
            } else {
                LogUtil.logInfo(getLogTag(), "multiCardVm other index:" + index);
            }
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        LogUtil.logInfo(getLogTag(), "loadData: start");
        // Overlapping calls are dropped while the previous load's disposable is not yet disposed.
        if (deviceViewModel.isOngoing()) {
            LogUtil.logInfo(getLogTag(), "loadData: isOngoing ");
            return;
        }

        // The stored disposable is what isOngoing checks and what release cancels.
        deviceViewModel.disposable = Completable.create(this::loadDeviceData)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onLoadComplete, this::onLoadError);
    }

    public void notifyLoadingViewStatus(int index, String nodeId, boolean visible) {
        LogUtil.logInfo(getLogTag(),
                "multiCardVm notifyLoadingViewStatus: start nodeId:" + SecurityUtil.maskLeadingSixtyPercent(nodeId)
                        + " ,isShowLoading:"
                        + visible + " ,widgetIndex:" + index);
        // The device position travels with the node id, and onLoadingChanged needs both to match;
        // it runs on this thread before the method returns.
        loadingSubject.onNext(new LoadingViewComponent(index, nodeId, visible));
    }

    /**
     * Applies CardViewHelper's mid-device refresh to every device of the last posted value, and
     * does nothing before the first post.
     */
    public void refreshMidDeviceInfo() {
        LogUtil.logInfo(getLogTag(), "tryRefreshMidDeviceInfo");
        MultiDeviceViewComponent component = deviceViewModel.getLiveData().getValue();
        if (component == null || component.devices == null) {
            return;
        }
        component.devices.forEach(CardViewHelper::tryRefreshMidDeviceStatus);
    }


    /**
     * Same walk as refreshMidDeviceInfo, but applying the earphone refresh to each device.
     */
    public void refreshEarphoneInfo() {
        LogUtil.logInfo(getLogTag(), "tryRefreshEarphoneInfo");
        MultiDeviceViewComponent component = deviceViewModel.getLiveData().getValue();
        if (component == null || component.devices == null) {
            return;
        }
        component.devices.forEach(CardViewHelper::tryRefreshEarphoneInfo);
    }

    /**
     * Looks up the device at position index in the last posted value; an index out of range, or no
     * value yet, ends in the null-device log. Source 2 gets a status update plus a family refresh,
     * and source 3 only the family refresh. The final mid-device refresh covers every device on
     * the card, not just the indexed one.
     */
    public void updateDeviceInfo(int index) {
        // Bare class tag without widgetIndex, unlike the getLogTag lines inside the loop.
        final String logTag = "MultiCardVM";
        LiteDevice liteDevice = null;
        MultiDeviceViewComponent component = deviceViewModel.getLiveData().getValue();
        if (component != null) {
            for (int i = 0; i < component.devices.size(); i++) {
                if (index == i) {
                    LogUtil.logInfo(getLogTag(), "multiCardVm index:" + i);
                    DeviceViewComponent deviceComponent = component.devices.get(i);
                    liteDevice = deviceComponent.device;
                    break;
                } else {
                    LogUtil.logInfo(getLogTag(), "multiCardVm updateDeviceInfo index:" + i);
                }
            }
        }

        if (liteDevice == null) {
            LogUtil.logInfo(logTag, "updateDeviceInfo liteDevice is null");
            return;
        }
        if (liteDevice.getDataSource() == 2) {
            LogUtil.logInfo(logTag, "updateDeviceInfo in");
            deviceInfoUseCase.updateDeviceStatus(liteDevice);
        }
        if (liteDevice.getDataSource() == 2
                || liteDevice.getDataSource() == 3) {
            LogUtil.logInfo(logTag, "updateDeviceInfo refreshFamilyMember");
            deviceInfoUseCase.refreshFamilyMembers();
        }
        refreshMidDeviceInfo();
    }

    /**
     * Same position lookup as updateDeviceInfo; only data source 2 triggers the unread check for
     * that device's id, and other sources or a missing device end without action.
     */
    public void updateUnreadMessage(int index) {
        final String logTag = "MultiCardVM";
        LiteDevice liteDevice = null;
        MultiDeviceViewComponent component = deviceViewModel.getLiveData().getValue();
        if (component != null) {
            for (int i = 0; i < component.devices.size(); i++) {
                if (index == i) {
                    LogUtil.logInfo(getLogTag(), "multiCardVm index:" + i);
                    DeviceViewComponent deviceComponent = component.devices.get(i);
                    liteDevice = deviceComponent.device;
                    break;
                }
            }
        }
        if (liteDevice == null) {
            LogUtil.logInfo(logTag, "updateUnreadMessage liteDevice is null");
            return;
        }
        if (liteDevice.getDataSource() == 2) {
            LogUtil.logInfo(logTag, "updateUnreadMessage in");
            WidgetBadgeDotController.getInstance().triggerCheckUnreadForDevice(liteDevice.getId());
        }
    }
}
