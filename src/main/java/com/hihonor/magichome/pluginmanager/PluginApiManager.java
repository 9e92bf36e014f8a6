/*
 * Acts as the single entry point for plugin operations: it forwards calls to six sub-manager
 * singletons and runs the flow that opens a plugin from a device card. Most interface methods pass
 * straight to the common function manager or the native manager, while version lookups choose the
 * native or RN manager by plugin type. Opening a device goes startPlugin, an optional rights
 * check, startPluginByDeviceInfo, resolvePluginUiType, startPluginWithVersionCheck and finally
 * startPluginByUiType. That last step looks up the handler registered for the UI type in
 * pluginManagers. Several steps continue inside asynchronous consumers, so the
 * PluginStartStatusCallBack is handed down the chain for the branch that finishes to report on.
 */
package com.hihonor.magichome.pluginmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.pluginmanager.arouterpluginmanager.ARouterPluginManager;
import com.hihonor.magichome.pluginmanager.arouterpluginmanager.IARouterPluginManager;
import com.hihonor.magichome.pluginmanager.base.IPluginManagerBase;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.RnPluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.ICommonPluginFunc;
import com.hihonor.magichome.pluginmanager.constant.CheckPluginResultAction;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.H5PluginManager;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.IH5PluginManager;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.INativePluginManager;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.NativePluginManager;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.IRnPluginManager;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.RnPluginManager;
import com.hihonor.magichome.pluginmanager.service.HostDeviceEntity;
import com.hihonor.magichome.pluginmanager.thirdapppluginmanager.IThirdAppPluginManager;
import com.hihonor.magichome.pluginmanager.thirdapppluginmanager.ThirdAppPluginManager;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.FamilyDeviceUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class PluginApiManager implements IPluginManager {
    private static final String TAG = "PluginApiManager";

    /**
     * Shared plugin functions such as loading, downloading, version checks and device support;
     * most of the delegating methods below forward here.
     */
    public final ICommonPluginFunc commonPluginFunc = CommonPluginFuncManager.getInstance();

    public final INativePluginManager nativePluginManager = NativePluginManager.getInstance();

    public final IH5PluginManager h5PluginManager = H5PluginManager.getInstance();

    public final IRnPluginManager rnPluginManager = RnPluginManager.getInstance();

    public final IARouterPluginManager aRouterPluginManager = ARouterPluginManager.getInstance();

    public final IThirdAppPluginManager thirdAppPluginManager = ThirdAppPluginManager.getInstance();

    /**
     * Set by launchEduPlugin and returned by getSessionId; stays null until launchEduPlugin is
     * first called.
     */
    public String sessionId = null;

    /**
     * Maps a UI type string ("H5", "plugin", "RN", "aRouter", "third_app") to the manager that
     * opens that kind of plugin. Filled by initManagerMap from the constructor and read by
     * startPluginByUiType.
     */
    public Map<String, IPluginManagerBase> pluginManagers;

    /**
     * Instance field initializers run before the constructor body, so the sub-manager fields
     * already hold their singletons when initManagerMap stores them in the map.
     */
    public PluginApiManager() {
        initManagerMap();
    }

    public static IPluginManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which happens on the
     * first getInstance call. JVM class initialization runs that construction only once, even with
     * concurrent callers.
     */
    public static final class SingleTonHolder {
        public static final IPluginManager INSTANCE = new PluginApiManager();

        public static IPluginManager getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public RePluginCallbacks getCallbacks() {
        return nativePluginManager.getCallbacks();
    }

    @Override
    public String getPluginName() {
        return nativePluginManager.getPluginName();
    }

    @Override
    public String getPluginId() {
        return nativePluginManager.getPluginId();
    }

    @Override
    public boolean isInited() {
        return nativePluginManager.isInited();
    }

    @Override
    public void preload(@NonNull Context context) {
        nativePluginManager.preload(context);
    }

    /**
     * Initializes the native, RN and common function managers, in that order. The H5, ARouter and
     * third-app managers get no init call here.
     */
    @Override
    public void init(Context context) {
        nativePluginManager.init(context);
        rnPluginManager.init(context);
        commonPluginFunc.init(context);
    }

    @Override
    public void initPlugins(Context context) {
        nativePluginManager.initPlugins(context);
        rnPluginManager.initPlugins(context);
    }

    @Override
    public RePluginConfig getConfig() {
        return nativePluginManager.getConfig();
    }

    @Override
    public RnPluginPackageInfo getPackageInfo(String pluginId) {
        return rnPluginManager.getPackageInfo(pluginId);
    }

    @Override
    public void loadPluginList(Consumer<List<PluginInfoEntity>> consumer) {
        commonPluginFunc.loadPluginList(consumer);
    }

    /**
     * Reads the installed version from the native manager when pluginType is "plugin" and from the
     * RN manager for any other type. Returns -1 when no entry or installed version exists, or when
     * the version is not a number. For example, "12" gives 12 and "abc" gives -1.
     */
    @Override
    public long getPluginVersion(String packageName, String pluginType) {
        PluginInfoEntity entity = "plugin".equals(pluginType) ? nativePluginManager.getPluginInfo(packageName)
                : rnPluginManager.getPluginInfo(packageName);
        if (entity == null || entity.getInstalledVersionCode() == null) {
            return -1;
        }
        try {
            return Long.parseLong(entity.getInstalledVersionCode());
        } catch (NumberFormatException e) {
            LogUtil.logWarn(TAG, "getPluginVersion, invalid version code");
            return -1;
        }
    }

    @Override
    public boolean isPluginExist(String packageName, String pluginType) {
        // Because getPluginVersion uses -1 for every failure case, any parsed version of 0 or more
        // counts as existing.
        return getPluginVersion(packageName, pluginType) >= 0;
    }

    /**
     * Compares the available version against the installed one. For example, a versionCode of "15"
     * with an installed "12" gives true. If nothing is installed, getPluginVersion returns -1, so
     * any non-negative available version counts as updatable. A non-numeric available version
     * gives false.
     */
    @Override
    public boolean isPluginUpdatable(String packageName, String pluginType) {
        PluginInfoEntity entity = "plugin".equals(pluginType) ? nativePluginManager.getPluginInfo(packageName)
                : rnPluginManager.getPluginInfo(packageName);
        if (entity == null || entity.getVersionCode() == null) {
            return false;
        }
        try {
            return Long.parseLong(entity.getVersionCode()) > getPluginVersion(packageName, pluginType);
        } catch (NumberFormatException e) {
            LogUtil.logWarn(TAG, "isPluginUpdatable, invalid version code");
            return false;
        }
    }

    /**
     * Looks the id up in the native manager first and asks the RN manager only when the native
     * lookup finds nothing. A native entry therefore wins when both managers know the id.
     */
    @Override
    public PluginInfoEntity getPluginInfo(String pluginId) {
        PluginInfoEntity entity = nativePluginManager.getPluginInfo(pluginId);
        if (entity == null) {
            entity = rnPluginManager.getPluginInfo(pluginId);
        }
        return entity;
    }

    @Override
    public boolean launchPlugin(Context context, String pluginId) {
        return commonPluginFunc.launchPlugin(context, pluginId);
    }

    @Override
    public String[] getPluginFiles(String pluginId) {
        return nativePluginManager.getPluginFiles(pluginId);
    }

    /**
     * Only records the session id for later retrieval through getSessionId; nothing is started by
     * this call.
     */
    @Override
    public void launchEduPlugin(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean checkPluginVersion(Context context, String pluginId, String pluginName,
                                      String minVersionName, final String remoteUrl, VersionCheckStatusListener listener) {
        return commonPluginFunc.checkPluginVersion(context, pluginId, pluginName, minVersionName, remoteUrl, listener);
    }

    @Override
    public boolean checkAllVersions(Context context, VersionCheckStatusListener listener) {
        return commonPluginFunc.checkAllVersions(context, listener);
    }

    @Override
    public boolean updatePluginWithCallback(Context context, String pluginId, String pluginName, final String remoteUrl,
                                 boolean isForceUpdate, String minVersionName, String path, PluginUpdateStatusListener listener,
                                 Runnable completeUpdateRunnable) {
        return commonPluginFunc.updatePluginWithCallback(context, pluginId, pluginName, remoteUrl, isForceUpdate, minVersionName,
                path, listener, completeUpdateRunnable);
    }

    @Override
    public boolean isPluginReady() {
        return nativePluginManager.isPluginReady();
    }

    @Override
    @MainThread
    public LiveData<Boolean> getLoadingStatus() {
        return commonPluginFunc.getLoadingStatus();
    }

    @Override
    public void refreshPlugins() {
        commonPluginFunc.refreshPlugins();
    }

    @Override
    public void removePlugins(List<String> pluginList) {
        commonPluginFunc.removePlugins(pluginList);
    }

    @Override
    public IRnPluginManager getRnPluginManager() {
        return rnPluginManager;
    }

    @Override
    public void fetchPluginVersion(String deviceId, String pluginId, @NonNull String pluginUrl,
                                   Consumer<PluginVersionBean> listener) {
        commonPluginFunc.fetchPluginVersion(deviceId, pluginId, pluginUrl, listener);
    }

    /**
     * Passed as the checkPlugin listener in onPluginVersionChecked. It raises the app-update flag
     * in PluginToDownloadInfoManager only when the result asks for the app update dialog, and tags
     * the flag with this class's tag as its source.
     */
    public static void setShowAppUpdateFlag(CheckPluginResult result) {
        if (result != null && result.getResultAction() == CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG) {
            LogUtil.logInfo(TAG, "checkCanUsedPluginVersionInner, setShowAppUpdateFlag");
            PluginToDownloadInfoManager.getInstance().setShowAppUpdateFlag(TAG + "-checkCanUsedPluginVersionInner");
        }
    }

    @Override
    public void downloadPlugin(String pluginId, Consumer<String> onSuccess, Consumer<String> onError) {
        commonPluginFunc.downloadPlugin(pluginId, onSuccess, onError);
    }

    @Override
    public boolean isPluginVersionReady(PluginVersionBean versionBean) {
        return commonPluginFunc.isPluginVersionReady(versionBean);
    }

    @Override
    public boolean isPluginInstalled(String pluginId, String minVersionName) {
        return commonPluginFunc.isPluginInstalled(pluginId, minVersionName);
    }

    @Override
    public boolean isPluginRegistered(String pluginId, String version) {
        return commonPluginFunc.isPluginRegistered(pluginId, version);
    }

    @Override
    public boolean isPluginLoaded(String pluginId, @NonNull String version) {
        return commonPluginFunc.isPluginLoaded(pluginId, version);
    }

    @Override
    public boolean shouldUpdatePlugin(PluginVersionBean versionBean) {
        return commonPluginFunc.shouldUpdatePlugin(versionBean);
    }

    @Override
    public boolean isDeviceSupported(DeviceInfo info) {
        return commonPluginFunc.isDeviceSupported(info);
    }

    @Override
    public void startPlugin(@NonNull Context context, String pluginId, String className,
                                    Bundle params, boolean sign) {
        nativePluginManager.startPlugin(context, pluginId, className, params, sign);
    }

    /**
     * Reports a failed start. The message tells callers the plugin cannot be bound.
     */
    public static void onBindNotSupported(PluginStartStatusCallBack callBack) {
        callBack.onStartStatus(false, "not support bind");
    }

    /**
     * Dispatches to the manager registered for uiType. An unknown or null uiType is logged and
     * falls back to the native manager, so a start is still attempted instead of being dropped.
     */
    public final void startPluginByUiType(@NonNull Context context, @NonNull String uiType, DeviceInfo info,
                                          @NonNull StartPluginParam param, @NonNull PluginStartStatusCallBack callBack) {
        IPluginManagerBase pluginManagerBase = pluginManagers.get(uiType);
        if (pluginManagerBase != null) {
            pluginManagerBase.startPlugin(context, info, param, callBack);
        } else {
            LogUtil.logInfo(TAG, "not find manager for uiType = " + uiType);
            nativePluginManager.startPlugin(context, info, param, callBack);
        }
    }

    @Override
    public boolean isPluginExist(String plugin) {
        return commonPluginFunc.isPluginExist(plugin);
    }

    @Override
    public boolean isPluginDownloaded(String plugin) {
        return commonPluginFunc.isPluginDownloaded(plugin);
    }

    @Override
    public long getPluginDefaultTimeout(String pluginId, String version) {
        return commonPluginFunc.getPluginDefaultTimeout(pluginId, version);
    }

    @Override
    public boolean updatePlugin(Context context, String pluginId, String pluginName,
                                       String remoteUrl, boolean isForceUpdate, String minVersionName,
                                       String path, PluginUpdateStatusListener listener) {
        return commonPluginFunc.updatePlugin(context, pluginId, pluginName, remoteUrl,
                isForceUpdate, minVersionName, path, listener);
    }

    @Override
    public void downloadPluginWithProgress(String partnerId, String prodId, String devId,
                                           Consumer<Integer> onSuccess, Consumer<String> onFailure) {
        commonPluginFunc.downloadPluginWithProgress(partnerId, prodId, devId, onSuccess, onFailure);
    }

    @Override
    public boolean isPluginRunning(String pluginId) {
        return commonPluginFunc.isPluginRunning(pluginId);
    }

    @Override
    public void queryPluginVersion(String pluginId, String requiredVersion, Consumer<PluginVersionBean> listener) {
        commonPluginFunc.queryPluginVersion(pluginId, requiredVersion, listener);
    }

    @Override
    public int getPluginStatus(String version1, @NonNull String version2) {
        return commonPluginFunc.getPluginStatus(version1, version2);
    }

    @Override
    public HostDeviceEntity getHostDevice(@NonNull Context context, String prodId, @NonNull DeviceInfo info) {
        return commonPluginFunc.getHostDevice(context, prodId, info);
    }

    @Override
    public void queryPluginVersionByModel(String deviceId, String pluginId, String pluginUrl,
                                       Consumer<PluginVersionBean> listener) {
        commonPluginFunc.queryPluginVersionByModel(deviceId, pluginId, pluginUrl, listener);
    }

    @Override
    public String getDeviceModel(DeviceInfo info) {
        return commonPluginFunc.getDeviceModel(info);
    }

    @Override
    public String getPluginName(String pluginId) {
        return commonPluginFunc.getPluginName(pluginId);
    }

    @Override
    public String getPluginPackageName(String pluginId) {
        return commonPluginFunc.getPluginPackageName(pluginId);
    }

    @Override
    public String[] getDeviceModels(DeviceInfo info) {
        return commonPluginFunc.getDeviceModels(info);
    }

    @Override
    public String[] getPluginModels(String pluginId, String prodId) {
        return commonPluginFunc.getPluginModels(pluginId, prodId);
    }

    @Override
    public String getPluginVersionName(String pluginId, String version) {
        return commonPluginFunc.getPluginVersionName(pluginId, version);
    }

    @Override
    public boolean checkPlugin(PluginVersionBean pluginVersionBean, Consumer<CheckPluginResult> listener) {
        return commonPluginFunc.checkPlugin(pluginVersionBean, listener);
    }

    @Override
    public boolean checkVersion(String pluginId, String version, VersionCheckStatusListener listener) {
        return nativePluginManager.checkVersion(pluginId, version, listener);
    }

    /**
     * Reached from the success consumer of downloadPluginWithProgress in startPlugin. A value of 1
     * or 2 routes to the later-rights page on the UI thread; any other value opens the plugin
     * directly through startPluginByDeviceInfo.
     */
    public final void handleDeviceRightResult(Context context, DeviceInfo info, StartPluginParam param,
                                              PluginStartStatusCallBack callBack, Integer mediaConfirmRight) {
        LogUtil.logInfo(TAG, "jumpToDeviceDetailPage getDeviceRightInfo success, mediaConfirmRight:" + mediaConfirmRight);
        if (mediaConfirmRight == 1 || mediaConfirmRight == 2) {
            jumpToLaterRights(context, info, param, callBack);
        } else {
            startPluginByDeviceInfo(context, info, param, callBack);
        }
    }

    /**
     * Posts to the UI thread because it is called from an asynchronous success callback and ends
     * in an activity navigation.
     */
    public final void jumpToLaterRights(Context context, DeviceInfo info, StartPluginParam param,
                                        PluginStartStatusCallBack callBack) {
        UiUtil.runOnUiThread(() -> jumpToDeviceLaterRights(info, param, context, callBack));
    }

    /**
     * Builds an ARouter route to the device rights page, carrying the device's product, id, name,
     * type, partner and check flag as extras. It then navigates there and reports success to the
     * callback, if one is given.
     */
    public static void jumpToDeviceLaterRights(DeviceInfo info, StartPluginParam param, Context context,
                                               PluginStartStatusCallBack callBack) {
        LogUtil.logInfo(TAG, "jumpDeviceLaterRightsActivity");
        Postcard postcard = ARouter.getInstance().build("/device/later_device_right");
        String nodeId = info.getNodeId();
        postcard.withString("prodId", info.getProdId());
        postcard.withString("deviceID", info.getDevId());
        postcard.withString("deviceNAME", info.getDevName());
        postcard.withString("deviceType", info.getDevType());
        postcard.withString("partnerId", info.getPartnerId());
        postcard.withInt("mideaConfirmRight", info.getNeedCheck());
        // Uses the device's own node id and falls back to the node id in the start parameters when
        // the device has none.
        postcard.withString("nodeId", StringUtil.isNullOrEmpty(nodeId) ? param.nodeId : nodeId);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        postcard.navigation(context);
        // Success here means the rights page was opened, not that the plugin itself started.
        if (callBack != null) {
            callBack.onStartStatus(true, "jump to device right");
        }
    }

    /**
     * Error path of the rights lookup in startPlugin. It only shows the no-network toast, posted
     * to the UI thread because the failure arrives asynchronously. The callback is not notified on
     * this path.
     */
    public static void onDeviceRightInfoFailed(Context context, final String errorMsg) {
        LogUtil.logInfo(TAG, "jumpToDeviceDetailPage getDeviceRightInfo failed");
        UiUtil.runOnUiThread(() -> showNoNetworkToast(context));
    }

    public static void showNoNetworkToast(Context context) {
        ToastUtil.showToast(context, R.string.msg_no_network_connection);
    }

    /**
     * Skips the rights check when there is no device info, its data is invalid or it needs no
     * rights check. Otherwise the rights result decides between the rights page and a normal
     * start.
     */
    @Override
    public void startPlugin(@NonNull Context context, DeviceInfo info, @NonNull StartPluginParam param,
                            @NonNull PluginStartStatusCallBack callBack) {
        if (info == null || !info.hasValidData() || !info.needCheckRights()) {
            startPluginByDeviceInfo(context, info, param, callBack);
            return;
        }
        LogUtil.logInfo(TAG, "jumpToDeviceDetailPage prodId:" + info.getProdId());
        // The success consumer receives an Integer that handleDeviceRightResult reads as
        // mediaConfirmRight.
        downloadPluginWithProgress(info.getPartnerId(), info.getProdId(), info.getDevId(),
                mediaConfirmRight -> handleDeviceRightResult(context, info, param, callBack, mediaConfirmRight),
                errorMsg -> onDeviceRightInfoFailed(context, errorMsg));
    }

    /**
     * Opens the parent-helper page for the device's room and device id through the family space
     * service.
     */
    public static void notifyParentHelper(Context context, DeviceInfo info, IFamilySpaceService familySpaceService) {
        familySpaceService.getParentHelperService().jumpToParentHelperPage(context,
                info.getRoomId(), info.getDevId());
    }

    public static void onEduStarted(PluginStartStatusCallBack callBack) {
        callBack.onStartStatus(true, "start edu device");
    }

    public static void onInfraredStarted(PluginStartStatusCallBack callBack) {
        callBack.onStartStatus(true, "start infrared device");
    }

    public static void onOnlyDownload(PluginStartStatusCallBack callBack) {
        callBack.onStartStatus(false, "startPluginByDeviceInfo: no support open, only download");
    }

    /**
     * Passes through to startPluginByUiType without a version check when the parameters say the
     * version was already checked. Otherwise it fetches version data first and continues in
     * onPluginVersionChecked. Null parameters count as unchecked.
     */
    public final void startPluginWithVersionCheck(@NonNull Context context, @NonNull String uiType, String prodId,
                                                  String deviceType, DeviceInfo info, @NonNull StartPluginParam param,
                                                  @NonNull PluginStartStatusCallBack callBack) {
        boolean canUsedPluginVersionChecked = param != null ? param.canUsedPluginVersionChecked : false;
        String h5RemoteUrl = param != null ? param.h5RemoteUrl : null;
        // An H5 plugin needs a remote URL. When none is known, the version fetch is forced,
        // because onPluginVersionChecked copies the URL from the fetched version data into the
        // parameters.
        if (StringUtil.isSameString(uiType, "H5") && StringUtil.isNullOrEmpty(h5RemoteUrl)) {
            canUsedPluginVersionChecked = false;
        }
        if (canUsedPluginVersionChecked) {
            LogUtil.logInfo(TAG, "canUsedPluginVersionChecked = " + canUsedPluginVersionChecked);
            startPluginByUiType(context, uiType, info, param, callBack);
            return;
        }

        // Passes deviceType, prodId and uiType as the three leading arguments. The consumer runs
        // when the version data arrives.
        commonPluginFunc.fetchPluginVersion(deviceType, prodId, uiType, versionBean ->
                onPluginVersionChecked(callBack, param, context, uiType, info, versionBean));
    }

    /**
     * Continues the start after the version fetch. checkPlugin decides whether the plugin may be
     * bound, and it also raises the app-update flag through setShowAppUpdateFlag. The force-update
     * and version-update checks only feed the log line.
     */
    public final void onPluginVersionChecked(PluginStartStatusCallBack callBack, StartPluginParam param, Context context,
                                             String uiType, DeviceInfo info, PluginVersionBean versionBean) {
        LogUtil.logInfo(TAG, "onClickCard checkCanUsedPluginVersion");
        boolean isForceUpdate = CommonPluginFuncManager.getInstance().isPluginVersionReady(versionBean);
        boolean isSupportBind = CommonPluginFuncManager.getInstance().checkPlugin(versionBean,
                PluginApiManager::setShowAppUpdateFlag);
        LogUtil.logInfo(TAG, "onClickCard isSupportBind = " + isSupportBind + ", isForceUpdate = " + isForceUpdate
                + ", isVersionUpdate = " + CommonPluginFuncManager.getInstance().shouldUpdatePlugin(versionBean));

        // An unsupported plugin ends the flow with a failure callback, and only when a callback is
        // present.
        if (!isSupportBind) {
            KExt.ifPresent(callBack, PluginApiManager::onBindNotSupported);
            return;
        }
        // Overwrites h5RemoteUrl with the URL from the update info, or with null when there is
        // none. H5 handlers started next therefore see the freshly fetched address.
        UpdatePluginVersionInfo updatePluginVersionInfo = versionBean.getUpdatePluginVersionInfo();
        param.h5RemoteUrl = updatePluginVersionInfo != null ? updatePluginVersionInfo.getRemoteUrl() : null;
        startPluginByUiType(context, uiType, info, param, callBack);
    }

    /**
     * Works out the product id and device type, preferring the device info and falling back to the
     * start parameters when a value is empty. Infrared and family devices and the "l_family"
     * product are handled here; anything else goes on to resolvePluginUiType.
     */
    public final void startPluginByDeviceInfo(Context context, DeviceInfo info, StartPluginParam param,
                                              PluginStartStatusCallBack callBack) {
        String prodId = info != null ? info.getProdId() : null;
        String deviceType = info != null ? info.getDevType() : null;
        prodId = StringUtil.isNullOrEmpty(prodId) && param != null ? param.prodId : prodId;
        deviceType = StringUtil.isNullOrEmpty(deviceType) && param != null ? param.devType : deviceType;

        // Infrared devices open their own page instead of a plugin and report success at once.
        if ("INFRARED".equals(deviceType)) {
            LogUtil.logInfo(TAG, "start infrared device");
            AppProxyUtil.getProxy().jumpToInfraredPage(context);
            KExt.ifPresent(callBack, PluginApiManager::onInfraredStarted);
            return;
        }
        // Family devices record a visit, ensure the edu service is connected, report helper data,
        // report success and open the parent-helper page. Each service access is guarded by
        // KExt.ifPresent or an explicit null check.
        if ("FAMILY".equals(deviceType)) {
            FamilyDeviceUtil.reportFamilyDeviceVisit(info, 2);
            // Tries to connect the edu service only when no edu API is available yet, so a second
            // open does not reconnect.
            if (IFamilySpaceService.get().getEduApi() == null) {
                LogUtil.logInfo(TAG,  "edu plugin tryBind");
                KExt.ifPresent(IFamilySpaceService.get(), IFamilySpaceService::tryConnectEduService);
            } else {
                LogUtil.logInfo(TAG,  "edu plugin already bind");
            }
            IFamilySpaceService familySpaceService = IFamilySpaceService.get();
            if (familySpaceService != null) {
                LogUtil.logInfo(TAG, "jumpToDeviceDetailActivity familySpaceService report is start ");
                HAUtil.reportParentHelpNeedData(2,
                        familySpaceService.getLocalFamilyDeviceComponent(), info.getRoomId(), info.getDevId());
            } else {
                LogUtil.logInfo(TAG, "jumpToDeviceDetailActivity familySpaceService is null");
            }
            KExt.ifPresent(callBack, PluginApiManager::onEduStarted);
            KExt.ifPresent(IFamilySpaceService.get(), service ->
                    notifyParentHelper(context, info, service)
            );
            return;
        }
        // This product id can only be downloaded, not opened, so the callback gets a failure
        // result.
        if (TextUtils.equals(prodId, "l_family")) {
            KExt.ifPresent(callBack, PluginApiManager::onOnlyDownload);
            LogUtil.logInfo(TAG, "startPluginByDeviceInfo: no support open, only download");
            return;
        }

       // Every special case above returns early, so only ordinary devices reach the UI type
       // resolution.
       resolvePluginUiType(context, prodId, deviceType, info, param, callBack);

    }

    /**
     * An explicit UI type in the parameters skips the lookup. Otherwise downloadPlugin supplies
     * the UI type for the product id asynchronously.
     */
    public final void resolvePluginUiType(@NonNull Context context, String prodId, String deviceType, DeviceInfo info,
                                          @NonNull StartPluginParam param, @NonNull PluginStartStatusCallBack callBack) {
        String pluginUiType = param != null ? param.pluginUiType : null;
        if (StringUtil.isNotEmpty(pluginUiType)) {
            LogUtil.logInfo(TAG, "pluginUiType = " + pluginUiType);
            startPluginWithVersionCheck(context, pluginUiType, prodId, deviceType, info, param, callBack);
        } else {
            // On success the returned string is used as the UI type. On error the flow still
            // continues with the native "plugin" type through onPluginUiTypeError.
            downloadPlugin(prodId,
                    uiType -> startPluginWithDebugCheck(context, prodId, deviceType, info, param, callBack, uiType),
                    errorCode -> onPluginUiTypeError(context, prodId, deviceType, info, param, callBack, errorCode));
        }
    }

    /**
     * Success branch of the UI type lookup. A stored debug address overrides the looked-up type.
     */
    public final void startPluginWithDebugCheck(Context context, String prodId, String deviceType,
                                                DeviceInfo info, StartPluginParam param,
                                                PluginStartStatusCallBack callBack, String uiType) {
        String debugAddress = PrefManager.getStringPref(context, PrefType.PREF_APP_DEVICE_DETAIL_DEBUG_ADDRESS);
        boolean hasDebugAddress = !StringUtil.isNullOrEmpty(debugAddress);
        LogUtil.logInfo(TAG, "hasDebugAddress = " + hasDebugAddress);
        // Any non-empty debug address forces "H5", whatever type the lookup returned.
        uiType = hasDebugAddress ? "H5" : uiType;
        startPluginWithVersionCheck(context, uiType, prodId, deviceType, info, param, callBack);
    }

    /**
     * Falls back to the native "plugin" UI type, so a failed lookup still attempts a start and
     * logs only the error code.
     */
    public final void onPluginUiTypeError(Context context, String prodId, String deviceType, DeviceInfo info,
                                          StartPluginParam param, PluginStartStatusCallBack callBack,
                                          final String errorCode) {
        LogUtil.logInfo(TAG, "getPluginUiType error errorCode = " + errorCode);
        startPluginWithVersionCheck(context, "plugin", prodId, deviceType, info,
                param, callBack);
    }

    /**
     * Replaces pluginManagers with a new map holding the five type-to-manager entries. The keys
     * must match the UI type strings produced in the start flow, such as "H5" and "plugin"; an
     * unmatched type falls back to the native manager.
     */
    public final void initManagerMap() {
        pluginManagers = new HashMap<>();
        pluginManagers.put("H5", h5PluginManager);
        pluginManagers.put("plugin", nativePluginManager);
        pluginManagers.put("RN", rnPluginManager);
        pluginManagers.put("aRouter", aRouterPluginManager);
        pluginManagers.put("third_app", thirdAppPluginManager);

    }
}
