/*
 * Reads and changes device display names by choosing among the name held in DeviceInfoStorage, the
 * deviceInfo/devName property fetched from the device node, and a nickname stored in the cloud.
 * getDeviceName picks a source by device kind and, when running in device, limits remote property
 * reads per udid using devNameTimeMap, which is guarded by the shared per-udid DevNameLock. The
 * message handler that start() registers clears entries from that map when devices unregister.
 * setDeviceName sends a rename to the cloud nickname, the device property or both through an
 * ordered chain of checks and then reports the outcome. Uploading the local name to the cloud
 * makes up to three attempts; if all fail, it arms a network-change handler that retries on each
 * later connect.
 */
package com.hihonor.devicemanager.device;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.getproperty.DevicePropertyGetter;
import com.hihonor.devicemanager.control.setproperty.DeviceProfileSetter;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.PointStatisticsUtil;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.message.DeviceUnregisterMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.NetworkChangeMessage;
import com.hihonor.devicemanager.message.SelfRegisterReadyMessage;
import com.hihonor.devicemanager.message.SelfUnregisterReadyMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.network.magiclink.RegisterInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.TimeUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceNameHandler {
    private static final String BASE_INFO_SVC_ID = "baseInfo";
    private static final String DEVICE_INFO_SVC_ID = "deviceInfo";
    private static final String DEV_NAME_DEFAULT_VALUE = "useCloudName";
    private static final String DEV_NAME_PROP_ID = "devName";
    private static final String PRD_SUB_TYPE_PROP_ID = "prdSubTypeId";
    private static final String TAG = "NameHdl";
    /**
     * Static, so the per-udid exclusion covers every DeviceNameHandler instance in the process,
     * not just this one.
     */
    private static final DevNameLock DEVICE_NAME_LOCK = new DevNameLock();
    private final DevicePropertyGetter propertyGetter;
    private final DeviceProfileSetter profileSetter;
    /**
     * Holds the outcome of the most recent local-name upload attempted when self registration is
     * ready.
     */
    private final AtomicBoolean deviceNameSetResult = new AtomicBoolean(false);
    private final DeviceCloudClient deviceCloudClient;
    private final NearbyNeighbourSensor neighbourSensor;
    private final SafeThreadPool safeThreadPool;
    /**
     * A single instance is kept so that the register and unregister calls on MessageCenter always
     * refer to the same handler object.
     */
    private final NetworkChangeMessageHandler networkHandler = new NetworkChangeMessageHandler();
    /**
     * Bit tested against PropertyModel.getAccess(): an access value of 3 gives 3 & 2 = 2 > 0, so
     * the name is modifiable; a value of 1 gives 0, so it is not.
     */
    private final int ACCESS_FLAG = 2;
    /**
     * Window in milliseconds during which a repeated getDeviceName for the same remote udid
     * returns the stored name instead of querying the device again.
     */
    private final int GET_FROM_STORAGE_EXPIRED_TIME = 10000;
    private final MessageHandler handler = new MessageHandler(SelfUnregisterReadyMessage.class,
        DeviceUnregisterMessage.class) {
        @Override
        public void onHandleMessage(Message message) {
            // After self unregistration, every timestamp is dropped so that the next read of each
            // device fetches its name afresh.
            if (message instanceof SelfUnregisterReadyMessage) {
                DMLog.i(TAG, "clearDevNameTimeMap");
                clearDevNameTimeMap();
            } else if (message instanceof DeviceUnregisterMessage) {
                String udid = ((DeviceUnregisterMessage) message).getUdid();
                if (!TextUtils.isEmpty(udid)) {
                    DMLog.i(TAG, "remove from devNameTimeMap,udid:" + PrivacyPrintUtils.getPriPrintId(udid));
                    // Taking the udid lock keeps this removal from interleaving with the
                    // check-then-put that getDeviceName performs for the same udid.
                    DEVICE_NAME_LOCK.lock(udid);
                    if (devNameTimeMap.containsKey(udid)) {
                        devNameTimeMap.remove(udid);
                    }
                    DEVICE_NAME_LOCK.unlock(udid);
                }
            }
        }
    };

    /**
     * Stays null until uploadLocalDeviceNameWhenNetworkReady installs it;
     * NetworkChangeMessageHandler skips the callback while it is null.
     */
    private Runnable onNetworkConnected;

    /**
     * Maps each udid to the System.currentTimeMillis() value of its last remote devName fetch, and
     * is read only when running in device.
     */
    private ConcurrentHashMap<String, Long> devNameTimeMap = new ConcurrentHashMap<>();

    public DeviceNameHandler(DeviceProfileSetter profileSetter, DeviceCloudClient deviceCloudClient,
        NearbyNeighbourSensor neighbourSensor, SafeThreadPool safeThreadPool, DevicePropertyGetter propertyGetter) {
        this.profileSetter = profileSetter;
        this.deviceCloudClient = deviceCloudClient;
        this.neighbourSensor = neighbourSensor;
        this.safeThreadPool = safeThreadPool;
        this.propertyGetter = propertyGetter;
    }

    /**
     * Returns true, meaning refuse, for a null device; always allows the local device; for other
     * devices it refuses Pad, Phone, PC, Third_Mac_PC and Third_Win_PC products and allows all
     * remaining types.
     */
    private boolean forbidToSetName(ManagedDevice device) {
        if (device == null) {
            DMLog.e(TAG, "device is null");
            return true;
        }

        // 本机设备允许设置自己的名字
        if (device.isLocalDevice()) {
            return false;
        }
        DeviceProductType prdType = device.getDeviceProductType();
        return prdType == DeviceProductType.Pad || prdType == DeviceProductType.Phone
            || prdType == DeviceProductType.PC || prdType == DeviceProductType.Third_Mac_PC
            || prdType == DeviceProductType.Third_Win_PC;
    }

    /**
     * Walks services → deviceInfo → properties → devName directly and returns "" whenever any
     * level is missing; a non-null value is cast to String.
     */
    private String getDevName(ManagedDevice storageDev) {
        String devName = "";
        if (storageDev == null) {
            DMLog.e(TAG, "storageDev is null");
            return devName;
        }

        Service service = (Service) storageDev.getServices().get(DEVICE_INFO_SVC_ID);
        if (service == null) {
            DMLog.e(TAG, "service is null");
            return devName;
        }
        Map<String, Property> deviceInfoProperty = service.getProperties();
        if (deviceInfoProperty == null) {
            DMLog.e(TAG, "deviceInfoProperty is null");
            return devName;
        }
        Property devNameProperty = deviceInfoProperty.get(DEV_NAME_PROP_ID);
        if (devNameProperty != null) {
            if (devNameProperty.getPropertyValue() != null) {
                devName = (String) devNameProperty.getPropertyValue();
            } else {
                DMLog.e(TAG, "devNameProperty is null");
            }
        }
        return devName;
    }

    /**
     * Prefers a non-empty String devName property and otherwise falls back to the device's stored
     * name; for example, a property value of "" or an Integer yields getDeviceName().
     */
    private String getDevNameFromStorage(ManagedDevice nodeDevice) {
        if (nodeDevice == null) {
            DMLog.e(TAG, "nodeDevice is null");
            return "";
        }
        Property devNameProp = nodeDevice.obtainProperty("deviceInfo", "devName");
        if (devNameProp == null || devNameProp.getPropertyValue() == null
            || !(devNameProp.getPropertyValue() instanceof String)) {
            return nodeDevice.getDeviceName();
        }
        String propVal = (String) devNameProp.getPropertyValue();
        DMLog.i(TAG, "devNameProp:" + PrivacyPrintUtils.getPriPrintDeviceName(propVal));
        return TextUtils.isEmpty(propVal) ? nodeDevice.getDeviceName() : propVal;
    }

    /**
     * Queries the device node by nodeId through propertyGetter; a null result is treated by
     * getDeviceName as "no such property".
     */
    private Property getDeviceNameFromProperty(ManagedDevice managedDevice, LogEvent logEvent, String log) {
        return propertyGetter.getProperty(managedDevice.getNodeId(), "deviceInfo", "devName", log, logEvent);
    }

    /**
     * Looks up the product model for the stored device's prodId and scans its service models for
     * serviceId, returning the default of the matching property. Returns null when the device, the
     * model or the matched service's property list is missing, and "" when nothing matches; if
     * several entries match, the last one wins.
     */
    @Nullable
    private String getdevDefaultValue(String nid, String serviceId, String propertyId) {
        ManagedDevice storageDev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nid);
        if (storageDev == null) {
            DMLog.e(TAG, "storageDev is null" + ",nid :" + PrivacyPrintUtils.getPriPrintId(nid));
            return null;
        }
        String prodId = storageDev.getProdId();
        ProductModel proModel = DeviceProductModelGetter.getInstance().getProductModel(prodId);
        if (proModel == null) {
            DMLog.e(TAG, "proModel is null,prodid:" + prodId);
            return null;
        }
        String propVal = "";
        for (ServiceModel serviceModel : proModel.getServiceModelList()) {
            if (serviceId.equals(serviceModel.getServiceId())) {
                List<PropertyModel> propModelList = serviceModel.getPropertyModelList();
                if (propModelList == null || propModelList.isEmpty()) {
                    DMLog.e(TAG, "service: propModelList is null");
                    return null;
                }
                for (PropertyModel propModel : propModelList) {
                    if (propertyId.equals(propModel.getPropertyId())) {
                        // The default value is cast to String, so a non-String default would throw
                        // ClassCastException.
                        propVal = (String) propModel.getDefaultValue();
                    }
                }
            }
        }
        DMLog.i(TAG, "getdefaultValue: prodId :" + prodId + " propVal :" + propVal);
        return propVal;
    }

    /**
     * A null result means the product defines no deviceInfo/devName property model, which makes
     * setDeviceName fall back to a nickname-only rename.
     */
    @Nullable
    private PropertyModel haveDevName(String prodId) {
        PropertyModel propertyModel = null;
        if (TextUtils.isEmpty(prodId)) {
            DMLog.e(TAG, "product Id is empty");
            return propertyModel;
        }
        DMLog.i(TAG, "haveDevName prodId:" + prodId);
        propertyModel = DeviceProductModelGetter.getInstance().getPropertyModel(prodId, DEVICE_INFO_SVC_ID,
            DEV_NAME_PROP_ID);
        return propertyModel;
    }

    private boolean isDevNameAllowedModify(PropertyModel propModel) {
        if (propModel == null) {
            DMLog.e(TAG, "propertyModel is empty");
            return false;
        }
        if ((propModel.getAccess() & ACCESS_FLAG) > 0) {
            DMLog.i(TAG, "devName can be modify");
            return true;
        }
        DMLog.i(TAG, "devName can not be modify");
        return false;
    }

    /**
     * Skipped when running in device or when no user id is known; otherwise it reports the numeric
     * code, the message and the product id.
     */
    private void reportdataSetDeviceName(ErrorCode errorCode, ManagedDevice managedDevice) {
        if (Utils.isInDevice() || TextUtils.isEmpty(FaultReporter.getUserId())) {
            return;
        }
        String userId = FaultReporter.getUserId();
        FaultReporter.reportExportSetDeviceName(String.valueOf(errorCode.getErrorCode()), errorCode.getErrorMsg(),
            managedDevice.getProdId());
        DMLog.i(TAG,
            "reportSetDeviceName " + " UserId:" + PrivacyPrintUtils.getPriPrintStr(userId) + " ErrorCode:"
                + errorCode.getErrorCode() + " ErrorDesc:" + errorCode.getErrorMsg() + " prodId:"
                + managedDevice.getProdId());
    }

    /**
     * Calls the cloud first and updates storage only if no HttpsException is thrown, so a failed
     * call leaves the stored name unchanged and returns HTTPS_ERROR.
     */
    private ErrorCode setDeviceNickName(ManagedDevice managedDevice, String name) {
        DMLog.i(TAG, "set device nick name");
        if (managedDevice == null || name.isEmpty()) {
            DMLog.e(TAG, "invalid nick name params");
            return ErrorCode.INVALID_ARGUMENT;
        }
        ErrorCode errorCode = ErrorCode.SUCCESS;
        try {
            deviceCloudClient.setDeviceName(managedDevice.getCloudId(), name);
            DeviceInfoStorage.updateDeviceName(managedDevice.getUdid(), name);
        } catch (HttpsException e) {
            DMLog.e(TAG, e.getMessage());
            FaultReporter.reportRuntimeFault(
                new FaultInfo.Builder().setModuleName("DeviceNameHandler").setFunctionName("setDeviceNameField")
                    .setErrorCode(e.getErrorCode()).setErrorDesc("set device name field fail, message:" + e.getMessage())
                    .build());
            errorCode = ErrorCode.HTTPS_ERROR;
        } finally {
            // Runs on both success and failure, so every call that passes validation is counted
            // once as an alias update.
            FaultReporter.reportDeviceAliasUpdate(
                new UserStatisticInfo.Builder().setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                    .setOperationType(UserStatisticInfo.OperationType.DEVICE_ALIAS_UPDATE).setTimes(1).build());
        }
        return errorCode;
    }

    /**
     * Follows the same cloud-then-storage order as setDeviceNickName but uses updateDeviceNameBoth
     * and records no alias statistic; invalid parameters yield HTTPS_ERROR here.
     */
    private ErrorCode setDeviceNickNameBoth(ManagedDevice managedDevice, String name) {
        DMLog.i(TAG, "set device nick name");
        if ((managedDevice == null) || (name.isEmpty())) {
            DMLog.e(TAG, "invalid nick name params");
            return ErrorCode.HTTPS_ERROR;
        }
        ErrorCode errorCode = ErrorCode.SUCCESS;
        try {
            deviceCloudClient.setDeviceName(managedDevice.getCloudId(), name);
            DeviceInfoStorage.updateDeviceNameBoth(managedDevice.getUdid(), name);
        } catch (HttpsException e) {
            DMLog.e(TAG, e.getMessage());
            FaultReporter.reportRuntimeFault(
                new FaultInfo.Builder().setModuleName("DeviceNameHandler").setFunctionName("setDeviceNameField")
                    .setErrorCode(e.getErrorCode()).setErrorDesc("set device name field fail, message:" + e.getMessage())
                    .build());
            errorCode = ErrorCode.HTTPS_ERROR;
        }
        return errorCode;
    }

    /**
     * Wraps the name as a single deviceInfo → [devName] entry and pushes it to the node through
     * profileSetter, creating a fresh SET_PROPERTY log event for each call.
     */
    private ErrorCode setDevicePropertyName(ManagedDevice managedDevice, String name, String log) {
        DMLog.i(TAG, "set device property name");
        Property property = new Property(DEV_NAME_PROP_ID, name);
        Map<String, List<Property>> properties = Collections.singletonMap(DEVICE_INFO_SVC_ID,
            Collections.singletonList(property));

        LogEvent logEvent = LogEvent.obtain(LogEvent.EventType.SET_PROPERTY);
        return profileSetter.setProperty(managedDevice.getNodeId(), properties, log, logEvent);
    }

    /**
     * An empty cloudId returns INVALID_ARGUMENT without any network call; SUCCESS is returned only
     * when setDeviceName completes without throwing.
     */
    private ErrorCode upload(String cloudId, String name) {
        if (TextUtils.isEmpty(cloudId)) {
            DMLog.e(TAG, "upload: invalid cloud id");
            return ErrorCode.INVALID_ARGUMENT;
        }
        try {
            deviceCloudClient.setDeviceName(cloudId, name);
            return ErrorCode.SUCCESS;
        } catch (HttpsException e) {
            DMLog.e(TAG, "upload: " + e.getMessage());
            FaultReporter.reportRuntimeFault(
                new FaultInfo.Builder().setModuleName("DeviceNameHandler").setFunctionName("upload")
                    .setErrorCode(e.getErrorCode())
                    .setErrorDesc("upload device name to cloud fail, message:" + e.getMessage()).build());
            return ErrorCode.HTTPS_ERROR;
        }
    }

    /**
     * The message must be a SelfRegisterReadyMessage, because the cast throws otherwise; the cloud
     * id comes from its register info.
     */
    private void uploadLocalDeviceNameToCloud(Message message) {
        DMLog.i(TAG, "self registered, begin to upload device name to cloud");
        RegisterInfo info = ((SelfRegisterReadyMessage) message).getRegisterInfo();
        if (info == null) {
            DMLog.e(TAG, "invalid self register info");
            return;
        }
        String cloudId = info.getDevId();
        boolean uploadResult = uploadLocalDeviceNameWithRetry(cloudId);
        deviceNameSetResult.set(uploadResult);

        // 若上传设备名失败，则注册网络监听，待网络变化再次上传名字
        if (deviceNameSetResult.get()) {
            MessageCenter.getDefault().unregister(networkHandler);
        } else {
            uploadLocalDeviceNameWhenNetworkReady(cloudId);
        }
    }

    /**
     * Each connected event starts a pool task that retries the upload with the captured cloudId.
     * The listener is removed only after a success, so repeated failures keep retrying on every
     * later connect; calling this again replaces the runnable.
     */
    private void uploadLocalDeviceNameWhenNetworkReady(String cloudId) {
        DMLog.i(TAG,
            "uploadLocDevNameWhenNetworkReady: register listener, cloudId: " + PrivacyPrintUtils.getPriPrintId(
                cloudId));
        onNetworkConnected = () -> {
            safeThreadPool.execute("DmUploadName", () -> {
                DMLog.i(TAG, "network connect, begin to upload device name");
                boolean uploadResult = uploadLocalDeviceNameWithRetry(cloudId);
                if (uploadResult) {
                    DMLog.i(TAG, "upload device name success, no need to listen to network change");
                    MessageCenter.getDefault().unregister(networkHandler);
                }
            });
        };
        MessageCenter.getDefault().register(networkHandler);
    }

    /**
     * Takes the name from the self neighbour and makes up to three upload attempts; a null
     * neighbour returns false without trying.
     */
    private boolean uploadLocalDeviceNameWithRetry(String cloudId) {
        boolean uploadResult = false;
        Neighbour neighbour = neighbourSensor.getSelfNeighbour();
        if (neighbour == null) {
            DMLog.e(TAG, "uploadDeviceNameWithRetry: self neighbour is null.");
            return false;
        }
        String devName = neighbour.getDevName();
        int count = 0;
        while (count < 3) {
            ErrorCode errorCode = upload(cloudId, devName);
            if (errorCode == ErrorCode.SUCCESS) {
                uploadResult = true;
                break;
            }
            count++;
            DMLog.w(TAG, "upload device name to cloud failed, retry after 1s");
            // Sleeps after every failure, including the third, so a fully failing call blocks the
            // caller for about three seconds plus network time.
            TimeUtils.sleep(1000L);
        }
        return uploadResult;
    }

    /**
     * Removes each entry under its own udid lock; ConcurrentHashMap iteration tolerates removal
     * during the loop.
     */
    public void clearDevNameTimeMap() {
        if (devNameTimeMap == null || devNameTimeMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Long> entry : devNameTimeMap.entrySet()) {
            String udid = entry.getKey();
            DEVICE_NAME_LOCK.lock(udid);
            devNameTimeMap.remove(udid);
            DEVICE_NAME_LOCK.unlock(udid);
        }
    }

    /**
     * 获取设备名称
     *
     * @param nid 设备的nodeId
     * @param logEvent 日志事件
     * @param log debugInfo
     * @return 返回当前设备名字
     */
    @Nullable
    public String getDeviceName(String nid, LogEvent logEvent, String log) {
        ManagedDevice storageDev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nid);
        if (storageDev == null) {
            DMLog.e(TAG, "the device is not in storage");
            return null;
        }
        // Partner-registered, BLE and proxy-registered devices never trigger a remote read; only
        // their stored name is returned.
        if (!TextUtils.isEmpty(storageDev.getPartnerId()) || DeviceUtils.isBLEDevice(storageDev)
            || DeviceUtils.isProxyRegStDev(storageDev)) {
            DMLog.e(TAG, "ThirdOrBleOrProxy reg:" + PrivacyPrintUtils.getPriPrintDeviceName(
                storageDev.getDeviceName()));
            return storageDev.getDeviceName();
        } else if (DeviceProductType.Watch == storageDev.getDeviceProductType()) {
            // watch只从数据库中取名
            return getDevNameFromStorage(storageDev);
        }
        // Off device, a product whose devName default is useCloudName is treated as having its
        // name in the cloud, and the stored name is returned.
        if (!Utils.isInDevice()
            && DEV_NAME_DEFAULT_VALUE.equals(getdevDefaultValue(nid, DEVICE_INFO_SVC_ID, DEV_NAME_PROP_ID))) {
            DMLog.i(TAG, "getDeviceName:device name DefaultVaule is useCloudName,  return deviceName:"
                + PrivacyPrintUtils.getPriPrintDeviceName(storageDev.getDeviceName()));
            return storageDev.getDeviceName();
        }
        Property property;
        if (Utils.isInDevice()) {
            // The local device's name is read from storage and is never throttled or queried
            // remotely.
            if (storageDev.isLocalDevice()) {
                return getDevNameFromStorage(storageDev);
            }
            String udid = storageDev.getUdid();
            DEVICE_NAME_LOCK.lock(udid);
            long currentTimeMillis = System.currentTimeMillis();
            // Example: a fetch at t=1000 followed by a call at t=9000 gives 8000 ≤ 10000, so
            // storage is used; a call at t=12000 gives 11000 > 10000, so the device is queried
            // again and the timestamp becomes 12000.
            if (devNameTimeMap.containsKey(udid) && currentTimeMillis - devNameTimeMap.get(udid)
                <= GET_FROM_STORAGE_EXPIRED_TIME) {
                DEVICE_NAME_LOCK.unlock(udid);
                return getDevNameFromStorage(storageDev);
            }
            // The timestamp is recorded before the fetch, so even a failed or null fetch
            // suppresses remote reads for the next ten seconds.
            devNameTimeMap.put(udid, currentTimeMillis);
            DEVICE_NAME_LOCK.unlock(udid);
            // The fetch happens after unlocking, so a slow remote call does not block other
            // callers for the same udid.
            property = getDeviceNameFromProperty(storageDev, logEvent, log);
        } else {
            property = getDeviceNameFromProperty(storageDev, logEvent, log);
        }
        // A null property falls back to the stored name.
        if (property == null) {
            // 无此属性，从数据库中获取名字
            DMLog.i(TAG, "devName property is null, return deviceName:" + PrivacyPrintUtils.getPriPrintDeviceName(
                storageDev.getDeviceName()));
            return storageDev.getDeviceName();
        }
        // The value is cast to String; a null or empty string falls back to the stored name.
        if (TextUtils.isEmpty(((String) property.getPropertyValue()))) {
            // 如果属性值为空，则从数据库中取名
            DMLog.e(TAG, "property is empty, return deviceName:" + PrivacyPrintUtils.getPriPrintDeviceName(
                storageDev.getDeviceName()));
            return storageDev.getDeviceName();
        } else {
            // 属性值不为空，返回属性值
            return (String) property.getPropertyValue();
        }
    }

    public DevicePropertyGetter getPropertyGetter() {
        return propertyGetter;
    }

    /**
     * 设置设备名称
     *
     * @param cloudId 设备的cloudId
     * @param newName 新设备名
     * @return setResult
     */
    public ErrorCode setDevNickName(String cloudId, String newName) {
        // Storage is updated before the cloud call, so when the cloud throws, the stored name has
        // already changed and HTTPS_ERROR is returned.
        if (TextUtils.isEmpty(cloudId) || TextUtils.isEmpty(newName)) {
            DMLog.e(TAG, "setDevNickName invalid param");
            return ErrorCode.INVALID_ARGUMENT;
        }
        ManagedDevice managedDevice = null;
        ErrorCode result;
        try {
            managedDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudId);
            if (managedDevice != null) {
                DeviceInfoStorage.updateDeviceName(managedDevice.getUdid(), newName);
                deviceCloudClient.setDeviceName(cloudId, newName);
                result = ErrorCode.SUCCESS;
            } else {
                DMLog.e(TAG, "device is null");
                // No stored device for the cloud id returns FAIL without contacting the cloud.
                result = ErrorCode.FAIL;
            }
        } catch (HttpsException exception) {
            DMLog.e(TAG, exception.getMessage());
            FaultReporter.reportRuntimeFault(
                new FaultInfo.Builder().setModuleName("DeviceNameHandler").setFunctionName("setDevNickName")
                    .setErrorCode(exception.getErrorCode())
                    .setErrorDesc("setDevNickName, message:" + exception.getMessage()).build());
            result = ErrorCode.HTTPS_ERROR;
        }
        return result;
    }

    /**
     * 设置设备名称
     *
     * @param nid 设备的nodeId
     * @param devName 设备名
     * @param log debugInfo
     */
    public ErrorCode setDeviceName(String nid, String devName, String log) {
        ManagedDevice storageDev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nid);
        if (storageDev == null) {
            DMLog.e(TAG, "setDeviceName: device not in storage, nid:" + PrivacyPrintUtils.getPriPrintId(nid));
            return ErrorCode.NO_DEVICE_EXCEPTION;
        }
        DMLog.i(TAG, "modify name setDeviceName:begin to set device name:[nid:" + PrivacyPrintUtils.getPriPrintId(
            nid) + ", deviceName:" + PrivacyPrintUtils.getPriPrintDeviceName(devName) + "], udid:"
            + PrivacyPrintUtils.getPriPrintId(storageDev.getUdid()) + ", partnerId:" + storageDev.getPartnerId()
            + ", storageDevName:" + PrivacyPrintUtils.getPriPrintDeviceName(storageDev.getDeviceName()));

        // 不允许远程设置手机、平板、PC设备的名称
        if (forbidToSetName(storageDev)) {
            DMLog.e(TAG, "refuse to set device name for ST device by remote.");
            return ErrorCode.PERMISSION_DENIED;
        }

        // Counts as a duplicate only when both the stored name and the devName property equal the
        // new name. For example, stored "A", property "B" and new name "A" still proceeds.
        if (devName.equals(storageDev.getDeviceName()) && devName.equals(getDevName(storageDev))) {
            DMLog.e(TAG, "new device name is same to old, no need to set.");
            return ErrorCode.DUPLICATED_DEV_NAME;
        }

        // Recorded for every attempt that passes the permission and duplicate checks, whatever the
        // final result.
        PointStatisticsUtil.pointStatisticsTag("DEVICE_NAME_UPDATE", "", "");
        ErrorCode setResult = ErrorCode.SUCCESS;

        // The branches below are tried in order and the first match decides the route; most of
        // them are nickname-only.
        PropertyModel propertyModel = haveDevName(storageDev.getProdId());
        if (propertyModel == null) {
            DMLog.i(TAG, "device does not have devName property");
            setResult = setDeviceNickName(storageDev, devName);
        } else if (!Utils.isInDevice()
            && DEV_NAME_DEFAULT_VALUE.equals(getdevDefaultValue(nid, DEVICE_INFO_SVC_ID, DEV_NAME_PROP_ID))) {
            DMLog.i(TAG, "device name DefaultVaule is useCloudName, only set nick name");
            setResult = setDeviceNickName(storageDev, devName);
        } else if (!Utils.isInDevice() && !TextUtils.isEmpty(storageDev.getPartnerId())) {
            DMLog.i(TAG, "third cloud - cloud device, only set nick name");
            setResult = setDeviceNickName(storageDev, devName);
        } else if (!Utils.isInDevice() && "13I".equals(getdevDefaultValue(nid, BASE_INFO_SVC_ID, PRD_SUB_TYPE_PROP_ID))) {
            DMLog.i(TAG, "printer prdSubTypeId is 13I, only set nick name");
            setResult = setDeviceNickName(storageDev, devName);
        } else if (DeviceUtils.isBLEDevice(storageDev)) {
            DMLog.i(TAG, "ble device, only set nick name");
            setResult = setDeviceNickName(storageDev, devName);
        } else if (!Utils.isInDevice() && DeviceUtils.isMatterDevice(storageDev)) {
            DMLog.i(TAG, "matter device, only set nick name");
            setResult = setDeviceNickName(storageDev, devName);
        } else if (isDevNameAllowedModify(propertyModel)) {
            DMLog.i(TAG, "set both property and nick name");
            ErrorCode nickNameSetResult;
            if (!Utils.isInDevice()) {
                nickNameSetResult = setDeviceNickNameBoth(storageDev, devName);
            } else {
                nickNameSetResult = setDeviceNickName(storageDev, devName);
            }
            // The property write runs even if the nickname update has already failed.
            ErrorCode propertyNameSetResult = setDevicePropertyName(storageDev, devName, log);
            // Both results SUCCESS gives SUCCESS; a nickname HTTPS_ERROR with property SUCCESS
            // gives HTTPS_ERROR; anything else gives FAIL. For example, nickname SUCCESS with
            // property FAIL gives FAIL.
            setResult = nickNameSetResult == ErrorCode.SUCCESS && propertyNameSetResult == ErrorCode.SUCCESS
                ? ErrorCode.SUCCESS
                : (nickNameSetResult == ErrorCode.HTTPS_ERROR && propertyNameSetResult == ErrorCode.SUCCESS)
                ? ErrorCode.HTTPS_ERROR
                : ErrorCode.FAIL;
            if (setResult != ErrorCode.SUCCESS) {
                DMLog.e(TAG, "set property or nick name failed, nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                    + ", resultNick:" + nickNameSetResult.getErrorCode() + ", resultProperty:"
                    + propertyNameSetResult.getErrorCode());
            }
        } else {
            // A devName model exists but lacks the write bit, so nothing is changed.
            DMLog.e(TAG, "setDeviceName: devName cannot modify");
            setResult = ErrorCode.PERMISSION_DENIED;
        }
        // Every result that reaches this point, including PERMISSION_DENIED, is reported; the
        // early returns above are not.
        reportdataSetDeviceName(setResult, storageDev);
        return setResult;
    }

    /**
     * 启动设备名称处理，注册消息监听
     */
    public void start() {
        DMLog.i(TAG, "start");
        // Until this registration, unregister messages are not received, so devNameTimeMap keeps
        // its timestamps.
        MessageCenter.getDefault().register(handler);
    }

    /**
     * 停止设备名称处理，注销消息监听
     */
    public void stop() {
        DMLog.i(TAG, "device name handler stop.");
        MessageCenter.getDefault().unregister(handler);
    }

    /**
     * Forwards connectivity changes to the outer onNetworkConnected runnable; disconnections are
     * ignored.
     */
    public class NetworkChangeMessageHandler extends MessageHandler {
        public NetworkChangeMessageHandler() {
            super(NetworkChangeMessage.class);
        }

        private void onNetworkConnected() {
            // The outer field is read on each event, so the most recently installed runnable is
            // the one that runs.
            if (onNetworkConnected != null) {
                onNetworkConnected.run();
            }
        }

        private void onNetworkDisconnected() {
            // does nothing
        }

        @Override
        public void onHandleMessage(Message message) throws DeviceException {
            if (!(message instanceof NetworkChangeMessage)) {
                return;
            }
            NetworkChangeMessage networkChangeMessage = (NetworkChangeMessage) message;
            if (networkChangeMessage.isConnected()) {
                onNetworkConnected();
            } else {
                onNetworkDisconnected();
            }
        }
    }

    /**
     * Hands out one ReentrantLock per udid. Creation happens under the global LOCK, so two threads
     * never create separate locks for the same udid. Entries are never removed, so the map grows
     * with each distinct udid. An empty udid makes both lock and unlock no-ops.
     */
    public static final class DevNameLock {
        private static final Object LOCK = new Object();
        private final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>();

        private DevNameLock() {
        }

        public void lock(String udid) {
            if (TextUtils.isEmpty(udid)) {
                return;
            }
            synchronized (LOCK) {
                if (!locks.containsKey(udid)) {
                    locks.put(udid, new ReentrantLock());
                }
            }
            // The lock is acquired outside the global monitor, so waiting on one udid does not
            // block lock creation for other udids.
            locks.get(udid).lock();
        }

        public void unlock(String udid) {
            if (TextUtils.isEmpty(udid)) {
                return;
            }
            // An unknown udid is ignored; unlocking a ReentrantLock not held by the current thread
            // throws IllegalMonitorStateException, so lock and unlock must be called on the same
            // thread.
            if (!locks.containsKey(udid)) {
                return;
            }
            locks.get(udid).unlock();
        }
    }
}
