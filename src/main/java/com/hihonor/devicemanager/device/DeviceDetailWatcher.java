/*
 * Keeps every observer that clients register for one device and fans device notifications out to
 * them. Link, active-state, earphone-config, online-status and unregister events go to flat
 * observer sets, mostly as one executor task per observer, while characteristic bytes go straight
 * to BLE observers on the caller's thread. Profile changes arrive as lists of DeviceChangedInfo
 * and are grouped by service id into property and event maps. Those maps go both to profile
 * observers and to the DeviceServiceWatcher kept for each service id. Per-property and per-service
 * observers live in those service watchers, which are created lazily on first registration in one
 * of two maps keyed by service id.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Event;
import com.hihonor.devicemanager.LinkState;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.notification.DeviceChangedInfo;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.notification.ProfileChangeInfo;
import com.hihonor.devicemanager.observer.DeviceActiveStateObserver;
import com.hihonor.devicemanager.observer.DeviceEarphoneCfgObserver;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserverOther;
import com.hihonor.devicemanager.observer.DeviceServiceObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

class DeviceDetailWatcher {

    private static final String TAG = "DetailWatcher";

    /**
     * Service watchers for the node-id path, keyed by service id. Property and service observer
     * registrations fill this map, and profile-change dispatch reads it.
     */
    private final Map<String, DeviceServiceWatcher> deviceServiceWatcherMap = new HashMap<>();

    /**
     * A second set of service watchers, also keyed by service id, for observers registered by
     * cloud id. A service id can have an entry here and one in deviceServiceWatcherMap at the same
     * time, and only dispatchProfileChangeNotificationForDevId reaches these.
     */
    private final Map<String, DeviceServiceWatcher> deviceServiceWatcherMapForDevId = new HashMap<>();

    /**
     * Every observer set is a synchronized wrapper, so add, remove and forEach each take the set's
     * lock. forEach holds that lock for the whole walk, so registrations from other threads wait
     * while a dispatch iterates.
     */
    private final Set<DeviceProfileObserver> deviceProfileObservers = Collections.synchronizedSet(new HashSet<>());

    private final Set<DeviceLinkStateObserver> deviceLinkStateObservers =
        Collections.synchronizedSet(new HashSet<>());

    private final Set<DeviceEarphoneCfgObserver> deviceEarphoneCfgObservers =
        Collections.synchronizedSet(new HashSet<>());

    private final Set<DeviceActiveStateObserver> deviceActiveStateObservers =
        Collections.synchronizedSet(new HashSet<>());

    /**
     * Not final, because changeNodeId replaces it. Dispatch lambdas read this field when they run,
     * not when they are queued, so a task queued before a change reports the new id.
     */
    private String nodeId;

    /**
     * Set only by the three-argument constructor; otherwise it stays null, and cloud-id service
     * watchers are then built with that null.
     */
    private String cloudId;

    private final Set<DeviceOnlineStatusObserver> allOnlineStatusObservers =
        Collections.synchronizedSet(new HashSet<>());

    private final Set<DeviceOnlineStatusObserver> cloudOnlineStatusObservers =
        Collections.synchronizedSet(new HashSet<>());

    private final Set<DeviceOnlineStatusObserver> nearbyOnlineStatusObservers =
        Collections.synchronizedSet(new HashSet<>());

    /**
     * Holds the same three set objects as the fields above, not copies. A registration through
     * this map and a direct notify on a field therefore act on one set.
     */
    private final Map<OnlineStatusChangeInfo.NotificationMatchType, Set<DeviceOnlineStatusObserver>>
        matchTypeToOnlineStatusObservers = new HashMap<>();

    private final Set<TripartiteBleDevObserver> tripartiteBleDevObservers =
        Collections.synchronizedSet(new HashSet<>());

    /**
     * Used by notifyObserversOnThread and handed to new service watchers. If it is null or shut
     * down, thread-dispatched notifications are dropped after a log line.
     */
    private ExecutorService executorService;

    public DeviceDetailWatcher(String nodeId, ExecutorService executorService) {
        DMLog.i(TAG, "constructor:nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        this.nodeId = nodeId;
        initMatchTypeToOnlineStatusObservers();
        this.executorService = executorService;
    }

    /**
     * This is the only place cloudId is set, so cloud-id property observers get a real cloud id
     * only when the watcher is built this way.
     */
    public DeviceDetailWatcher(String nodeId, String cloudId, ExecutorService executorService) {
        DMLog.i(TAG, "constructor:nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",cid:"
                + PrivacyPrintUtils.getPriPrintId(cloudId));
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        initMatchTypeToOnlineStatusObservers();
        this.executorService = executorService;
    }

    /**
     * Each constructor must call this before any registration, because online-status register and
     * dispatch find their sets only through this map. A match type missing from the map is treated
     * as having no observers.
     */
    private void initMatchTypeToOnlineStatusObservers() {
        matchTypeToOnlineStatusObservers
            .put(OnlineStatusChangeInfo.NotificationMatchType.MATCH_ALL, allOnlineStatusObservers);
        matchTypeToOnlineStatusObservers
            .put(OnlineStatusChangeInfo.NotificationMatchType.MATCH_CLOUD, cloudOnlineStatusObservers);
        matchTypeToOnlineStatusObservers
            .put(OnlineStatusChangeInfo.NotificationMatchType.MATCH_NEARBY, nearbyOnlineStatusObservers);
    }

    /**
     * Accepts only characteristics whose uuidType is TYPE_NOTIFY or TYPE_INDICATE; null and every
     * other type return false.
     */
    private boolean isNotifyChrctValid(Characteristic chrct) {
        if (chrct == null) {
            return false;
        }

        return (chrct.uuidType == Characteristic.TYPE_NOTIFY) || (chrct.uuidType == Characteristic.TYPE_INDICATE);
    }

    /**
     * Runs each callback synchronously on the caller's thread while the set's lock is held. A slow
     * observer therefore delays both the caller and any register or unregister on that set. A null
     * or empty set, or a null consumer, only logs.
     */
    private <T> void notifyObservers(Set<T> observers, Consumer<T> consumer) {
        if (observers == null || observers.isEmpty() || consumer == null) {
            DMLog.e(TAG, "notifyObsOnThread: invalid arguments, return.");
            return;
        }

        observers.forEach(observer -> consumer.accept(observer));
    }

    /**
     * Copies the field to a local so that the null and shutdown check and the submits use one
     * reference. Each observer gets its own task, so an observer that throws does not stop the
     * others from being called. Only the submission loop runs under the set's lock.
     */
    private <T> void notifyObserversOnThread(Set<T> observers, Consumer<T> consumer) {
        ExecutorService executorSvc = executorService;
        if (executorSvc == null || executorSvc.isShutdown()) {
            DMLog.e(TAG, "notifyObsOnThread: executorSvc is null or shutdown, return.");
            return;
        }

        if (observers == null || observers.isEmpty() || consumer == null) {
            DMLog.e(TAG, "notifyObsOnThread: invalid arguments, return.");
            return;
        }

        observers.forEach(observer -> executorSvc.execute(() -> consumer.accept(observer)));
    }

    /**
     * Routes each service's event list to the node-id watcher for that service id and skips
     * service ids with no watcher. Events therefore reach per-service observers only after some
     * registration has created that watcher.
     */
    private void notifyServiceWatcherEventChange(Map<String, List<Event>> changedEvents) {
        if (changedEvents == null || changedEvents.isEmpty()) {
            DMLog.e(TAG, "changedEvents invalid argument");
            return;
        }

        DeviceServiceWatcher serviceWatcher;
        for (Map.Entry<String, List<Event>> changeEvents : changedEvents.entrySet()) {
            serviceWatcher = deviceServiceWatcherMap.get(changeEvents.getKey());
            if (serviceWatcher != null) {
                serviceWatcher.dispatchEventChangeNotification(changeEvents.getValue());
            }
        }
    }

    /**
     * Same routing as for events, but for properties. For example, {s1:[a,b], s2:[c]} with only s1
     * registered calls s1's watcher once with [a,b] and drops c.
     */
    private void notifyServiceWatcherPropertyChange(Map<String, List<Property>> changedProperties) {
        if (changedProperties == null || changedProperties.isEmpty()) {
            DMLog.e(TAG, "notifySvcWatcherPropChg: invalid argument");
            return;
        }

        DeviceServiceWatcher serviceWatcher;
        for (Map.Entry<String, List<Property>> changeProperty : changedProperties.entrySet()) {
            serviceWatcher = deviceServiceWatcherMap.get(changeProperty.getKey());
            if (serviceWatcher != null) {
                serviceWatcher.dispatchPropertyChangeNotification(changeProperty.getValue());
            }
        }
    }

    /**
     * Same as notifyServiceWatcherPropertyChange, but it reads deviceServiceWatcherMapForDevId and
     * calls the ForDevId dispatch, so node-id watchers are never touched here.
     */
    private void notifyServiceWatcherPropertyChangeForDevId(Map<String, List<Property>> changedProperties) {
        if (changedProperties == null || changedProperties.isEmpty()) {
            DMLog.e(TAG, "changedProperties invalid argument");
            return;
        }

        DeviceServiceWatcher serviceWatcher;
        for (Map.Entry<String, List<Property>> changeProperty : changedProperties.entrySet()) {
            serviceWatcher = deviceServiceWatcherMapForDevId.get(changeProperty.getKey());
            if (serviceWatcher != null) {
                serviceWatcher.dispatchPropertyChangeNotificationForDevId(changeProperty.getValue());
            }
        }
    }

    /**
     * linkState is used as an index into LinkState.values(), so it must be a valid ordinal. The
     * lookup happens inside each queued task, so an out-of-range value throws there rather than in
     * this method.
     */
    public void LinkStateChangeNotification(String deviceNodeId, int linkState) {
        DMLog.i(TAG, "LinkStateChgNotif");
        notifyObserversOnThread(deviceLinkStateObservers,
            observer -> observer.onDeviceLinkStateUpdate(deviceNodeId, LinkState.values()[linkState]));
    }

    /**
     * Passes active through unchanged as an int, and each active-state observer receives it on the
     * executor.
     */
    public void activeStateChangedNotification(String deviceNodeId, int active) {
        DMLog.i(TAG, "activeStateChangedNotification nid：" + PrivacyPrintUtils.getPriPrintId(deviceNodeId)
                + "isActive:" + active);
        notifyObserversOnThread(deviceActiveStateObservers,
            observer -> observer.onDeviceActiveStateChanged(deviceNodeId, active));
    }

    /**
     * Later notifications carry the new id, and every node-id service watcher is told as well.
     * Watchers in deviceServiceWatcherMapForDevId are not updated here and keep the id they were
     * built with.
     */
    public void changeNodeId(String connectedNodeId) {
        nodeId = connectedNodeId;
        deviceServiceWatcherMap.forEach((k, v) -> v.changeNodeId(connectedNodeId));
    }

    /**
     * Both ids are passed: this watcher's current nodeId first and the caller's deviceNodeId
     * second. Callbacks run synchronously on the caller's thread, not on the executor, and every
     * observer receives the same data array reference.
     */
    public void dispatchChrctChangeNotification(String deviceNodeId, Characteristic characteristic, byte[] data) {
        if (!isNotifyChrctValid(characteristic) || data == null) {
            DMLog.e(TAG, "dispChrctChangeNotif: invalid argument");
            return;
        }

        DMLog.i(TAG, "dispChrctChgNotif: begin notify characteristic obs, count:"
                + tripartiteBleDevObservers.size());
        tripartiteBleDevObservers.forEach(observer -> observer
            .onBytesReceived(nodeId, deviceNodeId, characteristic, data));
    }

    /**
     * Only the set registered for the info's own match type is notified. For example, an info
     * marked MATCH_CLOUD reaches cloud observers but not MATCH_ALL ones, since the three sets are
     * separate.
     */
    public void dispatchOnlineStatusChangeNotification(OnlineStatusChangeInfo onlineStatusChangeInfo) {
        if (onlineStatusChangeInfo == null) {
            DMLog.e(TAG, "dispOnlineStatusChageNotif: info is null, return");
            return;
        }

        OnlineStatusChangeInfo.NotificationMatchType matchType =
            onlineStatusChangeInfo.getNotificationMatchType();
        Set<DeviceOnlineStatusObserver> observers = matchTypeToOnlineStatusObservers.get(matchType);
        if (observers == null || observers.isEmpty()) {
            DMLog.d(TAG, "dispOnlineStatusChageNotif: matchType:" + matchType.toString()
                    + ",is null or empty");
            return;
        }

        OnlineStatusChangeInfo.OnlineStatusChangeType onlineStatusChangeType =
            onlineStatusChangeInfo.getOnlineStatusChangeType();
        DMLog.i(TAG, "dispOnlineStatusChageNotif: matchType:" + matchType.toString()
                + ",count:" + observers.size()
                + ",device:" + onlineStatusChangeType.toString());
        // Each observer receives this watcher's nodeId rather than an id taken from the info.
        // Change types other than the three handled cases are ignored.
        switch (onlineStatusChangeType) {
            case ONLINE:
                notifyObserversOnThread(observers, observer -> observer.onDeviceOnline(nodeId));
                break;
            case OFFLINE:
                notifyObserversOnThread(observers, observer -> observer.onDeviceOffline(nodeId));
                break;
            case UPDATE:
                // A raw List from the info, passed to observers as is. It is read once here, so
                // every queued task sees the same list object.
                List onlineStatusList = onlineStatusChangeInfo.getCurOnlineType();
                notifyObserversOnThread(
                    observers, observer -> observer.onDeviceOnlineTypeChanged(nodeId, onlineStatusList));
                break;
            default:
                break;
        }
    }

    /**
     * Turns one profile-change notification into per-service maps and fans them out. devProfChange
     * must not be null, because only ClassCastException is caught; that covers notification info
     * that is not a ProfileChangeInfo. The notification's own node id is used only in logs.
     */
    public void dispatchProfileChangeNotification(DeviceChangeNotification devProfChange) {
        try {
            final String profChgNodeId = devProfChange.getNodeId();
            Map<String, List<Property>> changedProperties = new HashMap<>();
            Map<String, List<Event>> changedEvents = new HashMap<>();
            ProfileChangeInfo profileChangeInfo = (ProfileChangeInfo) devProfChange.getNotificationInfo();
            if (profileChangeInfo == null) {
                DMLog.e(TAG,
                    "dispProfChgNotif: ProfileChgInfo is null. nid:"
                            + PrivacyPrintUtils.getPriPrintId(profChgNodeId));
                return;
            }
            List<?> changedInfoList = profileChangeInfo.getAllChangedInfo();
            if (changedInfoList == null || changedInfoList.isEmpty()) {
                DMLog.e(TAG,
                    "changedInfoList is null or empty, return. nid:" + PrivacyPrintUtils
                        .getPriPrintId(profChgNodeId));
                return;
            }

            String serviceId;
            Parcelable svcObj;
            // Example: [Property a@s1, Event e@s1, Property b@s1, Property c@s2] gives properties
            // {s1:[a,b], s2:[c]} and events {s1:[e]}. List order is kept within each service.
            // Entries that are not DeviceChangedInfo are skipped, and objects that are neither
            // Property nor Event are dropped.
            for (Object obj : changedInfoList) {
                if (!(obj instanceof DeviceChangedInfo)) {
                    DMLog.e(TAG, "chgInfo class error, continue");
                    continue;
                }

                DeviceChangedInfo chgInfo = (DeviceChangedInfo) obj;
                serviceId = chgInfo.getServiceId();
                svcObj = chgInfo.getObj();
                if (svcObj instanceof Property) {
                    Property property = (Property) svcObj;

                    // putIfAbsent guarantees a list exists, so computeIfPresent always finds one
                    // and appends to it; together the two calls act as get-or-create-then-add.
                    changedProperties.putIfAbsent(serviceId, new ArrayList<>());
                    changedProperties.computeIfPresent(serviceId, (k, v) -> {
                        v.add(property);
                        return v;
                    });
                } else if (svcObj instanceof Event) {
                    Event event = (Event) svcObj;

                    changedEvents.putIfAbsent(serviceId, new ArrayList<>());
                    changedEvents.computeIfPresent(serviceId, (k, v) -> {
                        v.add(event);
                        return v;
                    });
                }
            }

            // for DeviceProfileObserver notification
            if (!changedProperties.isEmpty()) {
                // Property changes reach profile observers synchronously, before the service
                // watchers run, and each observer gets the whole map rather than only its own
                // services.
                DMLog.i(
                    TAG,
                    "devPropChg, DevProfObs:" + deviceProfileObservers.size() + ",begin to ntfyObs,nid:"
                            + PrivacyPrintUtils.getPriPrintId(profChgNodeId));
                notifyObservers(deviceProfileObservers,
                    observer -> observer.onDevicePropertyChanged(nodeId, changedProperties));

                notifyServiceWatcherPropertyChange(changedProperties);
            }

            if (!changedEvents.isEmpty()) {
                DMLog.i(
                    TAG,
                    "device EVENT change,DevProfObs:" + deviceProfileObservers.size()
                            + ",begin to ntfyObs,nid:" + PrivacyPrintUtils.getPriPrintId(profChgNodeId));
                // Event changes reach profile observers through the executor, so they may arrive
                // after this method returns. The service watchers are still called right
                // afterwards on this thread.
                notifyObserversOnThread(deviceProfileObservers,
                    observer -> observer.onDeviceEventChanged(nodeId, changedEvents));

                notifyServiceWatcherEventChange(changedEvents);
            }
        } catch (ClassCastException exp) {
            DMLog.e(TAG, "dispProfChgNotif:" + exp.getLocalizedMessage());
        }
    }

    /**
     * Cloud-id counterpart of dispatchProfileChangeNotification. It collects only Property
     * entries, ignores events, and notifies only deviceServiceWatcherMapForDevId, never the
     * profile observers. The same null and ClassCastException rules apply.
     */
    public void dispatchProfileChangeNotificationForDevId(DeviceChangeNotification devProfChange) {
        try {
            final String profChgNodeId = devProfChange.getNodeId();
            devProfChange.getCloudId();
            Map<String, List<Property>> changedProperties = new HashMap<>();
            // for DevicePropertyObserverOther notification
            ProfileChangeInfo profileChangeInfo = (ProfileChangeInfo) devProfChange.getNotificationInfo();
            if (profileChangeInfo == null) {
                DMLog.e(TAG,
                    "ProfChgInfo is null. nid:" + PrivacyPrintUtils.getPriPrintId(profChgNodeId));
                return;
            }
            List<?> chgInfoList = profileChangeInfo.getAllChangedInfo();
            if (chgInfoList == null || chgInfoList.isEmpty()) {
                DMLog.e(TAG,
                    "chgInfoList is null or empty, return. nid:" + PrivacyPrintUtils
                        .getPriPrintId(profChgNodeId));
                return;
            }
            for (Object obj : chgInfoList) {
                if (!(obj instanceof DeviceChangedInfo)) {
                    DMLog.e(TAG, "chgInfo class error,continue");
                    continue;
                }
                DeviceChangedInfo chgInfo = (DeviceChangedInfo) obj;
                String serviceId = chgInfo.getServiceId();
                Parcelable svcObj = chgInfo.getObj();
                if (svcObj instanceof Property) {
                    Property property = (Property) svcObj;
                    changedProperties.putIfAbsent(serviceId, new ArrayList<>());
                    changedProperties.computeIfPresent(serviceId, (k, v) -> {
                        v.add(property);
                        return v;
                    });
                }
            }
            if (!changedProperties.isEmpty()) {
                notifyServiceWatcherPropertyChangeForDevId(changedProperties);
            }
        } catch (ClassCastException exp) {
            DMLog.e(TAG, "dispProfChgNotifForDevId:" + exp.getLocalizedMessage());
        }
    }

    /**
     * Earphone-config observers are notified on the executor with the caller's node id, not this
     * watcher's nodeId.
     */
    public void earPhoneCfgChangedNotification(String deviceNodeId) {
        DMLog.i(TAG, "earPhoneCfgChgNtfy");
        notifyObserversOnThread(deviceEarphoneCfgObservers,
            observer -> observer.onDeviceEarPhoneCfgChanged(deviceNodeId));
    }

    /**
     * Goes only to MATCH_ALL and MATCH_CLOUD observers; MATCH_NEARBY observers are not told. Each
     * call passes this watcher's nodeId plus the given cloud id.
     */
    public void onDeviceUnregistered(String deviceCloudId) {
        DMLog.i(TAG, "onDevUnreg nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",[MATCH_ALL:"
                + allOnlineStatusObservers.size() + ",MATCH_CLOUD:" + cloudOnlineStatusObservers.size()
                + ",MATCH_NEARBY: " + nearbyOnlineStatusObservers.size() + "]");

        notifyObserversOnThread(allOnlineStatusObservers,
            observer -> observer.onDeviceUnregistered(nodeId, deviceCloudId));
        notifyObserversOnThread(cloudOnlineStatusObservers,
            observer -> observer.onDeviceUnregistered(nodeId, deviceCloudId));
    }

    /**
     * Register methods reject null with INVALID_ARGUMENT. Because the sets are hash sets,
     * registering an equal observer twice keeps one entry, and it is called once per notification.
     */
    public void registerDeviceActiveStateObserver(DeviceActiveStateObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        deviceActiveStateObservers.add(observer);
        DMLog.i(TAG, "regDevActiveStateObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",total count:" + deviceActiveStateObservers.size());
    }

    public void registerDeviceEarphoneCfgObserver(DeviceEarphoneCfgObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        deviceEarphoneCfgObservers.add(observer);
        DMLog.i(TAG, "regDevEarphoneCfgObs cid:" + PrivacyPrintUtils.getPriPrintId(cloudId)
                + ",total count:" + deviceEarphoneCfgObservers.size());
    }

    public void registerDeviceLinkStateObserver(DeviceLinkStateObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        deviceLinkStateObservers.add(observer);
        DMLog.i(TAG, "regDevLinkStateObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) +
                ",total count:" + deviceLinkStateObservers.size());
    }

    /**
     * matchType selects which of the three sets the observer joins. Registering under two types
     * puts the observer in both sets, and it is then notified for either type. A match type with
     * no set only logs.
     */
    public void registerDeviceOnlineStatusObserver(DeviceOnlineStatusObserver observer,
        OnlineStatusChangeInfo.NotificationMatchType matchType) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }

        Set<DeviceOnlineStatusObserver> observers = matchTypeToOnlineStatusObservers.get(matchType);
        if (observers == null) {
            DMLog.e(TAG, "observers is null, nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                    + ",matchType:" + matchType.toString());
            return;
        }

        observers.add(observer);
        DMLog.i(TAG, "regDevOnlineStatusObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",matchType:" + matchType.toString() + ",total count:" + observers.size());
    }

    public void registerDeviceProfileObserver(DeviceProfileObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }

        deviceProfileObservers.add(observer);
        DMLog.i(TAG, "regDevProfileObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) +
                " total count:" + deviceProfileObservers.size());
    }

    /**
     * Creates the node-id service watcher for serviceId on first use, with the nodeId current at
     * that moment, then hands the property observer to it. The watcher stays in the map
     * afterwards, even when its observers are gone.
     */
    public void registerDevicePropertyObserver(String serviceId, String propertyId,
        DevicePropertyObserver observer) throws DeviceException {
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        if (!deviceServiceWatcherMap.containsKey(serviceId)) {
            deviceServiceWatcherMap.put(serviceId, new DeviceServiceWatcher(nodeId, serviceId, executorService));
        }

        DeviceServiceWatcher serviceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (serviceWatcher == null) {
            DMLog.e(TAG, "regDevPropObs: watcher is null, svcId:" + serviceId);
            return;
        }

        serviceWatcher.registerDevicePropertyObserver(propertyId, observer);
    }

    /**
     * Like registerDevicePropertyObserver, but it uses the cloud-id map and also builds the
     * watcher with cloudId, which is null when the two-argument constructor was used.
     */
    public void registerDevicePropertyObserverByCloudId(String serviceId, String propertyId,
        DevicePropertyObserverOther observer) throws DeviceException {
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        if (!deviceServiceWatcherMapForDevId.containsKey(serviceId)) {
            deviceServiceWatcherMapForDevId
                .put(serviceId, new DeviceServiceWatcher(nodeId, cloudId, serviceId, executorService));
        }

        DeviceServiceWatcher serviceWatcher = deviceServiceWatcherMapForDevId.get(serviceId);
        if (serviceWatcher == null) {
            DMLog.e(TAG, "regDevPropObsByCid: watcher is null, svcId:" + serviceId);
            return;
        }

        serviceWatcher.registerDevicePropertyObserverByCloudId(propertyId, observer);
    }

    /**
     * Takes the same path as registerDeviceServiceObserver: both create or reuse the node-id
     * watcher and call its registerDeviceServiceObserver.
     */
    public void registerDevicePropertySubObserver(String serviceId, DeviceServiceObserver observer)
        throws DeviceException {
        if (TextUtils.isEmpty(serviceId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        if (!deviceServiceWatcherMap.containsKey(serviceId)) {
            deviceServiceWatcherMap.put(serviceId, new DeviceServiceWatcher(nodeId, serviceId, executorService));
        }

        DeviceServiceWatcher serviceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (serviceWatcher == null) {
            DMLog.e(TAG, "regrDevSerObs: watcher is null, svcId:" + serviceId);
            return;
        }

        serviceWatcher.registerDeviceServiceObserver(observer);
    }

    public void registerDeviceServiceObserver(String serviceId, DeviceServiceObserver observer)
        throws DeviceException {
        if (TextUtils.isEmpty(serviceId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        if (!deviceServiceWatcherMap.containsKey(serviceId)) {
            deviceServiceWatcherMap.put(serviceId, new DeviceServiceWatcher(nodeId, serviceId, executorService));
        }

        DeviceServiceWatcher serviceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (serviceWatcher == null) {
            DMLog.e(TAG, "regDevSerObs: can not find the target service watcher, svcId:" + serviceId);
            return;
        }

        serviceWatcher.registerDeviceServiceObserver(observer);
    }

    /**
     * These observers are called on the caller's thread by dispatchChrctChangeNotification, never
     * through the executor.
     */
    public void registerTripartiteBleDevObserver(TripartiteBleDevObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        tripartiteBleDevObservers.add(observer);
        DMLog.i(TAG, "regTripartiteBleDevObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) +
                ",current count:" + tripartiteBleDevObservers.size());
    }

    /**
     * Removing an observer that was never registered changes nothing except the log; an empty set
     * returns early with a warning instead.
     */
    public void unregisterDeviceActiveStateObserver(DeviceActiveStateObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        if (deviceActiveStateObservers == null || deviceActiveStateObservers.isEmpty()) {
            DMLog.w(TAG, "devActiveStateCfgObs is empty,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }

        deviceActiveStateObservers.remove(observer);
        DMLog.i(TAG, "unregDevActiveStateObs cid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",total count:" + deviceActiveStateObservers.size());
    }

    public void unregisterDeviceEarphoneCfgObserver(DeviceEarphoneCfgObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        if (deviceEarphoneCfgObservers == null || deviceEarphoneCfgObservers.isEmpty()) {
            DMLog.w(TAG, "deviceEarphoneCfgObs is empty,nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }

        deviceEarphoneCfgObservers.remove(observer);
        DMLog.i(TAG, "unregDevEarphoneCfgObs cid:" + PrivacyPrintUtils.getPriPrintId(cloudId)
                + ",total count:" + deviceEarphoneCfgObservers.size());
    }

    public void unregisterDeviceLinkStateObserver(DeviceLinkStateObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        if (deviceLinkStateObservers == null || deviceLinkStateObservers.isEmpty()) {
            DMLog.w(TAG, "devLinkStateObs set is null or empty, return,nid "
                    + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }

        deviceLinkStateObservers.remove(observer);
        DMLog.i(TAG, "unregDevLinkStateObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",total count:" + deviceLinkStateObservers.size());
    }

    /**
     * No match type is needed, because the observer is removed from all three sets. One call
     * therefore undoes registrations under any number of types.
     */
    public void unregisterDeviceOnlineStatusObserver(DeviceOnlineStatusObserver observer)
        throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }

        allOnlineStatusObservers.remove(observer);
        cloudOnlineStatusObservers.remove(observer);
        nearbyOnlineStatusObservers.remove(observer);
        DMLog.i(TAG, "unregDevOnlineStatusObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
    }

    public void unregisterDeviceProfileObserver(DeviceProfileObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is null");
        }
        if (deviceProfileObservers == null || deviceProfileObservers.isEmpty()) {
            DMLog.w(TAG, "devProfileObs is empty,nid:" + PrivacyPrintUtils.getPriPrintId(nodeId));
            return;
        }

        deviceProfileObservers.remove(observer);
        DMLog.i(TAG, "unregDevProfileObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ",total count:" + deviceProfileObservers.size());
    }

    /**
     * Unregistering never creates a watcher. With no watcher for serviceId the call only logs, and
     * a watcher emptied of observers stays in the map.
     */
    public void unregisterDevicePropertyObserver(String serviceId, String propertyId,
        DevicePropertyObserver observer) throws DeviceException {
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        DeviceServiceWatcher serviceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (serviceWatcher == null) {
            DMLog.e(TAG, "unregDevPropObs: watcher is null, svcId:" + serviceId);
            return;
        }

        serviceWatcher.unregisterDevicePropertyObserver(propertyId, observer);
    }

    /**
     * Looks only in the cloud-id map, so an observer registered through
     * registerDevicePropertyObserver is not found here.
     */
    public void unregisterDevicePropertyObserverByCloudId(String serviceId, String propertyId,
        DevicePropertyObserverOther observer) throws DeviceException {
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        DeviceServiceWatcher serviceWatcher = deviceServiceWatcherMapForDevId.get(serviceId);
        if (serviceWatcher == null) {
            DMLog.e(TAG, "unregDevPropObsByCid: watcher is null, svcId:" + serviceId);
            return;
        }

        serviceWatcher.unregisterDevicePropertyObserverByCloudId(propertyId, observer);
    }

    /**
     * Reaches observers added by either registerDeviceServiceObserver or
     * registerDevicePropertySubObserver, since both register through the same watcher method.
     */
    public void unregisterDeviceServiceObserver(String serviceId, DeviceServiceObserver observer)
        throws DeviceException {
        if (TextUtils.isEmpty(serviceId) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        DeviceServiceWatcher serviceWatcher = deviceServiceWatcherMap.get(serviceId);
        if (serviceWatcher == null) {
            DMLog.e(TAG, "unregDevServObs: watcher is null, svcId:" + serviceId);
            return;
        }

        serviceWatcher.unregisterDeviceServiceObserver(observer);
    }

    /**
     * There is no empty-set early return here; removing an observer that is not present leaves the
     * set unchanged apart from the log line.
     */
    public void unregisterTripartiteBleDevObserver(TripartiteBleDevObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        tripartiteBleDevObservers.remove(observer);
        DMLog.i(TAG, "unregTripartiteBleDevObs nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) +
                ",current count:" + tripartiteBleDevObservers.size());
    }
}
