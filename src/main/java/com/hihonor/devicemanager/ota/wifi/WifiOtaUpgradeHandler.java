/*
 * Sends OTA work for devices to one OTAUpgradeHandler per nodeId. Each handler is created on first
 * use and then kept in a map. Check and upgrade requests come in through the two public start
 * methods. Device updates come in two ways: as cloud property-change events, whose listener the
 * constructor registers, or as OtaSyncCloudMessage instances, which arrive only between start()
 * and stop(). Both update paths end in onDeviceOtaSvcChanged, which passes otaStatus first and
 * then each other known OTA property to the node's handler. The cloud path also writes changed
 * properties back to local device storage.
 */
package com.hihonor.devicemanager.ota.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.controlDevice.DeviceControlHandler;
import com.hihonor.devicemanager.control.getproperty.DevicePropertyGetter;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.OtaSyncCloudMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.StringUtils;
import com.hihonor.devicemanager.utils.parser.CloudLinkParser;
import com.hihonor.devicemanager.utils.parser.DeviceParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiOtaUpgradeHandler {
    private static final String TAG = "OtaMgr";
    /**
     * Only logged once, by the constructor.
     */
    private final String VERSION = "5.0.0.32";

    private final DeviceControlHandler controlHandler;
    private final DeviceCloudClient cloudClient;
    private final NearbyNeighbourSensor neighbourSensor;
    /**
     * Keyed by nodeId; entries are added lazily by the two start methods and by
     * onDeviceOtaSvcChanged, and this class never removes them.
     */
    private final Map<String, OTAUpgradeHandler> otaHandlers;
    private final Context context;
    private final DevicePropertyGetter devicePropertyGetter;

    /**
     * Only DEVICE_PROPERTY_CHANGED events are handled; other change types are dropped.
     */
    private final DeviceCloudClient.DeviceChangeListener deviceChangeListener = (cloudId, changeType, deviceInfo) -> {
        if (changeType == DeviceCloudClient.DeviceChangeType.DEVICE_PROPERTY_CHANGED) {
            handleDevicePropertyChange(cloudId, deviceInfo);
        }
    };

    /**
     * Registered with the shared MessageCenter in start() and removed in stop(), so sync messages
     * are handled only between those calls.
     */
    private final MessageHandler messageHandler = new MessageHandler(OtaSyncCloudMessage.class) {
        @Override
        public void onHandleMessage(Message message) throws DeviceException {
            // The handler receives the Message base type, so the type is checked before the cast.
            if (message instanceof OtaSyncCloudMessage) {
                OtaSyncCloudMessage syncCloudMessage = (OtaSyncCloudMessage) message;
                DMLog.i(TAG, "recv OtaSyncCloudMessage nid: "
                        + PrivacyPrintUtils.getPriPrintId(syncCloudMessage.getNodeId()));
                onDeviceOtaSvcChanged(syncCloudMessage.getNodeId(), syncCloudMessage.getOtaService());
            }
        }
    };

    public WifiOtaUpgradeHandler(
        Context context,
        NearbyNeighbourSensor neighbourSensor,
        DeviceCloudClient cloudClient,
        CommunicationManager communicationManager,
        SafeThreadPool threadPool) {
        this.otaHandlers = new HashMap<>();
        DMLog.i(TAG, "VERSION:################### " + VERSION);
        this.context = context;
        this.neighbourSensor = neighbourSensor;
        this.cloudClient = cloudClient;
        // This control handler and property getter are shared by every OTAUpgradeHandler this
        // class creates.
        this.controlHandler = new DeviceControlHandler(communicationManager);
        this.devicePropertyGetter = new DevicePropertyGetter(
                communicationManager, neighbourSensor, threadPool, null);
        // Runs at construction and does not depend on start(), so cloud property changes are
        // handled even before start() and after stop().
        registerDeviceChangeListener();
    }

    public void start() {
        DMLog.i(TAG, "start");
        MessageCenter.getDefault().register(messageHandler);
    }

    public void stop() {
        DMLog.i(TAG, "stop");
        MessageCenter.getDefault().unregister(messageHandler);
    }

    /**
     * 发起检查更新
     *
     * @param nodeId 设备nodeId
     * @param callback 回调
     */
    public void startCheckVersionUpdate(String nodeId, String callback) throws DeviceException {
        // A null or empty nodeId is rejected before any handler is created.
        if (TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "startCheckVersionUpdate: invalid arguments, return false");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        DMLog.i(TAG, "startCheckVersionUpdate: " + StringUtils.maskMiddleString(nodeId));
        // Creates the node's handler on first use; an existing handler is reused, so its state
        // carries across calls.
        if (!otaHandlers.containsKey(nodeId)) {
            otaHandlers.put(nodeId, new OTAUpgradeHandler(context, nodeId, neighbourSensor, cloudClient,
                    controlHandler, devicePropertyGetter));
        }
        OTAUpgradeHandler upgradeHandler = otaHandlers.get(nodeId);
        if (upgradeHandler != null) {
            upgradeHandler.startCheckVersionUpdate(callback);
        } else {
            DMLog.e(TAG, "startCheckVersionUpdate: handler not exist");
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR);
        }
    }

    /**
     * 发起更新
     *
     * @param nodeId 设备nodeId
     * @param callback 回调
     */
    public void startUpgradeVersion(String nodeId, String callback) throws DeviceException {
        // Same checks and lazy creation as startCheckVersionUpdate, but this method starts the
        // upgrade instead of the version check.
        if (TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "startUpgradeVersion: invalid arguments, return false");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        DMLog.i(TAG, "startUpgradeVersion: " + StringUtils.maskMiddleString(nodeId));
        if (!otaHandlers.containsKey(nodeId)) {
            otaHandlers.put(nodeId, new OTAUpgradeHandler(context, nodeId, neighbourSensor, cloudClient,
                    controlHandler, devicePropertyGetter));
        }
        OTAUpgradeHandler upgradeHandler = otaHandlers.get(nodeId);
        if (upgradeHandler != null) {
            upgradeHandler.startUpgradeVersion(callback);
        } else {
            DMLog.e(TAG, "startUpgradeVersion: handler not exist");
            throw new DeviceException(ErrorCode.UNSUPPORT_ERROR);
        }
    }

    /**
     * 云端服务有变化
     *
     * @param cloudId 设备cloudId
     * @param deviceInfo 云端同步的设备信息
     */
    private void handleDevicePropertyChange(String cloudId, String deviceInfo) {
        // An invalid cloudId or a null payload returns at once, before storage is read.
        if (!DataValidUtils.isDevIdValid(cloudId) || deviceInfo == null) {
            DMLog.e(TAG, "handleDevicePropertyChange: invalid arguments, ignore!");
            return;
        }

        DMLog.i(TAG, "handleDevicePropertyChange: "
                + "arrive one property change message, cloudId: " + PrivacyPrintUtils.getPriPrintId(cloudId));
        // Maps the cloudId to the locally stored device, whose nodeId is the key into the handler
        // map.
        ManagedDevice storedDevice = DeviceInfoStorage.getDeviceByCloudId(cloudId);
        if (storedDevice == null) {
            DMLog.e(TAG, "handleDevicePropertyChange: storage device is null, ignore!");
            return;
        }

        String nodeId = storedDevice.getNodeId();
        if (!DataValidUtils.isDevIdValid(nodeId)) {
            DMLog.e(TAG, "handleDevicePropertyChange: nodeId is invalid, ignore!");
            return;
        }

        // The payload string is parsed into a device model so its services can be compared with
        // the stored ones.
        ManagedDevice deviceFromCloud = new CloudLinkParser(new DeviceParser()).parseDevice(deviceInfo);
        Service otaSvcFromDev = deviceFromCloud.obtainService("ota");
        // Events with no "ota" service stop here, leaving both storage and the handlers untouched.
        if (otaSvcFromDev == null) {
            return;
        }
        // The comparison covers every service of both models, not just ota, so changes to other
        // services are saved to storage as well.
        List<DeviceChangedInfo<Property>> changedProperties = DeviceUtils.getDevicePropertyChangedInfo(
                storedDevice.obtainAllService(), deviceFromCloud.obtainAllService());
        if (!changedProperties.isEmpty()) {
            savePropertyChangeIntoStorage(storedDevice, changedProperties);
        }
        // Called even when nothing changed, so handlers still receive the current OTA property
        // values.
        onDeviceOtaSvcChanged(nodeId, otaSvcFromDev);
    }

    private void onDeviceOtaSvcChanged(String nodeId, Service otaService) {
        DMLog.i(TAG, "onDeviceOtaSvcChanged nodeId:" + StringUtils.maskMiddleString(nodeId));
        // Creates the handler here too, so an update for a node nobody has queried still gets a
        // handler.
        if (!otaHandlers.containsKey(nodeId)) {
            otaHandlers.put(
                    nodeId,
                    new OTAUpgradeHandler(
                            context, nodeId, neighbourSensor, cloudClient, controlHandler, devicePropertyGetter));
        }
        OTAUpgradeHandler upgradeHandler = otaHandlers.get(nodeId);
        Map<String, Property> allProperty = otaService.getProperties();
        Property otaStatus = allProperty.get("otaStatus");
        // otaStatus is passed before the loop, so the handler sees the status before the other
        // properties from the same update.
        if (otaStatus != null) {
            upgradeHandler.onDeviceOtaStatusChanged(otaStatus);
        }

        // Each known key goes to its matching handler method. otaStatus and any other unknown key
        // reach default and are skipped, so otaStatus is not passed twice.
        for (Map.Entry<String, Property> entry : allProperty.entrySet()) {
            Property property = entry.getValue();
            switch (entry.getKey()) {
                case "downloadTimeout":
                    upgradeHandler.onDeviceDownLoadTimeOutChanged(property);
                    break;
                case "newVersion":
                    upgradeHandler.onDeviceNewVersionChanged(property);
                    break;
                case "otaProgress":
                    upgradeHandler.onDeviceOtaProgressChanged(property);
                    break;
                case "autoOtaSwitch":
                    upgradeHandler.onDeviceAutoOtaSwitchChanged(property);
                    break;
                case "checkResult":
                    upgradeHandler.onDeviceCheckResultChanged(property);
                    break;
                case "MCUNewVersion":
                    upgradeHandler.onDeviceMCUNewVersionChanged(property);
                    break;
                default:
                    break;
            }
        }
    }

    private void registerDeviceChangeListener() {
        // With no cloud client, no listener is registered, and only OtaSyncCloudMessage can drive
        // OTA updates.
        if (this.cloudClient == null) {
            DMLog.e(TAG, "registerDeviceChangeListener: cloudClient is null, can not register.");
            return;
        }
        this.cloudClient.registerDeviceChangedListener(deviceChangeListener);
    }

    /**
     * 更新Storage
     *
     * @param storedDevice 本地Storage设备信息
     * @param changedProperties ota属性变更列表
     */
    private void savePropertyChangeIntoStorage(
            ManagedDevice storedDevice, List<DeviceChangedInfo<Property>> changedProperties) {
        // Groups the changes by serviceId; for example, (ota, p1), (ota, p2), (basic, p3) become
        // {ota=[p1, p2], basic=[p3]}.
        Map<String, List<Property>> propertyMap = new HashMap<>();
        for (DeviceChangedInfo<Property> changedProperty : changedProperties) {
            if (changedProperty != null) {
                // For a new serviceId getOrDefault returns a fresh list, which putIfAbsent then
                // stores; for a known serviceId the stored list is added to in place, and
                // putIfAbsent does nothing.
                List<Property> properties = propertyMap.getOrDefault(changedProperty.getServiceId(),
                        new ArrayList<Property>());
                properties.add(changedProperty.getObj());
                propertyMap.putIfAbsent(changedProperty.getServiceId(), properties);
            } else {
                DMLog.e(TAG, "changedProperty is null");
            }
        }
        // Storage is updated by the device's udid, not by nodeId or cloudId.
        DeviceInfoStorage.updatePropertyInfo(storedDevice.getUdid(), propertyMap);
    }
}
