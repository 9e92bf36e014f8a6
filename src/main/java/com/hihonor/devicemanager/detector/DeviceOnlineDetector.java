/*
 * Turns nearby-sensor callbacks into device-manager actions and messages. The private
 * DeviceObserver is the one listener given to the NearbyNeighbourSensor, and each callback it
 * receives is run on the detector's SafeHandler. Online, offline and online-type changes go to a
 * DeviceOnlineHandler built in the constructor. Basic-info changes for the local device persist a
 * new node id and post name-change messages, and refresh completion posts a
 * DeviceListRefreshMessage. start() must run before callbacks are expected, and stop() detaches
 * the observer before shutting the handler down. Private helpers also cover pruning stored
 * devices, diffing old and new device lists into status messages, and turning neighbours into
 * ManagedDevice objects.
 */
package com.hihonor.devicemanager.detector;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.communication.NeighbourSensor;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceNameHandler;
import com.hihonor.devicemanager.device.DeviceOnlineHandler;
import com.hihonor.devicemanager.device.comparator.OnlineChangeType;
import com.hihonor.devicemanager.manager.DeviceNearStateManager;
import com.hihonor.devicemanager.message.DeviceListRefreshMessage;
import com.hihonor.devicemanager.message.DeviceNameChangedFromSettingMessage;
import com.hihonor.devicemanager.message.DeviceOnlineStatusChangeMessage;
import com.hihonor.devicemanager.message.LocalDeviceNodeIdChangeMessage;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class DeviceOnlineDetector {
    /**
     * Online detector log tag.
     */
    private static final String TAG = "OnlDetector";

    /**
     * The online handler to send the information of device online or offline.
     */
    private final DeviceOnlineHandler deviceOnlineHandler;

    /**
     * Handler on which the sensor callbacks run.
     */
    private final SafeHandler handler = new SafeHandler(TAG);

    /**
     * Used to listen online status.
     */
    private final DeviceObserver observer = new DeviceObserver();

    /**
     * Neighbour sensor to listen different types of online messages.
     */
    private final NearbyNeighbourSensor neighbourSensor;

    private final Context context;

    private final DeviceCloudClient deviceCloudClient;

    public DeviceOnlineDetector(NearbyNeighbourSensor neighbourSensor, DeviceCloudClient deviceCloudClient,
        DeviceNameHandler deviceNameHandler, DeviceNearStateManager deviceNearStateManager, Context context) {
        this.context = context;
        this.neighbourSensor = neighbourSensor;
        this.deviceCloudClient = deviceCloudClient;
        // The detector builds and owns its DeviceOnlineHandler from the same sensor, cloud client,
        // name handler and near-state manager, so every online, offline and update event goes
        // through this one handler instance.
        this.deviceOnlineHandler =
            new DeviceOnlineHandler(neighbourSensor, deviceCloudClient, deviceNameHandler, deviceNearStateManager,
                context);
    }

    /**
     * First deletes every stored device flagged abandoned. Then it deletes each stored valid
     * device that is not local, whose role is not 8, and whose udid is absent from the neighbours'
     * udids, which are resolved from node ids through the sensor. Example: stored non-local udids
     * {A, B, C} and neighbours that resolve to {A, C} leave {B} after removeAll, so only B is
     * deleted. The abandoned devices are collected into a list before deletion, so the deletes run
     * after the stream over storage has finished.
     */
    private void deleteDevicesNotInNearby(List<Neighbour> neighbours) {
        // With no nearby neighbours reported, nothing is deleted so the device list is not emptied.
        if (neighbours == null || neighbours.isEmpty()) {
            // An empty report returns early, so a moment with no neighbours never wipes every
            // remote device from storage.
            DMLog.e(TAG, "deleteInvalidDevices: neighbours from nearby is empty, no need to delete.");
            return;
        }

        // delete the abandoned devices.
        DeviceInfoStorage.getAllDevices()
            .stream()
            .filter(ManagedDevice::isAbandoned)
            .collect(Collectors.toList())
            .forEach(device -> DeviceInfoStorage.deleteDeviceByUdid(device.getUdid()));

        // 1、获取所有Neighbour的udid集合
        Set<String> nearBySet = neighbours.stream()
            .map(Neighbour::getNid)
            .map(neighbourSensor::getUdidByNodeId)
            .collect(Collectors.toSet());

        // 2、获取DeviceDataStorage中除自己外其它设备的udid集合, 并过滤掉所有自车设备
        Set<String> storageSet = DeviceInfoStorage.getAllValidDevices()
            .stream()
            .filter(device -> !device.isLocalDevice())
            .filter(device -> device.getRole() != 8)
            .map(ManagedDevice::getUdid)
            .collect(Collectors.toSet());

        // 3、storageSet中剔除所有nearbySet内的udid
        storageSet.removeAll(nearBySet);

        // 4、删除多余数据
        for (String udid : storageSet) {
            // Each udid left here belongs to a stored device that no current neighbour reported.
            DeviceInfoStorage.deleteDeviceByUdid(udid);
        }
    }

    /**
     * Reads the "devName" property of the "deviceInfo" service on the stored local device, which
     * is not cloned. Returns null when there is no local device, no property map, no such
     * property, or a null value. A non-null value is cast to String.
     */
    @Nullable
    private String getDevName() {
        ManagedDevice managedDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (managedDevice == null) {
            DMLog.e(TAG, "loc dev is null");
            return null;
        }
        Service basicDeviceService = managedDevice.getServices().get("deviceInfo");
        Map<String, Property> basicInfoProperty = basicDeviceService.getProperties();
        if (basicInfoProperty == null) {
            DMLog.e(TAG, "basicInfoProperty is null");
            return null;
        }
        Property devNameProperty = basicInfoProperty.get("devName");
        String devName = null;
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
     * Posts the name change only when both the node id and the name pass validation. The message
     * is built with an empty string as its middle argument.
     */
    private void handleDeviceNameChange(String nodeId, String deviceName) {
        if (!DataValidUtils.isDevIdValid(nodeId) || !DataValidUtils.isDeviceNameValid(deviceName)) {
            DMLog.e(TAG, "handleDeviceNameChange: invalid arguments");
            return;
        }

        MessageCenter.getDefault().post(new DeviceNameChangedFromSettingMessage(nodeId, "", deviceName));
    }

    /**
     * A missing old device counts as not equal, so the caller treats it as changed.
     */
    private boolean isEqualWithNodeDevice(ManagedDevice oldDevice, ManagedDevice newDevice) {
        if (oldDevice == null) {
            return false;
        }

        return isEqualWithOnlineType(oldDevice.getOnlineTypes(), newDevice.getOnlineTypes());
    }

    /**
     * Two null lists count as not equal, and exactly one null list counts as equal. When both
     * lists are present, the result depends on the two contains checks.
     */
    private boolean isEqualWithOnlineType(List<OnlineType> oldOnlineType, List<OnlineType> newOnlineType) {
        if (oldOnlineType == null && newOnlineType == null) {
            return false;
        } else if (oldOnlineType != null && newOnlineType != null) {
            return oldOnlineType.contains(newOnlineType) && newOnlineType.contains(oldOnlineType);
        } else {
            return true;
        }
    }

    /**
     * Diffs two device snapshots into DeviceOnlineStatusChangeMessage posts, and does nothing for
     * an empty or null new list. Example: with 2 old devices and 3 new ones the sizes differ, so
     * each new device gets ALL_ONLINE or ALL_OFFLINE based on isOnline(), with no per-node
     * comparison. When the sizes match, old devices are keyed by node id, and on duplicate ids the
     * first one wins. Old devices missing from the new list produce no message.
     */
    private void nodeNotifyStrategy(List<ManagedDevice> oldDevices, List<ManagedDevice> newDevices) {
        if (newDevices == null || newDevices.isEmpty()) {
            return;
        }
        // 老数据为空或数量不同时，对每个新设备直接发送上线或下线通知
        if (oldDevices == null || oldDevices.size() != newDevices.size()) {
            newDevices.forEach(managedDevice -> {
                if (managedDevice.isOnline()) {
                    MessageCenter.getDefault()
                        .post(new DeviceOnlineStatusChangeMessage(managedDevice, OnlineChangeType.ALL_ONLINE));
                } else {
                    MessageCenter.getDefault()
                        .post(new DeviceOnlineStatusChangeMessage(managedDevice, OnlineChangeType.ALL_OFFLINE));
                }
            });
            return;
        }
        // 首先将旧数据转为map，遍历新数据比较
        // oldDevice 集合不存在代表老数据没有该 node， newDevice 按在线状态发 ALL_ONLINE 或 ALL_OFFLINE
        // oldDevice 集合存在，但不相等代表老数据有该 node但发生了数据改变， newDevice 属于 ALL_UPDATE
        // oldDevice 集合存在且相等代表老数据有该 node 没发生数据改变， newDevice 不发送通知
        Map<String, ManagedDevice> oldDeviceMap = oldDevices.stream()
            .collect(Collectors.toMap(ManagedDevice::getNodeId, device -> device, (pre, after) -> pre));
        newDevices.forEach(newDevice -> {
            String nodeId = newDevice.getNodeId();
            if (!oldDeviceMap.containsKey(nodeId)) {
                if (newDevice.isOnline()) {
                    // 老数据没有, 判断是否在线，若在线发 ALL_ONLINE ，不在线发 ALL_OFFLINE
                    MessageCenter.getDefault()
                        .post(new DeviceOnlineStatusChangeMessage(newDevice, OnlineChangeType.ALL_ONLINE));
                } else {
                    MessageCenter.getDefault()
                        .post(new DeviceOnlineStatusChangeMessage(newDevice, OnlineChangeType.ALL_OFFLINE));
                }
                return;
            }
            ManagedDevice oldDevice = oldDeviceMap.get(nodeId);
            // A node present in both snapshots posts ALL_UPDATE only when the old and new entries
            // compare unequal, so unchanged nodes stay silent.
            if (!isEqualWithNodeDevice(oldDevice, newDevice)) {
                MessageCenter.getDefault()
                    .post(new DeviceOnlineStatusChangeMessage(newDevice, OnlineChangeType.ALL_UPDATE));
            }
        });
    }

    /**
     * Acts only when Utils.isInDevice() is true, the neighbour has a non-empty node id, and that
     * node id resolves through the sensor to a stored device that is the local device. Any other
     * neighbour is ignored here.
     */
    private void onDeviceBasicInfoChanged(Neighbour neighbour) {
        if (neighbour == null) {
            DMLog.w(TAG, "onDeviceBasicInfoChanged: invalid neighbour");
            return;
        }
        if (!Utils.isInDevice()) {
            DMLog.w(TAG, "onDeviceBasicInfoChanged: outDevice ignore");
            return;
        }

        String nodeId = neighbour.getNid();
        if (TextUtils.isEmpty(nodeId)) {
            DMLog.w(TAG, "onDeviceBasicInfoChanged: node id is invalid");
            return;
        }

        String udid = neighbourSensor.getUdidByNodeId(nodeId);
        ManagedDevice localDevice = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
        if (localDevice == null || !localDevice.isLocalDevice()) {
            DMLog.i(TAG, "device with udid:" + PrivacyPrintUtils.getPriPrintId(udid)
                + " not exist, or it's not local device.");
            return;
        }

        // The current node id is read before the storage update, so the posted message carries
        // both the old and the new id along with the local device's cloud id.
        String currNodeId = localDevice.getNodeId();
        // 本机 nodeId 变化，持久化
        if (!nodeId.equals(currNodeId)) {
            DMLog.i(TAG,
                "The nodeId of device with udid [" + PrivacyPrintUtils.getPriPrintId(udid) + "] has been changed: "
                    + PrivacyPrintUtils.getPriPrintId(currNodeId) + " ---> " + PrivacyPrintUtils.getPriPrintId(nodeId)
                    + ", now begin to store it");
            DeviceInfoStorage.updateDeviceNodeId(udid, nodeId);

            MessageCenter.getDefault()
                .post(new LocalDeviceNodeIdChangeMessage(currNodeId, nodeId, localDevice.getCloudId()));
        }

        // 本机设备名称变化，通知设备名服务
        String devName = neighbour.getDevName();
        // A valid name triggers a change when it differs from either the stored device name or the
        // "devName" property. Example: stored name "X", property "Y", neighbour name "X" still
        // posts, because "X" differs from "Y". A null result from getDevName() also counts as a
        // difference.
        if (DataValidUtils.isDeviceNameValid(devName) && (!devName.equals(localDevice.getDeviceName())
            || !devName.equals(getDevName()))) {
            DMLog.i(TAG, "onDeviceBasicInfoChanged: The devName of device with udid ["
                + PrivacyPrintUtils.getPriPrintId(udid) + "] has been changed to "
                + PrivacyPrintUtils.getPriPrintDeviceName(devName));
            handleDeviceNameChange(nodeId, devName);
        }
    }

    /**
     * Handler for device offline.
     *
     * @param deviceNeighbour neighbour.
     */
    private void onDeviceOffline(Neighbour deviceNeighbour) {
        deviceOnlineHandler.onDeviceOffline(deviceNeighbour);
    }

    /**
     * Handler for device online.
     *
     * @param deviceNeighbour neighbour.
     */
    private void onDeviceOnline(Neighbour deviceNeighbour) {
        deviceOnlineHandler.onDeviceOnline(deviceNeighbour);
    }

    /**
     * Only posts a list-refresh message and leaves storage untouched.
     */
    private void onDeviceRefreshFinished() {
        DMLog.i(TAG, "onNeighbourRefreshFinished");
        MessageCenter.getDefault().post(new DeviceListRefreshMessage());
    }

    /**
     * Handler for device update.
     *
     * @param deviceNeighbour device near by.
     */
    private void onDeviceUpdate(Neighbour deviceNeighbour) {
        deviceOnlineHandler.onDeviceUpdate(deviceNeighbour);
    }

    @Nullable
    private ManagedDevice transferManagerDeviceWithNeighbour(Neighbour neighbourDevice) {
        if (neighbourDevice == null) {
            DMLog.e(TAG, "transferManagerDeviceWithNeighbour: neighbour is null.");
            return null;
        }
        return new ManagedDevice(neighbourDevice);
    }

    /**
     * Returns a new empty list for null or empty input, so callers never receive null. Null
     * neighbours are skipped, and each resulting device gets its udid resolved from its node id
     * through the sensor.
     */
    private List<ManagedDevice> transferManagerDevicesWithNeighbours(List<Neighbour> neighbourDevices) {
        if (neighbourDevices == null || neighbourDevices.isEmpty()) {
            return new ArrayList<>();
        }

        List<ManagedDevice> displayedDevices = new ArrayList<>();

        for (Neighbour neighbour : neighbourDevices) {
            ManagedDevice displayDevice = transferManagerDeviceWithNeighbour(neighbour);
            if (displayDevice == null) {
                continue;
            }

            String udid = neighbourSensor.getUdidByNodeId(displayDevice.getNodeId());
            displayDevice.setUdid(udid);

            displayedDevices.add(displayDevice);
        }
        return displayedDevices;
    }

    /**
     * Start device online detector.
     */
    public void start() {
        DMLog.i(TAG, "start");

        // The handler starts before sensing begins, so callbacks that arrive as soon as the
        // observer is attached have a running handler to post to.
        handler.start();
        neighbourSensor.startSense(observer);
    }

    /**
     * Stop device online detector.
     */
    public void stop() {
        DMLog.i(TAG, "device online detector stop");

        // The observer is detached first, and only then is the handler shut down, so no sensor
        // callback is posted after shutdown.
        neighbourSensor.stopSense(observer);
        handler.shutdown();
    }

    /**
     * The observer to collect online device messages.
     */
    public class DeviceObserver implements NeighbourSensor.INeighbourSensedListener {
        /**
         * The constructor is private, so the outer class's single observer field is the only
         * instance.
         */
        private DeviceObserver() {
        }

        @Override
        public void onNeighbourBasicInfoChanged(Neighbour deviceNeighbour) {
            // Each callback only schedules work on the detector's handler. All handling therefore
            // runs there and not on the sensor's calling thread.
            DeviceOnlineDetector.this.handler.run(() -> onDeviceBasicInfoChanged(deviceNeighbour));
        }

        @Override
        public void onNeighbourOffline(Neighbour deviceNeighbour) {
            DeviceOnlineDetector.this.handler.run(() -> onDeviceOffline(deviceNeighbour));
        }

        @Override
        public void onNeighbourOnline(Neighbour deviceNeighbour) {
            DeviceOnlineDetector.this.handler.run(() -> onDeviceOnline(deviceNeighbour));
        }

        @Override
        public void onNeighbourOnlineTypeChanged(Neighbour deviceNeighbour) {
            // An online-type change is handled as a device update.
            DeviceOnlineDetector.this.handler.run(() -> onDeviceUpdate(deviceNeighbour));
        }

        @Override
        public void onNeighbourRefreshFinished() {
            DeviceOnlineDetector.this.handler.run(DeviceOnlineDetector.this::onDeviceRefreshFinished);
        }
    }
}
