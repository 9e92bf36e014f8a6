/*
 * Acts as the front door for device-profile operations. The constructor builds and owns a set of
 * collaborator objects, and the public methods route property reads and writes, device lookup,
 * deletion, BLE link control, characteristics and cloud status calls to them, adding local
 * shortcuts and checks on the way. Property reads answer the device name, firmware and MCU version
 * outside the generic getter, and writes send the name to the name handler and coerce the
 * remaining values to the product model's int type. A message handler, registered in start and
 * removed in stop, reacts to account, name, network-info, IRK, refresh and package-status
 * messages. Shared state covers a pending IRK upload string, a lazily created single-thread
 * scheduler for delayed per-product-type deletes, and per-type maps that track those deletes.
 */
package com.hihonor.devicemanager.manager;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceFeature;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.GetPropertyConfig;
import com.hihonor.devicemanager.IRemoteCallableFuture;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.callback.IDeleteCallback;
import com.hihonor.devicemanager.callback.IDeviceRefreshCallback;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForBleDev;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.Channels;
import com.hihonor.devicemanager.control.DeviceCharacteristicHandler;
import com.hihonor.devicemanager.control.controlDevice.DeviceControlHandler;
import com.hihonor.devicemanager.control.getproperty.DevicePropertyGetter;
import com.hihonor.devicemanager.control.getproperty.GetPropertyUtils;
import com.hihonor.devicemanager.control.report.BleReportHandler;
import com.hihonor.devicemanager.control.report.ReportPropertyJsonHandler;
import com.hihonor.devicemanager.control.setproperty.DeviceProfileSetter;
import com.hihonor.devicemanager.control.setproperty.NearNotifyPropertySetHandler;
import com.hihonor.devicemanager.control.subscribeproperty.DevicePropertySubscribe;
import com.hihonor.devicemanager.control.unsubscribeproperty.DevicePropertyUnsubscribe;
import com.hihonor.devicemanager.device.DeviceDeleter;
import com.hihonor.devicemanager.device.DeviceGetter;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceNameHandler;
import com.hihonor.devicemanager.device.DeviceOnlineHandler;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.device.DevicePropertyUploader;
import com.hihonor.devicemanager.device.initializer.DeviceInitializer;
import com.hihonor.devicemanager.device.serviceprovider.ServiceProviderHelper;
import com.hihonor.devicemanager.dfx.BLEDelayInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.message.DeviceNameChangedFromSettingMessage;
import com.hihonor.devicemanager.message.DevicePackageStatusChangeMessage;
import com.hihonor.devicemanager.message.LocalDeviceIrkInfoUploadMessage;
import com.hihonor.devicemanager.message.LocalNetInfoChangeMessage;
import com.hihonor.devicemanager.message.LoginMessage;
import com.hihonor.devicemanager.message.LogoutMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.NearFieldTransformationMessage;
import com.hihonor.devicemanager.message.RefreshCloudDevicesStatusMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.ota.ble.OTAVersionGetter;
import com.hihonor.devicemanager.service.ServiceReadyListener;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceProfileManager {
    private static final String TAG = "ProfMgr";

    /**
     * Passed as the control type to reportBLEOpResult after setProperty on a Honor BLE device;
     * READ_OP below marks getProperty.
     */
    private static final int WRITE_OP = 1;

    private static final int VALID_DEVICE_PRODUCT = 0;

    /**
     * Delay before the scheduled full delete in deleteDeviceByProductType runs; during this window
     * deletingDeviceMap marks the type as being deleted.
     */
    private static final int DELETE_DEVICES_DELAY = 1500; // ms

    /**
     * Returned by getShapeFeature whenever no device, no earphone style or no shape value can be
     * found.
     */
    private static final int NONE_SHAPE = -1;

    private static final int READ_OP = 2;

    /**
     * Minimum gap between message-driven cloud refreshes, measured on SystemClock.elapsedRealtime;
     * 600000 ms is ten minutes.
     */
    private static final int MAX_REFRESH_INTERVAL = 600000; // ms

    /**
     * Matched with contains, not equals, in the package-status branch, so any package name holding
     * this text triggers the car filter.
     */
    private static final String PACKAGE_NAME_HONOR_AUTO = "com.hihonor.auto";

    private final Context context;

    private final NearbyNeighbourSensor neighbourSensor;

    private final DeviceCloudClient deviceCloudClient;

    private final DeviceGetter deviceGetter;

    private final DevicePropertyGetter devicePropertyGetter;

    private final DeviceProfileSetter deviceProfileSetter;

    private final DeviceCharacteristicHandler deviceCharacteristicHandler;

    private final DeviceDeleter deviceDeleter;

    private final DevicePropertyUploader propertyUploader;

    private final DeviceNameHandler deviceNameHandler;

    private final DeviceInitializer deviceInitializer;

    private final DeviceOnlineHandler deviceOnlineHandler;

    private final ClientRolesManager clientRolesManager;

    private final DeviceCloudStatusChecker deviceCloudStatusChecker;

    private final BleReportHandler bleReportHandler;

    private final OTAVersionGetter otaVersionGetter;

    private final DeviceControlHandler deviceControlHandler;

    private final Channels channels;

    private final DevicePropertySubscribe devicePropertySub;

    private final DevicePropertyUnsubscribe devicePropertyUnsub;

    private final ReportPropertyJsonHandler reportPropertyJsonHandler;

    private final NearNotifyPropertySetHandler nearNotifyPropertySetHandler;

    private final ServiceProviderHelper serviceProviderHelper;

    // 当前irkInfo,用于上传到云
    private volatile String currentIrkInfo = null;

    /**
     * Held for the whole body of each IRK upload thread, so uploads from back-to-back messages run
     * one after another and each sees the previous run's changes to currentIrkInfo and the stored
     * IRK hash.
     */
    private final Object setIrkLock = new Object();

    /**
     * Only taken in the package-status message branch, so the filter update and car-device
     * deletion of consecutive messages do not interleave.
     */
    private final Object lock = new Object();

    /**
     * Guards the lazy creation of executor and the true/false transitions in deletingDeviceMap.
     */
    private final Object deleteDeviceLock = new Object();

    /**
     * Created on the first delayed delete, then shut down and reset to null in stop; a later
     * delete creates a new one.
     */
    private ScheduledExecutorService executor = null;

    /**
     * Per product type, true while a delayed delete is scheduled or running and false once it
     * finishes. getSpecifiedUserDevicesByProductType reads it to suppress its fallback during
     * deletion, and absent keys count as false.
     */
    private final ConcurrentHashMap<Integer, Boolean> deletingDeviceMap = new ConcurrentHashMap<>();

    /**
     * At most one pending delayed-delete future per product type. The task removes its own entry
     * in finally, so a new delete can be scheduled after it has run.
     */
    private final Map<Integer, ScheduledFuture<?>> deleteFutureMap = new ConcurrentHashMap<>();

    /**
     * elapsedRealtime of the last message-driven cloud refresh; it is 0 until the first one.
     */
    private long lastRefreshTime = 0;

    /**
     * Builds collaborators in dependency order. nearNotifyPropertySetHandler precedes the property
     * getter and setter that take it, and serviceProviderHelper precedes the setter and the
     * initializer. The getter and setter precede deviceNameHandler, which the initializer and
     * online handler then receive. Java rejects reading a final field before it is assigned, so
     * these lines must keep this order. Nothing is started here; start does that.
     */
    public DeviceProfileManager(Context context, NearbyNeighbourSensor neighbourSensor,
                                DeviceCloudClient deviceCloudClient, ClientRolesManager clientRolesManager,
                                SafeThreadPool taskScheduler, CommunicationManager communicationManager,
                                DeviceNearStateManager deviceNearStateManager) {
        this.context = context;
        this.neighbourSensor = neighbourSensor;
        this.deviceCloudClient = deviceCloudClient;
        serviceProviderHelper = new ServiceProviderHelper(context);
        deviceGetter = new DeviceGetter();
        nearNotifyPropertySetHandler = new NearNotifyPropertySetHandler(communicationManager, neighbourSensor);
        devicePropertyGetter = new DevicePropertyGetter(communicationManager, neighbourSensor,
                taskScheduler, nearNotifyPropertySetHandler);
        deviceProfileSetter = new DeviceProfileSetter(serviceProviderHelper, communicationManager,
                nearNotifyPropertySetHandler, neighbourSensor);
        deviceCharacteristicHandler = new DeviceCharacteristicHandler(context, communicationManager);
        deviceDeleter = new DeviceDeleter(deviceCloudClient);
        propertyUploader = new DevicePropertyUploader(deviceCloudClient);
        deviceNameHandler = new DeviceNameHandler(
                deviceProfileSetter, deviceCloudClient, neighbourSensor, taskScheduler, devicePropertyGetter);
        deviceInitializer = new DeviceInitializer(
                context, neighbourSensor, deviceCloudClient, deviceNameHandler, serviceProviderHelper);
        deviceOnlineHandler = new DeviceOnlineHandler(
                neighbourSensor, deviceCloudClient, deviceNameHandler, deviceNearStateManager, context);
        this.clientRolesManager = clientRolesManager;
        deviceCloudStatusChecker = new DeviceCloudStatusChecker(communicationManager, deviceCloudClient);
        bleReportHandler = new BleReportHandler(communicationManager);
        otaVersionGetter = new OTAVersionGetter(communicationManager);
        deviceControlHandler = new DeviceControlHandler(communicationManager);
        // Channels is taken from the communication manager rather than built here; the Honor BLE
        // link methods get their channel from it.
        channels = communicationManager.getChannels();
        devicePropertySub = new DevicePropertySubscribe(communicationManager);
        devicePropertyUnsub = new DevicePropertyUnsubscribe(communicationManager);
        reportPropertyJsonHandler = new ReportPropertyJsonHandler(communicationManager);
    }

    /**
     * Created as a field initializer, so it exists before the constructor body runs. It declares
     * the eight message classes it handles and only starts receiving once start registers it with
     * the default MessageCenter.
     */
    private final MessageHandler messageHandler = new MessageHandler(
            LoginMessage.class, LogoutMessage.class, DeviceNameChangedFromSettingMessage.class,
            LocalNetInfoChangeMessage.class, LocalDeviceIrkInfoUploadMessage.class,
            RefreshCloudDevicesStatusMessage.class, NearFieldTransformationMessage.class,
            DevicePackageStatusChangeMessage.class) {
        @Override
        public void onHandleMessage(Message message) {
            if (message instanceof LoginMessage) {
                LoginMessage loginMessage = (LoginMessage) message;
                DMLog.i(TAG, "recv LoginMsg, isAnotherUser: " + loginMessage.isAnotherUser());
                // A login as another user is treated like a logout and drops the previous
                // account's devices; a login by the same user changes nothing.
                if (loginMessage.isAnotherUser()) {
                    onAccountLogOut();
                }
            } else if (message instanceof LogoutMessage) {
                DMLog.i(TAG, "recv LogoutMsg");
                onAccountLogOut();
            } else if (message instanceof DeviceNameChangedFromSettingMessage) {
                DMLog.i(TAG, "recv DevNameChangedFromSettingMsg");
                handleDeviceNameChangeMessage(((DeviceNameChangedFromSettingMessage) message));
            } else if (message instanceof LocalNetInfoChangeMessage) {
                DMLog.i(TAG, "recv LocalNetInfoChangeMsg");
                LocalNetInfoChangeMessage localNetInfoChangeMessage = (LocalNetInfoChangeMessage) message;
                // Network-info changes are written as ordinary properties of the given node
                // through setProperty, so they follow the same name, coercion and BLE timing
                // steps.
                setProperty(localNetInfoChangeMessage.getNodeId(), localNetInfoChangeMessage.getUpdateProperties(),
                        localNetInfoChangeMessage.getCallingPkgName());
            } else if (message instanceof LocalDeviceIrkInfoUploadMessage) {
                DMLog.i(TAG, "recv LocalDevIrkMsg");
                handleLocalDeviceIrkInfoUploadMessage((LocalDeviceIrkInfoUploadMessage) message);
            } else if (message instanceof RefreshCloudDevicesStatusMessage) {
                DMLog.i(TAG, "recv RefreshCloudDevsStatusMsg");
                refreshCloudDevicesStatus();
            } else if (message instanceof NearFieldTransformationMessage) {
                DMLog.i(TAG, "recv NFTransformationMsg");
                NearFieldTransformationMessage transformationMessage = (NearFieldTransformationMessage) message;
                // The near-field path skips setProperty and goes straight to the near-notify
                // handler with the message's report id and device.
                nearNotifyPropertySetHandler.setPropertyByNearFieldTransformation(
                        transformationMessage.getCallingPkgName(),
                        transformationMessage.getReportId(),
                        transformationMessage.getConnectMqttDevice());
            } else if (message instanceof DevicePackageStatusChangeMessage) {
                DMLog.i(TAG, "recv DevicePkgStatusChgMsg");
                synchronized (lock) {
                    DevicePackageStatusChangeMessage devicePackageStatusChangeMessage =
                            (DevicePackageStatusChangeMessage) message;
                    String pkgName = devicePackageStatusChangeMessage.getPkgName();
                    int pkgInstallStatus = devicePackageStatusChangeMessage.getStatus();
                    // Acts only for a non-empty package name containing the auto package text with
                    // status 2 or 4. Any other status for that package, or any other package, is
                    // ignored.
                    if (!TextUtils.isEmpty(pkgName) && pkgName.contains(PACKAGE_NAME_HONOR_AUTO)
                            && (pkgInstallStatus == 2 || pkgInstallStatus == 4)) {
                        // Stays empty if building the JSON fails, and the empty string is still
                        // passed to setDevTypeFilterForNetworking.
                        String devTypeFilterJson = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // 不允许车机设备入网发现
                            jsonObject.put("devType", "CAR");
                            jsonObject.put("enableNetworkFlag", false);
                            devTypeFilterJson = jsonObject.toString();
                        } catch (JSONException e) {
                            DMLog.i(TAG, "JSONException: " + e.getMessage());
                        }
                        // The filter (devType CAR with enableNetworkFlag false) is set first,
                        // under the auto package name as caller, and the Car-type devices are
                        // deleted after it.
                        setDevTypeFilterForNetworking(PACKAGE_NAME_HONOR_AUTO, devTypeFilterJson);
                        deleteDeviceByProductType(DeviceProductType.Car.ordinal());
                    }
                }
            } else {
                DMLog.w(TAG, "unregMsg type");
            }
        }
    };

    private static final String DEV_INFO_SERVICE_ID = "deviceInfo";

    private static final String DEV_NAME_PROPERTY_ID = "devName";

    /**
     * Returns a new map and leaves the input map untouched. Inside the deviceInfo service it keeps
     * every non-null property except devName, and drops the service if nothing remains; other
     * services are copied by reference. Example: {deviceInfo:[devName, model], light:[on]} gives
     * {deviceInfo:[model], light:[on]}. {deviceInfo:[devName]} gives an empty map, which
     * setProperty treats as done.
     */
    private static Map<String, List<Property>> removeNameProperty(Map<String, List<Property>> properties) {
        Map<String, List<Property>> result = new HashMap<>();
        properties.forEach((serviceId, serviceProperties) -> {
            if (DEV_INFO_SERVICE_ID.equals(serviceId)) {
                List<Property> devInfoProperties = serviceProperties.stream().filter(
                        p -> p != null && !DEV_NAME_PROPERTY_ID.equals(p.getPropertyId())
                ).collect(Collectors.toList());
                if (!devInfoProperties.isEmpty()) {
                    result.put(DEV_INFO_SERVICE_ID, devInfoProperties);
                }
            } else {
                result.put(serviceId, serviceProperties);
            }
        });
        return result;
    }

    /**
     * Builds the local node's IRK info from the neighbour sensor's local net info. It returns an
     * empty string when the node id or that info is empty, and the upload thread then falls back
     * to any pending value.
     */
    private String getIrkInfo(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "invalid nodeId");
            return "";
        }
        String localNetInfo = neighbourSensor.getLocalNetInfo();
        if (TextUtils.isEmpty(localNetInfo)) {
            DMLog.e(TAG, "irkInfo is empty");
            return "";
        }
        return buildIrkInfo(localNetInfo, nodeId);
    }

    /**
     * True when the caller asked for devName under deviceInfo; getProperty then tries
     * deviceNameHandler before the generic getter.
     */
    private boolean needGetDeviceName(Map<String, List<String>> getProperties) {
        List<String> devInfoGetProperties = getProperties.get(DEV_INFO_SERVICE_ID);
        return devInfoGetProperties != null && devInfoGetProperties.contains(DEV_NAME_PROPERTY_ID);
    }

    private static final String FIRMWARE_VERSION_PROPERTY_ID = "firmwareVersion";

    /**
     * True only when firmwareVersion is requested under deviceInfo; getProperty also requires a
     * Honor BLE device before using this shortcut.
     */
    private boolean needGetFirmwareVersion(Map<String, List<String>> getProperties) {
        List<String> devInfoGetProperties = getProperties.get(DEV_INFO_SERVICE_ID);
        return devInfoGetProperties != null
                && devInfoGetProperties.contains(FIRMWARE_VERSION_PROPERTY_ID);
    }

    private static final String MCU_VERSION_PROPERTY_ID = "MCUVersion";

    /**
     * True only when MCUVersion is requested under deviceInfo; like the firmware check, it is used
     * only for Honor BLE devices.
     */
    private boolean needGetMCUVersion(Map<String, List<String>> getProperties) {
        List<String> devInfoGetProperties = getProperties.get(DEV_INFO_SERVICE_ID);
        return devInfoGetProperties != null
                && devInfoGetProperties.contains(MCU_VERSION_PROPERTY_ID);
    }

    /**
     * Edits the caller's request map in place. It drops devName from the deviceInfo list, and
     * drops the whole deviceInfo entry when that leaves it empty, so the generic getter is not
     * asked for an empty service. The list must be mutable; an immutable list throws
     * UnsupportedOperationException on remove.
     */
    private void removeDevNameGetRequest(Map<String, List<String>> getProperties) {
        List<String> devInfoGetProperties = getProperties.get(DEV_INFO_SERVICE_ID);
        if (devInfoGetProperties == null) {
            return;
        }
        devInfoGetProperties.remove(DEV_NAME_PROPERTY_ID);
        if (devInfoGetProperties.isEmpty()) {
            getProperties.remove(DEV_INFO_SERVICE_ID);
        }
    }

    /**
     * Same in-place removal as removeDevNameGetRequest, applied to firmwareVersion.
     */
    private void removeFirmwareGetRequest(Map<String, List<String>> getProperties) {
        List<String> devInfoGetProperties = getProperties.get(DEV_INFO_SERVICE_ID);
        if (devInfoGetProperties == null) {
            return;
        }
        devInfoGetProperties.remove(FIRMWARE_VERSION_PROPERTY_ID);
        if (devInfoGetProperties.isEmpty()) {
            getProperties.remove(DEV_INFO_SERVICE_ID);
        }
    }

    /**
     * Same in-place removal as removeDevNameGetRequest, applied to MCUVersion.
     */
    private void removeMCUGetRequest(Map<String, List<String>> getProperties) {
        List<String> devInfoGetProperties = getProperties.get(DEV_INFO_SERVICE_ID);
        if (devInfoGetProperties == null) {
            return;
        }
        devInfoGetProperties.remove(MCU_VERSION_PROPERTY_ID);
        if (devInfoGetProperties.isEmpty()) {
            getProperties.remove(DEV_INFO_SERVICE_ID);
        }
    }

    /**
     * Indexes the deviceInfo properties by id and returns the devName entry, or null when
     * deviceInfo or devName is absent. Collectors.toMap throws IllegalStateException when two
     * properties share an id, and a null element throws NullPointerException.
     */
    @Nullable
    private static Property getDevNameProperty(Map<String, List<Property>> properties) {
        List<Property> devInfoProperties = properties.get(DEV_INFO_SERVICE_ID);
        if (devInfoProperties == null) {
            return null;
        }
        Map<String, Property> devInfoPropertyMap = devInfoProperties.stream().collect(
                Collectors.toMap(Property::getPropertyId, p -> p));
        return devInfoPropertyMap.get(DEV_NAME_PROPERTY_ID);
    }

    /**
     * Wraps a single name in the shape setProperty expects: {deviceInfo: [devName = name]}.
     */
    private static Map<String, List<Property>> getDevNameUpdateRequest(String deviceName) {
        Property devNameProperty = new Property(DEV_NAME_PROPERTY_ID, deviceName);
        List<Property> devInfoProperties = new ArrayList<>();
        devInfoProperties.add(devNameProperty);
        Map<String, List<Property>> properties = new HashMap<>();
        properties.put(DEV_INFO_SERVICE_ID, devInfoProperties);
        return properties;
    }

    /**
     * Returns the devName value cast to String, so a non-String value raises ClassCastException;
     * it returns null when there is no devName property. setProperty uses a non-null result to
     * route the name through deviceNameHandler.
     */
    @Nullable
    private static String getDeviceNameFromProperty(Map<String, List<Property>> properties) {
        Property property = getDevNameProperty(properties);
        if (property == null) {
            return null;
        }
        return (String) property.getPropertyValue();
    }

    /**
     * Appends the locally obtained name to the getter's result under deviceInfo, creating an
     * ArrayList there if the getter returned none. Nothing happens when either argument is null.
     */
    private void saveDeviceNameToResult(String deviceName,
                                        Map<String, List<Property>> properties) {
        if (deviceName == null || properties == null) {
            return;
        }
        properties.putIfAbsent(DEV_INFO_SERVICE_ID, new ArrayList<>());
        properties.get(DEV_INFO_SERVICE_ID).add(new Property(DEV_NAME_PROPERTY_ID, deviceName));
    }

    /**
     * Appends the firmware version under deviceInfo in the same way; a null version or result map
     * is skipped.
     */
    private void saveFirmwareToResult(String firmwareVersion,
                                      Map<String, List<Property>> properties) {
        if (firmwareVersion == null || properties == null) {
            return;
        }
        properties.putIfAbsent(DEV_INFO_SERVICE_ID, new ArrayList<>());
        properties.get(DEV_INFO_SERVICE_ID)
                .add(new Property(FIRMWARE_VERSION_PROPERTY_ID, firmwareVersion));
    }

    /**
     * Appends the MCU version under deviceInfo in the same way; a null version or result map is
     * skipped.
     */
    private void saveMCUToResult(String mcuVersion, Map<String, List<Property>> properties) {
        if (mcuVersion == null || properties == null) {
            return;
        }
        properties.putIfAbsent(DEV_INFO_SERVICE_ID, new ArrayList<>());
        properties.get(DEV_INFO_SERVICE_ID).add(new Property(MCU_VERSION_PROPERTY_ID, mcuVersion));
    }

    /**
     * Marks every device offline first, then asks the deleter to abandon all non-local devices.
     */
    private void onAccountLogOut() {
        deviceOnlineHandler.allDevicesOffline();
        deviceDeleter.abandonAllNonLocalDevices();
    }

    /**
     * Turns a name changed in settings into a normal devName write through setProperty with an
     * empty calling package, after checking the node id and the name with DataValidUtils. Invalid
     * input is logged and dropped.
     */
    private void handleDeviceNameChangeMessage(DeviceNameChangedFromSettingMessage attr) {
        if (attr == null) {
            DMLog.e(TAG, "handleDeviceNameChangeMessage: invalid message, return");
            return;
        }
        if (!DataValidUtils.isDevIdValid(attr.getNodeId()) || !DataValidUtils.isDeviceNameValid(attr.getName())) {
            DMLog.e(TAG, "handleDeviceNameChangeMessage: "
                    + "invalid nodeId or device name, return");
            return;
        }
        DMLog.i(TAG, "handleDeviceNameChangeMessage: begin to set property "
                + "for device name change: " + PrivacyPrintUtils.getPriPrintId(attr.getNodeId()));
        Map<String, List<Property>> devNameProperties = getDevNameUpdateRequest(attr.getName());
        ErrorCode setResult = setProperty(attr.getNodeId(), devNameProperties, "");
        DMLog.i(TAG, "handleDeviceNameChangeMessage: set device name change result: " + setResult);
    }

    /**
     * Uploads the local device's IRK info to the cloud on a new thread per message. Inside, the
     * thread holds setIrkLock and prefers the message's IRK info over a freshly built one. It
     * skips the upload when the info's IRKHash equals the stored hash. It stashes the info in
     * currentIrkInfo while the local device has no cloud id or after a failed upload. After a
     * return code of 0 it clears the pending value and stores the new hash.
     */
    private void handleLocalDeviceIrkInfoUploadMessage(
            final LocalDeviceIrkInfoUploadMessage message) {
        if (message == null) {
            DMLog.e(TAG, "message is null");
            return;
        }
        List<ManagedDevice> redDevices = DeviceInfoStorage.getRedDevices();
        List<ManagedDevice> distributionNetDev = DeviceInfoStorage.getGreenDevices();
        // Example: one red device and no green ones returns here without starting a thread; two
        // red devices, or any green device, go on.
        if (redDevices.size() <= 1 && distributionNetDev.isEmpty()) {
            DMLog.i(TAG, "redDevs.size() <= 1");
            return;
        }
        Thread handleMessageThread = new Thread(() -> {
            synchronized (setIrkLock) {
                try {
                    // Fetched inside the lock, so each run compares against the hash saved by the
                    // previous run.
                    ManagedDevice locDev = DeviceInfoStorage.getLocalDeviceWithoutClone();
                    if (locDev == null) {
                        DMLog.e(TAG, "loc dev null");
                        return;
                    }
                    String irkInfo = message.getIrkInfo();
                    // 如果消息中irkInfo为空，则本地主动获取
                    if (TextUtils.isEmpty(irkInfo)) {
                        irkInfo = getIrkInfo(locDev.getNodeId());
                    }
                    // Both empty means there is no new info and nothing pending, so there is no
                    // work.
                    if (TextUtils.isEmpty(irkInfo) && TextUtils.isEmpty(currentIrkInfo)) {
                        DMLog.e(TAG, "has upload irkInfo");
                        return;
                    }
                    // 通过查询数据库判断该信息是否已经成功上传到云上,记录的IRKHash
                    String irkHash = getIrkHashFromInfo(irkInfo);
                    // 获取当前最新的数据库的IRKHash
                    if (Objects.equals(irkHash, locDev.getIrkHash())) {
                        // Reaching here means the IRKHash in this info equals the one
                        // saveLocalIrkHash recorded after an earlier successful upload, so the
                        // upload is skipped.
                        DMLog.i(TAG, "nearbyReport irkHash:" + irkHash + " locDevIrkHash:"
                                + locDev.getIrkHash());
                        return;
                    }
                    // Without a cloud id nothing can be uploaded. New IRK info is kept in
                    // currentIrkInfo, so a later message can still send it once the cloud id
                    // exists.
                    String cid = locDev.getCloudId();
                    if (TextUtils.isEmpty(cid)) {
                        if (!TextUtils.isEmpty(irkInfo)) {
                            currentIrkInfo = irkInfo;
                            DMLog.e(TAG, "save irkInfo");
                        }
                        DMLog.e(TAG, "cid is null,return");
                        return;
                    }
                    DMLog.i(TAG, "cid:" + PrivacyPrintUtils.getPriPrintId(cid));
                    // 当irkInfo不为空时，直接上传，并且在上传成功后将currentIrkInfo置空
                    if (!TextUtils.isEmpty(irkInfo)) {
                        // A return value of 0 is the only success. Success clears the pending
                        // value and saves the hash, so the same info is not sent again; failure
                        // makes this info the pending one.
                        int ret = deviceCloudClient.setCustomDevInfo(cid, irkInfo);
                        if (ret == 0) {
                            DMLog.i(TAG, "setNearbyIrkInfo success");
                            currentIrkInfo = null;
                            saveLocalIrkHash(irkInfo, locDev);
                        } else {
                            currentIrkInfo = irkInfo;
                            DMLog.e(TAG, "setNearbyIrkInfo failed");
                        }
                        return;
                    }
                    // 当irkInfo为空时(irkInfo不为空但setCustomDevInfo失败的情况已经覆盖),判断currentIrkInfo是否为空
                    // 当currentIrkInfo不为空,我们再次尝试setCustomDevInfo
                    // 当currentIrkInfo和irkInfo都为空,直接返回
                    if (TextUtils.isEmpty(currentIrkInfo)) {
                        DMLog.e(TAG, "currentIrkInfo is null");
                        return;
                    }
                    // Only pending info from an earlier run remains here. It gets one attempt plus
                    // one retry after a one-second sleep, and stays pending if both fail.
                    int ret = deviceCloudClient.setCustomDevInfo(cid, currentIrkInfo);
                    if (ret == 0) {
                        DMLog.i(TAG, "set currentIrkInfo success");
                        currentIrkInfo = null;
                        saveLocalIrkHash(irkInfo, locDev);
                    } else {
                        // 如果设置失败,就重试一次
                        Thread.sleep(1000);
                        ret = deviceCloudClient.setCustomDevInfo(cid, currentIrkInfo);
                        if (ret == 0) {
                            DMLog.i(TAG, "set currentIrkInfo again success");
                            currentIrkInfo = null;
                            saveLocalIrkHash(irkInfo, locDev);
                        } else {
                            DMLog.e(TAG, "set currentIrkInfo again fail");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt during the retry sleep, is logged and
                    // ends the run; currentIrkInfo keeps whatever value it had.
                    DMLog.e(TAG, "handleLocalDeviceIrkInfoUploadMessage exception " + e);
                }
            }
        }, "DmIrkUpload");
        handleMessageThread.start();
    }

    /**
     * Stores the IRKHash extracted from the info on the local device record; the upload thread
     * compares against this value to skip repeat uploads. Null arguments are logged and ignored.
     */
    private void saveLocalIrkHash(String irkInfo, ManagedDevice locDev) {
        if (irkInfo == null || locDev == null) {
            DMLog.e(TAG, "invalid param");
            return;
        }
        String localIrkHash = getIrkHashFromInfo(irkInfo);
        DMLog.i(TAG, "saveLocalIrkHash localIrkHash is:"
                + PrivacyPrintUtils.getPriPrintStr(localIrkHash));
        DeviceInfoStorage.saveIrkHash(locDev, localIrkHash);
    }

    /**
     * Parses the info as JSON and returns its IRKHash string. It returns an empty string when the
     * input is null, cannot be parsed or lacks the key.
     */
    private String getIrkHashFromInfo(String irkInfo) {
        if (irkInfo == null) {
            DMLog.e(TAG, "localNetInfo is null");
            return "";
        }
        String irkHash = "";
        try {
            JSONObject irkJsonObject = new JSONObject(irkInfo);
            if (!(irkJsonObject.has("IRKHash"))) {
                DMLog.e(TAG, "jsonObject not has IRKHash");
            } else {
                irkHash = irkJsonObject.getString("IRKHash");
            }
        } catch (JSONException e) {
            DMLog.e(TAG, "json exception: " + e.getMessage());
            e.printStackTrace();
        }

        return irkHash;
    }

    /**
     * Reads the bt field of the local net info as a JSON string and requires both IRK and IRKHash
     * keys in it. It returns a copy without mac, plus mlVer from the neighbour sensor when that
     * version is non-empty. Example: bt holding {mac, IRK, IRKHash} for a node with version v
     * yields {IRK, IRKHash, mlVer: v}. A missing bt, a missing key or a JSON error yields an empty
     * string.
     */
    private String buildIrkInfo(String localNetInfo, String nodeId) {
        if (TextUtils.isEmpty(localNetInfo) || TextUtils.isEmpty(nodeId)) {
            DMLog.i(TAG, "invalid param");
            return "";
        }
        String irkInfo = "";
        try {
            JSONObject localNetInfoJsonObject = new JSONObject(localNetInfo);
            String flagBluetooth = "bt";
            if (localNetInfoJsonObject.has(flagBluetooth)) {
                String btInfo = localNetInfoJsonObject.getString(flagBluetooth);
                JSONObject btInfoJsonObject = new JSONObject(btInfo);
                if (!btInfoJsonObject.has("IRK")
                        || !btInfoJsonObject.has("IRKHash")) {
                    return irkInfo;
                }
                // A second parse of the same string; the removal of mac and the addition of mlVer
                // apply only to this copy.
                JSONObject localIrkHash = new JSONObject(btInfo);
                localIrkHash.remove("mac");
                String mlVer = neighbourSensor.getSTVersion(nodeId);
                if (!TextUtils.isEmpty(mlVer)) {
                    localIrkHash.put("mlVer", mlVer);
                }
                irkInfo = localIrkHash.toString();
                DMLog.i(TAG, "update localIrkHash removeMacResult "
                        + PrivacyPrintUtils.getPriPrintStr(irkInfo));
            }
        } catch (JSONException e) {
            DMLog.i(TAG, "JSONException: " + e.getMessage());
            e.printStackTrace();
        }
        return irkInfo;
    }

    /**
     * Sends a BLE latency record to FaultReporter with the masked node id, the product id and the
     * operation type (WRITE_OP or READ_OP). An unknown node still produces a record, built from an
     * empty ManagedDevice.
     */
    private void reportBLEOpResult(String nodeId, int opType, long delayTime) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        if (device == null) {
            device = new ManagedDevice();
        }
        BLEDelayInfo dInfo = new BLEDelayInfo.Builder()
                .setDelayTime(delayTime)
                .setNodeId(PrivacyPrintUtils.getPriPrintId(nodeId))
                .setProdId(device.getProdId())
                .setControlType(opType)
                .build();
        FaultReporter.reportBLEDelayInfo(dInfo, context);
    }

    /**
     * 检查设备是否在云端激活
     *
     * @param cloudId 云侧ID
     * @return 云侧激活ErrorCode
     */
    public ErrorCode checkDeviceCloudStatus(String cloudId) {
        return deviceCloudStatusChecker.checkDeviceCloudStatus(cloudId);
    }

    /**
     * 关闭蓝牙链路
     *
     * @param nodeIdList 设备nodeId
     * @return 关闭结果
     */
    public boolean closeBleDevLink(String nodeIdList) {
        // The argument is validated as a single device id and looked up once. A tripartite BLE
        // device closes through the characteristic handler and a Honor BLE device through its
        // nearby channel; a device matching neither check returns false.
        if (!DataValidUtils.isDevIdValid(nodeIdList)) {
            DMLog.e(TAG, "closeBleDevLink: invalid node id");
            return false;
        }
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeIdList);
        if (DeviceUtils.isTripartiteBleDevice(device)) {
            return closeTripartiteBleDevLink(nodeIdList);
        } else if(DeviceUtils.isHonorBleDevice(device)){
            return closeHonorBleDevLink(nodeIdList);
        }
        return false;
    }

    /**
     * Takes the node's channel at index 0 from Channels and closes it only when it is a
     * NearbyChannelForBleDev. A missing channel, another channel type or a ChannelException gives
     * false.
     */
    private boolean closeHonorBleDevLink(String nodeId){
        Channel channel = channels.getChannel(nodeId, 0);
        if (channel == null) {
            DMLog.e(TAG, "closeHonorBleDevLink: channel is null");
            return false;
        }
        if (!(channel instanceof NearbyChannelForBleDev)) {
            DMLog.e(TAG, "closeHonorBleDevLink: got channel is not ble channel, can not close ble link.");
            return false;
        }
        try {
            channel.close();
        } catch (ChannelException e) {
            DMLog.e(TAG, "closeHonorBleDevLink: catch exception: " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    private boolean closeTripartiteBleDevLink(String nodeId) {
        return deviceCharacteristicHandler.closeTripartiteBleDevLink(nodeId);
    }

    /**
     * 创建蓝牙链路
     *
     * @param nodeId             nodeId
     * @param characteristicList 特征值列表
     * @return 建链结果
     */
    public boolean createBleDevLink(String nodeId, List<Characteristic> characteristicList) {
        // Same dispatch as closeBleDevLink, except that it creates the link; the characteristic
        // list is used only on the tripartite path.
        if (!DataValidUtils.isDevIdValid(nodeId)) {
            DMLog.e(TAG, "closeTripartiteBleDevLink: invalid node id");
            return false;
        }
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(nodeId);
        if (DeviceUtils.isTripartiteBleDevice(device)) {
            return createTripartiteBleDevLink(nodeId, characteristicList);
        } else if(DeviceUtils.isHonorBleDevice(device)){
            return createHonorBleDevLink(nodeId);
        }
        return false;
    }

    /**
     * Mirror of closeHonorBleDevLink that opens the index-0 nearby BLE channel with a null
     * argument instead of closing it.
     */
    private boolean createHonorBleDevLink(String nodeId){
        Channel channel = channels.getChannel(nodeId, 0);
        if (channel == null) {
            DMLog.e(TAG, "createHonorBleDevLink: channel is null");
            return false;
        }
        if (!(channel instanceof NearbyChannelForBleDev)) {
            DMLog.e(TAG, "createHonorBleDevLink: got channel is not ble channel, can not create ble link.");
            return false;
        }
        try {
            channel.open(null);
        } catch (ChannelException e) {
            DMLog.e(TAG, "createHonorBleDevLink: catch exception: " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    private boolean createTripartiteBleDevLink(String nodeId, List<Characteristic> characteristicList) {
        return deviceCharacteristicHandler.createTripartiteBleDevLink(nodeId, characteristicList);
    }

    /**
     * 根据设备产品类型删除对应本地设备信息
     *
     * @param productType 删除设备的productType数值
     */
    public void deleteDeviceByProductType(int productType) {
        // Works in two stages. Right away it disassociates neighbour devices whose type name
        // matches (Car becomes "CAR") and deletes the user-bound stored devices of this type. If
        // stored devices of the type still remain, a full delete is scheduled DELETE_DEVICES_DELAY
        // ms later, unless one is already pending for that type.
        neighbourSensor.disassociateDevicesByType(DeviceProductType.get(productType).name().toUpperCase());
        DeviceInfoStorage.deleteAllUserDevicesByProductType(productType);

        // Devices still listed after the user-scoped delete decide whether the delayed full delete
        // is needed; if none are left there is nothing more to do.
        List<ManagedDevice> devicesShouldBeDeleted = DeviceInfoStorage.getDevicesByDeviceProductType(productType);
        if (devicesShouldBeDeleted == null || devicesShouldBeDeleted.isEmpty()) {
            DMLog.w(TAG, "device of deviceProductType:" + productType + "is already deleted");
            return;
        }

        // One pending future per type: a second call within the 1500 ms window repeats the
        // immediate steps and returns here.
        ScheduledFuture<?> existingFuture = deleteFutureMap.get(productType);
        if (existingFuture != null) {
            DMLog.w(TAG, productType + " existingFuture");
            return;
        }

        synchronized (deleteDeviceLock) {
            // Set before scheduling, so getSpecifiedUserDevicesByProductType stops falling back to
            // the full type list as soon as deletion is underway.
            deletingDeviceMap.put(productType, true);
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            ScheduledFuture<?> future = executor.schedule(() -> {
                try {
                    DMLog.i(TAG, "deleteDeviceByDeviceProductType:" + productType);
                    // Negative types and Unknown are never passed to the full delete, but the
                    // finally block still clears their map entries.
                    if (productType >= 0 && productType != DeviceProductType.Unknown.ordinal()) {
                        DeviceInfoStorage.deleteDeviceByDeviceProductType(productType);
                    }
                } finally {
                    // Clearing both entries in finally lets a later call schedule again even if
                    // the delete throws.
                    deleteFutureMap.remove(productType);
                    synchronized (deleteDeviceLock) {
                        deletingDeviceMap.put(productType, false);
                    }
                }
            }, DELETE_DEVICES_DELAY, TimeUnit.MILLISECONDS);
            deleteFutureMap.put(productType, future);
        }
    }

    /**
     * 删除设备
     *
     * @param deleteType  删除类型
     * @param ids         待删除设备id
     * @param callingPkg  请求删除设备的包名
     * @param deleteCallback 删除设备的回调
     */
    public void deleteDevices(byte deleteType, List<String> ids,
                              String callingPkg, IDeleteCallback deleteCallback) {
        // 1: 按cloudId删除, 其他: 按nodeId删除
        if (deleteType == 1) {
            deviceDeleter.deleteDevicesByCloudIds(ids, callingPkg, deleteCallback);
        } else {
            deviceDeleter.deleteDevicesByNodeIds(ids, callingPkg, deleteCallback);
        }
    }

    /**
     * 设备执行控制动作
     *
     * @param nodeId       设备nodeId
     * @param actionIdsMap Key为serviceId, value为action
     * @param callingPkg   包名
     * @return ErrorCode错误码
     */
    public Pair<ErrorCode, Map<String, List<Action>>> doAction(String nodeId,
                                                               Map<String, List<Action>> actionIdsMap, String callingPkg) {
        // Adds the fixed tag "normal" as the last argument to the control handler.
        return deviceControlHandler.doAction(nodeId, actionIdsMap, callingPkg, "normal");
    }

    /**
     * 获取账号hash
     *
     * @param nodeId 兄弟设备的nodeId
     * @return 账号hash
     */
    public String getAccountHash(String nodeId) {
        // Keeps at most the first four characters of the neighbour sensor's hash: "a1b2c3" becomes
        // "a1b2", while "ab" is returned unchanged.
        String originHash = neighbourSensor.getAccountHash(nodeId);
        int accountHashLength = 4;
        String result = originHash;
        if (result.length() > accountHashLength) {
            result = result.substring(0, accountHashLength);
        }
        DMLog.i(TAG, "getAccountHash origin:" + originHash + " result:" + result
                + ",nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        return result;
    }

    /**
     * 查询设备在线启动状态
     *
     * @param nodeId 兄弟设备的nodeId
     * @return 在线启动状态
     */
    public int getActiveState(String nodeId) {
        return deviceOnlineHandler.getActiveState(nodeId);
    }

    /**
     * 获取设备信息属性中的devName
     *
     * @param cloudId 设备的云上唯一标识
     * @return 设备名
     */
    public String getDevNamePropByCidFromStorage(String cloudId) {
        // Prefers a non-empty String devName property from the stored record's deviceInfo service,
        // and otherwise falls back to the record's device name. An invalid id or an unknown device
        // returns an empty string.
        if (!DataValidUtils.isDevIdValid(cloudId)) {
            DMLog.e(TAG, "invalid argument");
            return "";
        }
        DMLog.i(TAG, "getDevNamePropByCidFromStorage cid:"
                + PrivacyPrintUtils.getPriPrintId(cloudId));
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudId);
        if (managedDevice == null) {
            DMLog.e(TAG, "device is null");
            return "";
        }
        Property devName = managedDevice.obtainProperty(DEV_INFO_SERVICE_ID, DEV_NAME_PROPERTY_ID);
        if (devName != null && devName.getPropertyValue() instanceof String) {
            String devNameProp = (String) devName.getPropertyValue();
            if (!TextUtils.isEmpty(devNameProp)) {
                DMLog.i(TAG, "getDevNameProp: devNameProp: "
                        + PrivacyPrintUtils.getPriPrintStr(devNameProp));
                return devNameProp;
            }
        }
        return managedDevice.getDeviceName();
    }

    /**
     * 根据设备的nodeId获取其所有数据
     *
     * @param nodeId 设备的nodeId
     * @return ManagedDevice 设备的数据
     */
    public ManagedDevice getDevice(String nodeId) {
        return deviceGetter.getDevice(nodeId);
    }

    /**
     * 根据设备的nodeId获取其所有数据
     *
     * @param callingPkgName 调用方包名
     * @param nodeId         设备的nodeId
     * @return ManagedDevice 设备的数据
     */
    public ManagedDevice getDevice(String callingPkgName, String nodeId) {
        clientRolesManager.getClientRole(callingPkgName);
        return deviceGetter.getDevice(nodeId);
    }

    /**
     * 根据设备的cloudId获取其所有数据
     *
     * @param cloudId 设备的云上唯一标识
     * @return ManagedDevice 设备的数据
     */
    public ManagedDevice getDeviceByCloudId(String cloudId) {
        return deviceGetter.getDeviceByCloudId(cloudId);
    }

    /**
     * 根据设备的udid获取其所有数据
     *
     * @param udid 设备的udid
     * @return ManagedDevice 设备数据
     */
    public ManagedDevice getDeviceByUdid(String udid) {
        return deviceGetter.getDeviceByUdid(udid);
    }

    /**
     * 查询设备形态能力(是否是折叠屏)
     *
     * @param nodeId 设备的nodeId(云侧未取到时使用nodeId获取设备形态特征)
     * @param cloudId 云侧id
     * @return DeviceFeature 设备形态能力
     */
    public DeviceFeature getDeviceFeature(String nodeId, String cloudId) {
        // First checks the stored devFeature Integer of the device found by cloud id and maps it
        // with DeviceFeature.get.
        ManagedDevice device = DeviceInfoStorage.getDeviceByCloudId(cloudId);
        if (device != null) {
            Property propertyObject = device.obtainProperty(
                    DEV_INFO_SERVICE_ID, "devFeature");
            DMLog.i(TAG, "getDevFeature: nid:" + PrivacyPrintUtils.getPriPrint(nodeId, 4)
                    + ",cloudId:" + PrivacyPrintUtils.getPriPrint(cloudId, 4)
                    + ",property:" + propertyObject);
            if (propertyObject != null && propertyObject.getPropertyValue() instanceof Integer) {
                return DeviceFeature.get((Integer) propertyObject.getPropertyValue());
            }
        }
        // Reached when the cloud id matches no stored device, or its devFeature is missing or not
        // an Integer; the neighbour sensor's fold-screen check then decides, and an empty node id
        // gives NONE.
        if (TextUtils.isEmpty(nodeId)) {
            return DeviceFeature.NONE;
        }
        return neighbourSensor.isFoldScreen(nodeId) ? DeviceFeature.FOLD_SCREEN : DeviceFeature.NONE;
    }

    public DeviceNameHandler getDeviceNameHandler() {
        return deviceNameHandler;
    }

    /**
     * 获取当前设备
     *
     * @param callingPkgName 该SDK的包名
     * @return 设备集
     */
    public List<ManagedDevice> getDevices(String callingPkgName) {
        // Maps the caller package to a client role, then to the role bits a device must carry. A
        // device passes only if every bit of targetDeviceRole is set in its role: with target
        // 0b0110, role 0b0111 passes and 0b0100 does not. A target of 0 lets every device through.
        int clientRole = clientRolesManager.getClientRole(callingPkgName);
        int targetDeviceRole = clientRolesManager.getTargetDeviceRole(clientRole);
        DMLog.i(TAG, "get devices for " + PrivacyPrintUtils.getPriPrint(callingPkgName, 4)
                + ", clientRole:" + clientRole);
        return deviceGetter.getDevices().stream().filter(device -> (device.getRole()
                & targetDeviceRole) == targetDeviceRole).collect(Collectors.toList());
    }

    /**
     * 根据accessMode获取当前设备
     *
     * @param accessMode 设备的accessMode
     * @return 设备集
     */
    public List<ManagedDevice> getDevicesByAccessMode(int accessMode) {
        return deviceGetter.getDevicesByAccessMode(accessMode);
    }

    /**
     * 获取所有ProductType类型的设备
     *
     * @param productType 设备ProductType类型
     * @return 设备集
     */
    public List<ManagedDevice> getDevicesByDeviceProductType(int productType) {
        return deviceGetter.getDevicesByDeviceProductType(productType);
    }

    /**
     * 获取本地设备
     *
     * @return local device.
     */
    public ManagedDevice getLocalDevice() {
        ManagedDevice managedDevice = deviceGetter.getLocalDevice();
        DMLog.d(TAG, "Get local device: " + managedDevice.toString());
        return managedDevice;
    }

    /**
     * 获取设备属性，这里获取的设备属性是从设备存储信息中获取的，没有发送get属性命令给从设备
     *
     * @param nodeId 设备的nodeId
     * @return 返回设备属性结果,对象的key值为serviceId
     */
    public Map<String, List<Property>> getPropertiesFromStorage(String nodeId) {
        // Builds the result from the stored record only, sending no request to the device. Each
        // service with a non-empty id maps to a new list of its property values; an unknown node
        // gives an empty map, not null.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (device == null) {
            DMLog.e(TAG, "getProperties: device is not in storage, nodeId is "
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
            return new HashMap<>();
        }
        List<Service> obtainedServices = device.obtainAllService();
        Map<String, List<Property>> result = new HashMap<>();
        for (Service obtainedService : obtainedServices) {
            String serviceId = obtainedService.getServiceId();
            if (TextUtils.isEmpty(serviceId)) {
                continue;
            }
            result.put(serviceId, obtainedService.getProperties().values()
                    .stream().collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * 获取设备属性
     *
     * @param nodeId        设备的nodeId
     * @param getProperties 需要获取的属性列表
     * @param callingPkg    该包名
     * @param config        获取属性配置
     * @param logEvent      日志事件
     * @return 返回设备属性结果,对象的key值为serviceId
     */
    public Map<String, List<Property>> getProperty(String nodeId, Map<String,
            List<String>> getProperties, String callingPkg, GetPropertyConfig config, LogEvent logEvent)
            throws DeviceException {
        // Answers some deviceInfo entries outside the generic getter: devName through
        // deviceNameHandler, and firmwareVersion and MCUVersion through otaVersionGetter for Honor
        // BLE devices. Each entry answered this way is removed from getProperties, which changes
        // the caller's map. The rest go to devicePropertyGetter, and the local answers are
        // appended to its result. Example: {deviceInfo:[devName, firmwareVersion], light:[on]} on
        // a BLE device with both answered sends only {light:[on]} to the getter.
        long opStartTime = System.currentTimeMillis();
        String deviceName = null;
        if (needGetDeviceName(getProperties)) {
            deviceName = deviceNameHandler.getDeviceName(nodeId, logEvent, callingPkg);
            // A null name leaves devName in the request, so the generic getter still tries to read
            // it.
            if (deviceName != null) {
                removeDevNameGetRequest(getProperties);
            }
        }
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        // This one check gates both version shortcuts and the READ_OP timing report.
        boolean isBleDev =  DeviceUtils.isHonorBleDevice(managedDevice);
        String firmwareVersion = null;
        if (isBleDev && needGetFirmwareVersion(getProperties)) {
            firmwareVersion = otaVersionGetter.getFirmwareVersion(nodeId);
            // Firmware and MCU results are tested for emptiness, so an empty string leaves the
            // entry in the request for the generic getter.
            if (!TextUtils.isEmpty(firmwareVersion)) {
                removeFirmwareGetRequest(getProperties);
            }
        }
        String mcuVersion = null;
        if (isBleDev && needGetMCUVersion(getProperties)) {
            mcuVersion = otaVersionGetter.getMCUVersion(nodeId);
            if (!TextUtils.isEmpty(mcuVersion)) {
                removeMCUGetRequest(getProperties);
            }
        }
        Map<String, List<Property>> result = devicePropertyGetter.getProperties(
                nodeId, getProperties, callingPkg, config, logEvent);
        // Appended after the getter returns; a null result from the getter makes these calls do
        // nothing.
        saveDeviceNameToResult(deviceName, result);
        saveFirmwareToResult(firmwareVersion, result);
        saveMCUToResult(mcuVersion, result);
        DMLog.i(TAG, "getProperty: nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",ret:" + DeviceUtils.dumpPropertyInfoByNodeId(nodeId, result));
        // Wall-clock duration of the whole read, local lookups included, reported as READ_OP only
        // for Honor BLE devices.
        long timeCost = System.currentTimeMillis() - opStartTime;
        if (isBleDev) {
            reportBLEOpResult(nodeId, READ_OP, timeCost);
        }
        return result;
    }

    /**
     * 通过云侧ID获取产品形态ID
     *
     * @param nodeId nodeId
     * @param cloudId 由云侧ID获取产品形态ID
     * @return 产品形态ID
     */
    public int getShapeFeature(String nodeId, String cloudId) {
        // Finds the device by cloud id, then by node id, and returns NONE_SHAPE (-1) if neither is
        // stored. Earphones read the style value of earphoneInfo from the product model and return
        // the first Integer found, or -1 with no further fallback. Other devices return an Integer
        // shapeFeature from deviceInfo if one is present.
        DMLog.i(TAG, "getShape:nid:" + PrivacyPrintUtils.getPriPrint(nodeId, 4)
                + ", cid:" + PrivacyPrintUtils.getPriPrint(cloudId, 4));
        ManagedDevice device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudId);
        if (device == null) {
            device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            if (device == null) {
                DMLog.e(TAG, "device is null");
                return NONE_SHAPE;
            }
        }
        if (device.getDeviceProductType() == DeviceProductType.EarPhone) {
            Map<String, List<String>> reqProperties = new HashMap<>();
            reqProperties.put("earphoneInfo",
                    Collections.singletonList("style"));
            Map<String, List<Property>> results =
                    GetPropertyUtils.getPropertiesFromProductModel(device, reqProperties);
            if (results.isEmpty()) {
                DMLog.e(TAG, "EarPhone getPros is empty");
                return NONE_SHAPE;
            }
            // Walks every returned service rather than only earphoneInfo, and stops at the first
            // style property holding an Integer.
            for (List<Property> propertiesArrayList : results.values()) {
                for (Property property : propertiesArrayList) {
                    if (property == null) {
                        continue;
                    }
                    if ("style".equals(property.getPropertyId())
                            && property.getPropertyValue() instanceof Integer) {
                        DMLog.i(TAG, "style property value is: "
                                + (Integer) property.getPropertyValue());
                        return (Integer) property.getPropertyValue();
                    }
                }
            }
            return NONE_SHAPE;
        } else {
            Property propertyObject = device.obtainProperty(
                    DEV_INFO_SERVICE_ID, "shapeFeature");
            if (propertyObject != null && propertyObject.getPropertyValue() instanceof Integer) {
                DMLog.i(TAG, "getShapeFeature:" + propertyObject);
                return (Integer) propertyObject.getPropertyValue();
            }
        }
        // Reached only by non-earphone devices without an Integer shapeFeature; the neighbour
        // sensor supplies the shape unless the node id is empty.
        if (TextUtils.isEmpty(nodeId)) {
            return NONE_SHAPE;
        }
        return neighbourSensor.getShapeFeature(nodeId);
    }

    /**
     * Returns the devices of the type bound to the account's stored user id, or to an empty id
     * when no client or account is available. If that yields null or nothing, it falls back to
     * every device of the type, but only when FaultReporter has a non-empty user id and no delayed
     * delete for the type is pending. Otherwise the null or empty list is returned as is.
     */
    public List<ManagedDevice> getSpecifiedUserDevicesByProductType(int productType) {
        String userId = "";
        if (deviceCloudClient != null && deviceCloudClient.getHonorAccount() != null) {
            userId = deviceCloudClient.getHonorAccount().getUserIdFromSp();
        }
        List<ManagedDevice> devices = deviceGetter.getSpecifiedUserDevicesByProductType(productType, userId);
        if (devices == null || devices.isEmpty()) {
            DMLog.w(TAG, "getSpecifiedUserDevices null");
            String loginUserId = FaultReporter.getUserId();
            // Types never scheduled for deletion default to false, so they may use the fallback.
            Boolean isDeleting = deletingDeviceMap.getOrDefault(productType, false);
            if (!TextUtils.isEmpty(loginUserId) && isDeleting != null && !isDeleting) {
                devices = getDevicesByDeviceProductType(productType);
            }
        }
        return devices;
    }

    /**
     * 检查本地设备已经准备就绪
     *
     * @return true--准备好--false--没准备好
     */
    public boolean isLocalDeviceReady() {
        if (!deviceInitializer.checkServiceReady()) {
            DMLog.w(TAG, "checkServiceReady false");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 读取特征值
     *
     * @param nodeId         nodeId
     * @param characteristic 特征值对象
     * @param callback       回调对象
     */
    public void readCharacteristic(String nodeId, Characteristic characteristic,
                                   IRemoteCallableFuture callback) {
        // Invalid input is only logged and the callback is never called, unlike
        // writeCharacteristic, which returns INVALID_ARGUMENT.
        if (!DataValidUtils.isDevIdValid(nodeId) || characteristic == null || callback == null) {
            DMLog.e(TAG, "readCharacteristic: invalid argument");
            return;
        }
        deviceCharacteristicHandler.readCharacteristic(nodeId, characteristic, callback);
    }

    /**
     * 由云侧ID刷新设备的状态
     *
     * @param cloudId  云侧ID
     * @param callback 回调函数
     */
    public void refreshCloudDeviceStatus(String cloudId, IDeviceRefreshCallback callback) {
        deviceInitializer.refreshCloudDeviceStatus(cloudId, callback);
    }

    /**
     * 由云侧ID刷新第三方云设备的状态
     *
     * @param cloudId  云侧ID
     * @param callback 回调函数
     */
    public void refreshThirdCloudDeviceStatus(String cloudId, IDeviceRefreshCallback callback) {
        deviceInitializer.refreshThirdCloudDeviceStatus(cloudId, callback);
    }

    /**
     *  由包名和json设置网络框架黑名单
     * @param callerPackageName 包名
     * @param devTypeFilterJson json字符串
     * @return 结果
     */
    public int setDevTypeFilterForNetworking(String callerPackageName, String devTypeFilterJson) {
        return neighbourSensor.setDevTypeFilterForNetworking(callerPackageName, devTypeFilterJson);
    }

    /**
     * 根据终端类型设置终端昵称
     * @param cloudId 设备云侧ID
     * @param deviceName 设备名称
     * @return 操作结果
     */
    public ErrorCode setDeviceNickName(String cloudId, String deviceName) {
        DMLog.i(TAG, "setDeviceNickName, cloudId:"
                + PrivacyPrintUtils.getPriPrintId(cloudId)
                + ", deviceName:" + PrivacyPrintUtils.getPriPrintDeviceName(deviceName));
        return deviceNameHandler.setDevNickName(cloudId, deviceName);
    }

    /**
     * 设置设备、设备对应服务的属性，结果保存在设备、服务中
     *
     * @param nodeId          设备的nodeId
     * @param propertyMap     需要设置的属性列表，key为serviceId
     * @param callingPkgName  该包名
     * @return ErrorCode错误码
     */
    public ErrorCode setProperty(String nodeId, Map<String, List<Property>> propertyMap,
                                 String callingPkgName) {
        // Handles a devName entry first through deviceNameHandler.setDeviceName. The name is
        // stripped from the map when that call returns SUCCESS or DUPLICATED_DEV_NAME, or
        // HTTPS_ERROR while Utils.isInDevice() is true. On any other result the name stays and is
        // also sent to deviceProfileSetter. Example: {deviceInfo:[devName=X]} with a successful
        // name write leaves an empty map and returns SUCCESS without calling the setter.
        long opStartTime = System.currentTimeMillis();
        String sourceName = getDeviceNameFromProperty(propertyMap);
        LogEvent logEvent = LogEvent.obtain(LogEvent.EventType.SET_PROPERTY);
        DMLog.i(TAG, "setProperty, nid:"
                + PrivacyPrintUtils.getPriPrintId(nodeId) + ",props:" + propertyMap + ",devName:"
                + PrivacyPrintUtils.getPriPrintDeviceName(sourceName)
                + ":" + logEvent.getId());
        if (sourceName != null) {
            ErrorCode errorCode = deviceNameHandler.setDeviceName(nodeId, sourceName, callingPkgName);
            if(errorCode == ErrorCode.SUCCESS || errorCode == ErrorCode.DUPLICATED_DEV_NAME) {
                DMLog.i(TAG, "setProperty: set device name success.");
                propertyMap = removeNameProperty(propertyMap);
            } else if(errorCode == ErrorCode.HTTPS_ERROR && Utils.isInDevice()) {
                DMLog.i(TAG, "setProperty: set device nick name https error");
                propertyMap = removeNameProperty(propertyMap);
            }
        }
        if (propertyMap.isEmpty()) {
            DMLog.i(TAG, "setProperty: no other properties need to set, return success.");
            return ErrorCode.SUCCESS;
        }

        // Works on a new map, so the caller's map and lists are not altered by the coercion.
        Map<String, List<Property>> transformedPropertyMap = transformDoublePropertyToIntIfNeeded(nodeId,
            propertyMap);
        ErrorCode errorCode = deviceProfileSetter.setProperty(nodeId, transformedPropertyMap,
                callingPkgName, logEvent);

        // The write time is reported for Honor BLE devices whatever error code the setter
        // returned.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (DeviceUtils.isHonorBleDevice(device)) {
            reportBLEOpResult(nodeId, WRITE_OP, System.currentTimeMillis() - opStartTime);
        }
        return errorCode;
    }

    /**
     * Rebuilds every service's list through the per-property overload, which looks the device up
     * again for each property.
     */
    private Map<String, List<Property>> transformDoublePropertyToIntIfNeeded(String nodeId, Map<String, List<Property>> propertyMap) {
        Map<String, List<Property>> transformPropertyMap = new HashMap<>();
        propertyMap.forEach((serviceId, properties) -> {
            List<Property> transformProperties = properties.stream().map(property ->
                    transformDoublePropertyToIntIfNeeded(nodeId, serviceId, property))
                    .collect(Collectors.toList());
            transformPropertyMap.put(serviceId, transformProperties);
        });
        return transformPropertyMap;
    }

    /**
     * Looks up the property's model by the device's prodId, the service id and the property id.
     * Only when the model type is "int" and the value is exactly a Double is the property replaced
     * by a new one holding intValue(), which truncates toward zero: 3.7 becomes 3 and -2.9 becomes
     * -2. Unknown devices, missing models, null values and other numeric types pass through
     * unchanged.
     */
    private Property transformDoublePropertyToIntIfNeeded(String nodeId, String serviceId, Property property) {
        ManagedDevice deviceByNodeId = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (deviceByNodeId == null) {
            return property;
        }
        String prodId = deviceByNodeId.getProdId();
        PropertyModel model = DeviceProductModelGetter.getInstance()
                .getPropertyModel(prodId, serviceId, property.getPropertyId());
        if (model == null) {
            return property;
        }
        Object propertyValue = property.getPropertyValue();
        if ("int".equals(model.getType()) && propertyValue != null && propertyValue.getClass() == Double.class) {
            DMLog.i(TAG, "transformDoubleToIntIfNeeded: expected int type, but received double, translate.");
            return new Property(property.getPropertyId(), ((Double) property.getPropertyValue()).intValue());
        }
        return property;
    }

    /**
     * 设置服务就绪监听器
     *
     * @param listener 监听器
     */
    public void setServiceReadyListener(ServiceReadyListener listener) {
        deviceInitializer.setServiceReadyListener(listener);
    }

    /**
     * 开始
     */
    public void start() {
        // Starts the core collaborators first. The BLE report, OTA, control, subscribe,
        // unsubscribe and JSON-report handlers start only when Utils.isInDevice() is false. The
        // message handler is registered last, so no message is handled before those components
        // have started.
        DMLog.i(TAG, "start");
        propertyUploader.start();
        deviceProfileSetter.start();
        deviceCharacteristicHandler.start();
        devicePropertyGetter.start();
        deviceInitializer.start();
        deviceNameHandler.start();
        deviceCloudStatusChecker.start();
        if (!Utils.isInDevice()) {
            bleReportHandler.start();
            otaVersionGetter.start();
            deviceControlHandler.start();
            devicePropertySub.start();
            devicePropertyUnsub.start();
            reportPropertyJsonHandler.start();
        }
        MessageCenter.getDefault().register(messageHandler);
    }

    /**
     * 停止
     */
    public void stop() {
        // Unregisters the message handler first, so no message reaches collaborators while they
        // stop. The same isInDevice condition as in start decides whether the six optional
        // handlers are stopped.
        DMLog.i(TAG, "device profile manager stop");
        MessageCenter.getDefault().unregister(messageHandler);
        deviceInitializer.stop();
        propertyUploader.stop();
        devicePropertyGetter.stop();
        deviceProfileSetter.stop();
        deviceCharacteristicHandler.stop();
        serviceProviderHelper.stop();
        deviceNameHandler.stop();
        deviceCloudStatusChecker.stop();
        // shutdown does not cancel a delete that is already scheduled, because under the default
        // ScheduledThreadPoolExecutor policy delayed tasks still run after shutdown. Resetting to
        // null lets a later deleteDeviceByProductType create a fresh executor.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (!Utils.isInDevice()) {
            otaVersionGetter.stop();
            bleReportHandler.stop();
            deviceControlHandler.stop();
            devicePropertySub.stop();
            devicePropertyUnsub.stop();
            reportPropertyJsonHandler.stop();
        }
    }

    /**
     * 订阅内部消息
     *
     * @return 订阅结果错误码，参数无效时返回FAIL
     */

    public ErrorCode subscriblePropertyMsg(String nodeId, String callingPkgName, Map<String,
            List<String>> subscribeMsg) {
        // Rejects an empty node id and a null or empty request with FAIL before reaching the
        // subscribe handler; the calling package is passed through unchecked.
        if (TextUtils.isEmpty(nodeId) || subscribeMsg == null || subscribeMsg.isEmpty()) {
            DMLog.e(TAG, "subscriblePropertyMsg: invalid params, return empty map");
            return ErrorCode.FAIL;
        }
        return devicePropertySub.subscribeInnerMsg(nodeId, callingPkgName, subscribeMsg);
    }

    /**
     * 取消订阅内部消息
     *
     * @return 取消订阅结果错误码，参数无效时返回FAIL
     */

    public ErrorCode unsubscriblePropertyMsg(String nodeId, String callingPkgName, Map<String,
            List<String>> subscribeMsg) {
        // Same argument checks as subscriblePropertyMsg, then the request is passed to the
        // unsubscribe handler.
        if (TextUtils.isEmpty(nodeId) || subscribeMsg == null || subscribeMsg.isEmpty()) {
            DMLog.e(TAG, "unsubscriblePropertyMsg: invalid params, return empty map");
            return ErrorCode.FAIL;
        }
        return devicePropertyUnsub.unsubscribeInnerMsg(nodeId, callingPkgName, subscribeMsg);
    }

    /**
     * 写入特征值
     *
     * @param nodeId         nodeId
     * @param characteristic 特征值对象
     * @param data           数据
     */
    public ErrorCode writeCharacteristic(String nodeId, Characteristic characteristic, byte[] data) {
        // Unlike readCharacteristic, invalid input is reported to the caller as INVALID_ARGUMENT.
        if (!DataValidUtils.isDevIdValid(nodeId) || characteristic == null || data == null) {
            DMLog.e(TAG, "writeCharacteristic: invalid argument");
            return ErrorCode.INVALID_ARGUMENT;
        }
        return deviceCharacteristicHandler.writeCharacteristic(nodeId, characteristic, data);
    }

    /**
     * Throttles message-driven refreshes to one per MAX_REFRESH_INTERVAL: after a refresh at
     * 1,000,000 ms of elapsedRealtime, messages arriving before 1,600,000 ms are ignored. The
     * callback only logs the outcome.
     */
    private void refreshCloudDevicesStatus() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastRefreshTime >= MAX_REFRESH_INTERVAL) {
            lastRefreshTime = now;
            refreshCloudDevicesStatus(new IDeviceRefreshCallback.Stub() {
                @Override
                public void onRefreshFailed(int errorCode) throws RemoteException {
                    DMLog.i(TAG, "refreshCloudDevicesStatus onRefreshFailed");
                }

                @Override
                public void onRefreshSuccess(List<String> devList) throws RemoteException {
                    DMLog.i(TAG, "refreshCloudDevicesStatus onRefreshSuccess");
                }
            });
        }
    }

    public void refreshCloudDevicesStatus(IDeviceRefreshCallback callback) {
        // The role comes from Binder.getCallingUid; outside an incoming binder call, such as the
        // message-driven path, that returns this process's own uid.
        int clientRole = clientRolesManager.getClientRole(Binder.getCallingUid());
        int targetDeviceRole = clientRolesManager.getTargetDeviceRole(clientRole);
        deviceInitializer.refreshCloudDevicesStatus(callback, targetDeviceRole);
    }
}
