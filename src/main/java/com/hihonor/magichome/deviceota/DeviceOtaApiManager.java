/*
 * Exposes device OTA operations on top of DeviceProfileManager and each device's OTAUpdater:
 * support checks, version checks, upgrades, and reading or writing the auto-update switch. A
 * public method called on the main thread re-posts itself to the ThreadPoolManager pool and
 * returns, so its run* twin always does the blocking work off the main thread, and callbacks
 * arrive on that thread. Version checks and upgrades register an OTAUpgradeListener on the
 * device's updater and cache both the listener, keyed by the caller's status object, and the
 * updater under the node ID. The stop and unregister methods work only from those caches, so they
 * find something only after a matching start call for that node. Switch changes go straight to the
 * updater for online devices; for offline devices they are stored in a local table, which
 * updateOtaSwitchByNodeId later applies once the device is online.
 */
package com.hihonor.magichome.deviceota;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.devicemanager.ota.OTAUpgradeListener;
import com.hihonor.magichome.database.DevSwitchInfoDao;
import com.hihonor.magichome.database.DevSwitchInfoDaoImpl;
import com.hihonor.magichome.database.DevSwitchInfoEntity;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.deviceota.bean.DevInfoWithAutoSwitch;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stateless apart from the injected dependencies and the four node-ID caches, which are shared by
 * every caller of the singleton.
 */
public class DeviceOtaApiManager implements IDeviceOta {

    private static final String TAG = "DeviceOtaApiManager";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object. It is declared as the interface type, so code can hold any IDeviceOta in
     * it.
     */
    public static volatile IDeviceOta instance = null;

    /**
     * Used only for the offline auto-switch table. Both writers, setAutoOtaSwitch2 and
     * updateOtaSwitchByNodeId, take the DevSwitchInfoDao.class lock around their use of it.
     */
    public DevSwitchInfoDaoImpl devSwitchInfoDao;
    public Context context;
    public DeviceProfileManager deviceProfileManager;

    // 检测版本监听缓存
    public final ConcurrentHashMap<String, Map<IDeviceOtaCheckStatus, OTAUpgradeListener>> checkListenersByNodeId =
        new ConcurrentHashMap<>();
    /**
     * Holds the updater each version check was started on, one per node. checkListenersByNodeId
     * sits beside it and maps each node to a plain HashMap from caller status object to the
     * listener registered for it. Stop and unregister read both maps, so they only work on nodes
     * that have a cached check.
     */
    public final ConcurrentHashMap<String, OTAUpdater> checkUpdatersByNodeId = new ConcurrentHashMap<>();

    // 升级版本监听缓存
    public final ConcurrentHashMap<String, Map<IDeviceOtaUpdateStatus, OTAUpgradeListener>> upgradeListenersByNodeId =
        new ConcurrentHashMap<>();
    /**
     * Same pairing for upgrades: the updater an upgrade was started on, alongside
     * upgradeListenersByNodeId, which maps each caller status object to its listener for that
     * node.
     */
    public final ConcurrentHashMap<String, OTAUpdater> upgradeUpdatersByNodeId = new ConcurrentHashMap<>();

    /**
     * Double-checked locking. The first null test avoids the lock once the instance exists, and
     * the second test inside the lock stops two racing threads from each building one.
     */
    public static IDeviceOta getInstance() {
        if (instance == null) {
            synchronized (DeviceOtaApiManager.class) {
                if (instance == null) {
                    instance = new DeviceOtaApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so extra instances can exist beside the singleton. Each one binds to the application
     * context from HonorApplicationUtil.
     */
    public DeviceOtaApiManager() {
        initDependencies(HonorApplicationUtil.getContext());
    }

    /**
     * Rebuilds the DAO and fetches the profile manager for the given context. Every run* method
     * reads these fields, so calling this again redirects all later calls on this instance.
     */
    public void initDependencies(Context context) {
        this.context = context;
        devSwitchInfoDao = new DevSwitchInfoDaoImpl(this.context);
        deviceProfileManager = DeviceProfileManager.getInstance(this.context);
    }

    @Override
    public void getOtaStatus(String nodeId, DeviceCallback<OTAStatus> callback) {
        // Main-thread hop shared by every asynchronous method here. The call is re-queued with the
        // same arguments, and on the pool thread isMainThread is false, so it falls through to the
        // run* method. A call that already comes from a background thread runs inline on that
        // thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getOtaStatus(nodeId, callback));
            return;
        }
        runGetOtaStatus(nodeId, callback);
    }

    /**
     * Reports success for every non-failure outcome. An empty node ID or a device without an
     * updater both yield onSuccess(null), so callers must treat null as "no status" rather than
     * expect onFail.
     */
    private void runGetOtaStatus(String nodeId, DeviceCallback<OTAStatus> callback) {
        LogUtil.logInfo(TAG, "getOtaStatus, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        try {
            OTAUpdater otaUpdater = deviceProfileManager.getOtaUpdater(nodeId);
            if (callback != null) {
                callback.onSuccess(otaUpdater != null ? otaUpdater.getOtaStatus() : null);
            }
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "getOtaStatus DeviceException message:" + exception.getMessage());
            if (callback != null) {
                // The DeviceException's numeric error code is turned into a string, because
                // DeviceCallback.onFail takes string codes. The exception's own message is passed
                // along, not the ErrorCode's message.
                callback.onFail(String.valueOf(exception.getErrorCode().getErrorCode()), exception.getMessage());
            }
        }
    }

    @Override
    public void isSupportOta(String nodeId, DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> isSupportOta(nodeId, callback));
            return;
        }
        runIsSupportOta(nodeId, callback);
    }

    /**
     * Answers true only when every filter passes: the device is known, it has no partner ID, its
     * profile declares an "ota" service, it is not dev type 2 or 6, and it is not a health-wear
     * ecology device. A DeviceException is reported as onSuccess(false), so this method never
     * calls onFail.
     */
    private void runIsSupportOta(String nodeId, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "isSupportOta, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "isSupportOta nodeId isEmpty");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        Device device = null;
        try {
            device = DeviceProfileManager.getInstance(context).getDeviceById(nodeId);
            if (device == null) {
                callback.onSuccess(false);
                return;
            }
            if (!TextUtils.isEmpty(device.getPartnerId())) {
                LogUtil.logInfo(TAG, "is has partnerId");
                callback.onSuccess(false);
                return;
            }
            // The profile lookup is keyed by the product ID and the "ota" service name. The third
            // string is passed through unchanged as the lookup's caller tag.
            if (!DeviceProfileManager.getInstance(context).hasProfileService(device.getProdId(), "ota",
                "OtaMcuCheckUpdateActivity_needSupportOta")) {
                LogUtil.logInfo(TAG, "no ota service:");
                callback.onSuccess(false);
                return;
            }

            // 共享设备
            if (device.getDevType() == 2 || device.getDevType() == 6) {
                LogUtil.logInfo(TAG, "is share device");
                callback.onSuccess(false);
                return;
            }

            // Health-wear ecology products are excluded by product ID alone, after the share
            // check.
            if (HealthDeviceUtil.isHealthWearAndEcologyDevice(device.getProdId())) {
                LogUtil.logInfo(TAG, "is health wear and ecology device");
                callback.onSuccess(false);
                return;
            }
            callback.onSuccess(true);
        } catch (DeviceException exception) {
            LogUtil.logErrorWithThrowable(TAG, "isSupportOta", exception);
            if (callback != null) {
                callback.onSuccess(false);
            }
        }
    }

    @Override
    public void jumpToDeviceOtaActivity(String nodeId, int flags) {
        LogUtil.logInfo(TAG, "jumpToDeviceOtaActivity flags = " + flags + " nodeId = " + SecurityUtil.maskEdges(nodeId));
        Postcard postcard = ARouter.getInstance().build("/ota/check");
        // -100 works as the "no flags" value. For example, flags = -100 leaves the postcard's
        // flags untouched, while flags = 0 or any other value is passed to addFlags.
        if (flags != -100) {
            postcard.addFlags(flags);
        }
        // The node ID extra is added only when non-empty, so the target screen sees no nodeId key,
        // rather than an empty one, when none is given.
        if (!TextUtils.isEmpty(nodeId)) {
            postcard.withString("nodeId", nodeId);
        }
        postcard.navigation();
    }

    @Override
    public void checkDeviceOtaUpdate(String nodeId, IDeviceOtaCheckStatus status) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> checkDeviceOtaUpdate(nodeId, status));
            return;
        }
        runCheckDeviceOtaUpdate(nodeId, status);
    }

    /**
     * Reports failures through status.onFail with fixed codes. It uses 100 for an empty node ID or
     * a missing profile manager and 101 when the device has no updater. A DeviceException passes
     * on its own ErrorCode code and message. Results arrive later through the listener.
     */
    private void runCheckDeviceOtaUpdate(String nodeId, IDeviceOtaCheckStatus status) {
        LogUtil.logInfo(TAG, "checkDeviceOtaUpdate, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (status != null) {
                status.onFail(100, "nodeId is null");
            }
            return;
        }
        try {
            if (deviceProfileManager == null) {
                LogUtil.logWarn(TAG, "checkDeviceOtaUpdate mDeviceProfileManager is null");
                if (status != null) {
                    status.onFail(100, "mDeviceProfileManager is null");
                }
                return;
            }
            OTAUpdater otaUpdater = deviceProfileManager.getOtaUpdater(nodeId);
            if (otaUpdater == null) {
                LogUtil.logInfo(TAG, "checkDeviceOtaUpdate otaUpdater is null");
                if (status != null) {
                    status.onFail(101, "otaUpdater is null");
                }
                return;
            }
            // Only two events reach the caller: a new version maps to onVersionAvailable, and an
            // MCU new-version event maps to onVersionLatest. Status, progress, timeout and switch
            // events are ignored. status is null-checked inside each handler because the listener
            // outlives this call.
            OTAUpgradeListener otaUpgradeListener = new OTAUpgradeListener() {
                @Override
                public void onOtaStatusChanged(int otaStatus) {
                }

                @Override
                public void onNewVersionChanged(DeviceVersion deviceVersion) {
                    LogUtil.logInfo(TAG, "checkDeviceOtaUpdate onNewVersionChanged :" + deviceVersion.getVersion());
                    if(status != null) {
                        status.onVersionAvailable(deviceVersion);
                    }
                }

                @Override
                public void onMCUNewVersionChanged(DeviceVersion deviceVersion) {
                    LogUtil.logInfo(TAG, "checkDeviceOtaUpdate onMCUNewVersionChanged :" + deviceVersion.getVersion());
                    if (status != null) {
                        status.onVersionLatest(deviceVersion);
                    }
                }

                @Override
                public void onOtaProgressChanged(int otaProgress) {
                }

                @Override
                public void onDownloadTimeoutChanged(int timeout) {
                }

                @Override
                public void onAutoOtaSwitchChanged(int autoOtaSwitch) {
                }
            };
            // The listener is registered before the check starts so that it can receive the
            // results the check reports.
            otaUpdater.registerOtaUpgradeListener(otaUpgradeListener);
            // The app's default locale tag goes with the request. This call can throw a
            // DeviceException after the listener is already registered, and in that case nothing
            // is cached.
            otaUpdater.startCheckVersionUpdate(ApkUtil.getDefaultLocaleTag(context));
            // Get-or-create of the node's listener map. A new map exists only locally until the
            // put below stores it under the node ID.
            Map<IDeviceOtaCheckStatus, OTAUpgradeListener> listenerStatusMap = checkListenersByNodeId.get(nodeId);
            if (listenerStatusMap == null) {
                listenerStatusMap = new HashMap<>();
            }
            // Keyed by the caller's status object, so unRegisterOtaCheckUpdateListener can later
            // find this exact listener. A HashMap also accepts a null status as a key.
            listenerStatusMap.put(status, otaUpgradeListener);
            checkListenersByNodeId.put(nodeId, listenerStatusMap);
            // The updater is cached so that stopOtaCheckVersion and
            // unRegisterOtaCheckUpdateListener can act on this node without another lookup.
            checkUpdatersByNodeId.put(nodeId, otaUpdater);
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "checkDeviceOtaUpdate DeviceException message: " + exception.getMessage());
            if (status != null) {
                status.onFail(exception.getErrorCode().getErrorCode(), exception.getErrorCode().getErrorMsg());
            }
        }
    }

    @Override
    public void stopOtaCheckVersion(String nodeId, DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> stopOtaCheckVersion(nodeId, callback));
            return;
        }
        runStopOtaCheckVersion(nodeId, callback);
    }

    /**
     * Detaches every cached check listener for the node, then stops the check on its updater. The
     * caller's status objects receive no further events after the listeners are unregistered.
     */
    private void runStopOtaCheckVersion(String nodeId, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "stopOtaCheckVersion, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onFail(String.valueOf(100), "nodeId is null");
            }
            return;
        }
        // Looks only in the check cache. A node whose check was never started through this class
        // reports 101, even if the device itself has an updater.
        OTAUpdater otaUpdater = checkUpdatersByNodeId.get(nodeId);
        if (otaUpdater == null) {
            LogUtil.logInfo(TAG, "stopOtaCheckVersion, otaUpdater is null");
            if (callback != null) {
                callback.onFail(String.valueOf(101), "otaUpdater is null");
            }
            return;
        }
        try {
            Map<IDeviceOtaCheckStatus, OTAUpgradeListener> listenerStatusMap = checkListenersByNodeId.get(nodeId);
            if (listenerStatusMap != null && !listenerStatusMap.isEmpty()) {
                for (Map.Entry<IDeviceOtaCheckStatus, OTAUpgradeListener> entry : listenerStatusMap.entrySet()) {
                    otaUpdater.unregisterOtaUpgradeListener(entry.getValue());
                }
            }
            // Stopping comes after unregistering, so any event the stop triggers is not forwarded
            // to the callers.
            otaUpdater.stopCheckVersion();
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "stopOtaCheckVersion DeviceException message:" + exception.getMessage());
        }
        // Both caches are cleared outside the try, so the node is forgotten even when
        // unregistering or stopping threw a DeviceException.
        checkListenersByNodeId.remove(nodeId);
        checkUpdatersByNodeId.remove(nodeId);
    }

    @Override
    public void unRegisterOtaUpdateListener(String nodeId, IDeviceOtaUpdateStatus status, DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> unRegisterOtaUpdateListener(nodeId, status, callback));
            return;
        }
        runUnRegisterOtaUpdateListener(nodeId, status, callback);
    }

    /**
     * Detaches only the listener tied to this one status, unlike stopOtaUpdate. When the node's
     * listener map becomes empty, the map entry is dropped but the updater stays cached, so
     * stopOtaUpdate can still stop the upgrade afterwards.
     */
    private void runUnRegisterOtaUpdateListener(String nodeId, IDeviceOtaUpdateStatus status, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "unRegisterOtaUpdateListener, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onFail(String.valueOf(100), "nodeId is null");
            }
            return;
        }
        OTAUpdater otaUpdater = upgradeUpdatersByNodeId.get(nodeId);
        if (otaUpdater == null) {
            LogUtil.logInfo(TAG, "unRegisterOtaUpdateListener, otaUpdater is null");
            if (callback != null) {
                callback.onFail(String.valueOf(101), "otaUpdater is null");
            }
            return;
        }
        try {
            Map<IDeviceOtaUpdateStatus, OTAUpgradeListener> listenerStatusMap = upgradeListenersByNodeId.get(nodeId);
            // containsKey guards the case where this status never started an upgrade on the node.
            // Such a call leaves the caches unchanged.
            if (listenerStatusMap != null && listenerStatusMap.containsKey(status)) {
                otaUpdater.unregisterOtaUpgradeListener(listenerStatusMap.get(status));
                listenerStatusMap.remove(status);
                if (listenerStatusMap.isEmpty()) {
                    upgradeListenersByNodeId.remove(nodeId);
                }
            }
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "unRegisterOtaUpdateListener DeviceException message: " + exception.getMessage());
            if (callback != null) {
                callback.onFail(String.valueOf(exception.getErrorCode().getErrorCode()),
                    exception.getErrorCode().getErrorMsg());
            }
        }
    }

    @Override
    public void getDeviceAutoOtaSwitch(String nodeId, DeviceCallback<String> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getDeviceAutoOtaSwitch(nodeId, callback));
            return;
        }
        runGetDeviceAutoOtaSwitch(nodeId, callback);
    }

    /**
     * Every outcome other than a real value is reported as onSuccess(null): an empty node ID, an
     * unknown device, a DeviceException or a missing property. getSupportAutoUpdateOtaDevices
     * relies on this and drops devices whose result is null or empty. The method returns early
     * when callback is null, because the callback is its only output.
     */
    private void runGetDeviceAutoOtaSwitch(String nodeId, DeviceCallback<String> callback) {
        LogUtil.logInfo(TAG, "getDeviceAutoOtaSwitch nodeId:" + SecurityUtil.maskEdges(nodeId));
        if (callback == null) {
            LogUtil.logInfo(TAG, "getDeviceAutoOtaSwitch callback is null");
            return;
        }
        if (TextUtils.isEmpty(nodeId)) {
            callback.onSuccess(null);
            return;
        }

        Device device = null;
        Property property;
        try {
            device = deviceProfileManager.getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logInfo(TAG, "getDeviceAutoOtaSwitch, invalid device:");
                callback.onSuccess(null);
                return;
            }
            // The switch is read from the "ota" service's "autoOtaSwitch" property.
            // getAutoOtaSwitchByProperty then turns the raw value into a string.
            property = device.getProperty("ota", "autoOtaSwitch");
        } catch (DeviceException e) {
            LogUtil.logErrorWithCause(TAG, e, "getDeviceAutoOtaSwitch getDeviceById");
            callback.onSuccess(null);
            return;
        }

        if (property == null) {
            LogUtil.logInfo(TAG, "getDeviceAutoOtaSwitch get property is null");
            callback.onSuccess(null);
            return;
        }
        // The result can still be null here when the property value is neither a Double nor an
        // Integer.
        String switchStatus = getAutoOtaSwitchByProperty(property);
        LogUtil.logInfo(TAG, "getDeviceAutoOtaSwitch switchStatus:" + switchStatus);
        callback.onSuccess(switchStatus);
    }

    @Override
    public void setAutoOtaSwitch2(String nodeId, boolean isAuto, DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> setAutoOtaSwitch2(nodeId, isAuto, callback));
            return;
        }
        runSetAutoOtaSwitch(nodeId, isAuto, callback);
    }

    /**
     * Online devices are switched directly through their updater. For offline devices the wanted
     * state is stored as a DevSwitchInfoEntity, and updateOtaSwitchByNodeId applies it later. A
     * DeviceException is reported with its own code. Any other Throwable, including runtime
     * errors, is reported with code 100 and its message.
     */
    private void runSetAutoOtaSwitch(String nodeId, boolean isAuto, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "setAutoOtaSwitch isAuto:" + isAuto + " nodeId:" + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        try {
            // Being in the profile manager's online node IDs decides the path. Membership alone is
            // enough, with no further status check.
            if (deviceProfileManager.getOnlineNodeIds().contains(nodeId)) {
                OTAUpdater otaUpdater = deviceProfileManager.getOtaUpdater(nodeId);
                otaUpdater.setAutoOtaSwitch(isAuto);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            } else {
                // 离线设备直接插入config
                synchronized (DevSwitchInfoDao.class) {
                        if (devSwitchInfoDao == null) {
                            LogUtil.logInfo(TAG, "setAutoOtaSwitch mDevSwitchInfoDao is null");
                            if (callback != null) {
                                callback.onSuccess(false);
                            }
                        }
                        DevSwitchInfoEntity devSwitchInfoEntity = new DevSwitchInfoEntity();
                        devSwitchInfoEntity.nodeId = nodeId;
                        // Stored as a text flag: isAuto = true stores "1" and false stores "0".
                        // These are the two values updateOtaSwitchByNodeId later recognises.
                        devSwitchInfoEntity.switchStatus = isAuto ? "1" : "0";
                        // The modification time is the epoch milliseconds, stored as a decimal
                        // string.
                        devSwitchInfoEntity.switchModifyTime = String.valueOf(System.currentTimeMillis());
                        devSwitchInfoEntity.dataVersion = 1;
                        devSwitchInfoDao.insert(devSwitchInfoEntity);
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }
            }
            LogUtil.logInfo(TAG, "setAutoOtaSwitch success");
        } catch (DeviceException e) {
            LogUtil.logErrorWithCause(TAG, e, "setAutoOtaSwitch error");
            if (callback != null) {
                callback.onFail(String.valueOf(e.getErrorCode().getErrorCode()), e.getMessage());
            }
        } catch (Throwable e) {
            // Runtime errors from the DAO or the updater land here and are reported with code 100
            // instead of escaping the pool thread.
            LogUtil.logErrorWithCause(TAG, e, "setAutoOtaSwitch throwable");
            if (callback != null) {
                callback.onFail(String.valueOf(100), e.getMessage());
            }
        }
    }

    @Override
    public void getSupportOtaDevices(DeviceCallback<List<Device>> callback, boolean isNeedCheckState) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getSupportOtaDevices(callback, isNeedCheckState));
            return;
        }
        runGetSupportOtaDevices(callback, isNeedCheckState);
    }

    /**
     * Builds the list by calling isSupportOta for each home device. This method already runs off
     * the main thread, so isSupportOta takes its inline path and each callback finishes before the
     * loop moves on. The list is therefore complete when callback.onSuccess is called. Devices
     * that are null, or that isSupportOta rejects, are skipped.
     */
    private void runGetSupportOtaDevices(DeviceCallback<List<Device>> callback, boolean isNeedCheckState) {
        LogUtil.logInfo(TAG, "getSupportOtaDevices isNeedCheckState:" + isNeedCheckState);
        List<Device> supportOtaDevices = new ArrayList<>();
        List<Device> allDevices = deviceProfileManager.getHomeDevices();
        if (ListUtil.isEmpty(allDevices)) {
            LogUtil.logInfo(TAG, "getSupportOtaDevices allDevices isEmpty");
            callback.onSuccess(supportOtaDevices);
            return;
        }

        for (Device device : allDevices) {
            if (device == null) {
                continue;
            }
            String nodeId = device.getNodeId();
            String prodId = device.getProdId();
            LogUtil.logInfo(TAG, "getSupportOtaDevices prodId:" + prodId + " ,nodeId:" + SecurityUtil.maskEdges(nodeId));
            // Inline because of the thread hop rule. Calling this method from the main thread
            // would not help, since getSupportOtaDevices itself first moves to the pool.
            isSupportOta(nodeId, new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isSupport) {
                    if (!isSupport) {
                        LogUtil.logInfo(TAG,
                            "getSupportOtaDevices no support prodId:" + prodId + " ,nodeId:" + SecurityUtil.maskEdges(nodeId));
                        return;
                    }

                    // Without a state check, every OTA-capable device is included whether it is
                    // online or not.
                    if (!isNeedCheckState) {
                        supportOtaDevices.add(device);
                        return;
                    }

                    // BLE products and earphones in pair mode are included even when offline. For
                    // every other product, its online status decides.
                    if (DeviceProfileManager.getInstance(context).isBleProduct(prodId, "OtaMcuCheckUpdateActivity_needSupportOta")
                        || BluetoothUtil.isEarphonePairMode(BluetoothUtil.getPairMode(prodId))) {
                        supportOtaDevices.add(device);
                        return;
                    }
                    // Only Online counts here, so a device in any other OnlineStatus is left out
                    // when the state check is requested.
                    if (device.getOnlineStatus() == OnlineStatus.Online) {
                        supportOtaDevices.add(device);
                    } else {
                        LogUtil.logInfo(TAG,
                            "getSupportOtaDevices offline prodId:" + prodId + " ,nodeId:" + SecurityUtil.maskEdges(nodeId));
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logInfo(TAG,
                        "getSupportOtaDevices no support prodId:" + prodId + " ,nodeId:" + SecurityUtil.maskEdges(nodeId)
                            + " ,errorCode:" + errorCode + " ,errorInfo:" + errorInfo);
                }
            });
        }
        LogUtil.logInfo(TAG, "getSupportOtaDevices supportOtaDevices size:" + supportOtaDevices.size());
        callback.onSuccess(supportOtaDevices);
    }

    @Override
    public void unRegisterOtaCheckUpdateListener(String nodeId, IDeviceOtaCheckStatus status, DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> unRegisterOtaCheckUpdateListener(nodeId, status, callback));
            return;
        }
        runUnRegisterOtaCheckUpdateListener(nodeId, status, callback);
    }

    private void runUnRegisterOtaCheckUpdateListener(String nodeId, IDeviceOtaCheckStatus status,
        DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "unRegisterOtaCheckUpdateListener, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onFail(String.valueOf(100), "nodeId is null");
            }
            return;
        }

        OTAUpdater otaUpdater = checkUpdatersByNodeId.get(nodeId);
        if (otaUpdater == null) {
            LogUtil.logInfo(TAG, "unRegisterOtaCheckUpdateListener, otaUpdater is null");
            if (callback != null) {
                callback.onFail(String.valueOf(101), "otaUpdater is null");
            }
            return;
        }

        try {
            Map<IDeviceOtaCheckStatus, OTAUpgradeListener> listenerStatusMap = checkListenersByNodeId.get(nodeId);
            if (listenerStatusMap != null && listenerStatusMap.containsKey(status)) {
                otaUpdater.unregisterOtaUpgradeListener(listenerStatusMap.get(status));
                listenerStatusMap.remove(status);
                if (listenerStatusMap.isEmpty()) {
                    checkUpdatersByNodeId.remove(nodeId);
                }
            }
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "unRegisterOtaCheckUpdateListener DeviceException message: " + exception.getMessage());
            if (callback != null) {
                callback.onFail(String.valueOf(exception.getErrorCode().getErrorCode()),
                    exception.getErrorCode().getErrorMsg());
            }
        }
    }

    @Override
    public void getSupportAutoUpdateOtaDevices(String nodeId, DeviceCallback<List<DevInfoWithAutoSwitch>> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getSupportAutoUpdateOtaDevices(nodeId, callback));
            return;
        }
        runGetSupportAutoUpdateOtaDevices(nodeId, callback);
    }

    /**
     * An empty node ID means every device from the app proxy. Otherwise a one-element list is
     * built for that node. A device is kept only if its status is "Offline" or "Online", it is not
     * shared, it has no partner ID, and it reports a non-empty auto-switch value. The result is
     * delivered after the loop, through the same inline-callback behaviour as
     * getSupportOtaDevices.
     */
    private void runGetSupportAutoUpdateOtaDevices(String nodeId, DeviceCallback<List<DevInfoWithAutoSwitch>> callback) {
        LogUtil.logInfo(TAG, "getSupportAutoUpdateOtaDevices");

        List<DevInfoWithAutoSwitch> devInfoWithAutoSwitches = new ArrayList<>();
        List<DeviceInfo> allDevices = new ArrayList<>();
        if (TextUtils.isEmpty(nodeId)) {
            allDevices = AppProxyUtil.getProxy().getDeviceInfoList(context);
        } else {
            // If the proxy finds no device, the list holds one null. It then passes the emptiness
            // check, the loop skips the null, and the caller gets an empty list.
            allDevices.add(AppProxyUtil.getProxy().getDeviceInfoByNodeId(context, nodeId));
        }

        if (allDevices == null || allDevices.isEmpty()) {
            LogUtil.logInfo(TAG, "getSupportAutoUpdateOtaDevices allDevices is null");
            if (callback != null) {
                callback.onSuccess(devInfoWithAutoSwitches);
            }
            return;
        }

        LogUtil.logInfo(TAG, "getSupportAutoUpdateOtaDevices allDevices size:" + allDevices.size());
        for (final DeviceInfo info : allDevices) {
            if (info == null) {
                continue;
            }
            String deviceNodeId = info.getNodeId();
            if (TextUtils.isEmpty(deviceNodeId)) {
                continue;
            }

            String status = info.getStatus();
            // Exact string match. For example, "Online" and "Offline" pass, while any other status
            // string, or null, skips the device.
            if (!TextUtils.equals(status, "Offline") && !TextUtils.equals(status, "Online")) {
                LogUtil.logInfo(TAG,
                    "getAutoSwitchDevices status no equals:" + status + " ,nodeId:" + SecurityUtil.maskEdges(info.getNodeId()));
                continue;
            }
            // 分享设备不支持
            if (info.isSharedDevice()) {
                LogUtil.logInfo(TAG, "getAutoSwitchDevices is shared device :" + SecurityUtil.maskEdges(info.getNodeId()));
                continue;
            }
            // 云侧设备不支持
            if (!TextUtils.isEmpty(info.getPartnerId())) {
                LogUtil.logInfo(TAG, "getAutoSwitchDevices is cloud device :" + SecurityUtil.maskEdges(info.getNodeId()));
                continue;
            }

            // Runs inline on this pool thread, so the entry is added to the list before the next
            // device is examined.
            getDeviceAutoOtaSwitch(deviceNodeId, new DeviceCallback<String>() {
                @Override
                public void onSuccess(String deviceAutoOtaSwitch) {
                    LogUtil.logInfo(TAG,
                        "getAutoSwitchDevices deviceAutoOtaSwitch :" + deviceAutoOtaSwitch + " ,nodeId:"
                            + SecurityUtil.maskEdges(info.getNodeId()));
                    // A null or empty value is how getDeviceAutoOtaSwitch signals that it found no
                    // readable switch. Such devices are treated as not supporting auto update.
                    if (StringUtil.isNullOrEmpty(deviceAutoOtaSwitch)) {
                        LogUtil.logInfo(TAG,
                            "getAutoSwitchDevices not support auto OTA nodeId:" + SecurityUtil.maskEdges(info.getNodeId()));
                        return;
                    }
                    // Pairs the proxy's device info with the raw switch string, such as "1" or
                    // "0", as read from the property.
                    DevInfoWithAutoSwitch devInfoWithAutoSwitch = new DevInfoWithAutoSwitch();
                    devInfoWithAutoSwitch.setDeviceInfo(info);
                    devInfoWithAutoSwitch.setAutoSwitchStatus(deviceAutoOtaSwitch);
                    devInfoWithAutoSwitches.add(devInfoWithAutoSwitch);
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logInfo(TAG,
                        "getAutoSwitchDevices onFail errorCode:" + errorCode + " ,errorInfo:" + errorInfo + " ,nodeId:"
                            + SecurityUtil.maskEdges(info.getNodeId()));
                }
            });
        }
        if (callback != null) {
            callback.onSuccess(devInfoWithAutoSwitches);
        }
    }

    @Override
    public void updateOtaSwitchByNodeId(String nodeId, DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateOtaSwitchByNodeId(nodeId, callback));
            return;
        }
        runUpdateOtaSwitchByNodeId(nodeId, callback);
    }

    /**
     * Applies a switch state stored earlier by setAutoOtaSwitch2 for an offline device. If there
     * is no stored row it reports false. When the device is online, it pushes the stored flag to
     * the updater, deletes the row and reports true. The whole sequence runs under the
     * DevSwitchInfoDao.class lock.
     */
    private void runUpdateOtaSwitchByNodeId(String nodeId, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "updateOtaSwitchByNodeId nodeId:" + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        // Holding the lock across the read, the apply and the delete keeps a concurrent
        // setAutoOtaSwitch2 insert from slipping in between them.
        synchronized (DevSwitchInfoDao.class) {
            try {
                if (devSwitchInfoDao == null) {
                    LogUtil.logInfo(TAG, "updateOtaSwitchByNodeId mDevSwitchInfoDao is null");
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                    return;
                }

                DevSwitchInfoEntity devSwitchInfoByNodeId = devSwitchInfoDao.getByNodeId(nodeId);
                if (devSwitchInfoByNodeId == null) {
                    LogUtil.logInfo(TAG, "updateOtaSwitchByNodeId devSwitchInfoByNodeId is null");
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                    return;
                }

                // Only online devices are applied. For a device that is still offline, the stored
                // row stays in place for a later call.
                if (DeviceProfileManager.getInstance(context).getOnlineNodeIds().contains(devSwitchInfoByNodeId.nodeId)) {
                    // 在线直接设置
                    OTAUpdater otaUpdater = DeviceProfileManager.getInstance(context).getOtaUpdater(devSwitchInfoByNodeId.nodeId);
                    if (otaUpdater == null) {
                        LogUtil.logInfo(TAG, "updateOtaSwitchByNodeId otaUpdater is null");
                        if (callback != null) {
                            callback.onSuccess(false);
                        }
                        return;
                    }

                    // 在线
                    if ("1".equals(devSwitchInfoByNodeId.switchStatus)) {
                        // Stored "1" becomes true and "0" becomes false. Any other stored value
                        // leaves the device's switch unchanged, but the row is still deleted
                        // below.
                        otaUpdater.setAutoOtaSwitch(true);
                    } else if ("0".equals(devSwitchInfoByNodeId.switchStatus)) {
                        otaUpdater.setAutoOtaSwitch(false);
                    }
                    // 直接删除
                    devSwitchInfoDao.delete(devSwitchInfoByNodeId);
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    LogUtil.logInfo(TAG, "updateOtaSwitchByNodeId success");
                }
            } catch (DeviceException e) {
                LogUtil.logErrorWithCause(TAG, e, "updateOtaSwitchByNodeId getOTAUpdaterById");
                if (callback != null) {
                    callback.onFail(String.valueOf(e.getErrorCode().getErrorCode()), e.getMessage());
                }
            } catch (Throwable e) {
                LogUtil.logErrorWithCause(TAG, e, "updateOtaSwitchByNodeId throwable");
                if (callback != null) {
                    callback.onFail(String.valueOf(100), e.getMessage());
                }
            }
        }
    }

    /**
     * Turns the property's raw value into a switch string. A Double is truncated through intValue,
     * so 1.0 gives "1" and 0.0 gives "0". An Integer gives its decimal string. Any other type, or
     * a null property, gives null, which callers read as "no switch".
     */
    @Override
    public String getAutoOtaSwitchByProperty(Property property) {
        LogUtil.logInfo(TAG, "getAutoOtaSwitchByProperty");
        if (property == null) {
            LogUtil.logInfo(TAG, "getAutoOtaSwitchByProperty property is null");
            return null;
        }
        Object propertyValue = property.getPropertyValue();
        String switchStatus = null;
        if (propertyValue instanceof Double) {
            Double d = (Double) propertyValue;
            switchStatus = String.valueOf(d.intValue());
        }
        if (propertyValue instanceof Integer) {
            switchStatus = String.valueOf(propertyValue);
        }
        return switchStatus;
    }

    @Override
    public void updateDeviceOta(String nodeId, String prodId, IDeviceOtaUpdateStatus status) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateDeviceOta(nodeId, prodId, status));
            return;
        }
        runUpdateDeviceOta(nodeId, prodId, status);
    }

    /**
     * Starts an upgrade and forwards status and progress events to the caller. It fails with 100
     * for an empty node ID and 101 for a missing updater. It fails with 102 when a non-BLE device
     * is already IS_UPGRADING or DOWNLOAD_FINISHED. A DeviceException passes on its ErrorCode code
     * and message. On success, the listener and updater are cached for unRegisterOtaUpdateListener
     * and stopOtaUpdate.
     */
    private void runUpdateDeviceOta(String nodeId, String prodId, IDeviceOtaUpdateStatus status) {
        LogUtil.logInfo(TAG, "updateDeviceOta, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (status != null) {
                status.onFail(100, "nodeId is null");
            }
            return;
        }
        try {
            OTAUpdater otaUpdater = deviceProfileManager.getOtaUpdater(nodeId);
            if (otaUpdater == null) {
                LogUtil.logInfo(TAG, "updateDeviceOta otaUpdater is null");
                if (status != null) {
                    status.onFail(101, "otaUpdater is null");
                }
                return;
            }
            // 蓝牙设备不需要检测设备升级状态
            if (TextUtils.isEmpty(prodId) || !deviceProfileManager.isBleProduct(prodId, "UpgradeOtaHandle_handler")) {
                OTAStatus otaStatus = otaUpdater.getOtaStatus();
                // Both states count as busy. For example, a device in DOWNLOAD_FINISHED is refused
                // just like one that is mid-upgrade.
                boolean isUpgrading = (otaStatus == OTAStatus.IS_UPGRADING) || (otaStatus == OTAStatus.DOWNLOAD_FINISHED);
                LogUtil.logInfo(TAG, "updateDeviceOta isUpgrading " + isUpgrading);
                if (isUpgrading) {
                    if (status != null) {
                        status.onFail(102, "updateDeviceOta isUpgrading");
                    }
                    return;
                }
            }

            // Only onOtaStatusChanged and onOtaProgressChanged reach the caller. The version,
            // timeout and auto-switch events are logged only.
            OTAUpgradeListener otaUpgradeListener = new OTAUpgradeListener() {
                @Override
                public void onOtaStatusChanged(int otaStatus) {
                    LogUtil.logInfo(TAG, "updateDeviceOta onOtaStatusChanged :" + otaStatus);
                    if(status != null) {
                        status.onOtaStatusChanged(otaStatus);
                    }
                }

                @Override
                public void onNewVersionChanged(DeviceVersion deviceVersion) {
                    LogUtil.logInfo(TAG, "updateDeviceOta onNewVersionChanged :" + deviceVersion.getVersion());
                }

                @Override
                public void onMCUNewVersionChanged(DeviceVersion deviceVersion) {
                    LogUtil.logInfo(TAG, "updateDeviceOta onMCUNewVersionChanged :" + deviceVersion.getVersion());
                }

                @Override
                public void onOtaProgressChanged(int otaProgress) {
                    LogUtil.logInfo(TAG, "updateDeviceOta onOtaProgressChanged progress:" + otaProgress);
                    if(status != null) {
                        status.onOtaProgressChanged(otaProgress);
                    }
                }

                @Override
                public void onDownloadTimeoutChanged(int timeout) {
                    LogUtil.logInfo(TAG, "updateDeviceOta onDownloadTimeoutChanged :" + timeout);
                }

                @Override
                public void onAutoOtaSwitchChanged(int autoOtaSwitch) {
                    LogUtil.logInfo(TAG, "updateDeviceOta onAutoOtaSwitchChanged :" + autoOtaSwitch);
                }
            };

            // The listener is registered before startUpgradeVersion, so that it can receive the
            // status and progress events the upgrade reports.
            otaUpdater.registerOtaUpgradeListener(otaUpgradeListener);
            otaUpdater.startUpgradeVersion(ApkUtil.getDefaultLocaleTag(context));
            Map<IDeviceOtaUpdateStatus, OTAUpgradeListener> listenerStatusMap = upgradeListenersByNodeId.get(nodeId);
            if (listenerStatusMap == null) {
                listenerStatusMap = new HashMap<>();
            }
            // Keyed by the caller's status object, which unRegisterOtaUpdateListener later uses to
            // detach just this listener.
            listenerStatusMap.put(status, otaUpgradeListener);
            upgradeListenersByNodeId.put(nodeId, listenerStatusMap);
            upgradeUpdatersByNodeId.put(nodeId, otaUpdater);
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "updateDeviceOta DeviceException message:" + exception.getMessage());
            if (status != null) {
                status.onFail(exception.getErrorCode().getErrorCode(), exception.getErrorCode().getErrorMsg());
            }
        }
    }

    @Override
    public void stopOtaUpdate(String nodeId, DeviceCallback<Boolean> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> stopOtaUpdate(nodeId, callback));
            return;
        }
        runStopOtaUpdate(nodeId, callback);
    }

    /**
     * Detaches every cached upgrade listener for the node, then stops the upgrade and reports
     * true. A DeviceException is reported with its ErrorCode code and message. An empty node ID
     * gives 100, and a node with no cached upgrade gives 101.
     */
    private void runStopOtaUpdate(String nodeId, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "stopOtaUpdate, nodeId = " + SecurityUtil.maskEdges(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onFail(String.valueOf(100), "nodeId is null");
            }
            return;
        }
        OTAUpdater otaUpdater = upgradeUpdatersByNodeId.get(nodeId);
        if (otaUpdater == null) {
            LogUtil.logInfo(TAG, "stopOtaUpdate, otaUpdater is null");
            if (callback != null) {
                callback.onFail(String.valueOf(101), "otaUpdater is null");
            }
            return;
        }

        try {
            Map<IDeviceOtaUpdateStatus, OTAUpgradeListener> listenerStatusMap = upgradeListenersByNodeId.get(nodeId);
            if (listenerStatusMap != null && !listenerStatusMap.isEmpty()) {
                for (Map.Entry<IDeviceOtaUpdateStatus, OTAUpgradeListener> entry : listenerStatusMap.entrySet()) {
                    otaUpdater.unregisterOtaUpgradeListener(entry.getValue());
                }
            }
            otaUpdater.stopUpgradeVersion();
            if (callback != null) {
                callback.onSuccess(true);
            }
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "stopOtaUpdate DeviceException message:" + exception.getMessage());
            if (callback != null) {
                callback.onFail(String.valueOf(exception.getErrorCode().getErrorCode()),
                        exception.getErrorCode().getErrorMsg());
            }
        }
        // Both upgrade caches are cleared after the try, so the node is forgotten whether stopping
        // succeeded or threw.
        upgradeListenersByNodeId.remove(nodeId);
        upgradeUpdatersByNodeId.remove(nodeId);
    }
}
