/*
 * Turns internal device-manager bus messages into DeviceChangeNotification objects and delivers
 * them to remote IDeviceWatcher clients registered over Binder. start() builds a table from
 * message class to handler and subscribes ObserverMessageHandler to MessageCenter. Each incoming
 * message is looked up in that table, converted, and passed to notifyObserver. notifyObserver
 * walks every registered watcher and, when filtering is requested, drops notifications whose
 * device roles do not cover the client's target role. Death recipients remove a watcher's entries
 * when its process dies, and a repeating timer logs which clients are in the middle of a callback.
 */
package com.hihonor.devicemanager.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.ThreadMonitor;
import com.hihonor.devicemanager.control.setproperty.SetPropertyUtils;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.IDeviceWatcher;
import com.hihonor.devicemanager.device.comparator.OnlineChangeType;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.PropertyRuntimeInfo;
import com.hihonor.devicemanager.message.DeviceAccountLoginReadyMessage;
import com.hihonor.devicemanager.message.DeviceActiveStateMessage;
import com.hihonor.devicemanager.message.DeviceBindMessage;
import com.hihonor.devicemanager.message.DeviceCharacteristicNotifyMessage;
import com.hihonor.devicemanager.message.DeviceEventUpdateMessage;
import com.hihonor.devicemanager.message.DeviceLinkStateChangeMessage;
import com.hihonor.devicemanager.message.DeviceListReadyMessage;
import com.hihonor.devicemanager.message.DeviceNameChangedFromCloudMessage;
import com.hihonor.devicemanager.message.DeviceOnlineStatusChangeMessage;
import com.hihonor.devicemanager.message.DevicePropertyUpdateMessage;
import com.hihonor.devicemanager.message.DeviceRegisterMessage;
import com.hihonor.devicemanager.message.DeviceStatusUpdateMessage;
import com.hihonor.devicemanager.message.DeviceUnBindMessage;
import com.hihonor.devicemanager.message.DeviceUnregisterMessage;
import com.hihonor.devicemanager.message.DeviceUpdateMessage;
import com.hihonor.devicemanager.message.DevicesListReadyMessage;
import com.hihonor.devicemanager.message.DynamicProductModelChangeMessage;
import com.hihonor.devicemanager.message.EarphoneCfgChangeMessage;
import com.hihonor.devicemanager.message.LocalDeviceNodeIdChangeMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.OtaUpdateMessage;
import com.hihonor.devicemanager.message.ProductModelChangeMessage;
import com.hihonor.devicemanager.message.ServiceDiedMessage;
import com.hihonor.devicemanager.message.ServiceReadyMessage;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.notification.ProfileChangeInfo;
import com.hihonor.devicemanager.notification.RegisterInfo;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.parcelabledata.ParcelableInteger;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Lifecycle: construct, call start() before any message can be delivered, and call stop() to
 * detach from MessageCenter and unlink every watcher. Watchers come and go at any time through
 * watchDevice, unwatchDevice and binder death.
 */
public class DeviceObserverManager {
    private static final String TAG = "ObsMgr";
    /**
     * Static, so it is shared by every instance: the timer created by the most recent start()
     * replaces it, and stop() cancels whichever timer is stored here.
     */
    private static ClientIdListCountDownTimer clientIdListCountDownTimer;
    /**
     * Registered watchers keyed by client id. It is a ConcurrentHashMap so notifyObserver can
     * iterate it while binder-death callbacks or watch/unwatch calls add or remove entries.
     */
    private final Map<String, IDeviceWatcher> watcherMap = new ConcurrentHashMap<>();
    /**
     * Optional display name per client id, filled only when watchDevice receives a non-empty name.
     * clearDiedWatcher uses it to announce a dead client on the message bus.
     */
    private final Map<String, String> watcherNameMap = new ConcurrentHashMap<>();
    /**
     * Death recipient linked to each client's binder, kept so unlinkToBinder can pass the same
     * object back to unlinkToDeath.
     */
    private final Map<String, ObserverDeathRecipient> deathRecipientMap = new ConcurrentHashMap<>();
    private final ClientRolesManager clientRolesManager;
    private final ObserverMessageHandler messageHandler = new ObserverMessageHandler();
    /**
     * Plain HashMap, filled only in start() before the handler is registered. After that it is
     * only read.
     */
    private final Map<Class, Consumer<Message>> messageClassToHandlers = new HashMap<>();
    /**
     * Client ids whose onNotify call is currently in progress. Entries are added just before the
     * remote call and removed after it, and the timer logs them.
     */
    private final CopyOnWriteArrayList<String> clientIdList = new CopyOnWriteArrayList<>();
    /**
     * Stays null until start() runs. notifyObserver calls begin and end on it around every remote
     * callback, so notifications must not flow before start().
     */
    private ThreadMonitor threadMonitor = null;

    /**
     * Stores only the roles manager. Nothing is subscribed or linked until start() is called.
     */
    public DeviceObserverManager(ClientRolesManager clientRolesManager, Context context) {
        this.clientRolesManager = clientRolesManager;
    }

    public void start() {
        DMLog.i(TAG, "start");
        // The table must be filled before the handler is registered on the next line. If a message
        // arrived first, onNewMessage would find no entry and drop it as unsupported.
        initMessageClassToHandlersMap();
        MessageCenter.getDefault().register(messageHandler);
        // A duration of Long.MAX_VALUE milliseconds makes the timer tick every 15 000 ms for as
        // long as the process realistically lives, so onFinish is effectively never reached.
        clientIdListCountDownTimer = new ClientIdListCountDownTimer(Long.MAX_VALUE, 15000L);
        clientIdListCountDownTimer.start();
        threadMonitor = new ThreadMonitor("DeviceManagerMonitor", 20);
    }

    /**
     * Reverses start() and clears every client registration. Watchers that are registered again
     * afterwards will get no notifications until start() runs again, because the handler is
     * unregistered here.
     */
    public void stop() {
        DMLog.i(TAG, "device observer manager stop");

        // Unsubscribing first stops new notifications while the watcher maps are being torn down.
        MessageCenter.getDefault().unregister(messageHandler);
        watcherMap.entrySet().forEach(entry -> {
            String clientId = entry.getKey();
            IDeviceWatcher watcher = entry.getValue();
            if (watcher == null) {
                DMLog.i(TAG, "watcher is null");
                return;
            }
            // Unlinking goes through deathRecipientMap, so this must happen before that map is
            // cleared below. Otherwise no recipient could be found and the death links would stay
            // attached.
            unlinkToBinder(watcher.asBinder(), clientId);
        });

        watcherMap.clear();
        watcherNameMap.clear();
        deathRecipientMap.clear();

        clientIdListCountDownTimer.cancel();
        clientIdList.clear();
    }

    /**
     * Registers a client callback. An empty clientId or a null binder is ignored silently. Calling
     * again with the same clientId replaces the stored watcher and the death-recipient entry for
     * it.
     */
    public void watchDevice(String clientId, IBinder watcher, String watcherName) {
        if (TextUtils.isEmpty(clientId) || watcher == null) {
            return;
        }

        DMLog.i(TAG, "watchDevice:" + PrivacyPrintUtils.getPriPrintStr(clientId));

        // The death link is set up before the watcher becomes visible in watcherMap. If
        // linkToDeath fails, the watcher is still stored but has no recipient, so its death will
        // not be cleaned up automatically.
        linkToBinder(watcher, clientId);
        // asInterface wraps the raw binder, giving a local object when the caller is in the same
        // process and a proxy otherwise.
        watcherMap.put(clientId, IDeviceWatcher.Stub.asInterface(watcher));
        if (!TextUtils.isEmpty(watcherName)) {
            watcherNameMap.put(clientId, watcherName);
        }
    }

    /**
     * Removes a client registration. The name entry is removed even when no watcher is found. In
     * that case the method logs and returns, and any recipient stored for the id stays in
     * deathRecipientMap.
     */
    public void unwatchDevice(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }

        watcherNameMap.remove(clientId);

        IInterface remove = watcherMap.remove(clientId);
        if (remove == null) {
            DMLog.e(TAG, "watcher is null " + PrivacyPrintUtils.getPriPrintStr(clientId));
            return;
        }
        unlinkToBinder(remove.asBinder(), clientId);
    }

    /**
     * Dispatches on the exact runtime class through getClass(). A subclass of a registered message
     * type has its own Class object, so it finds no handler and is dropped.
     */
    private void onNewMessage(Message message) {
        if (message == null) {
            DMLog.w(TAG, "onNewMessage: message is null, return");
            return;
        }

        Class messageClass = message.getClass();
        Consumer handler = messageClassToHandlers.get(messageClass);
        if (handler == null) {
            DMLog.w(TAG, "unsupported message type");
            return;
        }
        handler.accept(message);
    }

    /**
     * Each message class maps to a lambda that casts and forwards to its typed handler.
     * DeviceListReadyMessage and ServiceReadyMessage both lead to the same ServiceReady
     * notification. A class is handled only if it is also subscribed in ObserverMessageHandler's
     * constructor.
     */
    private void initMessageClassToHandlersMap() {
        messageClassToHandlers.put(DeviceRegisterMessage.class,
                message -> {
                    handleRegisterMessage((DeviceRegisterMessage) message);
                });
        messageClassToHandlers.put(DeviceUnregisterMessage.class,
                message -> {
                    handleUnregisterMessage((DeviceUnregisterMessage) message);
                });
        messageClassToHandlers.put(DevicePropertyUpdateMessage.class,
                message -> {
                    handlePropertyUpdateMessage((DevicePropertyUpdateMessage) message);
                });
        messageClassToHandlers.put(DeviceEventUpdateMessage.class,
                message -> {
                    handleEventUpdateMessage((DeviceEventUpdateMessage) message);
                });
        messageClassToHandlers.put(DeviceOnlineStatusChangeMessage.class,
                message -> {
                    handleOnlineStatusChangeMessage((DeviceOnlineStatusChangeMessage) message);
                });
        messageClassToHandlers.put(DeviceListReadyMessage.class,
                message -> {
                    handleReadyMessage();
                });
        messageClassToHandlers.put(ServiceReadyMessage.class,
                message -> {
                    handleReadyMessage();
                });
        messageClassToHandlers.put(LocalDeviceNodeIdChangeMessage.class,
                message -> {
                    handleLocalDeviceNodeIdChangeMessage((LocalDeviceNodeIdChangeMessage) message);
                });
        messageClassToHandlers.put(OtaUpdateMessage.class,
                message -> {
                    handleOtaUpdateMessage((OtaUpdateMessage) message);
                });
        messageClassToHandlers.put(DeviceNameChangedFromCloudMessage.class,
                message -> {
                    handleDeviceNameChangeMessage((DeviceNameChangedFromCloudMessage) message);
                });
        messageClassToHandlers.put(DeviceStatusUpdateMessage.class,
                message -> {
                    handleStatusUpdateMessage((DeviceStatusUpdateMessage) message);
                });
        messageClassToHandlers.put(DeviceCharacteristicNotifyMessage.class,
                message -> {
                    handleDeviceNotifyMessage((DeviceCharacteristicNotifyMessage) message);
                });
        messageClassToHandlers.put(DeviceLinkStateChangeMessage.class,
                message -> {
                    handleDeviceLinkStateChangeMessage((DeviceLinkStateChangeMessage) message);
                });
        messageClassToHandlers.put(EarphoneCfgChangeMessage.class,
                message -> {
                    handleEarphoneCfgMessage((EarphoneCfgChangeMessage) message);
                });
        messageClassToHandlers.put(DevicesListReadyMessage.class,
                message -> {
                    handleDeviceListsReadyMessage((DevicesListReadyMessage) message);
                });
        messageClassToHandlers.put(DeviceUnBindMessage.class,
                message -> {
                    handleDeviceUnBindMessage((DeviceUnBindMessage) message);
                });
        messageClassToHandlers.put(DeviceBindMessage.class,
                message -> {
                    handleDeviceBindMessage((DeviceBindMessage) message);
                });
        messageClassToHandlers.put(DeviceActiveStateMessage.class,
                message -> {
                    handleDeviceActiveStateMessage((DeviceActiveStateMessage) message);
                });
        messageClassToHandlers.put(ProductModelChangeMessage.class,
                message -> {
                    handleProductModelChangeMessage((ProductModelChangeMessage) message);
                });
        messageClassToHandlers.put(DeviceAccountLoginReadyMessage.class,
                message -> {
                    handleDeviceAccountLogInReadyMessage((DeviceAccountLoginReadyMessage) message);
                });
        messageClassToHandlers.put(DynamicProductModelChangeMessage.class,
                message -> {
                    handleDynamicProductModelChangeMessage((DynamicProductModelChangeMessage) message);
                });
    }

    /**
     * Builds a DeviceRegisterChange notification carrying the registration id, filtered per
     * client. Because the node id field holds the cloud id, needNotify finds the device through
     * its cloud-id fallback whenever no stored device has that value as its node id.
     */
    private void handleRegisterMessage(DeviceRegisterMessage deviceRegisterMessage) {
        if (deviceRegisterMessage == null) {
            return;
        }

        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setNodeId(deviceRegisterMessage.getCloudId()) // nodeId取cloudId
            .setCloudId(deviceRegisterMessage.getCloudId())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceRegisterChange)
            .setNotificationInfo(new RegisterInfo(deviceRegisterMessage.getRegId()));
        notifyObserver(notification, true);
    }

    /**
     * The role must be set here. For DeviceUnregisterChange, needNotify checks the notification's
     * own role, not a stored device. A role of 0 fails every client whose target role is non-zero:
     * with a target of 2, 0 & 2 = 0, which is not 2, so the notification is filtered out.
     */
    private void handleUnregisterMessage(DeviceUnregisterMessage deviceUnregisterMessage) {
        if (deviceUnregisterMessage == null) {
            return;
        }

        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setNodeId(deviceUnregisterMessage.getNodeId())
            .setCloudId(deviceUnregisterMessage.getCloudId())
            .setUdid(deviceUnregisterMessage.getUdid())
            .setNotificationInfo(new RegisterInfo(""))
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceUnregisterChange)
            .setRole(deviceUnregisterMessage.getRole());
        notifyObserver(notification, true);
    }

    /**
     * Reports the changed properties to FaultReporter and then notifies filtered clients. The
     * report is sent even when no stored device matches; in that case the device id is the empty
     * string.
     */
    private void handlePropertyUpdateMessage(DevicePropertyUpdateMessage devicePropertyUpdateMessage) {
        if (devicePropertyUpdateMessage == null) {
            return;
        }

        List changedInfo = devicePropertyUpdateMessage.getChangedInfo();
        // Converts the raw change list into current property values grouped by key for the fault
        // report. The unconverted list is what goes to the watchers below.
        Map<String, List<Property>> properties = SetPropertyUtils.getCurrentPropertiesFromChangInfos(changedInfo);
        // Looks the device up by node id first and falls back to cloud id, the same order
        // needNotify uses. The WithoutClone lookups return storage's own object, so nothing here
        // may modify it.
        ManagedDevice managedDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(
            devicePropertyUpdateMessage.getNodeId());
        if (managedDevice == null) {
            managedDevice = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(
                devicePropertyUpdateMessage.getCloudId());
        }

        PropertyRuntimeInfo info = new PropertyRuntimeInfo();
        String devId = managedDevice != null ? managedDevice.getUdid() : "";
        info.setDevId(devId);
        info.setProperties(properties);
        info.setUserId(FaultReporter.getUserId());
        FaultReporter.reportProperyChangedInfo(info);

        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setNodeId(devicePropertyUpdateMessage.getNodeId())
            .setCloudId(devicePropertyUpdateMessage.getCloudId())
            .setNotificationInfo(new ProfileChangeInfo<>(changedInfo))
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceProfileChange);
        // The role is copied only when the device is known. For DeviceProfileChange, needNotify
        // still decides with the stored device's role, so this field is informational for the
        // client.
        if (managedDevice != null) {
            notification.setRole(managedDevice.getRole());
            if (notification.getRole() == 0) {
                DMLog.i(TAG, "PropertyUpdate  role: 0");
            }
        }
        notifyObserver(notification, true);
    }

    /**
     * No role is set. For DeviceProfileChange, filtering depends entirely on needNotify finding
     * the device in storage by node id or cloud id.
     */
    private void handleEventUpdateMessage(DeviceEventUpdateMessage deviceEventUpdateMessage) {
        if (deviceEventUpdateMessage == null) {
            return;
        }

        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setNodeId(deviceEventUpdateMessage.getNodeId())
            .setCloudId(deviceEventUpdateMessage.getCloudId())
            .setNotificationInfo(new ProfileChangeInfo<>(deviceEventUpdateMessage.getChangedInfo()))
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceProfileChange);
        notifyObserver(notification, true);
    }

    /**
     * Maps the nine OnlineChangeType values onto an online/offline/update state plus a
     * nearby/cloud/all match type. The device's online types are attached to each.
     */
    private void handleOnlineStatusChangeMessage(DeviceOnlineStatusChangeMessage deviceOnlineStatusChangeMessage) {
        DeviceChangeNotification devChgNotification = new DeviceChangeNotification();
        if (deviceOnlineStatusChangeMessage != null) {
            OnlineChangeType changeType = deviceOnlineStatusChangeMessage.getChangeType();
            DMLog.i(TAG, "changeType: " + changeType);

            // The node id and role come from the device object carried in the message, with "" and
            // 0 when that device is absent. The role matters because needNotify filters
            // DeviceOnlineStatusChange by the notification's own role.
            String nodeId = Optional.ofNullable(deviceOnlineStatusChangeMessage.getDevice())
                .map(ManagedDevice::getNodeId)
                .orElse("");
            int role = Optional.ofNullable(deviceOnlineStatusChangeMessage.getDevice())
                .map(ManagedDevice::getRole)
                .orElse(0);
            // The cloud id is read from storage by node id rather than from the message's device.
            // It is "" when storage has no device with that node id.
            String cloudId = Optional.ofNullable(
                DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId))
                .map(ManagedDevice::getCloudId)
                .orElse("");
            devChgNotification.setNodeId(nodeId)
                .setCloudId(cloudId)
                .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceOnlineStatusChange)
                .setRole(role);
            List onlineTypes = (List) Optional.ofNullable(deviceOnlineStatusChangeMessage.getDevice())
                .map(ManagedDevice::getOnlineTypes)
                .orElse(Collections.emptyList());
            // An unlisted change type only logs. The notification is still sent below, just
            // without any notification info.
            switch (changeType) {
                case NEARBY_ONLINE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.ONLINE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_NEARBY, onlineTypes));
                    break;
                case NEARBY_OFFLINE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.OFFLINE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_NEARBY, onlineTypes));
                    break;
                case NEARBY_UPDATE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.UPDATE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_NEARBY, onlineTypes));
                    break;
                case CLOUD_ONLINE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.ONLINE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_CLOUD, onlineTypes));
                    break;
                case CLOUD_OFFLINE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.OFFLINE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_CLOUD, onlineTypes));
                    break;
                case CLOUD_UPDATE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.UPDATE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_CLOUD, onlineTypes));
                    break;
                case ALL_ONLINE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.ONLINE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL, onlineTypes));
                    break;
                case ALL_OFFLINE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.OFFLINE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL, onlineTypes));
                    break;
                case ALL_UPDATE:
                    devChgNotification.setNotificationInfo(new OnlineStatusChangeInfo(
                        OnlineStatusChangeInfo.OnlineStatusChangeType.UPDATE,
                        OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL, onlineTypes));
                    break;
                default:
                    DMLog.i(TAG, "unsupported change type:" + changeType);
                    break;
            }
        }
        notifyObserver(devChgNotification, true);
    }

    /**
     * Announces that the local device's node id changed. The notification is addressed by the old
     * node id, and the new one travels in the bundle under "curNodeId". It is sent unfiltered, so
     * every watcher receives it whatever its role.
     */
    private void handleLocalDeviceNodeIdChangeMessage(LocalDeviceNodeIdChangeMessage message) {
        if (message == null) {
            return;
        }

        DMLog.i(TAG, "begin to notify local device nodeId message");
        Bundle info = new Bundle();
        info.putString("curNodeId", message.getCurNodeId());
        DeviceChangeNotification notification = new DeviceChangeNotification();

        notification.setNodeId(message.getOldNodeId())
            .setCloudId(message.getCloudId())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.LocalDeviceNodeIdChange)
            .setNotificationInfo(info);
        notifyObserver(notification, false);
    }

    /**
     * The change type selects the payload type. The four status, timeout, progress and auto-switch
     * types carry an Integer, wrapped as ParcelableInteger, and the two new-version types carry a
     * DeviceVersion. Any other type is dropped without a notification.
     */
    private void handleOtaUpdateMessage(OtaUpdateMessage message) {
        if (message == null) {
            return;
        }

        switch (message.getChangeType()) {
            case DeviceOtaStatusChanged:
            case DeviceOtaDownloadTimeoutChanged:
            case DeviceOtaProgressChanged:
            case DeviceOtaAutoSwitchChanged:
                DeviceChangeNotification notification = new DeviceChangeNotification();
                // No cloud id is set, so needNotify can resolve the device only through its
                // node-id or udid lookups.
                notification.setNodeId(message.getNodeId())
                    .setChangeType(message.getChangeType())
                    .setNotificationInfo(new ParcelableInteger((Integer) message.getMessageInfo()));

                notifyObserver(notification, true);
                break;
            case DeviceOtaNewVersionChanged:
            case DeviceOtaMCUNewVersionChanged:
                DeviceChangeNotification deviceChangeNotification = new DeviceChangeNotification();
                deviceChangeNotification.setNodeId(message.getNodeId())
                    .setChangeType(message.getChangeType())
                    .setNotificationInfo((DeviceVersion) message.getMessageInfo());
                notifyObserver(deviceChangeNotification, true);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by two message types. The notification carries only its change type and goes to every
     * watcher unfiltered, since there is no device to match roles against.
     */
    private void handleReadyMessage() {
        DMLog.i(TAG, "begin to notify service ready message");
        DeviceChangeNotification notification = new DeviceChangeNotification()
            .setChangeType(DeviceChangeNotification.DeviceChangeType.ServiceReady);

        notifyObserver(notification, false);
    }

    /**
     * Forwards a name received from the cloud in a bundle under "deviceName". Clients whose target
     * role the stored device does not cover are filtered out.
     */
    private void handleDeviceNameChangeMessage(DeviceNameChangedFromCloudMessage message) {
        if (message == null) {
            return;
        }

        DMLog.i(TAG, "begin to notify device name change message");
        DeviceChangeNotification notification = new DeviceChangeNotification();
        Bundle info = new Bundle();
        info.putString("deviceName", message.getName());

        notification.setNodeId(message.getNodeId())
            .setCloudId(message.getCloudId())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceNameChanged)
            .setNotificationInfo(info);
        notifyObserver(notification, true);
    }

    /**
     * Carries no payload, only the device ids. Clients learn that the status changed and must
     * fetch the details themselves.
     */
    private void handleStatusUpdateMessage(DeviceStatusUpdateMessage deviceStatusUpdateMessage) {
        if (deviceStatusUpdateMessage == null) {
            return;
        }

        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setNodeId(deviceStatusUpdateMessage.getNodeId())
            .setCloudId(deviceStatusUpdateMessage.getCloudId())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceStatusChanged);

        notifyObserver(notification, true);
    }

    /**
     * Passes the message's notification info through unchanged, filtered by the stored device's
     * role.
     */
    private void handleDeviceNotifyMessage(DeviceCharacteristicNotifyMessage message) {
        if (message == null) {
            return;
        }

        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setNodeId(message.getNodeId())
            .setCloudId(message.getCloudId())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceCharacteristicChange)
            .setNotificationInfo(message.getNotificationInfo());

        notifyObserver(notification, true);
    }

    private void handleDeviceLinkStateChangeMessage(DeviceLinkStateChangeMessage message) {
        if (message == null) {
            return;
        }

        // Devices that DeviceUtils classifies as ST devices produce no link-state notification at
        // all. This check happens before any filtering by role.
        if (DeviceUtils.isSTDevice(DeviceInfoStorage.getDeviceByNodeId(message.getNodeId()))) {
            DMLog.e(TAG, "stDevice no need notify");
            return;
        }

        DeviceChangeNotification notification = new DeviceChangeNotification();
        // The cloud id is set explicitly here. needNotify therefore resolves the device through
        // the node-id lookup first.
        notification.setNodeId(message.getNodeId())
            .setCloudId("")
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceLinkStateChanged)
            .setNotificationInfo(message.getNotificationInfo());

        notifyObserver(notification, true);
    }

    /**
     * Only the cloud id identifies the device, so needNotify can match it only through the
     * cloud-id lookup, or through the udid lookup if that is reached.
     */
    private void handleEarphoneCfgMessage(EarphoneCfgChangeMessage message) {
        if (message == null) {
            return;
        }

        DMLog.i(TAG, "handleEarphoneCfgMessage");
        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setCloudId(message.getCloudId())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceEarphoneCfgChanged);

        notifyObserver(notification, true);
    }

    /**
     * Unfiltered list-changed signal with no device ids. Every registered watcher receives it.
     */
    private void handleDeviceListsReadyMessage(DevicesListReadyMessage message) {
        if (message == null) {
            return;
        }

        DMLog.i(TAG, "handleDeviceListsReadyMessage");
        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceListChanged);
        notifyObserver(notification, false);
    }

    /**
     * Udid and role are the only identifiers. DeviceUnBind is one of the three types that
     * needNotify checks against the notification's role, so filtering works even when storage has
     * no device with this udid.
     */
    private void handleDeviceUnBindMessage(DeviceUnBindMessage message) {
        if (message == null) {
            return;
        }
        DMLog.i(TAG, "handleDeviceUnBindMessage:" + PrivacyPrintUtils.getPriPrintId(message.getUdid()) + ",role:"
            + message.getRole());
        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setUdid(message.getUdid())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceUnBind)
            .setRole(message.getRole());
        notifyObserver(notification, true);
    }

    /**
     * Unlike DeviceUnBind, DeviceBind is not in needNotify's role-from-notification list. Delivery
     * needs storage to hold a device with this udid, and that device's stored role decides who is
     * notified.
     */
    private void handleDeviceBindMessage(DeviceBindMessage message) {
        if (message == null) {
            return;
        }
        DMLog.i(TAG, "handleDeviceBindMessage:" + PrivacyPrintUtils.getPriPrintId(message.getUdid()) + ",role:"
            + message.getRole());
        DeviceChangeNotification notification = new DeviceChangeNotification<>();
        notification.setUdid(message.getUdid())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceBind)
            .setRole(message.getRole());
        notifyObserver(notification, true);
    }

    /**
     * Sends the node id and active flag to every watcher, unfiltered.
     */
    private void handleDeviceActiveStateMessage(DeviceActiveStateMessage message) {
        if (message == null) {
            return;
        }

        DMLog.i(TAG, "handleDeviceActiveStateMessage");
        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setNodeId(message.getNodeId())
            .setIsActive(message.getIsActive())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceActiveStateChanged);
        notifyObserver(notification, false);
    }

    /**
     * Keyed by product id rather than a device, so it is sent unfiltered to all watchers.
     */
    private void handleProductModelChangeMessage(ProductModelChangeMessage message) {
        if (message == null) {
            return;
        }

        DMLog.i(TAG, "handleProductModelChangeMessage");
        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setProductId(message.getProductId())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.ProductModelChanged);
        notifyObserver(notification, false);
    }

    /**
     * Carries no data beyond the change type and is sent unfiltered.
     */
    private void handleDeviceAccountLogInReadyMessage(DeviceAccountLoginReadyMessage message) {
        if (message == null) {
            return;
        }

        DMLog.i(TAG, "handleDeviceAccountLoginReadyMessage");
        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setChangeType(DeviceChangeNotification.DeviceChangeType.DeviceAccountLoginChanged);
        notifyObserver(notification, false);
    }

    /**
     * Carries both the product id and the node id and is sent unfiltered, so the node id is not
     * used to restrict delivery.
     */
    private void handleDynamicProductModelChangeMessage(DynamicProductModelChangeMessage message) {
        if (message == null) {
            return;
        }

        DMLog.i(TAG, "handleDynamicProductModelChangeMessage");
        DeviceChangeNotification notification = new DeviceChangeNotification();
        notification.setProductId(message.getProductId())
            .setNodeId(message.getNodeId())
            .setChangeType(DeviceChangeNotification.DeviceChangeType.DynamicProductModelChanged);
        notifyObserver(notification, false);
    }

    /**
     * 判断设备是否需要通知
     * 如果设备角色不包含该clientId期望的角色，则不上报
     *
     * @param notification 通知对象
     * @param clientId     上报对象标识
     * @return 是否上报
     */
    private boolean needNotify(DeviceChangeNotification notification, String clientId) {
        // Resolution order is node id, then cloud id, then udid. The first non-null result wins,
        // so a stale node id that still matches a device prevents the other ids from being
        // consulted.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(notification.getNodeId());
        if (device == null) {
            device = DeviceInfoStorage.getDeviceByCloudIdWithoutClone(notification.getCloudId());
        }
        if (device == null) {
            device = DeviceInfoStorage.getDeviceByUdidWithoutClone(notification.getUdid());
        }
        int clientRole = clientRolesManager.getClientRole(clientId);
        // The target role is used as a bit mask that must be fully contained in the device role.
        // With a target of 6 (binary 110), a device role of 2 gives 2 & 6 = 2, which is not 6, so
        // it is filtered out. A role of 7 gives 7 & 6 = 6, so it passes. A target of 0 lets every
        // role pass.
        int targetDeviceRole = clientRolesManager.getTargetDeviceRole(clientRole);
        boolean needNotify = true;
        // For these three change types the role carried in the notification decides, and a missing
        // stored device does not block delivery. For all other filtered types, a device not found
        // in storage means no client is notified.
        if (notification.getChangeType() == DeviceChangeNotification.DeviceChangeType.DeviceUnregisterChange
            || notification.getChangeType() == DeviceChangeNotification.DeviceChangeType.DeviceOnlineStatusChange
            || notification.getChangeType() == DeviceChangeNotification.DeviceChangeType.DeviceUnBind) {
            if ((notification.getRole() & targetDeviceRole) != targetDeviceRole) {
                needNotify = false;
            }
        } else if (device == null) {
            DMLog.i(TAG, "needNotify:cannot find the device.");
            return false;
        } else if ((device.getRole() & targetDeviceRole) != targetDeviceRole) {
            needNotify = false;
        }
        if (!needNotify) {
            DMLog.i(TAG, "needNotify:[clientRole:" + clientRole + ", devRole:" + (device != null ? device.getRole()
                : "null") + ", clientId:" + PrivacyPrintUtils.getPriPrintId(clientId) + "].");
        }
        return needNotify;
    }

    /**
     * Sends the notification to each registered watcher in turn. When needFilter is false, role
     * filtering is skipped and every watcher is called. Each remote call is wrapped so that a
     * failing client does not stop delivery to the rest.
     */
    private void notifyObserver(DeviceChangeNotification devChgNotification, boolean needFilter) {
        // Iteration over the ConcurrentHashMap is weakly consistent. A watcher added or removed
        // during the loop may or may not be visited, and no ConcurrentModificationException is
        // thrown.
        watcherMap.entrySet().forEach(entry -> {
            final String clientId = entry.getKey();
            final IDeviceWatcher watcher = entry.getValue();
            try {
                if (needFilter && !needNotify(devChgNotification, clientId)) {
                    return;
                }
                // The client id stays in clientIdList for the duration of the callback, so the
                // timer's periodic log shows clients whose onNotify has not returned. remove drops
                // only one occurrence, so overlapping notifications to the same client each add
                // and remove their own entry.
                clientIdList.add(clientId);
                threadMonitor.begin();
                watcher.onNotify(devChgNotification);
                threadMonitor.end();
                clientIdList.remove(clientId);
            } catch (RemoteException | RuntimeException exception) {
                threadMonitor.end();
                clientIdList.remove(clientId);
                DMLog.e(TAG, "Exception: " + exception.getLocalizedMessage());
            }
        });
    }

    /**
     * Invoked from a death recipient. If the client registered a name, a ServiceDiedMessage with
     * that name is posted so other bus subscribers learn the client is gone. All three maps are
     * then cleared for the id.
     */
    private void clearDiedWatcher(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            DMLog.e(TAG, "client id is null");
            return;
        }
        if (watcherNameMap.containsKey(clientId)) {
            MessageCenter.getDefault().post(new ServiceDiedMessage(watcherNameMap.get(clientId)));
        }
        // The removals happen after the post, so the name is still available when the message is
        // built.
        watcherNameMap.remove(clientId);
        watcherMap.remove(clientId);
        deathRecipientMap.remove(clientId);
        DMLog.i(TAG, "died watcher :" + PrivacyPrintUtils.getPriPrintStr(clientId) + ", size:"
            + deathRecipientMap.size());
    }

    /**
     * A new recipient is created for each call and remembers its client id, so binderDied can tell
     * which registration to clear. It is stored only when linkToDeath succeeds. linkToDeath throws
     * RemoteException when the binder's process has already died.
     */
    private void linkToBinder(IBinder watcher, String clientId) {
        if (watcher == null || TextUtils.isEmpty(clientId)) {
            DMLog.e(TAG, "linkToBinder, invalid para, " + PrivacyPrintUtils.getPriPrintStr(clientId));
            return;
        }
        ObserverDeathRecipient deathRecipient = new ObserverDeathRecipient();
        deathRecipient.setClientId(clientId);
        try {
            watcher.linkToDeath(deathRecipient, 0);
            deathRecipientMap.put(clientId, deathRecipient);
        } catch (RemoteException e) {
            DMLog.e(TAG, "failed to link death to binder");
        }
    }

    /**
     * unlinkToDeath needs the exact recipient object that was linked, which is why it is looked up
     * by client id. When no recipient was stored, for example because linking failed, the method
     * logs and leaves the binder as it is.
     */
    private void unlinkToBinder(IBinder watcher, String clientId) {
        if (watcher == null || TextUtils.isEmpty(clientId)) {
            DMLog.e(TAG, "unlinkToBinder, invalid para, " + PrivacyPrintUtils.getPriPrintStr(clientId));
            return;
        }
        ObserverDeathRecipient deathRecipient = deathRecipientMap.get(clientId);
        if (deathRecipient == null) {
            DMLog.e(TAG, "unlinkToBinder, get deathRecipient failed, " + PrivacyPrintUtils.getPriPrintStr(clientId));
            return;
        }
        // The boolean result of unlinkToDeath is not checked. The map entry is removed regardless
        // of that result.
        watcher.unlinkToDeath(deathRecipient, 0);
        deathRecipientMap.remove(clientId);
        DMLog.i(TAG, "unlinkToBinder " + PrivacyPrintUtils.getPriPrintStr(clientId) + ", size:"
            + deathRecipientMap.size());
    }

    /**
     * Inner, non-static class so binderDied can reach the manager's maps through clearDiedWatcher.
     * The private constructor restricts creation to this manager, and linkToBinder sets the client
     * id before linking.
     */
    public class ObserverDeathRecipient implements IBinder.DeathRecipient {
        private String clientId;

        private ObserverDeathRecipient() {
        }

        @Override
        public void binderDied() {
            // Called by the Binder framework when the process hosting the watcher dies, possibly
            // on a binder thread, while notifyObserver may be iterating watcherMap.
            clearDiedWatcher(clientId);
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }
    }

    /**
     * The constructor's class list is the MessageCenter subscription. Any class missing here never
     * reaches onNewMessage, even if it has a handler in the dispatch table.
     */
    public class ObserverMessageHandler extends MessageHandler {
        public ObserverMessageHandler() {
            super(DeviceRegisterMessage.class,
                DeviceUnregisterMessage.class,
                DeviceUpdateMessage.class,
                DevicePropertyUpdateMessage.class,
                DeviceEventUpdateMessage.class,
                DeviceOnlineStatusChangeMessage.class,
                DeviceListReadyMessage.class,
                ServiceReadyMessage.class,
                LocalDeviceNodeIdChangeMessage.class,
                OtaUpdateMessage.class,
                DeviceNameChangedFromCloudMessage.class,
                DeviceStatusUpdateMessage.class,
                DeviceCharacteristicNotifyMessage.class,
                DeviceLinkStateChangeMessage.class,
                EarphoneCfgChangeMessage.class,
                DevicesListReadyMessage.class,
                DeviceActiveStateMessage.class,
                ProductModelChangeMessage.class,
                DeviceUnBindMessage.class,
                DeviceBindMessage.class,
                DeviceAccountLoginReadyMessage.class,
                DynamicProductModelChangeMessage.class);
        }

        @Override
        public void onHandleMessage(Message message) {
            // All subscribed messages go through the single class-keyed dispatch in the outer
            // manager.
            onNewMessage(message);
        }
    }

    /**
     * Repeating diagnostic timer. It does not notify anyone; it only reports and trims
     * clientIdList.
     */
    public class ClientIdListCountDownTimer extends CountDownTimer {
        public ClientIdListCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Nothing is logged while no callback is in progress.
            if (clientIdList == null || clientIdList.size() <= 0) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (String clientId : clientIdList) {
                sb.append(PrivacyPrintUtils.getPriPrintId(clientId)).append(",");
            }
            String clientIds = sb.toString();
            DMLog.i(TAG, "client Id List:" + clientIds);
            // The list is cleared only once it holds more than 10 ids: with 11 entries it is
            // logged and then emptied, while 10 entries are logged and kept. Ids cleared this way
            // are not re-added, so a later remove for them does nothing.
            if (clientIdList.size() > 10) {
                clientIdList.clear();
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
