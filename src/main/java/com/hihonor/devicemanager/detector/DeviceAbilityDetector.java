/*
 * Keeps the local device store in step with the cloud device list and with per-device change
 * pushes that arrive over MQTT. There are two inputs. An MQTT-connected message from the message
 * center triggers a full pull of the cloud list, reconciliation of stored devices and per-device
 * topic subscription. A cloud-client listener maps each DeviceChangeType to one handler method.
 * Most work is queued onto one SafeHandler, so storage updates from different pushes run one after
 * another, and results reach other components only as posted messages. Nothing is handled until
 * start registers both inputs; stop removes them and shuts the handler down.
 */
package com.hihonor.devicemanager.detector;

import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.HonorAccount;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.dfx.CircleStatisticInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.message.DeviceAuthcodeChangeMessage;
import com.hihonor.devicemanager.message.DeviceEventUpdateMessage;
import com.hihonor.devicemanager.message.DeviceInfoServiceChangeMessage;
import com.hihonor.devicemanager.message.DeviceNameChangedFromCloudMessage;
import com.hihonor.devicemanager.message.DeviceRegisterMessage;
import com.hihonor.devicemanager.message.DeviceUnBindMessage;
import com.hihonor.devicemanager.message.DeviceUnregisterMessage;
import com.hihonor.devicemanager.message.DevicesListReadyMessage;
import com.hihonor.devicemanager.message.EarphoneCfgChangeMessage;
import com.hihonor.devicemanager.message.LocalDeviceIrkInfoUploadMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.MqttConnectedMessage;
import com.hihonor.devicemanager.message.OtaSyncCloudMessage;
import com.hihonor.devicemanager.message.ReadyToSetAllCloudDevicesMessage;
import com.hihonor.devicemanager.message.RemoteIrkUpdateMessage;
import com.hihonor.devicemanager.message.RepoertNetworkInfoMessage;
import com.hihonor.devicemanager.message.SetPropertySingleToMultiMessage;
import com.hihonor.devicemanager.message.SingleRedToMultiProductModelMessage;
import com.hihonor.devicemanager.message.WakeUpServiceChangeMessage;
import com.hihonor.devicemanager.message.WatchNetInfoUpdateMessage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.devicemanager.utils.parser.CloudLinkParser;
import com.hihonor.devicemanager.utils.parser.DeviceParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

public class DeviceAbilityDetector {
    /**
     * Half of the unsigned 32-bit range, 2147483647. compareReportId treats a gap larger than this
     * as a counter that wrapped past 2^32, so the numerically smaller id is then the newer one.
     */
    private static final long HALF_U_INT_32_MAX = (1L << 31) - 1;
    /**
     * Returned by getTimeStampFromCloudInfo when the content is empty or has no numeric "time".
     * With this value, saveCloudDeviceOnOfflineInfoIntoStorage skips both the timestamp write and
     * the staleness checks.
     */
    private static final int INVALID_TIMESTAMP = -1;
    /**
     * Cloud status codes passed to storage along with a timestamp. They also choose which stored
     * timestamp the staleness check compares against: online pushes are checked against the
     * offline time, and offline pushes against the online time.
     */
    private static final int MQTT_OFFLINE = 0;
    private static final int MQTT_ONLINE = 2;
    /**
     * Two minutes, 2 * 60 * 1000 = 120000 ms. An in-device MQTT connect message that arrives
     * within this window after the last successful pull does not pull again.
     */
    private static final long PULL_DEV_LIST_INTERVAL = 2 * 60 * 1000;
    private static final String TAG = "AblDetector";
    /**
     * Filled once by initChangeTypeToHandler at the end of the constructor and only read
     * afterwards, by deviceChangeListener.
     */
    private final Map<DeviceCloudClient.DeviceChangeType, BiConsumer<String, String>> changeTypeToHandler =
            new HashMap<>();
    private final CloudLinkParser cloudLinkParser;
    /**
     * Single worker that runs the queued handler tasks one at a time. It is started in start and
     * shut down in stop.
     */
    private final SafeHandler handler = new SafeHandler("DeviceAbilityDetector");
    private final NearbyNeighbourSensor neighbourSensor;
    private final DeviceCloudClient deviceCloudClient;
    /**
     * Wall-clock time in ms of the last successful cloud pull, 0 before the first one. It is
     * atomic because the public setter may be called from any thread, while the handler thread
     * reads it.
     */
    private AtomicLong lastPullDeviceListTime = new AtomicLong(0);
    /**
     * Registered with the cloud client by start. It receives the cloud id, the change type and the
     * JSON content, and forwards the id and content to the handler stored for that type.
     */
    private final DeviceCloudClient.DeviceChangeListener deviceChangeListener = (devId, type, content) -> {
        changeTypeToHandler.get(type).accept(devId, content);
    };

    /**
     * Subscribes only to MqttConnectedMessage. The pull itself is queued onto the handler, so it
     * is serialised with the per-device push handlers.
     */
    private final MessageHandler messageHandler = new MessageHandler(MqttConnectedMessage.class) {
        @Override
        public void onHandleMessage(Message message) {
            if (message instanceof MqttConnectedMessage) {
                handler.run(() -> {
                    HonorAccount honorAccount = null;
                    try {
                        honorAccount = deviceCloudClient.getHonorAccount();
                        // No pull happens without an account that is present and logged in.
                        if (honorAccount == null || !honorAccount.isLoggedIn()) {
                            DMLog.e(TAG, "honorAccount info is null");
                            return;
                        }

                        // Stays empty outside in-device mode. The red-count checks of <= 1 further
                        // down are therefore always true in that mode.
                        List<ManagedDevice> redDevices = new ArrayList<>();
                        if (Utils.isInDevice()) {
                            boolean isReConnected = ((MqttConnectedMessage) message).getIsReConnected();
                            boolean isPullDeviceList = ((MqttConnectedMessage) message).isPullDeviceList();
                            DMLog.i(TAG, "isReConnected " + isReConnected);
                            redDevices = DeviceInfoStorage.getRedDevices();
                            List<ManagedDevice> greenDevices = DeviceInfoStorage.getGreenDevices();
                            // Shortcut for an in-device reconnect: with at most one red device, no
                            // green device and the reconnect flag set, the stored state is kept.
                            // Example: 1 red, 0 green, reconnect true → return. With 2 red
                            // devices, the code goes on to the pull-flag check.
                            if (redDevices.size() <= 1 && isReConnected && greenDevices.isEmpty()) {
                                DMLog.i(TAG, "is Re-Connected don't need do anything");
                                return;
                            }
                            if (!isPullDeviceList) {
                                DMLog.i(TAG, "no need pull devList");
                                return;
                            }

                            // Throttle that applies only in-device. Example: last pull at
                            // 1,000,000 ms and now 1,090,000 ms gives 90,000 < 120,000, so this
                            // pull is skipped.
                            if ((System.currentTimeMillis() - lastPullDeviceListTime.get()) < PULL_DEV_LIST_INTERVAL) {
                                DMLog.i(TAG, "no need pull dev list in " + PULL_DEV_LIST_INTERVAL + "ms");
                                return;
                            }
                        }
                        DMLog.i(TAG, "mqtt connect, pull device list from cloud and subscribe related mqtt topics.");
                        // The caller tag carried by the message is passed through to the cloud
                        // client. A DeviceException thrown here ends the whole task through the
                        // catch at the bottom.
                        List<ManagedDevice> cloudDevs =
                            deviceCloudClient.getDevices(((MqttConnectedMessage) message).getCaller());
                        if (cloudDevs == null) {
                            DMLog.e(TAG, "devices is null !");
                            return;
                        }
                        // The time is recorded only after a non-null list has arrived, so a failed
                        // pull does not start the throttle window.
                        setLastPullDeviceListTime(System.currentTimeMillis());
                        // Stored devices missing from the cloud list are handled differently in
                        // each mode. Outside in-device mode they are invalidated and lose their
                        // cloud id. In-device they may also be deleted, depending on nearby state.
                        if (!Utils.isInDevice()) {
                            checkOutdeviceUdidinStorage(cloudDevs);
                        } else {
                            checkIndeviceUdidinStorage(cloudDevs);
                        }
                        // Posts the single-to-multi messages at most once per pull. The first
                        // non-local cloud device whose role has bit 8 set triggers them, but only
                        // while at most one red device is stored; the loop then breaks.
                        for (ManagedDevice managedDevice : cloudDevs) {
                            if (!managedDevice.getUdid().equals(getLocalDevice().getUdid())
                                && (managedDevice.getRole() & 8) == 8) {
                                if (redDevices.size() <= 1) {
                                    DMLog.i(TAG, "notify change");
                                    postSingleToMultiMessage();
                                    break;
                                }
                            }
                        }
                        // Holds the storage lock for the whole per-device pass, so the lookups and
                        // updates of one pull are grouped. The finally block releases the lock
                        // even if a step inside throws.
                        DeviceInfoStorage.devicesLock();
                        try {
                            // The local device is filtered out, so it is neither subscribed to nor
                            // compared with its cloud copy.
                            cloudDevs.stream()
                                .filter(tmpDevice -> !tmpDevice.getUdid().equals(getLocalDevice().getUdid()))
                                .forEach(managedDevice -> {
                                    // subscribe mqtt topic
                                    subscribeMqttMessage(managedDevice.getCloudId());

                                    // check device in storage and update info.
                                    ManagedDevice storageDevice
                                        = DeviceInfoStorage.getDeviceByCloudId(managedDevice.getCloudId());
                                    DMLog.i(TAG, "getDeviceByCloudId:"
                                        + PrivacyPrintUtils.getPriPrintId(managedDevice.getCloudId())
                                        + ", udid: " + PrivacyPrintUtils.getPriPrintId(managedDevice.getUdid()));

                                    // Unknown cloud id: the cloud record is stored as a new
                                    // device, marked on the cloud, and announced with an empty
                                    // register id.
                                    if (storageDevice == null) {
                                        DMLog.i(TAG, "add new device cloudId");
                                        DeviceInfoStorage.updateDeviceCloudInfo(managedDevice);

                                        // SDK上报在线状态
                                        DeviceInfoStorage.updateDeviceOnTheCloudState(managedDevice.getUdid(), true);
                                        // notify device registered
                                        MessageCenter.getDefault().post(
                                            new DeviceRegisterMessage(managedDevice.getCloudId(), ""));
                                    } else {
                                        // Known device: its product type is refreshed on every
                                        // pull. The earphone config is refreshed only when the
                                        // stored type is EarPhone.
                                        DeviceInfoStorage.updateDeviceProductType(managedDevice);
                                        if (DeviceProductType.EarPhone == storageDevice.getDeviceProductType()) {
                                            DMLog.i(TAG, "updateEarphoneCfg");
                                            DeviceInfoStorage.updateEarphoneCfg(managedDevice);
                                        }
                                        // SDK上报在线状态
                                        DeviceInfoStorage.updateDeviceOnTheCloudState(managedDevice.getUdid(), true);

                                        // Property and OTA differences are synced only for remote
                                        // devices, so the local device's own stored values are not
                                        // overwritten from its cloud copy.
                                        if (!storageDevice.isLocalDevice()) {
                                            // handle services changed.
                                            handlePropertyChange(storageDevice, managedDevice);
                                            syncOtaServiceChanged(storageDevice, managedDevice);
                                        }
                                    }
                                });
                        } finally {
                            DeviceInfoStorage.devicesUnLock();
                        }
                        // After reconciliation, posts the subset of cloud devices that
                        // DeviceUtils.isSTDevice accepts, then the ready message. Neither is
                        // posted when the task returned early or threw.
                        MessageCenter.getDefault().post(new ReadyToSetAllCloudDevicesMessage(
                            cloudDevs.stream().filter(DeviceUtils::isSTDevice).collect(Collectors.toList())));
                        MessageCenter.getDefault().post(new DevicesListReadyMessage());
                    } catch (DeviceException e) {
                        // Only logged: there is no retry here, so a later connect message is what
                        // triggers the next pull.
                        DMLog.i(TAG, "get devices exception: " + e.getMessage());
                    }
                });
            }
        }
    };

    /**
     * Builds the parser and the dispatch table only. No listener or message registration happens
     * until start.
     */
    public DeviceAbilityDetector(DeviceCloudClient deviceCloudClient, NearbyNeighbourSensor neighbourSensor) {
        this.deviceCloudClient = deviceCloudClient;
        this.neighbourSensor = neighbourSensor;
        this.cloudLinkParser = new CloudLinkParser(new DeviceParser());
        initChangeTypeToHandler();
    }

    /**
     * In-device reconciliation against a fresh cloud list. A stored non-local device absent from
     * the cloud is marked off the cloud. If it also has no online types, it is invalidated and an
     * unregister message is posted. If its udid is not among current neighbours, it is deleted.
     * Every stored non-local device is then passed to DeleteThirdDevManager with the cloud udids.
     */
    private void checkIndeviceUdidinStorage(List<ManagedDevice> cloudDevs) {
        DMLog.i(TAG, "check In device Storage");
        if (cloudDevs != null) {
            List<ManagedDevice> managedDevices = DeviceInfoStorage.getAllValidDevices();
            // An empty store leaves nothing to reconcile, and the third-device pass is skipped as
            // well.
            if (managedDevices == null || managedDevices.size() == 0) {
                DMLog.e(TAG, "checkUdidinStorage: no device in storage.");
                return;
            }
            List<String> udids = new ArrayList<>();
            for (ManagedDevice device : cloudDevs) {
                udids.add(device.getUdid());
            }
            // Udids of the current nearby neighbours, resolved through their node ids. A device
            // that is still nearby keeps its storage entry even after the cloud dropped it.
            List<String> neighbourUdids = neighbourSensor.getAllNeighbours()
                .stream()
                .map(Neighbour::getNid)
                .map(nid -> neighbourSensor.getUdidByNodeId(nid))
                .collect(Collectors.toList());
            for (ManagedDevice managedDevice : managedDevices) {
                // do not delete local udid.
                if (managedDevice.isLocalDevice()) {
                    continue;
                }
                String udid = managedDevice.getUdid();
                if (!udids.contains(udid)) {
                    DMLog.e(TAG, "device is not on cloud, udid : " + PrivacyPrintUtils.getPriPrintId(udid));
                    DeviceInfoStorage.updateDeviceOnTheCloudState(udid, false);
                    // SDK主动检查，设置离线
                    if (managedDevice.getOnlineTypes().isEmpty()) {
                        DMLog.i(TAG, "device is not on cloud && nearby offline, need clear udid "
                            + PrivacyPrintUtils.getPriPrintId(udid));
                        DeviceInfoStorage.updateDeviceValidState(udid, false);
                        DeviceInfoStorage.updateDeviceOnlineTypes(udid, Collections.emptyList());
                        MessageCenter.getDefault().post(new DeviceUnregisterMessage(managedDevice.getNodeId(),
                            managedDevice.getCloudId(), udid, managedDevice.getRole()));
                    }
                    if (!neighbourUdids.contains(udid)) {
                        DeviceInfoStorage.deleteDeviceByUdid(managedDevice.getUdid());
                    }
                }
                // Runs for devices on the cloud as well as off it; the local device never reaches
                // here because of the continue above.
                DeleteThirdDevManager.getInstance().deleteThirdDevWithoutIot(managedDevice, udids);
            }
        }
    }

    /**
     * Reconciliation outside in-device mode. Each stored non-local device absent from the cloud
     * list is marked off the cloud and invalid, loses its online types and cloud id, and an
     * unregister message is posted. Nothing is deleted and nearby state is not consulted.
     */
    private void checkOutdeviceUdidinStorage(List<ManagedDevice> cloudDevs) {
        DMLog.i(TAG, "check Out device Storage");
        if (cloudDevs != null) {
            List<ManagedDevice> managedDevices = DeviceInfoStorage.getAllValidDevices();
            if (managedDevices == null || managedDevices.size() == 0) {
                DMLog.e(TAG, "checkUdidinStorage: no device in storage.");
                return;
            }

            List<String> udids = new ArrayList<>();
            for (ManagedDevice device : cloudDevs) {
                udids.add(device.getUdid());
            }

            for (ManagedDevice managedDevice : managedDevices) {
                // do not delete local udid.
                if (managedDevice.isLocalDevice()) {
                    continue;
                }
                String udid = managedDevice.getUdid();
                if (!udids.contains(udid)) {
                    DMLog.e(TAG, "device is not on cloud, need clear.");
                    DeviceInfoStorage.updateDeviceOnTheCloudState(udid, false);

                    DeviceInfoStorage.updateDeviceValidState(udid, false);
                    DeviceInfoStorage.updateDeviceOnlineTypes(udid, Collections.emptyList());
                    DeviceInfoStorage.updateDeviceCloudId(udid, "");
                    MessageCenter.getDefault().post(new DeviceUnregisterMessage(managedDevice.getNodeId(),
                        managedDevice.getCloudId(), udid, managedDevice.getRole()));
                }
            }
        }
    }

    /**
     * Resets the report ids of the stored device that currently holds this cloud id. It does
     * nothing when no stored device has the id.
     */
    private void clearOldData(String cloudId) {
        ManagedDevice device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudId);
        if (device != null) {
            DMLog.e(TAG, "clear old data by devId:" + PrivacyPrintUtils.getPriPrintId(cloudId));
            DeviceInfoStorage.clearReportId(device);
        }
    }

    /**
     * Orders two report ids as wrapping 32-bit counters. It returns 1 when the first id is newer,
     * -1 when the second is newer, and 0 when they are equal; a second id of 0 always counts as
     * newer. Examples: (10, 5) → 1; (5, 10) → -1; (4294967290, 5) → the gap exceeds 2147483647, so
     * -1 because 5 has wrapped; (5, 0) → -1.
     */
    private int compareReportId(long firstReportId, long secondReportId) {
        if (firstReportId == secondReportId) {
            return 0;
        }
        if (secondReportId == 0) {
            return -1;
        }
        return firstReportId < secondReportId
            ? (secondReportId - firstReportId > HALF_U_INT_32_MAX ? 1 : -1)
            : (firstReportId - secondReportId > HALF_U_INT_32_MAX ? -1 : 1);
    }

    /**
     * Returns an empty ManagedDevice when no local device is stored, so the udid comparisons made
     * by callers do not dereference null.
     */
    private ManagedDevice getLocalDevice() {
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        return localDevice == null ? new ManagedDevice() : localDevice;
    }

    /**
     * Reads "time" from the JSON content as a long. A missing key falls back to -1, which is an
     * Integer and so a Number, and therefore also yields INVALID_TIMESTAMP. A non-numeric value
     * yields it directly.
     */
    private long getTimeStampFromCloudInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            DMLog.e(TAG, "content is null");
            return INVALID_TIMESTAMP;
        }
        Map<String, Object> map = JsonUtils.readMapFromJson(content);
        Object timeStamp = map.getOrDefault("time", INVALID_TIMESTAMP);

        long exactTimeStamp;
        if (!(timeStamp instanceof Number)) {
            DMLog.e(TAG, "reportId is not a number, return.");
            return INVALID_TIMESTAMP;
        } else {
            exactTimeStamp = ((Number) timeStamp).longValue();
        }
        return exactTimeStamp;
    }

    /**
     * Diffs the events of the stored and cloud services. With no differences, nothing is written
     * or posted. Otherwise the changed events are written to storage, grouped by service, before
     * the update message is posted.
     */
    private void handleEventChange(ManagedDevice storeageDevice, ManagedDevice cloudDevice) {
        List<DeviceChangedInfo<Event>> changedEvent = DeviceUtils.getDeviceEventChangedInfo(
            storeageDevice.obtainAllService(), cloudDevice.obtainAllService());
        if (changedEvent.isEmpty()) {
            return;
        }
        saveEventChangeIntoStorage(storeageDevice, changedEvent);
        MessageCenter.getDefault().post(new DeviceEventUpdateMessage(
            storeageDevice.getNodeId(), cloudDevice.getCloudId(), changedEvent));
    }

    /**
     * Removes from otaService each property whose stored counterpart has a newer report id, so the
     * update keeps only properties at least as new as the stored ones. Example: stored 100, cloud
     * 90 → compare gives 1 → removed; stored 90, cloud 100 → kept; equal ids → kept. Properties
     * with no stored counterpart are kept, and everything is kept when the stored properties are
     * empty.
     */
    private void handleOtaSeviceReportId(String nodeId, Service otaService, Service oldOtaService) {
        if (otaService == null || oldOtaService == null) {
            DMLog.e(TAG, "hdlOtaRptId invalid input " + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }
        Map<String, Property> curProperties = otaService.getProperties();
        if (curProperties == null || curProperties.isEmpty()) {
            DMLog.e(TAG, "hdlOtaRptId no curProperties " + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }
        Map<String, Property> oldProps = oldOtaService.getProperties();
        if (oldProps == null || oldProps.isEmpty()) {
            DMLog.w(TAG, "hdlOtaRptId no oldProperties " + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }
        for (Map.Entry<String, Property> prop : oldProps.entrySet()) {
            String pid = prop.getKey();
            Property oldProp = prop.getValue();
            if (oldProp == null) {
                DMLog.e(TAG, "hdlOtaRptId oldProp null pid " + pid);
                continue;
            }
            long oldReportId = oldProp.getReportId();
            if (!curProperties.containsKey(pid)) {
                DMLog.e(TAG, "hdlOtaRptId curs no has " + pid);
                continue;
            }
            Property curProp = curProperties.get(pid);
            if (curProp == null) {
                DMLog.e(TAG, "hdlOtaRptId curProp null pid " + pid);
                continue;
            }
            long curReportId = curProp.getReportId();
            // The stored id is passed first, so a positive result means the stored value is the
            // newer one.
            int ret = compareReportId(oldReportId, curReportId);
            if (ret > 0) {
                DMLog.w(TAG, "hdlOtaRptId no need report " + curProp.getPropertyId());
                curProperties.remove(pid);
            }
        }
    }

    /**
     * Diffs the properties of the stored and cloud services. When any differ, it writes them
     * grouped by service, then applies a changed devName where that is allowed.
     */
    private void handlePropertyChange(ManagedDevice storeageDevice, ManagedDevice cloudDevice) {
        List<DeviceChangedInfo<Property>> changedProperties = DeviceUtils.getDevicePropertyChangedInfo(
            storeageDevice.obtainAllService(), cloudDevice.obtainAllService());
        if (changedProperties.isEmpty()) {
            return;
        }
        savePropertyChangeIntoStorage(storeageDevice, changedProperties);
        setDeviceNameIfNeeded(storeageDevice, changedProperties);
    }

    /**
     * Stamps every property and event of every service of the parsed device with the push's
     * "reportId", which defaults to 0 when the key is absent. A non-numeric value leaves all ids
     * untouched. In onDevicePropertyChanged this runs before handlePropertyChange.
     */
    private void handleReportId(ManagedDevice managedDevice, String content) {
        if (managedDevice == null) {
            return;
        }
        Map<String, Object> map = JsonUtils.readMapFromJson(content);
        Object reportId = map.getOrDefault("reportId", 0L);
        long exactReportId;
        if (!(reportId instanceof Number)) {
            DMLog.e(TAG, "reportId is not a number, return.");
            return;
        } else {
            exactReportId = ((Number) reportId).longValue();
        }
        managedDevice.getServices().values().forEach(service -> {
            if (service == null) {
                return;
            }
            if (service.getProperties() != null) {
                service.getProperties().values().forEach(property -> property.setReportId(exactReportId));
            }
            if (service.getEvents() != null) {
                service.getEvents().values().forEach(event -> event.setReportId(exactReportId));
            }
        });
    }

    /**
     * Maps each of the 14 change types the listener handles to its handler method.
     */
    private void initChangeTypeToHandler() {
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_REGISTERED, (devId, content)
            -> onDeviceRegistered(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_UNREGISTERED, (devId, content)
            -> onDeviceUnregistered(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_PROPERTY_CHANGED, (devId, content)
            -> onDevicePropertyChanged(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_NAME_CHANGED, (devId, content)
            -> onDeviceNameChanged(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_EVENT_UPLOADED, (devId, content)
            -> onDeviceEventChanged(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.THIRD_DEVICE_REGISTER, (devId, content)
            -> onThirdDeviceRegistered(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.THIRD_DEVICE_STATUS, (devId, content)
            -> onThirdDeviceStatus(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.THIRD_DEVICE_UNREGISTER, (devId, content)
            -> onThirdDeviceUnregistered(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_ROLE_CHANGE, (devId, content)
            -> onDeviceRoleChanged(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_ONLINE, (devId, content)
            -> onDeviceCloudOnline(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_OFFLINE, (devId, content)
            -> onDeviceCloudOffline(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_CUSTOM_PROPERTY_CHANGE,
            (devId, content) -> onDeviceCustomChanged(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEVICE_AUTHCODE_CHANGE,
            (devId, content) -> onDeviceAuthcodeChanged(devId, content));
        changeTypeToHandler.put(DeviceCloudClient.DeviceChangeType.DEV_PROFILE_CHANGE,
            (devId, content) -> onDeviceProfileChanged(devId, content));
    }

    /**
     * Returns false for remote devices and also for ids absent from storage. Callers that need the
     * stored device therefore still check it for null themselves.
     */
    private boolean isLocalDevice(String cloudId) {
        ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudId);
        if (storageDevice == null) {
            DMLog.w(TAG, "no device with cloudId:" + PrivacyPrintUtils.getPriPrintId(cloudId) + " in storage.");
            return false;
        }
        return storageDevice.isLocalDevice();
    }

    /**
     * Both "authcode" and "authcodeId" must be non-empty strings; a value of the wrong type is
     * treated as empty and the push is dropped. A known device gets the new pair written directly.
     * An unknown device is fetched from the cloud and stored whole instead. The change message is
     * posted in both cases, and a failed fetch ends the task without posting.
     */
    private void onDeviceAuthcodeChanged(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onDeviceAuthcodeChanged:" + PrivacyPrintUtils.getPriPrintId(devId));
            try {
                if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(content)) {
                    DMLog.e(TAG, "invalid devId or content");
                    return;
                }

                Map<String, Object> map = JsonUtils.readMapFromJson(content);
                if (map == null) {
                    DMLog.e(TAG, "map null");
                    return;
                }

                Object objAuthCode = map.getOrDefault("authcode", "");
                String authCode;
                if (objAuthCode instanceof String) {
                    authCode = (String) objAuthCode;
                } else {
                    DMLog.e(TAG, "authCode not string");
                    authCode = "";
                }
                Object authCodeId = map.getOrDefault("authcodeId", "");
                String exactAuthcodeId;
                if (authCodeId instanceof String) {
                    exactAuthcodeId = (String) authCodeId;
                } else {
                    DMLog.e(TAG, "authcodeId not string");
                    exactAuthcodeId = "";
                }
                if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(exactAuthcodeId)) {
                    DMLog.e(TAG, "authcode empty");
                    return;
                }

                ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudId(devId);
                if (storageDevice == null) {
                    DMLog.i(TAG, "storageDev is null");
                    ManagedDevice cloudDevice = deviceCloudClient.getDevice(devId, "onDeviceAuthcodeChanged");
                    if (cloudDevice == null) {
                        DMLog.e(TAG, "cloud device is null");
                        return;
                    }
                    cloudDevice.setOnTheCloud(true);
                    DeviceInfoStorage.updateDeviceCloudInfo(cloudDevice);
                } else {
                    DeviceInfoStorage.updateAuthcodeInfo(storageDevice, authCode, exactAuthcodeId);
                }
                MessageCenter.getDefault().post(new DeviceAuthcodeChangeMessage(devId));
            } catch (HttpsException e) {
                DMLog.e(TAG, "onDeviceAuthCodeChanged: catch e:" + e.getMessage());
            }
        });
    }

    /**
     * Records the offline status and timestamp. The wake-up change message is posted only when the
     * save succeeds, that is, when the device is known or could be fetched and the push is not
     * older than the stored online time.
     */
    private void onDeviceCloudOffline(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onDeviceCloudOffline devId:" + PrivacyPrintUtils.getPriPrintId(devId));
            if (!saveCloudDeviceOnOfflineInfoIntoStorage(devId, MQTT_OFFLINE, getTimeStampFromCloudInfo(content))) {
                DMLog.e(TAG, "saveCloudDevOnOfflineInfoIntoStorage failed");
                return;
            }

            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
            if (storageDevice == null) {
                DMLog.e(TAG, "onDevCloudOffline: storage device is null, devId: "
                    + PrivacyPrintUtils.getPriPrintId(devId));
                return;
            }

            MessageCenter.getDefault().post(
                new WakeUpServiceChangeMessage(storageDevice.getNodeId(), storageDevice.getCloudId()));
        });
    }

    /**
     * Mirrors onDeviceCloudOffline with the online status. Here the push is rejected when it is
     * older than the stored offline time.
     */
    private void onDeviceCloudOnline(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onDeviceCloudOnline devId:" + PrivacyPrintUtils.getPriPrintId(devId));
            if (!saveCloudDeviceOnOfflineInfoIntoStorage(devId, MQTT_ONLINE, getTimeStampFromCloudInfo(content))) {
                DMLog.e(TAG, "saveCloudDevOnOfflineInfoIntoStorage failed");
                return;
            }
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
            if (storageDevice == null) {
                DMLog.e(TAG, "onDevCloudOnline: storage device is null, devId: "
                    + PrivacyPrintUtils.getPriPrintId(devId));
                return;
            }
            MessageCenter.getDefault().post(
                new WakeUpServiceChangeMessage(storageDevice.getNodeId(), storageDevice.getCloudId()));
        });
    }

    /**
     * Always refetches the full device; the push content is not read. An IRK update is posted when
     * both IRK fields are set or the model version is set. The stored record is replaced by the
     * cloud one, and an earphone-config change is posted, when the device is unknown, has no
     * stored config, or has a config that differs.
     */
    private void onDeviceCustomChanged(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onDeviceCustomChanged:" + PrivacyPrintUtils.getPriPrintId(devId));
            try {
                ManagedDevice cloudDevice = deviceCloudClient.getDevice(devId, "onDeviceCustomChanged");
                if (cloudDevice == null) {
                    DMLog.e(TAG, "cloud device is null");
                    return;
                }
                cloudDevice.setOnTheCloud(true);

                if ((!TextUtils.isEmpty(cloudDevice.getIrkInfo()) && !TextUtils.isEmpty(cloudDevice.getIrkHash()))
                    || !TextUtils.isEmpty(cloudDevice.getMlVer())) {
                    DMLog.i(TAG, "irk:" + PrivacyPrintUtils.getPriPrintStr(cloudDevice.getIrkInfo())
                        + " irkHash:" + PrivacyPrintUtils.getPriPrintStr(cloudDevice.getIrkHash())
                        + " mlVer:" + cloudDevice.getMlVer());
                    MessageCenter.getDefault().post(new RemoteIrkUpdateMessage(devId,
                        cloudDevice.getIrkInfo(), cloudDevice.getIrkHash(), cloudDevice.getMlVer()));
                }

                ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
                if (storageDevice == null) {
                    DMLog.i(TAG, "storageDev is null");
                    DeviceInfoStorage.updateDeviceCloudInfo(cloudDevice);
                    MessageCenter.getDefault().post(new EarphoneCfgChangeMessage(devId));
                } else {
                    if (storageDevice.getEarphoneCfg() == null
                        || !storageDevice.getEarphoneCfg().equals(cloudDevice.getEarphoneCfg())) {
                        DeviceInfoStorage.updateDeviceCloudInfo(cloudDevice);
                        MessageCenter.getDefault().post(new EarphoneCfgChangeMessage(devId));
                    }
                }
            } catch (HttpsException e) {
                DMLog.e(TAG, "onDeviceCustomChanged:getCloudDevice failed.");
            }
        });
    }

    /**
     * Events are parsed from the push content itself rather than fetched. Devices unknown to
     * storage are ignored.
     */
    private void onDeviceEventChanged(String devId, String content) {
        handler.run(() -> {
            DMLog.d(TAG, "onDeviceEventChanged devId:" + PrivacyPrintUtils.getPriPrintId(devId));
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudId(devId);
            if (storageDevice == null) {
                DMLog.e(TAG, "onDevEventChanged the device is not in storage, return");
                return;
            }
            handleEventChange(storageDevice, cloudLinkParser.parseDevice(content));
        });
    }

    /**
     * Only a string "alias" is accepted. The name is always written to storage, but the change
     * message is posted only for devices with a partner id. setDeviceNameIfNeeded renames from
     * properties only in the opposite case, devices without a partner id.
     */
    private void onDeviceNameChanged(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onDeviceNameChanged devId:" + PrivacyPrintUtils.getPriPrintId(devId));
            Map<String, Object> map = JsonUtils.readMapFromJson(content);
            Object deviceName = map.get("alias");
            String exactDeviceName;
            if (!(deviceName instanceof String)) {
                DMLog.e(TAG, "onDevNameChage invalid device name, ignore!");
                return;
            } else {
                exactDeviceName = (String) deviceName;
            }

            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
            if (storageDevice == null) {
                DMLog.e(TAG, "onDevNameChage invalid storage dev, devId: "
                    + PrivacyPrintUtils.getPriPrintId(devId));
                return;
            }
            DeviceInfoStorage.updateDeviceName(storageDevice.getUdid(), exactDeviceName);
            if (!TextUtils.isEmpty(storageDevice.getPartnerId())) {
                MessageCenter.getDefault().post(
                    new DeviceNameChangedFromCloudMessage(storageDevice.getNodeId(), devId, exactDeviceName));
            }
        });
    }

    /**
     * Ignored in in-device mode before anything is queued. Otherwise it asks
     * DeviceProductModelGetter for the dynamic product model of the stored device's node id.
     */
    private void onDeviceProfileChanged(String devId, String content) {
        if (Utils.isInDevice()) {
            DMLog.i(TAG, "isInDevice onDeviceProfileChanged");
            return;
        }
        handler.run(() -> {
            DMLog.i(TAG, "onDeviceProfileChanged:" + PrivacyPrintUtils.getPriPrintId(devId));
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudId(devId);
            if (storageDevice == null) {
                DMLog.e(TAG, "onDeviceProfileChanged: storage device is null, devId: "
                    + PrivacyPrintUtils.getPriPrintId(devId));
                return;
            }

            DeviceProductModelGetter.getInstance().getDynamicProductModel(storageDevice.getNodeId(), true);
        });
    }

    /**
     * Pushes for the local device are ignored, and pushes for devices unknown to storage are
     * dropped. The parsed device gets the push's report id before its differences are saved.
     * Afterwards, at most one message is posted per service carried in the push.
     */
    private void onDevicePropertyChanged(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onDevPropChg:" + PrivacyPrintUtils.getPriPrintId(devId));
            if (isLocalDevice(devId)) {
                DMLog.i(TAG, "local device property change. ignore!");
                return;
            }

            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
            if (storageDevice == null) {
                DMLog.e(TAG, "onDevPropChage: storage device is null, ignore!");
                return;
            }

            ManagedDevice cloudDevice = cloudLinkParser.parseDevice(content);
            if (cloudDevice == null) {
                DMLog.e(TAG, "cloudDev is null");
                return;
            }

            // 上报内容未携带cloudId时手动补充
            if (cloudDevice.getCloudId().isEmpty()) {
                cloudDevice.setCloudId(devId);
            }

            handleReportId(cloudDevice, content);
            handlePropertyChange(storageDevice, cloudDevice);
            // Any wakeupService content triggers the wake-up message; the properties it carries
            // are not inspected.
            if (cloudDevice.getServices().get("wakeupService") != null) {
                MessageCenter.getDefault().post(
                    new WakeUpServiceChangeMessage(storageDevice.getNodeId(), cloudDevice.getCloudId()));
            }
            if (cloudDevice.getServices().get("deviceInfo") != null) {
                DMLog.i(TAG, "arrive dev_info change:" + PrivacyPrintUtils.getPriPrintId(devId));
                Map<String, Property> properties = cloudDevice.getServices().get(
                    "deviceInfo").getProperties();
                // The device-info message is posted only when one of osVersion, productName or
                // productVer is present. Other deviceInfo properties are saved above but trigger
                // no message.
                if (properties != null && (properties.containsKey("osVersion")
                    || properties.containsKey("productName")
                    || properties.containsKey("productVer"))) {
                    MessageCenter.getDefault().post(
                        new DeviceInfoServiceChangeMessage(storageDevice.getNodeId(), cloudDevice.getCloudId()));
                }
            }
            if (cloudDevice.getServices().get("watchSvc") != null) {
                DMLog.i(TAG, "arrive watch svc for " + PrivacyPrintUtils.getPriPrintId(devId));
                Map<String, Property> properties = cloudDevice.getServices().get(
                    "watchSvc").getProperties();
                // The watch network message is posted only for whitelist or masterId. It carries
                // the stored udid, not the cloud id.
                if (properties != null && (properties.containsKey("whitelist")
                    || properties.containsKey("masterId"))) {
                    MessageCenter.getDefault().post(
                        new WatchNetInfoUpdateMessage(storageDevice.getUdid()));
                }
            }
        });
    }

    /**
     * The red-device list is read before the new device is saved, so the single-to-multi check
     * sees the count from before this registration; for example, with 1 red device stored the
     * messages are posted. A register id that fails DataValidUtils.isDevIdValid drops the push.
     * In-device mode stores through getDeviceEx and reports circle statistics; otherwise the plain
     * fetch is used and the device is marked on the cloud.
     */
    private void onDeviceRegistered(String devId, String content) {
        handler.run(() -> {
            List<ManagedDevice> list = DeviceInfoStorage.getRedDevices();
            DMLog.i(TAG, "onDeviceRegistered: devId:" + PrivacyPrintUtils.getPriPrintId(devId)
                + ",red circle dev:" + list.size());
            Map<String, Object> map = JsonUtils.readMapFromJson(content);
            Object registerId = map.get("registerId");
            if (registerId != null && DataValidUtils.isDevIdValid(registerId)) {
                // Old report ids of whatever stored device holds this cloud id are reset before
                // the device is fetched again.
                clearOldData(devId);
                subscribeMqttMessage(devId);
                if (Utils.isInDevice()) {
                    saveCloudDeviceIntoStorageEx(devId, "onDeviceRegistered");
                    if (list.size() <= 1) {
                        DMLog.i(TAG, "notify report net info");
                        postSingleToMultiMessage();
                    }
                    ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                    FaultReporter.reportCircleStatisticInfo(new CircleStatisticInfo.Builder()
                        .setPoductType((localDevice == null ? -1 : localDevice.getDeviceProductType().ordinal()))
                        .setGreenNum(DeviceInfoStorage.getGreenDevices().size())
                        .setRedNum(DeviceInfoStorage.getRedDevices().size())
                        .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                        .setErrorDesc("onDeviceRegistered")
                        .build()
                    );
                } else {
                    saveCloudDeviceIntoStorage(devId);
                    final ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
                    if (storageDevice != null) {
                        DeviceInfoStorage.updateDeviceOnTheCloudState(storageDevice.getUdid(), true);
                    } else {
                        DMLog.e(TAG, "storageDev is null");
                    }
                }
                MessageCenter.getDefault().post(new DeviceRegisterMessage(devId, (String) registerId));
            } else {
                DMLog.e(TAG, "onDeviceRegistered: invalid registerId, return");
            }
        });
    }

    /**
     * Acts only when bit 8 differs between roleBefore and roleAfter, and both must be JSON
     * numbers. Example: before 9, after 1 gives 9 ^ 1 = 8, so the change is handled; before 3,
     * after 1 gives 2, so it is ignored.
     */
    private void onDeviceRoleChanged(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onDeviceRoleChanged devId:" + PrivacyPrintUtils.getPriPrintId(devId));
            Map<String, Object> map = JsonUtils.readMapFromJson(content);
            Object roleBefore = map.get("roleBefore");
            Object roleAfter = map.get("roleAfter");
            if (!(roleBefore instanceof Number && roleAfter instanceof Number)) {
                DMLog.e(TAG, "onDevRoleChanged role is invalid, return");
                return;
            }

            int exactRoleBefore = ((Number) roleBefore).intValue();
            int exactRoleAfter = ((Number) roleAfter).intValue();
            if (((exactRoleBefore ^ exactRoleAfter) & 8) != 8) {
                // only handle ST role change.
                return;
            }
            onSTRoleChanged(devId, exactRoleBefore, exactRoleAfter);
        });
    }

    /**
     * Marks the stored device off the cloud and invalid, clears its online types and cloud id, and
     * resets its report ids. It then posts unregister and unbind messages and drops the MQTT
     * subscription for this cloud id. In in-device mode it also reports the new red and green
     * counts.
     */
    private void onDeviceUnregistered(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onDeviceUnregistered devId:" + PrivacyPrintUtils.getPriPrintId(devId));
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
            if (storageDevice == null) {
                DMLog.e(TAG, "storage device is null, devId: " + PrivacyPrintUtils.getPriPrintId(devId));
                return;
            }

            String udid = storageDevice.getUdid();
            DeviceInfoStorage.updateDeviceOnTheCloudState(udid, false);
            DeviceInfoStorage.updateDeviceValidState(udid, false);
            DeviceInfoStorage.updateDeviceOnlineTypes(udid, Collections.emptyList());
            DMLog.i(TAG, "update device cloudId");
            DeviceInfoStorage.updateDeviceCloudId(udid, "");

            DeviceInfoStorage.clearReportId(storageDevice);

            MessageCenter.getDefault().post(
                new DeviceUnregisterMessage(storageDevice.getNodeId(), devId, udid, storageDevice.getRole()));

            MessageCenter.getDefault().post(new DeviceUnBindMessage(udid, storageDevice.getRole()));
            unsubscribeMqttMessage(devId);
            if (Utils.isInDevice()) {
                ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                FaultReporter.reportCircleStatisticInfo(new CircleStatisticInfo.Builder()
                    .setPoductType((localDevice == null ? -1 : localDevice.getDeviceProductType().ordinal()))
                    .setGreenNum(DeviceInfoStorage.getGreenDevices().size())
                    .setRedNum(DeviceInfoStorage.getRedDevices().size())
                    .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                    .setErrorDesc("onDeviceUnregistered")
                    .build()
                );
            }
        });
    }

    /**
     * Queued again onto the handler, so it runs after the current task finishes. Losing bit 8:
     * unsubscribe, store the new role, and post unregister with the old role. Gaining bit 8:
     * subscribe, fetch and store the device, and post register with an empty register id.
     */
    private void onSTRoleChanged(String devId, int exactRoleBefore, int exactRoleAfter) {
        handler.run(() -> {
            if ((exactRoleBefore & 8) == 8) {
                DMLog.i(TAG, "onSTRoleUnregistered devId: " + PrivacyPrintUtils.getPriPrintId(devId));
                ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
                if (storageDevice == null) {
                    DMLog.e(TAG, "onSTRoleUnreg storage device is null");
                    return;
                }

                unsubscribeMqttMessage(devId);

                DeviceInfoStorage.updateDeviceRole(storageDevice.getUdid(), exactRoleAfter);
                MessageCenter.getDefault().post(new DeviceUnregisterMessage(
                    storageDevice.getNodeId(), devId, storageDevice.getUdid(), exactRoleBefore));
            } else {
                DMLog.i(TAG, "onSTRoleUnreg devId:" + PrivacyPrintUtils.getPriPrintId(devId));
                subscribeMqttMessage(devId);
                saveCloudDeviceIntoStorage(devId);

                MessageCenter.getDefault().post(new DeviceRegisterMessage(devId, ""));
            }
        });
    }

    /**
     * The pushed list only names the devices; their details come from a fresh cloud pull keyed by
     * cloud id, which keeps the first entry when an id repeats. Entries with an invalid id, or
     * absent from the pull, are skipped. Each remaining device is stored, marked on the cloud, and
     * announced with the register id from the push.
     */
    private void onThirdDeviceRegistered(String devId, String content) {
        handler.run(() -> {
            DMLog.i(TAG, "onThirdDeviceRegistered content:" + PrivacyPrintUtils.getPriPrintStr(content));
            List<ManagedDevice> devices = cloudLinkParser.parseDevices(content);
            if (devices == null || devices.isEmpty()) {
                DMLog.e(TAG, "onThirdDevReg device is null.");
                return;
            }

            try {
                List<ManagedDevice> devList = deviceCloudClient.getDevices("onThirdDeviceRegistered");
                if (devList == null || devList.isEmpty()) {
                    DMLog.e(TAG, "onThirdDevReg: the list of cloud is null.");
                    return;
                }
                Map<String, ManagedDevice> cloudDevMap = devList.stream()
                        .collect(Collectors.toMap(ManagedDevice::getCloudId, device -> device, (k, v) -> k));
                for (ManagedDevice cloudDev : devices) {
                    String cloudId = cloudDev.getCloudId();
                    if (!DataValidUtils.isDevIdValid(cloudId)) {
                        DMLog.e(TAG, "onThirdDevReg cloudId is invalid.");
                        continue;
                    }
                    ManagedDevice devDetail = cloudDevMap.get(cloudId);
                    if (devDetail == null) {
                        DMLog.e(TAG, "onThirdDevReg the device is not on cloud.");
                        continue;
                    }
                    DeviceInfoStorage.updateDeviceCloudInfo(devDetail);
                    DeviceInfoStorage.updateDeviceOnTheCloudState(
                        devDetail.getUdid(), true);
                    MessageCenter.getDefault().post(new DeviceRegisterMessage(cloudId, cloudDev.getRegisterId()));
                }
            } catch (DeviceException e) {
                DMLog.e(TAG, "onThirdDevReg get device from cloud failed: " + e.getMessage());
            }
        });
    }

    /**
     * Runs directly on the listener's calling thread, not the handler. For each pushed device with
     * a valid cloud id that is in storage, it saves the property differences and posts a wake-up
     * change when the push carries wakeupService.
     */
    private void onThirdDeviceStatus(String devId, String content) {
        DMLog.d(TAG, "onThirdDeviceStatus content is:" + PrivacyPrintUtils.getPriPrintStr(content));
        List<ManagedDevice> devices = cloudLinkParser.parseDevices(content);
        if (devices == null || devices.isEmpty()) {
            DMLog.e(TAG, "onThirdDevStatus device is null.");
            return;
        }
        for (ManagedDevice cloudDev : devices) {
            String cloudId = cloudDev.getCloudId();
            if (!DataValidUtils.isDevIdValid(cloudId)) {
                DMLog.e(TAG, "onThirdDevStatus cloudId is invalid.");
                continue;
            }
            ManagedDevice storageDev = DeviceInfoStorage.getDeviceByCloudId(cloudId);
            if (storageDev == null) {
                DMLog.e(TAG, "onThirdDevStatus storage device is null, ignore!");
                continue;
            }
            handlePropertyChange(storageDev, cloudDev);
            if (cloudDev.getServices().get("wakeupService") != null) {
                MessageCenter.getDefault().post(
                    new WakeUpServiceChangeMessage(storageDev.getNodeId(), cloudDev.getCloudId()));
            }
        }
    }

    /**
     * Also runs on the calling thread. Unlike onDeviceUnregistered, it keeps the cloud id, does
     * not reset report ids and leaves MQTT subscriptions alone. It only marks each stored device
     * off the cloud, invalid and without online types, then posts unregister.
     */
    private void onThirdDeviceUnregistered(String devId, String content) {
        DMLog.i(TAG, "onThirdDeviceUnregistered content:" + PrivacyPrintUtils.getPriPrintStr(content));
        List<ManagedDevice> devices = cloudLinkParser.parseDevices(content);
        if (devices == null || devices.isEmpty()) {
            DMLog.e(TAG, "onThirdDevUnreg device is null.");
            return;
        }
        for (ManagedDevice cloudDev : devices) {
            String cloudId = cloudDev.getCloudId();
            if (!DataValidUtils.isDevIdValid(cloudId)) {
                DMLog.e(TAG, "onThirdDevUnreg cloudId is invalid.");
                continue;
            }
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(cloudId);
            if (storageDevice == null) {
                DMLog.e(TAG, "onThirdDevUnreg storage device is null, ignore!");
                continue;
            }
            String udid = storageDevice.getUdid();
            DeviceInfoStorage.updateDeviceOnTheCloudState(udid, false);
            DeviceInfoStorage.updateDeviceValidState(udid, false);
            DeviceInfoStorage.updateDeviceOnlineTypes(udid, Collections.emptyList());

            MessageCenter.getDefault().post(
                new DeviceUnregisterMessage(storageDevice.getNodeId(), cloudId, udid, storageDevice.getRole()));
        }
    }

    /**
     * Posts the four messages used at both call sites when at most one red device was stored. The
     * local IRK upload message is sent with an empty argument.
     */
    private void postSingleToMultiMessage() {
        MessageCenter.getDefault().post(new RepoertNetworkInfoMessage());
        MessageCenter.getDefault().post(new LocalDeviceIrkInfoUploadMessage(""));
        MessageCenter.getDefault().post(new SetPropertySingleToMultiMessage());

        MessageCenter.getDefault().post(new SingleRedToMultiProductModelMessage());
    }

    private void registerDeviceChangeListener() {
        deviceCloudClient.registerDeviceChangedListener(deviceChangeListener);
    }

    /**
     * Fetches one device, flags it on the cloud and writes it to storage. If storage then resolves
     * the cloud id, the device is marked valid and nearby online types are copied, but only from
     * an online neighbour with a non-empty list, so an offline neighbour never clears existing
     * types. A failed fetch ends the method before anything is written.
     */
    private void saveCloudDeviceIntoStorage(String devId) {
        try {
            DMLog.i(TAG, "saveCloudDevIntoStorage devId:" + PrivacyPrintUtils.getPriPrintId(devId));
            ManagedDevice device = deviceCloudClient.getDevice(devId, "saveCloudDeviceIntoStorage");
            if (device != null) {
                device.setOnTheCloud(true);
            }
            DeviceInfoStorage.updateDeviceCloudInfo(device);
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
            if (storageDevice != null) {
                DeviceInfoStorage.updateDeviceValidState(storageDevice.getUdid(), true);

                final Neighbour neighbour = neighbourSensor
                    .getNeighbour(storageDevice.getNodeId());
                if (neighbour != null) {
                    List<OnlineType> onlineTypes = neighbour.getOnlineTypes();
                    if (neighbour.isOnline() && onlineTypes != null && !onlineTypes.isEmpty()) {
                        DeviceInfoStorage.updateDeviceOnlineTypes(storageDevice.getUdid(), onlineTypes);
                    }
                }
            }
        } catch (HttpsException e) {
            DMLog.e(TAG, "saveCloudDeviceIntoStorage: get device from cloud failed: " + e.getMessage());
        }
    }

    /**
     * Same steps as saveCloudDeviceIntoStorage, but it fetches through getDeviceEx with the
     * caller's tag and catches DeviceException; only onDeviceRegistered in in-device mode uses it.
     */
    private void saveCloudDeviceIntoStorageEx(String devId, String tag) {
        try {
            DMLog.i(TAG, "saveCloudDeviceIntoStorageEx devId:" + PrivacyPrintUtils.getPriPrintId(devId));
            ManagedDevice device = deviceCloudClient.getDeviceEx(devId, tag);
            if (device != null) {
                device.setOnTheCloud(true);
            }
            DeviceInfoStorage.updateDeviceCloudInfo(device);
            ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
            if (storageDevice != null) {
                DeviceInfoStorage.updateDeviceValidState(storageDevice.getUdid(), true);

                final Neighbour neighbour = neighbourSensor
                    .getNeighbour(storageDevice.getNodeId());
                if (neighbour != null) {
                    List<OnlineType> onlineTypes = neighbour.getOnlineTypes();
                    if (neighbour.isOnline() && onlineTypes != null && !onlineTypes.isEmpty()) {
                        DeviceInfoStorage.updateDeviceOnlineTypes(storageDevice.getUdid(), onlineTypes);
                    }
                }
            }
        } catch (DeviceException e) {
            DMLog.e(TAG, "saveCloudDeviceIntoStorageEx failed: " + e.getMessage());
        }
    }

    /**
     * Returns true only when the device is in storage, after being fetched if needed, and the push
     * is not stale. Example: stored offline time 5000, online push at 4000 → false; at 6000 →
     * continues. With timestamp -1, the write and both checks are skipped. On success the device
     * is marked on the cloud and valid, and nearby online types are copied.
     */
    private boolean saveCloudDeviceOnOfflineInfoIntoStorage(String devId, int cloudStatus, long timeStamp) {
        DMLog.i(TAG, "cloudStatus:" + cloudStatus + ",timeStamp:" + timeStamp);
        if (TextUtils.isEmpty(devId)) {
            return false;
        }

        ManagedDevice storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
        if (storageDevice == null) {
            DMLog.i(TAG, "can not find dev:" + PrivacyPrintUtils.getPriPrintId(devId));
            // An unknown device is subscribed to before it is fetched, so its later pushes are
            // received whether or not the fetch succeeds.
            subscribeMqttMessage(devId);
            saveCloudDeviceIntoStorage(devId);
            storageDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(devId);
        }
        if (storageDevice != null) {
            if (timeStamp != INVALID_TIMESTAMP) {
                // 如果MQTT发过来的心跳时间戳小于存储的离线时间戳，则说明该心跳消息过期，不处理
                DeviceInfoStorage.updateDeviceCloudStatusAndTimeStamp(storageDevice.getUdid(), cloudStatus, timeStamp);
                if (cloudStatus == MQTT_ONLINE && timeStamp < storageDevice.getOfflineTimeStamp()) {
                    DMLog.e(TAG, "expired online msg skip, storageOfflineTimestamp: "
                        + storageDevice.getOfflineTimeStamp() + "onlineTimestamp: " + timeStamp);
                    return false;
                }
                if (cloudStatus == MQTT_OFFLINE && timeStamp < storageDevice.getOnlineTimeStamp()) {
                    DMLog.e(TAG, "expired offline msg skip, storageOnlineTimestamp: "
                        + storageDevice.getOnlineTimeStamp() + "offlineTimestamp: " + timeStamp);
                    return false;
                }
                DMLog.e(TAG, "invalid timeStamp");
            }

            // 云上更新了设备，更新本地为在线
            DeviceInfoStorage.updateDeviceOnTheCloudState(storageDevice.getUdid(), true);
            DeviceInfoStorage.updateDeviceValidState(storageDevice.getUdid(), true);

            // 按照当前网络情况进行补偿
            final Neighbour neighbour = neighbourSensor
                .getNeighbour(storageDevice.getNodeId());
            if (neighbour != null) {
                List<OnlineType> onlineTypes = neighbour.getOnlineTypes();
                if (neighbour.isOnline() && onlineTypes != null && !onlineTypes.isEmpty()) {
                    DeviceInfoStorage.updateDeviceOnlineTypes(storageDevice.getUdid(), onlineTypes);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Groups changed events by service id. The first event of a service puts a fresh list into the
     * map; later events are added to the list already there, so putIfAbsent then changes nothing.
     * Example: (svcA,e1), (svcB,e2), (svcA,e3) → {svcA:[e1,e3], svcB:[e2]}. Null entries are
     * skipped.
     */
    private void saveEventChangeIntoStorage(ManagedDevice storageDevice,
        List<DeviceChangedInfo<Event>> changedProperties) {
        Map<String, List<Event>> serviceIdToEvent = new HashMap<>();
        for (DeviceChangedInfo<Event> changedInfo : changedProperties) {
            if (changedInfo == null) {
                continue;
            }
            List<Event> events =
                serviceIdToEvent.getOrDefault(changedInfo.getServiceId(), new ArrayList<>());
            events.add(changedInfo.getObj());
            serviceIdToEvent.putIfAbsent(changedInfo.getServiceId(), events);
        }
        DeviceInfoStorage.updateEventInfo(storageDevice.getUdid(), serviceIdToEvent);
    }

    /**
     * Same grouping as saveEventChangeIntoStorage, applied to properties; the grouped map is
     * written in one storage call.
     */
    private void savePropertyChangeIntoStorage(ManagedDevice storageDevice,
        List<DeviceChangedInfo<Property>> changedProperties) {
        Map<String, List<Property>> serviceIdToProperties = new HashMap<>();
        for (DeviceChangedInfo<Property> changedInfo : changedProperties) {
            if (changedInfo == null) {
                DMLog.e(TAG, "changedProperty is null");
                continue;
            }
            List<Property> properties =
                serviceIdToProperties.getOrDefault(changedInfo.getServiceId(), new ArrayList<>());
            properties.add(changedInfo.getObj());
            serviceIdToProperties.putIfAbsent(changedInfo.getServiceId(), properties);
        }
        DeviceInfoStorage.updatePropertyInfo(storageDevice.getUdid(), serviceIdToProperties);
    }

    /**
     * Applies only the first changed devName property, and only to devices without a partner id;
     * the property value is cast to String.
     */
    private void setDeviceNameIfNeeded(ManagedDevice storageDevice,
        List<DeviceChangedInfo<Property>> changedProperties) {
        for (DeviceChangedInfo<Property> changedInfo : changedProperties) {
            if ("devName".equals(changedInfo.getObjId())) {
                if (TextUtils.isEmpty(storageDevice.getPartnerId())) {
                    String devName = (String) changedInfo.getObj().getPropertyValue();
                    DeviceInfoStorage.updateDeviceName(storageDevice.getUdid(), devName);
                    break;
                }
            }
        }
    }

    private void subscribeMqttMessage(String cloudId) {
        deviceCloudClient.subscribeMqttMessage(cloudId);
    }

    /**
     * Sends the cloud's ota service to OTA sync for this node after removing properties older than
     * the stored ones. It works on a clone, so the pruning is applied to the copy rather than to
     * the cloud device's own Service object. No message is sent when either device, the node id or
     * the cloud ota service is missing, or when cloning fails.
     */
    private void syncOtaServiceChanged(ManagedDevice storageDevice, ManagedDevice cloudDevice) {
        if (storageDevice == null || cloudDevice == null) {
            DMLog.e(TAG, "sync OtaService storageDev or CloudDev is Empty");
            return;
        }
        String nid = storageDevice.getNodeId();
        if (TextUtils.isEmpty(nid)) {
            DMLog.e(TAG, "sync OtaService nodeId is Empty");
            return;
        }
        Service otaService = cloudDevice.obtainService("ota");
        if (otaService == null) {
            DMLog.e(TAG, "sync OtaService is Empty nid " + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        Service updateService;
        try {
            updateService = (Service) otaService.clone();
        } catch (CloneNotSupportedException e) {
            DMLog.e(TAG, "sync OtaService copy failed " + e.getMessage());
            return;
        }

        Service storageOtaService = storageDevice.obtainService("ota");
        // A missing stored ota service makes handleOtaSeviceReportId return early, so the clone is
        // then sent unpruned.
        handleOtaSeviceReportId(nid, updateService, storageOtaService);
        MessageCenter.getDefault().post(new OtaSyncCloudMessage(nid, updateService));
    }

    private void unregisterDeviceChangeListener() {
        deviceCloudClient.unregisterDeviceChangedListener(deviceChangeListener);
    }

    private void unsubscribeMqttMessage(String cloudId) {
        deviceCloudClient.unsubscribeMqttMessage(cloudId);
    }

    /**
     * Public so that other code can record a pull it made itself, which pushes back the next
     * in-device pull by the same two-minute window.
     */
    public void setLastPullDeviceListTime(long lastPullDeviceListTime) {
        DMLog.i(TAG, "setLastPullDeviceListTime:" + lastPullDeviceListTime);
        this.lastPullDeviceListTime.set(lastPullDeviceListTime);
    }

    /**
     * Starts the handler before registering the two inputs that queue work onto it.
     */
    public void start() {
        DMLog.i(TAG, "start");
        handler.start();
        registerDeviceChangeListener();
        MessageCenter.getDefault().register(messageHandler);
    }

    /**
     * Detaches both inputs before shutting the handler down, so no new tasks are queued after
     * shutdown.
     */
    public void stop() {
        DMLog.i(TAG, "device ability detector stop");
        unregisterDeviceChangeListener();
        MessageCenter.getDefault().unregister(messageHandler);
        handler.shutdown();
    }
}
