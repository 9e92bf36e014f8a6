/*
 * Works out which plugin serves a kids-watch product and whether it can be used, then opens the
 * watch page, starts the plugin download screen, or sends the user home. Status lookups run
 * getPluginStatus → fetchPluginStatus → DeviceUtil → emitPluginStatus → checkPluginVersion →
 * resolvePluginStatus, and the result is emitted into an RxJava Single as a pair of plugin info
 * and PluginStatus. startChildWatchPage fills in missing watch info, prepares a route on the io
 * scheduler and navigates on the main thread, reporting through PluginStartStatusCallBack.
 * interceptLaunchWatch blocks on the same status lookup and then continues a router Postcard or
 * interrupts it. StartPluginParam is changed in place along these paths.
 */
package com.hihonor.magichome.pluginmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.activity.plugin.PluginDownloadActivity;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.base.bean.WatchHomeInfo;
import com.hihonor.magichome.base.manager.WatchManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.pluginmanager.utils.DeviceInfoParamUtils;
import com.hihonor.magichome.rn.kidswatch.WatchDeviceUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.dorbebex.kidswatch.app.core.route.NoneThrowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Almost every member is static; the instance methods serve the interception path and read no
 * instance state, since TAG is the only field.
 */
public class WatchChildHomePageLauncher {
    private static final String TAG = "WatchChildHomePageLauncher";

    /**
     * Receives a short text result, either "uploadWatchUserInfoForBind success" or "not rn
     * plugin", before the plugin is opened.
     */
    public interface UploadWatchInfoCallback {
        void onResult(Object obj);
    }

    /**
     * Nothing runs until subscription, and each subscriber starts a fresh lookup. The shown paths
     * only ever call onSuccess: a failed device lookup falls back to the resource plugin instead
     * of erroring.
     */
    public static Single<Pair<WatchChildPluginInfo, PluginStatus>> getPluginStatus(String prodId) {
        LogUtil.logInfo(TAG, "getPluginStatus, with param prodId = " + prodId);
        return Single.create(emitter -> fetchPluginStatus(prodId, emitter));
    }

    /**
     * An empty list returns a Single of an empty list at once, so subscribers get an empty result
     * rather than depending on how zip treats zero sources.
     */
    public static Single<List<Pair<WatchChildPluginInfo, PluginStatus>>> getPluginStatuses(@NonNull List<String> prodIds) {
        LogUtil.logInfo(TAG, "getPluginStatus, with prodIds param: " + Arrays.toString(prodIds.toArray()));
        if (ListUtil.isEmpty(prodIds)) {
            LogUtil.logWarn(TAG, "getPluginStatus, prodIds list is NullOrEmpty!");
            return Single.create(WatchChildHomePageLauncher::emitEmptyPluginStatuses);
        }
        List<Single<Pair<WatchChildPluginInfo, PluginStatus>>> listObservables = new ArrayList<>();
        for (String prodId : prodIds) {
            listObservables.add(getPluginStatus(prodId));
        }
        // zip waits for every per-product Single and hands their values to zipPluginStatuses in
        // input order, so ["p1","p2"] yields [pair for p1, pair for p2].
        return Single.zip(listObservables, WatchChildHomePageLauncher::zipPluginStatuses);
    }

    /**
     * Emits (prodId, uiType); fetchUiType supplies "plugin" as the UI type whenever the real one
     * cannot be read.
     */
    public static Single<Pair<String, String>> getUiType(String prodId) {
        LogUtil.logInfo(TAG, "getUiType, with param prodId = " + prodId);
        return Single.create(emitter -> fetchUiType(prodId, emitter));
    }

    /**
     * Same fan-out and zip pattern as getPluginStatuses, but over UI types; an empty input gives
     * an empty list.
     */
    public static Single<List<Pair<String, String>>> getUiTypes(@NonNull List<String> prodIds) {
        LogUtil.logInfo(TAG, "getUiTypes, with prodIds param: " + Arrays.toString(prodIds.toArray()));
        if (ListUtil.isEmpty(prodIds)) {
            LogUtil.logWarn(TAG, "getPluginStatus, prodIds list is NullOrEmpty!");
            return Single.create(WatchChildHomePageLauncher::emitEmptyUiTypes);
        }
        List<Single<Pair<String, String>>> listObservables = new ArrayList<>();
        for (String prodId : prodIds) {
            listObservables.add(getUiType(prodId));
        }
        return Single.zip(listObservables, WatchChildHomePageLauncher::zipUiTypes);
    }

    /**
     * An empty prodId skips the device lookup and goes straight to emitPluginStatus with "", which
     * always selects the fallback resource plugin.
     */
    public static void fetchPluginStatus(String prodId, @NonNull SingleEmitter<Pair<WatchChildPluginInfo, PluginStatus>> emitter) throws Throwable {
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logWarn(TAG, "getPluginStatus, param prodId is empty!");
            emitPluginStatus("", null, emitter);
            return;
        }
        LibContext libContext = LibContext.getInstance();
        DeviceUtil.getUiTypeWithPluginName(libContext.getAppInfo().getContext(), prodId, new DeviceCallback<String[]>() {
            @Override
            public void onSuccess(String[] uiTypeWithPluginName) {
                LogUtil.logInfo(TAG, "DeviceUtil.getUiTypeWithPluginName, onSuccess: uiTypeWithPluginName = " +
                        Arrays.toString(uiTypeWithPluginName));
                resolvePluginStatusFromUiTypes(prodId, uiTypeWithPluginName, emitter);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "DeviceUtil.getUiTypeWithPluginName, onFail: errorCode = " + errorCode
                        + ", errorInfo = " + errorInfo);
                // On failure both prodId and the array are dropped, so the result is the fallback
                // resource plugin with an empty prodId, not an error.
                resolvePluginStatusFromUiTypes("", null, emitter);
            }
        });
    }

    /**
     * Never signals an error: both an empty prodId and a failed lookup emit the pair with "plugin"
     * as the UI type.
     */
    public static void fetchUiType(String prodId, @NonNull SingleEmitter<Pair<String, String>> emitter) throws Throwable {
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logWarn(TAG, "getUiType, param prodId is empty!");
            emitter.onSuccess(Pair.create(prodId, "plugin"));
            return;
        }
        LibContext libContext = LibContext.getInstance();
        DeviceUtil.getUiType(libContext.getAppInfo().getContext(), prodId, new DeviceCallback<String>() {
            @Override
            public void onSuccess(String uiType) {
                emitter.onSuccess(Pair.create(prodId, uiType));
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logInfo(TAG, "getUiType, onFail, errorCode = " + errorCode + ", errorInfo = " + errorInfo);
                emitter.onSuccess(Pair.create(prodId, "plugin"));
            }
        });
    }

    public static void emitEmptyPluginStatuses(@NonNull SingleEmitter<List<Pair<WatchChildPluginInfo, PluginStatus>>> emitter) throws Throwable {
        emitter.onSuccess(new ArrayList<>());
    }

    /**
     * Receives the zipped values in source order. Entries that are not a Pair are skipped, so the
     * list can be shorter than the input, and each kept pair is copied into a new Pair.
     */
    public static List<Pair<WatchChildPluginInfo, PluginStatus>> zipPluginStatuses(Object[] objects) throws Throwable {
        List<Pair<WatchChildPluginInfo, PluginStatus>> pluginStatuses = new ArrayList<>();
        for (Object object : objects) {
            if (object instanceof Pair<?, ?>) {
                @SuppressWarnings("unchecked")
                Pair<WatchChildPluginInfo, PluginStatus> pair = (Pair<WatchChildPluginInfo, PluginStatus>) object;
                pluginStatuses.add(Pair.create(pair.first, pair.second));
            }
        }
        return pluginStatuses;
    }

    public static void emitEmptyUiTypes(@NonNull SingleEmitter<List<Pair<String, String>>> emitter) throws Throwable {
        emitter.onSuccess(new ArrayList<>());
    }

    /**
     * Same copying as zipPluginStatuses, for (prodId, uiType) pairs.
     */
    public static List<Pair<String, String>> zipUiTypes(Object[] objects) throws Throwable {
        List<Pair<String, String>> uiTypes = new ArrayList<>();
        for (Object object : objects) {
            if (object instanceof Pair<?, ?>) {
                @SuppressWarnings("unchecked")
                Pair<String, String> pair = (Pair<String, String>) object;
                uiTypes.add(Pair.create(pair.first, pair.second));
            }
        }
        return uiTypes;
    }

    /**
     * The RN branch needs a non-empty prodId, an array of at least two entries and "RN" as the
     * first entry. For example, prodId "p1" with ["RN","x"] gives info (p1, RN, x). Anything else,
     * such as ["H5","y"] or null, gives ("", "plugin", resource plugin), and the prodId is not
     * kept.
     */
    public static void emitPluginStatus(String prodId, String[] uiTypeWithPluginName, @NonNull SingleEmitter<Pair<WatchChildPluginInfo, PluginStatus>> emitter) {
        LogUtil.logInfo(TAG, "getPluginStatus, with param prodId=" + prodId +
                ", uiTypeWithPluginName=" + Arrays.toString(uiTypeWithPluginName));
        WatchChildPluginInfo childPluginInfo;
        if (!TextUtils.isEmpty(prodId) && null != uiTypeWithPluginName && uiTypeWithPluginName.length >= 2 &&
                "RN".equals(uiTypeWithPluginName[0])) {
            LogUtil.logInfo(TAG, "prepare to checkWatchChildCanUsedPluginVersion, rn plugin: " + uiTypeWithPluginName[1]);
            childPluginInfo = new WatchChildPluginInfo(prodId, uiTypeWithPluginName[0], uiTypeWithPluginName[1]);
        } else {
            LogUtil.logInfo(TAG, "prepare to checkWatchChildCanUsedPluginVersion, dynamicResourcePlugin: " +
                    "com.hihonor.magichomeresourceplugin");
            childPluginInfo = new WatchChildPluginInfo("", "plugin", "com.hihonor.magichomeresourceplugin");
        }
        // The emitter is handed on and completed only in the version-fetch callback.
        checkPluginVersion(childPluginInfo, emitter);
    }

    /**
     * Passes the fixed "10Q" argument together with the info's prodId and UI type;
     * fetchPluginVersion completes asynchronously through the lambda.
     */
    public static void checkPluginVersion(WatchChildPluginInfo childPluginInfo, @NonNull SingleEmitter<Pair<WatchChildPluginInfo, PluginStatus>> emitter) {
        PluginApiManager.getInstance().fetchPluginVersion("10Q", childPluginInfo.prodId, childPluginInfo.getUiType(),
                pluginVersionBean -> resolvePluginStatus(emitter, childPluginInfo, pluginVersionBean));
    }

    /**
     * Decides the status: if checkPlugin rejects the bean, the result is NO_SUPPORT_BIND; if it
     * accepts and the plugin is installed while isPluginVersionReady is false, the result is
     * AVAILABLE; otherwise it is NO_DOWNLOAD. For example, a supported plugin that is installed
     * but for which isPluginVersionReady returns true is reported as NO_DOWNLOAD.
     */
    public static void resolvePluginStatus(SingleEmitter<Pair<WatchChildPluginInfo, PluginStatus>> emitter, WatchChildPluginInfo childPluginInfo, PluginVersionBean bean) {
        LogUtil.logInfo(TAG, "isNeedDownloadPlugin checkCanUsedPluginVersion");
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(bean);
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(bean, WatchChildHomePageLauncher::logPluginVersionCheck);
        // shouldUpdatePlugin is only logged here and does not affect the chosen status.
        LogUtil.logInfo(TAG, "isNeedDownloadPlugin isSupportBind = " + isSupportBind +
                ", isForceUpdate = " + isForceUpdate + ", isVersionUpdate = " + PluginApiManager.getInstance().shouldUpdatePlugin(bean));
        if (!isSupportBind) {
            emitter.onSuccess(new Pair<>(childPluginInfo, PluginStatus.NO_SUPPORT_BIND));
        } else {
            PluginStatus pluginStatus;
            boolean isInstalled = PluginApiManager.getInstance().isPluginInstalled(childPluginInfo.getPluginName(), childPluginInfo.getUiType());
            LogUtil.logInfo(TAG, "isNeedDownloadPlugin plugin status = " + isInstalled);
            if (isInstalled && !isForceUpdate) {
                LogUtil.logInfo(TAG, "isNeedDownloadPlugin it is not check version！");
                pluginStatus = PluginStatus.AVAILABLE;
            } else {
                pluginStatus = PluginStatus.NO_DOWNLOAD;
            }
            emitter.onSuccess(new Pair<>(childPluginInfo, pluginStatus));
        }
    }

    /**
     * Used as the result consumer for checkPlugin; a null result is not logged.
     */
    public static void logPluginVersionCheck(CheckPluginResult result) {
        if (null != result) {
            LogUtil.logInfo(TAG, "checkCanUsedPluginVersion, result = " + result);
        }
    }

    /**
     * Pass-through used by the device-lookup callbacks, so both success and failure go through
     * emitPluginStatus.
     */
    public static void resolvePluginStatusFromUiTypes(String prodId,
                                                String[] uiTypeWithPluginName,
                                                @NonNull SingleEmitter<Pair<WatchChildPluginInfo, PluginStatus>> emitter) {
        emitPluginStatus(prodId, uiTypeWithPluginName, emitter);
    }

    /**
     * Requires either startParams.watchHomeInfo or deviceInfo. With neither, it reports failure
     * and stops; with only deviceInfo, it builds the watch info from it and the default home id.
     * Route preparation runs on io and navigation on the main thread. The returned Disposable is
     * not kept, which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    public static void startChildWatchPage(Context context,
                                           @Nullable DeviceInfo deviceInfo,
                                           @NonNull StartPluginParam startParams,
                                           String uiType,
                                           PluginStartStatusCallBack startStatusCallBack) {
        LogUtil.logInfo(TAG, "startChildWatchPage: open " + ("RN".equals(uiType)
                ? "RN page" : "aRoute page"));
        if (null == startParams.watchHomeInfo && null == deviceInfo) {
            LogUtil.logInfo(TAG, "startChildWatchPage: param is null");
            KExt.ifPresent(startStatusCallBack, callBack -> callBack.onStartStatus(false, "startChildWatchPage: param is null"));
            return;
        }
        // Writes into the caller's startParams, so later steps and the caller see the built
        // WatchHomeInfo; an existing watchHomeInfo is never replaced.
        if (null == startParams.watchHomeInfo) {
            String devId = deviceInfo.getDevId();
            String nodeId = deviceInfo.getNodeId();
            String prodId = deviceInfo.getProdId();
            startParams.watchHomeInfo = new WatchHomeInfo();
            startParams.watchHomeInfo.setHomeId(HomeDataCacher.getInstance().getDefaultHomeId());
            startParams.watchHomeInfo.setNodeId(nodeId);
            startParams.watchHomeInfo.setProductId(prodId);
            startParams.watchHomeInfo.setDeviceId(devId);
            startParams.watchHomeInfo.setDeviceName(deviceInfo.getDevName());
        }
        DynamicResourceService resourceService = DynamicResourceService.getInstance();
        // The error handler receives any onError from prepareLaunchRoute, such as a native-library
        // load failure.
        Single.<String>create(emitter -> prepareLaunchRoute(uiType, resourceService, startParams, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(launchRoute -> openWatchPage(uiType, context, startParams, startStatusCallBack, launchRoute),
                        throwable -> onOpenRouteError(startStatusCallBack, throwable));
    }

    /**
     * A non-RN page first needs the native libraries; if they fail to load, the Single errors and
     * the caller is told through onOpenRouteError. The route is then the PLUGIN_NAME
     * display-config value for the product id, fetched asynchronously, so the emitter completes
     * inside the config callback. An RN page uses the fixed kidswatch route at once.
     */
    public static void prepareLaunchRoute(String uiType, DynamicResourceService resourceService, @NonNull StartPluginParam startParams, @NonNull SingleEmitter<String> emitter) throws Throwable {
        if (!"RN".equals(uiType)) {
            boolean loadFinish = resourceService.loadNativeLibs();
            if (!loadFinish) {
                emitter.onError(new IllegalStateException("loadNativeLibraryPathFinish fail"));
                return;
            }

            ConfigInfoCallback<String> callback = new ConfigInfoCallback<String>() {
                @Override
                public void onSuccess(int requestId, String cardPluginName) {
                    emitter.onSuccess(cardPluginName);
                }
            };
            // Reads the product id from startParams.watchHomeInfo, which startChildWatchPage has
            // already ensured is set.
            ConfigInfoApiManager.getInstance().getDisplayConfigApi().getValueAsync(startParams.watchHomeInfo.getProductId(), DisplayConfigKey.PLUGIN_NAME,
                    StringUtil.joinWithArrow(TAG, "launch"), callback);
            return;
        }

        emitter.onSuccess("/kidswatch/WatchHomeActivity");
    }

    /**
     * Navigates with the watch info, the bind-flow flag and the prepared route. Arrival is
     * reported as success 300 ms later on the main thread, and an interruption is reported as
     * failure with the message "page interrupt".
     */
    public static void openWatchPage(String uiType, Context context, @NonNull StartPluginParam startParams, PluginStartStatusCallBack startStatusCallBack, String launchRoute) throws Throwable {
        LogUtil.logInfo(TAG, "startChildWatchPage: open " + ("RN".equals(uiType) ? "RN" : "aroute") + " page success");
        WatchManager.getInstance().navigateWithWatchInfo(context, startParams.watchHomeInfo, startParams.isFromBindWhenOpenCWatch, launchRoute, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> notifySuccessOnMain(startStatusCallBack), 300, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                super.onInterrupt(postcard);
                AndroidSchedulers.mainThread().scheduleDirect(() -> notifyInterruptOnMain(startStatusCallBack));
            }
        });
    }

    /**
     * Logs the error and passes its message to the callback as the failure reason on the main
     * thread; for example, a failed library load gives "loadNativeLibraryPathFinish fail".
     */
    public static void onOpenRouteError(PluginStartStatusCallBack callBack, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "startChildWatchPage: open aroute page fail", throwable);
        AndroidSchedulers.mainThread().scheduleDirect(() -> KExt.ifPresent(callBack, startStatusCallBack -> startStatusCallBack.onStartStatus(false,
                throwable.getMessage())));
    }

    /**
     * Assumes a non-null callback; callers reach it only through KExt.ifPresent.
     */
    private static void notifySuccess(PluginStartStatusCallBack callBack) {
        callBack.onStartStatus(true, "");
    }

    /**
     * Null-safe wrapper, scheduled on the main thread by openWatchPage after arrival.
     */
    private static void notifySuccessOnMain(PluginStartStatusCallBack callBack) {
        KExt.ifPresent(callBack, WatchChildHomePageLauncher::notifySuccess);
    }

    private static void notifyInterrupt(PluginStartStatusCallBack callBack) {
        callBack.onStartStatus(false, "page interrupt");
    }

    /**
     * Null-safe wrapper used when the router interrupts navigation.
     */
    private static void notifyInterruptOnMain(PluginStartStatusCallBack callBack) {
        KExt.ifPresent(callBack, WatchChildHomePageLauncher::notifyInterrupt);
    }

    /**
     * The application context is used for the watch-info upload, while the original context is
     * used to start activities. The status Single is subscribed without a scheduler, so it starts
     * on the calling thread.
     */
    public static void launchWithUploadWatchInfo(Context context, StartPluginParam startParams, UploadWatchInfoCallback callback) {
        Context appContext = context.getApplicationContext();
        getPluginStatus(startParams.prodId)
                .subscribe(pair -> uploadWatchInfoThenLaunch(startParams, appContext, callback, context, pair));
    }

    /**
     * Only when the page is opened from the bind flow and the resolved UI type is RN are the watch
     * user details uploaded first, and the plugin opens only after the upload reports success. In
     * every other case the callback gets "not rn plugin" and the plugin opens at once.
     */
    public static void uploadWatchInfoThenLaunch(@NonNull StartPluginParam startParams,
                                                  Context appContext,
                                                  UploadWatchInfoCallback callback,
                                                  Context context,
                                                  Pair<WatchChildPluginInfo, PluginStatus> pair) throws Throwable {
        if (startParams.isFromBindWhenOpenCWatch && "RN".equals(pair.first.getUiType())) {
            // 从绑定流程打开且ui_type为RN时，上报手表用户信息
            WatchHomeInfo watchHomeInfo = startParams.watchHomeInfo;
            String deviceName = watchHomeInfo.getDeviceName();
            String callName =  watchHomeInfo.getBabyName();
            String headerUrl = watchHomeInfo.getHeader();
            int gender = watchHomeInfo.getGender();
            long birthday = watchHomeInfo.getBirthDate();
            String hobby = watchHomeInfo.getCallName();
            // Only onSuccess is overridden, so both the callback result and the plugin launch
            // depend on a successful upload.
            WatchDeviceUtils.WatchInfoSetCallback setCallback = new WatchDeviceUtils.WatchInfoSetCallback() {
                @Override
                public void onSuccess(Object obj) {
                    LogUtil.logInfo(TAG, "uploadWatchUserInfoForBind onSuccess, res: " + obj);
                    callback.onResult("uploadWatchUserInfoForBind success");
                    launchPluginAfterUpload(context, startParams, pair);
                }
            };
            // Every value comes from startParams.watchHomeInfo, which must be non-null on this
            // path.
            WatchDeviceUtils.uploadWatchUserInfoForBind(appContext,  watchHomeInfo.getProductId(), watchHomeInfo.getDeviceId(), headerUrl, deviceName, callName, gender, birthday, hobby, setCallback);
        } else {
            callback.onResult("not rn plugin");
            launchPluginAfterUpload(context, startParams, pair);
        }
    }

    /**
     * Thin step between the upload and the status-based opening.
     */
    public static void launchPluginAfterUpload(Context context, @NonNull StartPluginParam startParams, Pair<WatchChildPluginInfo, PluginStatus> pair) {
        openPluginByStatus(context, startParams, pair);
    }

    /**
     * 根据插件状态进行下载或者进入插件页面
     */
    public static void openPluginByStatus(Context context, @NonNull StartPluginParam startParams, Pair<WatchChildPluginInfo, PluginStatus> pair) {
        // NO_SUPPORT_BIND falls to default, so nothing is opened and nothing is reported for it.
        switch (pair.second) {
            //插件已下载且版本支持，直接进插件业务
            case AVAILABLE:
                // Passes a null deviceInfo and a null callback, so this relies on
                // startParams.watchHomeInfo already being set; without it the call returns without
                // any report.
                startChildWatchPage(context, null, startParams, pair.first.getUiType(), null);
                break;
            case NO_DOWNLOAD:
                Intent downloadIntent = new Intent();
                downloadIntent.setClass(context, PluginDownloadActivity.class);
                // The download screen receives the whole StartPluginParam as an extra.
                // pluginUiType is overwritten only for RN plugins, so other plugins keep whatever
                // value the caller supplied.
                startParams.pluginName = pair.first.getPluginName();
                if ("RN".equals(pair.first.getUiType())) {
                    startParams.pluginUiType = pair.first.getUiType();
                }
                downloadIntent.putExtra("startParams", startParams);
                IntentHelper.startActivitySafe(context, downloadIntent, TAG);
                break;
            default:
                break;
        }
    }

    /**
     * CLEAR_TOP brings an existing home page forward instead of stacking a new one.
     */
    public static void navigateHomePage() {
        ARouter.getInstance()
                .build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    /**
     * Records the device as a pending download, using the UI type "RN" for RN plugins and "plugin"
     * for every other case, and then moves to the home page's usual sub-page on the main thread.
     */
    public final void realLaunchWhenFail(WatchChildPluginInfo watchPluginInfo, String devId) {
        LogUtil.logInfo(TAG, "WatchChildHomePageLauncher, realLaunchWhenFail, watchPluginInfo=" + watchPluginInfo +
                ", devId=" + SecurityUtil.maskContact(devId));
        DeviceInfoPluginParam infoPluginParam;
        if ("RN".equals(watchPluginInfo.getUiType())) {
            infoPluginParam = DeviceInfoParamUtils.DeviceService.createDeviceServiceParam(devId, watchPluginInfo.prodId, "RN");
        } else {
            infoPluginParam = DeviceInfoParamUtils.DeviceService.createDeviceServiceParam(devId, watchPluginInfo.prodId, "plugin");
        }
        PluginToDownloadInfoManager.getInstance().addUsualDownloadPluginInfo(infoPluginParam, "WatchChildHomePageLauncher-interceptorLaunchWatch");
        AndroidSchedulers.mainThread().scheduleDirect(WatchChildHomePageLauncher::navigateHomeSubPage);
    }

    /**
     * Blocks on the status Single, so it must be called off the main thread; checkLaunchRoute runs
     * it on the io scheduler. The video-call route is also read under the "ProductId" key when
     * "productId" is empty, and an empty id leads to the fallback resource plugin.
     */
    public final Pair<WatchChildPluginInfo, PluginStatus> getPluginStatusFromPostcard(Postcard postcard) {
        String prodId = postcard.getExtras().getString("productId");
        if (TextUtils.isEmpty(prodId) && "/kidswatch/WatchVideoCallActivity".equals(postcard.getPath())) {
            prodId = postcard.getExtras().getString("ProductId");
            LogUtil.logInfo(TAG, "route path is WatchVideoCallActivity, get prodId=" + prodId);
        }
        Single<Pair<WatchChildPluginInfo, PluginStatus>> pluginStatusArray = getPluginStatus(prodId);
        return pluginStatusArray.blockingGet();
    }

    /**
     * NO_SUPPORT_BIND also counts as needing a download, so only AVAILABLE lets a route continue.
     */
    public final boolean needDownload(PluginStatus pluginStatus) {
        return pluginStatus != PluginStatus.AVAILABLE;
    }

    /**
     * Calling this also tries to load the native libraries; the return value is whether loading
     * succeeded.
     */
    public final boolean isLoadNativeLibReady() {
        return DynamicResourceService.getInstance().loadNativeLibs();
    }

    /**
     * Routing must happen on the main thread, so the navigation is posted there.
     */
    public final void navigateHomeOnFail() {
        AndroidSchedulers.mainThread().scheduleDirect(WatchChildHomePageLauncher::navigateHomePage);
    }

    /**
     * Same as navigateHomePage, but with an extra that selects the usual sub-page.
     */
    public static void navigateHomeSubPage() {
        ARouter.getInstance()
                .build("/HomePage/main")
                .withString("main_sub_page_path", "/main/usual")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }

    /**
     * Success handler of the interception Completable.
     */
    public static void logInterceptEnd() throws Throwable {
        LogUtil.logInfo(TAG, "interceptorLaunchFamilySpace: end");
    }

    /**
     * Runs the route check on the io scheduler because checkLaunchRoute blocks. Anything thrown
     * there interrupts the Postcard through onInterceptError.
     */
    public void interceptLaunchWatch(Postcard postcard, InterceptorCallback callback) {
        LogUtil.logInfo(TAG, "interceptorLaunchWatch");
        Completable.create(emitter -> checkLaunchRoute(postcard, callback, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(WatchChildHomePageLauncher::logInterceptEnd, throwable -> onInterceptError(callback, throwable));
    }

    /**
     * There are three outcomes. If the plugin is not AVAILABLE, the route is interrupted, the
     * download is recorded and the user goes home. If the page is non-RN and its native libraries
     * are not ready, the route is interrupted and the user goes home. Otherwise the Postcard
     * continues.
     */
    public final void checkLaunchRoute(Postcard postcard, InterceptorCallback callback, @NonNull CompletableEmitter emitter) throws Throwable {
        Pair<WatchChildPluginInfo, PluginStatus> pluginInfoPair = getPluginStatusFromPostcard(postcard);
        PluginStatus pluginStatus = pluginInfoPair.second;
        String uiType = pluginInfoPair.first.getUiType();
        String devId = postcard.getExtras().getString("deviceId", "");
        if (needDownload(pluginStatus)) {
            LogUtil.logInfo(TAG, "interceptorLaunchFamilySpace: needDownload");
            // The route is interrupted before the download is recorded and before navigating home.
            callback.onInterrupt(new NoneThrowable("need download", 3));
            this.realLaunchWhenFail(pluginInfoPair.first, devId);
        } else if (!"RN".equals(uiType) && !isLoadNativeLibReady()) {
            LogUtil.logInfo(TAG, "interceptorLaunchFamilySpace: no loadNativeLib");
            callback.onInterrupt(new IllegalStateException("no loadNativeLib"));
            // Makes one more load attempt before sending the user to the home page.
            DynamicResourceService.getInstance().loadNativeLibs();
            navigateHomeOnFail();
        } else {
            LogUtil.logInfo(TAG, "launchFamilySpace: onContinue");
            callback.onContinue(postcard);
        }
    }

    /**
     * Interrupts the route first and then logs, so the router is released even when the check
     * throws.
     */
    public static void onInterceptError(InterceptorCallback callback, Throwable throwable) throws Throwable {
        callback.onInterrupt(throwable);
        LogUtil.logErrorWithThrowable(TAG, "interceptorLaunchFamilySpace: throwable ", throwable);
    }

    /**
     * Value holder for a UI type and plugin name. equals compares both fields and calls equals on
     * this bean's own fields, so they must be non-null.
     */
    public static class WatchChildPluginBean {
        public String uiType;
        public String pluginName;

        public WatchChildPluginBean(String uiType, String pluginName) {
            this.uiType = uiType;
            this.pluginName = pluginName;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }
            if (null == obj) {
                return false;
            }
            if (obj instanceof WatchChildPluginBean) {
                WatchChildPluginBean other = (WatchChildPluginBean) obj;
                return(this.uiType.equals(other.uiType) && this.pluginName.equals(other.pluginName));
            }
            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return "WatchChildPluginBean{uiType='" + uiType + '\'' + ",pluginName='" + pluginName + '\'' + '}';
        }
    }

    /**
     * For the fallback resource plugin, prodId is the empty string, as emitPluginStatus builds it.
     */
    public static class WatchChildPluginInfo {
        public String prodId;
        public WatchChildPluginBean pluginBean;

        public WatchChildPluginInfo(String prodId, String uiType, String pluginName) {
            this.prodId = prodId;
            this.pluginBean = new WatchChildPluginBean(uiType, pluginName);
        }

        /**
         * Both getters read through pluginBean, which the constructor always creates.
         */
        public String getPluginName() {
            return pluginBean.pluginName;
        }

        public String getUiType() {
            return pluginBean.uiType;
        }

        @Override
        public String toString() {
            return "WatchChildPluginInfo{" +
                    "prodId='" + prodId + '\'' +
                    ", pluginBean=" + pluginBean +
                    '}';
        }
    }

    /**
     * Produced only by resolvePluginStatus: NO_SUPPORT_BIND when checkPlugin fails, AVAILABLE when
     * the plugin is installed and isPluginVersionReady is false, and NO_DOWNLOAD otherwise.
     */
    public enum PluginStatus {
        /**
         * 不支持绑定
         */
        NO_SUPPORT_BIND,
        /**
         * 插件已经下载且版本支持
         */
        AVAILABLE,
        /**
         * 需要下载
         */
        NO_DOWNLOAD,
    }
}
