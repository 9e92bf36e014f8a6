/*
 * Diverts ARouter routes under /kidswatch whose product maps to an RN plugin into that plugin's
 * page, interrupting the native route. process filters out other routes and handles video-call
 * flags. It then checks installation and, through createPluginStatusSingle, checkPluginStatus and
 * resolvePluginStatus, whether the plugin or the app needs a forced update; those cases queue
 * download work and open the main page. Otherwise getDeviceInfoById finds the device and
 * startRnPage opens it. An unknown device triggers a repository listener, a device refresh and a
 * ten-second timer, and whichever of listener or timer acts first ends the interception.
 */
package com.hihonor.magichome.rn.kidswatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.PluginStatus;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.constant.CheckPluginResultAction;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.RnPluginManager;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.dorbebex.kidswatch.app.business.video.WatchVideoHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class WatchRNInterceptor
 * @brief 包含插件数据获取，同步，下载的拦截器
 */
@Interceptor(name = "watch_rn_interceptor", priority = 4)
public class WatchRNInterceptor implements IInterceptor {
    private static final String TAG = "WatchRNInterceptor";

    /**
     * Timer handler armed in process. If the listener is still registered, no matching device
     * update arrived, so it removes the listener and interrupts with "deviceInfo is null". If the
     * listener already removed itself on an update, it does nothing, so the callback is not
     * finished twice. The timeout value from Observable.timer is not read.
     */
    public static void onDeviceUpdateTimeout(HomeRepository homeRepository,
        final HomeRepository.DeviceUpdateListener devUpdateListener, InterceptorCallback callback, Long timeout)
        throws Throwable {
        LogUtil.logInfo(TAG, "setDeviceUpdateListeners over 10 seconds, auto check to remove");
        if (homeRepository.hasDeviceUpdateListener(devUpdateListener)) {
            homeRepository.removeDeviceUpdateListener(devUpdateListener);
            LogUtil.logDebug(TAG,
                "over 10 seconds, removeDeviceUpdateListeners, DeviceUpdateListenersSize: "
                    + homeRepository.getUpdateListenerCount());
            callback.onInterrupt(new IllegalStateException("deviceInfo is null"));
        } else {
            LogUtil.logInfo(TAG, "homeRepository has no deviceUpdateListener, do not need remove");
        }
    }

    /**
     * Only logs; it neither removes the listener nor calls the interceptor callback.
     */
    public static void onDeviceUpdateTimerError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "delay error");
    }

    /**
     * Opens /HomePage/main on its /main/usual sub page with FLAG_ACTIVITY_CLEAR_TOP; process posts
     * it to the main thread after queuing the plugin download.
     */
    public static void navigateToMainPageForDownload() {
        Postcard postCard = ARouter.getInstance().build("/HomePage/main")
            .withString("main_sub_page_path", "/main/usual")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postCard.navigation();
    }

    /**
     * Same route as navigateToMainPageForDownload, used after a plugin force update has been
     * queued.
     */
    public static void navigateToMainPageForForceUpdate() {
        Postcard postCard = ARouter.getInstance().build("/HomePage/main")
            .withString("main_sub_page_path", "/main/usual")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postCard.navigation();
    }

    /**
     * Same route again, used after the app-update flag has been set.
     */
    public static void navigateToMainPageForAppUpdate() {
        Postcard postCard = ARouter.getInstance().build("/HomePage/main")
            .withString("main_sub_page_path", "/main/usual")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postCard.navigation();
    }

    /**
     * No setup is needed: the interceptor holds no instance fields.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();
        // The product id normally comes from the extras key productId; the video-call route may
        // carry it as ProductId instead, so that key is read only when the first is empty on that
        // path.
        String prodId = postcard.getExtras().getString("productId");
        if (TextUtils.isEmpty(prodId) && "/kidswatch/WatchVideoCallActivity".equals(path)) {
            prodId = postcard.getExtras().getString("ProductId");
        }
        LogUtil.logInfo(TAG, "process, prodId=" + prodId + ", path=" + path);
        // Non-watch paths, or watch routes without a product id, pass through unchanged, e.g.
        // /HomePage/main, or /kidswatch/x with no productId.
        if (TextUtils.isEmpty(path) || !path.startsWith("/kidswatch") || TextUtils.isEmpty(prodId)) {
            String loggerPrefix = "path = " + path + ", prodId = " + prodId + ", empty or not watch path, continue";
            LogUtil.logInfo(TAG, loggerPrefix);
            callback.onContinue(postcard);
            return;
        }
        // Looks up the product's UI type and plugin name: index 0 is compared to RN and index 1 is
        // used as the plugin name below. A null array, fewer than two entries or any other UI type
        // lets the native route continue.
        String[] rnPluginInfo = AppProxyUtil.getProxy()
            .getUiTypeWithPluginName(prodId, StringUtil.joinWithArrow(TAG, "process"));
        if (rnPluginInfo == null || rnPluginInfo.length < 2 || !"RN".equals(rnPluginInfo[0])) {
            LogUtil.logInfo(TAG,
                "process, getUiTypeWithPluginName by prodId: " + Arrays.toString(rnPluginInfo)
                    + ", continue");
            callback.onContinue(postcard);
            return;
        }
        String deviceId = postcard.getExtras().getString("deviceId");
        // The answer activity still continues natively once the product is known to use RN, and it
        // skips the install and device checks.
        if ("/kidswatch/WatchVideoAnswerActivity".equals(path)) {
            callback.onContinue(postcard);
            return;
        } else if ("/kidswatch/WatchVideoCallActivity".equals(path)) {
            // The device id falls back to the DeviceId key for this route, like the product id
            // above.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = postcard.getExtras().getString("DeviceId");
            }
            // isActiveCallLogin is false only when CallFromVideoAnswer is set and CallFromCard is
            // not; card calls and calls with neither flag get true.
            if (postcard.getExtras().getBoolean("CallFromCard", false)) {
                LogUtil.logInfo(TAG, "video call: from card");
                postcard.withBoolean("isActiveCallLogin", true);
            } else if (postcard.getExtras().getBoolean("CallFromVideoAnswer", false)) {
                LogUtil.logInfo(TAG, "video call: from video answer");
                postcard.withBoolean("isActiveCallLogin", false);
            } else {
                LogUtil.logInfo(TAG, "video call: not card or video answer");
                postcard.withBoolean("isActiveCallLogin", true);
            }
            // A call screen that is already showing blocks a second one; the flags set above stay
            // on the postcard, but the route ends here.
            if (WatchVideoHelper.getInstance().isShowVideoCall()) {
                callback.onInterrupt(new IllegalStateException("watch already show video call"));
                LogUtil.logInfo(TAG, "watch already show video call, onInterrupt.");
                return;
            }
        }
        // Effectively final copy needed by the listener and lambdas below.
        final String finalDeviceId = deviceId;
        // Missing plugin: the route is interrupted at once, the plugin is queued for a usual
        // download tagged with this caller, and the main page is opened.
        if (!PluginApiManager.getInstance().isPluginInstalled(rnPluginInfo[1], rnPluginInfo[0])) {
            LogUtil.logInfo(TAG, "rn plugin not exist, needDownload");
            callback.onInterrupt(
                new RedirectThrowable("kidswatch redirect to main, rn plugin need download", 1));
            DeviceInfoPluginParam pluginParam =
                new DeviceInfoPluginParam(finalDeviceId, "10Q", prodId, "RN");
            PluginToDownloadInfoManager.getInstance()
                .addUsualDownloadPluginInfo(pluginParam, "WatchRNInterceptor-process-1");
            LogUtil.logInfo(TAG, "plugin need download, to MainActivity, pluginParam=" + pluginParam);
            // ARouter runs interceptors off the main thread, so navigation is posted to it; for
            // the same reason the blockingGet calls below block that worker rather than the UI.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                navigateToMainPageForDownload();
            });
            return;
        }
        Context context = postcard.getContext();
        String rnPluginName = rnPluginInfo[1];
        // The plugin name is passed as both uiType and pluginName.
        Single<PluginStatus> pluginStatus = createPluginStatusSingle(context, rnPluginName, rnPluginName);
        // Blocks until resolvePluginStatus emits; the Single is lazy, so the check starts only
        // here.
        PluginStatus pluginStatusResult = pluginStatus.blockingGet();
        // Only PLUGIN_FORCE_UPDATE and APP_FORCE_UPDATE divert; PLUGIN_AVAILABLE,
        // PLUGIN_NO_FORCE_UPDATE, PLUGIN_NO_SUPPORT_BIND and PLUGIN_NO_DOWNLOAD all fall through
        // to opening the RN page.
        if (pluginStatusResult == PluginStatus.PLUGIN_FORCE_UPDATE) {
            LogUtil.logInfo(TAG, "rn plugin need force update.");
            DeviceInfoPluginParam pluginInfoParam =
                new DeviceInfoPluginParam(finalDeviceId, "10Q", prodId, "RN");
            PluginToDownloadInfoManager.getInstance()
                .addUsualDownloadPluginInfo(pluginInfoParam, "WatchRNInterceptor-process-2");
            LogUtil.logInfo(TAG, "plugin need force update, to MainActivity, pluginParam=" + pluginInfoParam);
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                navigateToMainPageForForceUpdate();
            });
            callback.onInterrupt(
                new RedirectThrowable("kidswatch redirect to main, rn plugin need force update", 1));
            return;
        } else if (pluginStatusResult == PluginStatus.APP_FORCE_UPDATE) {
            LogUtil.logInfo(TAG, "setShowAppUpdateFlag");
            // For an app update no plugin is queued; a flag is set with a caller tag before the
            // main page opens.
            PluginToDownloadInfoManager.getInstance().setShowAppUpdateFlag("WatchRNInterceptor-process");
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                navigateToMainPageForAppUpdate();
            });
            callback.onInterrupt(
                new RedirectThrowable("kidswatch redirect to main, app need update", 1));
            return;
        }
        // Here the plugin is installed and needs no forced update. A null result means the device
        // is not in the repository yet or the lookup failed.
        DeviceInfo deviceInfo = getDeviceInfoById(postcard.getContext(), finalDeviceId);
        if (deviceInfo != null) {
            startRnPage(deviceInfo, path, postcard);
            // Interrupting after the RN page starts stops ARouter from also opening the native
            // activity.
            callback.onInterrupt(
                new RedirectThrowable("kidswatch redirect to rn page.", 1));
        } else {
            LogUtil.logInfo(TAG, "deviceInfo is null, refresh devices and get again");
            final HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
            // The listener waits for an update to this device id; the timer below removes it if
            // none arrives within ten seconds.
            final HomeRepository.DeviceUpdateListener devUpdateListener =
                new HomeRepository.DeviceUpdateListener() {
                    @Override
                    public void onDeviceUpdated(String nodeId, String devId) {
                        // Updates for other devices are ignored and leave the listener registered.
                        if (devId.equals(finalDeviceId)) {
                            LogUtil.logDebug(TAG,
                                "HomeRepository onDeviceUpdated, devId = " + devId + ", nodeId = "
                                    + nodeId);
                            // Removing itself first makes onDeviceUpdateTimeout find no listener
                            // and skip its own interrupt.
                            homeRepository.removeDeviceUpdateListener(this);
                            LogUtil.logDebug(TAG,
                                "removeDeviceUpdateListeners, DeviceUpdateListenersSize: "
                                    + homeRepository.getUpdateListenerCount());
                            // Re-reads the device now that the repository reports it updated; the
                            // static helpers reach the outer instance from this anonymous class.
                            DeviceInfo updateInfo =
                                lookupDeviceInfo(
                                    WatchRNInterceptor.this, HonorApplication.getAppContext(),
                                    finalDeviceId);
                            if (updateInfo != null) {
                                dispatchStartRnPage(WatchRNInterceptor.this, updateInfo, path, postcard);
                                callback.onInterrupt(
                                    new RedirectThrowable("kidswatch redirect to rn page.", 1));
                            } else {
                                LogUtil.logError(TAG,
                                    "onDeviceUpdated, deviceInfo is null! fail to jump to " + path);
                                IllegalStateException reason = new IllegalStateException("deviceInfo is null");
                                callback.onInterrupt(reason);
                            }
                        }
                    }
                };
            // 10秒内未收到设备更新则移除监听并中断
            Observable.timer(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(timeout -> onDeviceUpdateTimeout(homeRepository, devUpdateListener, callback, timeout),
                    error -> onDeviceUpdateTimerError(error));
            // Registered before the refresh starts, so an update produced by the refresh can reach
            // it.
            homeRepository.addDeviceUpdateListener(devUpdateListener);
            // The refresh outcome is only logged; the route is finished by the listener or the
            // timeout, not by these callbacks.
            DeviceProfileManager.getInstance(postcard.getContext())
                .refreshDevices2(new DeviceManager.RefreshCallback() {
                    @Override
                    public void onRefreshSuccess(List<String> deviceResourceList) {
                        LogUtil.logInfo(TAG, "refreshDevices success");
                    }

                    @Override
                    public void onRefreshFailed(int errorCode) {
                        LogUtil.logInfo(TAG, "refreshDevices onRefreshFailed:" + errorCode);
                    }
                }, "WatchRNInterceptor_process");
        }
    }

    /**
     * 供外部根据device跳转，已确保获取到device。
     *
     * @param intercepto         interceptor
     * @param tempDeviceInfo     device
     * @param tempPath           path
     * @param tempPostcard       postcard
     */
    public static void dispatchStartRnPage(WatchRNInterceptor intercepto, DeviceInfo tempDeviceInfo, String tempPath,
        Postcard tempPostcard) {
        // Static forwarder so the anonymous listener in process can start the page on a given
        // interceptor.
        intercepto.startRnPage(tempDeviceInfo, tempPath, tempPostcard);
    }

    public static DeviceInfo lookupDeviceInfo(WatchRNInterceptor intercepto, Context context, String finalDeviceId) {
        // Static forwarder to getDeviceInfoById, used from the listener in process after a device
        // update.
        return intercepto.getDeviceInfoById(context, finalDeviceId);
    }

    /**
     * app下载提示页面回调
     *
     * @param bUpdateApp boolean
     * @param emitter emitter
     * @param checkPluginResult checkPluginResult
     */
    public static void onAppUpdateDialogResult(AtomicBoolean bUpdateApp,
        SingleEmitter<PluginStatus> emitter, CheckPluginResult checkPluginResult) {
        // Null results and any action other than ACTION_APP_UPDATE_DIALOG are ignored, leaving
        // resolvePluginStatus to pick a status.
        if (checkPluginResult == null
            || checkPluginResult.getResultAction() != CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG) {
            return;
        }
        // The flag tells resolvePluginStatus that APP_FORCE_UPDATE was already emitted.
        bUpdateApp.set(true);
        emitter.onSuccess(PluginStatus.APP_FORCE_UPDATE);
    }

    /**
     * 最新版本号获取回调
     *
     * @param context context
     * @param emitter emitter
     * @param pluginName String
     * @param bean PluginVersionBean
     */
    public static void resolvePluginStatus(Context context, final SingleEmitter<PluginStatus> emitter,
        String pluginName, PluginVersionBean bean) {
        // isForceUpdate takes the result of isPluginVersionReady, and isInJar the result of
        // launchPlugin for RN; both feed the decision chain below.
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(bean);
        boolean isInJar = PluginApiManager.getInstance().launchPlugin(context, "RN");
        AtomicBoolean bUpdateApp = new AtomicBoolean(false);
        // checkPlugin reports whether binding is supported and may call back with an app-update
        // dialog action.
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(bean,
            result -> onAppUpdateDialogResult(bUpdateApp, emitter, result));
        // Returns when the callback above has already run and emitted APP_FORCE_UPDATE, so no
        // second status is computed.
        if (bUpdateApp.get()) {
            return;
        }
        boolean isVersionUpdate = PluginApiManager.getInstance().shouldUpdatePlugin(bean);
        LogUtil.logInfo(TAG, "isNeedDownloadPlugin isSupportBind = " + isSupportBind
            + ", isForceUpdate = " + isForceUpdate + ", isVersionUpdate = " + isVersionUpdate);
        // An unsupported bind is reported before installation is even checked.
        if (!isSupportBind) {
            emitter.onSuccess(PluginStatus.PLUGIN_NO_SUPPORT_BIND);
            return;
        }
        boolean isInstalled = PluginApiManager.getInstance().isPluginInstalled(pluginName, "RN");
        LogUtil.logInfo(TAG, "isNeedDownloadPlugin plugin status = " + isInstalled);
        // Checked in order: installed, not in jar and not forced gives PLUGIN_AVAILABLE without
        // looking at versions; installed with no version update and not forced also gives
        // PLUGIN_AVAILABLE; installed with a version update gives PLUGIN_NO_FORCE_UPDATE, or
        // PLUGIN_FORCE_UPDATE when also forced. Example: installed, isInJar true, isVersionUpdate
        // true, isForceUpdate false yields PLUGIN_NO_FORCE_UPDATE.
        if (isInstalled && !isInJar && !isForceUpdate) {
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin it is not check version！");
            emitter.onSuccess(PluginStatus.PLUGIN_AVAILABLE);
        } else if (isInstalled && !isVersionUpdate && !isForceUpdate) {
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin it is not check version！");
            emitter.onSuccess(PluginStatus.PLUGIN_AVAILABLE);
        } else if (isInstalled && isVersionUpdate && !isForceUpdate) {
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin no force to update！");
            emitter.onSuccess(PluginStatus.PLUGIN_NO_FORCE_UPDATE);
        } else if (isInstalled && isVersionUpdate && isForceUpdate) {
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin force to update！");
            emitter.onSuccess(PluginStatus.PLUGIN_FORCE_UPDATE);
        } else {
            // Reached when the plugin is not installed, or is installed and forced with no version
            // update, e.g. isVersionUpdate false and isForceUpdate true.
            emitter.onSuccess(PluginStatus.PLUGIN_NO_DOWNLOAD);
        }
    }

    public String bundleToJson(Bundle extras) {
        // A null bundle gives an empty string, not "{}".
        if (extras == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (String key : extras.keySet()) {
            try {
                // Each value goes through JSONObject.wrap, so collections, arrays and maps become
                // JSON values; a value wrap cannot convert becomes null, and org.json then leaves
                // that key out.
                jsonObject.put(key, JSONObject.wrap(extras.get(key)));
            } catch (JSONException e) {
                LogUtil.logError(TAG, "bundleToJson JSONException");
                // One failing key discards the whole result and returns "{}".
                return "{}";
            }
        }
        return jsonObject.toString();
    }

    public final void checkPluginStatus(Context context,
        String uiType, String pluginName, @NonNull final SingleEmitter<PluginStatus> emitter) {
        // The fetch callback must eventually call resolvePluginStatus, since process blocks in
        // blockingGet until a status is emitted.
        PluginApiManager.getInstance().fetchPluginVersion(uiType, pluginName, "RN",
                result -> resolvePluginStatus(context, emitter, pluginName, result));
    }

    /**
     * 根据deviceId从数据库获取设备信息
     *
     * @param context  context
     * @param deviceId deviceId
     * @return DeviceInfo
     */
    public final DeviceInfo getDeviceInfoById(Context context, String deviceId) {
        // The id is logged through SecurityUtil.maskEdges rather than in full.
        LogUtil.logInfo(TAG,
            "getDeviceInfoByID with param deviceId: " + SecurityUtil.maskEdges(deviceId));
        HomeRepository homeRepository = HomeRepository.getInstance(context);

        // The query runs only after the repository's first-load Single emits; its value is not
        // used.
        Single<DeviceInfo> deviceInfoQueryResult =
            homeRepository.getFirstLoadResult()
                .map(fistLoad -> loadDeviceInfoOnFirstLoad(
                    homeRepository, context, deviceId, fistLoad));
        try {
            // Blocks the calling thread until the first load finishes and the query returns.
            DeviceInfo result = deviceInfoQueryResult.blockingGet();
            return result;
        } catch (Exception e) {
            LogUtil.logError(TAG, "getDeviceInfoByID, exception: " + e.getMessage());
            // Any failure, including an error from the first-load Single, is logged and turned
            // into null, which process treats like an unknown device.
            return null;
        }
    }

    public static DeviceInfo loadDeviceInfoOnFirstLoad(HomeRepository homeRepository, Context context, String deviceId,
        Boolean fistLoad) throws Throwable {
        LogUtil.logInfo(TAG, "getFirstLoadFinishNotify");
        // Reads one device by id from the repository; the two false flags are passed through as
        // given.
        return homeRepository.getDeviceInfoByDeviceId(context, deviceId, false, false);
    }

    /**
     * 获取Single<PluginStatus>
     *
     * @param context    context
     * @param uiType     uiType
     * @param pluginName pluginName
     * @return Single<PluginStatus>
     */
    public final Single<PluginStatus> createPluginStatusSingle(Context context, String uiType, String pluginName) {
        // Lazy: nothing runs until subscription, and each subscription starts a fresh version
        // fetch.
        return Single.create(emitter -> runPluginStatusCheck(context, uiType, pluginName, emitter));
    }

    public final void runPluginStatusCheck(Context context, String uiType, String pluginName, SingleEmitter emitter)
        throws Throwable {
        // Forwards the raw emitter to checkPluginStatus, which completes it through
        // resolvePluginStatus.
        checkPluginStatus(context, uiType, pluginName, emitter);
    }

    public final void startRnPage(DeviceInfo deviceInfo, String path, Postcard postcard) {
        // Page params carry every postcard extra as JSON, so the RN page sees the arguments the
        // native route received, including isActiveCallLogin for video calls.
        StartPluginParam startParam = StartPluginParam.newBuilder()
            .setNodeId(deviceInfo.getNodeId())
            .setDevType(deviceInfo.getDevType())
            .setPagePath(path)
            .setPageParams(bundleToJson(postcard.getExtras()))
            .setPluginUiType("RN")
            .setCanUsedPluginVersionChecked(true)
            .build();
        // The start result arrives through the callback and is only logged; process interrupts the
        // route right after this call returns.
        RnPluginManager.getInstance()
            .jumpToDeviceDetail(postcard.getContext(), deviceInfo, startParam,
                new PluginStartStatusCallBack() {
                    @Override
                    public void onStartStatus(boolean startParam, String errorMessage) {
                        LogUtil.logInfo(TAG, "onStart suc =  " + startParam + ", path =" + path);
                        // Only a successful start refreshes the widget manager for this device; a
                        // failure is only logged.
                        if (startParam) {
                            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
                        }
                    }
                });
    }
}
