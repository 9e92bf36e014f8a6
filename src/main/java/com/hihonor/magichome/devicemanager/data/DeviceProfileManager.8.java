package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.profile.DeviceProfileForMesh;
import com.hihonor.magichome.profile.DevicePropertyForJs;
import com.hihonor.magichome.profile.DeviceServiceForJs;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceProfileManager {
    private static final String TAG;

    public static final String CLIENT_NAME;

    /**
     * Volatile so that the manager and its ready flag, read on worker threads, see writes made on
     * other threads.
     */
    public volatile DeviceManager deviceManager;

    public volatile long updateTime;

    public Disposable preloadDisposable;

    public Disposable syncDisposable;

    /**
     * Volatile list reference. A null list and an empty list are treated alike when deciding
     * whether to refresh the proxy config.
     */
    public volatile List<String> nodeIds;

    public volatile String currentKey = "";

    public volatile boolean initStarted = false;

    public volatile boolean deviceManagerReady = false;

    public ConcurrentHashMap<String, ProductModelInfo> productModelInfoMap = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper, so anything posted here runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null device is logged and returns without reporting. A DeviceException is logged and
     * reported as a failure, not rethrown.
     */
    public void unregisterDeviceProfileObserver(Device device, DeviceProfileObserver deviceProfileObserver) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceProfileObserver, device is null");
            return;
        }
        String key = "";
        HAdmLink.reportDmApiCallSimple(key, "unregisterDeviceProfileObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceProfileObserver-");
            device.unregisterDeviceProfileObserver(deviceProfileObserver);
            HAdmLink.reportDmApiSuccSimple(key, "unregisterDeviceProfileObserver");
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, "unregisterDeviceProfileObserver device failure! ",
                    deviceException.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(key, "unregisterDeviceProfileObserver",
                    "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
        }
    }

    /**
     * Same contract as the other unregister methods. A null device returns early, and a
     * DeviceException is reported rather than thrown.
     */
    public void unregisterDeviceOnlineStatusObserver(Device device,
            DeviceOnlineStatusObserver deviceOnlineStatusObserver) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceOnlineStatusObserver, device is null");
            return;
        }
        String key = "";
        HAdmLink.reportDmApiCallSimple(key, "unregisterDeviceOnlineStatusObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceOnlineStatusObserver-");
            device.unregisterDeviceOnlineStatusObserver(deviceOnlineStatusObserver);
            HAdmLink.reportDmApiSuccSimple(key, "unregisterDeviceOnlineStatusObserver");
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, "unregister device failure! ", deviceException.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(key, "unregisterDeviceOnlineStatusObserver",
                    "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
        }
    }

    /**
     * A null device returns early. A DeviceException is logged and reported, not rethrown.
     */
    public void unregisterTripartiteBleObserver(Device device, TripartiteBleDevObserver tripartiteBleDevObserver) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregisterBleObserver- device is null");
            return;
        }
        String key = "";
        HAdmLink.reportDmApiCallSimple(key, "unregisterBleObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterBleObserver-");
            device.unregisterBleObserver(tripartiteBleDevObserver);
            HAdmLink.reportDmApiSuccSimple(key, "unregisterBleObserver");
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, "unregisterBleObserver device failure! ", deviceException.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(null, "unregisterBleObserver",
                    "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
        }
    }

    /**
     * A null device returns early. A DeviceException is logged and reported, not rethrown.
     */
    public void unregisterDeviceLinkStateObserver(Device device, DeviceLinkStateObserver deviceLinkStateObserver) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceLinkStateObserver- device is null");
            return;
        }
        String key = "";
        HAdmLink.reportDmApiCallSimple(key, "unregisterDeviceLinkStateObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceLinkStateObserver-");
            device.unregisterDeviceLinkStateObserver(deviceLinkStateObserver);
            HAdmLink.reportDmApiSuccSimple(key, "unregisterDeviceLinkStateObserver");
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, "unregisterDeviceLinkStateObserver device failure! ",
                    deviceException.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(null, "unregisterDeviceLinkStateObserver",
                    "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
        }
    }

    /**
     * Returns null when no device matches the node id. A DeviceException from the lookup
     * propagates to the caller.
     */
    public String getDeviceName(String nodeId) throws DeviceException {
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.error(TAG, "getDeviceName, device is null");
            return null;
        }
        return device.getDeviceName();
    }

    public void getDeviceNameAsync(final Device device, final DeviceCallback<String> callback) {
        // On the main thread the same method is re-posted to the thread pool and this call returns
        // at once. The re-run is off the main thread, so it skips this branch. The callback is
        // therefore never invoked on the main thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    getDeviceNameAsync(device, callback);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return;
        }
        // A null device reports the same text as both error code and message. A null callback is
        // allowed here and on success.
        if (device == null) {
            LogUtil.info(TAG, "getDeviceName, device is null");
            if (callback != null) {
                callback.onFail("device is null", "device is null");
            }
            return;
        }
        String deviceName = device.getDeviceName();
        if (callback != null) {
            callback.onSuccess(deviceName);
        }
    }

    public void getDeviceProfileByIdAsync(final String nodeId,
            final DeviceCallback<DeviceProfile> callback) throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDeviceProfileById getDevice -");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileById getDevice device == null -");
            if (callback != null) {
                callback.onFail("", "getDeviceProfileById getDevice device == null");
            }
            return;
        }
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDeviceProfileById getDevice prodId is null.");
            if (callback != null) {
                callback.onFail("", "getDeviceProfileById getDevice prodId is null");
            }
            return;
        }
        LogUtil.info(TAG, "getDeviceProfileById nodeId :" + SecurityUtil.maskEdges(nodeId) + " success " + device.toString());
        // The two "no prod id" cases end differently. An empty prod id on the device calls onFail,
        // but a converted profile without a prod id calls onSuccess(null).
        toDeviceProfileAsync(device, new DeviceCallback<DeviceProfile>() {
            @Override
            public void onSuccess(DeviceProfile deviceProfile) {
                if (callback != null) {
                    if (deviceProfile != null && !TextUtils.isEmpty(deviceProfile.getProdId())) {
                        Object reValue = ProfileUtil.getLocalPropertyValue(deviceProfile, "deviceInfo", "subDevType");
                        if (reValue instanceof String) {
                            LogUtil.info(TAG, "getDeviceProfileById, subDevType:" + reValue);
                        }
                        callback.onSuccess(deviceProfile);
                    } else {
                        LogUtil.info(TAG, "getDeviceProfileById transfer profile error, prod id is empty");
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.info(TAG, "getDeviceProfileById, errorInfo = " + errorMsg);
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public DeviceProfile getDeviceProfileById(String nodeId, String cloudId) throws DeviceException {
        LogUtil.infoFormat(TAG, true, "<DeviceManager> getDeviceProfileById getDevice -, nodeid = {}, cloudId = {}", SecurityUtil.maskEdges(nodeId),
                SecurityUtil.maskEdges(cloudId));
        Device device = null;
        // The node id takes precedence. The cloud id is used only when the node id is empty, and
        // then the first device with the same cloud id wins.
        if (!TextUtils.isEmpty(nodeId)) {
            device = getDeviceById(nodeId);
        } else if (!TextUtils.isEmpty(cloudId)) {
            List<Device> devices = getDeviceList();
            if (devices != null) {
                device = devices.stream().filter(item -> isSameCloudId(cloudId, item)).findFirst().orElse(null);
            }
            LogUtil.infoFormat(TAG, true, "device is null : {}", String.valueOf(device == null));
        }
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileById getDevice device == null -");
            return null;
        }
        String realNodeId = device.getNodeId();
        // A device found without a node id yields a profile only when its product is a health-wear
        // device. Otherwise the result is null.
        if (TextUtils.isEmpty(realNodeId)) {
            LogUtil.info(TAG, "getDeviceProfileById, nodeId is null");
            ProductSimpleEntity productSimple = ProductManager.getInstance().getProductSync(device.getProdId());
            if (productSimple != null && productSimple.isHealthWearDevice()) {
                return toHealthWearProfile(device);
            }
            return null;
        }
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDeviceProfileById getDevice prodId is null.");
            return null;
        }
        LogUtil.info(TAG, "getDeviceProfileById nodeId :" + SecurityUtil.maskEdges(realNodeId) + " success  dev:" + SecurityUtil.maskEdges(device.getCloudId()));
        LogUtil.debug(TAG, "getDeviceProfileById device :" + device);
        DeviceProfile deviceProfile = toDeviceProfile(device);
        Object reValue = ProfileUtil.getLocalPropertyValue(deviceProfile, "deviceInfo", "subDevType");
        if (reValue instanceof String) {
            LogUtil.info(TAG, "getDeviceProfileById subDevType:" + reValue);
        }
        if (deviceProfile == null || TextUtils.isEmpty(deviceProfile.getProdId())) {
            LogUtil.info(TAG, "getDeviceProfileById transfer profile error, prod id is empty");
            return null;
        }
        LogUtil.info(TAG, "getDeviceProfileById end nodeId :" + SecurityUtil.maskEdges(realNodeId) + " success " + device.toString());
        // The proxy config is refreshed only when nodeIds holds at least one entry.
        if (nodeIds != null && !nodeIds.isEmpty()) {
            AppProxyUtil.getProxy().refreshProxyConfig();
        }
        return deviceProfile;
    }

    public DeviceProfileForJs transferToForJs(Device device, Map<String, List<Property>> servicesMap) {
        LogUtil.info(TAG, "<getAllService> transferToForJS start");
        DeviceProfileForJs deviceProfileForJs = new DeviceProfileForJs();
        deviceProfileForJs.setProdId(device.getProdId());
        deviceProfileForJs.setDevId(device.getCloudId());
        deviceProfileForJs.setNodeId(device.getNodeId());
        String deviceName = device.getDeviceName();
        deviceProfileForJs.setDeviceName(AppProxyUtil.getProxy().convertName(deviceName, false));
        LogUtil.info(TAG, "<getAllService> transferToForJS nodeId is " + SecurityUtil.maskEdges(device.getNodeId()));

        List<DeviceServiceForJs> serviceList = new ArrayList<>();
        if (!DataUtil.isEmpty(servicesMap)) {
            for (Map.Entry<String, List<Property>> entry : servicesMap.entrySet()) {
                DeviceServiceForJs deviceService = new DeviceServiceForJs();
                deviceService.setServiceId(entry.getKey());
                // The service is added before its properties are filled. Its property list is
                // attached after the inner loop, even when the list stays empty.
                serviceList.add(deviceService);

                List<DevicePropertyForJs> propertyList = new ArrayList<>();
                List<Property> properties = entry.getValue();
                if (properties != null) {
                    for (Property property : properties) {
                        DevicePropertyForJs devicePropertyForJs = new DevicePropertyForJs();
                        devicePropertyForJs.setPropertyID(property.getPropertyId());
                        Object value = property.getPropertyValue();
                        // A null value is reported with type "unknow" and a null value, and the
                        // property is still added to the list.
                        if (value == null) {
                            devicePropertyForJs.setType("unknow");
                            devicePropertyForJs.setValue(null);
                            propertyList.add(devicePropertyForJs);
                            continue;
                        }
                        // Only the "devName" property with a String value goes through
                        // convertName. All other values are copied unchanged.
                        if (TextUtils.equals(property.getPropertyId(), "devName") && value instanceof String) {
                            devicePropertyForJs.setValue(
                                    AppProxyUtil.getProxy().convertName((String) value, false));
                        } else {
                            devicePropertyForJs.setValue(value);
                        }
                        if (value instanceof String) {
                            devicePropertyForJs.setType("string");
                        } else if (value instanceof Float) {
                            devicePropertyForJs.setType("float");
                        } else if (value instanceof Integer) {
                            devicePropertyForJs.setType("int32");
                        } else if (value instanceof Long) {
                            devicePropertyForJs.setType("uint64");
                        } else if (value instanceof Double) {
                            devicePropertyForJs.setType("double");
                        } else if (value instanceof Boolean) {
                            devicePropertyForJs.setType("bool");
                        } else {
                            devicePropertyForJs.setType("unknow");
                            devicePropertyForJs.setValue(null);
                        }
                        propertyList.add(devicePropertyForJs);
                    }
                }
                deviceService.setPropertyList(propertyList);
            }
        } else {
            LogUtil.info(TAG, "transferToForJS, servicesMap is empty");
        }
        OnlineStatus onlineStatus = device.getOnlineStatus();
        // The online status is set only when present, as the enum constant name.
        if (onlineStatus != null) {
            deviceProfileForJs.setOnlineStatus(onlineStatus.name());
        }
        deviceProfileForJs.setOnlineTypeList(device.getOnlineType());

        LogUtil.info(TAG, "<getAllService> transferToForJS nodeId is "
                + SecurityUtil.maskEdges(device.getNodeId()) + " ,OnlineStatus : "
                + onlineStatus + ",OnlineTypeList : " + GsonUtil.toJson5(device.getOnlineType()));
        deviceProfileForJs.setServiceList(serviceList);
        return deviceProfileForJs;
    }

    public DeviceProfileForMesh transferToMesh(Device device) {
        DeviceProfileForMesh deviceProfileForMesh = new DeviceProfileForMesh();
        deviceProfileForMesh.setProdId(device.getProdId());
        deviceProfileForMesh.setDevId(device.getCloudId());
        deviceProfileForMesh.setNodeId(device.getNodeId());
        deviceProfileForMesh.setDeviceName(device.getDeviceName());
        // BLE products return right after the basic fields, so devMac and devType stay unset.
        if (isBleProduct(device.getProdId(), "DeviceProfileManager_transferToMesh")) {
            return deviceProfileForMesh;
        }
        String onlineType = "notcoap";
        for (OnlineType onlineTypeItem : device.getOnlineType()) {
            if (onlineTypeItem.equals(OnlineType.COAP_ONLINE)) {
                onlineType = "coap";
                break;
            }
        }
        LogUtil.info(TAG, "<transferTo> onlineType is " + onlineType);
        // devMac receives the transport label "coap" or "notcoap", not an address. The label is
        // "coap" when COAP_ONLINE appears anywhere in the online types.
        deviceProfileForMesh.setDevMac(onlineType);
        deviceProfileForMesh.setDevType(device.getDevType());
        return deviceProfileForMesh;
    }

    /**
     * This always returns null. Both cloud syncs run only while connected, and the method does
     * nothing otherwise.
     */
    public final Integer getPreloadDataStatus() throws Exception {
        if (isConnected()) {
            syncFromCloud(null, "DeviceProfileManager_getPreloadDataStatus");
            syncThirdPartyFromCloud();
        }
        return null;
    }

    public List<DeviceProfile> getDeviceInfoList() throws DeviceException {
        LogUtil.info(TAG, "deviceDm_getDeviceInfoList start");
        List<Device> devices = getDeviceList();
        // The timer starts only here, after the device list is fetched.
        long startTime = SystemClock.elapsedRealtime();
        List<DeviceProfile> deviceProfiles = new ArrayList<>();
        for (Device device : devices) {
            // Devices without a node id are skipped and get no profile here.
            if (TextUtils.isEmpty(device.getNodeId())) {
                continue;
            }
            DeviceProfile deviceProfile = toDeviceProfile(device);
            deviceProfiles.add(deviceProfile);
            Object reValue = ProfileUtil.getLocalPropertyValue(deviceProfile, "deviceInfo", "subDevType");
            if (reValue instanceof String) {
                LogUtil.info(TAG, "manager getDevices subDevType:" + reValue);
            }
            LogUtil.info(TAG,
                    "manager getDevices nodeId:" + SecurityUtil.maskEdges(device.getNodeId()) + ";couldId:"
                    + SecurityUtil.maskEdges(device.getCloudId()));
        }
        // Building the profiles took long: drop those whose device is no longer in the current list
        if (SystemClock.elapsedRealtime() - startTime > 10000L) {
            LogUtil.info(TAG, "deviceDm_getDevices check before " + deviceProfiles.size());
            List<Device> latestDevices = getDeviceList();
            Iterator<DeviceProfile> iterator = deviceProfiles.iterator();
            nextProfile:
            while (iterator.hasNext()) {
                DeviceProfile deviceProfile = iterator.next();
                // Null entries are removed only on this slow path. When building takes 10 seconds
                // or less, the list is returned exactly as it was built.
                if (deviceProfile == null) {
                    iterator.remove();
                    continue;
                }
                // A profile is kept as soon as any current device has a cloud id equal to its
                // device id. The labelled continue skips the removal below, so a profile with no
                // match falls through and is dropped.
                for (Device device : latestDevices) {
                    if (device != null && TextUtils.equals(device.getCloudId(), deviceProfile.getDeviceId())) {
                        continue nextProfile;
                    }
                }
                LogUtil.info(TAG, "deviceDm_getDevices check remove " + SecurityUtil.maskEdges(deviceProfile.getDeviceId()));
                iterator.remove();
            }
            LogUtil.info(TAG, "deviceDm_getDevices check after " + deviceProfiles.size());
        }
        return deviceProfiles;
    }

    public final DeviceManager createDeviceManager(Context context) {
        int type;
        if (BuildConfigUtil.getInstance().getEnvType() != 2 && BuildConfigUtil.getInstance().getEnvType() != 3) {
            type = 0;
        } else {
            type = 16;
        }
        LogUtil.info(TAG, "create dev mgr, type=" + type + "VERSION_TYPE = " + BuildConfigUtil.getInstance().getVersionType());
        String countryCode = Server.INSTANCE.get().getCountryCode();
        LogUtil.infoFormat(TAG, true, "init device manager, countryCode is {}", countryCode);
        // The flags are OR'd together. For example, env type 2 gives 16, and if the version type
        // were 1 the result would be 16 | 1 | 0x100 = 0x111 (273). Any other env type contributes
        // 0 instead of 16.
        return new DeviceManager(context, type | BuildConfigUtil.getInstance().getVersionType() | 0x100, countryCode);
    }

    public final Single<DeviceManager> getDeviceManager() {
        // Both checks must hold for the fast path. A non-null manager that is not yet marked ready
        // still goes through the wait below.
        if (deviceManagerReady && deviceManager != null) {
            LogUtil.info(TAG, "deviceManager has ready");
            return Single.just(deviceManager);
        }
        LogUtil.info(TAG, "wait deviceManager ready");
        // If not connected, a connection is started. If connected but not ready, a cloud sync is
        // started instead. Only one of the two is started per call.
        if (!isConnected()) {
            connectDeviceManager();
        } else if (!deviceManagerReady) {
            syncFromCloud(null, "DeviceProfileManager_getDeviceManager");
        }
        // Single.create is lazy, so nothing waits until the result is subscribed. Each
        // subscription calls waitDeviceManagerReady again. This happens whether a connect or a
        // cloud sync was just started above or nothing was started.
        return Single.create(emitter -> waitDeviceManagerReady(emitter));
    }

    /**
     * The preload subscription is disposed on success and on failure alike.
     */
    public final void onPreloadFinished(Integer status) throws Throwable {
        preloadDisposable.dispose();
    }

    public final void onPreloadFailed(Throwable throwable) throws Throwable {
        preloadDisposable.dispose();
    }

    public final void doRefreshDevicesByType(int type, String reason, DeviceManager.RefreshCallback callback) {
        refreshDevicesByType(type, reason, callback);
    }

    /**
     * This goes through the deviceManager field, not a Device. A DeviceException is logged and
     * reported, not rethrown.
     */
    public void unregisterDeviceObserver(DeviceObserver deviceObserver) {
        try {
            ExternalLogUtil.info(CLIENT_NAME, "ML&DMMW", "<DeviceManager> unregisterDeviceObserver-");
            HAdmLink.reportDmApiCallSimple("", "unregisterDeviceObserver");
            deviceManager.unregisterDeviceObserver(deviceObserver);
            HAdmLink.reportDmApiSuccSimple("", "unregisterDeviceObserver");
        } catch (DeviceException deviceException) {
            ExternalLogUtil.error(CLIENT_NAME, "ML&DMMW", "unregister device failure! ",
                    deviceException.getErrorCode().getErrorMsg());
            if (deviceException.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple("", "unregisterDeviceObserver",
                        "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
            }
        }
    }

    public final void doRefreshDevices(DeviceManager.RefreshCallback callback, String reason) {
        refreshDevices(callback, reason);
    }
}
