/*
 * Keeps the stored device list in line with the nearby network and the cloud. A message handler
 * registered in start reacts to a DeviceListRefreshMessage by handing onNearbyListRefreshed to a
 * SafeHandler, and that method runs one refresh pass in order. First it drops abandoned devices.
 * Then, unless Utils.isInDevice holds, it deletes or invalidates stored peers missing from the
 * nearby and cloud lists. Last it adds or updates a device for each neighbour and pulls cloud
 * details for MQTT-online ones. start must come before any refresh, and stop undoes it.
 */
package com.hihonor.devicemanager.device.initializer;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.detector.DeleteThirdDevManager;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceNameHandler;
import com.hihonor.devicemanager.message.DeviceCloudConnectedMessage;
import com.hihonor.devicemanager.message.DeviceListRefreshMessage;
import com.hihonor.devicemanager.message.DeviceUnregisterMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class is used to init device list.
 */
public class DeviceListInitializer {
    private static final String TAG = "DevListInit";

    private final DeviceListMessageHandler messageHandler;

    private final DeviceCloudClient deviceCloudClient;

    private final NearbyNeighbourSensor neighbourSensor;

    /**
     * Runs the refresh work; it is started in start and shut down in stop.
     */
    private final SafeHandler safeHandler;

    private final DeviceNameHandler deviceNameHandler;

    /**
     * Constructor for DeviceListInitializer
     *
     * @param deviceCloudClient device cloud client
     * @param neighbourSensor nearby neighbour sensor
     * @param deviceNameHandler device name handler
     */
    public DeviceListInitializer(
            DeviceCloudClient deviceCloudClient,
            NearbyNeighbourSensor neighbourSensor,
            DeviceNameHandler deviceNameHandler) {
        this.deviceCloudClient = deviceCloudClient;
        this.neighbourSensor = neighbourSensor;
        // Subscribes to two message types, but onHandleMessage acts only on
        // DeviceListRefreshMessage; a DeviceCloudConnectedMessage reaches the warning branch.
        this.messageHandler =
                new DeviceListMessageHandler(
                        DeviceCloudConnectedMessage.class, DeviceListRefreshMessage.class);
        this.safeHandler = new SafeHandler("DeviceListInitializer");
        this.deviceNameHandler = deviceNameHandler;
    }

    /** Start initialize device list. */
    public void start() {
        DMLog.i(TAG, "start");
        // The handler is started before the message handler is registered, so a refresh posted
        // right after registration already has a running handler to be queued on.
        safeHandler.start();
        MessageCenter.getDefault().register(messageHandler);
    }

    /** Stop to device list initialize. */
    public void stop() {
        DMLog.i(TAG, "stop.");
        // Unregistering before shutdown means no new refresh is queued onto a handler that is
        // being shut down.
        MessageCenter.getDefault().unregister(messageHandler);
        safeHandler.shutdown();
    }

    /** Refresh device list; currently does nothing. */
    public void refreshDevice() {
    }

    private void clearAllAbandonedDevices(LogEvent event) {
        event.add("begin to clear abandoned devices.");
        DeviceInfoStorage.devicesLock();
        try {
            // Walks a copy taken while holding the storage lock, so deleting entries inside the
            // loop does not change the list being iterated.
            List<ManagedDevice> deviceList = new ArrayList<>(DeviceInfoStorage.getAllDevices());
            for (ManagedDevice device : deviceList) {
                if (device != null && device.isAbandoned()) {
                    event.add("The device with udid " + PrivacyPrintUtils.getPriPrintId(
                            device.getUdid()) + " is abandoned, should delete it.");
                    DeviceInfoStorage.deleteDeviceByUdid(device.getUdid());
                }
            }
        } finally {
            // Released in finally so an exception during deletion does not leave the storage
            // locked.
            DeviceInfoStorage.devicesUnLock();
        }
    }

    public class DeviceListMessageHandler extends MessageHandler {
        @SafeVarargs
        public DeviceListMessageHandler(Class<? extends Message>... msgTypes) {
            super(msgTypes);
        }

        @Override
        public void onHandleMessage(Message message) {
            if (message instanceof DeviceListRefreshMessage) {
                // The refresh is deferred to safeHandler instead of running in the caller of
                // onHandleMessage.
                safeHandler.run(DeviceListInitializer.this::onNearbyListRefreshed);
            } else {
                DMLog.w(TAG, "unregistered message type");
            }
        }
    }

    private void onNearbyListRefreshed() {
        List<Neighbour> neighbours;
        LogEvent event = LogEvent.obtain(LogEvent.EventType.LIST_REFRESH);
        DMLog.i(TAG, "onNearbyListRefreshed:" + event.getId());

        // In the isInDevice mode the list stays empty here; updateDeviceInfoByNeibour reads the
        // neighbours itself later, under the storage lock.
        if (Utils.isInDevice()) {
            neighbours = new ArrayList<>();
        } else {
            neighbours = neighbourSensor.getAllNeighbours();
        }
        // Abandoned devices are removed first, so the pruning and update steps never see them; one
        // that is still a neighbour can then be added back as a new entry by updateDeviceInfo.
        clearAllAbandonedDevices(event);
        if (!Utils.isInDevice()) {
            handleDevicesNotInNearby(event, neighbours);
        }
        updateDeviceInfo(deviceNameHandler, event, neighbours);
        DMLog.printLogEvent(event);
    }

    @Nullable
    private List<String> getAllUdidFromCloud() {
        DMLog.i(TAG, "getAllUdidFromCloud");
        List<String> udidList = new ArrayList<>();
        List<String> udidCollect = neighbourSensor.getCloudDevicesThroughMLinkInterface();
        // A null result from the sensor becomes an empty list, so the caller then treats every
        // stored device as absent from the cloud.
        if (udidCollect == null) {
            DMLog.i(TAG, "getAllUdidFromCloud collect is null");
            return new ArrayList<>();
        }
        // Only the first four characters of each udid go into the log line, giving a form like
        // [abcd,efgh,].
        StringBuilder udidPrintStr = new StringBuilder();
        udidPrintStr.append("[");
        for (String onecloudId : udidCollect) {
            udidPrintStr.append(onecloudId.substring(0,4));
            udidPrintStr.append(",");
        }
        udidPrintStr.append("]");
        DMLog.i(TAG, "getAllUdidFromCloud:" + udidPrintStr);
        return udidCollect;
    }

    private void handleDevicesNotInNearby(LogEvent event, List<Neighbour> neighbours) {
        event.add("handleDevicesNotInNearby");
        // Only valid, non-local devices are candidates for removal; the local device is never
        // pruned here.
        List<ManagedDevice> deviceList =
                DeviceInfoStorage.getAllValidDevices().stream()
                        .filter(device -> !device.isLocalDevice())
                        .collect(Collectors.toList());

        // Neighbours are mapped from node id to udid so they can be compared with the udids of
        // stored devices.
        List<String> nearbyUdidList =
                (Utils.isInDevice() ? neighbourSensor.getAllNeighbours() : neighbours)
                        .stream()
                        .map(Neighbour::getNid)
                        .map(neighbourSensor::getUdidByNodeId)
                        .collect(Collectors.toList());
        List<String> allCloudUdidList = getAllUdidFromCloud();

        for (ManagedDevice device : deviceList) {
            DeleteThirdDevManager deleteThirdDevManager = DeleteThirdDevManager.getInstance();
            // Runs for every candidate, whatever the nearby and cloud checks below decide.
            deleteThirdDevManager.deleteThirdDevWithoutIot(device, allCloudUdidList);
            String udid = device.getUdid();
            // There are three outcomes. A device absent from both the nearby and cloud lists is
            // deleted or invalidated. One absent only from nearby goes to handleDeviceNotInNearby.
            // One present nearby is left untouched. A null cloud list sends every nearby-absent
            // device to the second branch.
            if (!nearbyUdidList.contains(udid)
                    && allCloudUdidList != null && !allCloudUdidList.contains(udid)) {
                String cloudId = device.getCloudId();
                String nodeId = device.getNodeId();
                // Example: a device missing from both lists with node id "n1" and an empty cloud
                // id is kept but invalidated, and an unregister message is posted; with both ids
                // empty it is deleted outright.
                if (Utils.isInDevice() || (TextUtils.isEmpty(nodeId) && TextUtils.isEmpty(cloudId))) {
                    event.add("deleteDeviceByUdid: " + PrivacyPrintUtils.getPriPrintId(udid));
                    DeviceInfoStorage.deleteDeviceByUdid(udid);
                } else {
                    // The entry stays in storage but is marked invalid, and its online types,
                    // cloud id and report id are cleared.
                    DeviceInfoStorage.updateDeviceValidState(udid, false);
                    DeviceInfoStorage.updateDeviceOnlineTypes(udid, Collections.emptyList());
                    DeviceInfoStorage.updateDeviceCloudId(udid, "");
                    DeviceInfoStorage.clearReportId(device);

                    // The message takes the node id and role from the device snapshot, which was
                    // read before the storage updates above.
                    MessageCenter.getDefault()
                            .post(
                                    new DeviceUnregisterMessage(
                                            device.getNodeId(), cloudId, udid, device.getRole()));
                }
            } else if (!nearbyUdidList.contains(udid)) {
                handleDeviceNotInNearby(device, event);
            }
        }
    }

    private void handleDeviceNotInNearby(ManagedDevice device, LogEvent event) {
        // A device for which DeviceUtils.isSTDevice holds is kept even when it is missing from
        // nearby but still known to the cloud.
        if (!DeviceUtils.isSTDevice(device)) {
            event.add("udid " + PrivacyPrintUtils.getPriPrintId(device.getUdid())
                    + " not in nearby, delete it");
            DeviceInfoStorage.deleteDeviceByUdid(device.getUdid());
        }
    }

    @Nullable
    private ManagedDevice getDeviceFromCloud(String cloudId) {
        // An HttpsException is logged and gives null, so the caller saves nothing for that device.
        try {
            return deviceCloudClient.getDevice(cloudId, "DevListIniGetDevFromCloud");
        } catch (HttpsException e) {
            DMLog.e(TAG, "get cloud device failed.");
        }
        return null;
    }

    private void syncWithCloudAndSaveCloudInfo(ManagedDevice device, LogEvent event) {
        // Cloud sync is skipped entirely in the isInDevice mode.
        if (Utils.isInDevice()) {
            return;
        }
        // 通过 nodeId 查到 cloudId，再去云侧查询设备信息并保存
        String nodeId = device.getNodeId();
        String cloudId = neighbourSensor.getCloudIdByNodeId(nodeId);
        event.add(
                "syncWithCloudIfNeeded: begin to sync, nodeId = "
                        + PrivacyPrintUtils.getPriPrintId(device.getNodeId())
                        + ", cloudId = "
                        + PrivacyPrintUtils.getPriPrintId(cloudId));
        // Stops when the node id maps to no valid cloud id, so no cloud request is made.
        if (!DataValidUtils.isDevIdValid(cloudId)) {
            return;
        }
        ManagedDevice deviceInCloud = getDeviceFromCloud(cloudId);
        if (deviceInCloud != null) {
            // The device is marked as on the cloud before it is saved, so the stored cloud info
            // records that the cloud returned it.
            deviceInCloud.setOnTheCloud(true);
            DeviceInfoStorage.updateDeviceCloudInfo(deviceInCloud);
        }
    }

    private void updateDeviceInfo(
            DeviceNameHandler deviceNameHandler, LogEvent event, List<Neighbour> neighbours) {
        event.add("updateDeviceInfo: start");
        // Only the isInDevice path takes the storage lock, and the lock covers the neighbour fetch
        // and every per-neighbour update as one step.
        if (Utils.isInDevice()) {
            DeviceInfoStorage.devicesLock();
            try {
                updateDeviceInfoByNeibour(deviceNameHandler, event, neighbours);
            } finally {
                DeviceInfoStorage.devicesUnLock();
            }
        } else {
            updateDeviceInfoByNeibour(deviceNameHandler, event, neighbours);
        }
    }

    private void updateDeviceInfoByNeibour(
            DeviceNameHandler deviceNameHandler, LogEvent event, List<Neighbour> neighbours) {
        // 每个节点对应的设备都需要更新关联的组网上报信息
        if (Utils.isInDevice()) {
            // The caller passes an empty list in this mode, so the neighbours are read here,
            // inside the lock.
            neighbours = neighbourSensor.getAllNeighbours();
        }
        for (int index = 0; index < neighbours.size(); index++) {
            Neighbour nb = neighbours.get(index);
            String udid = neighbourSensor.getUdidByNodeId(nb.getNid());
            // Returns the stored instance rather than a copy; a null result means this neighbour's
            // udid is new to storage.
            ManagedDevice device = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);

            if (device == null) {
                event.add("updateDeviceInfo: udid: " + PrivacyPrintUtils.getPriPrintId(udid)
                        + " not in storage, add a new one");
                device = new ManagedDevice(nb);
                device.setUdid(udid);
                DeviceInfoStorage.addDevice(device);
            }
            // Runs for new and existing entries alike, so node info and name are refreshed on each
            // pass.
            DeviceInfoStorage.updateDeviceNodeInfo(udid, nb, deviceNameHandler);
            // Cloud details are fetched only when isMqttOnline holds for the stored online types
            // together with the neighbour's.
            if (DeviceUtils.isMqttOnline(device.getOnlineTypes(), nb.getOnlineTypes())) {
                syncWithCloudAndSaveCloudInfo(device, event);
            }
        }
    }
}
