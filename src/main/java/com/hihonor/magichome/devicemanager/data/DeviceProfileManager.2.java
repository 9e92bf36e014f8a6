package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.SyncCloudDataEvent;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceProfileManager {
    private static final String TAG;

    public static final String CLIENT_NAME;

    public static volatile DeviceProfileManager instance;

    public volatile DeviceManager deviceManager;

    public volatile int connectState;

    public volatile String accountId = "";

    public volatile List<String> nodeIds;

    public volatile long lastRefreshTime;

    public volatile boolean serviceConnected = false;

    public Context context;

    public volatile boolean cloudSyncSuccess = false;

    public Map<String, List<String>> propertyIdMap;

    public Disposable refreshDisposable;

    public ConcurrentHashMap<String, ProductModelInfo> productModelCache = new ConcurrentHashMap<>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Completes only through the callback, which may be null. Called on the main thread, it
     * re-posts itself to the thread pool and returns at once, so the device calls below never run
     * on the main thread.
     */
    public void updateDeviceNameWithCallback(String nodeId, String name,
        DeviceCallback<Boolean> callback, String requestEntry) {
        LogUtil.info(TAG, "updateDeviceName:nodeId=" + SecurityUtil.anonymize(nodeId));
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateDeviceNameWithCallback(nodeId, name, callback, requestEntry));
        } else {
            // If the service is not ready, the callback gets SERVICE_NOT_CONNECT and the device is
            // never looked up.
            if (!isReady()) {
                if (callback != null) {
                    callback.onFail(String.valueOf(ErrorCode.SERVICE_NOT_CONNECT.getErrorCode()),
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
                }
                return;
            }
            LogUtil.info(TAG, "<DeviceManager> updateDeviceName getDevice-");
            try {
                Device device = getDeviceById(nodeId);
                if (device != null) {
                    boolean isSuccess;
                    try {
                        reportControlStart("device", "setDeviceName", name, device, requestEntry);
                        isSuccess = device.setDeviceName(name);
                        LogUtil.info(TAG, "updateDeviceName isSuccess:", "" + isSuccess);
                        LogUtil.debug(TAG, "updateDeviceName DeviceName:", "" + device.getDeviceName());
                        reportControlSuccess("device", "setDeviceName", name, device, requestEntry);
                    } catch (DeviceException ex) {
                        reportControlFail("device", "setDeviceName", name,
                            ex.getErrorCode().getErrorCode(), ex.getErrorCode().getErrorCode() + ex.getErrorCode().getErrorMsg(), device,
                            requestEntry);
                        // The failure is reported to HAdmLink here, then rethrown so the outer
                        // catch can pass the error code to the callback.
                        throw ex;
                    }
                    if (callback != null) {
                        callback.onSuccess(isSuccess);
                    }
                } else {
                    LogUtil.info(TAG, "updateDeviceName, device = null");
                    if (callback != null) {
                        callback.onFail(String.valueOf(ErrorCode.NO_DEVICE_EXCEPTION.getErrorCode()),
                            ErrorCode.NO_DEVICE_EXCEPTION.getErrorMsg());
                    }
                }
            } catch (DeviceException e) {
                LogUtil.error(TAG, "updateDeviceName, e = " + e.getMessage());
                if (callback != null) {
                    // An exception without an error code is sent to the callback as
                    // NO_DEVICE_EXCEPTION, so onFail always gets a code and a message.
                    if (e.getErrorCode() != null) {
                        callback.onFail(String.valueOf(e.getErrorCode().getErrorCode()), e.getErrorCode().getErrorMsg());
                    } else {
                        callback.onFail(String.valueOf(ErrorCode.NO_DEVICE_EXCEPTION.getErrorCode()),
                            ErrorCode.NO_DEVICE_EXCEPTION.getErrorMsg());
                    }
                }
            }
        }
    }

    /**
     * Synchronous variant with no callback and no main-thread check. A missing device becomes
     * NO_DEVICE_EXCEPTION, and a setDeviceName failure is reported and rethrown to the caller.
     */
    public boolean updateDeviceNameDirect(String nodeId, String name) throws DeviceException {
        LogUtil.info(TAG, "updateDeviceName:nodeId=" + SecurityUtil.anonymize(nodeId));
        Device device = getDeviceById(nodeId);
        if (device == null) {
            throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
        }
        boolean isSuccess;
        reportControlStart("device", "setDeviceName", name, device, "updateDeviceName2");
        try {
            isSuccess = device.setDeviceName(name);
            LogUtil.info(TAG, "updateDeviceName2 isSuccess:", "" + isSuccess);
            reportControlSuccess("device", "setDeviceName", name, device, "updateDeviceName2");
        } catch (DeviceException ex) {
            reportControlFail("device", "setDeviceName", name,
                ex.getErrorCode().getErrorCode(), ex.getErrorCode().getErrorCode() + ex.getErrorCode().getErrorMsg(), device,
                "updateDeviceName2");
            throw ex;
        }
        return isSuccess;
    }

    /**
     * Returns null when the device is missing, has no product id, or its test profile has no
     * product id. Callers must treat null as "no profile".
     */
    public DeviceProfile getDeviceProfileForTest(String nodeId) throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDevicePropertyForDeviceTest getDevice --");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDevicePropertyForDeviceTest getDevice device == null --");
            return null;
        }
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDevicePropertyForDeviceTest getDevice prodId is null.-");
            return null;
        }
        LogUtil.info(TAG, "getDevicePropertyForDeviceTest nodeId :" + SecurityUtil.anonymize(nodeId) + " success ");
        DeviceProfile deviceProfile = toDeviceTestProfile(device);
        if (deviceProfile == null || TextUtils.isEmpty(deviceProfile.getProdId())) {
            LogUtil.info(TAG, "getDevicePropertyForDeviceTest transfer profile error, prod id is empty");
            return null;
        }
        return deviceProfile;
    }

    /**
     * 上传子设备类型
     */
    public void uploadSubDevType(String nodeId, String deviceId, String prodId, String extraId) {
        // Every early return below is reported as a failure with code "1", so each start gets a
        // matching end report.
        HAdmLink.reportStart(prodId, "reportSubDevType");
        if (StringUtil.isEmpty(deviceId)) {
            HAdmLink.reportFailure(prodId, "reportSubDevType", "", "1",
                    "uploadSubDevType deviceId null", true);
            LogUtil.info(TAG, "uploadSubDevType deviceId null");
            return;
        }
        if (StringUtil.isEmpty(nodeId)) {
            HAdmLink.reportFailure(prodId, "reportSubDevType", "", "1", "uploadSubDevType nodeId null", true);
            LogUtil.info(TAG, "uploadSubDevType nodeId null");
            return;
        }
        int report = 0;
        String subDevType = null;

        // A node with no stored record leaves subDevType null, which stops the upload below.
        NodeId2SubDevTypeEntity nodeId2SubDevTypeEntity = AppProxyUtil.getInstance()
            .getNodeId2SubDevType(context, nodeId);
        if (nodeId2SubDevTypeEntity != null) {
            subDevType = nodeId2SubDevTypeEntity.getSubDevType();
            report = nodeId2SubDevTypeEntity.getReport();
        }
        LogUtil.info(TAG, "uploadSubDevType _subDevType = " + subDevType + " report = " + report);
        // A stored report flag of 1 or an empty sub type ends the upload here, before any BLE
        // check.
        if (report == 1 || StringUtil.isEmpty(subDevType)) {
            HAdmLink.reportFailure(prodId, "reportSubDevType", "", "1",
                    "_report is 1 or _subDevType is null", true);
            return;
        }
        if (isBleProduct(prodId, extraId)) {
            LogUtil.info(TAG, "uploadSubDevType ble device");
            // The BLE report runs on the pool, so this method returns before it finishes. Non-BLE
            // devices only get their local record updated.
            ThreadPoolManager.getInstance().execute(() -> reportSubDevType(nodeId, prodId, deviceId));
        } else {
            HAdmLink.reportFailure(prodId, "reportSubDevType", "", "1",
                    "uploadSubDevType not ble device", true);
            LogUtil.info(TAG, "uploadSubDevType not ble device");
            AppProxyUtil.getInstance().updateSubDevTypeRecord(context, nodeId);
        }
    }

    public DeviceProfileForJs getDeviceProfileForJsById(String nodeId,
        Map<String, List<String>> svcIdPropertyIds) throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice --");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice device == null --");
            return null;
        }
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice prodId is null.-");
            return null;
        }
        Map<String, List<Property>> properties = new HashMap<>();
        // With no requested ids the device is not asked for properties, and the JS profile is
        // built from an empty map.
        if (!DataUtil.isEmpty(svcIdPropertyIds)) {
            properties = device.getProperty(svcIdPropertyIds);
        } else {
            LogUtil.info(TAG, "getDevicePropertyForJsById, svcIdPropertyIds is empty");
        }
        LogUtil.info(TAG, "getDeviceProfileForJsById nodeId :" + SecurityUtil.anonymize(nodeId) + " success ");
        return transferToForJs(device, properties);
    }

    public final void getDeviceProfileAsync(final String nodeId, final DeviceCallback deviceCallback) {
        updateAccountInfo(nodeId, deviceCallback);

    }

    /**
     * Polls up to 50 times with a 30 ms sleep, about 1.5 s in total. An interrupt is logged and
     * polling continues. This method sets serviceConnected only to true, so once it is set, it
     * stays set. Returns false at once when deviceManager is null.
     */
    public final boolean waitForDeviceManager() {
        int count;
        if (deviceManager == null) {
            return false;
        }
        for (count = 50; count > 0; count--) {
            try {
                if (isInitialized()) {
                    serviceConnected = true;
                    break;
                }
                Thread.sleep(30);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "exception:", e.getMessage());
            }
        }
        return serviceConnected;
    }

    /**
     * 取出所有的设备列表
     */
    public final List<Device> getDeviceList() throws DeviceException {
        HAdmLink.reportStart("", "getDevices");
        if (!isReady()) {
            HAdmLink.reportFailure("", "getDevices", "",
                    "4", "DM service not connected", true);
            LogUtil.warn(TAG, "deviceDm_getDevices: not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        List<Device> devices = null;
        try {
            devices = deviceManager.getDevices();
        } catch (DeviceException e) {
            HAdmLink.reportException("", "getDevices", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDevices error1: " + e.getMessage());
            throw e;
        } catch (RuntimeException e){
            HAdmLink.reportException("", "getDevices", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDevices error2: " + e.getMessage());
            throw new DeviceException(ErrorCode.UNKNOWN_ERROR);
        }catch (Exception e){
            HAdmLink.reportException("", "getDevices", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDevices error3: " + e.getMessage());
            throw new DeviceException(ErrorCode.UNKNOWN_ERROR);
        }
        HAdmLink.reportSuccess("", "getDevices");
        // The log shows -1 for a null list, to tell it apart from an empty one.
        int returnNum = devices == null ? -1 : devices.size();
        LogUtil.info(TAG, "deviceDm_getDevices success " + returnNum);
        return devices;
    }

    public final void reloadDevices() {
        logoutAccount();
    }

    /**
     * Returns true only when the write returns SUCCESS. A missing device gives false, not an
     * exception.
     */
    public boolean writeDeviceCharacteristic(String nodeId, Characteristic chrt, byte[] propertyValue)
        throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> writeCharacteristic getDevice--");
        Device device = getDeviceById(nodeId);
        if (device != null) {
            ErrorCode errorCode = device.writeCharacteristic(chrt, propertyValue);
            LogUtil.info(TAG, "<DeviceManager> writeCharacteristic serviceUUID:" + SecurityUtil.anonymizeUuid(chrt.serviceUUID) + "--chrctUUID:"
                + SecurityUtil.anonymizeUuid(chrt.chrctUUID) + "--uuidType:" + chrt.uuidType + "--propertyValue:"
                + Arrays.toString(propertyValue) + " result:" + errorCode.toString());
            return errorCode == ErrorCode.SUCCESS;
        }
        LogUtil.info(TAG, "<DeviceManager> writeCharacteristic is null," + SecurityUtil.anonymize(nodeId));
        return false;
    }

    /**
     * 获取设备属性
     */
    public final Map<String, List<String>> getDirectionServicesProperty(String nodeId) {
        Map<String, List<String>> map = getDefaultServicePropertyMap();
        Map<String, List<String>> newMap = new HashMap<>();
        long curTime = System.currentTimeMillis();
        ProductProfile productProfile = null;
        ProductInfoEntity entity = AppProxyUtil.getInstance()
                .getProductInfoEntity(nodeId);
        if (entity != null && entity.modelInfo != null) {
            productProfile = entity.modelInfo.getProfile();
        }
        if (productProfile == null) {
            //取不到，不做过滤
            newMap = map;
        } else {
            //需要进行服务和属性过滤
            for (Map.Entry<String, List<String>> stringListEntry : map.entrySet()) {
                String serviceId = stringListEntry.getKey();
                List<String> oldList = stringListEntry.getValue();

                List<String> newList = new ArrayList<>();
                for (String oldPropertyId : oldList) {
                    // Any non-null profile value keeps the property, so a stored false counts as
                    // supported.
                    Object obj = getPropertyValue3(productProfile, serviceId, oldPropertyId);
                    if (obj != null) {
                        //有值，无论是true还是false
                        newList.add(oldPropertyId);
                    }
                }
                // A service whose properties were all filtered out is left out of the result
                // entirely.
                if (newList.size() > 0) {
                    newMap.put(serviceId, newList);
                    LogUtil.debug(TAG, "<getDirectionServicesProperty> add data serviceId = " + " " + serviceId
                            + " , oldList =  "
                            + oldList + " , newList = "
                            + newList);
                }

            }
        }
        // Index 0 is a service id and index 1 a property id. For example, {"switch", "on"} appends
        // "on" to the "switch" list, or creates that list if the service is absent.
        String[] serviceIdAndProperty = ProfileUtil.getServiceIdAndProperty(nodeId);
        if (serviceIdAndProperty != null) {
            if (newMap.containsKey(serviceIdAndProperty[0])) {
                newMap.get(serviceIdAndProperty[0]).add(serviceIdAndProperty[1]);
            } else {
                List<String> newList = new ArrayList<>();
                newList.add(serviceIdAndProperty[1]);
                newMap.put(serviceIdAndProperty[0], newList);
            }
        }
        LogUtil.info(TAG, "<getDirectionServicesProperty> add data oldMap.size =  "
                + map.size()
                + " , newMap.size = "
                + " " + newMap.size());
        LogUtil.info(TAG, "<getDirectionServicesProperty> use time " + (System.currentTimeMillis() - curTime));
        LogUtil.debug(TAG, "<getDirectionServicesProperty> add data oldMap =  "
                + map
                + " , newMap =  "
                + newMap);
        return newMap;
    }

    /**
     * Counts only devices with devType 0 and a non-empty product id.
     */
    public int getHomeDeviceNum() throws DeviceException {
        LogUtil.info(TAG, "deviceDm_getHomeDeviceNum start");
        List<Device> devices = getDeviceList();
        int num = 0;
        for (Device device : devices) {

            if (device.getDevType() == 0
                && !TextUtils.isEmpty(device.getProdId())) {
                LogUtil.info(TAG, "manager getDevices and is share ");
                num++;
            }
        }
        return num;
    }

    /**
     * 从云端同步数据
     */
    public final void syncFromCloud(String accountId, SingleEmitter<List<String>> emitter) throws Throwable {
        LogUtil.info(TAG, "syncFromCloud: refreshDevices start");
        refreshDevices2(new DeviceManager.RefreshCallback() {
            @Override
            public void onSuccess() throws Throwable {
                List<String> nodeIds = new ArrayList<>();
                List<Device> list = getDeviceList();
                if (list != null && list.size() > 0) {
                    for (Device va : list) {
                        nodeIds.add(va.getNodeId());
                    }
                }
                LogUtil.info(TAG, "syncFromCloud: success end");
                emitter.onSuccess(nodeIds);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                LogUtil.info(TAG, "syncFromCloud:=" + resultCode);
                emitter.onError(new DeviceException(ErrorCode.SERVICE_NOT_CONNECT));
            }
        }, accountId);
    }

    /**
     * Built on first call and cached in propertyIdMap, so every later call returns the same map
     * instance. For example, "deviceInfo" maps to seven property ids.
     */
    public final Map<String, List<String>> getDefaultServicePropertyMap() {
        if (propertyIdMap != null) {
            return propertyIdMap;
        }
        Map<String, List<String>> map = new HashMap<>();
        List<String> deviceInfoServiceProperties = new ArrayList<>();

        deviceInfoServiceProperties.add("devName");
        deviceInfoServiceProperties.add("sn");
        deviceInfoServiceProperties.add("udid");
        deviceInfoServiceProperties.add("mac");
        deviceInfoServiceProperties.add("firmwareVersion");
        // "subDevType" is requested under both "deviceInfo" and "devicestate", and "sn" under both
        // "deviceInfo" and "remotecontrol".
        deviceInfoServiceProperties.add("subDevType");
        deviceInfoServiceProperties.add("devModel");
        map.put("deviceInfo", deviceInfoServiceProperties);

        List<String> devStateServiceProperties = new ArrayList<>();
        devStateServiceProperties.add("screenState");
        devStateServiceProperties.add("subDevType");
        map.put("devicestate", devStateServiceProperties);

        List<String> switchServiceProperties = new ArrayList<>();
        switchServiceProperties.add("on");
        map.put("switch", switchServiceProperties);

        List<String> featureSetServiceProperties = new ArrayList<>();
        featureSetServiceProperties.add("FeatureSets");
        map.put("FeatureSets", featureSetServiceProperties);


        List<String> remoteControlServiceProperties = new ArrayList<>();
        remoteControlServiceProperties.add("version");
        remoteControlServiceProperties.add("accessToken");
        remoteControlServiceProperties.add("ipAddr");
        remoteControlServiceProperties.add("mask");
        remoteControlServiceProperties.add("validTime");
        remoteControlServiceProperties.add("controllerMac");
        remoteControlServiceProperties.add("gatewayMac");
        remoteControlServiceProperties.add("sn");
        map.put("remotecontrol", remoteControlServiceProperties);

        List<String> netInfoServiceProperties = new ArrayList<>();
        netInfoServiceProperties.add("ssid");
        map.put("netInfo", netInfoServiceProperties);

        List<String> lightServiceProperties = new ArrayList<>();
        lightServiceProperties.add("switch");
        lightServiceProperties.add("brightness");
        lightServiceProperties.add("hue");
        lightServiceProperties.add("on");
        map.put("light", lightServiceProperties);

        List<String> cameraServiceProperties = new ArrayList<>();
        cameraServiceProperties.add("on");
        map.put("camera", cameraServiceProperties);

        List<String> sweeperServiceProperties = new ArrayList<>();
        sweeperServiceProperties.add("status");
        map.put("sweeper", sweeperServiceProperties);

        List<String> waterHeaterServiceProperties = new ArrayList<>();
        waterHeaterServiceProperties.add("status");
        map.put("heaterStatus", waterHeaterServiceProperties);

        List<String> statusServiceProperties = new ArrayList<>();
        statusServiceProperties.add("runningStatus");
        map.put("status", statusServiceProperties);

        List<String> speedServiceProperties = new ArrayList<>();
        speedServiceProperties.add("gear");
        map.put("speed", speedServiceProperties);

        List<String> cameraInfoProperties = new ArrayList<>();
        cameraInfoProperties.add("verifyId");
        cameraInfoProperties.add("cameraInfoId");
        map.put("cameraInfo", cameraInfoProperties);

        List<String> batteryInfoProperties = new ArrayList<>();
        batteryInfoProperties.add("battery");
        map.put("battery", batteryInfoProperties);

        propertyIdMap = map;
        return propertyIdMap;
    }

    public final void onSyncFromCloudSuccess(DeviceCallback deviceCallback, List<String> nodeIds) throws Throwable {
        LogUtil.info(TAG, "syncFromCloud: success end");

        //同步云端数据时，通知订阅者
        SyncCloudDataEvent syncCloudDataEvent = new SyncCloudDataEvent(nodeIds);
        // Subscribers are notified before this.nodeIds is replaced, so a handler reading the field
        // still sees the previous list.
        SimpleEventBus.post(syncCloudDataEvent);
        // A null or empty argument is stored as a fresh empty list, but the callback still
        // receives the argument as it was passed.
        if (ArrayUtils.isEmpty(nodeIds)) {
            this.nodeIds = new ArrayList<>();
        } else {
            this.nodeIds = nodeIds;
        }
        if (deviceCallback != null) {
            deviceCallback.onSuccess(nodeIds);
        }
    }

    /**
     * 根据cloudId获取nodeId
     */
    public String getNodeIdByCloudId(String cloudId) {
        String nodeId = null;

        List<Device> list = getHomeDevices();

        if (ArrayUtils.isEmpty(list)) {
            return null;
        }

        for (Device device : list) {
            if (TextUtils.equals(cloudId, device.getCloudId())) {
                nodeId = device.getNodeId();
                break;
            }
        }

        return nodeId;
    }

    public OTAUpdater getOtaUpdater(String nodeId) throws DeviceException {
        // The device id is looked up before the readiness check, so every report for this call is
        // tagged with it.
        String deviceId = AppProxyUtil.getInstance()
            .getDeviceId(context, nodeId);
        HAdmLink.reportStart(deviceId, "getOtaUpdater");
        if (!isReady()) {
            HAdmLink.reportFail(deviceId, "getOtaUpdater", "", "4",
                "getOTAUpdaterById:service not connected");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        Device device = getDeviceById(nodeId);
        LogUtil.info(TAG, "<DeviceManager> getOTAUpdaterById getDevice-");
        OTAUpdater otaUpdater = deviceManager.getOtaUpdater(device);
        // A null updater is reported as an exception but still returned. Callers must check for
        // null.
        if (otaUpdater != null) {
            HAdmLink.reportSuccess(deviceId, "getOtaUpdater");
        } else {
            HAdmLink.reportException(deviceId, "getOtaUpdater", "", "otaUpdater is null");
        }
        return otaUpdater;
    }

    /**
     * 主动同步第三方设备数据
     */
    public final void syncPartnerDevices() {
        List<Device> partnerDevices = getThirdPartyDevices();
        for (Device va : partnerDevices) {
            if (!TextUtils.isEmpty(va.getPartnerId())) {
                syncDeviceFromCloud(2,
                    va.getNodeId(), null, null);
            }
        }
    }

    /**
     * 获取用于设备测试的在线设备列表，BLE设备不论在线状态，排除MBB设备
     */
    public List<DeviceProfile> getOnlineDeviceInfoListForDeviceTest(String token) throws DeviceException {
        LogUtil.info(TAG, "deviceDm_getOnlineDeviceInfoListForDeviceTest start");
        List<Device> devices = getDeviceList();

        List<DeviceProfile> device2s = new ArrayList<>();
        if (devices != null && devices.size() > 0) {
            for (Device device : devices) {
                if (!TextUtils.isEmpty(device.getCloudId()) && !TextUtils.isEmpty(device.getNodeId())
                    && AppProxyUtil.getInstance()
                    .isSupportedProduct(device.getProdId()) && !AppProxyUtil.getInstance()
                    .isWatchProduct(device.getProdId()) && !isMbbDevice(device.getProdId(), token)
                    && (device.getOnlineStatus() == OnlineStatus.Online
                    || isBleProduct(device.getProdId(), token))) {
                    device2s.add(toDeviceProfile2(device));
                    LogUtil.info(TAG, "manager getOnlineDeviceInfoListForDeviceTest nodeId:"
                        + SecurityUtil.anonymize(device.getNodeId()) + ";couldId:" + SecurityUtil.anonymize(device.getCloudId()));
                }
            }
        }
        return device2s;
    }


}
