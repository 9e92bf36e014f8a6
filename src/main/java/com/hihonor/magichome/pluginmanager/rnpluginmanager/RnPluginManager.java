/*
 * Central entry point for React Native plugins. Package queries, installs, downloads and version
 * records are delegated to the RnPluginPackageManager singleton. Plugin screens and fragments are
 * opened through ARouter postcards that carry package paths, device, home and account extras. For
 * child-watch devices, a JSON list of migration states cached in MMKV decides whether to open the
 * plugin at once or to query the migration status first. init must run once before the rest: it
 * stores the context that later calls read and registers an account listener that re-runs the
 * silent version check on each login.
 */
package com.hihonor.magichome.pluginmanager.rnpluginmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pluginmanager.PluginUpdateTask;
import com.hihonor.magichome.pluginmanager.bean.PluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionResultDTO;
import com.hihonor.magichome.pluginmanager.bean.RnPluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.DeviceUtil;
import com.hihonor.magichome.utils.ExecutorServiceUtil;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A process-wide singleton reached through getInstance. Many methods only forward to
 * RnPluginPackageManager.getInstance(), so their results on unknown package names are whatever
 * that manager returns.
 */
public class RnPluginManager implements IRnPluginManager {

    private static final String TAG = "RnPluginManager";
    /**
     * Static guard for init: compareAndSet lets only the first caller store a context and register
     * the account listener. Later calls log and return, so a different context passed later is
     * ignored.
     */
    public static final AtomicBoolean INITED = new AtomicBoolean(false);

    /**
     * Null until init runs. reportDownloadFail, the plugin-info switch in the Activity
     * startPlugin, fragment navigation and the login refresh all read this field, not a context
     * argument.
     */
    public Context context;

    /**
     * INITED is static, so calling init on any further instance returns early and leaves that
     * instance's context null.
     */
    public RnPluginManager() {
    }

    /**
     * The holder class is initialised on first use of getInstance, and JVM class initialisation
     * builds the instance exactly once.
     */
    public static final class SingleTonHolder {
        public static final RnPluginManager instance = new RnPluginManager();

        public static RnPluginManager getInstance() {
            return instance;
        }
    }

    public static RnPluginManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    @Override
    public void init(Context context) {
        if (!INITED.compareAndSet(false, true)) {
            LogUtil.info(TAG, "already inited");
            return;
        }
        this.context = context;
        RnPluginPackageManager.getInstance().init(context);
        AccountService.inst().registerListener(accountChangeListener);
    }

    /**
     * 启动RN插件初始化任务
     */
    @Override
    public void initPlugins(Context context) {
        // Uses the context passed in. The account listener passes the stored field instead.
        RnPluginPackageManager.getInstance().checkPluginVersionSilently(context);
    }

    public List<PluginPackageInfo> getPluginPackageList() {
        return RnPluginPackageManager.getInstance().getPluginPackageInfos();
    }

    /**
     * 获取插件信息列表
     */
    public List<PluginInfoEntity> getPluginInfoList() {
        return RnPluginPackageManager.getInstance().getUpdatablePlugins();
    }

    /**
     * 检查RN插件版本
     */
    public boolean checkPluginVersion(Context context, String packageName, String versionCode,
        String downloadUrl, String sessionId, VersionCheckStatusListener versionCheckStatusListener) {
        // Returns the boolean from fetchInitVersion. The listener is passed through unchanged and
        // receives that manager's status updates.
        return RnPluginPackageManager.getInstance().fetchInitVersion(context, packageName,
                versionCode, downloadUrl, sessionId, versionCheckStatusListener);
    }

    /**
     * 判断是否到检查版本更新周期了
     */
    public boolean shouldCheckVersion(Context context) {
        // A stored value of zero or less counts as never checked, and the method returns true.
        long lastTime = PrefManager.getLong(context, PrefType.PREF_PLUGIN_VERSION_CHECK_TIME);
        LogUtil.info(TAG, "lastTime = " + lastTime);
        // 604800000 ms is seven days. Example: last check three days ago gives false; eight days
        // ago gives true. This method only reads the time and never writes it.
        if (lastTime > 0 && lastTime + 604800000L > System.currentTimeMillis()) {
            LogUtil.info(TAG, "not do version check this time");
            return false;
        }
        return true;
    }

    /**
     * 安装指定版本的RN插件
     */
    public int removePlugin(String packageName, String versionName, PluginUpdateStatusListener listener) {
        // Forwards to installPlugin with the given version name and returns that call's int result
        // unchanged.
        return RnPluginPackageManager.getInstance().installPlugin(packageName,
                versionName, listener);
    }

    /**
     * 更新版本信息库
     */
    public void saveVersionResults(List<PluginVersionResultDTO> results) {
        // Passes the server's version results on so the stored plugin version records are updated.
        RnPluginPackageManager.getInstance().updateDbPluginVersions(results);
    }

    /**
     * 更新URL
     */
    public boolean updatePluginFromUrl(String packageName, String downloadUrl, String prdId, String uiType,
        boolean hasAutoRetry, String sessionId, PluginUpdateStatusListener listener, Runnable runnable) {
        // Returns downloadPlugin's result. The retry flag, session id, listener and runnable are
        // passed through untouched.
        return RnPluginPackageManager.getInstance().downloadPlugin(packageName,
                downloadUrl, prdId, uiType, hasAutoRetry, sessionId, listener, runnable);
    }

    public void updatePluginVersion(String packageName, UpdatePluginVersionInfo rnPluginVersionInfo) {
        RnPluginPackageManager.getInstance().updatePlugin(packageName, rnPluginVersionInfo);
    }

    /**
     * 更新插件
     */
    public boolean updatePluginTask(Context context, String packageName, String prdId, String ui_type,
        boolean localNotifyFlag, String downloadUrl, String sessionId,
        PluginUpdateStatusListener listener, Runnable runnable) {
        // Both failure paths use error code "-101" and report only when localNotifyFlag is true.
        // Otherwise they just log and return false.
        if (context == null) {
            LogUtil.info(TAG, "no context");
            if (localNotifyFlag) {
                reportDownloadFail("no context", "-101", prdId, ui_type,
                        sessionId);
            }
            return false;
        }

        // A null package name or URL is rejected here, before any task exists. The URL is
        // anonymised before logging.
        if (packageName == null || downloadUrl == null) {
            LogUtil.info(TAG, "no packageName or downloadUrl");
            LogUtil.error(TAG,
                    "no packageName or downloadUrl, packageName: " + packageName + ", downloadUrl: "
                            + SecurityUtil.anonymize(downloadUrl));
            if (localNotifyFlag) {
                reportDownloadFail("no packageName or downloadUrl", "-101",
                        prdId, ui_type, sessionId);
            }
            return false;
        }
        // Returns true as soon as the task is handed to the executor, not when the download ends;
        // the outcome reaches the listener. ui_type goes only to failure reports, not to the task.
        ExecutorServiceUtil.getExecutor().execute(new PluginUpdateTask(context, packageName, downloadUrl,
                Plugins.RN.type(), prdId, true, sessionId, listener, runnable));
        return true;
    }

    /**
     * fakeFail is always "1" because this method reports only failures found before any task is
     * queued. The network check uses the stored context field, so init must have run.
     */
    private void reportDownloadFail(String operation, String errorCode, String prdId, String ui_type,
            String sessionId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("fakeFail", "1");
        map.put("prdId", prdId);
        map.put("ui_type", ui_type);
        boolean isNetworkVal = BaseUtils.isNetworkAvailable(context);
        map.put("errMsg", "operation: " + operation + ", error: " + errorCode);
        map.put("network_status", isNetworkVal ? "1" : "0");
        LogUtil.info(TAG, "onFailure networkValInt = " + isNetworkVal);
        map.put("sessionId", sessionId);
        // Counts as front only when the app is in the foreground and the screen is on. Either one
        // false gives "0".
        boolean isFrontDesk = SysUtil.isAppForeground() && SysUtil.isScreenOn2();
        map.put("isFrontDesk", isFrontDesk ? "1" : "0");
        LogUtil.debug(TAG, "reportPluginDownloadFail map = " + map);
        HAOpsUtil.reportEventLogWithFlag("900000288", "030000625", "plugin_start_download_fail", map, true);
        // Besides the event report, the shared download counter for the FAKE_FAIL category is
        // incremented.
        HACountManager.getInstance().updateHaPluginDownloadCount("FAKE_FAIL");
    }

    /**
     * 插件是否已经安装
     */
    public boolean isPluginInstalled(String packageName) {
        return RnPluginPackageManager.getInstance().isPluginInstalled(packageName);
    }

    /**
     * 返回插件的版本号
     */
    public long getPluginVersionCode(String packageName) {
        return RnPluginPackageManager.getInstance().getPluginVersion(packageName);
    }

    /**
     * 查询包PackageInfo
     */
    @Override
    public RnPluginPackageInfo getPackageInfo(String packageName) {
        return RnPluginPackageManager.getInstance().getInstalledPluginInfo(packageName);
    }

    /**
     * 是否启用可启动
     */
    public boolean isPluginActive(String packageName) {
        // No entity gives false. Status values 0, 2, 6, 7, 9 and 10 give false, and any other
        // value, including negatives, gives true. Example: status 1 gives true, 6 gives false.
        PluginInfoEntity rnPluginInfoEntity = RnPluginPackageManager.getInstance().getPluginEntity(packageName);
        if (rnPluginInfoEntity == null) {
            return false;
        }
        int status = rnPluginInfoEntity.getPluginStatus();
        LogUtil.info(TAG, "plugin status=" + status);
        return status != 0
                && status != 2
                && status != 9
                && status != 10
                && status != 6
                && status != 7;
    }

    /**
     * 跳转RNPlugin插件
     */
    public void gotoPlugin(@NonNull Context context, @NonNull StartPluginParam startPluginParam,
        @NonNull PluginStartStatusCallBack callBack) {
        // deviceInfo is null here, so startPluginParam.pluginName must be set. Otherwise
        // getPluginName(null) returns null and the callback receives a failure.
        LinkedHashMap<String, String> evenetMap = new LinkedHashMap<>();
        evenetMap.put("eventTag", "020000146");
        evenetMap.put("eventDesc", "gotoPlugin");
        HAUtil.reportEvent(evenetMap);
        startPlugin(context, null, startPluginParam, callBack);
    }

    /**
     * Allows a null callback even though callers mark it NonNull.
     */
    private void notifyStartStatus(PluginStartStatusCallBack callBack, boolean isSuccess, String message) {
        if (callBack != null) {
            callBack.onStartStatus(isSuccess, message);
        }
    }

    /**
     * 启动插件
     */
    public final void startPlugin(Context context, DeviceInfo deviceInfo, StartPluginParam startPluginParam,
            @NonNull PluginStartStatusCallBack callBack) {
        // The explicit pluginName wins. Only when it is empty is the name looked up from the
        // device's product id.
        String packageName = startPluginParam.pluginName;
        if (TextUtils.isEmpty(packageName)) {
            packageName = getPluginName(deviceInfo);
        }
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.error(TAG, "startPlugin, packageName is null");
            notifyStartStatus(callBack, false, "startPlugin, packageName is null");
            return;
        }
        //获取包PackageInfo
        RnPluginPackageInfo rnPluginPackageInfo = getPackageInfo(packageName);
        // The package must be installed. Without its package info the callback gets a failure and
        // no navigation happens.
        if (rnPluginPackageInfo == null) {
            LogUtil.error(TAG, "startPlugin, rnPluginPackageInfo is null");
            notifyStartStatus(callBack, false, "startPlugin, rnPluginPackageInfo is null");
            return;
        }
        LogUtil.info(TAG, "startPlugin, packageName is: " + packageName
                + ", versionCode: " + rnPluginPackageInfo.getVersionCode());
        Postcard postcard;
        // Route choice: an empty pagePath or one starting with "/kidswatch" (such as
        // "/kidswatch/home") opens the default device detail route; any other path, such as
        // "/foo", is used as the route itself. The original pagePath is still attached as an extra
        // further down.
        if (TextUtils.isEmpty(startPluginParam.pagePath)) {
            postcard = ARouter.getInstance().build("/device/rn_device_detail");
        } else if (startPluginParam.pagePath.startsWith("/kidswatch")) {
            postcard = ARouter.getInstance().build("/device/rn_device_detail");
        } else {
            postcard = ARouter.getInstance().build(startPluginParam.pagePath);
        }
        if (deviceInfo != null) {
            postcard.withString("nodeId", deviceInfo.getNodeId());
            postcard.withString("prodId", deviceInfo.getProdId());
            // A new device gets an empty deviceID, while node, product, name, MAC and type are
            // still sent.
            String deviceID = startPluginParam.newDevice ? "" : deviceInfo.getDevId();
            postcard.withString("deviceID", deviceID);
            postcard.withString("deviceNAME", deviceInfo.getDevName());
            postcard.withString("deviceMac", deviceInfo.getDevMac());
            postcard.withString("deviceType", deviceInfo.getDevType());
        }
        //提供给插件的变量
        postcard.withString("rnPackageName", packageName);
        postcard.withString("packagePath", rnPluginPackageInfo.getPackagePath());
        postcard.withString("versionCode", rnPluginPackageInfo.getVersionCode());
        postcard.withString("versionName", rnPluginPackageInfo.getVersionName());
        postcard.withString("packageBundlePath", getPluginBundlePath(packageName));
        //传入主进程pid
        int pid = android.os.Process.myPid();
        postcard.withInt("mainPid", pid);
        // The toast is shown only when the caller's context is an Activity and the switch, read
        // through the stored context, is on. It is posted to that Activity's UI thread.
        if (context instanceof Activity && PrefManager.getBoolean(this.context,
                PrefType.PREF_SHOW_RN_PLUGIN_INFO_SWITCH)) {
            LogUtil.debug(TAG, "start rn plugin, package info: " + rnPluginPackageInfo);
            ((Activity)context).runOnUiThread(() -> showPluginInfo(rnPluginPackageInfo));
        }
        //添加路由走到插件时添加额外参数
        if (!TextUtils.isEmpty(startPluginParam.pagePath)) {
            postcard.withString("pagePath", startPluginParam.pagePath);
        }
        //添加路由走到插件时附加数据
        if (!TextUtils.isEmpty(startPluginParam.pageParams)) {
            postcard.withString("pageParams", startPluginParam.pageParams);
        }
        postcard.withString("homeId", WallpaperConfig.getCurrentHomeId());
        postcard.withBoolean("isNewDevice", startPluginParam.newDevice);
        postcard.withString("connectType", startPluginParam.connectType);
        // NEW_TASK is needed by Android when an activity is started from a non-Activity context
        // such as the application context.
        postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The timestamp is taken just before navigation, so the opened screen can measure its open
        // time from it.
        postcard.withLong("rn_open_start_time", System.currentTimeMillis());

        // On tablets the enter animation is looked up by resource name in the host's resources,
        // with no exit animation (0).
        if (SysUtil.isTablet(context)) {
            postcard.withTransition(PadScreenUtils.getResourceIdFromHost(context, "animation_open_enter", "anim"), 0);
        }
        HonorAccountInfo userInfo = AppProxyUtil.getInstance().getAccountInfo();
        if (userInfo != null) {
            postcard.withString("userId", userInfo.getUserId());
            postcard.withString("nickName", userInfo.getAccountName());
        }
        // The coin task is reported only when a device is known. The callback is then told success
        // without checking the navigation's outcome.
        postcard.navigation(context);
        if (deviceInfo != null) {
            Server.coinService.get().reportDeviceTask(deviceInfo.getProdId());
        }
        notifyStartStatus(callBack, true, "");
    }

    public static void showPluginInfo(RnPluginPackageInfo rnPluginPackageInfo) {
        // Toast text is the package name and version code joined by a comma, e.g. "pkg,105".
        String packageInfo = rnPluginPackageInfo.getPackageName() + "," + rnPluginPackageInfo.getVersionCode();
        ToastUtil.showToast(packageInfo);
    }

    /**
     * 创建RN插件Fragment
     *
     * @param startPluginParam 启动参数
     * @param callBack 状态回调
     * @return 插件fragment实例
     */
    @Override
    public Fragment startPlugin(@NonNull StartPluginParam startPluginParam,
            @NonNull PluginStartStatusCallBack callBack) {
        // Unlike the Activity variant, a missing package info does not abort here: the path and
        // version extras become null and versionCode is logged as "".
        String packageName = startPluginParam.pluginName;
        if (android.text.TextUtils.isEmpty(packageName)) {
            LogUtil.error(TAG, "createCommonReactFragment, packageName: is empty. ");
            notifyStartStatus(callBack, false, "createCommonReactFragment, packageName is null");
            return null;
        }
        RnPluginPackageInfo rnPluginPackageInfo = getPackageInfo(packageName);
        String jsBundlePath = getPluginBundlePath(packageName);
        String versionCode = rnPluginPackageInfo == null ? "" : rnPluginPackageInfo.getVersionCode();
        LogUtil.info(TAG, "createCommonReactFragment, pagePath: " + startPluginParam.pagePath
                + ", packageName: " + packageName + ", versionCode: " + versionCode
                + ", rnPluginBundleFilePath: " + SecurityUtil.anonymize(jsBundlePath));
        Postcard postcard;
        // The default route is "/rn/common_fragment". There is no "/kidswatch" special case here.
        if (TextUtils.isEmpty(startPluginParam.pagePath)) {
            postcard = ARouter.getInstance().build("/rn/common_fragment");
        } else {
            postcard = ARouter.getInstance().build(startPluginParam.pagePath);
        }
        postcard.withString("rnPackageName", packageName);
        postcard.withString("packagePath",
                rnPluginPackageInfo == null ? null : rnPluginPackageInfo.getPackagePath());
        postcard.withString("versionCode",
                rnPluginPackageInfo == null ? null : rnPluginPackageInfo.getVersionCode());
        postcard.withString("versionName",
                rnPluginPackageInfo == null ? null : rnPluginPackageInfo.getVersionName());
        
        postcard.withString("packageBundlePath", jsBundlePath);
        // pageParams is always attached here, even when null.
        postcard.withString("pageParams", startPluginParam.pageParams);
        postcard.withString("homeId", WallpaperConfig.getCurrentHomeId());
        HonorAccountInfo honorAccountInfo = AppProxyUtil.getInstance().getAccountInfo();
        if (honorAccountInfo != null) {
            postcard.withString("userId", honorAccountInfo.getUserId());
            postcard.withString("nickName", honorAccountInfo.getAccountName());
        }
        // Navigates with the stored context field, so init must have run. The result is cast to
        // Fragment, and the callback reports success without checking that result.
        Fragment fragment = (Fragment) postcard.navigation(context);
        notifyStartStatus(callBack, true, "");
        return fragment;
    }

    /**
     * 获取RN插件版本状态
     */
    public int getPluginStatus(String packageName) {
        // -1 means no entity was found. Any other value is the stored status unchanged.
        PluginInfoEntity rnPluginInfoEntity = RnPluginPackageManager.getInstance().getPluginEntity(packageName);
        if (rnPluginInfoEntity != null) {
            return rnPluginInfoEntity.getPluginStatus();
        }
        return -1;
    }

    /**
     * 获取RN插件JS包路径
     */
    public String getPluginBundlePath(String packageName) {
        return RnPluginPackageManager.getInstance().getBundleFilePath(packageName);
    }

    /**
     * 根据设备信息获取RN插件包名
     */
    public String getPluginName(DeviceInfo deviceInfo) {
        // A null device gives null, which makes startPlugin fail. An empty prodId is only logged,
        // and the lookup still runs with it.
        if (deviceInfo == null) {
            LogUtil.info(TAG, "null dev info");
            return null;
        }
        if (TextUtils.isEmpty(deviceInfo.getProdId())) {
            LogUtil.info(TAG, "prodId is empty");
        }
        // The second argument is a caller tag built from TAG and this method's name.
        return AppProxyUtil.getInstance().getRnPluginName(deviceInfo.getProdId(),
                StringUtil.joinWithArrow(TAG, "getPluginName"));
    }

    public boolean hasPluginUpdate(String packageName) {
        // Checks run in order: null name, network, then entity lookup. So with no network, false
        // is returned without touching the database.
        if (packageName == null) {
            LogUtil.info(TAG, "checkPluginUpdate, null package name");
            return false;
        }

        if (!SysUtil.isNetworkAvailable()) {
            LogUtil.info(TAG, "checkPluginUpdate, network not available");
            return false;
        }
        PluginInfoEntity entity = RnPluginPackageManager.getInstance().getPluginEntity(packageName);
        if (entity == null) {
            LogUtil.info(TAG, "checkPluginUpdate, cannot find PluginInfoEntity by packageName: " + packageName);
            return false;
        }
        // Only versionStatus 1 is considered, comparing the stored version string with the
        // installed version code as a decimal string. Example: stored "105" and installed 104 give
        // "104", which differs, so true. Stored "104" gives false.
        if (entity.getVersionStatus() == 1) {
            long localVersion = getPluginVersionCode(packageName);
            return !StringUtil.isEqual(entity.getVersionCode(), String.valueOf(localVersion));
        }
        return false;
    }

    public void jumpToDeviceDetail(@NonNull Context context, DeviceInfo deviceInfo,
            @NonNull StartPluginParam startPluginParam, @NonNull PluginStartStatusCallBack callBack) {
        // A device is required, and at least one of devType and prodId must be non-empty.
        // Otherwise the callback gets a failure and nothing is opened.
        if (deviceInfo == null) {
            LogUtil.error(TAG, "null dev info");
            notifyStartStatus(callBack, false, "null dev info");
            return;
        }
        String devType = deviceInfo.getDevType();
        String prodId = deviceInfo.getProdId();
        if (TextUtils.isEmpty(devType) && TextUtils.isEmpty(prodId)) {
            LogUtil.error(TAG, "devType prodId is null");
            notifyStartStatus(callBack, false, "devType prodId is null");
            return;
        }
        // Same event tag as gotoPlugin, with the device's report parameters merged in.
        LinkedHashMap<String, String> evenetMap = new LinkedHashMap<>();
        evenetMap.put("eventTag", "020000146");
        evenetMap.put("eventDesc", "gotoPlugin");
        evenetMap.putAll(AppProxyUtil.getInstance().getDeviceReportParams(deviceInfo));
        HAUtil.reportEvent(evenetMap);

        String devId = deviceInfo.getDevId();
        LogUtil.info(TAG, "dev type: " + devType);
        // A caller's pageParams are never overwritten. When absent, the detail extra data is
        // wrapped as {"detailPageExtraData": ...}. This runs before the watch check, so both
        // branches see the result.
        if (startPluginParam.pageParams == null && !TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("detailPageExtraData", deviceInfo.getDetailPageExtraData());
            startPluginParam.pageParams = jsonObject.toJSONString();
            LogUtil.debug(TAG, "jumpToDeviceDetailPage pageParams1:" + startPluginParam.pageParams);
        } else {
            LogUtil.debug(TAG, "jumpToDeviceDetailPage pageParams2:" + startPluginParam.pageParams);
        }
        // Child watches go through the migration cache: an MMKV string holding a JSON array of
        // objects with watchCloneDevId, watchCloneState ("0" while migrating, "1" otherwise) and
        // watchCloneTime in ms.
        if (com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil.isChildWatchDevice(devType)) {
            String cloneWatchState = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                    .getString(PrefType.PREF_WATCH_CLONE_STATE.getPrefKey(), "");
            LogUtil.debug(TAG, "befer cloneWatchState: " + cloneWatchState);
            // No cached list: query the migration state with a fresh empty array, so the result
            // becomes the list's first entry.
            if (TextUtils.isEmpty(cloneWatchState)) {
                LogUtil.info(TAG, "cloneWatchState is null");
                JSONArray jsonArray = new JSONArray();
                queryWatchCloneResult(context, deviceInfo, startPluginParam, callBack, devId, jsonArray,
                        false, null);
                return;
            }
            // The stored text may be unparseable as a list or empty. In that case the stored value
            // is reset to "" and a query is made; a null array is replaced inside
            // queryWatchCloneResult.
            JSONArray jsonArray = JSON.parseArray(cloneWatchState);
            if (jsonArray == null || jsonArray.isEmpty()) {
                LogUtil.info(TAG, "cloneWatchState jsonArray is null");
                boolean isFindDev = false;
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                        .putString(PrefType.PREF_WATCH_CLONE_STATE.getPrefKey(), "");
                queryWatchCloneResult(
                        context, deviceInfo, startPluginParam, callBack, devId, jsonArray, isFindDev, null);
                return;
            }
            //设备的历史迁移设备
            String watchCloneDevId = "";
            //设备的历史迁移状态
            String watchCloneState = "";
            //设备的历史迁移时间
            long watchCloneTime = 0;
            //设备的历史迁移数据
            JSONObject watchCloneObj = null;
            //是否在历史迁移列表中
            boolean isFindDev = false;
            // Linear scan where the first entry whose watchCloneDevId equals this devId wins. Null
            // entries and entries without an id are skipped. A null devId never matches.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj != null) {
                    watchCloneDevId = obj.getString("watchCloneDevId");
                    if (!TextUtils.isEmpty(watchCloneDevId) && TextUtils.equals(devId, watchCloneDevId)) {
                        watchCloneTime = obj.getLong("watchCloneTime");
                        watchCloneState = obj.getString("watchCloneState");
                        watchCloneObj = obj;
                        isFindDev = true;
                        break;
                    }
                }
            }
            LogUtil.info(TAG, "cloneWatchState isFindDev:" + isFindDev);
            // Direct open needs a cached entry younger than seven days whose state is not "0".
            // Example: state "1" cached two days ago opens the plugin. State "0", or any state
            // cached eight days ago, queries again and passes the entry so it is updated in place.
            if (isFindDev) {
                //迁移时间是否在7天内
                boolean isInvalidTime =
                        System.currentTimeMillis() - watchCloneTime <= 604800000L;
                //是否正在迁移
                boolean isCloning = TextUtils.equals(watchCloneState, "0");
                //判断缓存是否失效
                if (isInvalidTime && !isCloning) {
                    startPlugin(context, deviceInfo, startPluginParam, callBack);
                } else {
                    LogUtil.debug(TAG, "cloneWatchState cache expire");
                    queryWatchCloneResult(
                            context, deviceInfo, startPluginParam, callBack, devId,
                            jsonArray, true, watchCloneObj);
                }
            } else {
                // No entry for this device: query, and append a new entry to the existing list.
                queryWatchCloneResult(
                        context, deviceInfo, startPluginParam, callBack, devId, jsonArray, isFindDev, null);
            }
        } else {
            if (startPluginParam.pageParams == null && !TextUtils.isEmpty(deviceInfo.getDetailPageExtraData())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("detailPageExtraData", deviceInfo.getDetailPageExtraData());
                startPluginParam.pageParams = jsonObject.toJSONString();
                LogUtil.debug(TAG, "jumpToDeviceDetailPage pageParams1:" + startPluginParam.pageParams);
            } else if (startPluginParam.pageParams == null
                    && (!TextUtils.isEmpty(deviceInfo.getMsgContent())
                    || !TextUtils.isEmpty(deviceInfo.getMsgId()))) {
                JSONObject jsonObject = new JSONObject();
                String jumpMsgSubpageExtraDataForRn =
                        Server.deviceService.get().jumpMsgSubpageExtraDataForRn(
                                deviceInfo.getMsgContent(), deviceInfo.getMsgId(), deviceInfo.getNotifyId());
                jsonObject.put("detailPageExtraData", jumpMsgSubpageExtraDataForRn);
                startPluginParam.pageParams = jsonObject.toJSONString();
                LogUtil.debug(TAG, "jumpToDeviceDetailPage pageParams3:" + startPluginParam.pageParams);
            } else {
                LogUtil.debug(TAG, "jumpToDeviceDetailPage pageParams2:" + startPluginParam.pageParams);
            }
            startPlugin(context, deviceInfo, startPluginParam, callBack);
        }
    }

    /**
     * 查询手表迁移状态，0表示迁移中
     */
    public final void queryWatchCloneResult(
            @NonNull final Context context, final DeviceInfo deviceInfo,
            @NonNull final StartPluginParam startPluginParam, @NonNull final PluginStartStatusCallBack callBack,
            final String devId, final JSONArray jsonArray, final boolean isFindDev,
            final JSONObject oldWatchCloneObj) {
        LogUtil.info(TAG, "queryWatchCloneResult");
        // The list that is later written back. A null input starts a new one.
        final JSONArray watchCloneStateList = jsonArray == null ? new JSONArray() : jsonArray;
        // The answer arrives through the callback, so this method returns before the plugin or
        // migration screen is opened.
        AppProxyUtil.getInstance().queryWatchCloneState(devId, new DeviceCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A null bundle opens the plugin without changing the cache.
                if (bundle == null) {
                    LogUtil.info(TAG, "queryWatchCloneResult onSuccess data is null");
                    startPlugin(context, deviceInfo, startPluginParam, callBack);
                } else {
                    boolean isCloning = bundle.getBoolean("isCloning");
                    LogUtil.info(TAG, "queryWatchCloneResult onSuccess isCloning：" + isCloning);
                    if (isCloning) {
                        // When isFindDev is true, oldWatchCloneObj is the element from this same
                        // list, so updating it in place changes what is persisted below. Otherwise
                        // a new entry is appended.
                        if (isFindDev) {
                            oldWatchCloneObj.put("watchCloneTime", System.currentTimeMillis());
                            oldWatchCloneObj.put("watchCloneState", "0");
                        } else {
                            //添加迁移数据
                            JSONObject watchCloneObj = new JSONObject();
                            watchCloneObj.put("watchCloneTime", System.currentTimeMillis());
                            watchCloneObj.put("watchCloneDevId", devId);
                            watchCloneObj.put("watchCloneState", "0");
                            watchCloneStateList.add(watchCloneObj);
                        }
                        // The whole list is written back, so entries for other devices are kept.
                        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                                .putString(PrefType.PREF_WATCH_CLONE_STATE.getPrefKey(), watchCloneStateList.toJSONString());

                        // While a migration is running, the migration screen opens instead of the
                        // plugin, and the plugin callback is not called on this path.
                        openWatchMigration(context, deviceInfo, bundle);
                    } else {
                        // Not migrating: the entry is marked "1" with the current time, so visits
                        // within the next seven days open the plugin directly.
                        if (isFindDev) {
                            oldWatchCloneObj.put("watchCloneTime", System.currentTimeMillis());
                            oldWatchCloneObj.put("watchCloneState", "1");
                        } else {
                            //添加迁移数据
                            JSONObject watchCloneObj = new JSONObject();
                            watchCloneObj.put("watchCloneTime", System.currentTimeMillis());
                            watchCloneObj.put("watchCloneDevId", devId);
                            watchCloneObj.put("watchCloneState", "1");
                            watchCloneStateList.add(watchCloneObj);
                        }
                        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                                .putString(PrefType.PREF_WATCH_CLONE_STATE.getPrefKey(), watchCloneStateList.toJSONString());

                        startPlugin(context, deviceInfo, startPluginParam, callBack);
                    }
                    LogUtil.debug(TAG, "after cloneWatchState:" + watchCloneStateList.toJSONString());
                }
            }

            @Override
            public void onFail(String s, String s1) {
                LogUtil.info(TAG, "queryWatchCloneResult onFail");
                startPlugin(context, deviceInfo, startPluginParam, callBack);
            }
        });
    }

    public final void openWatchMigration(Context context, DeviceInfo deviceInfo, Bundle bundle) {
        // The previous device's id, product id and name come from the migration query's bundle and
        // are forwarded as extras.
        String oldDevId = bundle.getString("oldDevId");
        String oldPrdId = bundle.getString("oldPrdId");
        String oldDevName = bundle.getString("oldDevName");
        Postcard postcard = ARouter.getInstance()
                .build("/device/watch_migration");
        postcard.withString("devId", deviceInfo.getDevId());
        postcard.withString("nodeId", deviceInfo.getNodeId());
        postcard.withString("prdId", deviceInfo.getProdId());
        postcard.withString("devType", deviceInfo.getDevType());
        postcard.withString("oldDevId", oldDevId);
        postcard.withString("oldPrdId", oldPrdId);
        postcard.withString("oldDevName", oldDevName);
        // isContinueClone is always true from this path, since it is reached only when a migration
        // is reported as running.
        postcard.withBoolean("isContinueClone", true);
        postcard.navigation(context);
    }

    public LiveData<Boolean> getUpdateStateLiveData() {
        return RnPluginPackageManager.getInstance().getUpdateStatusLiveData();
    }

    @Override
    public PluginInfoEntity getPluginInfo(String packageName) {
        return RnPluginPackageManager.getInstance().getPluginEntity(packageName);
    }

    /**
     * Only login events act. The silent version check is scheduled on a new RxJava thread, so it
     * does not run on the thread delivering the callback; logouts and other events are ignored.
     */
    public final HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo honorAccountInfo, boolean isLogin) {
            if (isLogin) {
                Schedulers.newThread().scheduleDirect(this::refreshPluginsForAccount);
            }
        }

        @Override
        public void onAccountEvent(String event, String message) {
            // ignore
        }

        private void refreshPluginsForAccount() {
            // Uses the context stored by init, since the callback carries none.
            RnPluginManager.this.initPlugins(RnPluginManager.this.context);
        }
    };
}
