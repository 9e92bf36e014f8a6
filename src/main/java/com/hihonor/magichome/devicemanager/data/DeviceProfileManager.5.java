package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DynamicProductModelObserver;
import com.hihonor.devicemanager.observer.ProductModelObserver;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facade over DeviceManager and Device calls. It logs each call and reports its start and its
 * success or failure through HAdmLink or the control reports.
 */
public class DeviceProfileManager {
    private static final String TAG;
    /**
     * Event codes passed to reportControlEvent: this one for the control start, the next two for
     * failure and success.
     */
    private static final String MOIN_INF_RECORD = "030000203";
    private static final String REGISTER_DM_CONTROL_DEVICE_ERROR = "030000205";
    private static final String REGISTER_DM_CONTROL_DEVICE_SUC = "020000120";

    public static final String EXTERNAL_LOG_TAG;
    public static volatile DeviceProfileManager instance;
    public Context context;
    public volatile DeviceManager deviceManager;
    public volatile boolean serviceConnected = false;
    public volatile int connectState;
    public volatile boolean cloudSyncSuccess = false;
    public volatile String accountId = "";
    public volatile List<String> nodeIds;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile long lastRefreshTime;

    public static ConcurrentHashMap<String, Integer> controlCounts;

    public Disposable disposable;
    public Map<String, List<String>> propertyIdMap;
    public ConcurrentHashMap<String, ProductModelInfo> productModelCache = new ConcurrentHashMap<>();

    /**
     * registerDeviceProfileObserver
     *
     * @param device   device
     * @param observer observer
     */
    public void registerDeviceProfileObserver(Device device, DeviceProfileObserver observer) {
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceProfileObserver, device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerDeviceProfileObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceProfileObserver-");
            device.registerDeviceProfileObserver(observer);
            HAdmLink.reportDmApiSuccSimple("", "registerDeviceProfileObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerDeviceProfileObserver device failure! ",
                    e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerDeviceProfileObserver", e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
        }
    }

    /**
     * sendActionsToDevice
     *
     * @param deviceCloudId   deviceCloudId
     * @param characteristics characteristics
     * @param requestEntry    requestEntry
     * @return Map<String, List < Action>>
     * @throws DeviceException DeviceException
     */
    public Map<String, List<Action>> controlDevices(String deviceCloudId,
                                                    Map<String, List<Action>> characteristics,
                                                    String requestEntry) throws DeviceException {
        LogUtil.logInfo(TAG, "<DeviceManager> controlDevices getDevice-");
        // An unknown device returns null instead of throwing, and nothing is reported.
        Device device = getDevice(deviceCloudId);
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> controlDevices is null.");
            return null;
        }
        // Both buffers list ids with a trailing comma. For nodes "a" and "b" with actions "on" and
        // "off", they become "a,b," and "on,off,". A node id is listed even when its action list
        // is null.
        StringBuffer nodeId = new StringBuffer();
        StringBuffer actionArray = new StringBuffer();
        // characteristics must be non-null; a null map fails here, after the device lookup has
        // already run.
        for (String nodeId1 : characteristics.keySet()) {
            nodeId.append(nodeId1).append(",");
            List<Action> acts = characteristics.get(nodeId1);
            if (acts == null) {
                continue;
            }
            for (Action act : acts) {
                if (act == null) {
                    continue;
                }
                actionArray.append(act.getActionId()).append(",");
            }
        }

        // Devices whose access mode is "4" are not reported
        boolean isTraditionalZigbee = false;
        ProductModelInfo productModelInfo = getProductModelInfo(device.getProdId(), "control_device");
        if (productModelInfo != null) {
            Object propertyValue =
                    ProfileUtil.getLocalPropertyValue(productModelInfo.getProfile(), "baseInfo", "accessMode");
            String accessMode = propertyValue != null ? propertyValue.toString() : null;
            LogUtil.logInfo(TAG, "deviceLog_dm control device accessMode " + accessMode);
            isTraditionalZigbee = TextUtils.equals(accessMode, "4");
        }
        if (!isTraditionalZigbee) {
            reportControlStart(nodeId.toString(), actionArray.toString(), "", device, requestEntry);
        }

        Map<String, List<Action>> acts =
                null;
        try {
            acts = device.doActions(characteristics);
            // Success is reported only after doActions returns without throwing.
            if (!isTraditionalZigbee) {
                reportControlSuccess(nodeId.toString(), actionArray.toString(), "", device, requestEntry);
            }
        } catch (DeviceException e) {
            if (!isTraditionalZigbee) {
                reportControlFail(nodeId.toString(), actionArray.toString(), "",
                    e.getErrorCode().getErrorCode(), e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device,
                    requestEntry);
            }
            // The failure is reported first and then rethrown, so callers still see the original
            // exception.
            throw e;
        }

        return acts;
    }

    /**
     * Get a list of bound devices from cache
     *
     * @return nodeIds
     */
    public List<String> getCachedNodeIds() {
        // Returns the held list itself, not a copy, or null if it was never assigned.
        return nodeIds;
    }


    /**
     * registerDevicePropertyObserver
     *
     * @param device       device
     * @param serviceId    serviceId
     * @param propertyId   propertyId
     * @param propObserver propObserver
     */
    public void registerPropertyObserver(Device device, String serviceId, String propertyId,
                                         DevicePropertyObserver propObserver) {
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> register device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerDevicePropertyObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceProfileObserver-");
            device.registerDevicePropertyObserver(serviceId, propertyId, propObserver);
            HAdmLink.reportDmApiSuccSimple("", "registerDevicePropertyObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerDeviceProfileObserver device failure! ",
                    e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerDevicePropertyObserver",
                    e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
        }
    }

    /**
     * sendActionToDevice
     *
     * @param deviceCloudId deviceCloudId
     * @param serviceId     serviceId
     * @param action        action
     * @return action
     * @throws DeviceException DeviceException
     */
    public Action controlDeviceWithResult(String deviceCloudId,
                                          String serviceId, Action action)
        throws DeviceException {
        LogUtil.logInfo(TAG, "controlDeviceWithResult");

        Device device = getDevice(deviceCloudId);
        if (device == null) {
            LogUtil.logError(TAG, "controlDeviceWithResult, device is null");
            return null;
        }
        // action must be non-null; its id is read before the device call. The reports use the
        // fixed request entry "doAction".
        reportControlStart(serviceId, action.getActionId(), "", device, "doAction");
        Action result;
        try {
            result = device.doAction(serviceId, action);
            reportControlSuccess(serviceId, action.getActionId(), "", device, "doAction");
        } catch (DeviceException e) {
            reportControlFail(serviceId, action.getActionId(), "",
                e.getErrorCode().getErrorCode(), e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device,
                "doAction");
            throw e;
        }
        return result;
    }

    /**
     * getSimpleDeviceInfoList
     *
     * @return device list
     * @throws DeviceException DeviceException
     */
    public List<Device> getSimpleDeviceInfoList() throws DeviceException {
        LogUtil.logInfo(TAG, "deviceDm_getSimpleDeviceInfoList start");
        return getDeviceList();
    }

    /**
     * controlDevice
     *
     * @param nodeId     nodeId
     * @param serviceId  serviceId
     * @param propertyId propertyId
     * @param property   property
     * @param requestEntry   requestEntry
     * @param deviceCallback callback
     */
    public void controlDevice(
        String nodeId, String serviceId, String propertyId,
        Object property, String requestEntry, DeviceCallback<Boolean> deviceCallback) {
        // On the main thread, this call re-dispatches itself to the thread pool and returns at
        // once, so the callback fires later from a pool thread. Callers must not expect a result
        // before this method returns.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> controlDevice(nodeId, serviceId, propertyId, property,
                requestEntry, deviceCallback));
            return;
        }

        // When the service is not ready, the callback fails with SERVICE_NOT_CONNECT and no
        // control events are reported.
        if (!isReady()) {
            if (deviceCallback != null) {
                deviceCallback.onFail(ErrorCode.SERVICE_NOT_CONNECT.getErrorCode() + "",
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
            }
            ExternalLogUtil.logWtf(EXTERNAL_LOG_TAG, "ML&DMMW", "<DeviceManager> service available.");
            return;
        }
        ExternalLogUtil.logFatal(EXTERNAL_LOG_TAG, "ML&DMMW", "<DeviceManager> controlDevice getDevice...");
        Device device = null;
        try {
            device = getDevice(nodeId);
            if (device == null) {
                // An unknown device fails the callback with message strings rather than a numeric
                // error code.
                LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is null," + SecurityUtil.maskEdges(nodeId));
                if (deviceCallback != null) {
                    deviceCallback.onFail("<DeviceManager> controlDevice is null",
                            "<DeviceManager> controlDevice is null,");
                }
                return;
            }
            // property must be non-null; its toString is used for the log and for every report.
            ExternalLogUtil.logFatal(EXTERNAL_LOG_TAG, "ML&DMMW",
                    "<DeviceManager> controlDevice serviceId:" + serviceId + "--propertyId:" + propertyId
                            + "--" + "propertyValue:" + SecurityUtil.maskFirstAndLast(property.toString()));
            reportControlEvent(MOIN_INF_RECORD, "start_control", serviceId, propertyId,
                property.toString(), 0, "", device, requestEntry);
            // The start time is stored before setProperty, so it is recorded even when the write
            // fails.
            PrefManager.putLongPref(context, PrefType.PREF_CONTROL_DEV_START_TIME, System.currentTimeMillis());
            device.setProperty(serviceId, new Property(propertyId, property));
            // The callback is told of success before the success event is reported. Only
            // DeviceException is caught, so an exception thrown from the callback skips that
            // report.
            if (deviceCallback != null) {
                deviceCallback.onSuccess(true);
            }
            reportControlEvent(REGISTER_DM_CONTROL_DEVICE_SUC, "start_control_suc", serviceId,
                propertyId, property.toString(), 0, "",
                device, requestEntry);
        } catch (DeviceException e) {
            ExternalLogUtil.logDebug(EXTERNAL_LOG_TAG, "ML&DMMW", "controlDevice error , " + e.getMessage());
            if (deviceCallback != null) {
                // The numeric error code reaches the callback as a string.
                deviceCallback.onFail(e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
            reportControlEvent(REGISTER_DM_CONTROL_DEVICE_ERROR, "start_control_fail",
                    serviceId, propertyId,
                property.toString(), e.getErrorCode().getErrorCode(),
                e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device, requestEntry);
        }
    }

    /**
     * 获取蓝牙mac地址
     *
     * @param nodeId nodeId
     * @return String
     */
    public String getBleMac(String nodeId) throws DeviceException {
        // The readiness check comes before nodeId validation, so a disconnected service throws
        // even for an empty nodeId. An empty nodeId returns null, while an unknown device or a
        // failed lookup returns "".
        if (!isReady()) {
            LogUtil.logError(TAG, "getBleMac, service is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        String bleMac = "";
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(TAG, "getBleMac, nodeId is null.");
            return null;
        }
        try {
            Device device = getDevice(nodeId);
            String devId = "";
            if (device != null) {
                bleMac = device.getMac();
                devId = device.getCloudId();
            }
            LogUtil.logInfo(TAG, "getBleMac, bleMac:" + SecurityUtil.maskLeadingSixtyPercent(bleMac)
                + " devId:" + SecurityUtil.maskLeadingSixtyPercent(devId));
            // A device without a cloud id yields "" even when its MAC is known.
            if (TextUtils.isEmpty(devId)) {
                bleMac = "";
            }
        } catch (DeviceException e) {
            LogUtil.logErrorWithCause(TAG, e, "getBleMac, getDevice exception: " + e.getLocalizedMessage());
        }
        LogUtil.logInfo(TAG, "getBleMac, bleMac:" + SecurityUtil.maskLeadingSixtyPercent(bleMac));
        return bleMac;
    }

    /**
     * 动态注册产品模型观察者
     *
     * @param observer DynamicProductModelObserver
     */
    public void registerDynamicProductModelObserver(DynamicProductModelObserver observer) {
        try {
            // Scheduled before the manager is touched, so it runs even when registration later
            // throws. The matching call below is scheduled only after registration returns without
            // a DeviceException.
            Schedulers.io().scheduleDirect(DeviceProfileManager::endRegisterDynamicProductModelObserver);
            if (null == deviceManager) {
                LogUtil.logInfo(TAG, "deviceLog_dm registerDeviceObserver Manager is null");
                // Creates the manager on demand from the application context when none is held
                // yet.
                deviceManager = createDeviceManager(HonorApplicationUtil.getContext());
            }
            LogUtil.logInfo(TAG, "deviceLog_dm registerDynamicProductModelObserver...");
            deviceManager.registerDynamicProductModelObserver(observer);
            Schedulers.io().scheduleDirect(DeviceProfileManager::endRegisterDynamicProductModelObserverPair);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerDynamicProductModelObserver device failure! ",
                    e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerDynamicProductModelObserver", e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
        }
    }

    /**
     * 注册产品模型观察者
     *
     * @param observer ProductModelObserver
     */
    public void registerProductModelObserver(ProductModelObserver observer) {
        try {
            Schedulers.io().scheduleDirect(DeviceProfileManager::endRegisterProductModelObserver);
            // Creates the manager on demand when none is held yet, as in the dynamic variant
            // above.
            if (deviceManager == null) {
                LogUtil.logInfo(TAG, "deviceLog_dm register product observer, manager is null");
                deviceManager = createDeviceManager(HonorApplicationUtil.getContext());
            }
            LogUtil.logInfo(TAG, "deviceLog_dm register product observer, start");
            deviceManager.registerProductModelObserver(observer);
            Schedulers.io().scheduleDirect(DeviceProfileManager::endRegisterProductModelObserverPair);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "deviceLog_dm register product observer, fail " + e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerProductModelObserver", e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
        }
    }


    /**
     * 创建蓝牙连接
     *
     * @param nodeId          nodeId
     * @param characteristics characteristics
     * @return 是否成功
     * @throws DeviceException DeviceException
     */
    public boolean createBleConnection(String nodeId, List<Characteristic> characteristics) throws DeviceException {
        LogUtil.logInfo(TAG, "<DeviceManager> createBleConnection characteristics :" + characteristics);
        // A null list returns false without a lookup; an empty list is still passed to the device.
        if (characteristics == null) {
            return false;
        }
        LogUtil.logInfo(TAG, "<DeviceManager> createBleConnection getDevice--" + SecurityUtil.maskEdges(nodeId));
        Device device = getDevice(nodeId);
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> createBleConnection is null," + SecurityUtil.maskEdges(nodeId));
            return false;
        }
        boolean result = device.createDeviceConnection(characteristics);
        LogUtil.logInfo(TAG, "<DeviceManager> createBleConnection --" + result);
        return result;
    }

    /**
     * 获取第三方设备
     *
     * @param nodeId nodeId
     * @return device
     * @throws DeviceException DeviceException
     */
    public Device getThrDeviceByNodeId(String nodeId) throws DeviceException {
        LogUtil.logInfo(TAG, "<DeviceManager> getThrDeviceByNodeId getDevice -");
        // Passes the lookup result through unchanged; null means the device was not found.
        Device device = getDevice(nodeId);
        if (device == null) {
            LogUtil.logWarn(TAG, "<DeviceManager> getThrDeviceByNodeId getDevice device == null -");
            return null;
        }
        return device;
    }

    /**
     * 删除指定设备
     *
     * @param nodeId nodeId
     * @throws DeviceException DeviceException
     */
    public void deleteDevice(String nodeId, DeviceManager.DeleteCallback callback) throws DeviceException {
        // The device key is looked up and the call is reported before the readiness check. A
        // disconnected service therefore still appears in the reports, as a pre-error failure.
        String deviceKey = AppProxyUtil.getProxy().getDeviceKey(context, nodeId);
        HAdmLink.reportDmApiCallSimple(deviceKey, "disassociateDevice");
        LogUtil.logInfo(TAG, "delete device:" + SecurityUtil.maskEdges(nodeId));
        if (!isReady()) {
            HAdmLink.reportDmFailWithPreErr(deviceKey, "disassociateDevice", "", "4", "DM service not connected");
            LogUtil.logWarn(TAG, "is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice -");
        try {
        // The single node is passed in the list form of disassociateDevice.
        deviceManager.disassociateDevice(Collections.singletonList(nodeId), callback);
        } catch (DeviceException e) {
            // A DeviceException without an error code is not reported but is still rethrown.
            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple(deviceKey, "disassociateDevice",
                        e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
            throw e;
        }
    }

    /**
     * 刷新设备
     *
     * @param nodeId   nodeId
     * @param callback callback
     */
    public void refreshDevice(String nodeId, DeviceManager.RefreshCallback callback) {
        // Returns without calling the callback when no manager is held, so the caller gets no
        // result at all.
        if (deviceManager == null) {
            LogUtil.logDebug(TAG, "null device manager object");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "refreshDevice");
        try {
            deviceManager.refreshDevice(2, nodeId, callback);
            HAdmLink.reportDmApiSuccSimple("", "refreshDevice");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getThrDeviceProfile e:", e.getMessage());
            HAdmLink.reportDmFailSimple(null, "refreshDevice", e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
            // The callback must be non-null on this failure path; the success path never calls it
            // here.
            callback.onRefreshFailed(e.getErrorCode().getErrorCode());
        }

    }

    /**
     * 删除指定设备
     *
     * @param nodeId nodeId
     * @throws DeviceException DeviceException
     */
    public void removeDevice(final String nodeId, final String requestId) throws DeviceException {
        String deviceKey = AppProxyUtil.getProxy().getDeviceKey(context, nodeId);
        HAdmLink.reportDmApiCallSimple(deviceKey, "disassociateDevice");
        LogUtil.logInfo(TAG, "delete device:" + SecurityUtil.maskEdges(nodeId));
        if (!isReady()) {
            HAdmLink.reportDmFailWithPreErr(deviceKey, "disassociateDevice", "", "4",
                    "deleteDevice:s not connected!");
            LogUtil.logWarn(TAG, "is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice -");
        try {
            // The caller is never told the asynchronous outcome; the callback here only reports
            // and logs it. Only synchronous failures reach the caller, as exceptions.
            deviceManager.disassociateDevice(nodeId, requestId, new DeviceManager.DeleteCallback() {
                @Override
                public void onFailure(int failedCode) {
                    HAdmLink.reportDmFailSimple(deviceKey, "disassociateDevice",
                            failedCode + "", "");
                    LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice onFailure," + failedCode);
                }

                @Override
                public void onSuccess() {
                    HAdmLink.reportDmApiSuccSimple(deviceKey, "disassociateDevice");
                    LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice onSuccess");
                }
            });
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device delete exception");
            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple(deviceKey, "disassociateDevice",
                        e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
            throw e;
        }
    }

    /**
     * 获取指定合作方的设备列表
     *
     * @param targetPartnerId partnerId
     * @return 设备列表
     */
    public List<Device> getThrDevices(String targetPartnerId) {
        LogUtil.logInfo(TAG, "deviceDm_getThrDevices start: " +
                SecurityUtil.maskContact(targetPartnerId));
        List<Device> thrDevices = new ArrayList<>();
        try {
            List<Device> allDevices = getDeviceList();
            if (allDevices != null && !allDevices.isEmpty()) {
                LogUtil.logInfo("ConDevicesList", "getThrDevices allDevices.size():" +
                        allDevices.size());
                for (Device devices : allDevices) {
                    if (devices == null) {
                        LogUtil.logInfo("ConDevicesList", "getThrDevices devices is null");
                        continue;
                    }
                    String listParId = devices.getPartnerId();
                    LogUtil.logInfo("ConDevicesList", "getThrDevices listParId:" + listParId);
                    // targetPartnerId must be non-null, because equals is called on it.
                    if (targetPartnerId.equals(devices.getPartnerId())) {
                        LogUtil.logInfo("ConDevicesList", "getThrDevices list nodeId:" +
                            SecurityUtil.maskEdges(devices.getNodeId()));
                        LogUtil.logInfo("ConDevicesList",
                            "getThrDevices list CloudId:" + SecurityUtil.maskEdges(devices.getCloudId()));
                        // Entries with an empty cloud id or node id are dropped. Online status is
                        // only logged and never filters.
                        if (TextUtils.isEmpty(devices.getCloudId())) {
                            LogUtil.logInfo("ConDevicesList", "getThrDevices list cloudId is null");
                            continue;
                        }
                        if (TextUtils.isEmpty(devices.getNodeId())) {
                            LogUtil.logInfo("ConDevicesList", "getThrDevices list nodeId is null");
                            continue;
                        }
                        if (devices.getOnlineStatus() != null) {
                            LogUtil.logInfo("ConDevicesList", "getThrDevices list OnlineStatus:" +
                                    devices.getOnlineStatus());
                        } else {
                            LogUtil.logInfo("ConDevicesList", "getThrDevices list OnlineStatus is null");
                        }
                        thrDevices.add(devices);
                    }
                }
                LogUtil.logInfo("ConDevicesList", "thrDevices.size():" + thrDevices.size());
            } else {
                LogUtil.logInfo("ConDevicesList", "getThrDevices allDevices is null");
            }
        } catch (DeviceException e) {
            LogUtil.logError("ConDevicesList", "getThrDevices e.Message:",
                e.getMessage() + "e,ErrorCode:" + e.getErrorCode());
        }
        return thrDevices;
    }

    /**
     * 删除指定设备
     *
     * @param nodeId 目标设备nodeId
     */
    public void deleteDeviceWithCallback(String nodeId, String requestId, DeviceManager.DeleteCallback callback) {
        // This method never throws DeviceException. Both a disconnected service and a thrown
        // exception reach the callback as onFailure(-1), which is skipped when the callback is
        // null.
        String deviceKey = AppProxyUtil.getProxy().getDeviceKey(context, nodeId);
        HAdmLink.reportDmApiCallSimple(deviceKey, "disassociateDevice");
        LogUtil.logInfo(TAG, "delete device:" + SecurityUtil.maskEdges(nodeId));
        if (!isReady()) {
            HAdmLink.reportDmFailWithPreErr(deviceKey, "disassociateDevice", "", "4",
                    "DM service not connected");
            LogUtil.logWarn(TAG, "is not connected!");
            if (callback != null) {
                callback.onFailure(-1);
            }
            return;
        }
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice --");
            deviceManager.disassociateDevice(nodeId, requestId, callback);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device exception");
            if (callback != null) {
                callback.onFailure(-1);
            }
            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple(deviceKey, "disassociateDevice",
                        e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
        }
    }

    /**
     * 服务是否已连接
     *
     * @return 是否初始化
     */
    public final boolean isInitialized() {
        // Same flag as isAvailable; both only reflect serviceConnected.
        return serviceConnected;
    }

    /**
     * 查询服务是否可用
     *
     * @return 服务是否可用
     */
    public boolean isAvailable() {
        return this.serviceConnected;
    }


    /**
     * Register front listener.
     */
    public final void registerFrontListener() {
        // Registers this manager's connect as the listener held by Server.appInfo at call time.
        Server.appInfo.get().setAppOnOnceFrontListener(this::connect);
    }

}
