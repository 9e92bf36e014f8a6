/*
 * Drives a plugin download and install from the first request to the final result, and reports
 * progress and analytics along the way. A start call records session data and registers a
 * PluginUpdateBean keyed by package name. It then either checks the server version (forced paths)
 * or shows a confirmation dialog chosen by network type and the auto-update preferences.
 * Confirming calls doUpdate, which hands statusListener to PluginApiManager; download and install
 * callbacks flow through dispatchStatus into internalListener, which posts numbered messages to a
 * main-thread Handler for the external listener. The userConfirmOngoing flag lets only one start
 * run at a time, and every failure path must clear it.
 */
package com.hihonor.magichome.pluginmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.tracing.Trace;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.operation.magichome.DevicePurchaseHelper;
import com.hihonor.magichome.pluginmanager.bean.NeedRouteBean;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.pluginmanager.utils.PluginShowUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件更新工具类
 *
 */
public class PluginUpdateHelper {
    /**
     * Static, so one monitor is shared by every instance; it guards the read-then-put on
     * pluginItems so two starts for the same package cannot both create a bean.
     */
    public static final Object lock = new Object();

    private static final String TAG = "PluginUpdateHelper";

    /**
     * 当前更新的插件包名
     */
    public String pluginPackageName;

    /**
     * Set only by startDownloadWithStatus. startUpdateByStatus reads it to pick a dialog, and
     * doUpdate reads it to skip the toast and the ready notification when it equals
     * PLUGIN_NO_FORCE_UPDATE.
     */
    PluginStatus pluginStatus;

    /**
     * 是否强制安装
     */
    boolean forceInstall = false;

    /**
     * 是否需要强制更新
     */
    boolean forceUpdate = false;

    /**
     * 当前是否正在等待用户对插件更新进行选择
     */
    private boolean userConfirmOngoing = false;

    /**
     * 弹窗对象
     */
    CustomDialog dialog;

    /**
     * Used for strings, preferences, dialogs and network checks, and held for the helper's whole
     * lifetime.
     */
    private Context context;

    /**
     * 内部使用的插件状态监听器
     */
    PluginUpdateListener listener;

    /**
     * 外部设置的插件状态监听器
     */
    private PluginUpdateListener externalListener;

    /**
     * 正在更新的插件列表 key为插件包名
     */
    Map<String, PluginUpdateBean> pluginItems;

    /**
     * Session metadata copied into every analytics event by reportHaEvent. It is overwritten by
     * each start call.
     */
    private String prodId = "";
    /**
     * Last reported tens bucket of download progress (progress / 10). It is reset to 0 on each
     * start, so progress values 1 to 9 never trigger a progress event.
     */
    private int progressStep = 0;
    private String uiType;
    private String downloadSource;

    /**
     * Runs on the main looper, so the external listener is always called on the UI thread,
     * whatever thread the download callbacks came from. Message codes: 1 progress, 2 failure, 3
     * ready, 4 start. msg.obj must be the PluginUpdateBean.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                LogUtil.u(TAG, "null message");
                return;
            }
            if (externalListener == null) {
                LogUtil.F(TAG, "no external listener");
                return;
            }
            int what = msg.what;
            // The cast relies on sendMessage being the only producer, and it always passes a
            // PluginUpdateBean.
            PluginUpdateBean pluginItem = (PluginUpdateBean) msg.obj;
            if (pluginItem == null) {
                LogUtil.F(TAG, "not find updating plugin");
                return;
            }
            switch (what) {
                case 2:
                    externalListener.onFailure(pluginItem.getPluginName());
                    break;
                case 3:
                    externalListener.onReady(pluginItem.getPluginName(), pluginItem.getPluginId());
                    break;
                case 4:
                    externalListener.onStart(pluginItem.getPluginName());
                    break;
                case 1:
                    // The bean's fields are reused here: versionCode holds the operation code,
                    // remoteUrl holds the status text and targetVersionCode holds the progress
                    // percentage, because dispatchStatus passes those values through onProgress.
                    externalListener.onProgress(pluginItem.getPluginName(), pluginItem.getVersionCode(),
                            pluginItem.getRemoteUrl(), pluginItem.getTargetVersionCode());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 内部插件状态监听器，将事件通过主线程Handler转发给外部监听器
     */
    private PluginUpdateListener internalListener = new PluginUpdateListener() {
        // Each callback looks up the tracked bean by its first argument and drops the event when
        // no bean is registered under that key. Only beans that were started through this helper
        // reach the external listener.
        @Override
        public void onReady(String name, String path) {
            PluginUpdateBean item = getPluginItemByPackageName(name);
            if (item == null) {
                return;
            }
            sendMessage(3, 0, item);
        }

        @Override
        public void onFailure(String name) {
            PluginUpdateBean item = getPluginItemByPackageName(name);
            if (item == null) {
                return;
            }
            sendMessage(2, 0, item);
        }

        @Override
        public void onStart(String name) {
            PluginUpdateBean item = getPluginItemByPackageName(name);
            if (item == null) {
                return;
            }
            sendMessage(4, 0, item);
        }

        @Override
        public void onProgress(String pluginName, int versionCode, String remoteUrl, int targetVersionCode) {
            // Stores the incoming values on the bean before posting, so the handler reads the
            // latest operation, text and progress from msg.obj.
            PluginUpdateBean item = updateBeanStatus(pluginName, versionCode, remoteUrl, targetVersionCode);
            if (item == null) {
                return;
            }
            sendMessage(1, 0, item);
        }
    };

    private static final String LOG_UPDATE_PLUGIN_STATUS_ERR = "operation: ";

    private static final String LOG_UPDATE_PLUGIN_STATUS_MSG = ", error: ";

    private static final String LOG_ON_FAILURE_NETWORK_VAL = "onFailure networkValInt = ";

    private static final String SUCCESS = "SUCCESS";

    private static final String START = "START";

    private static final String REAL_FAIL = "REAL_FAIL";

    private static final String FAKE_FAIL = "FAKE_FAIL";

    /**
     * 处理确认升级事件，开启插件下载
     */
    private ConfirmListener confirmListener = new ConfirmListener() {
        // Runs when the user accepts the update dialog. If the shared device info belongs to the
        // plugin being updated, a route task is built to run after installation, and then the
        // download starts.
        @Override
        public void onConfirm() {
            DeviceInfo deviceInfo = CommonPluginFuncManager.getInstance().getDeviceInfo();
            NeedRouteBean needRouteBean = CommonPluginFuncManager.getInstance().getNeedRouteBean();
            Runnable routeTask = null;

            if (null != deviceInfo) {
                String successDevId = deviceInfo.getDevId();
                LogUtil.F(TAG, "getDetailPageExtraData : " + deviceInfo.getDetailPageExtraData());
                LogUtil.F(TAG, "getOnSuccessDevId : " + SecurityUtil.maskFirstAndLast(successDevId));
                PluginUpdateBean bean = pluginItems.get(pluginPackageName);
                // The route task is attached only when the bean's pluginId matches the device id.
                // The shared DeviceInfo and NeedRouteBean are then cleared so a later update
                // cannot route to the same device again.
                if (bean != null && TextUtils.equals(bean.getPluginId(), successDevId)) {
                    routeTask = () -> routeWhenHomeShown(deviceInfo, needRouteBean);
                    CommonPluginFuncManager.getInstance().setDeviceInfo(null);
                    CommonPluginFuncManager.getInstance().setNeedRouteBean(null);
                }
            }
            doUpdate(pluginPackageName, routeTask);
        }

        // Opens the device page directly when the first home tab is on top. Otherwise it asks the
        // user first, and does nothing if there is no NeedRouteBean to build the question from.
        private void routeWhenHomeShown(DeviceInfo deviceInfo, NeedRouteBean needRouteBean) {
            boolean isHomeShown = PluginShowUtil.isFirstTabSelected(ActivityStackManager.getInstance().getTopActivity());
            LogUtil.F(TAG, "isHomeFragmentShow : " + isHomeShown);

            if (isHomeShown) {
                startRoute(deviceInfo);
            } else {
                if (needRouteBean != null) {
                    // Posted to the main looper because the dialog must be created on the UI
                    // thread, and this task may run from the install callback.
                    new Handler(Looper.getMainLooper()).post(() -> showRouteConfirmDialog(deviceInfo, needRouteBean));
                }
            }
        }

        private void showRouteConfirmDialog(DeviceInfo deviceInfo, NeedRouteBean needRouteBean) {
            Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
            if (currentActivity instanceof BaseActivity) {
                // The dialog is shown only over a BaseActivity. Its confirm action opens the
                // purchase link when the pre-check allows it, then the device detail page; there
                // is no negative action.
                DialogUtil.o0(currentActivity, () -> purchaseAndRouteDevice(deviceInfo), null, needRouteBean.getTitle(),
                        needRouteBean.getCancelText(), needRouteBean.getConfirmText(), false);
            } else {
                LogUtil.F(TAG, "do not start plugin, topActivity is not a child of BaseActivity");
            }
        }

        private void purchaseAndRouteDevice(DeviceInfo deviceInfo) {
            if (DevicePurchaseHelper.openPreCheck(deviceInfo)) {
                DevicePurchaseHelper.openTargetLinkFromInfo(context, deviceInfo);
            }
            new DeviceInteractionRepo(context).openDeviceDetailAutoJudge(deviceInfo, this::endConnectTraceOnSuccess);
        }

        private void startRoute(DeviceInfo deviceInfo) {
            new DeviceInteractionRepo(context).openDeviceDetailAutoJudge(deviceInfo, this::endConnectTrace);
        }

        // Both trace callbacks close the same two async sections with cookie 101, whatever the
        // success value. The cookie must match the one used when the sections were begun.
        private void endConnectTraceOnSuccess(Boolean success) {
            Trace.endAsyncSection("device_target_page", 101);
            Trace.endAsyncSection("all_connect_process", 101);
        }

        private void endConnectTrace(Boolean success) {
            Trace.endAsyncSection("device_target_page", 101);
            Trace.endAsyncSection("all_connect_process", 101);
        }
    };

    /**
     * 处理取消更新事件
     */
    private NegativeListener negativeListener = new NegativeListener() {
        // Cancel path. It records the time, reports the cancel as a fake failure with code -102,
        // releases the single-start flag and posts a start event. Unless the install is forced, it
        // also posts ready and stops tracking the package.
        @Override
        public void onNegative() {
            // 取消更新，记录下当前的时间
            PrefManager.putLong(context, PrefType.PREF_PLUGIN_VERSION_CHECK_TIME, (new Date()).getTime());
            failWithCode("Cancel Download", "-102");
            userConfirmOngoing = false;
            if (listener != null) {
                listener.onStart(pluginPackageName);
            }
            if (!forceInstall) {
                LogUtil.F(TAG, "onNegative: not init install");
                notifyPluginReady(pluginPackageName);
                removePluginItem(pluginPackageName);
            }
        }
    };

    /**
     * 插件更新状态监听器，用于监听插件下载过程中的状态
     */
    private PluginUpdateStatusListener statusListener = new PluginUpdateStatusListener() {
        // progress is a percentage from 0 to 100. Zero shows the "update begins" text. Any other
        // value is formatted as a locale percent after dividing by 100, e.g. 37 becomes 0.37 and
        // is shown as "37%". Both cases go out as operation 5.
        @Override
        public void onStatusChanged(String pluginPackageName, int progress) {
            if (progress == 0) {
                dispatchStatus(pluginPackageName,
                        5,
                        context.getString(R.string.plugin_update_begin), progress);
            } else {
                String downloadTitle = context.getString(R.string.download_progress);
                NumberFormat instance = NumberFormat.getPercentInstance();
                dispatchStatus(pluginPackageName, 5,
                        String.format(LocaleManager.getInstance().getAppLocale(), downloadTitle, instance.format((double) progress / 100)), progress);
                // Reports one analytics event per tens bucket entered. Example: the previous
                // bucket was 3 (from 37), then 40 arrives, 40 / 10 = 4 differs from 3, so an event
                // is sent with progress "40" and the bucket becomes 4.
                if (progress / 10 != progressStep) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("progress", String.valueOf(progress));
                    reportHaEvent("030000626", "plugin_start_downloading", map);
                    progressStep = progress / 10;
                }
            }
        }

        @Override
        public void onSuccess(int operation, String pluginPackageName, String filePath) {
            LogUtil.F(TAG, "operation=" + operation);
            if (operation == 7) {
                dispatchStatus(pluginPackageName, 8, context.getString(R.string.plugin_update_installing), 100);

                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                // Reads the start timestamp saved by the start methods. Example: saved 10000 ms,
                // now 16500 ms, so duration is 6500. Resetting it to 0 makes any later success
                // skip the duration field.
                long duration = PrefManager.getLong(context, PrefType.PREF_DOWNLOAD_PLUGIN_DURATION);
                if (duration > 0) {
                    duration = System.currentTimeMillis() - duration;
                    map.put("duration", String.valueOf(duration));
                    PrefManager.putLong(context, PrefType.PREF_DOWNLOAD_PLUGIN_DURATION, 0L);
                }
                reportHaEvent("030000624", "plugin_start_download_succ", map);
            } else if (operation == 10) {
                dispatchStatus(pluginPackageName, operation, null, 100);
                deleteFile(filePath);
                LogUtil.F(TAG, "plugin install succeed");
            }
        }

        @Override
        public void onFailed(int operation, String pluginPackageName, String item, String reason) {
            LogUtil.u(TAG, "operation = " + operation
                    + ", error = " + reason);
            // Only operation 6 (download failure) is reported to analytics, and the "progress"
            // value comes from targetVersionCode, which holds the last reported percentage.
            // Operation 9 only updates the status text.
            if (operation == 6) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();

                // 插件下载失败事件上报
                PluginUpdateBean pluginItem = getPluginItemByPackageName(pluginPackageName);
                if (pluginItem != null) {
                    map.put("progress", String.valueOf(pluginItem.getTargetVersionCode()));
                }
                boolean networkValInt = BaseUtils.isNetworkAvailable(context);
                map.put("errMsg", LOG_UPDATE_PLUGIN_STATUS_ERR + operation
                        + LOG_UPDATE_PLUGIN_STATUS_MSG + reason);
                map.put("network_status", networkValInt ? "1" : "0");
                LogUtil.F(TAG, LOG_ON_FAILURE_NETWORK_VAL + networkValInt);

                // With a network, the fake-fail flag is decided by the server rules and the event
                // is sent asynchronously. Without a network, the failure is reported at once as
                // fake.
                if (networkValInt) {
                    // 网络可用，查询是否是假失败
                    queryFakeFailRules(map, this::reportDownloadFailed);
                } else {
                    // 网络不可用，直接上报假失败
                    map.put("fakeFail", "1");
                    reportHaEvent("030000625", "plugin_start_download_fail", map);
                }
                // Dispatched right away, without waiting for the rule query, so the UI does not
                // depend on the HA config lookup.
                dispatchStatus(pluginPackageName, operation, context.getString(R.string.plugin_download_failed), 0);
            } else if (operation == 9) {
                dispatchStatus(pluginPackageName, operation, context.getString(R.string.plugin_download_error), 0);
            }
        }

        private void reportDownloadFailed(LinkedHashMap<String, String> map) {
            reportHaEvent("030000625", "plugin_start_download_fail", map);
        }
    };

    /**
     * 构造函数
     * @param context context
     * @param externalListener 外层监听对象
     */
    public PluginUpdateHelper(Context context, PluginUpdateListener externalListener) {
        // The internal listener is installed as listener, so every status change reaches the
        // external listener through the main-thread handler.
        this.context = context;
        this.externalListener = externalListener;
        this.listener = internalListener;
        // A concurrent map, because download callbacks may read it from other threads; compound
        // updates are still done under lock.
        pluginItems = new ConcurrentHashMap<>();
    }

    /**
     * Cancels a pending confirmation without any button being pressed. It returns false and
     * changes nothing if no confirmation is pending. Otherwise it reports code -203, dismisses the
     * stored dialog and clears the flag. Unlike the cancel button, it removes the item without
     * posting a ready event.
     */
    public boolean abortBeforeUserConfirm() {
        if (!userConfirmOngoing) {
            LogUtil.F(TAG, "abortPluginUpdateBeforeUserConfirm, mUserConfirmOngoing: false");
            return false;
        }
        PrefManager.putLong(context, PrefType.PREF_PLUGIN_VERSION_CHECK_TIME, (new Date()).getTime());
        failWithCode("Cancel Download", "-203");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        userConfirmOngoing = false;
        if (listener != null) {
            listener.onStart(pluginPackageName);
        }
        if (!forceInstall) {
            LogUtil.F(TAG, "abortPluginUpdateBeforeUserConfirm, onNegative: not init install");
            removePluginItem(pluginPackageName);
        }
        return true;
    }

    /**
     * 检查插件列表中是否包含某个插件
     *
     * @param prodId 设备的editionProdId
     * @return 是否包含
     */
    public boolean containsPluginItemByProdId(String prodId) {
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.P(TAG, "containsPluginItemByProdId, prodId is empty. return false");
            return false;
        }
        // Linear scan over the tracked beans. It works only for beans created by
        // startPluginUpdate, because that is where fileName is set to the prodId.
        for (PluginUpdateBean bean : pluginItems.values()) {
            if (prodId.equals(bean.getFileName())) {
                return true;
            }
        }
        return false;
    }

    private void deleteFile(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        LogUtil.o(TAG, "delete file: " + filePath);
        // File.delete returns false for a missing file, and that result is only logged.
        LogUtil.F(TAG,"deleteFile isDeleted " + file.delete());
    }

    /**
     * Requires both network checks to pass and a local PluginInfoEntity for the package. On
     * success it announces operation 4 with the init text. userConfirmOngoing is cleared on every
     * return path, so after this call another start is allowed.
     */
    private boolean startDownloadTask(String packageName, Runnable onPluginInstalledTask) {
        if (!SysUtil.isNetworkAvailableNow() || !BaseUtils.isNetworkAvailable(context)) {
            LogUtil.F(TAG, "no network");
            userConfirmOngoing = false;
            failWithCode("no network", "-102");
            return false;
        }

        PluginInfoEntity detail = PluginApiManager.getInstance().getPluginInfo(packageName);
        if (detail == null) {
            LogUtil.F(TAG, "null entity");
            userConfirmOngoing = false;
            failWithCode("null entity", "-101");
            return false;
        }
        // statusListener receives all later download and install events. onPluginInstalledTask is
        // passed through, to be run by PluginApiManager after installation.
        if (PluginApiManager.getInstance().updatePluginWithCallback(context, packageName, prodId, Plugins.getUiByType(detail.getPluginType()), true, detail.getDownloadUrl(),
                PluginApiManager.getInstance().getSessionId(), statusListener, onPluginInstalledTask)) {
            if (listener != null) {
                listener.onProgress(packageName,
                        4,
                        context.getString(R.string.plugin_update_init), 0);
            }
            userConfirmOngoing = false;
            return true;
        } else {
            userConfirmOngoing = false;
            return false;
        }
    }

    /**
     * 开始更新一个插件
     * @param packageName 插件包名
     * @param name 插件名
     * @param forceFlag 是否强制更新
     * @return 是否开始了更新流程
     */
    public boolean startPluginUpdate(String packageName, String name, String prodId, String uiType, boolean forceFlag, boolean forceUpdate, String downloadSource) {
        // Rejects an empty package name, or a call made while a previous start is still waiting
        // for the user; neither rejection is reported to analytics. After these checks the flag is
        // set and must later be cleared by the version check, the download start or a cancel.
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.P(TAG, "null pacakge name");
            return false;
        }
        if (userConfirmOngoing) {
            LogUtil.P(TAG, "previous check is ongoing");
            return false;
        }
        userConfirmOngoing = true;
        this.prodId = prodId;
        this.uiType = uiType;
        this.downloadSource = downloadSource;
        // Saves the start time for the duration reported on success, and then starts a new session
        // id built from the current millis and a 4-character random string.
        PrefManager.putLong(context, PrefType.PREF_DOWNLOAD_PLUGIN_DURATION, System.currentTimeMillis());
        PluginApiManager.getInstance().launchEduPlugin(System.currentTimeMillis() + "_" + SecurityUtil.getRandomString(4));
        progressStep = 0;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("sessionId", PluginApiManager.getInstance().getSessionId());
        reportHaEvent("030000623", "plugin_start_download", map);
        pluginPackageName = packageName;
        this.forceUpdate = forceUpdate;
        // 记录要更新的插件
        synchronized (lock) {
            PluginUpdateBean pluginItem = pluginItems.get(packageName);
            if (pluginItem == null) {
                pluginItem = new PluginUpdateBean(packageName, name, forceFlag);
                // 使用fileName存储prodId
                pluginItem.setFileName(prodId);
                pluginItems.put(packageName, pluginItem);
            }
        }

        boolean ret = false;
        // Either flag routes to a server version check and marks the install as forced. Otherwise
        // the user is asked through showUpdateDialog.
        if (forceFlag || forceUpdate) {
            forceInstall = true;
            ret = checkPluginVersion(packageName, prodId, uiType);
        } else {
            forceInstall = false;
            ret = showUpdateDialog(packageName);
        }
        return ret;
    }

    /**
     * Same flow as startPluginUpdate, but the session data and the start event are recorded before
     * validation, so a rejected call still reports a start and then a -101 failure. The non-forced
     * path shows status-specific dialogs tied to taskId instead of showUpdateDialog.
     */
    public boolean startPluginUpdateWithStatus(final String packageName, String name, String prodId,
                                               String uiType,
                                               boolean forceFlag, boolean forceUpdate, long taskId, PluginStatus status, String downloadSource) {
        this.prodId = prodId;
        this.uiType = uiType;
        this.downloadSource = downloadSource;
        PrefManager.putLong(context, PrefType.PREF_DOWNLOAD_PLUGIN_DURATION, System.currentTimeMillis());
        PluginApiManager.getInstance().launchEduPlugin(System.currentTimeMillis() + "_" + SecurityUtil.getRandomString(4));
        progressStep = 0;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("sessionId", PluginApiManager.getInstance().getSessionId());
        reportHaEvent("030000623", "plugin_start_download", map);
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.P(TAG, "null pacakge name");
            failWithCode("null pacakge name", "-101");
            return false;
        }
        if (userConfirmOngoing) {
            LogUtil.P(TAG, "previous check is ongoing");
            failWithCode("previous check is ongoing", "-101");
            return false;
        }
        userConfirmOngoing = true;
        pluginPackageName = packageName;
        this.forceUpdate = forceUpdate;
        synchronized (lock) {
            PluginUpdateBean pluginItem = pluginItems.get(packageName);
            if (pluginItem == null) {
                pluginItem = new PluginUpdateBean(packageName, name, forceFlag);
                pluginItems.put(packageName, pluginItem);
            }
        }
        boolean ret;
        if (forceFlag || forceUpdate) {
            forceInstall = true;
            ret = checkPluginVersion(packageName, prodId, uiType);
        } else {
            forceInstall = false;
            ret = startDownloadWithStatus(packageName, taskId, status);
        }
        return ret;
    }

    /**
     * 查询服务器上指定插件的版本
     *
     * @param packageName 要查询的插件包名
     * @param prodId 设备prodId
     * @param uiType 插件类型
     * @return true表示执行查询流程，false表示未执行查询流程
     */
    public boolean checkPluginVersion(final String packageName, String prodId, String uiType) {
        // Both availability checks must pass, and a failure here is reported with code -102 as a
        // fake failure.
        if (!SysUtil.isNetworkAvailableNow() || !BaseUtils.isNetworkAvailable(context)) {
            LogUtil.F(TAG, "no network");
            userConfirmOngoing = false;
            failWithCode("no network", "-102");
            return false;
        }

        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.F(TAG, "null package name");
            userConfirmOngoing = false;
            failWithCode("null pacakge name", "-101");
            return false;
        }

        // Set before the asynchronous query, so dialogs and doUpdate triggered from its result
        // treat the install as forced.
        forceInstall = true;

        boolean ret = PluginApiManager.getInstance().checkPluginVersion(context, packageName, prodId, uiType, PluginApiManager.getInstance().getSessionId(), new VersionCheckStatusListener() {
            @Override
            public void onSuccess(List<PluginInfoEntity> data) {
                handleVersionResult(data, packageName);
            }

            @Override
            public void onError(String code) {
                // Server error path: the code from the server is reported as a real failure, which
                // the fake-fail rules may still reclassify, and operation 2 is dispatched with the
                // failure text.
                LogUtil.F(TAG, "no version");
                userConfirmOngoing = false;
                reportFailure("no version", code, false);
                if (listener != null) {
                    listener.onProgress(packageName,
                            2,
                            context.getString(R.string.plugin_download_failed), 0);
                }
            }
        });
        // When the query could not be started, no callback will arrive, so the flag is cleared
        // here to allow a later start.
        if (!ret) {
            userConfirmOngoing = false;
        }
        return ret;
    }

    /**
     * An empty or null list is reported as a real failure with code -100 and dispatched as
     * operation 2. A non-empty list dispatches operation 3 and then onFailure, which reaches the
     * external listener as message 2.
     */
    private void handleVersionResult(List<PluginInfoEntity> data, String packageName) {
        if (data == null || data.size() == 0) {
            LogUtil.F(TAG, "no updatable versions");
            if (listener != null) {
                listener.onProgress(packageName, 2, context.getString(R.string.plugin_download_failed), 0);
            }
            userConfirmOngoing = false;
            reportFailure("no updatable versions", "-100", false);
        } else {
            LogUtil.F(TAG, "got version");
            if (listener != null) {
                listener.onProgress(packageName, 3, null, 0);
                listener.onFailure(packageName);
            }
        }
    }

    /**
     * 根据包名查询正在更新的插件对象
     *
     * @param packageName 插件包名
     * @return 对应插件对象
     */
    public PluginUpdateBean getPluginItemByPackageName(String packageName) {
        // Returns null for an empty key or an untracked package. Callers treat null as "ignore
        // this event".
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.P(TAG, "getPluginItemByPackageName is null.");
            return null;
        }
        synchronized (lock) {
            PluginUpdateBean pluginItem = pluginItems.get(packageName);
            return pluginItem;
        }
    }

    /**
     * Completes the map's fakeFail field and then calls back. An empty errMsg gives "0"
     * synchronously; otherwise the callback runs after the HA config query returns.
     */
    private void queryFakeFailRules(final LinkedHashMap<String, String> map, Callback callback) {
        String errMsg = map.get("errMsg");
        if (TextUtils.isEmpty(errMsg)) {
            map.put("fakeFail", "0");
            callback.onResult(map);
            return;
        }

        AppProxyUtil.getProxy().queryHAConfigInfo(haConfigInfo -> applyFakeFailRules(map, callback, errMsg, haConfigInfo));
    }

    /**
     * Defaults to "0", then sets "1" if any configured substring occurs in errMsg, ignoring case.
     * Example: errMsg "operation: 6, error: Timeout" with rule "TIMEOUT" becomes fake. A missing
     * config or missing pluginDownload section also gives "0". The callback runs exactly once in
     * each branch.
     */
    private static void applyFakeFailRules(LinkedHashMap<String, String> map, Callback callback, String errMsg,
            HAConfigInfo haConfigInfo) {
        if (haConfigInfo != null && haConfigInfo.getPluginDownload() != null) {
            LogUtil.E(TAG, true, "handleFailHA, errMsg is {}", errMsg);
            map.put("fakeFail", "0");
            List<String> fakeFail = haConfigInfo.getPluginDownload().getFakeFail();
            if (!ArrayUtils.isEmptyCollection(fakeFail)) {
                String errMsgLowerCase = errMsg.toLowerCase();
                fakeFail.forEach(str -> markFakeFailIfMatched(errMsgLowerCase, map, str));
            }
            LogUtil.F(TAG, "handleFailHA end!");
            callback.onResult(map);
        } else {
            LogUtil.P(TAG, "handleFailHA, haConfigInfo or getPluginDownload is null");
            map.put("fakeFail", "0");
            callback.onResult(map);
        }
    }

    private static void markFakeFailIfMatched(String errMsgLowerCase, LinkedHashMap<String, String> map, String str) {
        if (errMsgLowerCase.contains(str.toLowerCase())) {
            LogUtil.F(TAG, "handleFailHA, String matching successful, fake fail!");
            map.put("fakeFail", "1");
        }
    }

    /**
     * True from a successful start check until the download is started, the version check ends in
     * error or no versions, or the user cancels.
     */
    public boolean isUserConfirmOngoing() {
        return userConfirmOngoing;
    }

    public void removePluginItem(String packageName) {
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.P(TAG, "removePluginItem packageName is null.");
            return;
        }
        synchronized (lock) {
            pluginItems.remove(packageName);
        }
    }

    /**
     * Builds the event from the session fields, then the extra entries, which may override them.
     * sessionId and isFrontDesk are written last, so they always reflect the current state. Only
     * the failure event is sent with the description flag set.
     */
    private void reportHaEvent(String eventId, String eventName, LinkedHashMap<String, String> extraMap) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("prdId", prodId);
        map.put("ui_type", uiType);
        map.put("downloadSource", downloadSource);
        if (extraMap != null) {
            map.putAll(extraMap);
        }
        map.put("sessionId", PluginApiManager.getInstance().getSessionId());
        boolean intIsFg = SysUtil.isAppForeground() && SysUtil.isScreenOn2();
        map.put("isFrontDesk", intIsFg ? "1" : "0");
        LogUtil.o(TAG, "reportPluginDownLoadSucc map = " + map);
        HAOpsUtil.reportEventWithDescFlag("900000288", eventId, eventName, map, "030000625".equals(eventId));
        // The success and failure events end the session by passing null to launchEduPlugin, so
        // later events until the next start carry whatever session id that leaves.
        if (StringUtil.isEqual("030000624", eventId)
                || StringUtil.isEqual("030000625", eventId)) {
            PluginApiManager.getInstance().launchEduPlugin(null);
        }
        if (StringUtil.isEqual("030000623", eventId)) {
            HACountManager.getInstance().updateHaPluginDownloadCount(START);
        } else if (StringUtil.isEqual("030000624", eventId)) {
            HACountManager.getInstance().updateHaPluginDownloadCount(SUCCESS);
        } else if (StringUtil.isEqual("030000625", eventId)) {
            // Only an explicit "0" counts as a real failure; "1" or a missing fakeFail key is
            // counted as FAKE_FAIL.
            if (StringUtil.isEqual("0", map.get("fakeFail"))) {
                HACountManager.getInstance().updateHaPluginDownloadCount(REAL_FAIL);
            } else {
                HACountManager.getInstance().updateHaPluginDownloadCount(FAKE_FAIL);
            }
        }
    }

    /**
     * Local aborts such as cancels or missing network are always reported as fake failures,
     * without querying the rules.
     */
    private void failWithCode(String errorKey, String code) {
        reportFailure(errorKey, code, true);
    }

    /**
     * With fakeFail false, the failure is first checked against the server's fake-fail rules and
     * may still end up reported as fake. With fakeFail true, the event is sent at once.
     */
    private void reportFailure(String errorKey, String code, boolean fakeFail) {
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        boolean networkValInt = BaseUtils.isNetworkAvailable(context);
        map.put("errMsg", LOG_UPDATE_PLUGIN_STATUS_ERR + errorKey + LOG_UPDATE_PLUGIN_STATUS_MSG + code);
        map.put("network_status", networkValInt ? "1" : "0");
        LogUtil.F(TAG, LOG_ON_FAILURE_NETWORK_VAL + networkValInt);
        map.put("fakeFail", fakeFail ? "1" : "0");
        map.put("sessionId", PluginApiManager.getInstance().getSessionId());
        boolean intIsFg = SysUtil.isAppForeground() && SysUtil.isScreenOn2();
        map.put("isFrontDesk", intIsFg ? "1" : "0");
        if (fakeFail) {
            reportHaEvent("030000625", "plugin_start_download_fail", map);
        } else {
            // 查询假失败规则，并上报
            queryFakeFailRules(map, this::reportDownloadFailed);
        }
    }

    private void reportDownloadFailed(LinkedHashMap<String, String> map) {
        reportHaEvent("030000625", "plugin_start_download_fail", map);
    }

    /**
     * Drops the event when no external listener is set. arg1 is stored but the handler never reads
     * it.
     */
    private void sendMessage(int what, int arg1, Object obj) {
        if (externalListener == null) {
            LogUtil.F(TAG, "no external listener");
            return;
        }
        if (handler == null) {
            LogUtil.F(TAG, "null handler");
            return;
        }
        Message message = Message.obtain(handler, what, obj);
        message.arg1 = arg1;
        message.sendToTarget();
    }

    /**
     * Resets forceInstall so the next dialog or doUpdate for this package takes the non-forced
     * path.
     */
    public void prepareForPackage(String packageName) {
        forceInstall = false;
        pluginPackageName = packageName;
    }

    /**
     * A non-forced install gets the "update later" dialog. A forced one gets the download dialog
     * only when the plugin status is PLUGIN_NO_DOWNLOAD, and the update dialog otherwise.
     */
    private void startUpdateByStatus(long taskId) {
        if (!forceInstall) {
            PluginUtil.showPluginUpdateLaterDialog(context, confirmListener, negativeListener, taskId);
        } else {
            if (pluginStatus != null && PluginStatus.PLUGIN_NO_DOWNLOAD == pluginStatus) {
                PluginUtil.showPluginDownloadDialog(context, confirmListener, negativeListener, taskId);
            } else {
                PluginUtil.showPluginUpdateDialog(context, confirmListener, negativeListener, taskId);
            }
        }
    }

    /**
     * notify a ready plugin
     *
     * @param packageName target operation plugin package name
     */
    private void notifyPluginReady(String packageName) {
        // The ready event is sent with the plugin's name as the key, and internalListener uses
        // that key to look the bean up again.
        PluginUpdateBean item = getPluginItemByPackageName(packageName);
        if (item == null) {
            LogUtil.P(TAG, "not find updating plugin");
            return;
        }
        if (listener != null) {
            listener.onReady(item.getPluginName(), item.getPluginId());
        }
    }

    /**
     * 执行一次插件更新
     * @param packageName 要更新的插件包名
     */
    public void updatePlugin(String packageName) {
        doUpdate(packageName, null);
    }

    /**
     * Starts the download. For a non-forced update it toasts that the download continues in the
     * background and then posts ready. Status PLUGIN_NO_FORCE_UPDATE suppresses both the toast and
     * the ready event. A failed start toasts an error but, when not forced, still posts ready.
     */
    public void doUpdate(String packageName, Runnable onPluginInstalledTask) {
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.F(TAG, "null package name");
            userConfirmOngoing = false;
            failWithCode("null package name", "-101");
            return;
        }

        LogUtil.F(TAG,"mForceInstall = " + forceInstall + ", isForceUpdate = " + forceUpdate);

        if (startDownloadTask(packageName, onPluginInstalledTask)) {
            if (!forceInstall && !forceUpdate) {
                if (pluginStatus != null && PluginStatus.PLUGIN_NO_FORCE_UPDATE == pluginStatus) {
                    LogUtil.F(TAG, "doUpdate no force update without processed");
                    return;
                }
                ToastUtil.p(context, R.string.updating_in_the_background);
            }
        } else {
            ToastUtil.p(context, R.string.plugin_download_error);
        }
        if (!forceInstall && !forceUpdate) {
            if (pluginStatus != null && PluginStatus.PLUGIN_NO_FORCE_UPDATE == pluginStatus) {
                LogUtil.F(TAG, "other no force update without processed");
                return;
            }
            LogUtil.F(TAG, "not init install");
            notifyPluginReady(packageName);
        }
    }

    /**
     * Passes the operation, text and percentage through the onProgress slots meant for version
     * code, remote URL and target version, which is why the bean fields hold status values.
     */
    private void dispatchStatus(String packageName, int operation, String details, int progress) {
        if (listener != null) {
            listener.onProgress(packageName, operation, details, progress);
        }
    }

    /**
     * 显示插件更新弹窗
     * @param packageName 要更新的插件包名
     * @return 网络不可用时返回false
     */
    public boolean showUpdateDialog(final String packageName) {
        // Returns true once a dialog is created, without waiting for the user; the outcome arrives
        // later through confirmListener or negativeListener. The dialog is kept in the field so
        // abortBeforeUserConfirm can dismiss it.
        if (!SysUtil.isNetworkAvailableNow() || !BaseUtils.isNetworkAvailable(context)) {
            LogUtil.F(TAG, "no network");
            userConfirmOngoing = false;
            failWithCode("no network", "-102");
            return false;
        }

        pluginPackageName = packageName;
        // On mobile data with mobile auto-update enabled, the normal update or download dialog is
        // used. Without it, a mobile-specific variant warns about data use. forceInstall picks the
        // "download" variant, otherwise the "update" variant.
        if (SysUtil.isMobileNetwork(context)) {
            if (PrefManager.getBoolean(context, PrefType.PREF_SETIING_NETWORK_AUTO_UPDATE)) {
                if (!forceInstall) {
                    dialog = PluginUtil.getUpdateDialog(context, confirmListener, negativeListener);
                } else {
                    dialog = PluginUtil.getDownloadDialog(context, confirmListener, negativeListener);
                }
            } else {
                if (forceInstall) {
                    dialog = PluginUtil.getMobileDownloadDialog(context, confirmListener, negativeListener);
                } else {
                    dialog = PluginUtil.getMobileUpdateDialog(context, confirmListener, negativeListener);
                }
            }
        } else {
            if (PrefManager.getBoolean(context, PrefType.PREF_SETIING_WIFI_AUTO_UPDATE)) {
                if (!forceInstall) {
                    dialog = PluginUtil.getUpdateDialog(context, confirmListener, negativeListener);
                } else {
                    dialog = PluginUtil.getDownloadDialog(context, confirmListener, negativeListener);
                }
            } else {
                // On Wi-Fi without auto-update, an opt-in dialog comes first. Confirming turns the
                // Wi-Fi preference on, cancelling records the time, and both then open the update
                // or download dialog, so the user still decides on the plugin itself.
                dialog = PluginUtil.getAutoUpdateDialog(context, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PrefManager.putBoolean(
                                context, PrefType.PREF_SETIING_WIFI_AUTO_UPDATE, true);
                        if (!forceInstall) {
                            dialog = PluginUtil.getUpdateDialog(context, confirmListener, negativeListener);
                        } else {
                            dialog = PluginUtil.getDownloadDialog(context, confirmListener, negativeListener);
                        }
                    }
                }, new NegativeListener() {
                    @Override
                    public void onNegative() {
                        // 记录下现在的时间
                        PrefManager.putLong(context, PrefType.PREF_PLUGIN_VERSION_CHECK_TIME, (new Date()).getTime());

                        if (!forceInstall) {
                            dialog = PluginUtil.getUpdateDialog(context, confirmListener, negativeListener);
                        } else {
                            dialog = PluginUtil.getDownloadDialog(context, confirmListener, negativeListener);
                        }
                    }
                });
            }
        }

        return true;
    }

    /**
     * Updates the bean's fields under lock; the nested lock in getPluginItemByPackageName is fine
     * because Java monitors are reentrant. The put stores the same object back, and nothing
     * changes for an untracked package.
     */
    public PluginUpdateBean updateBeanStatus(String packageName, int versionCode, String remoteUrl, int targetVersionCode) {
        PluginUpdateBean item = null;
        synchronized (lock) {
            item = getPluginItemByPackageName(packageName);
            if (item != null) {
                item.setVersionCode(versionCode);
                item.setRemoteUrl(remoteUrl);
                item.setTargetVersionCode(targetVersionCode);
                if (!StringUtil.isNullOrEmpty(packageName)) {
                    pluginItems.put(packageName, item);
                }
            }
        }
        return item;
    }

    /**
     * 更新指定插件的远程URL
     *
     * @param packageName 要操作的插件包名
     * @param url 插件对应的远程URL
     * @return 操作完成后插件对应的对象
     */
    public PluginUpdateBean updateBeanMessage(String packageName, String url) {
        PluginUpdateBean item = null;
        synchronized (lock) {
            item = getPluginItemByPackageName(packageName);
            if (item != null) {
                item.setRemoteUrl(url);
                if (!StringUtil.isNullOrEmpty(packageName)) {
                    pluginItems.put(packageName, item);
                }
            }
        }
        return item;
    }

    /**
     * Returns true once a dialog is requested; the outcome arrives later through the listeners.
     * The given status is stored for startUpdateByStatus and doUpdate. On Wi-Fi without
     * auto-update, both buttons of the opt-in dialog still continue to the status-specific dialog
     * for taskId.
     */
    public boolean startDownloadWithStatus(final String packageName, long taskId, PluginStatus pluginStatus) {
        if (!SysUtil.isNetworkAvailableNow() || !BaseUtils.isNetworkAvailable(context)) {
            LogUtil.F(TAG, "no network");
            userConfirmOngoing = false;
            failWithCode("no network", "-102");
            return false;
        }

        pluginPackageName = packageName;
        this.pluginStatus = pluginStatus;
        // Mobile data without the mobile auto-update preference gets the mobile warning dialog
        // directly, without taskId. All other cases go through startUpdateByStatus.
        if (SysUtil.isMobileNetwork(context)) {
            if (PrefManager.getBoolean(context, PrefType.PREF_SETIING_NETWORK_AUTO_UPDATE)) {
                startUpdateByStatus(taskId);
            } else {
                if (forceInstall) {
                    PluginUtil.showMobileDownloadDialog(context, confirmListener, negativeListener);
                } else {
                    PluginUtil.showMobileUpdateDialog(context, confirmListener, negativeListener);
                }
            }
        } else {
            if (PrefManager.getBoolean(context, PrefType.PREF_SETIING_WIFI_AUTO_UPDATE)) {
                startUpdateByStatus(taskId);
            } else {
                PluginUtil.showAutoUpdateDialog(context, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PrefManager.putBoolean(
                                context, PrefType.PREF_SETIING_WIFI_AUTO_UPDATE, true);
                        startUpdateByStatus(taskId);
                    }
                }, new NegativeListener() {
                    @Override
                    public void onNegative() {
                        // 记录下现在的时间
                        PrefManager.putLong(context, PrefType.PREF_PLUGIN_VERSION_CHECK_TIME, (new Date()).getTime());
                        startUpdateByStatus(taskId);
                    }
                });
            }
        }
        return true;
    }

    /**
     * Receives the analytics map after queryFakeFailRules has set the fakeFail field.
     */
    public interface Callback {
        void onResult(LinkedHashMap<String, String> map);
    }

    /**
     * Receives the events posted through the main-thread handler. onStart has an empty default, so
     * implementers may ignore it.
     */
    public interface PluginUpdateListener {
        default void onStart(String pluginPackageName) {}

        /**
         * When called by this helper, versionCode carries an operation code, remoteUrl the status
         * text and targetVersionCode the percentage.
         */
        void onProgress(String pluginPackageName, int versionCode, String remoteUrl,
                                int targetVersionCode);

        void onReady(String pluginPackageName, String pluginId);

        void onFailure(String pluginPackageName);
    }
}
