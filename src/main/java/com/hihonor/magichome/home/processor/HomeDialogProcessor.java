/*
 * Drives the home page's automatic device-found popups. A 10-second discovery scan feeds found
 * devices into pending maps, and a popup runnable posted on the main thread drains those maps into
 * dialogs. A confirmed device then passes health, plugin and privacy checks before the matching
 * add-device screen opens. popMap, bleDiscoverMap, meshDeviceMap and meshPopMap hold pending/shown
 * flags that discovery callbacks, dialog callbacks and both event buses share, while isFirstDev
 * and isPoping together record whether a device popup is on screen. The same processor shows the
 * user-license change dialog, the app-update prompt that gates the first device popup, and the
 * rating guide, and these check each other's showing flags before appearing.
 */
package com.hihonor.magichome.home.processor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hihonor.beta.common.util.UiHandler;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.DevicePopEvent;
import com.hihonor.magichome.SimpleEventBus.events.HomePageDeviceStopScanEvent;
import com.hihonor.magichome.SimpleEventBus.events.MsgCardHideLabRouterEvent;
import com.hihonor.magichome.activity.QRCodeScanActivity;
import com.hihonor.magichome.activity.home.SelectWifiActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.setting.util.RecommendManager;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.AddDeviceConnectingActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.GetPinActivity;
import com.hihonor.magichome.adddevice.MagicLinkConnectingActivity;
import com.hihonor.magichome.amsManager.AmsManager;
import com.hihonor.magichome.amsManager.DelayQueryAgreementEvent;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.UserActionInfoManager;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.AddMeshDeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.NewMeshDevice;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.home.HomeNewViewModel;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.restful.BleRestManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.init.UseModeJudgeUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ReRequestUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.agreement.DeviceUtilNew;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.routerplugin.activity.DiagnoseHiLinkDeviceNewScanActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle processor whose onCreate, onResume, onPause and onDestroy overrides call super first.
 * It implements IObserver so that SimpleEventBus can deliver DevicePopEvent and
 * HomePageDeviceStopScanEvent to watchedEventOccur.
 */
public class HomeDialogProcessor extends HomeViewProcessor implements IObserver {

    /**
     * Log tag shared by instance methods and the static pipeline helpers, which log through it
     * without needing an instance.
     */
    private static final String TAG = "deviceDialog_HomeDialogProcessor";

    /**
     * Name shown with currentDevice. The QR and print dialog paths write it just before their
     * health check runs.
     */
    public String currentDeviceName;

    /**
     * Handle to the scan pipeline built by startDiscover. While it is not disposed, startDiscover
     * refuses to start a second scan. Disposing it from stopDiscovery or onDestroy runs the stop
     * block through doOnDispose.
     */
    public Disposable discoverDisposable;

    /**
     * Set to the DeviceConnectingHAManager singleton in onCreate. The dialog confirm/cancel
     * handlers, jumpLinkConnect and reportDiscoveryEvent dereference it, so they rely on onCreate
     * having run first.
     */
    public DeviceConnectingHAManager connectingHAManager;

    /**
     * Sticky DelayQueryAgreementEvent kept for 10 seconds after delivery. onCreate uses its
     * presence to query the login state before it starts the license listener.
     */
    public DelayQueryAgreementEvent agreementEvent;

    /**
     * Discovery configuration built once by initDeviceDiscoverParams. The start and stop calls of
     * the scan pipeline pass it, so it must exist before startDiscover runs.
     */
    public DeviceDiscoverParams discoverParams;

    /**
     * Set by the oversea, signed-user branch of the license flow from AmsManager. When it is true,
     * onLicenseConfirm stores and uploads the personal-ad choice.
     */
    public boolean personalAdVersion;

    /**
     * True from the moment checkAppUpdate posts the update dialog until onUpdateConfirm or
     * onUpdateCancel clears it. While it is true, checkAppUpdate only queues listeners, and
     * isHomePageAndNoOtherDialog holds back the rating guide.
     */
    public boolean updateDialogShowing;

    /**
     * Stops initScoreGuide from opening a second rating dialog. Each of the dialog's three
     * listener callbacks resets it to false.
     */
    public boolean scoreGuideShowing;

    /**
     * Most recent agreement or license dialog built by showUserLicenseChangeDialog. While it is
     * showing, a new one is not built and the rating guide waits.
     */
    public CustomDialog userLicenseChangeDialog;

    /**
     * Rating dialog returned by BusinessDialogUtil; initScoreGuide shows it.
     */
    public CustomDialog scoreGuideDialog;

    /**
     * Device of the latest QR or print dialog. The QR, printer and router confirm/cancel handlers
     * read it for analytics, and the QR and printer confirms also connect it, so it must be set
     * before those dialogs are shown.
     */
    public DeviceInfo currentDevice;

    // 当前弹窗的Mesh设备softAp
    public String pendingMeshId = "";

    /**
     * Paired with isPoping. When isFirstDev is false and isPoping is true, a device popup counts
     * as showing (see isPopupShowing). The jump, cancel and not-resumed paths set it back to true,
     * so the next discovery can start a new popup.
     */
    public boolean isFirstDev = true;

    // 是否弹窗
    public boolean isPoping = false;

    /**
     * Set when processDelayShowRouterDialog finds the discover service bound. onSoftApOnline posts
     * the popup only while this is true, so on that path the router popup waits for the discover
     * status LiveData to report online.
     */
    public boolean foundCoap = false;

    /**
     * Discovered link devices keyed by their DeviceInfo. false means waiting for a dialog and true
     * means a dialog was queued. An entry is removed when its device is connected or a
     * DevicePopEvent names it, and the map is cleared when the license dialog closes.
     */
    public final ConcurrentHashMap<DeviceInfo, Boolean> popMap = new ConcurrentHashMap<>();

    /**
     * BLE discoveries with the same false-pending/true-shown flag. isAlreadyBleExit keeps MAC
     * duplicates out, and showNextPopup serves this map before popMap.
     */
    public final ConcurrentHashMap<DeviceDiscoverInfo, Boolean> bleDiscoverMap = new ConcurrentHashMap<>();

    /**
     * Mesh devices from the discover API's device-map flowable, keyed by each device's devInfo
     * string. findMeshDeviceKey matches a router to one of these keys through the key's last four
     * characters.
     */
    public final ConcurrentHashMap<String, NewMeshDevice> meshDeviceMap = new ConcurrentHashMap<>();

    /**
     * Mesh keys that have had a router popup, set to true once shown. resetMeshPopStatus sets
     * notify-sourced entries back to false so that they pop again.
     */
    public final ConcurrentHashMap<String, Boolean> meshPopMap = new ConcurrentHashMap<>();

    /**
     * Continuations waiting on the update prompt; checkAppUpdate adds one per call. They run and
     * are cleared once no update dialog is needed or the user cancels it. CopyOnWriteArrayList
     * allows iterating while another thread adds.
     */
    public List<NegativeListener> negativeListeners = new CopyOnWriteArrayList<>();

    /**
     * Holds the mesh flowable subscription from refreshMeshDevices; onDestroy disposes it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Posts popups and delayed checks to the main looper, where the dialogs are created.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Ensures AmsManager.onLicenseDialogShown is called at most once for this processor, even when
     * the agreement dialog is built again later.
     */
    public boolean adDialogShowing = false;

    /**
     * Single Runnable for showNextPopup. The discovery, mesh, update-gate and popup-chaining paths
     * all post this same instance to mainHandler.
     */
    public final Runnable popupRunnable = this::showNextPopup;

    /**
     * Positive-button listener given to the agreement change dialogs; it delegates to
     * onLicenseConfirm.
     */
    public DialogInterface.OnClickListener licenseClickListener = this::onLicenseConfirm;

    /**
     * Body of the Observable in showUserLicenseChangeDialog, which subscribes it on the io
     * scheduler. It emits AmsManager's checkNeedSign result once and completes, so onNext runs
     * exactly once per subscription.
     */
    public static void emitSignStatus(ObservableEmitter<Boolean> emitter) throws Throwable {
        emitter.onNext(AmsManager.getInstance().checkNeedSign());
        emitter.onComplete();
    }

    /**
     * Receiving end of fetchPrdName. It stores the name in the one-slot array and releases the
     * latch so getDeviceName can read it. The result code is not checked, so a failed call still
     * releases the latch with whatever name came back.
     */
    public static void onPrdNameResult(String[] prdNameWrapper, CountDownLatch latch, int code, String prdName) {
        prdNameWrapper[0] = prdName;
        latch.countDown();
    }

    /**
     * Asks the display-text API for the product's "prdName" text. The answer arrives through
     * onPrdNameResult rather than as a return value, which is why getDeviceName passes an array
     * and a latch.
     */
    public static void fetchPrdName(ProductInfoEntity productInfoEntity, String[] prdNameWrapper,
                                    CountDownLatch latch) {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(productInfoEntity.prodId,
                "prdName", (code, prdName) -> onPrdNameResult(prdNameWrapper, latch, code, prdName));
    }

    /**
     * Second flatMap of the scan. Once scanning has started it waits 10000 ms and then emits,
     * which leads to onScanTimeout stopping the scan. The start result passed in is not used.
     */
    public static SingleSource<Long> scanTimer(Object result) throws Throwable {
        return Single.timer(10000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Thread-pool side of the dispose path; it logs, then runs the stop block.
     */
    public static void runStopDispose(Runnable endBlock) {
        LogUtil.info(TAG, "<deviceDiscovery> stop scan discovery dispose.");
        endBlock.run();
    }

    /**
     * doOnDispose action of the scan. It moves the stop block to the thread pool, so a dispose
     * called from the main thread (stopDiscovery, onDestroy) does not run the discover API calls
     * there.
     */
    public static void stopDiscoveryDispose(Runnable endBlock) throws Throwable {
        ThreadPoolManager.getInstance().execute(() -> runStopDispose(endBlock));
    }

    /**
     * Success consumer of the scan, reached when the 10-second timer fires; it runs the stop
     * block, which ends this scan.
     */
    public static void onScanTimeout(Runnable endBlock, Long time) throws Throwable {
        LogUtil.info(TAG, "<deviceDiscovery> stop scan discovery.");
        endBlock.run();
    }

    /**
     * Error consumer of the scan, reached for example when the service did not bind and startScan
     * failed with "no bind success". It still runs the stop block so that the listener is
     * detached.
     */
    public static void onScanError(Runnable endBlock, Throwable throwable) throws Throwable {
        LogUtil.errorWithThrowable(TAG, "<deviceDiscovery> stop scan discovery throwable.", throwable);
        endBlock.run();
    }

    /**
     * Success callback handed to ConnectingDeviceActivityManager by jumpPrinterDeviceConnect; it
     * only logs.
     */
    public static void onPrinterJumpSuccess() {
        LogUtil.info(TAG, "jumpPrinterDeviceConnect success");
    }

    /**
     * Completion of startPlugin for a BLE device with status 2. If the plugin started, it offers
     * the create-widget dialog for the built device info; otherwise it only logs.
     */
    public void onBleDialogDefaultResult(com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo,
                                                boolean isStart, String msg) {
        LogUtil.info(TAG, "deviceLog_discovery showBleDialogDefault, startAudioAssistant : " + isStart);
        if (isStart) {
            CreateWidgetDialogManager.getInstance().showDialog(context, deviceInfo);
        }
    }

    /**
     * Error consumer of the mesh flowable. An RxJava error ends that subscription, so mesh updates
     * stop until refreshMeshDevices subscribes again.
     */
    public static void onMeshRouterError(Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "getNewMeshRouterByOnlineDevice error");
    }

    /**
     * Result of the manual sports-health connect page. Success reports the connect session as
     * finished; otherwise a health_jump_cancel stage is reported with the map that
     * onConfirmDefaultDialog built.
     */
    public static void onHealthConnectComplete(LinkedHashMap hashMap, Boolean isSportsHealthConnectComplete) {
        LogUtil.info(TAG, "sports health connect complete:" + isSportsHealthConnectComplete);
        if (isSportsHealthConnectComplete) {
            DeviceConnectingHAManager.getInstance().reportSuccess();
        } else {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "health_jump_cancel", "0", hashMap);
        }
    }

    /**
     * Dialogs are shown only while the owner lifecycle is at least RESUMED and the inherited
     * attached flag is false; onResume clears attached. When this returns false, the show paths
     * put the device back as pending instead of showing it.
     */
    private boolean isPageResumed() {
        return lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !attached;
    }

    /**
     * BLE continuation after queryPluginVersion. checkPlugin reports its problems through
     * onPluginCheckResult. An unsupported plugin drops this device and moves on to the next popup;
     * a supported one continues to the privacy dialog.
     */
    public final void checkPluginVersionForDiscover(DeviceDiscoverInfo deviceInfo,
                                                    PluginVersionBean pluginVersionBean) {
        LogUtil.info(TAG, "deviceLog_discovery checkPluginVersion checkCanUsedPluginVersion");
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean,
                this::onPluginCheckResult);
        LogUtil.info(TAG, "deviceLog_discovery checkPluginVersion isSupportBind = " + isSupportBind);
        if (!isSupportBind) {
            tryShowNextPopup();
            return;
        }
        checkBlePrivacy(deviceInfo);
    }

    /**
     * Callback of checkPopupConditions from showScoreGuideDialogDelay; it opens the guide only
     * when the conditions allow a popup.
     */
    public final void showScoreGuideDelayed(boolean isPopped) {
        LogUtil.info(TAG, "showScoreGuideDialogDelay checkPopupConditions " + isPopped);
        if (isPopped) {
            initScoreGuide();
        }
    }

    /**
     * checkPlugin callback for the link connect paths. It shows the result action and reports
     * check_plugin_suc or check_plugin_fail, with the message as errMsg. A null result shows and
     * reports nothing.
     */
    public final void reportPluginCheckResult(CheckPluginResult checkPluginResult) {
        if (checkPluginResult == null) {
            return;
        }
        PluginCheckResultActionUtils.showPluginCheckResultAction(context, checkPluginResult.getResultAction(), TAG);
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("errMsg", checkPluginResult.getMsg());
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                checkPluginResult.isSuccess() ? "check_plugin_suc" : "check_plugin_fail", "0", linkedHashMap);
    }

    /**
     * Runs 2 seconds after onResume. A guide that initScoreGuide deferred earlier (pending flag
     * set) is retried first. Otherwise the popup conditions are checked only when ScoreGuideUtil
     * says a check is needed. Without network nothing happens, and a pending flag stays set for
     * the next resume.
     */
    public final void showScoreGuideDialogDelay() {
        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.info(TAG, "showScoreGuideDialogDelay no net work.");
            return;
        }
        if (ScoreGuideUtil.isPopupPending()) {
            LogUtil.info(TAG, "showScoreGuideDialog show last score guide.");
            ScoreGuideUtil.setPopupPending(false);
            initScoreGuide();
        } else if (ScoreGuideUtil.needCheckScoreGuide()) {
            ScoreGuideUtil.checkPopupConditions(this::showScoreGuideDelayed);
        }
    }

    /**
     * Gate after the plugin version query for link-type devices. If checkPlugin rejects the
     * plugin, the flow stops here and the popup flags are left unchanged. The "qrCode" type jumps
     * straight to its page; other types first pass the privacy dialog, so "router", for example,
     * goes through checkPrivacyAndConnect and then jumpRouterConnect.
     */
    public final void checkPluginVersionAndConnect(String protoType, DeviceInfo mDev, String deviceName,
                                                   String devType, String softAp, String prdId, boolean isMesh,
                                                   PluginVersionBean pluginVersionBean) {
        LogUtil.info(TAG, "checkPluginVersion checkCanUsedPluginVersion");
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean,
                this::reportPluginCheckResult);
        LogUtil.info(TAG, "checkPluginVersion isSupportBind = " + isSupportBind);
        if (!isSupportBind) {
            return;
        }
        if (protoType.equals("qrCode")) {
            jumpPageByType(mDev, protoType, deviceName, devType, softAp, prdId, isMesh);
        } else {
            checkPrivacyAndConnect(mDev, devType, protoType, deviceName, softAp, prdId, isMesh);
        }
    }

    /**
     * Continuation of the privacy dialog: the jump happens only when agreed is true. On the
     * refusal code, showPrivacyDialog has already reset the popup flags.
     */
    public final void connectIfConfirmed(DeviceInfo mDev, String protoType, String deviceName, String devType,
                                         String softAp, String prdId, boolean isMesh, Boolean agreed) {
        if (agreed) {
            jumpPageByType(mDev, protoType, deviceName, devType, softAp, prdId, isMesh);
        }
    }

    /**
     * Stop block shared by the scan's timeout, error and dispose paths. It reads the listener that
     * registerDiscoverListener stored in the shared reference and removes it from the discover API
     * when one was set.
     */
    public final void stopScan(AtomicReference<IDeviceDiscoverStatusListenerOutside> reference) {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(discoverParams, reference.get());
        Optional.ofNullable(reference.get())
                .ifPresent(DeviceDiscoveryApiManager.getDiscoverApi()::removeStatusListener);
    }

    /**
     * Observer installed by showLicenseDialog. Once the license dialog reports closed, it removes
     * the fragment's observers of that status and drops every queued device. It then marks no
     * popup as showing and restarts discovery, so devices found before the license dialog are
     * discovered and popped again.
     */
    public final void onLicenseDialogStatus(HomeNewViewModel model, Boolean isShowing) {
        if (!isShowing) {
            model.getLicenseDialogStatus().removeObservers(fragment);
            if (popMap != null) {
                popMap.clear();
            }
            isFirstDev = true;
            isPoping = false;
            LogUtil.info(TAG, "LicenseDialog aBoolean=false startDiscover");
            startDiscover();
        }
    }

    /**
     * First step of the scan pipeline. It builds the discovery listener, stores it in the shared
     * reference for the later start and stop calls, and starts discovery with it. The Single
     * succeeds with the service bind result.
     */
    public final void registerDiscoverListener(AtomicReference<IDeviceDiscoverStatusListenerOutside> reference,
                                               SingleEmitter<Boolean> emitter) throws Throwable {
        IDeviceDiscoverStatusListenerOutside listener = new IDeviceDiscoverStatusListenerOutside() {
            @Override
            public String getKey() {
                // Fixed listener key "0".
                return String.valueOf(0);
            }

            @Override
            public void onServiceBinded(boolean isSuccess) {
                // The bind result becomes the Single's value. A SingleEmitter ignores signals
                // after the first, so a repeated bind callback has no effect.
                emitter.onSuccess(isSuccess);
            }

            @Override
            public void onDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
                // EarPhone discoveries skip showDialog and join the BLE popup queue instead.
                if (deviceDiscoverInfo instanceof EarPhone) {
                    showBleDialog(deviceDiscoverInfo);
                    return;
                }
                if (deviceDiscoverInfo != null) {
                    // The icon is preloaded before showDialog queues the device, so it can be
                    // ready when the dialog appears.
                    preloadIcon(deviceDiscoverInfo.getDeviceInfoForLink());
                }
                showDialog(deviceDiscoverInfo);
            }
        };
        reference.set(listener);
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverForQrCode(discoverParams, listener);
    }

    /**
     * Runs after the bind result. If the service is bound, it clears HomeDialogManager's canceled
     * devices and starts discovery with the listener stored in the reference, then succeeds so the
     * 10-second timer starts. If it is not bound, the chain fails and ends in onScanError.
     */
    public final void startScan(Boolean isConnected, AtomicReference<IDeviceDiscoverStatusListenerOutside> reference,
                                SingleEmitter<Boolean> emitter) throws Throwable {
        if (isConnected) {
            LogUtil.info(TAG, "<deviceDiscovery> start scan discovery.");
            HomeDialogManager.getInstance().clearCanceledDevices();
            DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, reference.get());
            LogUtil.info(TAG, "<deviceDiscovery> start scan discovery success.");
            emitter.onSuccess(Boolean.TRUE);
        } else {
            emitter.onError(new Throwable("no bind success"));
        }
    }

    /**
     * Wraps startScan in a Single so that the pipeline's flatMap can chain the timer after it.
     */
    public final SingleSource<Boolean> onServiceConnected(AtomicReference<IDeviceDiscoverStatusListenerOutside> reference,
                                                          Boolean isConnected) throws Throwable {
        LogUtil.info(TAG, "<deviceDiscovery> connected: " + isConnected);
        return Single.<Boolean>create(emitter -> startScan(isConnected, reference, emitter));
    }

    /**
     * Customized universal-binding devices pass an empty devType, so showDialogByType handles them
     * in its default branch.
     */
    public final void showCustomizedBindingDialog(String deviceName, String prdId, Map.Entry<DeviceInfo, Boolean> entry,
                                                  DeviceInfo deviceInfo) {
        showDialogByType("", deviceName, prdId, entry, deviceInfo);
    }

    /**
     * Standard dialog route that passes the product's devType through to showDialogByType.
     */
    public final void showDeviceDialog(String devType, String deviceName, String prdId,
                                       Map.Entry<DeviceInfo, Boolean> entry, DeviceInfo deviceInfo) {
        showDialogByType(devType, deviceName, prdId, entry, deviceInfo);
    }

    /**
     * Observer of AmsManager's change status. A change opens the license change dialog; no change
     * only syncs the personal-ad status.
     */
    public final void onUserLicenseObserved(Boolean isChanged) {
        LogUtil.info(TAG, "initUserLicenseChangeListene observe :  " + isChanged);
        if (isChanged) {
            showUserLicenseChangeDialog();
        } else {
            RecommendManager.getInstance().syncPersonalAdStatus();
        }
    }

    /**
     * Pull-to-refresh restarts discovery. startDiscover ignores the request while a scan is still
     * running.
     */
    public final void onRefresh(Boolean isRefresh) {
        LogUtil.info(TAG, "<refresh> do refresh " + isRefresh);
        if (isRefresh) {
            startDiscover();
        }
    }

    /**
     * Target of the hd jump type. It records the auto-find preferences and the connect report,
     * stops scanning, marks no popup as showing and opens the configuration guide. The node id is
     * cleared before verifyDevice, and when onVerified reports back, the returned devId is stored
     * against the device's sub product id.
     */
    public final void jumpHdConnect(String prdId, String devType, DeviceInfo deviceInfo) {
        PrefManager.putString(activity, PrefType.PREF_HA_ADD_DEV_TYPE, "AUTOFIND");
        PrefManager.putString(activity, PrefType.PRET_HA_PRD_ID, prdId);
        reportFindAddDev("connect", deviceInfo.getDeviceName(), devType, deviceInfo.getCloudDevId(), prdId);
        stopDiscovery(true);
        isFirstDev = true;
        isPoping = false;
        Intent intent = new Intent(activity, AddDeviceConfigurationGuideActivity.class);
        intent.putExtra("devType", devType);
        intent.putExtra("devName", deviceInfo.getPublishName());
        IntentHelper.startActivity(activity, intent, TAG);
        DeviceManager.getInstance().setNodeId(null);
        DeviceManager.getInstance().verifyDevice(deviceInfo, new DeviceManager.DeviceVerifyListener() {
            @Override
            public void onVerified(boolean isSuccess, String devId) {
                HomeRepository.getInstance(activity.getApplicationContext())
                        .saveNodeId2SubDevType(devId, deviceInfo.getSubProductId());
            }

            @Override
            public void onVerifyError(boolean isSuccess, String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * One step of the popup queue, run on the main thread. While the license dialog status is
     * true, device popups wait behind it. Pending BLE devices come first: the first false entry is
     * marked shown, its dialog is built, and the step ends. Otherwise product info for the queued
     * link devices is refreshed, and handlePopRunnableAfterUpdate runs on success and on failure
     * alike.
     */
    public final void showNextPopup() {
        if (viewModel.getLicenseDialogStatus().getValue() == Boolean.TRUE) {
            showLicenseDialog(viewModel);
            return;
        }
        LogUtil.info(TAG, "LicenseDialog not popup");
        for (DeviceDiscoverInfo device : bleDiscoverMap.keySet()) {
            if (device == null) {
                continue;
            }
            Boolean isPop = bleDiscoverMap.get(device);
            // 未显示过
            if (isPop != null && !isPop) {
                bleDiscoverMap.put(device, Boolean.TRUE);
                showMagicLinkDialog(device);
                return;
            }
        }
        // 在更新prodName接口前加判空处理
        List<String> prdIdList = new ArrayList<>();
        // Entries without a product id are left out of the query but are still visited by
        // handlePopRunnableAfterUpdate.
        for (DeviceInfo entry : popMap.keySet()) {
            if (entry != null && !TextUtils.isEmpty(entry.getProductId())) {
                prdIdList.add(entry.getProductId());
            }
        }
        LogUtil.info(TAG, "mPopupDialogRunnable, begin queryAndUpdateProductInfos");
        viewModel.queryAndUpdateProductInfos(prdIdList, new DeviceCallback<List<ProductInfoEntity>>() {
            @Override
            public void onSuccess(List<ProductInfoEntity> productInfos) {
                handlePopRunnableAfterUpdate();
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                handlePopRunnableAfterUpdate();
            }
        });
    }

    /**
     * Target of the link jump type. It reports the discovery stage and auto-find analytics, stops
     * scanning and frees the popup state. A device with no partnerId opens Wi-Fi selection; one
     * with a partnerId goes through the third-party token check route with ignorePluginCheck set
     * to true.
     */
    public final void jumpLinkConnect(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "LampConfirmJump deviceInfo is null");
            return;
        }
        // 如果在弹窗后，需要移除本条数据，以便下一条需要被显示
        if (popMap != null) {
            popMap.remove(deviceInfo);
        }
        connectingHAManager.reportDiscoveryStage(2, "", "0", null);
        PrefManager.putString(activity, PrefType.PREF_HA_ADD_DEV_TYPE, "AUTOFIND");
        PrefManager.putString(activity, PrefType.PRET_HA_PRD_ID, deviceInfo.getProductId());
        reportFindAddDev("connect", deviceInfo.getDeviceName(), String.valueOf(deviceInfo.getDeviceType()),
                deviceInfo.getCloudDevId(), deviceInfo.getProductId());
        HAUtil.onEvent("010003001", null, "dialogConfirm");
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000113");
        hashMap.put("eventDesc", "connAutoFind");
        hashMap.put("operName", "connAutoFind");
        hashMap.put("devType", deviceInfo.getDeviceType());
        HAUtil.reportMap(hashMap);
        stopDiscovery(true);
        isFirstDev = true;
        isPoping = false;
        LogUtil.info(TAG, "showMagicLinkDialogLamp, scanType:"
                + DeviceManager.getInstance().getScanTypeFromDeviceInfo(deviceInfo));
        // The branch is chosen only by whether getPartnerId is empty; the error log does not stop
        // the jump to SelectWifiActivity.
        if (StringUtil.isEmpty(deviceInfo.getPartnerId())) {
            LogUtil.error(TAG, "jumpSelectWifi, partnerId null");
            Intent intent = new Intent(activity, SelectWifiActivity.class);
            intent.putExtra("Device", deviceInfo);
            IntentHelper.startActivity(activity, intent, TAG);
        } else {
            ARouter.getInstance().build("/thirdplatforms/token_check").withParcelable("Device", deviceInfo)
                    .withBoolean("ignorePluginCheck", true).navigation();
        }
    }

    /**
     * Positive button of the agreement change dialogs. Setting the status to false lets
     * onLicenseDialogStatus restart discovery if it is observing. For the personal-ad variant, the
     * push-content preference becomes "1" when it was accepted and "2" otherwise; this value is
     * stored locally and uploaded.
     */
    public final void onLicenseConfirm(DialogInterface dialogInterface, int which) {
        AmsManager.getInstance().setAgreementHandled(true);
        if (viewModel != null) {
            LogUtil.info(TAG, "<license> mLicenseDialogStatus.setValue false2");
            viewModel.getLicenseDialogStatus().setValue(Boolean.FALSE);
        }
        if (personalAdVersion) {
            String recommendStatus;
            if (PrefManager.getBooleanPref(context, PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED, false)) {
                recommendStatus = "1";
            } else {
                recommendStatus = "2";
            }
            RecommendManager.setPersonalAd(context, recommendStatus);
            ReRequestUtil.upLoadPersonalAdStatus(recommendStatus);
        }
    }

    /**
     * Target of the router jump type; deviceInfo may be null. Mesh popups from
     * dealJustFromMeshRouter pass null, so the report falls back to empty strings and
     * DeviceType.MAGIC_LINK_DEV. Clearing pendingMeshId lets resetMeshPopStatus re-arm that key
     * later. Mesh goes to startMesh with the soft-AP key; a plain router opens
     * MagicLinkConnectingActivity.
     */
    public final void jumpRouterConnect(String prdId, DeviceInfo deviceInfo, boolean isMesh, String softAp) {
        pendingMeshId = "";
        if (deviceInfo != null) {
            if (popMap != null) {
                popMap.remove(deviceInfo);
            }
        }
        PrefManager.putString(activity, PrefType.PREF_HA_ADD_DEV_TYPE, "AUTOFIND");
        PrefManager.putString(activity, PrefType.PRET_HA_PRD_ID, prdId);
        reportFindAddDev("connect",
                deviceInfo == null ? "" : deviceInfo.getDeviceName(),
                String.valueOf(deviceInfo == null ? DeviceType.MAGIC_LINK_DEV : deviceInfo.getDeviceType()),
                deviceInfo != null ? deviceInfo.getCloudDevId() : "", prdId);
        HAUtil.onEvent("010003001", null, "dialogConfirm");
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000113");
        hashMap.put("eventDesc", "connAutoFind");
        hashMap.put("operName", isMesh ? "connAutoFind_mesh" : "connAutoFind");
        hashMap.put("devType", deviceInfo == null ? DeviceType.MAGIC_LINK_DEV : deviceInfo.getDeviceType());
        HAUtil.reportMap(hashMap);
        stopDiscovery(true);
        isFirstDev = true;
        isPoping = false;
        if (isMesh) {
            startMesh(softAp);
        } else {
            LogUtil.info(TAG, "showRouterDialog-onConfirm, is MagicLinkConnectingActivity");
            Intent intent = new Intent(activity, MagicLinkConnectingActivity.class);
            intent.putExtra("obj", deviceInfo);
            IntentHelper.startActivity(activity, intent, TAG);
        }
    }

    /**
     * Runs 10 seconds after onAgreementEvent, so the event only affects an onCreate that happens
     * within that window.
     */
    public final void clearAgreementEvent() {
        agreementEvent = null;
    }

    /**
     * For MAGICLINK_AP scans, it preloads the product's Icon_XL.png under the content base URL so
     * the dialog icon is ready. A null device gives an empty product id.
     */
    public final void preloadIcon(DeviceInfo deviceInfo) {
        String scanType = DeviceManager.getInstance().getScanTypeFromDeviceInfo(deviceInfo);
        String prdId;
        if (deviceInfo == null) {
            prdId = "";
        } else {
            prdId = deviceInfo.getProductId();
        }
        if (ConnectType.MAGICLINK_AP.toString().equals(scanType)) {
            DeviceUtil.preLoadIcon(activity, ConfigManager.getInstance().getContentBaseUrl(prdId), prdId, "/icon",
                    "Icon_XL.png");
        }
    }

    /**
     * Gate in front of the first device popup; listener is the continuation that will start it. If
     * an update dialog is already up, the listener just waits in the queue. If an update should be
     * offered, the dialog is posted and its show event reported with "1" or "0" for an already
     * downloaded APK. If not, every queued listener runs now. Example: two devices found while the
     * update dialog is open queue two listeners, and cancelling the dialog runs both.
     */
    public final void checkAppUpdate(NegativeListener listener) {
        negativeListeners.add(listener);
        if (updateDialogShowing) {
            return;
        }
        if (AppDownloadManager.getInstance(context)
                .shouldNotifyUpdate(UserActionInfo.IgnoreType.IGNORE_FOR_DEVICE_FOUND)) {
            updateDialogShowing = true;
            boolean isDownloaded = AppDownloadManager.getInstance(context).isApkDownloaded();
            mainHandler.post(() -> showNewVersionDialog(isDownloaded));
            if (isDownloaded) {
                HAUtil.reportEventForced("030000102", "update_dlg_show", "4", "1");
            } else {
                HAUtil.reportEventForced("030000102", "update_dlg_show", "4", "0");
            }
        } else {
            updateDialogShowing = false;
            LogUtil.info(TAG, "App new version dialog shown");
            for (NegativeListener negativeListener : negativeListeners) {
                negativeListener.onNegative();
            }
            negativeListeners.clear();
        }
    }

    /**
     * Result of the login-state query started in onCreate when an agreement event was pending. A
     * logged-in user has the agreement marked handled, and the license listener starts 8 seconds
     * later on the thread pool. Otherwise it starts at once on the UI thread.
     */
    public final void onSafeLoginStatus(Boolean hasLogined) {
        LogUtil.info(TAG, "getSafeLoginStatus: " + hasLogined);
        if (hasLogined) {
            AmsManager.getInstance().setAgreementHandled(true);
            LogUtil.info(TAG, "agreementEvent is not null and hasLogined,executeDelay initUserLicenseChangeListener");
            ThreadPoolManager.getInstance().executeDelayed(this::initUserLicenseChangeListener, 8000L);
        } else {
            UiUtil.runOnUiThread(this::initUserLicenseChangeListener);
        }
    }

    /**
     * Continuation for type "001" devices after the update gate. If the discover service is
     * already bound, it only sets foundCoap and leaves the popup to onSoftApOnline. Otherwise it
     * checks again after 500 ms in processDelayShowRouterDialogAfter.
     */
    public final void processDelayShowRouterDialog() {
        if (DeviceDiscoveryApiManager.getDiscoverApi().isServiceBound()) {
            foundCoap = true;
            LogUtil.info(TAG, "processDelayShowRouterDialog foundCoap is true");
            return;
        }
        mainHandler.postDelayed(this::processDelayShowRouterDialogAfter, 500L);
    }

    /**
     * Builds the findAddDev analytics map. Null or empty fields are sent as "", mac is always
     * empty, and the current time is stamped in milliseconds.
     */
    public final void reportFindAddDev(String operResult, String devName, String devType, String devId,
                                       String prdId) {
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000139");
        hashMap.put("eventDesc", "findAddDev");
        hashMap.put("operName", "findAddDev");
        hashMap.put("operResult", operResult);
        hashMap.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        hashMap.put("devName", StringUtil.isEmpty(devName) ? "" : devName);
        hashMap.put("devType", StringUtil.isEmpty(devType) ? "" : devType);
        hashMap.put("devId", StringUtil.isEmpty(devId) ? "" : devId);
        hashMap.put("prd_id", StringUtil.isEmpty(prdId) ? "" : prdId);
        hashMap.put("mac", "");
        hashMap.put("devIsShared", "false");
        HAUtil.reportMap(hashMap);
    }

    /**
     * If the login-state query fails, the license listener starts at once on the UI thread, the
     * same as in the not-logged-in case.
     */
    public final void onSafeLoginError(Throwable throwable) {
        UiUtil.runOnUiThread(this::initUserLicenseChangeListener);
    }

    /**
     * Called from onResume; it refreshes mesh discovery only when the auto-find preference is on.
     */
    public final void refreshMesh() {
        if (!PrefManager.getBoolean(context, PrefType.PREF_AUTO_FIND)) {
            LogUtil.info(TAG, "refreshMesh: false");
            return;
        }
        LogUtil.info(TAG, "mesh_refreshMesh");
        DeviceManager.getInstance().refreshMesh();
    }

    /**
     * Builds the autoFindDevDialog analytics map, sending null or empty fields as "". The callers
     * in this class always pass an empty mac.
     */
    public final void reportAutoFindDialog(String devName, String devType, String devId, String prdId, String mac) {
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000140");
        hashMap.put("eventDesc", "autoFindDevDialog");
        hashMap.put("operName", "autoFindDevDialog");
        hashMap.put("devName", StringUtil.isEmpty(devName) ? "" : devName);
        hashMap.put("devType", StringUtil.isEmpty(devType) ? "" : devType);
        hashMap.put("devId", StringUtil.isEmpty(devId) ? "" : devId);
        hashMap.put("prd_id", StringUtil.isEmpty(prdId) ? "" : prdId);
        hashMap.put("mac", StringUtil.isEmpty(mac) ? "" : mac);
        hashMap.put("devIsShared", "");
        HAUtil.reportMap(hashMap);
    }

    /**
     * Observer of the discover status LiveData; null counts as offline. When it reports online
     * after processDelayShowRouterDialog set foundCoap, and no popup is up, it posts the popup and
     * marks one as showing at once. Marking it at once stops a repeated online value from posting
     * a second popup.
     */
    public final void onSoftApOnline(Boolean isOnline) {
        if (isOnline != null && isOnline) {
            LogUtil.info(TAG, "getSoftApLiveData coap online router not exist, no delay");
            LogUtil.info(TAG, "getSoftApLiveData " + foundCoap + " isPoping " + isPoping + " isFirstDev " + isFirstDev);
            if (isFirstDev && !isPoping && foundCoap) {
                mainHandler.post(popupRunnable);
                isFirstDev = false;
                isPoping = true;
            }
        }
    }

    /**
     * Subscribes on io to the discover API's mesh device map and handles each emission on the main
     * thread in onMeshDevicesUpdated. It does nothing when auto-find is off. onDestroy disposes
     * the subscription through disposables.
     */
    public final void refreshMeshDevices() {
        if (!PrefManager.getBoolean(context, PrefType.PREF_AUTO_FIND)) {
            LogUtil.info(TAG, "refreshMeshDevices: false");
            return;
        }
        LogUtil.info(TAG, "refreshMeshDevices info != null");
        Disposable disposable = DeviceDiscoveryApiManager.getDiscoverApi().getDeviceMapFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(meshMap -> onMeshDevicesUpdated(meshMap), throwable -> onMeshRouterError(throwable));
        disposables.add(disposable);
    }

    /**
     * Reports the check_plugin stage, then asks PluginApiManager for the plugin version of this
     * type and product. The rest of the connection continues in checkPluginVersionAndConnect with
     * the same arguments.
     */
    public final void checkPluginAndConnect(DeviceInfo mDev, String devType, String protoType, String deviceName,
                                            String softAp, String prdId, boolean isMesh) {
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "check_plugin", "0", null);
        PluginApiManager.getInstance().queryPluginVersion(devType, prdId,
                pluginVersionBean -> checkPluginVersionAndConnect(protoType, mDev, deviceName, devType, softAp,
                        prdId, isMesh, pluginVersionBean));
    }

    /**
     * Callback of checkPopupConditions started by onScoreCondition; it opens the guide only when a
     * popup is allowed.
     */
    public final void onScoreConditionChecked(boolean isPopped) {
        LogUtil.info(TAG, "getNeedShowPop checkPopupConditions " + isPopped);
        if (isPopped) {
            initScoreGuide();
        }
    }

    /**
     * Reports the home_found_dlg stage just before a device dialog is built. isMesh is sent as "1"
     * or "0", and the session id as "0".
     */
    public final void reportDiscoveryEvent(String devType, String prdId, String scanType, String source,
                                           boolean isMesh) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("sessionId", "0");
        hashMap.put("devType", devType);
        hashMap.put("prdId", prdId);
        hashMap.put("scanType", scanType);
        hashMap.put("source", source);
        hashMap.put("isMesh", isMesh ? "1" : "0");
        hashMap.put("eventDesc", "discovery");
        hashMap.put("eventTag", "030000015");
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg", "0", hashMap);
    }

    /**
     * BLE counterpart of checkPluginAndConnect. It queries the plugin version by the discovered
     * device type and product id, then continues in checkPluginVersionForDiscover.
     */
    public final void checkPluginForBle(DeviceDiscoverInfo deviceDiscoverInfo) {
        PluginApiManager.getInstance().queryPluginVersion(deviceDiscoverInfo.getDeviceType(),
                deviceDiscoverInfo.getProductId(),
                pluginVersionBean -> checkPluginVersionForDiscover(deviceDiscoverInfo, pluginVersionBean));
    }

    /**
     * Observer of the score-guide LiveData. A true value clears the stored guide values and
     * re-checks the popup conditions; null or false is ignored.
     */
    public final void onScoreCondition(Boolean isCondition) {
        if (isCondition != null && isCondition) {
            ScoreGuideUtil.clearScoreGuideValue();
            ScoreGuideUtil.checkPopupConditions(this::onScoreConditionChecked);
        }
    }

    /**
     * Marks no popup as showing, so the next discovery or tryShowNextPopup may start one.
     */
    public final void setPopupShowing2() {
        isPoping = false;
        isFirstDev = true;
    }

    /**
     * Target when FusionDesktopBusinessManager reports fusion-desktop support for the product. It
     * removes the device from the queue, reports, stops scanning and opens the token-check route
     * with supportFusionDesktop set and the plugin check left on.
     */
    public final void jumpScreenConnect(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "clickScreenConfirmJump deviceInfo is null");
            return;
        }
        popMap.remove(deviceInfo);
        PrefManager.putString(activity, PrefType.PREF_HA_ADD_DEV_TYPE, "AUTOFIND");
        PrefManager.putString(activity, PrefType.PRET_HA_PRD_ID, deviceInfo.getProductId());
        reportFindAddDev("connect", deviceInfo.getDeviceName(), String.valueOf(deviceInfo.getDeviceType()),
                deviceInfo.getCloudDevId(), deviceInfo.getProductId());
        HAUtil.onEvent("010003001", null, "dialogConfirm");
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000113");
        hashMap.put("eventDesc", "connAutoFind");
        hashMap.put("operName", "connAutoFind");
        hashMap.put("devType", deviceInfo.getDeviceType());
        HAUtil.reportMap(hashMap);
        stopDiscovery(true);
        isFirstDev = true;
        isPoping = false;
        ARouter.getInstance().build("/thirdplatforms/token_check").withParcelable("Device", deviceInfo)
                .withBoolean("ignorePluginCheck", false).withBoolean("supportFusionDesktop", true).navigation();
    }

    /**
     * Second check of the router delay. If the service is still unbound after 500 ms, the popup is
     * posted directly. If it bound in the meantime, foundCoap becomes true and onSoftApOnline
     * takes over.
     */
    public final void processDelayShowRouterDialogAfter() {
        LogUtil.info(TAG, "processDelayShowRouterDialog after");
        foundCoap = DeviceDiscoveryApiManager.getDiscoverApi().isServiceBound();
        LogUtil.info(TAG, "processDelayShowRouterDialog foundCoap = " + foundCoap);
        if (!foundCoap) {
            LogUtil.info(TAG, "processDelayShowRouterDialog coap online router not exist, no delay");
            mainHandler.post(popupRunnable);
        }
    }

    /**
     * Fills the start bundle for the mesh scan page. userId (empty without an account) and the
     * locale country are written first, then the id, name, product and node of the single directly
     * online node. If that node has no device info, the bundle keeps only userId and countryCode.
     */
    public final void buildMeshStartParam(Bundle bundle) {
        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
        bundle.putString("userId", accountInfo != null ? accountInfo.getUserId() : "");
        bundle.putString("countryCode", activity.getResources().getConfiguration().locale.getCountry());
        String onlyDirectlyOnlineNodeId = DeviceManager.getInstance().getOnlyDirectlyOnlineNodeId();
        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(activity,
                onlyDirectlyOnlineNodeId, false, false);
        if (deviceInfo == null) {
            LogUtil.error(TAG, "failed to create device info, nodeId=" + SecurityUtil.maskId(onlyDirectlyOnlineNodeId));
            return;
        }
        bundle.putString("deviceId", deviceInfo.getDevId());
        bundle.putString("deviceName", deviceInfo.getDevName());
        bundle.putString("productId", deviceInfo.getProdId());
        bundle.putString("nodeId", onlyDirectlyOnlineNodeId);
        LogUtil.info(TAG, ", deviceId=" + SecurityUtil.maskId(deviceInfo.getDevId()) + ", productId="
                + deviceInfo.getProdId() + ", nodeId=" + SecurityUtil.maskId(onlyDirectlyOnlineNodeId));
    }

    /**
     * A device with more than one product id in its list (two, for example) is flagged as quick
     * access for the privacy dialog. The connection continues to jumpPageByType only when the
     * privacy result is true.
     */
    public final void checkPrivacyAndConnect(DeviceInfo mDev, String devType, String protoType, String deviceName,
                                             String softAp, String prdId, boolean isMesh) {
        boolean isSupportQuickAccess = false;
        if (mDev != null) {
            List<String> productIdList = mDev.getProductIdList();
            if (productIdList != null && productIdList.size() > 1) {
                isSupportQuickAccess = true;
            }
        }
        if (DeviceConnectingHAManager.getInstance().isReportEnabled(devType)) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "home_privacy_dlg", "0", null);
        }
        showPrivacyDialog(prdId, devType, isSupportQuickAccess,
                agreed -> connectIfConfirmed(mDev, protoType, deviceName, devType, softAp, prdId, isMesh, agreed));
    }

    /**
     * Merges a mesh map emission into meshDeviceMap. An incoming device is skipped when an
     * existing entry has the same devInfo and the same notify flag, unless the incoming one is
     * notify-sourced with status 1. Example: existing {A, notify=false} and incoming {A,
     * notify=false} is skipped, while incoming {A, notify=true, status=1} is kept. If anything
     * changed, notify-sourced pop flags are re-armed and a popup is posted when none is showing.
     */
    public final void onMeshDevicesUpdated(HashMap<String, NewMeshDevice> meshMap) throws Throwable {
        LogUtil.info(TAG, "maps get");
        HashMap<String, NewMeshDevice> updateMaps = new HashMap<>();
        if (meshMap.isEmpty()) {
            LogUtil.info(TAG, "maps get, the maps is empty");
        }
        for (NewMeshDevice device : meshMap.values()) {
            boolean needUpdate = true;
            for (NewMeshDevice existDevice : meshDeviceMap.values()) {
                boolean isSame = device.getDevInfo().equals(existDevice.getDevInfo());
                // A notify-sourced report with status 1 always counts as an update, even when that
                // devInfo is already known.
                if (isSame && device.getIsNotify() && device.getStatus() == 1) {
                    LogUtil.info(TAG, "maps get, exist and from notify, need update");
                    break;
                }
                if (isSame && device.getIsNotify() == existDevice.getIsNotify()) {
                    LogUtil.info(TAG, "maps get, exist and notify is same, no need update");
                    needUpdate = false;
                    break;
                }
                LogUtil.info(TAG, "maps get, not exist or not notify");
            }
            if (needUpdate) {
                updateMaps.put(device.getDevInfo(), device);
            }
        }
        // Nothing is re-armed or posted when every incoming device was skipped, so repeated
        // identical emissions do not cause new popups.
        if (updateMaps.values().size() != 0) {
            LogUtil.info(TAG, "maps get, updateMaps is not null, need show dialog");
            meshDeviceMap.putAll(updateMaps);
            resetMeshPopStatus();
            if (!isPoping) {
                mainHandler.post(popupRunnable);
            }
        }
    }

    /**
     * Marks a popup as showing; isPopupShowing turns true, and discoveries queue instead of
     * starting their own popup.
     */
    public final void setPopupShowing() {
        isFirstDev = false;
        isPoping = true;
    }

    /**
     * Shows the router dialog for at most one mesh device per call. Keys already marked true in
     * meshPopMap are skipped. For the first remaining device, the product name is fetched and, on
     * success, the key is marked popped, the discovery is reported and the mesh router dialog is
     * shown with a null DeviceInfo. If no device is left, the popup state is released.
     */
    public final void dealJustFromMeshRouter() {
        LogUtil.info(TAG, "dealJustFromMeshRouter");
        for (NewMeshDevice mNewMesh : meshDeviceMap.values()) {
            // The check runs inside the loop, so a finishing activity stops before any name
            // request starts.
            if (!fragment.isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                LogUtil.warn(TAG, "activity is finish");
                return;
            }
            int index = 0;
            for (Map.Entry<String, Boolean> entry : meshPopMap.entrySet()) {
                LogUtil.info(TAG, "mMeshPopMap[" + index + "] softAp is " + SecurityUtil.maskString(entry.getKey())
                        + ", pop status is " + entry.getValue());
                index++;
            }
            Boolean isPop = meshPopMap.get(mNewMesh.getDevInfo());
            LogUtil.info(TAG, "dealJustFromMeshRouter has show mesh router " + isPop);
            if (meshPopMap.containsKey(mNewMesh.getDevInfo()) && isPop != null && isPop) {
                continue;
            }
            String oriSoftAp = mNewMesh.getDevInfo();
            // Characters 15 to 18 of the mesh key are used as the product id for the name lookup
            // and the dialog, so the key must be at least 19 characters long.
            String subString = oriSoftAp.substring(15, 19);
            LogUtil.info(TAG, "softAp subString is" + subString);
            DeviceManager.getInstance().getPrdNameByProdId(subString,
                    new DeviceCallbackBackToUIThread(new DeviceCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.info(TAG,
                                    "dealJustFromMeshRouter get prodName success " + SecurityUtil.maskString(result));
                            meshPopMap.put(mNewMesh.getDevInfo(), Boolean.TRUE);
                            ProductInfoEntity productInfoEntity = HomeRepository.getInstance(context)
                                    .queryProductInfo(subString);
                            String devType = productInfoEntity == null ? "" : productInfoEntity.devType;
                            reportDiscoveryEvent(devType, subString,
                                    DeviceConnectingHAManager.getConnectTypeName(currentDevice), "0", true);
                            showRouterDialog(null, oriSoftAp, subString, result, true, devType);
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            LogUtil.info(TAG, "startMesh, onFail, errorInfo = " + errorInfo);
                        }
                    }));
            // Returning here leaves the other mesh devices for a later popup step.
            return;
        }
        isPoping = false;
    }

    /**
     * Entry for BLE discoveries. After a null check, the health check runs asynchronously, and
     * queuing is decided in onBleHealthChecked.
     */
    public final void showBleDialog(DeviceDiscoverInfo deviceDiscoverInfo) {
        if (deviceDiscoverInfo == null) {
            LogUtil.warn(TAG, "deviceLog_discovery showBleDialogDefault, device is null");
            return;
        }
        String discoverDeviceName = deviceDiscoverInfo.getName();
        deviceDiscoverInfo.getMac();
        String prdId = deviceDiscoverInfo.getProductId();
        LogUtil.info(TAG,
                "deviceLog_discovery showBleDialogDefault prdId " + prdId + " " + deviceDiscoverInfo.getSubModelId());
        LogUtil.debug(TAG, "deviceLog_discovery showBleDialogDefault deviceName " + discoverDeviceName);
        HealthDeviceUtil.checkHealthDevice(prdId, (isHealthDevice, isSupportMagicHome) ->
                onBleHealthChecked(prdId, deviceDiscoverInfo, isHealthDevice, isSupportMagicHome));
    }

    /**
     * Device popups are not shown over the license dialog. Scanning stops, and the license status
     * is observed with lifecycleOwner until onLicenseDialogStatus sees it turn false.
     */
    public final void showLicenseDialog(HomeNewViewModel model) {
        LogUtil.info(TAG, "LicenseDialog show ,not show AutoFound dialog");
        stopDiscovery(false);
        model.getLicenseDialogStatus().observe(lifecycleOwner, isShowing -> onLicenseDialogStatus(model, isShowing));
    }

    /**
     * Decides whether a BLE device joins the queue. The device is dropped when HealthDeviceUtil
     * does not support it, when it is a health device, when the page is not resumed, or when its
     * MAC is already queued. Otherwise it is added as pending, and a popup step starts only if
     * none is showing.
     */
    public final void onBleHealthChecked(String prdId, DeviceDiscoverInfo deviceDiscoverInfo, boolean isHealthDevice,
                                         boolean isSupportMagicHome) {
        LogUtil.infoFormat(TAG, true,
                "deviceLog_discovery showBleDialogDefault, isHealthDevice is {}, isSupportMagicHome is {}",
                String.valueOf(isHealthDevice), String.valueOf(isSupportMagicHome));
        if (!HealthDeviceUtil.checkSupportDevice(prdId, false)) {
            LogUtil.warnFormat(TAG, true,
                    "deviceLog_discovery showBleDialogDefault, current device is {},  isSupportMagicHome false", prdId);
            return;
        }
        if (isHealthDevice) {
            return;
        }
        if (!isPageResumed()) {
            LogUtil.info(TAG, "deviceLog_discovery showBleDialogDefault fail, page not resumed");
            return;
        }
        if (isAlreadyBleExit(deviceDiscoverInfo)) {
            return;
        }
        bleDiscoverMap.put(deviceDiscoverInfo, Boolean.FALSE);
        if (!isPopupShowing()) {
            tryShowNextPopup();
        }
    }

    /**
     * BLE privacy step. Quick access is flagged when the link info lists more than one product id,
     * and only a true result from the privacy dialog continues into onPrivacyConfirmed.
     */
    public final void checkBlePrivacy(DeviceDiscoverInfo mDevice) {
        if (mDevice == null) {
            LogUtil.warn(TAG, "deviceLog_discovery showLicenseDialog mDevice is null!");
            return;
        }
        DeviceInfo deviceInfo = mDevice.getDeviceInfoForLink();
        boolean isSupportQuickAccess = false;
        if (deviceInfo != null) {
            List<String> productIdList = deviceInfo.getProductIdList();
            if (productIdList != null && productIdList.size() > 1) {
                isSupportQuickAccess = true;
            }
        }
        showPrivacyDialog(mDevice.getProductId(), mDevice.getDeviceType(), isSupportQuickAccess,
                agreed -> onPrivacyConfirmed(mDevice, agreed));
    }

    /**
     * Runs DevicePrivacyApiManager.updateLicense for the product and reports the outcome to
     * callback. Completion passes true. Error code 4001 releases the popup state, reports a cancel
     * and passes false. Any other error code also passes true, so that connection goes ahead the
     * same way as a confirmation.
     */
    public final void showPrivacyDialog(String prdId, String devType, boolean isSupportQuickAccess,
                                        Consumer<Boolean> callback) {
        if (DeviceConnectingHAManager.getInstance().isReportEnabled(devType)) {
            DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "home_privacy_dlg", "0", null);
        }
        DevicePrivacyApiManager.getInstance().updateLicense(context, prdId, isSupportQuickAccess,
                "tempDeviceId", false, "", new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.info(TAG,
                                "deviceLog_discovery showMagicLinkDialog dealDetailIotDeviceSign signSuccess");
                        if (DeviceConnectingHAManager.getInstance().isReportEnabled(devType)) {
                            DeviceConnectingHAManager.getInstance()
                                    .reportDiscoveryStage(1, "home_privacy_dlg_confirm", "0", null);
                        }
                        callback.accept(Boolean.TRUE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.info(TAG, "deviceLog_discovery showMagicLinkDialog dealDetailIotDeviceSign signFailed msg:"
                                + msg + " code:" + code);
                        if (4001 == code) {
                            isFirstDev = true;
                            isPoping = false;
                            if (DeviceConnectingHAManager.getInstance().isReportEnabled(devType)) {
                                DeviceConnectingHAManager.getInstance()
                                        .reportDiscoveryStage(1, "home_privacy_dlg_cancel", "0", null);
                            }
                            callback.accept(Boolean.FALSE);
                            return;
                        }
                        if (DeviceConnectingHAManager.getInstance().isReportEnabled(devType)) {
                            DeviceConnectingHAManager.getInstance()
                                    .reportDiscoveryStage(1, "home_privacy_dlg_confirm", "0", null);
                        }
                        callback.accept(Boolean.TRUE);
                    }
                });
    }

    /**
     * On confirmation, devices of type "082" first have their MAC's source recorded as "0" with
     * BleRestManager; the connecting page then opens.
     */
    public final void onPrivacyConfirmed(DeviceDiscoverInfo mDeviceInfo, Boolean confirmed) {
        if (confirmed) {
            if (TextUtils.equals(mDeviceInfo.getDeviceType(), "082")) {
                BleRestManager.getInstance().putDeviceSource(mDeviceInfo.getMac(), "0");
            }
            startConnectingActivity(mDeviceInfo);
        }
    }

    /**
     * Shows a BLE popup. The popup is marked as showing right away, so BLE discoveries arriving
     * meanwhile are queued, and the dialog is then built on UiHandler with the default device
     * icon.
     */
    public final void showMagicLinkDialog(DeviceDiscoverInfo device) {
        String deviceName = device.getName();
        String mac = device.getMac();
        String prdId = device.getProductId();
        String subModelId = "" + device.getSubModelId();
        int localImageId = R.mipmap.default_device_icon_xl;
        setPopupShowing();
        UiHandler.getInstance().post(
                () -> showBleDialogDefaultUi(localImageId, prdId, subModelId, deviceName, device, mac));
    }

    /**
     * Target of the printer jump type. The findAddDev report uses currentDevice when it is set.
     * After scanning stops and the popup state is released, the page choice runs on the thread
     * pool in jumpPrinterPage.
     */
    public final void jumpPrinterConnect(DeviceInfo dev, String deviceName, String devType) {
        PrefManager.putString(context, PrefType.PREF_HA_ADD_DEV_TYPE, "AUTOFIND");
        if (dev != null) {
            PrefManager.putString(context, PrefType.PRET_HA_PRD_ID, dev.getProductId());
        }
        if (currentDevice != null) {
            reportFindAddDev("connect", currentDevice.getDeviceName(), currentDevice.getDeviceType().toString(),
                    currentDevice.getCloudDevId(), currentDevice.getProductId());
        }
        HAUtil.onEvent("010003001", null, "dialogConfirm");
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000113");
        hashMap.put("eventDesc", "connAutoFind");
        hashMap.put("operName", "connAutoFind");
        hashMap.put("devType", devType);
        HAUtil.reportMap(hashMap);
        stopDiscovery(true);
        isFirstDev = true;
        isPoping = false;
        ThreadPoolManager.getInstance().execute(() -> jumpPrinterPage(dev, deviceName, devType));
    }

    /**
     * Confirming a BLE popup frees the popup state before the plugin or connect flow starts.
     */
    public final void onBleDialogConfirm(DeviceDiscoverInfo deviceDiscoverInfo) {
        setPopupShowing2();
        LogUtil.info(TAG, "deviceLog_discovery showBleDialogDefault, click confirm");
        startBleDevicePlugin(deviceDiscoverInfo);
    }

    /**
     * Entry for non-earphone discoveries. Routers found over MAGICLINK_COAP also hide the
     * lab-router message card, and each discovery resets the analytics session. A device is added
     * to popMap only if it is not already there by MAC or devIdHash. Type "001" continues to
     * processDelayShowRouterDialog; other types post the popup runnable. Either way the update
     * gate is passed first, and only when no popup is up; otherwise the device waits in popMap.
     */
    public final void showDialog(DeviceDiscoverInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.error(TAG, "showDialog, deviceDiscoverInfo is null");
            return;
        }
        DeviceInfo mLinkDevice = deviceInfo.getDeviceInfoForLink();
        if (mLinkDevice == null) {
            LogUtil.error(TAG, "showDialog, deviceInfoForLink is null");
            return;
        }
        if (DeviceUtil.isRouterByDevType(deviceInfo.getDeviceType())
                && ConnectType.MAGICLINK_COAP.toString().equals(deviceInfo.getScanType())) {
            SimpleEventBus.notifyObservers(new MsgCardHideLabRouterEvent());
        }
        // 发现设备，上报埋点
        DeviceConnectingHAManager.getInstance().resetSession();
        LogUtil.infoFormat(TAG, true, "showDialog, prdId is {}, devType is {}",
                mLinkDevice.getProductId(), deviceInfo.getDeviceType());
        if ("001".equals(deviceInfo.getDeviceType())) {
            // For "001" the map key is getDeviceInfoForLink(), the same object as mLinkDevice, and
            // this branch returns early so the generic branch below never sees it.
            if (popMap.isEmpty() || !isAlreadyExit(deviceInfo.getDeviceInfoForLink())) {
                popMap.put(deviceInfo.getDeviceInfoForLink(), Boolean.FALSE);
                LinkedHashMap hashMap = new LinkedHashMap<>();
                hashMap.put("eventTag", "020000110");
                hashMap.put("eventDesc", "autoFind");
                hashMap.put("operName", "autoFind");
                hashMap.put("devType", deviceInfo.getDeviceType());
                HAUtil.reportMap(hashMap);
                if (isFirstDev && !isPoping) {
                    checkAppUpdate(this::processDelayShowRouterDialog);
                }
            }
            return;
        }
        if (popMap.isEmpty() || !isAlreadyExit(mLinkDevice)) {
            popMap.put(mLinkDevice, Boolean.FALSE);
            LogUtil.info(TAG, "MLink onDeviceFound, isFirstDev=" + isFirstDev + ",isPoping=" + isPoping);
            if (isFirstDev && !isPoping) {
                checkAppUpdate(this::postPopupRunnable);
            }
        }
    }

    /**
     * Picks the name shown in the dialog. Matter devices use their Matter name. Otherwise the
     * publish name is the default, and a non-empty product name replaces it. With more than one
     * product id, the common product name is used. With one or none, the display-text API is
     * waited on through a latch, and an empty answer falls back to the profile's baseInfo prdName.
     * productInfoEntity must be non-null; handlePopRunnableAfterUpdate checks this before calling.
     */
    public final String getDeviceName(DeviceInfo deviceInfo, ProductInfoEntity productInfoEntity) {
        if (MatterDeviceUtil.isMatterDeviceInfo(deviceInfo)) {
            return MatterDeviceUtil.getMatterDeviceName(deviceInfo);
        }
        List<String> prodIdList;
        String deviceName;
        if (deviceInfo != null) {
            prodIdList = deviceInfo.getProductIdList();
            deviceName = deviceInfo.getPublishName();
        } else {
            prodIdList = null;
            deviceName = "";
        }
        String[] prdNameWrapper = new String[1];
        if (prodIdList != null && prodIdList.size() > 1) {
            prdNameWrapper[0] = DeviceManager.getInstance().getCommonPrdNameByProdId(productInfoEntity.prodId);
        } else {
            // UiUtil.runAndWait gives fetchPrdName a latch that onPrdNameResult counts down after
            // filling prdNameWrapper[0].
            UiUtil.runAndWait(latch -> fetchPrdName(productInfoEntity, prdNameWrapper, latch));
            if (StringUtil.isEmpty(prdNameWrapper[0])) {
                prdNameWrapper[0] = (String) ProfileUtil.getPropertyValue4(productInfoEntity.modelInfo.getProfile(),
                        "baseInfo", "prdName");
            }
        }
        LogUtil.info(TAG, "prdName from getPrdNameByProdId:" + prdNameWrapper[0]);
        if (!StringUtil.isEmpty(prdNameWrapper[0])) {
            deviceName = prdNameWrapper[0];
        }
        LogUtil.debug(TAG, " deviceName:" + deviceName);
        return deviceName;
    }

    /**
     * Cancelling a BLE popup records the MAC and name with HomeDialogManager, then moves on to the
     * next queued popup.
     */
    public final void onBleDialogCancel(String mac, String deviceName) {
        LogUtil.info(TAG, "deviceLog_discovery showBleDialogDefault, click cancel");
        HomeDialogManager.getInstance().recordCancel(mac, deviceName);
        tryShowNextPopup();
    }

    /**
     * Routes a product type to its dialog. Apart from the router branch, each type first reports
     * findAddDev start, autoFindDevDialog and the discovery stage. "09C" opens the TV-style hd
     * dialog, "103" the lamp path, "10Q" and "14Q" the QR dialog, "13I" the print dialog, and any
     * other value, including "", the default dialog.
     */
    public final void showDialogByType(String devType, String deviceName, String prdId,
                                       Map.Entry<DeviceInfo, Boolean> entry, DeviceInfo deviceInfo) {
        String cloudDevId = deviceInfo.getCloudDevId();
        switch (devType) {
            case "001": {
                LogUtil.info(TAG, "DEVICE_TYPE_ROUTER");
                reportFindAddDev("start", deviceName, devType, cloudDevId, prdId);
                reportAutoFindDialog(deviceName, devType, cloudDevId, prdId, "");
                // A router whose devIdHash equals the last four characters of a mesh key is
                // already covered by a mesh popup, so no separate router dialog is shown for it.
                String meshKey = findMeshDeviceKey(deviceInfo);
                String meshPopKey = findMeshPopKey(deviceInfo);
                boolean isMesh = !StringUtil.isEmpty(meshKey) || !StringUtil.isEmpty(meshPopKey);
                LogUtil.info(TAG, "mesh, original is softAp, and mesh result is ==isMesh==" + meshKey
                        + "==isMeshPoP==" + meshPopKey);
                // 已作为Mesh设备记录的路由器不再单独弹窗
                if (isMesh) {
                    break;
                }
                reportDiscoveryEvent(devType, prdId, DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "0", false);
                entry.setValue(Boolean.TRUE);
                showRouterDialogByInfo(deviceInfo, deviceName, false, devType);
                break;
            }
            case "09C":
                LogUtil.info(TAG, "DEVICE_TYPE_HD");
                reportFindAddDev("start", deviceName, devType, cloudDevId, prdId);
                reportAutoFindDialog(deviceName, devType, cloudDevId, prdId, "");
                reportDiscoveryEvent(devType, prdId, DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "0", false);
                // Clearing pendingMeshId here lets resetMeshPopStatus re-arm whichever mesh key
                // was last shown.
                pendingMeshId = "";
                showHdDialog(deviceInfo, deviceName, devType);
                break;
            case "103":
                LogUtil.info(TAG, "DEVICE_TYPE_LAMP");
                reportFindAddDev("start", deviceName, devType, cloudDevId, prdId);
                reportAutoFindDialog(deviceName, devType, cloudDevId, prdId, "");
                reportDiscoveryEvent(devType, prdId, DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "0", false);
                pendingMeshId = "";
                // The lamp dialog is deferred through UiUtil.postDelayed with zero delay instead
                // of being called directly.
                UiUtil.postDelayed(() -> showLampDialog(deviceInfo, prdId, devType), 0L, false);
                break;
            case "10Q":
            case "14Q":
                reportFindAddDev("start", deviceName, devType, cloudDevId, prdId);
                reportAutoFindDialog(deviceName, devType, cloudDevId, prdId, "");
                reportDiscoveryEvent(devType, prdId, DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "0", false);
                LogUtil.info(TAG, "DEVICE_TYPE_QR");
                showMagicLinkDialogQr(deviceInfo, deviceName, devType);
                break;
            case "13I":
                reportFindAddDev("start", deviceName, devType, cloudDevId, prdId);
                reportAutoFindDialog(deviceName, devType, cloudDevId, prdId, "");
                reportDiscoveryEvent(devType, prdId, DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "0", false);
                LogUtil.info(TAG, "DEVICE_TYPE_PRINT");
                showMagicLinkDialogPrint(deviceInfo, deviceName, devType);
                break;
            default:
                LogUtil.info(TAG, "DEFAULT DEVICE");
                reportFindAddDev("start", deviceName, devType, cloudDevId, prdId);
                reportAutoFindDialog(deviceName, devType, cloudDevId, prdId, "");
                reportDiscoveryEvent(devType, prdId, DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "0", false);
                showMagicLinkDialogDefault(deviceInfo, deviceName, devType);
                break;
        }
    }

    /**
     * Second half of a popup step. Under the popMap lock, each pending entry is marked shown, and
     * a dialog request is posted to the main thread when its product info exists and the activity
     * is alive. Entries with no product info stay marked shown but get no dialog. A finishing
     * activity ends the step before the mesh pass. After the loop, the mesh queue is logged and
     * dealJustFromMeshRouter runs.
     */
    public final void handlePopRunnableAfterUpdate() {
        LogUtil.info(TAG, "enter handlePoprunnableAfterUpdateProductInfos");
        synchronized (popMap) {
            for (Map.Entry<DeviceInfo, Boolean> entry : popMap.entrySet()) {
                LogUtil.info(TAG, "mPopupDialogRunnable, entry.getValue()\uff1a" + entry.getValue());
                if (entry.getValue()) {
                    continue;
                }
                // The entry is marked shown before the checks below, so a null key or missing
                // product info drops it from later steps rather than retrying it.
                entry.setValue(Boolean.TRUE);
                DeviceInfo key = entry.getKey();
                if (key == null) {
                    LogUtil.warn(TAG, "handlePoprunnableAfterUpdateProductInfos, deviceInfo is null");
                    continue;
                }
                ProductInfoEntity productInfoEntity = viewModel.getProductInfo(key.getProductId());
                if (productInfoEntity == null) {
                    LogUtil.info(TAG, "handlePoprunnableAfterUpdateProductInfos, entity is null");
                    continue;
                }
                String devType = productInfoEntity.devType;
                String prdId = key.getProductId();
                LogUtil.debug(TAG, "mPopupDialogRunnable, devType:" + devType + ", prdId:" + prdId);
                if (!fragment.isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    LogUtil.warn(TAG, "activity is finish");
                    return;
                }
                LogUtil.info(TAG, "mPopupDialogRunnable, devType:" + devType);
                boolean isCustomBind = ConfigInfoApiManager.getInstance().getConfigContentApi()
                        .isCustomizedUniversalBindingDevice(key.getProductId());
                LogUtil.info(TAG, "customizedUniversalBindingDevice = " + isCustomBind);
                String deviceName = getDeviceName(key, productInfoEntity);
                if (isCustomBind) {
                    // continue only skips the standard route; customized binding devices still get
                    // their dialog through showCustomizedBindingDialog.
                    mainHandler.post(() -> showCustomizedBindingDialog(deviceName, prdId, entry, key));
                    continue;
                }
                mainHandler.post(() -> showDeviceDialog(devType, deviceName, prdId, entry, key));
            }
        }
        int index = 0;
        for (Map.Entry<String, NewMeshDevice> entry : meshDeviceMap.entrySet()) {
            LogUtil.debug(TAG, "mMeshDeviceLists[" + index + "] softAp is " + entry.getKey()
                    + ", notify source is " + entry.getValue().getIsNotify());
            index++;
        }
        dealJustFromMeshRouter();
    }

    /**
     * Builds the simple BLE dialog on the UI thread. Confirm goes to onBleDialogConfirm; cancel
     * records the MAC and moves the queue on.
     */
    public final void showBleDialogDefaultUi(int localImageId, String prdId, String subModelId, String deviceName,
                                             DeviceDiscoverInfo device, String mac) {
        LogUtil.info(TAG, "deviceLog_discovery showBleDialogDefault true");
        BusinessDialogUtil.showMagicLinkDialogSimple(activity, localImageId, prdId, subModelId,
                activity.getString(R.string.dialog_link_product, deviceName), () -> onBleDialogConfirm(device),
                () -> onBleDialogCancel(mac, deviceName));
    }

    /**
     * Default device dialog. If the page is not resumed, the popup state is released and the
     * device goes back to pending in popMap, ready for the next popup step. Otherwise the health
     * check decides in onDefaultHealthChecked.
     */
    public final void showMagicLinkDialogDefault(DeviceInfo deviceInfo, String deviceName, String devType) {
        LogUtil.info(TAG, "showMagicLinkDialogDefault, mDev:, devType:" + devType);
        LogUtil.debug(TAG, "showMagicLinkDialogDefault, deviceName:" + deviceName + ", mDev:" + deviceInfo
                + ", devType:" + devType);
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "showDefaultDialog, deviceInfo is null");
            return;
        }
        boolean isPageResumed = isPageResumed();
        LogUtil.info(TAG, "showMagicLinkDialogDefault resumed " + isPageResumed);
        if (!isPageResumed) {
            LogUtil.info(TAG, "showMagicLinkDialogDefault The home page not resume, return");
            isPoping = false;
            isFirstDev = true;
            popMap.put(deviceInfo, Boolean.FALSE);
            return;
        }
        String prdId = deviceInfo.getProductId();
        HealthDeviceUtil.checkHealthDevice(prdId, (isHealthDevice, isSupportMagicHome) ->
                onDefaultHealthChecked(prdId, deviceInfo, deviceName, devType, isHealthDevice, isSupportMagicHome));
    }

    /**
     * Builds the scan configuration once with the discovery types used by startDiscover; the MBB
     * type is added only on devices that are not oversea. A second call keeps the existing params
     * unchanged.
     */
    public final void initDeviceDiscoverParams() {
        if (discoverParams == null) {
            discoverParams = new DeviceDiscoverParams(0);
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP_MESH");
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_BLE");
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP");
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_PROTOCOL_SHELF");
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_SOFTAP");
            if (!SysUtil.isOverseaDevice()) {
                discoverParams.discoverTypeList.add("DISCOVERY_TYPE_MBB_DISCOVERY");
            }
        } else {
            LogUtil.info(TAG, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }
    }

    /**
     * Update-gate continuation for link devices that are not "001"; it posts one popup step.
     */
    public final void postPopupRunnable() {
        mainHandler.post(popupRunnable);
    }

    /**
     * Hd dialog entry. When the page is not resumed, the device is put back as pending and the
     * popup state released. Otherwise the health check continues in onHdHealthChecked with the
     * device's product and sub product ids.
     */
    public final void showHdDialog(DeviceInfo devInfo, String deviceName, String devType) {
        if (devInfo == null) {
            LogUtil.warnFormat(TAG, true, "showHDDialog, device is null!");
            return;
        }
        boolean isPageResumed = isPageResumed();
        LogUtil.info(TAG, "showMagicLinkDialogHd resumed " + isPageResumed);
        if (!isPageResumed) {
            LogUtil.info(TAG, "showMagicLinkDialogHd The home page not resume, return");
            isPoping = false;
            isFirstDev = true;
            popMap.put(devInfo, Boolean.FALSE);
            return;
        }
        String prdId = devInfo.getProductId();
        String subModelId = devInfo.getSubProductId();
        HealthDeviceUtil.checkHealthDevice(prdId, (isHealthDevice, isSupportMagicHome) ->
                onHdHealthChecked(prdId, devInfo, prdId, subModelId, deviceName, devType, isHealthDevice,
                        isSupportMagicHome));
    }

    /**
     * Observes AmsManager's change status with the activity as owner. LiveData.observe must be
     * called on the main thread; the error and not-logged-in paths reach this method through
     * UiUtil.runOnUiThread.
     */
    public final void initUserLicenseChangeListener() {
        AmsManager.getInstance().getChangeStatus().observe(activity, this::onUserLicenseObserved);
    }

    /**
     * Lamp name: a Matter device uses its Matter name, and any other device the name DeviceManager
     * returns for its product id.
     */
    public final void showLampDialog(DeviceInfo deviceInfo, String prdId, String devType) {
        showLampDialogWithName(deviceInfo, MatterDeviceUtil.isMatterDeviceInfo(deviceInfo)
                ? MatterDeviceUtil.getMatterDeviceName(deviceInfo)
                : DeviceManager.getInstance().getDevNameByProdId(prdId), devType);
    }

    /**
     * Lamp dialogs reuse the default dialog flow with the name picked in showLampDialog.
     */
    public final void showLampDialogWithName(DeviceInfo mDev, String deviceName, String devType) {
        LogUtil.debug(TAG, "showMagicLinkDialogLamp, deviceName:" + deviceName + ", mDev:" + mDev + ", devType:" + devType);
        LogUtil.debug(TAG, "showMagicLinkDialogLamp, deviceName:" + deviceName + ", mDev:, devType:" + devType);
        showMagicLinkDialogDefault(mDev, deviceName, devType);
    }

    /**
     * Refresh requests from the view model restart discovery through onRefresh.
     */
    public final void observeRefresh() {
        viewModel.getRefreshing().observe(lifecycleOwner, this::onRefresh);
    }

    /**
     * Print dialog entry. When the page is not resumed, the device goes back to pending. Otherwise
     * currentDevice and currentDeviceName are set before the health check, because the printer
     * confirm handler connects currentDevice.
     */
    public final void showMagicLinkDialogPrint(DeviceInfo mDev, String deviceName, String devType) {
        if (mDev == null) {
            LogUtil.warnFormat(TAG, true, "showPrintDialog, device is null!");
            return;
        }
        boolean isPageResumed = isPageResumed();
        LogUtil.info(TAG, "showMagicLinkDialogPrint resumed " + isPageResumed);
        if (!isPageResumed) {
            LogUtil.info(TAG, "showMagicLinkDialogPrint The home page not resume, return");
            isPoping = false;
            isFirstDev = true;
            popMap.put(mDev, Boolean.FALSE);
            return;
        }
        currentDevice = mDev;
        currentDeviceName = deviceName;
        LogUtil.info(TAG, "showMagicLinkDialogPrint, mDev:");
        LogUtil.debug(TAG, "showMagicLinkDialogPrint, deviceName:" + deviceName + ", mDev:" + mDev);
        String prodId = mDev.getProductId();
        String subModelId = mDev.getSubProductId();
        HealthDeviceUtil.checkHealthDevice(prodId, (isHealthDevice, isSupportMagicHome) ->
                onPrintHealthChecked(prodId, mDev, subModelId, deviceName, devType, isHealthDevice,
                        isSupportMagicHome));
    }

    /**
     * True only when nothing in any queue is still pending. A false flag in popMap or
     * bleDiscoverMap, or a mesh device with no meshPopMap entry, returns false. A missing popMap
     * counts as done.
     */
    public final boolean isAllPopupsDone() {
        if (popMap == null) {
            LogUtil.debug(TAG, "mPopMap is null, please check");
            return true;
        }
        for (Boolean isPop : popMap.values()) {
            if (!isPop) {
                return false;
            }
        }
        for (Boolean isPop : bleDiscoverMap.values()) {
            if (!isPop) {
                return false;
            }
        }
        if (!isMeshAllPopped()) {
            return false;
        }
        return true;
    }

    /**
     * Chooses the connect route once the fusion-desktop check returns. A supported product goes to
     * the token check route. Otherwise the plugin flow runs with protoType "matter" for Matter
     * devices, "APVideo" for AP video devices, and "link" for anything else.
     */
    public final void onFusionDesktopResult(Boolean isQuickAccessHcsDevice, DeviceInfo deviceInfo, String devType,
                                            String prdId) {
        if (isQuickAccessHcsDevice) {
            jumpScreenConnect(deviceInfo);
        } else {
            checkPluginAndConnect(deviceInfo, devType, MatterDeviceUtil.isMatterDeviceInfo(deviceInfo) ? "matter"
                    : DeviceUtil.isAPVideoDevice(deviceInfo) ? "APVideo" : "link", "", "", prdId, false);
        }
    }

    /**
     * QR dialog entry. When the page is not resumed, the device goes back to pending. Otherwise
     * currentDevice and currentDeviceName are set, since onQrConfirm and onQrCancel report through
     * currentDevice and onQrConfirm connects it.
     */
    public final void showMagicLinkDialogQr(DeviceInfo mDev, String deviceName, String devType) {
        if (mDev == null) {
            LogUtil.warnFormat(TAG, true, "showWatchDialog, device is null!");
            return;
        }
        boolean isPageResumed = isPageResumed();
        LogUtil.info(TAG, "showMagicLinkDialogQr resumed " + isPageResumed);
        if (!isPageResumed) {
            LogUtil.info(TAG, "showMagicLinkDialogQr The home page not resume, return");
            isPoping = false;
            isFirstDev = true;
            popMap.put(mDev, Boolean.FALSE);
            return;
        }
        currentDevice = mDev;
        currentDeviceName = deviceName;
        String prdId = mDev.getProductId();
        String subModelId = mDev.getSubProductId();
        LogUtil.info(TAG, "showMagicLinkDialogQr prdId:" + prdId + ", devType:" + devType);
        LogUtil.debug(TAG, "showMagicLinkDialogQr, deviceName:" + deviceName + ", mDev:" + mDev);
        HealthDeviceUtil.checkHealthDevice(prdId, (isHealthDevice, isSupportMagicHome) ->
                onQrHealthChecked(prdId, mDev, subModelId, deviceName, devType, isHealthDevice, isSupportMagicHome));
    }

    // 是否已经扫描到该设备
    public final boolean isAlreadyBleExit(DeviceDiscoverInfo deviceDiscoverInfo) {
        // A null device counts as already present, so it is not queued. Otherwise the match is by
        // MAC only: a second discovery with the same MAC but a different object is dropped.
        if (deviceDiscoverInfo == null) {
            LogUtil.info(TAG, "deviceLog_discovery showBleDialogDefault isAlreadyBleExit, null device");
            return true;
        }
        String mac = deviceDiscoverInfo.getMac();
        for (DeviceDiscoverInfo tempBleDiscoverInfo : bleDiscoverMap.keySet()) {
            if (TextUtils.equals(mac, tempBleDiscoverInfo.getMac())) {
                LogUtil.info(TAG, "deviceLog_discovery showBleDialogDefault isAlreadyBleExit true");
                return true;
            }
        }
        LogUtil.info(TAG, "deviceLog_discovery showBleDialogDefault isAlreadyBleExit false");
        return false;
    }

    /**
     * The fusion-desktop answer may arrive off the UI thread, so the routing is moved onto it with
     * runOnUiThreadSafely.
     */
    public final void onQuickAccessChecked(DeviceInfo deviceInfo, String devType, String prdId,
                                           Boolean isQuickAccessHcsDevice) {
        UiUtil.runOnUiThreadSafely(activity,
                () -> onFusionDesktopResult(isQuickAccessHcsDevice, deviceInfo, devType, prdId));
    }

    /**
     * Router dialog for a discovered DeviceInfo: its devIdHash is used as the softAp argument. A
     * null device shows nothing.
     */
    public final void showRouterDialogByInfo(DeviceInfo deviceInfo, String deviceName, boolean isMesh,
                                             String devType) {
        if (deviceInfo != null) {
            showRouterDialog(deviceInfo, deviceInfo.getDevIdHash(), deviceInfo.getProductId(), deviceName, isMesh,
                    devType);
        }
    }

    /**
     * Duplicate test for popMap. Two devices match when both have the same non-empty MAC, or when
     * the queued one has a devIdHash equal to the new one's. A null device or map counts as
     * already present, so nothing gets inserted.
     */
    public final boolean isAlreadyExit(DeviceInfo deviceInfo) {
        if (popMap != null && deviceInfo != null) {
            for (DeviceInfo tempDeviceInfo : popMap.keySet()) {
                String mac = DeviceUtil.getMac(deviceInfo);
                if (!StringUtil.isEmpty(mac) && mac.equals(DeviceUtil.getMac(tempDeviceInfo))) {
                    LogUtil.info(TAG, "isAlreadyExit true 2");
                    return true;
                }
                if (tempDeviceInfo != null && tempDeviceInfo.getDevIdHash() != null
                        && tempDeviceInfo.getDevIdHash().equals(deviceInfo.getDevIdHash())) {
                    LogUtil.info(TAG, "isAlreadyExit true 3");
                    return true;
                }
            }
            LogUtil.info(TAG, "isAlreadyExit false");
            return false;
        }
        LogUtil.info(TAG, "isAlreadyExit true 1");
        return true;
    }

    /**
     * Confirm of the default dialog. It sets the analytics session and reports the confirm and
     * health_type ("0" for sports-health connect, "1" otherwise). A health device that allows
     * sports-health connect opens the manual connect page. Other health devices go straight to the
     * privacy dialog with the link type. Non-health devices first ask whether the product supports
     * fusion desktop.
     */
    public final void onConfirmDefaultDialog(boolean isHealthDevice, AtomicBoolean isSportsHealthConnect,
                                             DeviceInfo deviceInfo, String devType, String prdId) {
        LogUtil.info(TAG, "showMagicLinkDialogDefault-onConfirm->isHealthDevice:" + isHealthDevice
                + ",isSportsHealthConnect:" + isSportsHealthConnect.get());
        connectingHAManager.setPartnerId(deviceInfo.getPartnerId());
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "0",
                false);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_confirm", "0", null);
        LinkedHashMap hashMap = DeviceConnectingHAManager.buildErrMsgMap(null);
        hashMap.put("type", isSportsHealthConnect.get() ? "0" : "1");
        DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1, "health_type", "0", hashMap);
        if (isHealthDevice) {
            if (isSportsHealthConnect.get()) {
                HealthDeviceUtil.jumpToManualConnectPage(activity, prdId,
                        isSportsHealthConnectComplete -> onHealthConnectComplete(hashMap, isSportsHealthConnectComplete));
            } else {
                checkPrivacyAndConnect(deviceInfo, devType, "link", "", "", prdId, false);
            }
        } else {
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                    .isProductSupportFusionDesktop(deviceInfo.getProductId(),
                            isQuickAccessHcsDevice -> onQuickAccessChecked(deviceInfo, devType, prdId,
                                    isQuickAccessHcsDevice));
        }
    }

    /**
     * Called after a popup ends. If nothing is left in any queue, the popup state is released;
     * otherwise the next popup step is posted.
     */
    public final void tryShowNextPopup() {
        if (isAllPopupsDone()) {
            setPopupShowing2();
        } else {
            mainHandler.post(popupRunnable);
        }
    }

    /**
     * A popup counts as showing only when isFirstDev is false and isPoping is true; the other
     * combinations count as idle.
     */
    public final boolean isPopupShowing() {
        return !isFirstDev && isPoping;
    }

    /**
     * Cancel of the default dialog. It reports the cancel, records the device's devIdHash (or
     * first connect address) as cancelled, then moves the queue on.
     */
    public final void onCancelDefaultDialog(DeviceInfo deviceInfo, String devType, String prdId, String deviceId) {
        connectingHAManager.setPartnerId(deviceInfo.getPartnerId());
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(deviceInfo), "0",
                false);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_cancel", "0", null);
        HomeDialogManager.getInstance().recordCancel(deviceId, deviceInfo.getDeviceName());
        tryShowNextPopup();
    }

    /**
     * Router dialog entry, used for plain and mesh routers. When the page is not resumed, isPoping
     * is cleared, and a non-null device goes back to pending; mesh calls pass null, so nothing is
     * re-queued for them. The health check uses the device's product id, or prdId when the device
     * is null.
     */
    public final void showRouterDialog(DeviceInfo deviceInfo, String softAp, String prdId, String deviceName,
                                       boolean isMesh, String devType) {
        LogUtil.info(TAG, "showRouterDialog, isMesh is " + isMesh + "softAP is " + SecurityUtil.maskString(softAp)
                + "prdId is " + prdId + "devType is " + devType);
        boolean isPageResumed = isPageResumed();
        LogUtil.info(TAG, "showRouterDialog resumed " + isPageResumed);
        if (!isPageResumed) {
            LogUtil.info(TAG, "showRouterDialog The home page not resume, return");
            isPoping = false;
            if (deviceInfo != null) {
                popMap.put(deviceInfo, Boolean.FALSE);
            }
            return;
        }
        String prdIdPara = deviceInfo == null ? prdId : deviceInfo.getProductId();
        HealthDeviceUtil.checkHealthDevice(prdIdPara, (isHealthDevice, isSupportMagicHome) ->
                onRouterHealthChecked(prdId, deviceInfo, isMesh, softAp, deviceName, devType, isHealthDevice,
                        isSupportMagicHome));
    }

    /**
     * The rating guide may appear only on the home page, with no update dialog, no device popup,
     * no showing license change dialog and no operation dialog from the view model.
     */
    public boolean isHomePageAndNoOtherDialog() {
        if (!ScoreGuideUtil.isInHomePage()) {
            LogUtil.info(TAG, "isHomePageAndNoOtherDialog not in home.");
            return false;
        }
        if (!updateDialogShowing && !isPoping) {
            if (userLicenseChangeDialog != null && userLicenseChangeDialog.isShowing()) {
                LogUtil.info(TAG, "isHomePageAndNoOtherDialog userLicenseChangeDialog is show.");
                return false;
            }
            if (viewModel.isOperationDialogShowing()) {
                LogUtil.info(TAG, "isHomePageAndNoOtherDialog operation dialog is show.");
                return false;
            }
            return true;
        }
        LogUtil.info(TAG, "isHomePageAndNoOtherDialog dialog is show.");
        return false;
    }

    /**
     * Builds the default device dialog with the generic icon and the device's sub product id.
     * Confirm and cancel carry the health flags and the cancel id worked out in
     * onDefaultHealthChecked.
     */
    public final void showDefaultDialogUi(int localImageId, String prdId, DeviceInfo deviceInfo, String deviceName,
                                          boolean isHealthDevice, AtomicBoolean isSportsHealthConnect, String devType,
                                          String deviceId) {
        BusinessDialogUtil.showMagicLinkDialogSimple(activity, localImageId, prdId, deviceInfo.getSubProductId(),
                activity.getString(R.string.dialog_link_product, deviceName),
                () -> onConfirmDefaultDialog(isHealthDevice, isSportsHealthConnect, deviceInfo, devType, prdId),
                () -> onCancelDefaultDialog(deviceInfo, devType, prdId, deviceId));
    }

    /**
     * Shows the rating guide once the network and screen allow it. If another dialog is up or the
     * page is not home, the guide is marked pending and retried after a later resume. The showing
     * flag blocks duplicates, each listener resets it, and the exposure is reported after show().
     */
    public final void initScoreGuide() {
        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.info(TAG, "showScoreGuideDialog no net work.");
            return;
        }
        if (!isHomePageAndNoOtherDialog()) {
            LogUtil.warn(TAG, "showScoreGuideDialog set has last score guide no show.");
            ScoreGuideUtil.setPopupPending(true);
            return;
        }
        LogUtil.info(TAG, "showScoreGuideDialog.");
        if (scoreGuideShowing) {
            LogUtil.warn(TAG, "showScoreGuideDialog is showing.");
            return;
        }
        scoreGuideShowing = true;
        scoreGuideDialog = BusinessDialogUtil.showScoreGuideDialog(activity, new DialogUtil.ScoreGuideListener() {
            @Override
            public void onComplain() {
                ScoreGuideUtil.goRoast(activity);
                scoreGuideShowing = false;
            }

            @Override
            public void onFavorableComment() {
                if (SysUtil.isNetworkAvailable()) {
                    ScoreGuideUtil.goFavorableComment(activity);
                } else {
                    ToastUtil.showToast(activity, R.string.msg_no_network_connection);
                    LogUtil.info(TAG, "showScoreGuideDialog favorable comment no net work.");
                }
                scoreGuideShowing = false;
            }

            @Override
            public void cancel() {
                ScoreGuideUtil.onGuideCancelled();
                scoreGuideShowing = false;
            }
        });
        scoreGuideDialog.show();
        HAUtil.reportEventWithDesc("030000111", "score_guide_expose");
    }

    // 这里会对是否可以走Mesh弹窗进行判断
    public final String findMeshDeviceKey(DeviceInfo mDev) {
        // Matches a router to a mesh device by comparing the last four characters of each key of
        // at least 8 characters with the router's devIdHash. Example: a key ending in "A1B2"
        // matches devIdHash "A1B2". Shorter or null keys are skipped, and the first match is
        // returned.
        if (meshDeviceMap != null && mDev != null) {
            for (String key : meshDeviceMap.keySet()) {
                if (key != null && key.length() >= 8) {
                    if (key.substring(key.length() - 4).equals(mDev.getDevIdHash())) {
                        LogUtil.info(TAG, "isMeshAlreadyExit true");
                        return key;
                    }
                    continue;
                }
                LogUtil.info(TAG, "isMeshAlreadyExit key is null");
            }
            LogUtil.info(TAG, "isMeshAlreadyExit false");
            return null;
        }
        LogUtil.info(TAG, "isMeshAlreadyExit mMeshDeviceLists is null");
        return null;
    }

    /**
     * Default dialog after the health check. Unsupported products show nothing. Sports-health
     * connect is allowed for health devices that permit MagicHome connect. The cancel id is
     * devIdHash, falling back to the first connect address; it stays empty when neither exists.
     * The popup is marked as showing before the dialog is posted.
     */
    public final void onDefaultHealthChecked(String prdId, DeviceInfo deviceInfo, String deviceName, String devType,
                                             boolean isHealthDevice, boolean isSupportMagicHome) {
        LogUtil.infoFormat(TAG, true, "isHealthDevice is {}, isSupportMagicHome is {}",
                String.valueOf(isHealthDevice), String.valueOf(isSupportMagicHome));
        if (!HealthDeviceUtil.checkSupportDevice(prdId, false)) {
            LogUtil.warnFormat(TAG, true,
                    "showMagicLinkDialogDefault, current device is {}, device name is {}, isSupportMagicHome is false",
                    SecurityUtil.maskProductId(deviceInfo.getProductId()), deviceInfo.getDeviceName());
            return;
        }
        AtomicBoolean isSportsHealthConnect = new AtomicBoolean(false);
        if (isHealthDevice && HealthDeviceUtil.isMagicHomeConnectAllowed(prdId)) {
            isSportsHealthConnect.set(true);
        }
        String devIdHash = deviceInfo.getDevIdHash();
        if (TextUtils.isEmpty(devIdHash)) {
            ConnectAddr connectAddr = ArrayUtils.getItemAt(deviceInfo.getConnectAddrs(), 0);
            if (connectAddr != null) {
                devIdHash = connectAddr.getAddress();
            } else {
                LogUtil.info(TAG, "show default dialog, get mac fail, null connect");
            }
        }
        int localImageId = R.mipmap.default_device_icon_xl;
        isFirstDev = false;
        isPoping = true;
        String deviceId = devIdHash;
        UiHandler.getInstance().post(() -> showDefaultDialogUi(localImageId, prdId, deviceInfo, deviceName,
                isHealthDevice, isSportsHealthConnect, devType, deviceId));
    }

    /**
     * Waits 2 seconds after resume before checking the rating guide.
     */
    public final void delayScoreGuideCheck() {
        mainHandler.postDelayed(this::showScoreGuideDialogDelay, 2000L);
    }

    /**
     * Same last-four-character match as findMeshDeviceKey, applied to meshPopMap keys, so a mesh
     * device that has already popped also hides its router dialog.
     */
    public final String findMeshPopKey(DeviceInfo mDev) {
        if (meshPopMap != null && mDev != null) {
            for (String key : meshPopMap.keySet()) {
                if (key != null && key.length() >= 8) {
                    if (key.substring(key.length() - 4).equals(mDev.getDevIdHash())) {
                        LogUtil.info(TAG, "isMeshAlreadyExit mMeshPopMap true");
                        return key;
                    }
                    continue;
                }
                LogUtil.info(TAG, "isMeshAlreadyExit mMeshPopMap key is null");
            }
            LogUtil.info(TAG, "isMeshAlreadyExit  mMeshPopMap false");
            return null;
        }
        LogUtil.info(TAG, "isMeshAlreadyExit mMeshPopMap is null");
        return null;
    }

    /**
     * TV-style dialog for hd devices, using the TV icon. Confirm goes to onHdConfirm and cancel to
     * onHdCancel.
     */
    public final void showTvDialog(String prdId, String subModelId, String deviceName, String devType,
                                   DeviceInfo device, boolean isHealthDevice) {
        BusinessDialogUtil.showMagicLinkDialogSimple(activity, R.mipmap.tv_icon_xl, prdId, subModelId,
                activity.getString(R.string.dialog_link_product, deviceName),
                () -> onHdConfirm(devType, prdId, device, isHealthDevice, deviceName),
                () -> onHdCancel(devType, prdId, device));
    }

    /**
     * Hd confirm. A health device goes straight to the privacy dialog; any other device runs the
     * plugin check first. Both continue to jumpHdConnect with type "hd".
     */
    private void onHdConfirm(String devType, String prdId, DeviceInfo device, boolean isHealthDevice,
                             String deviceName) {
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(device), "0", false);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_confirm", "0", null);
        if (isHealthDevice) {
            checkPrivacyAndConnect(device, devType, "hd", deviceName, "", prdId, false);
        } else {
            checkPluginAndConnect(device, devType, "hd", deviceName, "", prdId, false);
        }
    }

    /**
     * Hd cancel: reports it, records the devIdHash as cancelled, then moves the queue on.
     */
    private void onHdCancel(String devType, String prdId, DeviceInfo device) {
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(device), "0", false);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_cancel", "0", null);
        HomeDialogManager.getInstance().recordCancel(device.getDevIdHash(), device.getDeviceName());
        tryShowNextPopup();
    }

    /**
     * Shows the license or agreement change dialog when needed. It returns early if one is already
     * showing, if there is no activity, or in basic mode. checkNeedSign runs on io, and the dialog
     * choice is made on the main thread in onNext.
     */
    public final void showUserLicenseChangeDialog() {
        LogUtil.info(TAG, "showUserLicenseChangeDialog start.");
        if (userLicenseChangeDialog != null && userLicenseChangeDialog.isShowing()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (UseModeJudgeUtil.isBasicModeSet()) {
            return;
        }
        LogUtil.info(TAG, "showUserLicenseChangeDialog go on.");
        Observable.<Boolean>create(emitter -> emitSignStatus(emitter)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    // Agree button of the first-sign license dialog. It dismisses the dialog and
                    // releases device popups only when the network is up; without network a toast
                    // is shown and the dialog stays open. The click is reported either way.
                    private void onLicenseAgree(DialogInterface dialogInterface) {
                        if (SysUtil.isNetworkAvailable()) {
                            dialogInterface.dismiss();
                            AmsManager.getInstance().setAgreementHandled(true);
                            if (viewModel != null) {
                                LogUtil.info(TAG, "<license> mLicenseDialogStatus.setValue false");
                                viewModel.getLicenseDialogStatus().setValue(Boolean.FALSE);
                            }
                        } else {
                            ToastUtil.showToast(activity, R.string.msg_no_network_connection);
                        }
                        HAUtil.reportPageClick(context, context.getClass().getSimpleName());
                    }

                    // Builds at most one agreement dialog and does nothing without an account. The
                    // integer passed to showAgreementChangeDialog selects a variant. The oversea
                    // personal-ad case uses 3. Otherwise a license plus privacy change uses 2, a
                    // license change alone 1, and a privacy change alone 5, each forced when
                    // either flag requires it. Without a sign, the first-sign license dialog is
                    // built. A showing dialog sets the license status to true, which makes
                    // showNextPopup wait.
                    @Override
                    public void onNext(@NonNull Boolean isSigned) {
                        HonorAccountInfo accountInfo = LoginManager.getInstance().getAccountInfo();
                        if (accountInfo == null) {
                            return;
                        }
                        if (accountInfo.getUserType() != 1) {
                            if (isSigned) {
                                if (SysUtil.isOverseaDevice()) {
                                    personalAdVersion = AmsManager.getInstance().isPersonalAdVersion();
                                    if (personalAdVersion) {
                                        LogUtil.info(TAG, "personalAdVersion inside.");
                                        MutableLiveData<Boolean> liveData =
                                                AmsManager.getInstance().getLicenseDialogShowLiveData();
                                        liveData.setValue(Boolean.TRUE);
                                        if (!adDialogShowing) {
                                            AmsManager.getInstance().onLicenseDialogShown();
                                        }
                                        adDialogShowing = true;
                                        userLicenseChangeDialog = BusinessDialogUtil.showAgreementChangeDialog(
                                                activity, 3, AmsManager.getInstance().getChangeNotice(1022),
                                                AmsManager.getInstance().getChangeNotice(1023),
                                                (dialog, which) -> SysUtil.exitApp(), licenseClickListener, true);
                                        if (viewModel != null && userLicenseChangeDialog.isShowing()) {
                                            LogUtil.info(TAG, "personalAdVersion userLicenseChangeDialog.setValue true");
                                            viewModel.getLicenseDialogStatus().setValue(Boolean.TRUE);
                                        }
                                        return;
                                    }
                                    LogUtil.info(TAG, "not personalAdVersion, syncPersonalAdStatus.");
                                    RecommendManager.getInstance().syncPersonalAdStatus();
                                }
                                // The arrays are read right after the calls, so this relies on
                                // isLicenseChanged and isPrivacyChanged running their callbacks
                                // before they return; otherwise both changes stay false.
                                boolean[] licenseChange = {false, false};
                                AmsManager.getInstance().isLicenseChanged((isChange, isForce) -> {
                                    LogUtil.info(TAG, "showUserLicenseChangeDialog judgeUserLicenseIsChange: "
                                            + isChange + " / " + isForce);
                                    licenseChange[0] = isChange;
                                    licenseChange[1] = isForce;
                                });
                                boolean[] privacyChange = {false, false};
                                AmsManager.getInstance().isPrivacyChanged((isChange, isForce) -> {
                                    LogUtil.info(TAG, "showUserLicenseChangeDialog judgeUserPrivacyIsChange: "
                                            + isChange + " / " + isForce);
                                    privacyChange[0] = isChange;
                                    privacyChange[1] = isForce;
                                });
                                if (licenseChange[0] || privacyChange[0]) {
                                    AmsManager.getInstance().getLicenseDialogShowLiveData().setValue(Boolean.TRUE);
                                    LogUtil.info(TAG, "show dialog not change license");
                                    if (!adDialogShowing) {
                                        AmsManager.getInstance().onLicenseDialogShown();
                                    }
                                    adDialogShowing = true;
                                }
                                // The privacy-only variant passes null as the negative listener,
                                // unlike the other variants, which exit the app.
                                if (licenseChange[0] && privacyChange[0]) {
                                    userLicenseChangeDialog = BusinessDialogUtil.showAgreementChangeDialog(activity,
                                            2, AmsManager.getInstance().getChangeNotice(1022),
                                            AmsManager.getInstance().getChangeNotice(1023),
                                            (dialog, which) -> SysUtil.exitApp(), licenseClickListener,
                                            licenseChange[1] || privacyChange[1]);
                                } else if (licenseChange[0]) {
                                    userLicenseChangeDialog = BusinessDialogUtil.showAgreementChangeDialog(activity,
                                            1, AmsManager.getInstance().getChangeNotice(1022), "",
                                            (dialog, which) -> SysUtil.exitApp(), licenseClickListener,
                                            licenseChange[1]);
                                } else if (privacyChange[0]) {
                                    userLicenseChangeDialog = BusinessDialogUtil.showAgreementChangeDialog(activity,
                                            5, "", AmsManager.getInstance().getChangeNotice(1023), null,
                                            licenseClickListener, privacyChange[1]);
                                }
                            } else {
                                userLicenseChangeDialog = BusinessDialogUtil.showUserLicenseDialog(activity,
                                        accountInfo.getLoginUserName(), () -> SysUtil.exitApp(),
                                        dialogInterface -> onLicenseAgree(dialogInterface));
                            }
                        }
                        if (userLicenseChangeDialog != null) {
                            if (viewModel != null && userLicenseChangeDialog.isShowing()) {
                                LogUtil.info(TAG, "<license> mLicenseDialogStatus.setValue true");
                                viewModel.getLicenseDialogStatus().setValue(Boolean.TRUE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }
                });
    }

    /**
     * True when every mesh device key has an entry in meshPopMap. Only the key's presence is
     * tested, not its flag.
     */
    public final boolean isMeshAllPopped() {
        for (NewMeshDevice mNewMesh : meshDeviceMap.values()) {
            if (!meshPopMap.containsKey(mNewMesh.getDevInfo())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hd dialog after the health check. Unsupported products show nothing; otherwise the popup is
     * marked as showing and the TV dialog is posted with the sub product id.
     */
    public final void onHdHealthChecked(String prdId, DeviceInfo devInfo, String prodId, String subModelId,
                                        String deviceName, String devType, boolean isHealthDevice,
                                        boolean isSupportMagicHome) {
        LogUtil.infoFormat(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
        if (!HealthDeviceUtil.checkSupportDevice(prdId, false)) {
            LogUtil.warnFormat(TAG, true,
                    "showMagicLinkDialogHd, current device is {}, device name is {}, isSupportMagicHome is false",
                    SecurityUtil.maskProductId(devInfo.getProductId()), devInfo.getDeviceName());
            return;
        }
        isFirstDev = false;
        isPoping = true;
        UiHandler.getInstance().post(() -> showTvDialog(prodId, subModelId, deviceName, devType, devInfo,
                isHealthDevice));
    }

    /**
     * Runs on the thread pool. If the device's first capability is CONFIG_NETWORK, Wi-Fi selection
     * opens; otherwise the printer connecting page opens. Stage 2 is reported before either page.
     */
    public final void jumpPrinterPage(DeviceInfo deviceInfo, String deviceName, String devType) {
        Capability capability = ArrayUtils.getItemAt(deviceInfo.getCapabilityList(), 0);
        boolean isSupportConnNetwork = Capability.CONFIG_NETWORK.equals(capability);
        connectingHAManager.reportDiscoveryStage(2, "", "0", null);
        if (isSupportConnNetwork) {
            Intent intent = new Intent(context, SelectWifiActivity.class);
            intent.putExtra("Device", deviceInfo);
            IntentHelper.startActivity(activity, intent, TAG);
        } else {
            jumpPrinterDeviceConnect(deviceInfo, deviceName, devType);
        }
    }

    /**
     * Printer confirm, which connects currentDevice rather than a passed device. A health device
     * goes straight to the privacy dialog; any other device runs the plugin check first. Both
     * continue with type "printer".
     */
    public final void onPrinterDialogConfirm(String devType, String prdId, boolean isHealthDevice,
                                             String deviceName) {
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(currentDevice), "0",
                false);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_confirm", "0", null);
        if (isHealthDevice) {
            checkPrivacyAndConnect(currentDevice, devType, "printer", deviceName, "", prdId, false);
        } else {
            checkPluginAndConnect(currentDevice, devType, "printer", deviceName, "", prdId, false);
        }
    }

    /**
     * Starts a 10-second scan unless auto-find is off or a scan is still running. Chain: register
     * the listener and wait for the bind result, start discovery, wait 10 seconds, then stop.
     * Timeout, error and dispose all run the same stop block, which reads the listener through the
     * shared AtomicReference.
     */
    public final void startDiscover() {
        if (!PrefManager.getBoolean(context, PrefType.PREF_AUTO_FIND)) {
            LogUtil.info(TAG, "startDiscover: false");
            return;
        }
        if (discoverDisposable != null && !discoverDisposable.isDisposed()) {
            LogUtil.info(TAG, "startDiscover: is ongoing");
            return;
        }
        LogUtil.info(TAG, "startDiscover: work");
        AtomicReference<IDeviceDiscoverStatusListenerOutside> reference = new AtomicReference<>();
        Runnable stopRunnable = () -> stopScan(reference);
        discoverDisposable = Single.<Boolean>create(emitter -> registerDiscoverListener(reference, emitter))
                .observeOn(Schedulers.io())
                .flatMap(isConnected -> onServiceConnected(reference, isConnected))
                .observeOn(Schedulers.io())
                .flatMap(result -> scanTimer(result))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnDispose(() -> stopDiscoveryDispose(stopRunnable))
                .subscribe(time -> onScanTimeout(stopRunnable, time),
                        throwable -> onScanError(stopRunnable, throwable));
    }

    /**
     * Sticky event that marks a pending agreement query. It is kept for 10 seconds and removed
     * from EventBus so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAgreementEvent(DelayQueryAgreementEvent event) {
        LogUtil.info(TAG, "onAgreementEvent DelayUserLicenseEvent.");
        this.agreementEvent = event;
        EventBus.getDefault().removeStickyEvent(event);
        ThreadPoolManager.getInstance().executeDelayed(this::clearAgreementEvent, 10000L);
    }

    /**
     * Wires the processor when the owner is created. Registering with EventBus first lets a sticky
     * agreement event be delivered during register, before agreementEvent is checked. Demo devices
     * skip the license flow. The discovery params are built before the first scan, and the
     * refresh, mesh, discover-status, event-bus and rating observers are set up after it.
     */
    @Override
    public void onCreate(@androidx.annotation.NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        EventBus.getDefault().register(this);
        connectingHAManager = DeviceConnectingHAManager.getInstance();
        if (!DeviceUtilNew.isDemoDevice()) {
            LogUtil.info(TAG, "onCreate,not DemoVersion.");
            if (agreementEvent != null) {
                LoginManager.getInstance().getSafeLoginStatus(this::onSafeLoginStatus, this::onSafeLoginError);
            } else {
                initUserLicenseChangeListener();
            }
        }
        initDeviceDiscoverParams();
        startDiscover();
        observeRefresh();
        refreshMeshDevices();
        DeviceDiscoveryApiManager.getDiscoverApi().getDiscoverStatus().observe(lifecycleOwner, this::onSoftApOnline);
        SimpleEventBus.registerAll(this, "event_type_device_connecting_changed", "EVENT_TYPE_HOME_PAGE_DEVICE_STOP_SCAN");
        ScoreGuideUtil.getScoreGuideLiveData().observe(lifecycleOwner, this::onScoreCondition);
    }

    /**
     * Tears down what onCreate set up: the EventBus registration, the scan pipeline, the mesh
     * subscription, the DeviceManager websocket and the SimpleEventBus observers.
     */
    @Override
    public void onDestroy(@androidx.annotation.NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        EventBus.getDefault().unregister(this);
        stopDiscovery(false);
        KExt.ifPresent(discoverDisposable, Disposable::dispose);
        disposables.dispose();
        DeviceManager.getInstance().unsubscribeWebsocket();
        DeviceManager.getInstance().unregisterWebSocketListener();
        SimpleEventBus.unregisterAll(this, "event_type_device_connecting_changed",
                "EVENT_TYPE_HOME_PAGE_DEVICE_STOP_SCAN");
    }

    /**
     * Tells the rating guide that the home page is no longer resumed.
     */
    @Override
    public void onPause(@androidx.annotation.NonNull LifecycleOwner owner) {
        super.onPause(owner);
        LogUtil.info(TAG, "onPause()");
        ScoreGuideUtil.setHomePageResumed(false);
    }

    /**
     * Clears the inherited attached flag so isPageResumed can be true again, and schedules the
     * rating check. Mesh is refreshed unless the main activity asks to skip the refresh.
     */
    @Override
    public void onResume(@androidx.annotation.NonNull LifecycleOwner owner) {
        super.onResume(owner);
        attached = false;
        LogUtil.info(TAG, "onResume()");
        // 检测是否弹出评分引导
        ScoreGuideUtil.setHomePageResumed(true);
        delayScoreGuideCheck();
        if (activity instanceof ActivityStackManager.MainActivityInterface
                && !((ActivityStackManager.MainActivityInterface) activity).isNeedSkipRefresh()) {
            refreshMesh();
        }
    }

    /**
     * Target of the APVideo jump type. It removes the device from the queue, reports, stops
     * scanning, releases the popup state and opens the PIN page with the device, product id and
     * type.
     */
    public final void jumpApVideoConnect(DeviceInfo deviceInfo) {
        LogUtil.info(TAG, "jumpAPVideoConnect");
        if (deviceInfo == null) {
            LogUtil.warnFormat(TAG, true, "jumpAPVideoConnect, device is null!");
            return;
        }
        // 如果在弹窗后，需要移除本条数据，以便下一条需要被显示
        if (popMap != null) {
            popMap.remove(deviceInfo);
        }
        PrefManager.putString(activity, PrefType.PREF_HA_ADD_DEV_TYPE, "AUTOFIND");
        PrefManager.putString(activity, PrefType.PRET_HA_PRD_ID, deviceInfo.getProductId());
        reportFindAddDev("connect", MatterDeviceUtil.getMatterDeviceName(deviceInfo),
                String.valueOf(deviceInfo.getDeviceType()), deviceInfo.getCloudDevId(), deviceInfo.getProductId());
        HAUtil.onEvent("010003001", null, "dialogConfirm");
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000113");
        hashMap.put("eventDesc", "connAutoFind");
        hashMap.put("operName", "connAutoFind");
        hashMap.put("devType", deviceInfo.getDeviceType());
        HAUtil.reportMap(hashMap);
        stopDiscovery(true);
        isFirstDev = true;
        isPoping = false;
        Intent intent = new Intent(activity, GetPinActivity.class);
        intent.putExtra("Device", deviceInfo);
        intent.putExtra("prdId", deviceInfo.getProductId());
        intent.putExtra("devType", deviceInfo.getDeviceType());
        IntentHelper.startActivity(activity, intent, TAG);
    }

    /**
     * Print cancel: reports through currentDevice, records the device's devIdHash as cancelled,
     * then moves the queue on.
     */
    public final void onPrintCancel(String devType, String prdId, DeviceInfo mDev) {
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(currentDevice), "0",
                false);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_cancel", "0", null);
        HomeDialogManager.getInstance().recordCancel(mDev.getDevIdHash(), mDev.getDeviceName());
        tryShowNextPopup();
    }

    /**
     * Opens the mesh scan page. A softAp found in meshDeviceMap gets its MAC (used as both serial
     * number and MAC), a product id from characters 15 to 18 of its key, and the product name. The
     * page starts only after the name lookup succeeds, and the device status is updated to 2
     * first. An unknown softAp starts the page at once with empty device info.
     */
    public final void startMesh(String softAp) {
        LogUtil.info(TAG, "showRouterDialog-onConfirm, startMesh");
        Bundle bundle = new Bundle();
        buildMeshStartParam(bundle);
        Intent intent = new Intent(activity, DiagnoseHiLinkDeviceNewScanActivity.class);
        intent.putExtra("startParam", bundle);
        AddMeshDeviceInfo addMeshDeviceInfo = new AddMeshDeviceInfo();
        if (meshDeviceMap.containsKey(softAp)) {
            NewMeshDevice meshDevice = meshDeviceMap.get(softAp);
            addMeshDeviceInfo.setDeviceSn(meshDevice.getMac());
            addMeshDeviceInfo.setMac(meshDevice.getMac());
            String prdId = meshDevice.getDevInfo().substring(15, 19);
            addMeshDeviceInfo.setProId(prdId);
            DeviceManager.getInstance().getPrdNameByProdId(prdId,
                    new DeviceCallbackBackToUIThread(new DeviceCallback<String>() {
                        @Override
                        public void onSuccess(String prdName) {
                            addMeshDeviceInfo.setDeviceTypeName(prdName);
                            DeviceManager.getInstance().updateStatus(2, meshDevice.getMac());
                            LogUtil.info(TAG, "showRouterDialog-onConfirm, addMeshDeviceInfo exist, prdId is " + prdId
                                    + ", name is " + SecurityUtil.maskString(prdName));
                            intent.putExtra("addScanDeviceInfoKey", JSON.toJSONString(addMeshDeviceInfo));
                            IntentHelper.startActivity(activity, intent, TAG);
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            LogUtil.info(TAG, "startMesh, onFail, errorInfo = " + errorInfo);
                        }
                    }));
        } else {
            LogUtil.info(TAG, "showRouterDialog-onConfirm, addMeshDeviceInfo is empty");
            intent.putExtra("addScanDeviceInfoKey", JSON.toJSONString(addMeshDeviceInfo));
            IntentHelper.startActivity(activity, intent, TAG);
        }
    }

    /**
     * Opens the connecting page for a BLE device with source "0"; the device must be Parcelable
     * for the cast.
     */
    public final void startConnectingActivity(DeviceDiscoverInfo deviceDiscoverInfo) {
        Intent intent = new Intent();
        LogUtil.info(TAG, "deviceLog_discovery connect device, startConnectingActivity");
        intent.putExtra("Device", (Parcelable) deviceDiscoverInfo);
        intent.putExtra("DEVICE_INFO_PROD_ID", deviceDiscoverInfo.getProductId());
        intent.putExtra("modelId", deviceDiscoverInfo.getModleType());
        intent.putExtra("deviceName", deviceDiscoverInfo.getName());
        intent.putExtra("devType", deviceDiscoverInfo.getDeviceType());
        intent.putExtra("subModelId", deviceDiscoverInfo.getSubModelId());
        intent.putExtra("source", "0");
        intent.setClass(context, AddDeviceConnectingActivity.class);
        IntentHelper.startActivity(activity, intent, TAG);
    }

    /**
     * Print dialog with the print icon. Confirm goes to onPrinterDialogConfirm and cancel to
     * onPrintCancel.
     */
    public final void showPrintDialogUi(String prdId, String subModelId, String deviceName, String devType,
                                        boolean isHealthDevice, DeviceInfo mDev) {
        BusinessDialogUtil.showMagicLinkDialogSimple(activity, R.mipmap.print_icon_xl, prdId, subModelId,
                activity.getString(R.string.dialog_link_product, deviceName),
                () -> onPrinterDialogConfirm(devType, prdId, isHealthDevice, deviceName),
                () -> onPrintCancel(devType, prdId, mDev));
    }

    /**
     * Disposing the scan runs the stop block on the thread pool through doOnDispose; an already
     * disposed or null scan is skipped by KExt.ifPresent.
     */
    public final void stopDiscovery(boolean clearMap) {
        KExt.ifPresent(discoverDisposable, Disposable::dispose);
        LogUtil.info(TAG, "stopDiscovery, shouldClearMap:" + clearMap);
    }

    /**
     * Target of the matter jump type. It removes the device from the queue, reports with the
     * Matter name, stops scanning, releases the popup state and opens the QR scanner in Matter
     * mode.
     */
    public final void jumpMatterConnect(DeviceInfo deviceInfo) {
        LogUtil.info(TAG, "jumpMatterConnect");
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "jumpMatterConnect deviceInfo is null");
            return;
        }
        // 如果在弹窗后，需要移除本条数据，以便下一条需要被显示
        if (popMap != null) {
            popMap.remove(deviceInfo);
        }
        connectingHAManager.reportDiscoveryStage(2, "", "0", null);
        PrefManager.putString(activity, PrefType.PREF_HA_ADD_DEV_TYPE, "AUTOFIND");
        PrefManager.putString(activity, PrefType.PRET_HA_PRD_ID, deviceInfo.getProductId());
        reportFindAddDev("connect", MatterDeviceUtil.getMatterDeviceName(deviceInfo),
                String.valueOf(deviceInfo.getDeviceType()), deviceInfo.getCloudDevId(), deviceInfo.getProductId());
        HAUtil.onEvent("010003001", null, "dialogConfirm");
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000113");
        hashMap.put("eventDesc", "connAutoFind");
        hashMap.put("operName", "connAutoFind");
        hashMap.put("devType", deviceInfo.getDeviceType());
        HAUtil.reportMap(hashMap);
        stopDiscovery(true);
        isFirstDev = true;
        isPoping = false;
        Intent intent = new Intent(activity, QRCodeScanActivity.class);
        intent.putExtra("Device", deviceInfo);
        intent.putExtra("magicLinkQr", true);
        intent.putExtra("source", "source_matter_scan");
        IntentHelper.startActivity(activity, intent, TAG);
    }

    /**
     * Print dialog after the health check. Unsupported products show nothing; otherwise the popup
     * is marked as showing and the print dialog is posted.
     */
    public final void onPrintHealthChecked(String prdId, DeviceInfo mDev, String subModelId, String deviceName,
                                           String devType, boolean isHealthDevice, boolean isSupportMagicHome) {
        LogUtil.infoFormat(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
        if (!HealthDeviceUtil.checkSupportDevice(prdId, false)) {
            LogUtil.warnFormat(TAG, true,
                    "showMagicLinkDialogPrint, current device is {}, device name is {}, isSupportMagicHome is false",
                    SecurityUtil.maskProductId(mDev.getProductId()), mDev.getDeviceName());
            return;
        }
        isFirstDev = false;
        isPoping = true;
        UiHandler.getInstance().post(() -> showPrintDialogUi(prdId, subModelId, deviceName, devType,
                isHealthDevice, mDev));
    }

    /**
     * Handler for HomePageDeviceStopScanEvent; it stops the current scan.
     */
    public void stopDiscoverOnPageStopInternal() {
        stopDiscovery(false);
    }

    /**
     * Maps a protoType to its jump method: "matter", "qrCode", "router", "printer", "APVideo",
     * "hd" and "link". Any other value only logs, so the popup state stays as it was.
     */
    public final void jumpPageByType(DeviceInfo deviceInfo, String protoType, String deviceName, String devType,
                                     String softAp, String prdId, boolean isMesh) {
        LogUtil.info(TAG, "jumpPageByType type = " + protoType);
        switch (protoType) {
            case "matter":
                LogUtil.info(TAG, "jump ADD_DEVICE_TYPE_MATTER!");
                jumpMatterConnect(deviceInfo);
                break;
            case "qrCode":
                LogUtil.info(TAG, "jump ADD_DEVICE_TYPE_QR!");
                jumpQrConnect(deviceInfo, devType);
                break;
            case "router":
                LogUtil.info(TAG, "jump ADD_DEVICE_TYPE_ROUTER!");
                jumpRouterConnect(prdId, deviceInfo, isMesh, softAp);
                break;
            case "printer":
                LogUtil.info(TAG, "jump ADD_DEVICE_TYPE_PRINTER!");
                jumpPrinterConnect(deviceInfo, deviceName, devType);
                break;
            case "APVideo":
                LogUtil.info(TAG, "jump ADD_DEVICE_TYPE_APVIDEO!");
                jumpApVideoConnect(deviceInfo);
                break;
            case "hd":
                LogUtil.info(TAG, "jump ADD_DEVICE_TYPE_HD!");
                jumpHdConnect(prdId, devType, deviceInfo);
                break;
            case "link":
                LogUtil.info(TAG, "jump ADD_DEVICE_TYPE_LINK!");
                jumpLinkConnect(deviceInfo);
                break;
            default:
                LogUtil.warn(TAG, "jump type is error!");
                break;
        }
    }

    /**
     * QR confirm, which connects currentDevice. A health device goes to the privacy dialog; any
     * other device runs the plugin check, and checkPluginVersionAndConnect then jumps for "qrCode"
     * without a privacy dialog.
     */
    public final void onQrConfirm(String devType, String prdId, boolean isHealthDevice, String deviceName) {
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(currentDevice), "0",
                false);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_confirm", "0", null);
        if (isHealthDevice) {
            checkPrivacyAndConnect(currentDevice, devType, "qrCode", deviceName, "", prdId, false);
        } else {
            checkPluginAndConnect(currentDevice, devType, "qrCode", deviceName, "", prdId, false);
        }
    }

    /**
     * Re-arms notify-sourced mesh keys that have already popped so they can pop again. The key in
     * pendingMeshId, the one currently on screen, is left alone.
     */
    public final void resetMeshPopStatus() {
        for (NewMeshDevice device : meshDeviceMap.values()) {
            if (device.getIsNotify() && meshPopMap.containsKey(device.getDevInfo())
                    && !TextUtils.equals(device.getDevInfo(), pendingMeshId)) {
                meshPopMap.put(device.getDevInfo(), Boolean.FALSE);
            }
        }
    }

    /**
     * Opens the printer connecting flow with the product id, device, type and name in the intent,
     * and also hands the intent to ConnectingDeviceActivityManager.
     */
    public final void jumpPrinterDeviceConnect(DeviceInfo deviceInfo, String deviceName, String devType) {
        if (deviceInfo == null) {
            LogUtil.warn(TAG, "jumpPrinterDeviceConnect device is null");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("prdId", deviceInfo.getProductId());
        intent.putExtra("Device", deviceInfo);
        intent.putExtra("devType", devType);
        intent.putExtra("devName", deviceName);
        intent.setFlags(268435456);
        IntentHelper.startActivity(context, intent, TAG);
        ConnectingDeviceActivityManager.startActivityForDevice(context, intent, false, deviceInfo.getProductId(),
                devType, false, HomeDialogProcessor::onPrinterJumpSuccess);
    }

    /**
     * QR cancel: reports through currentDevice, records the device's devIdHash as cancelled, then
     * moves the queue on.
     */
    public final void onQrCancel(String devType, String prdId, DeviceInfo mDev) {
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(currentDevice), "0",
                false);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_cancel", "0", null);
        HomeDialogManager.getInstance().recordCancel(mDev.getDevIdHash(), mDev.getDeviceName());
        tryShowNextPopup();
    }

    /**
     * Target of the qrCode jump type. It removes the device from the queue, reports, stops
     * scanning, releases the popup state and opens the QR scanner for a result, with manual input
     * hidden and the product id and type passed in.
     */
    public final void jumpQrConnect(DeviceInfo deviceInfo, String devType) {
        LogUtil.info(TAG, "jumpQrConnect");
        if (deviceInfo == null) {
            LogUtil.warnFormat(TAG, true, "jumpQrConnect, device is null!");
            return;
        }
        if (popMap != null) {
            popMap.remove(deviceInfo);
        }
        PrefManager.putString(activity, PrefType.PREF_HA_ADD_DEV_TYPE, "AUTOFIND");
        PrefManager.putString(activity, PrefType.PRET_HA_PRD_ID, deviceInfo.getProductId());
        reportFindAddDev("connect", MatterDeviceUtil.getMatterDeviceName(deviceInfo),
                String.valueOf(deviceInfo.getDeviceType()), deviceInfo.getCloudDevId(), deviceInfo.getProductId());
        LinkedHashMap hashMap = new LinkedHashMap<>();
        hashMap.put("eventTag", "020000113");
        hashMap.put("eventDesc", "connAutoFind");
        hashMap.put("operName", "connAutoFind");
        hashMap.put("devType", deviceInfo.getDeviceType());
        HAUtil.reportMap(hashMap);
        HAUtil.onEvent("010003001", null, "dialogConfirm");
        stopDiscovery(true);
        isFirstDev = true;
        isPoping = false;
        Intent intent = new Intent(activity, QRCodeScanActivity.class);
        intent.putExtra("showInputManual", false);
        intent.putExtra("magicLinkQr", true);
        intent.putExtra("prdId", deviceInfo.getProductId());
        intent.putExtra("devType", devType);
        intent.putExtra("source", "source_add_device");
        IntentHelper.startActivityForResult(activity, intent, QRCodeScanActivity.class.getName(), 4098);
    }

    /**
     * QR dialog with the default icon. Confirm goes to onQrConfirm and cancel to onQrCancel.
     */
    public final void showQrDialog(String prdId, String subModelId, String deviceName, String devType,
                                   boolean isHealthDevice, DeviceInfo mDev) {
        BusinessDialogUtil.showMagicLinkDialogSimple(activity, R.mipmap.default_device_icon_xl, prdId, subModelId,
                activity.getString(R.string.dialog_link_product, deviceName),
                () -> onQrConfirm(devType, prdId, isHealthDevice, deviceName),
                () -> onQrCancel(devType, prdId, mDev));
    }

    /**
     * After a BLE confirm, a device with status 2 skips the plugin check. Its device info is
     * looked up by MAC, or created if missing, then filled from the discovery, and its plugin is
     * started. Any other status goes through the plugin version check and then the privacy dialog.
     */
    public final void startBleDevicePlugin(DeviceDiscoverInfo deviceDiscoverInfo) {
        if (deviceDiscoverInfo.getStatus() == 2) {
            com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context,
                    deviceDiscoverInfo.getMac(), false, false);
            if (deviceInfo == null) {
                deviceInfo = new com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo();
            }
            deviceInfo.setDevId(deviceDiscoverInfo.getMac());
            deviceInfo.setNodeId(deviceDiscoverInfo.getMac());
            deviceInfo.setDevName(deviceDiscoverInfo.getName());
            deviceInfo.setModelId(deviceDiscoverInfo.getModleType());
            deviceInfo.setSubModelId(deviceDiscoverInfo.getSubModelId());
            StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                    .setNodeId(deviceDiscoverInfo.getMac())
                    .setDevType(deviceInfo.getDevType()).build();
            com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo finalDeviceInfo = deviceInfo;
            PluginApiManager.getInstance().startPlugin(context, deviceInfo, startPluginParam,
                    (isStart, msg) -> onBleDialogDefaultResult(finalDeviceInfo, isStart, msg));
        } else {
            checkPluginForBle(deviceDiscoverInfo);
        }
    }

    /**
     * QR dialog after the health check. Unsupported products show nothing; otherwise the popup is
     * marked as showing and the QR dialog is posted.
     */
    public final void onQrHealthChecked(String prdId, DeviceInfo mDev, String subModelId, String deviceName,
                                        String devType, boolean isHealthDevice, boolean isSupportMagicHome) {
        LogUtil.infoFormat(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
        if (!HealthDeviceUtil.checkSupportDevice(prdId, false)) {
            LogUtil.warnFormat(TAG, true,
                    "showMagicLinkDialogQr, current device is {}, device name is {}, isSupportMagicHome is false",
                    mDev.getProductId(), mDev.getDeviceName());
            return;
        }
        isFirstDev = false;
        isPoping = true;
        UiHandler.getInstance().post(() -> showQrDialog(prdId, subModelId, deviceName, devType, isHealthDevice,
                mDev));
    }

    /**
     * Update confirm. The market app opens when a newer market version exists and no APK has been
     * downloaded; otherwise the in-app update page opens. The queued popup listeners are not run
     * here.
     */
    public final void onUpdateConfirm(boolean isDownloaded) {
        updateDialogShowing = false;
        if (AppDownloadManager.getInstance(context).hasNewerMarketVersion() && !isDownloaded) {
            AppCheckUpdateManager.getInstance().gotoMarketApp(activity);
        } else {
            BusinessDialogUtil.navigateToAppUpdate(activity);
        }
        if (isDownloaded) {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "4", "1");
        } else {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "4", "0");
        }
    }

    /**
     * Router or mesh confirm. It reports the confirm with the MAGICLINK_AP scan type. With the
     * network both available and ready, the usual health or plugin checks run. Otherwise it jumps
     * straight to the router page, skipping the plugin and privacy checks.
     */
    public final void onMagicLinkConfirm(boolean isMesh, String devType, String prdId, DeviceInfo deviceInfo,
                                         String deviceName, String softAp, boolean isHealthDevice) {
        LogUtil.info(TAG, "showMagicLinkDialog-onConfirm, isMesh is " + isMesh);
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(currentDevice), "0",
                isMesh);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("prdId", prdId);
        hashMap.put("devType", devType);
        hashMap.put("scanType", ConnectType.MAGICLINK_AP.toString());
        hashMap.put("source", "0");
        hashMap.put("isMesh", isMesh ? "1" : "0");
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_confirm", "0", hashMap);
        boolean isNetworkValid = BaseUtils.isNetworkReady(context);
        boolean isNetworkAvailable = SysUtil.isNetworkAvailable();
        LogUtil.info(TAG, "showMagicLinkDialog-onConfirm networkValInt = " + isNetworkValid
                + ", networkAvailable = " + isNetworkAvailable);
        if (isNetworkAvailable && isNetworkValid) {
            if (isHealthDevice) {
                checkPrivacyAndConnect(deviceInfo, devType, "router", deviceName, softAp, prdId, isMesh);
            } else {
                checkPluginAndConnect(deviceInfo, devType, "router", deviceName, softAp, prdId, isMesh);
            }
            return;
        }
        jumpPageByType(deviceInfo, "router", deviceName, devType, softAp, prdId, isMesh);
    }

    /**
     * SimpleEventBus callback. A DevicePopEvent removes the first queued device whose MAC, or
     * devIdHash when the MAC is empty, equals the event's deviceId. A stop-scan event stops
     * discovery.
     */
    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
        if (baseEvent instanceof DevicePopEvent) {
            LogUtil.info(TAG, "receive event is DevicePopEvent");
            String disDeviceId = ((DevicePopEvent) baseEvent).deviceId;
            if (popMap != null) {
                for (DeviceInfo deviceInfo : popMap.keySet()) {
                    if (deviceInfo == null) {
                        continue;
                    }
                    String mac = DeviceUtil.getMac(deviceInfo);
                    if (TextUtils.isEmpty(mac)) {
                        mac = deviceInfo.getDevIdHash();
                    }
                    if (TextUtils.equals(mac, disDeviceId)) {
                        LogUtil.info(TAG,
                                "deviceLog_discovery the dialog cache device remove " + deviceInfo.getProductId());
                        popMap.remove(deviceInfo);
                        return;
                    }
                }
            }
        } else if (baseEvent instanceof HomePageDeviceStopScanEvent) {
            stopDiscoverOnPageStopInternal();
        }
    }

    /**
     * Update cancel. The ignore time is recorded for this prompt type, and every queued popup
     * continuation runs, so device popups go ahead after a cancel.
     */
    public final void onUpdateCancel(boolean isDownloaded) {
        UserActionInfoManager.getInstance(context).recordIgnoreTime(UserActionInfo.IgnoreType.IGNORE_FOR_DEVICE_FOUND);
        updateDialogShowing = false;
        for (NegativeListener negativeListener : negativeListeners) {
            negativeListener.onNegative();
        }
        negativeListeners.clear();
        if (isDownloaded) {
            HAUtil.reportEventForced("030000103", "update_dlg_cancel", "4", "1");
        } else {
            HAUtil.reportEventForced("030000103", "update_dlg_cancel", "4", "0");
        }
    }

    /**
     * Router or mesh cancel. It reports, clears pendingMeshId so the mesh key can be re-armed,
     * records the device as cancelled when there is one, then moves the queue on.
     */
    public final void onNegativeCancel(String devType, String prdId, boolean isMesh, DeviceInfo deviceInfo) {
        LogUtil.info(TAG, "onNegative");
        connectingHAManager.initPublicParam(null, devType, prdId, DeviceConnectingHAManager.getConnectTypeName(currentDevice), "0",
                isMesh);
        connectingHAManager.reportDiscoveryStage(0, "", "0", null);
        connectingHAManager.reportDiscoveryStage(1, "home_found_dlg_cancel", "0", null);
        pendingMeshId = "";
        if (deviceInfo != null) {
            HomeDialogManager.getInstance().recordCancel(deviceInfo.getDevIdHash(), deviceInfo.getDeviceName());
        }
        tryShowNextPopup();
    }

    /**
     * Update dialog shown when a new device is found; both buttons receive the downloaded state
     * for their reports.
     */
    public final void showNewVersionDialog(boolean isDownloaded) {
        BusinessDialogUtil.showAppUpdateDialog(activity,
                context.getString(R.string.app_new_version_tip_when_new_device_found),
                () -> onUpdateConfirm(isDownloaded), () -> onUpdateCancel(isDownloaded));
    }

    /**
     * Builds the router dialog. Mesh uses the mesh title and custom button texts, while plain
     * routers pass empty button texts. pendingMeshId is set to softAp, and the popup is marked as
     * showing before the dialog is built with the fragment's context.
     */
    public final void showRouterDialogUi(boolean isMesh, String softAp, String prdId, DeviceInfo deviceInfo,
                                         String deviceName, String devType, boolean isHealthDevice) {
        int dialogTitle = R.string.dialog_link_product;
        String neggButton;
        String poButton;
        if (isMesh) {
            LogUtil.info(TAG, "showRouterDialog is mesh");
            dialogTitle = R.string.adddevice_unconifg_device_found_title_mesh;
            neggButton = fragment.getString(R.string.dialog_mesh_cancel);
            poButton = fragment.getString(R.string.dialog_mesh_confirm);
        } else {
            poButton = "";
            neggButton = "";
        }
        pendingMeshId = softAp;
        isFirstDev = false;
        isPoping = true;
        Context dialogContext = fragment.getContext();
        String meshBrand = deviceInfo != null ? deviceInfo.getSubProductId() : "";
        BusinessDialogUtil.showMagicLinkDialogFull(dialogContext, R.mipmap.router_icon_xl, prdId, meshBrand,
                fragment.getString(dialogTitle, deviceName),
                () -> onMagicLinkConfirm(isMesh, devType, prdId, deviceInfo, deviceName, softAp, isHealthDevice),
                () -> onNegativeCancel(devType, prdId, isMesh, deviceInfo),
                poButton, neggButton);
    }

    /**
     * BLE checkPlugin callback; it shows the result action and reports nothing.
     */
    public final void onPluginCheckResult(CheckPluginResult checkPluginResult) {
        if (checkPluginResult != null) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(context, checkPluginResult.getResultAction(), TAG);
        }
    }

    /**
     * Router dialog after the health check. Unsupported products show nothing, and a null device
     * is only logged as such. Otherwise the dialog is posted on UiHandler.
     */
    public final void onRouterHealthChecked(String prdId, DeviceInfo deviceInfo, boolean isMesh, String softAp,
                                            String deviceName, String devType, boolean isHealthDevice,
                                            boolean isSupportMagicHome) {
        LogUtil.infoFormat(TAG, true, "isHealthDevice is {}", String.valueOf(isHealthDevice));
        if (!HealthDeviceUtil.checkSupportDevice(prdId, false)) {
            if (deviceInfo == null) {
                LogUtil.warnFormat(TAG, true, "showRouterDialog, device is null!");
                return;
            }
            LogUtil.warnFormat(TAG, true,
                    "showRouterDialog, current device is {}, device name is {}, isSupportMagicHome is false",
                    SecurityUtil.maskProductId(deviceInfo.getProductId()), deviceInfo.getDeviceName());
            return;
        }
        UiHandler.getInstance().post(() -> showRouterDialogUi(isMesh, softAp, prdId, deviceInfo, deviceName,
                devType, isHealthDevice));
    }
}
