/*
 * Routes taps on home-screen device cards to a destination: a plugin page (H5, RN, third-party app
 * or native), a health app page, the infrared page, a purchase link, or a network-configuration
 * flow for unbound devices. For plugins it fetches version info and then decides whether to start,
 * install or update, sometimes asking the user about an app update first. Downloads go to a
 * PluginUpdateHelper, whose listener feeds progress and status text back through the LiveData
 * fields. When several plugins are queued by checkMultiPluginVersion, pluginList and pluginIndex
 * hold the queue, and the progress listener starts each next download once the current one reports
 * status 4. Analytics events are reported around each open attempt, with openPluginTime shared
 * between the start and the result report.
 */
package com.hihonor.magichome.home.repo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.beta.common.util.UiHandler;
import com.hihonor.magichome.utils.DoubleClickUtil;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.plugin.MultiPluginDownloadInfo;
import com.hihonor.magichome.adddevice.AddDeviceConfigurationGuideActivity;
import com.hihonor.magichome.adddevice.AddDeviceConnectingActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.UserActionInfoManager;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace_api.IFamilySpaceOutService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.operation.magichome.DevicePurchaseHelper;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.PluginUpdateBean;
import com.hihonor.magichome.pluginmanager.PluginUpdateHelper;
import com.hihonor.magichome.pluginmanager.base.IPluginManagerBase;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.NativePluginManager;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAEvent;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.networkbench.agent.impl.NBSAppAgent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

/**
 * Many methods take their own Context argument, while the listener, the infrared launches and the
 * red-point refresh use the context field, so the two contexts can differ within one flow.
 */
public class DeviceInteractionRepo {
    private static final String TAG = "DeviceInteractionRepo";

    /**
     * Context given at construction; used wherever a method has no Context parameter of its own,
     * including the listener's toasts and plugin starts, the preference write in
     * onPluginVersionChecked and the question DAO.
     */
    public final Context context;

    /**
     * Queue for a multi-plugin check; each pair holds a plugin package name and the uiType string
     * it was requested with. It is null until checkMultiPluginVersion runs and is set back to null
     * once every tracked download has reached status 10, so every reader checks for null first.
     */
    public List<Pair<String, String>> pluginList; //<packageName, uiType>

    /**
     * Devices opened through openDevicePluginDetailPage, keyed by devId, so that the listener's
     * onReady, which only receives an id, can find the DeviceInfo and start its plugin. Entries
     * are added here and never removed; opening the same devId again replaces the entry.
     */
    public final ConcurrentHashMap<String, DeviceInfo> deviceInfoMap = new ConcurrentHashMap<>(); // 设备id为key

    /**
     * Emits (pluginId, remoteUrl) pairs whenever a plugin's status text changes or is cleared, so
     * observers can redraw the card that shows that plugin.
     */
    public final MutableLiveData<Pair<String, String>> pluginStatusLiveData = new MutableLiveData<>();

    /**
     * Recreated on demand in refreshQuestionRedPoint if it is null.
     */
    public QuestionInvestigationDaoImpl questionInvestigationDao;

    /**
     * Index into pluginList of the plugin whose download is in progress; checkMultiPluginVersion
     * resets it to 0 and only onProgress advances it, on status 4.
     */
    public int pluginIndex = 0;

    public final MutableLiveData<MultiPluginDownloadInfo> downloadInfoLiveData = new MutableLiveData<>();

    /**
     * One shared object that is changed in place and then pushed again through
     * downloadInfoLiveData, so observers always receive the same instance with updated entries.
     */
    public final MultiPluginDownloadInfo downloadInfo = new MultiPluginDownloadInfo();

    /**
     * Carries (id, success) pairs from postStartResult; postValue lets that method be called from
     * any thread.
     */
    public final MutableLiveData<Pair<String, Boolean>> startResultLiveData = new MutableLiveData<>();

    /**
     * Built in the constructor together with the listener; it owns the per-plugin update items
     * that status text, download checks and update dialogs read.
     */
    public final PluginUpdateHelper pluginUpdateHelper;

    /**
     * Wall-clock millis set just before a start in startPluginDetail and reset to 0 after the
     * result report; a value above 0 adds a duration to that report. Example: set at 10000, result
     * at 10750, duration "750".
     */
    public long openPluginTime = 0L;

    /**
     * Instantiates a new Device interaction repo.
     *
     * @param context the context
     */
    public DeviceInteractionRepo(Context context) {
        this.context = context;
        // The listener is the only path by which download outcomes come back: onReady launches the
        // plugin for a known device, onFailure chooses between a direct update and a dialog,
        // onProgress updates text and drives the queue, and onStart clears a package's state.
        pluginUpdateHelper = new PluginUpdateHelper(context, new PluginUpdateHelper.PluginUpdateListener() {
            // The id is looked up in deviceInfoMap, so only devices that went through
            // openDevicePluginDetailPage can be started here; for an unknown id only the debug log
            // runs. On a successful start the device's widget is refreshed.
            @Override
            public void onReady(String packageName, String id) {
                DeviceInfo deviceInfo = deviceInfoMap.get(id);
                LogUtil.debug(TAG, "onStartPlugin: devId:" + id + " packageName:" + packageName + " deviceInfo:" + deviceInfo);
                if (deviceInfo != null) {
                    StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                        .setNodeId(deviceInfo.getNodeId())
                        // 直接传setDevType
                        .setDevType(deviceInfo.getDevType())
                        .setCanUsedPluginVersionChecked(true)
                        .build();
                    PluginApiManager.getInstance().startPlugin(context, deviceInfo, startPluginParam,
                        (isSuccess, msg) -> {
                            LogUtil.info(TAG, "onStartPlugin =  "+ isSuccess);
                            if (isSuccess) {
                                // 启动成功后刷新小组件
                                CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
                            }
                        });
                }
            }

            @Override
            public void onFailure(String packageName) {
                // Without a network the status text is cleared and a toast is shown; no retry and
                // no dialog follow.
                if (!SysUtil.isNetworkAvailableNow()) {
                    LogUtil.info(TAG, "no network");
                    resetPluginStatus(packageName);
                    ToastUtil.show(R.string.msg_no_network_connection);
                    return;
                }

                LogUtil.info(TAG, "try to download plugin");
                // Inside a queue of more than one plugin and past its first entry, a failure for
                // the package at pluginIndex goes straight to updatePlugin without asking the
                // user; any other package, a single download or index 0 gets the update dialog.
                // Example: queue of 3 at index 1, failure for pluginList[1] gives updatePlugin,
                // failure for pluginList[0] gives the dialog.
                if (pluginList != null && pluginList.size() > 1 && pluginIndex >= 1) {
                    String currentPackage = pluginList.get(pluginIndex).first;
                    if (currentPackage != null && TextUtils.equals(packageName, currentPackage)) {
                        pluginUpdateHelper.updatePlugin(packageName);
                    } else {
                        pluginUpdateHelper.showUpdateDialog(packageName);
                    }
                } else {
                    pluginUpdateHelper.showUpdateDialog(packageName);
                }
            }

            @Override
            public void onProgress(String packageName, int status, String desc, int percentage) {
                // Per-package progress is only recorded while a queue of more than one plugin is
                // active and contains this package; single downloads only change the status text
                // below.
                if (pluginList != null && pluginList.size() > 1 && containsPluginPackage(packageName)) {
                    downloadInfo.updateInfo(packageName, item -> setDownloadInfo(status, percentage, item));
                    downloadInfoLiveData.setValue(downloadInfo);
                }

                // Statuses 2, 6 and 9 show the download-failed toast and keep the failure text on
                // the card for 3000 ms before retryResetStatus clears it.
                if (2 == status || 6 == status || 9 == status) {
                    updatePluginStatusDesc(packageName, desc);
                    UiHandler.getInstance().postDelayed(()->
                        retryResetStatus(packageName), 3000L);
                    ToastUtil.show(R.string.plugin_download_failed);
                } else if (10 == status) {
                    resetPluginStatus(packageName);
                    if (pluginList == null || pluginList.size() == 0) {
                        ToastUtil.show(R.string.plugin_install_success);
                    } else if (downloadInfo.allStatus10()) {
                        pluginList.clear();
                        pluginList = null;
                        downloadInfo.getInfos().clear();
                    }
                    // 插件下载成功后初始化服务
                    CameraManager.getInstance().initPluginService();
                    KExt.ifPresent(IFamilySpaceService.get(), IFamilySpaceService::tryConnectEduService);
                    // Stores the plugin's cached version as NBSAppAgent crash data; skipped when
                    // PackageUtils.isPackageVariant is true.
                    if (!PackageUtils.isPackageVariant()) {
                        setPluginVerForTingyun(packageName);
                    }
                } else {
                    updatePluginStatusDesc(packageName, desc);
                    // Status 4 for the package at pluginIndex moves the queue on by one and starts
                    // the next download unless that plugin is already loaded. Example: queue of 3
                    // at index 0 moves to 1 and pluginList[1] downloads; at index 2, pluginIndex <
                    // size - 1 fails and the queue stops.
                    if (status == 4 && pluginList != null && pluginList.size() > 1
                        && pluginIndex < pluginList.size() - 1) {
                        String currentPkg = pluginList.get(pluginIndex).first;
                        if (currentPkg != null && TextUtils.equals(packageName, currentPkg)) {
                            pluginIndex += 1;
                            Pair<String, String> pair = pluginList.get(pluginIndex);
                            String nextPackage = pair.first;
                            String nextId = pair.second;

                            if (!PluginApiManager.getInstance().isPluginLoaded(nextPackage, nextId)) {
                                // The product id for the next download comes from the plugin info
                                // of the package that just reported status 4, or stays null if
                                // none is recorded; devId is passed as null.
                                String prodId = null;
                                PluginInfoEntity info = PluginApiManager.getInstance().getPluginInfo(packageName);
                                if (info != null) {
                                    prodId = info.getProdId();
                                }
                                pluginUpdateHelper.startPluginUpdate(
                                    nextPackage,
                                    null,
                                    prodId,
                                    nextId,
                                    true,
                                    true,
                                    "onStatusChanged"
                                );
                            }
                        }
                    }
                }
            }

            // Clears the card text, sets this package's entry back to status 11 with zero
            // progress, publishes the shared object and then empties its entries, so anything that
            // reads the object afterwards finds no entries.
            @Override
            public void onStart(String packageName) {
                LogUtil.info(TAG, "onDownloadCancel = " + packageName);
                resetPluginStatus(packageName);
                downloadInfo.updateInfo(packageName, item -> resetDownloadInfo(item));
                downloadInfoLiveData.setValue(downloadInfo);
                downloadInfo.getInfos().clear();
            }

            // Target of the delayed reset posted on status 2, 6 or 9.
            private void retryResetStatus(String packageName) {
                resetPluginStatus(packageName);
            }

            // Copies the listener's status and percentage onto one download entry; the percentage
            // becomes the entry's progress.
            private static void setDownloadInfo(int status, int percentage,
                MultiPluginDownloadInfo.Info item) {
                item.status = status;
                item.progress = percentage;
            }

            // Puts an entry back to status 11 with zero progress; used only by onStart.
            private static void resetDownloadInfo(MultiPluginDownloadInfo.Info item) {
                item.status = 11;
                item.progress = 0.0;
            }
        });

        // Created eagerly here and recreated in refreshQuestionRedPoint if it has become null.
        questionInvestigationDao = new QuestionInvestigationDaoImpl(context);
    }

    /**
     * 重置插件文案
     */
    public final void resetPluginStatus(String packageName) {
        // The item is read before it is removed so that its pluginId and remoteUrl can still be
        // published. postValue allows calls from any thread, including the delayed UiHandler task;
        // an unknown package only logs a warning.
        PluginUpdateBean item = pluginUpdateHelper.getPluginItemByPackageName(packageName);
        if (item != null) {
            String pid = item.getPluginId();
            pluginUpdateHelper.removePluginItem(packageName);
            pluginStatusLiveData.postValue(new Pair<>(pid, item.getRemoteUrl()));
        } else {
            LogUtil.warn(TAG, "resetPluginStatus, not find the plugin item");
        }
    }

    /**
     * 更新插件文案
     */
    public final void updatePluginStatusDesc(String packageName, String desc) {
        // A null desc leaves the card text unchanged. setValue is used, so under the LiveData
        // rules this must run on the main thread.
        if (desc == null) {
            LogUtil.warn(TAG, "null status desc");
            return;
        }

        PluginUpdateBean item = pluginUpdateHelper.updateBeanMessage(packageName, desc);
        if (item != null) {
            pluginStatusLiveData.setValue(new Pair<>(item.getPluginId(), item.getRemoteUrl()));
        } else {
            LogUtil.warn(TAG, "updateStatus, not find the plugin item");
        }
    }

    /**
     * Linear scan of the queue by package name; false when the queue is null or empty.
     */
    public final Boolean containsPluginPackage(String packageName) {
        if (pluginList != null && pluginList.size() > 0) {
            for (Pair<String, String> pair : pluginList) {
                if (pair.first.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否存在下载中的插件
     */
    public boolean isPluginDownloading(String packageName) {
        // Delegates to the helper's lookup of an in-progress item for this key.
        return pluginUpdateHelper.containsPluginItemByProdId(packageName);
    }

    public boolean hasActiveDownload() {
        // Returns pluginUpdateHelper.abortBeforeUserConfirm() unchanged.
        return pluginUpdateHelper.abortBeforeUserConfirm();
    }

    /**
     * 是否存在询问是否下载和更新的弹框
     */
    public boolean hasPendingDownloads() {
        return pluginUpdateHelper.isUserConfirmOngoing();
    }

    /**
     * 返回插件启动结果
     */
    public LiveData<Pair<String, Boolean>> getStartResultLiveData() {
        return startResultLiveData;
    }

    /**
     * 返回插件下载状态
     */
    public LiveData<MultiPluginDownloadInfo> getDownloadStatusLiveData() {
        return downloadInfoLiveData;
    }

    /**
     * 返回插件刷新
     */
    public LiveData<Pair<String, String>> getPluginStatusLiveData() {
        return pluginStatusLiveData;
    }

    /**
     * Same as openPluginDetailWithCallback with no callback.
     */
    public void openPluginDetail(DeviceInfo devInfo, Context context, String uiType) {
        openPluginDetailWithCallback(devInfo, context, uiType, null);
    }

    public void openPluginDetailWithCallback(DeviceInfo devInfo, Context context, String uiType, Consumer<Boolean> callback) {
        // The version fetch is asynchronous; the choice of what to open is made in
        // onPluginVersionChecked when the bean arrives, and the callback is completed there or
        // further down the chain.
        PluginApiManager.getInstance().fetchPluginVersion(devInfo.getDevType(), devInfo.getProdId(), uiType,
            bean -> onPluginVersionChecked(context, callback, devInfo, uiType, bean));
    }

    public final void handleH5Plugin(DeviceInfo devInfo, Context context, String h5RemoteUrl) {
        LogUtil.info(TAG, "handleH5");
        // The same session id, built from the current millis and SecurityUtil.randomHexString(4),
        // goes into both the click report and the start parameters so the two can be matched.
        String openSessionId = System.currentTimeMillis() + "_" + SecurityUtil.randomHexString(4);
        reportH5ClickPluginPage(devInfo,openSessionId);
        StartPluginParam.Builder startPluginParamBuilder = StartPluginParam.newBuilder()
            .setPluginUiType("H5")
            .setCanUsedPluginVersionChecked(true)
            .setH5RemoteUrl(h5RemoteUrl)
            .setSource("main")
            .setSessionId(openSessionId);
        boolean isNewDevice = BluetoothUtil.isBleNewDevice(devInfo);
        // For a new BLE device the parameters mark it as new with the MAGICLINK_BLE connect type,
        // and the devId of the passed DeviceInfo is overwritten with an empty string, which
        // changes the caller's object itself.
        if (isNewDevice) {
            startPluginParamBuilder
                .setNewDevice(isNewDevice)
                .setConnectType(ConnectType.MAGICLINK_BLE.toString());
            // DevId设置为空
            devInfo.setDevId("");
        }
        StartPluginParam startPluginParam = startPluginParamBuilder.build();
        PluginApiManager.getInstance().startPlugin(context, devInfo, startPluginParam, (isSuccess, msg) -> {
            LogUtil.info(TAG, "start h5 plugin = " + isSuccess);
            if (isSuccess) {
                // 启动成功后刷新小组件
                CreateWidgetDialogManager.getInstance().refreshWidgetManager(devInfo);
            }
        });
    }

    public final void startRnPlugin(DeviceInfo devInfo, Context context,
        String uiType, boolean isForceUpdate) {
        // Wrapper for RN starts; no callback is passed on.
        handlePluginVersion(devInfo, context, uiType, isForceUpdate, null);
    }

    public final void handlePluginVersion(DeviceInfo devInfo, Context context, String uiType, boolean isForceUpdate,
        Consumer<Boolean> callback) {
        String devId = devInfo.getDevId();
        // The package is chosen in priority order: the dynamic-resource plugin for supported
        // models unless uiType is "RN", then the edu launcher client for family-space or family
        // devices, and otherwise the model PluginApiManager reports for this device.
        String pluginName;
        if (DynamicResourceService.getInstance().isSupportedModel(devInfo.getDevType())
            && !"RN".equals(uiType)) {
            pluginName = "com.hihonor.magichomeresourceplugin";
        } else if (DynamicResourceService.getInstance().isFamilySpacePackage(devInfo.getDevType())
            || DeviceUtil.isFamilyDevice(devInfo.getDevType())) {
            pluginName = "com.hihonor.edulauncherclient";
        } else {
            pluginName = PluginApiManager.getInstance().getDeviceModel(devInfo);
        }

        LogUtil.info(TAG, "plugin name = " + pluginName);
        boolean isExist = PluginApiManager.getInstance().isPluginExist(pluginName);
        boolean isCheckVersion = PluginApiManager.getInstance().launchPlugin(context, uiType);
        LogUtil.info(TAG, "plugin exist = " + isExist + ", isCheckVersion = " + isCheckVersion);
        // Fast path: an installed plugin opens at once when launchPlugin says no version check is
        // needed and no update is forced.
        if (isExist && !isCheckVersion && !isForceUpdate) {
            LogUtil.info(TAG, "it is not check version！");
            startPluginDetail(devInfo, uiType, callback);
        } else {
            // When the plugin is already loading, status 8 only sets the installing text, an
            // installed plugin without a forced update still opens, and otherwise the callback
            // gets false with an update hint. When it is not loading, a missing plugin is
            // installed, an updatable one is updated, and any other opens directly. Example:
            // installed, check required, not loading, not updatable gives startPluginDetail.
            boolean isPluginUpdating = PluginApiManager.getInstance().isPluginLoaded(pluginName, uiType);
            if (isPluginUpdating) {
                LogUtil.info(TAG, "isPluginUpdating true");
                int result = PluginApiManager.getInstance().getPluginStatus(pluginName, uiType);
                if (result == 8) {
                    LogUtil.info(TAG, "installing plugin");
                    updatePluginStatusDesc(pluginName, context.getString(R.string.plugin_update_installing));
                } else if (isExist && !isForceUpdate) {
                    LogUtil.info(TAG, "go to start plugin");
                    startPluginDetail(devInfo, uiType, callback);
                } else {
                    if (callback != null) {
                        callback.accept(false);
                    }
                    ToastUtil.showInContext(context, R.string.plugin_update_hint);
                }
            } else if (!isExist) {
                // Install and update both pass through checkAppUpdateBeforePlugin, which runs the
                // lambda at once or only after the user cancels the app-update dialog.
                checkAppUpdateBeforePlugin(context, () -> {
                    installPluginNotExist(callback, context, pluginName, devId, devInfo, uiType, isForceUpdate);
                }, isForceUpdate);
            } else {
                boolean isCheckPluginUpdate = PluginApiManager.getInstance().isPluginUpdatable(pluginName, uiType);
                if (isCheckPluginUpdate) {
                    checkAppUpdateBeforePlugin(context, () -> {
                        updatePluginVersion(devInfo, uiType, callback, pluginName, devId, isForceUpdate);
                    }, isForceUpdate);
                } else {
                    LogUtil.info(TAG, "try to start plugin");
                    startPluginDetail(devInfo, uiType, callback);
                }
            }
        }
    }

    /**
     * 处理插件版本检查结果
     */
    public final void onPluginVersionChecked(Context context, Consumer callback, DeviceInfo devInfo, String uiType,
        PluginVersionBean pluginVersionBean) {
        LogUtil.info(TAG, "onClickCard checkCanUsedPluginVersion");
        // isForceUpdate comes from isPluginVersionReady and is handed to the RN and default paths.
        // checkPlugin may show a result action through handleCheckResult; when it returns false,
        // both the callback and startResultLiveData receive false and nothing opens.
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(pluginVersionBean);
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean, result ->
            handleCheckResult(context, result));
        LogUtil.info(TAG, "onClickCard isSupportBind = " + isSupportBind
            + ", isForceUpdate = " + isForceUpdate
            + ", isVersionUpdate = " + PluginApiManager.getInstance().shouldUpdatePlugin(pluginVersionBean));
        if (!isSupportBind) {
            if (callback != null) {
                callback.accept(false);
            }
            postStartResult(devInfo.getDevId(), false);
            return;
        }

        // A pending questionnaire marker is cleared on the DeviceInfo and then in storage, off the
        // main thread.
        if (devInfo.showRedPoint()) {
            // 清除问卷调查红点
            devInfo.setHasQuestionInvestigation(false);
            refreshQuestionRedPoint(devInfo.getNodeId());
        }

        LogUtil.info(TAG, "pluginVersionBean.getPluginType() = " + pluginVersionBean.getPluginType());
        // Either the bean's plugin type or the requested uiType selects a branch, tested in the
        // order H5, RN, third app, so an RN bean requested as "H5" opens as H5. The H5 and RN
        // branches give the callback true as soon as the start is issued, not when the page
        // appears.
        if (pluginVersionBean.getPluginType() == Plugins.H5.type()
            || "H5".equals(uiType)) {
            UpdatePluginVersionInfo updatePluginVersionInfo = pluginVersionBean.getUpdatePluginVersionInfo();
            String h5RemoteUrl = null;
            if (updatePluginVersionInfo != null) {
                h5RemoteUrl = updatePluginVersionInfo.getRemoteUrl();
            }
            // The H5 open time is saved to preferences before the start.
            PrefManager.putLongPref(this.context, PrefType.PREF_OPEN_H5_PAGE_DURATION, System.currentTimeMillis());
            handleH5Plugin(devInfo, context, h5RemoteUrl);
            if (callback != null) {
                callback.accept(true);
            }
        } else if (pluginVersionBean.getPluginType() == Plugins.RN.type()
            || "RN".equals(uiType)) {
            startRnPlugin(devInfo, context, "RN", isForceUpdate);
            if (callback != null) {
                callback.accept(true);
            }
        } else if (pluginVersionBean.getPluginType() == Plugins.THIRD_APP.type()
            || "third_app".equals(uiType)) {
            LogUtil.info(TAG, "deviceLog_detail try to start third app");
            startPluginDetail(devInfo, uiType, callback);
        } else {
            handlePluginVersion(devInfo, context, uiType, isForceUpdate,
                callback);
        }
    }

    public final void installPluginNotExist(Consumer callback, Context context, String pluginName, String devId,
                                       DeviceInfo devInfo, String uiType, boolean isForceUpdate) {
        // The callback always gets false at once because the plugin cannot open before it is
        // downloaded. The download then needs a network and a finished first account refresh, and
        // each missing condition ends with a toast; if startPluginUpdate returns false, the card
        // shows the download-failed text.
        if (callback != null) {
            callback.accept(false);
        }
        LogUtil.info(TAG, "init installation");
        if (!SysUtil.isNetworkAvailableNow()){
            LogUtil.info(TAG, "no network");
            ToastUtil.showInContext(context, R.string.msg_no_network_connection);
            return;
        }
        if (!LoginManager.getInstance().isFirstRefreshDone()){
            LogUtil.info(TAG, "isAccountSynced false");
            ToastUtil.showInContext(context, R.string.home_err_system_error);
            return;
        }
        if (!pluginUpdateHelper.startPluginUpdate(pluginName, devId, devInfo.getProdId(),
                uiType, true, isForceUpdate, "pluginNotExist")) {
            LogUtil.info(TAG, "failed to install plugin");
            updatePluginStatusDesc(pluginName, context.getString(R.string.plugin_download_failed));
        }
    }

    public final void checkAppUpdateBeforePlugin(Context context, NegativeListener retryListener, boolean isForceUpdate) {
        // If an app update should be offered and the plugin update is not forced, a dialog asks
        // first: confirming goes to the app update and does not resume the plugin flow, while
        // cancelling records an ignore time and runs retryListener. Otherwise retryListener runs
        // synchronously. The last report argument is "1" for a forced app update and "0"
        // otherwise.
        boolean shouldNotify = AppDownloadManager.getInstance(context).shouldNotifyUpdate(UserActionInfo.IgnoreType.IGNORE_FOR_PLUGIN_UPDATE);
        boolean isApkForceUpdate = AppDownloadManager.getInstance(context).isForceUpdate();

        if (shouldNotify && !isForceUpdate) {
            BusinessDialogUtil.showAppUpdateDialog(context, context.getString(R.string.app_new_version_tip_when_new_plugin_found),
                () -> {
                    onUpdateDialogConfirm(isApkForceUpdate, context);
                }, () -> {
                    onUpdateDialogCancel(context, retryListener, isApkForceUpdate);
                });
            if (isApkForceUpdate) {
                HAUtil.reportEventForced("030000102", "update_dlg_show", "2", "1");
            } else {
                HAUtil.reportEventForced("030000102", "update_dlg_show", "2", "0");
            }
        } else {
            retryListener.onNegative();
        }
    }

    public static void onUpdateDialogCancel(Context context, NegativeListener retryListener, boolean isApkForceUpdate) {
        // The ignore time is recorded under IGNORE_FOR_PLUGIN_UPDATE, the same type
        // shouldNotifyUpdate is asked about. A null retryListener is allowed here.
        UserActionInfoManager.getInstance(context).recordIgnoreTime(UserActionInfo.IgnoreType.IGNORE_FOR_PLUGIN_UPDATE);
        if (retryListener != null) {
            retryListener.onNegative();
        }

        if (isApkForceUpdate) {
            HAUtil.reportEventForced("030000103", "update_dlg_cancel", "2", "1");
        } else {
            HAUtil.reportEventForced("030000103", "update_dlg_cancel", "2", "0");
        }
    }

    public static void onUpdateDialogConfirm(boolean isApkForceUpdate, Context context) {
        if (isApkForceUpdate) {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "2", "1");
        } else {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "2", "0");
        }
        // The app market is used only when a newer market version exists, the app update is not
        // forced and the context is an Activity; every other case goes to the in-app update page.
        boolean hasMarketNew = AppDownloadManager.getInstance(context).hasNewerMarketVersion();
        // 不支持市场相关的跳转
        if (!hasMarketNew || isApkForceUpdate) {
            BusinessDialogUtil.navigateToAppUpdate(context);
        } else {
            if (context instanceof Activity) {
                AppCheckUpdateManager.getInstance().gotoMarketApp((Activity)context);
            } else {
                BusinessDialogUtil.navigateToAppUpdate(context);
            }
        }
    }

    public final void updatePluginVersion(DeviceInfo devInfo, String uiType, Consumer callback, String pluginName,
        String devId, boolean isForceUpdate) {
        LogUtil.info(TAG, "checkPluginUpdate true");
        // Before the account's first refresh, or when the update cannot be started, the installed
        // plugin opens as it is; when the update does start, the callback gets false because no
        // page has opened yet.
        if(!LoginManager.getInstance().isFirstRefreshDone()){
            LogUtil.info(TAG, "isAccountSynced false");
            startPluginDetail(devInfo, uiType, callback);
        } else {
            if (!pluginUpdateHelper.startPluginUpdate(pluginName, devId, devInfo.getProdId(), uiType, false, isForceUpdate, "checkPluginUpdate")) {
                LogUtil.info(TAG, "failed to update plugin");
                startPluginDetail(devInfo, uiType, callback);
            } else if (callback != null) {
                callback.accept(false);
            }
        }
    }

    /**
     * 检查多个插件版本信息
     *
     * @param deviceInfoUiTypeList deviceInfoList
     * @param context context
     */
    public void checkMultiPluginVersion(List<Pair<DeviceInfo, String>> deviceInfoUiTypeList, Context context) {
        // The queue is emptied and reset to index 0, then each device is mapped to a package with
        // the same priority as handlePluginVersion, except that only family-space packages pick
        // the edu launcher client. Only the first device is opened here; later ones start from
        // onProgress when the previous download reports status 4. Example: two devices give a
        // pluginList of 2, device 0 opens and device 1 waits. An empty input opens nothing.
        LogUtil.info(TAG, "checkMultiPluginVersion, deviceInfoUiTypeList size: " + deviceInfoUiTypeList.size());
        if (pluginList == null) {
            pluginList = new ArrayList<>();
            pluginIndex = 0;
        } else {
            pluginList.clear();
            pluginIndex = 0;
        }

        for (Pair<DeviceInfo, String> deviceInfoUiTypePair : deviceInfoUiTypeList) {
            String pluginName = "";

            if (DynamicResourceService.getInstance().isSupportedModel(deviceInfoUiTypePair.first.getDevType())
                && !"RN".equals(deviceInfoUiTypePair.second)) {
                pluginName = "com.hihonor.magichomeresourceplugin";
            } else if (DynamicResourceService.getInstance().isFamilySpacePackage(deviceInfoUiTypePair.first.getDevType())) {
                pluginName = "com.hihonor.edulauncherclient";
            } else {
                pluginName = PluginApiManager.getInstance().getDeviceModel(deviceInfoUiTypePair.first);
            }

            pluginList.add(new Pair<>(pluginName, deviceInfoUiTypePair.second));
        }

        if (ListUtil.isNotEmpty(pluginList)) {
            // 走一轮先
            openPluginDetail(deviceInfoUiTypeList.get(0).first, context,
                    deviceInfoUiTypeList.get(0).second);
        }
    }

    public static boolean isEqualString(String str1, String str2) {
        // Argument order does not matter; TextUtils.equals treats two nulls as equal and a single
        // null as unequal.
        return TextUtils.equals(str2, str1);
    }
    public void openDeviceDetail(@Nonnull DeviceInfo devInfo) {
        // Same as openDeviceDetailAutoJudge with no callback.
        openDeviceDetailAutoJudge(devInfo, null);
    }

    public void openDeviceDetailAutoJudge(@Nonnull DeviceInfo devInfo, Consumer<Boolean> callback) {
        LogUtil.info(TAG, "openDeviceDetailPageAutoJudgeEnv:");
        // Package variants take the overseas path, whose outcome is not tracked, so the callback
        // gets true as soon as that path is entered.
        if (PackageUtils.isPackageVariant()) {
            openDeviceDetailForOverSea(devInfo);
            if (callback != null) {
                callback.accept(true);
            }
        } else {
            //跳转到插件
            openDeviceDetailPageInternal(devInfo, callback);
        }
    }

    public void openDeviceDetailForOverSea(@Nonnull DeviceInfo devInfo) {
        // In order: infrared devices open the infrared page, unbound "001" and "09C" devices go to
        // configuration, and everything else passes a 1000 ms rapid-click guard before the uiType
        // lookup.
        if ("INFRARED".equals(devInfo.getDevType())) {
            //跳转到红外
            InfraredDeviceManager.launchInfraredPage(context);
        } else {
            LogUtil.info(TAG, "devInfo.getDevType()=" + devInfo.getDevType() + ",devInfo.getStatus()=" + devInfo.getStatus());
            if (!TextUtils.isEmpty(devInfo.getStatus()) && devInfo.getStatus().equals("Unbind")) {
                if (devInfo.getDevType().equals("001")) {
                    LogUtil.info(TAG, " setRouterInfo devInfo.getDevId()=" + SecurityUtil.maskEdges(devInfo.getDevId()));
                    startConfigDeviceActivity(devInfo, context);
                    return;
                } else if (devInfo.getDevType().equals("09C")) {
                    LogUtil.info(TAG, "HDDeviceInfo");
                    LogUtil.debug(TAG, "HDDeviceInfo" + devInfo.toString());
                    startDeviceConfigurationGuide(devInfo, context);
                    return;
                } else {
                    LogUtil.info(TAG, "other device type");
                }
            }
            // 防止快速重复点击
            if (DoubleClickUtil.checkRapidClick(1000L)) {
                LogUtil.info(TAG, "openDeviceDetailPageForOverSea fast,return");
                return;
            }
            LogUtil.info(TAG, "deviceId value is ");
            LogUtil.debug(TAG, "deviceId value is " + devInfo);
            DeviceUtil.getUiType(context, devInfo.getProdId(), new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                @Override
                public void onSuccess(String uiType) {
                    LogUtil.debug(TAG, "onClickCard, getUiType, onSuccess, data = " + uiType);
                    // Only "RN" goes through the version check; any other uiType, and a failed
                    // lookup, start the plugin directly with node id and dev type and without the
                    // version-check flag.
                    if ("RN".equals(uiType)) {
                        openPluginDetail(devInfo, context, uiType);
                    } else {
                        StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                                .setNodeId(devInfo.getNodeId())
                                .setDevType(devInfo.getDevType())
                                .build();
                        PluginApiManager.getInstance().startPlugin(context, devInfo, startPluginParam,
                                (isSuccess, msg) -> {
                                    LogUtil.info(TAG, "onStart suc =  "+ isSuccess);
                                    if (isSuccess) {
                                        // 启动成功后刷新小组件
                                        CreateWidgetDialogManager.getInstance().refreshWidgetManager(devInfo);
                                    }
                                });
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.info(TAG, "onClickCard, getUiType, onSuccess, errorInfo = " + errorInfo);
                    StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                            .setNodeId(devInfo.getNodeId())
                            .setDevType(devInfo.getDevType())
                            .build();
                    final IPluginManagerBase pluginApiManager = PluginApiManager.getInstance();
                    pluginApiManager.startPlugin(context, devInfo, startPluginParam,
                            (isSuccess, msg) -> {
                                LogUtil.info(TAG, "onStart suc =  "+ isSuccess);
                                if (isSuccess) {
                                    // 启动成功后刷新小组件
                                    CreateWidgetDialogManager.getInstance().refreshWidgetManager(devInfo);
                                }
                            });
                }
            }));
        }
    }

    /**
     * openDeviceDetailPage
     */
    public final void openDeviceDetailPageInternal(@Nonnull DeviceInfo devInfo, Consumer<Boolean> callback) {
        LogUtil.info(TAG, "openDeviceDetailPage: ");
        // Branch order matters. A purchase link accepted by openPreCheck takes priority over every
        // other destination and leaves the callback uncalled. Family devices open the plugin only
        // when edu is enabled and otherwise the parent helper page; infrared and third-party
        // router or audio devices come next, and everything else waits for the asynchronous health
        // check.
        if (DevicePurchaseHelper.openPreCheck(devInfo)) {
            DevicePurchaseHelper.openTargetLinkFromInfo(context, devInfo);
            return;
        }
        if (DeviceUtil.isFamilyDevice(devInfo.getDevType())) {
            if (IFamilySpaceOutService.get().isEduEnable()) {
                openDevicePluginDetailPage(devInfo, context, callback);
            } else {
                KExt.ifPresent(IFamilySpaceService.get(), familySpaceService -> {
                    familySpaceService.getParentHelperService().jumpToParentHelperPage(context, devInfo.getRoomId(),
                        devInfo.getDevId());
                });
                if (callback != null) {
                    callback.accept(true);
                }
            }
        } else if (DeviceUtil.isInfraredDevice(devInfo.getDevType())) {
            //跳转到红外
            InfraredDeviceManager.launchInfraredPage(context);
            if (callback != null) {
                callback.accept(true);
            }
        } else if (DeviceUtil.isThirdRouterDevice(devInfo.getDevType()) || DeviceUtil.isThirdAudioDevice(devInfo.getDevType())) {
            openDevicePluginDetailPage(devInfo, context, callback);
        } else {
            // 校验是否为健康穿戴产品，如果是健康穿戴产品直接跳转至荣耀健康App的设备详情页面
            HealthDeviceUtil.checkHealthDevice(devInfo.getProdId(), (isHealthDevice, isSupportMagicHome) ->
                postHealthDeviceDetail(devInfo, callback, isHealthDevice, isSupportMagicHome));
        }
    }

    public final void postHealthDeviceDetail(@Nonnull DeviceInfo devInfo, Consumer<Boolean> callback,
        boolean isHealthDevice, boolean isSupportMagicHome) {
        // The page decision is posted to UiHandler rather than run inside the health-check
        // callback; isSupportMagicHome is only logged because openHealthDeviceDetail checks
        // support itself.
        LogUtil.infoFormat(TAG, true, "isHealthDevice is {}, isSupportMagicHome is {}", String.valueOf(isHealthDevice),
            String.valueOf(isSupportMagicHome));
        UiHandler.getInstance().post(() -> {
            openHealthDeviceDetail(devInfo, callback, isHealthDevice);
        });
    }

    public final void openHealthDeviceDetail(@Nonnull DeviceInfo devInfo, Consumer<Boolean> callback,
        boolean isHealthDevice) {
        // An unsupported product ends with false and a warning, whatever isHealthDevice says. For
        // health-wear products that are not ecology devices, the third-party dev id replaces devId
        // for the health app jump, and all health-wear products report a card click. Non-health
        // devices continue to the plugin detail page.
        if (!HealthDeviceUtil.checkSupportDevice(devInfo.getProdId(), true)) {
            LogUtil.warnFormat(TAG, true, "openDeviceDetailPage, current device is {}, device name is {}, " +
                "isSupportMagicHome is false", SecurityUtil.maskContact(devInfo.getProdId()), devInfo.getDevName());
            if (callback != null) {
                callback.accept(false);
            }
            return;
        }
        if (isHealthDevice) {
            String devId = devInfo.getDevId();
            if (ProductManager.getInstance().devIsHealthWear(devInfo.getProdId())) {
                if (!HealthDeviceUtil.isHealthWearAndEcologyDevice(devInfo.getProdId())) {
                    devId = devInfo.getThirdDevId();
                    LogUtil.info(TAG, "openDeviceDetailPage, devId is wear: " +
                        SecurityUtil.maskEdges(devInfo.getDevId()));
                }
                HealthDeviceUtil.reportMainCardClick(AppProxyUtil.getProxy().getDeviceReportParams(devInfo));
            }
            HealthDeviceUtil.jumpToHealthAppDetailPage(context, devId, devInfo.getProdId(), null);
            if (callback != null) {
                callback.accept(true);
            }
        } else {
            openDevicePluginDetailPage(devInfo, context, callback);
        }
    }

    public final void openDevicePluginDetailPage(@Nonnull DeviceInfo devInfo, Context context,
        Consumer<Boolean> callback) {
        LogUtil.info(TAG, "openDevicePluginDetailPage: ");
        // Two checks end with false: on the test channel the product id must be enabled, and
        // limited dev types are never opened.
        if (BuildConfigUtil.getInstance().isTestChannel()
            && !MagicLinkDevUtils.getInstance().isProductIdEnabled(devInfo.getProdId())) {
            LogUtil.verbose(TAG, " isVersionTypeEqualsCompanyBeta  &&  not enableAccountUseDevice.");
            if (callback != null) {
                callback.accept(false);
            }
            return;
        }
        if (MagicLinkDevUtils.getInstance().isLimitDevType(devInfo.getDevType())) {
            if (callback != null) {
                callback.accept(false);
            }
            return;
        }
        // Must happen before any start so that the listener's onReady can find this device by
        // devId.
        deviceInfoMap.put(devInfo.getDevId(), devInfo);
        LogUtil.info(TAG, "devInfo.getDevType()=" + devInfo.getDevType() + ",devInfo.getStatus()=" + devInfo.getStatus());
        // An unbound "001" device starts a session report, flagged as a retry when
        // checkLastSessionChanged returns true, then opens the connecting activity. An unbound
        // "09C" device starts a session and opens the configuration guide. Both report discovery
        // stage 1 and give true; other unbound types continue to the normal plugin flow.
        if (!TextUtils.isEmpty(devInfo.getStatus()) && "Unbind".equals(devInfo.getStatus())) {
            if ("001".equals(devInfo.getDevType())) {
                LogUtil.info(TAG, " setRouterInfo devInfo.getDevId()=" + SecurityUtil.maskEdges(devInfo.getDevId()));
                // 路由器开始配网HA上报
                boolean isRetry = DeviceConnectingHAManager.getInstance().checkLastSessionChanged();
                DeviceConnectingHAManager.getInstance().startSessionReport(devInfo.getDevType(),
                    devInfo.getProdId(), ConnectType.COAP.toString(), "0", false,
                    isRetry);
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "home_unbind_click", "0", null);
                startConfigDeviceActivity(devInfo, context);
                if (callback != null) {
                    callback.accept(true);
                }
                return;
            }  else if ("09C".equals(devInfo.getDevType())) {
                LogUtil.info(TAG, " HDDeviceInfo devInfo.getDevId()=" + SecurityUtil.maskEdges(devInfo.getDevId()));
                // 开始配网HA上报
                DeviceConnectingHAManager.getInstance().startSession(devInfo.getDevType(),
                    devInfo.getProdId(), ConnectType.COAP.toString(), "0", false);
                DeviceConnectingHAManager.getInstance().reportDiscoveryStage(1,
                    "home_unbind_click", "0", null);

                startDeviceConfigurationGuide(devInfo,context);
                if (callback != null) {
                    callback.accept(true);
                }
                return;
            }
            LogUtil.info(TAG, "other device type");
        }

        // A saved device-detail debug address only affects the failed-lookup case, which opens as
        // "H5" instead of "plugin"; the success branch below routes every uiType the same way with
        // or without it.
        final String h5DebugAddress = PrefManager.getStringPref(context, PrefType.PREF_APP_DEVICE_DETAIL_DEBUG_ADDRESS);
        final boolean hasDebugAddress = !StringUtil.isNullOrEmpty(h5DebugAddress);

        LogUtil.info(TAG, "hasDebugAddress = " + hasDebugAddress);
        // Family devices skip the uiType lookup and are always checked as "plugin".
        if (DeviceUtil.isFamilyDevice(devInfo.getDevType())) {
            openPluginDetailWithCallback(devInfo, context, "plugin", callback);
        } else {
            DeviceUtil.getUiType(context, devInfo.getProdId(), new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                @Override
                public void onSuccess(String uiType) {
                    LogUtil.info(TAG, "onClickCard, getUiType, onSuccess, data = " + uiType);
                    // Only "aRouter" takes its own route. With a supported dynamic-resource model
                    // it goes through the version check; otherwise it is started directly as
                    // aRouter and the callback gets the real start result. Every other uiType,
                    // including "H5" and empty, reaches openPluginDetailWithCallback unchanged.
                    if (!"H5".equals(uiType) && (!hasDebugAddress || !StringUtil.isNullOrEmpty(uiType))) {
                        if ("aRouter".equals(uiType)) {
                            if (DynamicResourceService.getInstance().isSupportedModel(devInfo.getDevType())) {
                                openPluginDetailWithCallback(devInfo, context, uiType, callback);
                            } else {
                                StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                                    .setNodeId(devInfo.getNodeId())
                                    .setDevType(devInfo.getDevType())
                                    .setPluginUiType("aRouter")
                                    .build();
                                PluginApiManager.getInstance().startPlugin(context, devInfo, startPluginParam,
                                    (isSuccess, msg) -> {
                                        LogUtil.debug(TAG, "startARouterPluginNoRelatedDyResource = " + isSuccess);
                                        if (callback != null) {
                                            callback.accept(isSuccess);
                                        }
                                        if (isSuccess) {
                                            // 启动成功后刷新小组件
                                            CreateWidgetDialogManager.getInstance().refreshWidgetManager(devInfo);
                                        }
                                    });
                            }
                        } else {
                            openPluginDetailWithCallback(devInfo, context, uiType, callback);
                        }
                    } else {
                        openPluginDetailWithCallback(devInfo, context, uiType, callback);
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.info(TAG, "onClickCard, getUiType, onSuccess, errorInfo = " + errorInfo);
                    if (hasDebugAddress) {
                        openPluginDetailWithCallback(devInfo, context, "H5", callback);
                    } else {
                        openPluginDetailWithCallback(devInfo, context, "plugin", callback);
                    }
                }
            }));
        }
    }

    public final void startPluginDetailOnTopActivity(DeviceInfo devInfo) {
        // 仅当顶部为指定插件页面时弹框
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null && StringUtil.isSameString(activity.getLocalClassName(), "loader.a.ActivityN1STTS0")) {
            LogUtil.info(TAG, "startPluginDetail topActivity");
            CreateWidgetDialogManager.getInstance().showDialog(context, devInfo);
        }
    }

    public final void startPluginDetail(DeviceInfo devInfo, String uiType, Consumer<Boolean> callback) {
        LogUtil.info(TAG, "startPluginDetail start!");
        // The timer is set before the report and the start so the result report can compute a
        // duration. The click report is skipped for multi-child third-party hubs, and the callback
        // receives the real start result.
        StartPluginParam startPluginParam = StartPluginParam.newBuilder()
            .setNodeId(devInfo.getNodeId())
            // 直接传setDevType
            .setDevType(devInfo.getDevType())
            .setCanUsedPluginVersionChecked(true)
            .build();
        openPluginTime = System.currentTimeMillis();
        if (shouldReportPluginOpen(devInfo)) {
            reportClickPluginPage(devInfo, uiType);
        }
        PluginApiManager.getInstance().startPlugin(context, devInfo, startPluginParam,
            (isSuccess, msg) -> {
                reportOpenPluginPageResult(devInfo.getProdId(), isSuccess, msg, uiType);
                if (callback != null) {
                    callback.accept(isSuccess);
                }

                if (isSuccess) {
                    // 启动成功后刷新小组件
                    CreateWidgetDialogManager.getInstance().refreshWidgetManager(devInfo);
                    // 老款耳机延时检查顶部页面
                    if (DeviceUtil.isOldHeadsetDevice(devInfo.getProdId())) {
                        // For old headset products the top-activity check runs 1000 ms later on
                        // the RxJava io scheduler, giving the plugin page time to come to the top
                        // before the widget dialog check.
                        Schedulers.io().scheduleDirect(()
                            -> startPluginDetailOnTopActivity(devInfo), 1000L, TimeUnit.MILLISECONDS);
                    }
                }
                LogUtil.info(TAG, "startPluginDetail onStart suc = "+ isSuccess  +", msg = " + msg);
            });
    }

    public static boolean shouldReportPluginOpen(DeviceInfo devInfo) {
        // Only THIRD_ROUTER and THIRD_AUDIO devices with more than one child in getLabDevList
        // suppress the report. Example: 2 children give false; 1 child gives true.
        boolean shouldReportPluginOpen = true;
        if ("THIRD_ROUTER".equals(devInfo.getDevType()) ||
            "THIRD_AUDIO".equals(devInfo.getDevType())) {
            int childCount = ArrayUtils.sizeOf(devInfo.getLabDevList());
            if (childCount > 1) {
                shouldReportPluginOpen = false;
            }
        }
        return shouldReportPluginOpen;
    }

    public final void refreshRedPointAsync(String nodeId) {
        // Target of the pool task posted by refreshQuestionRedPoint; called off the main thread,
        // it does the database work directly.
        refreshQuestionRedPoint(nodeId);
    }

    public final void refreshQuestionRedPoint(String nodeId) {
        // On the main thread the call re-enters itself through the thread pool, so the database
        // read and update never run on the main thread. Only an existing entity is changed, after
        // which the home data is refreshed so the red point disappears.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                refreshRedPointAsync(nodeId);
            });
        } else {
            if (questionInvestigationDao == null) {
                questionInvestigationDao = new QuestionInvestigationDaoImpl(context);
            }
            QuestionInvestigationEntity investigationEntity = questionInvestigationDao.getByNodeId(nodeId);
            if (investigationEntity != null) {
                investigationEntity.setHasRedPoint(false);
                questionInvestigationDao.update(investigationEntity);
                HomeRepository.getInstance(context).refreshQuestionInvestigationData();
            }
        }
    }

    public final void reportClickPluginPage(DeviceInfo devInfo, String uiType) {
        // LinkedHashMap keeps the parameters in insertion order in the report; ui_type is left out
        // for a null or empty uiType.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("prdId", devInfo.getProdId());
        if (!StringUtil.isNullOrEmpty(uiType)) {
            paramMap.put("ui_type", uiType);
        }
        HAOpsUtil.reportEventWithDesc("900000288", "030000606", "click_plugin_page", paramMap);
    }

    public final void reportH5ClickPluginPage(DeviceInfo deviceInfo, String openSessionId) {
        // H5 opens use their own event with session id and page source, and the H5 device counter
        // is updated with "START".
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("prdId", deviceInfo.getProdId());
        paramMap.put("sessionId", openSessionId);
        paramMap.put("source", PluginPageExposeUtil.pageSource);
        HAOpsUtil.reportEventWithDesc("900000289", "030000627",
                                      "h5_click_plugin_page", paramMap);

        HACountManager.getInstance().updateHaH5DeviceCount("START");
    }

    public final synchronized void reportOpenPluginPageResult(String prdId, boolean isSuccess, String errMsg, String uiType) {
        // Synchronized so concurrent reports read and reset openPluginTime one at a time. A
        // duration is added only for a success with a positive start time, and the reset to 0
        // means a second report for the same start carries none. A failure gets fakeFail "1" when
        // errMsg equals any code in HAEvent.fastClickEvents, otherwise "0"; failures are reported
        // with the flag set to true.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("prdId", prdId);
        // 只区分是否启动成功
        String eventId = isSuccess ? "030000607" : "030000608";
        String eventName = isSuccess ? "open_plugin_page" : "open_plugin_page_fail";
        if (!TextUtils.isEmpty(errMsg)) {
            paramMap.put("errMsg", errMsg);
        }
        if (isSuccess && openPluginTime > 0) {
            paramMap.put("duration", String.valueOf(System.currentTimeMillis() - openPluginTime));
        }
        if (!StringUtil.isNullOrEmpty(uiType)) {
            paramMap.put("ui_type", uiType);
        }
        if (!isSuccess) {
            paramMap.put("fakeFail", Arrays.stream(HAEvent.fastClickEvents)
                .anyMatch(code -> isEqualString(errMsg, code)) ? "1" : "0");
        }
        openPluginTime = 0L;
        HAOpsUtil.reportEventWithDescFlag("900000288", eventId, eventName, paramMap, !isSuccess);
    }

    public final void postStartResult(String prodId, boolean isSuccess) {
        // postValue lets background callbacks use this; the first value is whatever id the caller
        // passes.
        startResultLiveData.postValue(new Pair<>(prodId, isSuccess));
    }

    public final void setPluginVerForTingyun(String pluginName) {
        LogUtil.verbose(TAG, "enter setPluginVerForTingyun");
        // An empty or null name does nothing; otherwise the cached version, converted with + "",
        // is stored as the crash message under the plugin name.
        if (TextUtils.isEmpty(pluginName)) {
            LogUtil.verbose(TAG, "packageName is null");
            return;
        }
        NBSAppAgent.setUserCrashMessage(pluginName, NativePluginManager.getInstance().getCachedPluginVersion(pluginName) + "");
    }


    public static void handleCheckResult(Context context, CheckPluginResult checkPluginResult) {
        // A null result does nothing; otherwise its result action is shown, tagged with this
        // class's TAG.
        if (checkPluginResult != null) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(context,checkPluginResult.getResultAction(),TAG);
        }

    }

    public final void startConfigDeviceActivity(DeviceInfo devInfo, Context context) {
        // The devType extra comes from an asynchronous prodId lookup rather than from devInfo, so
        // the activity starts only after that lookup succeeds; a failed lookup only logs. A null
        // port becomes 0, and FLAG_ACTIVITY_NEW_TASK is set because the context need not be an
        // Activity.
        DeviceManager.getInstance().getDevTypeByProdId(devInfo.getProdId(), new DeviceCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.debug(TAG, "startConfigDeviceActivity, devType = " + data);
                Intent intent1 = new Intent();
                intent1.setClass(context, AddDeviceConnectingActivity.class);
                intent1.putExtra("DEVICE_INFO_PROD_ID", devInfo.getProdId());
                intent1.putExtra("devType", data);
                intent1.putExtra("ROUTET_INDEX", 0);
                intent1.putExtra("DEVICE_HASH_ID", devInfo.getDevId());
                Integer port = devInfo.getPort();
                intent1.putExtra("DEVICE_PORT", port != null ? port : 0);
                intent1.putExtra("DEVICE_NAME", devInfo.getDevSn());
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafe(context, intent1, TAG);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.info(TAG, "startConfigDeviceActivity, errorInfo = " + errorInfo);
            }
        });
    }

    public final void startDeviceConfigurationGuide(@Nonnull DeviceInfo devInfo, Context context) {
        // The guide activity is launched first; then verify stage 0 is reported, the DeviceManager
        // node id is cleared and verification starts with the device's IP, node id and serial. On
        // a result the devId hash is mapped to the node id and stage 2 is reported for either
        // outcome; the detailed result callback does nothing.
        Intent intent = new Intent(context, AddDeviceConfigurationGuideActivity.class);
        intent.putExtra("devType", devInfo.getDevType());
        intent.putExtra("devName", devInfo.getDevName());
        IntentHelper.startActivitySafe(context, intent, TAG);
        DeviceConnectingHAManager.getInstance().reportVerifyStage(0, "verify_start",
            "0", null);
        DeviceManager.getInstance().setNodeId(null);
        DeviceManager.getInstance().verifyDevice(devInfo.getIpAddress(), devInfo.getNodeId(), devInfo.getDevSn(),
            null, new DeviceManager.DeviceVerifyListener() {
                @Override
                public void onVerifyResult(boolean isSuccess, String devId) {
                    HomeRepository.getInstance(context.getApplicationContext())
                        .saveNodeIdFromDevIdHash(devId, devInfo.getNodeId());
                    DeviceConnectingHAManager.getInstance().reportVerifyStage(2,
                        "verify_suc", "0", null);
                }

                @Override
                public void onVerifyResultDetail(boolean isSuccess, String devId, String errorCode) {

                }
            });
    }
}
