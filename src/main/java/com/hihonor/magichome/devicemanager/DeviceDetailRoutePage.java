/*
 * Routes a navigation request to a device's detail page. navigate parses the bundle into instance
 * fields and checks login, plugin availability and a current home id on an io thread. It then
 * resolves the target device on the io thread and opens its detail page on the main thread. Link
 * type "5" resolves through the purchase device list, blocking on a lock condition while a picker
 * dialog is open; other link types look the device up by device id, node id, serial or MAC, then
 * product id. The shared placeholderDevice travels down the chain to mean that the request was
 * already handled and nothing is to be opened.
 */
package com.hihonor.magichome.devicemanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.tracing.Trace;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.helper.HomeLinkFinishHelper;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.operation.jumpplugin.BottomDeviceBean;
import com.hihonor.magichome.operation.magichome.DevicePurchaseHelper;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.NeedRouteBean;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.rn.activities.CommonReactActivity;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.route.bean.IgnoreThrowable;
import com.hihonor.magichome.route.bean.RoThrowable;
import com.hihonor.magichome.route.provider.CommonPageService;
import com.hihonor.magichome.scene.simpleEventBus.PluginDownloadDialogEvent;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Description of the function: 设备详情插件页路由
 */
@Route(extras = 1, path = "/third_app/plugin_device_detail", name = "设备详情插件页")
public class DeviceDetailRoutePage extends CommonPageService {
    private static final String TAG = "DeviceDetailRoutePage";
    /**
     * Codes carried by RoThrowable so a caller can tell why navigation stopped: no current home,
     * no device and no usable backup url, or a plugin that is missing or too old.
     */
    public static String NO_DEVICE_CODE = "no_device";
    public static String NOT_INSTALLED_CODE = "not_installed";
    public static String NO_DATA_CODE = "not_data";
    public static String NO_BIND_DEVICE_CODE = "no_bind_device";

    /**
     * Sentinel compared by identity in openDeviceDetail; it is emitted after a toast or a backup
     * url has already handled the request, so the chain ends with true without opening a page.
     */
    public static final DeviceInfo placeholderDevice = new DeviceInfo();

    /**
     * Filled from the bundle by every parseArgsAndCheckFeasibility call, so concurrent navigations
     * on one instance share these values.
     */
    public String mProdId;
    public String mBackUpUrl;
    public String mFunctionType;
    public String mDeviceId;
    public String mNodeId;
    public String mSn;
    public String mMac;
    public String mPluginVersion;
    public String mPluginNeedRoute;
    public String mLinkType;
    public String mPrdId;
    public String mDeeplink;
    public boolean isSnMacEncrypt;
    public String mDetailPageExtraData;
    public String mChannelSource;

    /**
     * Incremented by each delayed retry in openDeviceDetail. Counts 0 to 29 wait 100 ms and counts
     * 30 to 43 wait 500 ms, so up to 44 retries span about 30*100 + 14*500 = 10000 ms.
     */
    public int READY_RETRY_COUNT = 0;

    public final int MAX_RETRY_COUNT = 44;
    public final int SHORT_RETRY_DELAY_DURATION = 100;
    public final int SHORT_RETRY_MAX_COUNT = 30;
    public final int LONG_RETRY_DELAY_DURATION = 500;

    /**
     * A fair lock and its condition hand the picker result from main-thread dialog callbacks back
     * to the io thread that waits in resolveTargetDevice.
     */
    public final Lock lock = new ReentrantLock(true);
    public final Condition selectionDone = lock.newCondition();

    @Override
    public void init(Context context) {
    }

    @Override
    public Flowable<Boolean> navigate(Bundle args, Context context) {
        // The section opened here with cookie 101 is closed, together with "all_connect_process",
        // by the terminal branches of openDeviceDetail.
        Trace.beginAsyncSection("device_target_page", 101);
        // A throw inside Single.create becomes onError, so a failed precheck or an empty home id
        // stops the chain before any device lookup.
        return Single.<Boolean>create(emitter -> {
                    if (!parseArgsAndCheckFeasibility(args, context)) {
                        throw new Throwable("preCheckFeasibility no pass ");
                    }
                    if (TextUtils.isEmpty(WallpaperConfig.getCurrentHomeId())) {
                        LogUtil.logInfo(TAG, "home id is empty.");
                        throw new RoThrowable("no data", NO_DATA_CODE);
                    }
                    emitter.onSuccess(true);
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(loadResult -> {
                    // Runs on an io thread because resolveTargetDevice blocks on blockingGet calls
                    // and on the picker condition.
                    return Single.<DeviceInfo>create(emitter -> {
                        resolveTargetDevice(context, emitter);
                    });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(deviceInfo -> {
                    // Runs on the main thread because openDeviceDetail reschedules itself with a
                    // main-looper Handler.
                    return Single.<Boolean>create(emitter -> {
                        openDeviceDetail(context, emitter, deviceInfo);
                    });
                })
                .toFlowable();
    }

    /**
     * Returns false when none of the six identifying values is present (prdId and deeplink do not
     * count), when the user is not logged in, or when the plugin is unavailable; navigate turns
     * false into an error.
     */
    private boolean parseArgsAndCheckFeasibility(Bundle args, Context context) throws RoThrowable {
        mProdId = args.getString("prod_id");
        mBackUpUrl = args.getString("back_up_url");
        mFunctionType = args.getString("functionType");
        mDeviceId = args.getString("devId");
        mNodeId = args.getString("nodeId");
        mSn = args.getString("sn");
        mMac = args.getString("mac");
        mPluginVersion = args.getString("pluginVersion");
        mPluginNeedRoute = args.getString("pluginNeedRoute");
        mLinkType = args.getString("linkType");
        mPrdId = args.getString("prdId");
        mDeeplink = args.getString("deeplink");

        // Values wrapped as "**@...@**" lose three characters at each end and raise
        // isSnMacEncrypt, which is later passed to getDeviceBySnOrMac; for example "**@AB12@**"
        // becomes "AB12".
        if (!TextUtils.isEmpty(mSn) && mSn.startsWith("**@") && mSn.endsWith("@**")) {
            mSn = mSn.substring(3, mSn.length() - 3);
            isSnMacEncrypt = true;
        }
        if (!TextUtils.isEmpty(mMac) && mMac.startsWith("**@") && mMac.endsWith("@**")) {
            mMac = mMac.substring(3, mMac.length() - 3);
            isSnMacEncrypt = true;
        }
        LogUtil.logInfo(TAG, "navigate: mProdId: " + mProdId + " ;mLinkType: " + mLinkType);
        LogUtil.logDebug(TAG, "navigate: mDeviceId: " + mDeviceId + " mNodeId:" + mNodeId);
        if (TextUtils.isEmpty(mProdId)
                && TextUtils.isEmpty(mDeviceId)
                && TextUtils.isEmpty(mNodeId)
                && TextUtils.isEmpty(mSn)
                && TextUtils.isEmpty(mMac)
                && TextUtils.isEmpty(mLinkType)) {
            return false;
        }
        // Read only after the identifier check passes; both are later copied onto the resolved
        // DeviceInfo when non-empty.
        mDetailPageExtraData = args.getString("detailPageExtraData");
        mChannelSource = args.getString("channel_source");
        LogUtil.logInfo(TAG, "preCheckFeasibility navigate: detailPageExtraData: " + mDetailPageExtraData + " channelSource:" + mChannelSource);
        if (!LoginManager.getInstance().isLogin2()) {
            LogUtil.logInfo(TAG, "account no login.");
            return false;
        }
        if (!PluginUtil.isPluginAvailable()) {
            LogUtil.logInfo(TAG, "plugin no login.");
            return false;
        }
        return true;
    }

    /**
     * Emits the device to open, emits placeholderDevice when the request was handled some other
     * way, or throws to fail the chain.
     */
    public final void resolveTargetDevice(Context context, SingleEmitter<DeviceInfo> emitter) throws Throwable {
        DeviceInfo deviceInfo = null;
        if (TextUtils.equals("5", mLinkType)) {
            List<BottomDeviceBean> deviceList = DevicePurchaseHelper.getDeviceList(context, mPrdId, mDeeplink);
            int listSize = ListUtil.size(deviceList);
            LogUtil.logInfo(TAG, "in DevicePurchaseHelper size: " + listSize);

            // No purchase devices: the toast goes to the main thread and the placeholder ends the
            // chain without error.
            if (listSize == 0) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> showNoBindDeviceToast());
                emitter.onSuccess(placeholderDevice);
                return;
            } else if (listSize == 1) {
                deviceInfo = DevicePurchaseHelper.toDeviceInfo(deviceList.get(0));
            } else {
                // The one-slot array carries the dialog's choice back. The lock is taken before
                // the dialog is scheduled, and both callbacks need it to signal, so no signal can
                // arrive before await has released the lock.
                final DeviceInfo[] selectedDeviceHolder = new DeviceInfo[1];
                lock.lock();
                try {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> showDevicePickerDialog(deviceList, selectedDeviceHolder));
                    selectionDone.await();
                    // signalSelectionDone signals without filling the slot, so null means the
                    // dialog ended with no pick; the IgnoreThrowable passes through finally and
                    // fails the Single.
                    if (selectedDeviceHolder[0] == null) {
                        LogUtil.logError(TAG, TAG + " No device selected ");
                        throw new IgnoreThrowable("No device selected");
                    }
                    LogUtil.logInfo(TAG, TAG + " Lock right: ");
                    deviceInfo = selectedDeviceHolder[0];
                } catch (InterruptedException e) {
                    LogUtil.logError(TAG, "Lock interrupted: " + e.getMessage());
                    emitter.onError(e);
                } finally {
                    lock.unlock();
                }
            }
        } else {
            // A non-empty node id replaces the device-id result, even with null. Serial or MAC is
            // tried only if nothing was found yet, and product id only when both serial and MAC
            // are empty; for example devId plus sn with devId found skips the sn lookup.
            if (!TextUtils.isEmpty(mDeviceId)) {
                deviceInfo = findDeviceById(context, mDeviceId);
            }
            if (!TextUtils.isEmpty(mNodeId)) {
                deviceInfo = findDeviceByNodeId(context, mNodeId);
            }
            if (deviceInfo == null && (!TextUtils.isEmpty(mSn) || !TextUtils.isEmpty(mMac))) {
                deviceInfo = findDeviceBySnOrMac(context);
            }
            if (deviceInfo == null && TextUtils.isEmpty(mSn) && TextUtils.isEmpty(mMac)) {
                deviceInfo = findMatchDevice(context);
            }
        }
        // With no device, a valid backup url is opened silently and the placeholder is emitted;
        // without one the chain fails with NO_DEVICE_CODE.
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "no find deviceInfo");
            if (!TextUtils.isEmpty(mBackUpUrl) && RouteCenter.checkValidity(mBackUpUrl)) {
                LogUtil.logDebug(TAG, "navigate: start open backUp url " + SecurityUtil.maskContact(mBackUpUrl));
                RouteCenter.getInstance().navigateSilently(mBackUpUrl, context);
                emitter.onSuccess(placeholderDevice);
                return;
            }
            throw new RoThrowable("no find deviceInfo and backUp url", NO_DEVICE_CODE);
        }

        LogUtil.logDebug(TAG, "find match device: " + deviceInfo.getProdId());
        // Stops the resolution once the subscriber has disposed, before each further step.
        checkNotDisposed(emitter);
        // uiType is looked up only for a non-empty product id; a null uiType skips all plugin
        // checks below and the device is emitted as is.
        String uiType = TextUtils.isEmpty(deviceInfo.getProdId()) ? null : DeviceUtil.getUiTypeLocal(context, deviceInfo.getProdId());
        checkNotDisposed(emitter);
        if (!TextUtils.isEmpty(mFunctionType)) {
            deviceInfo.setFunctionType(mFunctionType);
        }
        checkNotDisposed(emitter);
        if (!TextUtils.isEmpty(mDetailPageExtraData)) {
            deviceInfo.setDetailPageExtraData(mDetailPageExtraData);
        }
        if (!TextUtils.isEmpty(mChannelSource)) {
            deviceInfo.setChannelSource(mChannelSource);
        }
        if ("plugin".equals(uiType) || "RN".equals(uiType)) {
            // A non-null pluginNeedRoute parsed into a bean with a title is stored in
            // CommonPluginFuncManager together with the device.
            NeedRouteBean needRouteBean = JacksonUtil.fromJson(mPluginNeedRoute, NeedRouteBean.class);
            if (needRouteBean != null && !TextUtils.isEmpty(needRouteBean.getTitle())) {
                CommonPluginFuncManager.getInstance().setDeviceInfo(deviceInfo);
                CommonPluginFuncManager.getInstance().setNeedRouteBean(needRouteBean);
            }
            //检查插件是否安装
            if (!PluginApiManager.getInstance().isDeviceSupported(deviceInfo)) {
                // Inside a CommonReactActivity (and link type not "5") only a toast is shown.
                // Otherwise a download entry is queued and, when the context is the main activity,
                // a PluginDownloadDialogEvent is posted. Both paths fail with NOT_INSTALLED_CODE.
                LogUtil.logInfo(TAG, "plugin not installed");
                if (!TextUtils.equals("5", mLinkType) && context instanceof CommonReactActivity) {
                    // RN页面内只toast提示
                    UiUtil.runOnUiThread(() -> showPluginNotExistToast());
                    throw new RoThrowable("plugin not installed without toast", NOT_INSTALLED_CODE);
                }
                // 插件不可用，弹出下载框
                PluginToDownloadInfoManager.getInstance().addUsualDownloadPluginInfo(
                        new DeviceInfoPluginParam(deviceInfo.getDevId(), deviceInfo.getDevType(),
                                deviceInfo.getProdId(), uiType),
                        "DeviceDetailRoutePage-navigate");
                if (context instanceof ActivityStackManager.MainActivityInterface) {
                    SimpleEventBus.notifyObservers(new PluginDownloadDialogEvent());
                }
                throw new RoThrowable("plugin not installed without toast", NOT_INSTALLED_CODE);
            }

            // 检查版本是否可用
            long requiredVersion;
            try {
                // A null or non-numeric pluginVersion gives -1, so any installed version passes;
                // "20" against an installed 18 takes the update path below.
                requiredVersion = Long.parseLong(mPluginVersion);
            } catch (NumberFormatException e) {
                LogUtil.logError(TAG, "parse pluginVersion failed, " + mPluginVersion);
                requiredVersion = -1L;
            }

            final String deviceModel = PluginApiManager.getInstance().getDeviceModel(deviceInfo);
            long installedVersion = PluginApiManager.getInstance().getPluginVersion(deviceModel,
                    uiType);
            // Same outcomes as the not-installed branch, but for an installed plugin older than
            // the requested version.
            if (installedVersion < requiredVersion) {
                LogUtil.logInfo(TAG, "plugin need to update");
                if (!TextUtils.equals("5", mLinkType) && context instanceof CommonReactActivity) {
                    UiUtil.runOnUiThread(() -> showPluginNotExistHint());
                    throw new RoThrowable("plugin not installed without toast", NOT_INSTALLED_CODE);
                }
                // 版本不可用，弹出更新框
                PluginToDownloadInfoManager.getInstance().addUsualDownloadPluginInfo(
                        new DeviceInfoPluginParam(deviceInfo.getDevId(), deviceInfo.getDevType(),
                                deviceInfo.getProdId(), uiType),
                        "DeviceDetailRoutePage-navigate");
                if (context instanceof ActivityStackManager.MainActivityInterface) {
                    SimpleEventBus.notifyObservers(new PluginDownloadDialogEvent());
                }
                throw new RoThrowable("plugin not installed without toast", NOT_INSTALLED_CODE);
            }
        }
        // The device reaches openDeviceDetail on the main thread.
        emitter.onSuccess(deviceInfo);
    }

    /**
     * The thrown Throwable aborts the rest of resolveTargetDevice.
     */
    public final void checkNotDisposed(SingleEmitter<?> emitter) throws Throwable {
        if (emitter.isDisposed()) {
            LogUtil.logInfo(TAG, "checkEmitter: has be disposed");
            throw new Throwable("has be disposed");
        }
    }

    /**
     * Runs on the main thread and may call itself again through posted retries, each call reusing
     * the same emitter. Each path that finishes emits a Boolean and closes both trace sections.
     */
    public final void openDeviceDetail(Context context, SingleEmitter<Boolean> emitter, DeviceInfo deviceInfo) {
        if (deviceInfo == placeholderDevice) {
            LogUtil.logInfo(TAG, "deviceInfo is null");
            emitter.onSuccess(true);
            Trace.endAsyncSection("device_target_page", 101);
            Trace.endAsyncSection("all_connect_process",101);
            return;
        }

        boolean isConnectReady = DeviceProfileManager.getInstance(context).isConnected();
        LogUtil.logInfo(TAG, "openDeviceDetail curReyCount=" + READY_RETRY_COUNT + ",Ready=" + isConnectReady);

        // Link type "5" skips waiting for the connection; otherwise the page opens only once
        // DeviceProfileManager reports connected, and the repo's callback result becomes the
        // emitted value.
        if (TextUtils.equals("5", mLinkType) || isConnectReady) {
            PluginPageExposeUtil.setSourceAndDevice(3, deviceInfo);
            DeviceInteractionRepo deviceInteractionRepo = new DeviceInteractionRepo(context);
            deviceInteractionRepo.openDeviceDetailAutoJudge(deviceInfo, bool -> {
                emitter.onSuccess(bool);
                Trace.endAsyncSection("device_target_page", 101);
                Trace.endAsyncSection("all_connect_process", 101);
            });
            return;
        }

        // When retries run out the chain still emits true, without opening the page.
        if (READY_RETRY_COUNT < MAX_RETRY_COUNT) {
            if (READY_RETRY_COUNT < SHORT_RETRY_MAX_COUNT) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> {
                            READY_RETRY_COUNT++;
                            openDeviceDetail(context, emitter, deviceInfo);
                        },
                        SHORT_RETRY_DELAY_DURATION);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> {
                            READY_RETRY_COUNT++;
                            openDeviceDetail(context, emitter, deviceInfo);
                        },
                        LONG_RETRY_DELAY_DURATION);
            }
        } else {
            LogUtil.logInfo(TAG, "openDeviceDetail fail");
            emitter.onSuccess(true);
            Trace.endAsyncSection("device_target_page", 101);
            Trace.endAsyncSection("all_connect_process", 101);
        }
    }

    public static void showNoBindDeviceToast() {
        ToastUtil.showToast(R.string.no_bind_device);
    }

    public static void showPluginNotExistToast() {
        ToastUtil.showToast(R.string.plugin_not_exist);
    }

    /**
     * Shows the same string as showPluginNotExistToast.
     */
    public static void showPluginNotExistHint() {
        ToastUtil.showToast(R.string.plugin_not_exist);
    }

    /**
     * The slot is written before signalling; unlocking here and the waiter reacquiring the lock
     * make the write visible to the io thread.
     */
    public final void onDevicePicked(DeviceInfo[] resultHolder, BottomDeviceBean deviceBean) {
        resultHolder[0] = DevicePurchaseHelper.toDeviceInfo(deviceBean);
        lock.lock();
        try {
            selectionDone.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The argument is ignored; waking the waiter with an empty slot makes resolveTargetDevice fail
     * with "No device selected".
     */
    public final void signalSelectionDone(Boolean aBoolean) {
        lock.lock();
        try {
            selectionDone.signal();
        } finally {
            lock.unlock();
        }
    }

    public final void showDevicePickerDialog(List<BottomDeviceBean> deviceList, DeviceInfo[] resultHolder) {
        LogUtil.logInfo(TAG, "in DevicePurchaseHelper.");
        // The first callback receives a picked device and the second wakes the waiter without one.
        DevicePurchaseHelper.showDeviceListDialog(deviceList,
                bean -> onDevicePicked(resultHolder, bean),
                bool -> signalSelectionDone(bool));
    }

    /**
     * PluginParam:productId 根据prodId查找
     *
     * @param context context
     * @return 设备信息
     */
    public final DeviceInfo findMatchDevice(Context context) {
        // Waits for the repository's first load, then searches the comma-separated product ids, so
        // "a,b" becomes ["a","b"]. A null product id or any exception, including the
        // NullPointerException RxJava raises when map returns null, yields null.
        LogUtil.logInfo(TAG, "findMatchDevice: start");
        DeviceInfo deviceInfo = null;
        if (mProdId != null) {
            HomeRepository homeRepository = HomeRepository.getInstance(context);
            Single<DeviceInfo> single = homeRepository.getFirstLoadResult().map(loadResult -> {
                LogUtil.logInfo(TAG, "findMatchDevice: data load finish");
                return homeRepository.findDeviceInfoByIds(mProdId.split(","));
            });
            try {
                deviceInfo = single.blockingGet();
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "findMatchDevice: exception", e);
            }
        }
        return deviceInfo;
    }

    /**
     * PluginParam:deviceId 根据deviceId查找
     */
    private DeviceInfo findDeviceById(Context context, String deviceId) {
        LogUtil.logInfo(TAG, "getDeviceInfoByID: start");
        // The literal id "INFARED_01" is served by InfraredDeviceManager without waiting for the
        // repository.
        if (TextUtils.equals(deviceId, "INFARED_01")) {
            LogUtil.logInfo(TAG, "getDeviceInfoByID: infrared");
            return InfraredDeviceManager.getInstance().getDeviceInfo();
        }
        DeviceInfo deviceInfo = null;
        HomeRepository homeRepository = HomeRepository.getInstance(context);
        // Blocks until the repository's first load, then queries by device id; an exception, such
        // as RxJava's error for a null map result, leaves the result null.
        Single<DeviceInfo> single = homeRepository.getFirstLoadResult().map(loadResult -> {
            LogUtil.logInfo(TAG, "getDeviceInfoByID: data _1");
            DeviceInfo deviceInfo1 = homeRepository.getDeviceInfoByDeviceId(
                    context, deviceId, false, false);
            LogUtil.logInfo(TAG, "getDeviceInfoByID: data load finish_2");
            return deviceInfo1;
        });
        try {
            deviceInfo = single.blockingGet();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getDeviceInfoByID: exception", e);
        }
        return deviceInfo;
    }

    /**
     * PluginParam:nodeId 根据nodeId查找
     */
    public final DeviceInfo findDeviceByNodeId(Context context, String nodeId) {
        // Tries the local lookup first, then again after the first load. If waiting fails,
        // including when the second lookup returns null and RxJava's map raises a
        // NullPointerException, the node id is tried as a bind user id.
        LogUtil.logInfo(TAG, "getDeviceInfoByNodeId: start");
        HomeRepository homeRepository = HomeRepository.getInstance(context);
        //优先在本地获取
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context, nodeId, false, false);
        if (deviceInfo != null) {
            LogUtil.logInfo(TAG, "getDeviceInfoByNodeId: data load finish_1");
            return deviceInfo;
        }
        //本地未取到则等待首次加载完成后再获取
        Single<DeviceInfo> single = homeRepository.getFirstLoadResult().map(loadResult -> {
            LogUtil.logInfo(TAG, "getDeviceInfoByNodeId: data _1");
            DeviceInfo deviceInfo1 = DeviceUtil.getDeviceInfo(context, nodeId, false, false);
            LogUtil.logInfo(TAG, "getDeviceInfoByNodeId: data load finish_2");
            return deviceInfo1;
        });
        DeviceInfo deviceInfo2 = null;
        try {
            deviceInfo2 = single.blockingGet();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getDeviceInfoByNodeId: exception", e);
            deviceInfo2 = HomeRepository.getInstance(context).getDeviceByBindUserId(nodeId);
            if (deviceInfo2 != null) {
                //尝试获取家人设备
                LogUtil.logInfo(TAG, "getDeviceInfoByNodeId family device");
                return deviceInfo2;
            }
        }
        return deviceInfo2;
    }

    /**
     * PluginParam:mac、sn 用sn、mac查找
     */
    public final DeviceInfo findDeviceBySnOrMac(Context context) {
        // Queries at once when the home link helper has finished; otherwise it blocks on its
        // finish notification and queries then. Exceptions give null.
        LogUtil.logInfo(TAG, "getDeviceInfoBySnOrMac: start");
        HomeRepository homeRepository = HomeRepository.getInstance(context);
        HomeLinkFinishHelper homeLinkFinishHelper = homeRepository.getHomeLinkFinishHelper();
        boolean hasFinish = homeLinkFinishHelper.isFinished();
        LogUtil.logInfo(TAG, "getDeviceInfoBySnOrMac hasFinish:" + hasFinish);
        if (hasFinish) {
            LogUtil.logInfo(TAG, "getDeviceInfoBySnOrMac: data _1");
            DeviceInfo deviceInfo = homeRepository.getDeviceBySnOrMac(
                    mProdId, mSn, mMac, isSnMacEncrypt);
            LogUtil.logInfo(TAG, "getDeviceInfoBySnOrMac: data load finish_2");
            return deviceInfo;
        }
        //未完成时等待完成通知后再获取
        Single<DeviceInfo> single = homeLinkFinishHelper.getFinishNotify().map(loadResult -> {
            LogUtil.logInfo(TAG, "getDeviceInfoBySnOrMac: data _1");
            DeviceInfo deviceInfo1 = homeRepository.getDeviceBySnOrMac(mProdId, mSn, mMac, isSnMacEncrypt);
            LogUtil.logInfo(TAG, "getDeviceInfoBySnOrMac: data load finish_2");
            return deviceInfo1;
        });
        DeviceInfo deviceInfo2 = null;
        try {
            deviceInfo2 = single.blockingGet();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getDeviceInfoBySnOrMac: exception", e);
        }
        return deviceInfo2;
    }

}
