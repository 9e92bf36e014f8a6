/*
 * Connects a remote device-manager service to in-process observers. start hands the remote one
 * Dispatcher binder stub, and every change notification the remote sends arrives in
 * Dispatcher.onNotify. Profile changes are queued on a dedicated handler thread, and every other
 * type gets a new thread; dispatch then routes by change type to a handle method. Each handle
 * method picks a shared observer set, or a per-device DeviceDetailWatcher found by node id or
 * cloud id, and posts one executor task per observer; OTA listeners instead get a raw thread each.
 * The executor from setExecutorService must be set before start and before notifications arrive,
 * and the stop methods clear local registries and unwatch the remote with the same client id and
 * dispatcher.
 */
package com.hihonor.devicemanager.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;
import com.hihonor.devicemanager.notification.DeviceChangeNotification.DeviceChangeType;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo.NotificationMatchType;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo.OnlineStatusChangeType;
import com.hihonor.devicemanager.notification.ProfileChangeInfo;
import com.hihonor.devicemanager.notification.RegisterInfo;
import com.hihonor.devicemanager.observer.DeviceAccountLoginReadyObserver;
import com.hihonor.devicemanager.observer.DeviceActiveStateObserver;
import com.hihonor.devicemanager.observer.DeviceBindStateObserver;
import com.hihonor.devicemanager.observer.DeviceEarphoneCfgObserver;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceListReadyObserver;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DevicePropertyObserverOther;
import com.hihonor.devicemanager.observer.DeviceServiceObserver;
import com.hihonor.devicemanager.observer.DynamicProductModelObserver;
import com.hihonor.devicemanager.observer.ProductModelObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAUpgradeListener;
import com.hihonor.devicemanager.parcelabledata.ParcelableInteger;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.IConnectBindUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

/**
 * One instance serves one client id. The register and unregister methods fill the sets and maps
 * below from caller threads, while the handle methods read them from the threads created in
 * Dispatcher.onNotify.
 */
public class DeviceWatcher {
    /**
     * A bit mask tested against the node role of a profile-change notification. For a role of
     * 0x000C, 0x000C & 0x0008 = 0x0008, so the broad device observers are not called back. For a
     * role of 0x0004, the result is 0 and they are called.
     */
    public static final int ST_DEVICE_ROLE = 0x0008;
    private static final String TAG = "Watcher";
    /**
     * Sent to the remote in the watch request by start(IDeviceManager); the BLE start sends 0 in
     * its place.
     */
    private final int role;
    /**
     * Assigned by start(IDeviceManager) only after the service-ready check has passed or been
     * skipped.
     */
    private IDeviceManager remote;
    /**
     * Guarded by lock. It is invoked on the executor both from start, when the service already
     * reports ready, and from a ServiceReady notification in dispatch.
     */
    private DeviceManager.ServiceReadyCallback serviceReadyCallback;
    /**
     * Guards serviceReadyCallback and the remote watch and unwatch calls, so a callback task never
     * reads the field halfway through setServiceReadyCallback.
     */
    private final Object lock = new Object();
    /**
     * Guards the executorService reference, so each check for null or shutdown and the execute
     * calls that follow it run without setExecutorService swapping the executor in between.
     */
    private final Object executorLock = new Object();
    /**
     * Runs every observer callback except OTA listeners. When it is null or shut down,
     * notifications are logged and dropped, not queued.
     */
    private ExecutorService executorService;
    /**
     * Created in start(IDeviceManager) and quit in stop(IDeviceManager). Its single looper runs
     * profile-change dispatches one at a time, in the order they were posted.
     */
    private HandlerThread handlerThread;
    /**
     * When null, because start was not called or stop already ran, onNotify falls back to a new
     * thread for profile changes too.
     */
    private Handler profileHandler;

    /**
     * Filled by registerDeviceObserver. It receives register, unregister, name, status, node-id
     * and profile updates, and online-status changes whose match type is MATCH_ALL. Synchronized
     * sets hold their own monitor during forEach, so a concurrent add waits for an ongoing
     * notification loop to finish.
     */
    private final Set<DeviceObserver> allDeviceObservers = Collections.synchronizedSet(new HashSet<>());
    /**
     * Receives the same broad notifications as allDeviceObservers except the local node-id change,
     * plus online changes matched as MATCH_CLOUD.
     */
    private final Set<DeviceObserver> cloudDeviceObservers = Collections.synchronizedSet(new HashSet<>());
    /**
     * Reached by notifications only through matchTypeToDeviceObservers for MATCH_NEARBY online
     * changes; the other handlers only log its size.
     */
    private final Set<DeviceObserver> nearbyDeviceObservers = Collections.synchronizedSet(new HashSet<>());
    /**
     * Called back when the remote reports DeviceListChanged.
     */
    private final Set<DeviceListReadyObserver> deviceListObservers = Collections.synchronizedSet(new HashSet<>());
    private final Set<DeviceBindStateObserver> deviceBindStateObservers = Collections.synchronizedSet(new HashSet<>());
    private final Set<ProductModelObserver> productModelObservers = Collections.synchronizedSet(new HashSet<>());
    /**
     * Receives DynamicProductModelChanged with product id and node id; the plain product model set
     * below receives ProductModelChanged with the product id only.
     */
    private final Set<DynamicProductModelObserver> dynamicProductModelObservers =
            Collections.synchronizedSet(new HashSet<>());
    /**
     * Notified on DeviceAccountLoginChanged; the notification's contents are not passed on.
     */
    private final Set<DeviceAccountLoginReadyObserver> deviceAccountLoginObservers =
            Collections.synchronizedSet(new HashSet<>());

    /**
     * Filled by initMatchTypeToDeviceObservers with the three set instances themselves, not
     * copies, so observers added after start are seen. Before either start it is empty, so every
     * online-status change finds no set and returns.
     */
    private final Map<NotificationMatchType, Set<DeviceObserver>> matchTypeToDeviceObservers = new HashMap<>();
    /**
     * Per-device watchers keyed by the id passed as nid. Entries are created lazily by the first
     * per-device register call, moved to the new key on a local node-id change, and removed on an
     * unregister notification for that node.
     */
    private final Map<String, DeviceDetailWatcher> deviceDetailWatcherMap = new HashMap<>();
    /**
     * Keyed by cloud id and filled only by registerDevicePropertyObserverByCloudId. Profile
     * changes are also dispatched through it by the notification's cloud id.
     */
    private final Map<String, DeviceDetailWatcher> deviceDetailWatcherMapForDevId = new HashMap<>();
    /**
     * The one binder stub this watcher hands to the remote. Both watch and unwatch requests pass
     * this same instance, together with clientId.
     */
    private final Dispatcher dispatcher = new Dispatcher();
    /**
     * OTA listeners keyed by the exact node id string given at registration; each inner set is
     * synchronized.
     */
    private final Map<String, Set<OTAUpgradeListener>> otaUpgradeListeners = new HashMap<>();
    /**
     * Identifies this watcher in watch and unwatch requests and appears, masked, in log lines.
     */
    private final String clientId;
    /**
     * Optional. Without it, the watch request carries an empty package name and dispatch logs an
     * empty package.
     */
    private Context context;

    /**
     * Builds a watcher without a Context, so pkgName in start(IDeviceManager) becomes an empty
     * string.
     */
    public DeviceWatcher(String clientId, int role) {
        this.clientId = clientId;
        this.role = role;
    }

    public DeviceWatcher(String clientId, int role, Context context) {
        this.clientId = clientId;
        this.role = role;
        this.context = context;
    }

    /**
     * Sends a Bundle preset to false through getSimpleData and returns whatever the same Bundle
     * holds under the key after the call; a RemoteException counts as not usable.
     */
    private boolean checkServiceUsable(IDeviceManager dev) {
        try {
            Bundle input = new Bundle();
            // Presetting false means that, if nothing writes the key, the check reads as not
            // ready.
            input.putBoolean("checkServiceUsableKey", false);
            dev.getSimpleData(input);
            return input.getBoolean("checkServiceUsableKey");
        } catch (RemoteException e) {
            DMLog.w(TAG, "checkSerUsable catch a remote exception");
            return false;
        }
    }

    /**
     * Order matters: the handler thread is set up first, then the ready callback may be fired,
     * then the match-type map is filled, and only then is the Dispatcher registered with the
     * remote. A null dev returns before any of this, leaving profileHandler null.
     */
    public void start(IDeviceManager dev) {
        if (dev == null) {
            DMLog.w(TAG, "start: remote null");
            return;
        }
        // Created before the service check, so profile notifications have a queue even when the
        // service is not ready yet.
        handlerThread = new HandlerThread("DeviceProfileChangeHandler");
        handlerThread.start();
        profileHandler = new Handler(handlerThread.getLooper());
        String pkgName = context == null ? "" : context.getPackageName();
        // When the service already reports ready, the callback fires right away instead of waiting
        // for a ServiceReady notification through dispatch.
        if (checkServiceUsable(dev)) {
            DMLog.i(TAG, "service has been ready");
            synchronized (executorLock) {
                // setExecutorService must come before start. If the service is ready but no live
                // executor is set, start returns here, before remote is set, before the map is
                // filled and before watchDevice is called.
                if (executorService == null || executorService.isShutdown()) {
                    DMLog.e(TAG, "executorSvc is null or shutdown, return.");
                    return;
                }
                // The callback runs on the executor under lock, so it sees whatever callback is
                // set when the task runs, not when it was queued.
                executorService.execute(() -> {
                    synchronized (lock) {
                        if (serviceReadyCallback != null) {
                            serviceReadyCallback.onServiceReady();
                        }
                    }
                });
            }
        }
        this.remote = dev;
        // Filled before watchDevice so an online-status notification arriving right after
        // registration finds its observer set.
        initMatchTypeToDeviceObservers();
        try {
            // A RemoteException is only logged: local state stays set up, but the remote never
            // learns about this dispatcher, so no notifications will arrive.
            dev.watchDevice(new DeviceWatchRequest(clientId, dispatcher, role, pkgName));
        } catch (RemoteException e) {
            DMLog.e(TAG, "Failed to add watcher to remote");
        }
    }

    /**
     * Clears local registries and quits the handler thread even when dev is null; only the remote
     * unwatch needs a non-null dev. Clearing the three device sets also empties
     * matchTypeToDeviceObservers, since it holds those same instances.
     */
    public void stop(IDeviceManager dev) {
        allDeviceObservers.clear();
        cloudDeviceObservers.clear();
        nearbyDeviceObservers.clear();
        deviceDetailWatcherMap.clear();
        otaUpgradeListeners.clear();
        deviceListObservers.clear();
        deviceBindStateObservers.clear();
        productModelObservers.clear();
        deviceAccountLoginObservers.clear();
        dynamicProductModelObservers.clear();
        if (handlerThread != null) {
            // Quitting the looper drops profile dispatches still waiting in its queue, and nulling
            // the fields makes onNotify fall back to new threads.
            handlerThread.quit();
            handlerThread = null;
        }
        if (profileHandler != null) {
            profileHandler = null;
        }
        DMLog.i(TAG, "stop: clear observers done");
        synchronized (lock) {
            if (dev == null) {
                return;
            }
            try {
                // Built with the same clientId and dispatcher as the watch request, so the remote
                // can match it.
                dev.unwatchDevice(new DeviceUnwatchRequest(clientId, dispatcher, 0));
            } catch (RemoteException e) {
                DMLog.e(TAG, "Failed to delete watcher to remote");
            }
        }
    }

    /**
     * The BLE variant skips the handler thread and the ready check and sends role 0 without a
     * package name; the remote call is made under lock.
     */
    public void start(IBleDeviceManager dev) {
        synchronized (lock) {
            if (dev == null) {
                return;
            }
            initMatchTypeToDeviceObservers();
            try {
                dev.watchDevice(new DeviceWatchRequest(clientId, dispatcher, 0));
            } catch (RemoteException e) {
                DMLog.e(TAG, "Failed to add watcher to remote");
            }
        }
    }

    /**
     * Unlike stop(IDeviceManager), this unwatches before clearing, and it leaves the handler
     * thread, OTA listeners and account-login observers as they are.
     */
    public void stop(IBleDeviceManager dev) {
        synchronized (lock) {
            if (dev == null) {
                return;
            }
            try {
                dev.unwatchDevice(new DeviceUnwatchRequest(clientId, dispatcher, 0));
            } catch (RemoteException e) {
                DMLog.e(TAG, "Failed to delete watcher to remote");
            }
        }
        allDeviceObservers.clear();
        cloudDeviceObservers.clear();
        nearbyDeviceObservers.clear();
        deviceDetailWatcherMap.clear();
        deviceListObservers.clear();
        deviceBindStateObservers.clear();
        productModelObservers.clear();
        dynamicProductModelObservers.clear();
        DMLog.i(TAG, "stop: clear observers done");
    }

    /**
     * Forwards the node id and active flag to the watcher registered for that node id. Without
     * one, the notification is dropped with a debug log.
     */
    private void handleActiveStateChangedNotification(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "activeStateChanged: notification is null");
            return;
        }
        String nid = notification.getNodeId();
        int isActive = notification.getIsActive();
        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.d(TAG, "can not find EarphoneCfg watcher, cid: " + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.activeStateChangedNotification(nid, isActive);
    }

    /**
     * Reads a Characteristic and raw bytes from the notification's Bundle and hands them, with the
     * cloud id, to the watcher found by node id.
     */
    private void handleChrctChangeNotification(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        Bundle bundle = (Bundle) notification.getNotificationInfo();
        if (bundle == null) {
            DMLog.e(TAG, "bundle is null.");
            return;
        }
        // Setting the class loader before getParcelable is needed so the Bundle can unparcel the
        // Characteristic type when it was filled in another process.
        bundle.setClassLoader(Characteristic.class.getClassLoader());
        String nid = notification.getNodeId();
        String cid = notification.getCloudId();
        Characteristic chrct = bundle.getParcelable("characteristic");
        byte[] data = bundle.getByteArray("data");
        DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "not find detail watcher,nid:" + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.dispatchChrctChangeNotification(cid, chrct, data);
    }

    /**
     * The notification's contents are not used; every registered account-login observer gets
     * onDeviceAccountLoginReady as its own executor task.
     */
    private void handleDeviceAccountLoginReadyNotification(DeviceChangeNotification notification) {
        DMLog.i(TAG, "deviceAccountLoginObservers:" + deviceAccountLoginObservers.size()
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId));
        notifyDeviceAccountLoginObserversOnThread(deviceAccountLoginObservers,
                obs -> obs.onDeviceAccountLoginReady());
    }

    /**
     * Each bind-state observer gets the udid from the notification and an empty string as the
     * second argument.
     */
    private void handleDeviceBindNotification(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "handleDeviceBindStateNotification: notification is null");
            return;
        }
        String udid = notification.getUdid();
        DMLog.i(TAG, "deviceBindStateObservers: " + deviceBindStateObservers.size()
                + ",udid:" + PrivacyPrintUtils.getPriPrintId(udid)
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId));

        notifyDeviceBindStateObserversOnThread(deviceBindStateObservers,
                obs -> obs.onDeviceBind(udid, ""));
    }

    /**
     * Takes no notification data; each list-ready observer gets onDeviceListReady as a separate
     * executor task.
     */
    private void handleDeviceListReadyNotification() {
        DMLog.i(TAG, "deviceListObservers: " + deviceListObservers.size()
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId));
        notifyDeviceListObserversOnThread(deviceListObservers,
                DeviceListReadyObserver::onDeviceListReady);
    }

    /**
     * The new name is read only for the log line; observers in the all and cloud sets receive a
     * plain onDeviceUpdated with node id and cloud id.
     */
    private void handleDeviceNameChange(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        Bundle bundle = (Bundle) notification.getNotificationInfo();
        if (bundle == null) {
            DMLog.e(TAG, "bundle is null.");
            return;
        }
        String nickName = bundle.getString("deviceName");
        String nid = notification.getNodeId();
        String cid = notification.getCloudId();
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                + ",newDevName:" + PrivacyPrintUtils.getPriPrintStr(nickName)
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId)
                + ",DevObs count: [ALL:" + allDeviceObservers.size()
                + ",CLOUD:" + cloudDeviceObservers.size()
                + ",NEARBY:" + nearbyDeviceObservers.size() + "]");
        notifyDeviceObserversOnThread(allDeviceObservers, obs -> obs.onDeviceUpdated(nid, cid));
        notifyDeviceObserversOnThread(cloudDeviceObservers, obs -> obs.onDeviceUpdated(nid, cid));
    }

    /**
     * Mirrors handleDeviceBindNotification but calls onDeviceUnBind, again with an empty second
     * argument.
     */
    private void handleDeviceUnBindNotification(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "handleDeviceBindStateNotification: notification is null");
            return;
        }
        String udid = notification.getUdid();
        DMLog.i(TAG, "deviceUnBindStateObservers: " + deviceBindStateObservers.size()
                + ",udid:" + PrivacyPrintUtils.getPriPrintId(udid)
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId));

        notifyDeviceBindStateObserversOnThread(deviceBindStateObservers,
                obs -> obs.onDeviceUnBind(udid, ""));
    }

    /**
     * The lambda reads product id and node id from the notification when each executor task runs,
     * not when it is queued.
     */
    private void handleDynamicProductModelNotification(DeviceChangeNotification notification) {
        DMLog.i(TAG, "dynamicProductModelObserver: " + productModelObservers.size()
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId));
        notifyDynamicProductModelObserversOnThread(dynamicProductModelObservers,
                obs -> obs.onDeviceDynamicModelUpdated(notification.getProductId(), notification.getNodeId()));
    }

    /**
     * Requires a valid cloud id, which then serves as the key into deviceDetailWatcherMap.
     * registerDeviceEarphoneCfgObserver stores its watcher under the id it receives as nid, so
     * delivery needs both to be the same string.
     */
    private void handleEarphoneCfgNotification(DeviceChangeNotification notification) {
        if (notification == null || !DataValidUtils.isDevIdValid(notification.getCloudId())) {
            DMLog.e(TAG, "handleEarphoneCfgNotification: notification is invalid");
            return;
        }
        String cloudIdOrNodeId = notification.getCloudId();
        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(cloudIdOrNodeId);
        if (watcher == null) {
            DMLog.d(TAG, "can not find EarphoneCfg watcher, cid: "
                    + PrivacyPrintUtils.getPriPrintId(cloudIdOrNodeId));
            return;
        }
        watcher.earPhoneCfgChangedNotification(cloudIdOrNodeId);
    }

    /**
     * Link-state changes go only to the per-device watcher; the shared observer sets are not told.
     */
    private void handleLinkStateChangeNotification(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        String nid = notification.getNodeId();
        Bundle bundle = (Bundle) notification.getNotificationInfo();
        if (bundle == null) {
            DMLog.e(TAG, "bundle is null");
            return;
        }
        // Bundle.getInt returns 0 when the key is absent, so a missing value is delivered as link
        // state 0.
        int linkState = bundle.getInt("linkState");
        DMLog.i(TAG, "linkState: " + linkState
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId));

        // An invalid node id is logged and ignored rather than looked up.
        if (DataValidUtils.isDevIdValid(nid)) {
            final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
            if (watcher == null) {
                DMLog.d(TAG, "can not find the target watcher, nid:" + PrivacyPrintUtils.getPriPrintId(nid));
                return;
            }
            watcher.LinkStateChangeNotification(nid, linkState);
        } else {
            DMLog.i(TAG, "invalid nid, no need NtfyProfObs");
        }
    }

    /**
     * Moves the per-device watcher from the old node id to the new one so later notifications
     * keyed by the new id still find it. It then tells the all-observer set about the new id.
     */
    private void handleLocalDeviceNodeIdChange(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        String oldNodeId = notification.getNodeId();
        String cid = notification.getCloudId();
        Bundle bundle = (Bundle) notification.getNotificationInfo();
        if (bundle == null) {
            DMLog.e(TAG, "bundle is null.");
            return;
        }
        // The new node id comes from the Bundle, while the old one is the notification's own node
        // id.
        String newNodeId = bundle.getString("curNodeId");
        DMLog.i(TAG, "change all obs in old nid:" + PrivacyPrintUtils.getPriPrintId(oldNodeId)
                + " to new nid:" + PrivacyPrintUtils.getPriPrintId(newNodeId)
                + ", clientId:" + PrivacyPrintUtils.getPriPrintId(clientId)
                + ",allDeviceObservers:" + allDeviceObservers.size());
        DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(oldNodeId);
        if (watcher != null) {
            // The watcher's own id is updated too, and it is stored under the new key before the
            // old key is removed.
            watcher.changeNodeId(newNodeId);
            deviceDetailWatcherMap.put(newNodeId, watcher);
            deviceDetailWatcherMap.remove(oldNodeId);
        } else {
            DMLog.w(TAG, "deviceDetailWatcher is null!");
        }
        // Only allDeviceObservers is told, with the new node id; cloud and nearby observers are
        // not.
        notifyDeviceObserversOnThread(allDeviceObservers, obs -> obs.onDeviceUpdated(newNodeId, cid));
    }

    /**
     * Two levels of delivery: the match type chooses which shared set hears the online, offline or
     * update event, and then the node's own watcher receives the full change info.
     */
    private void handleOnlineStatusChangedNotification(DeviceChangeNotification notification) {
        if (notification == null || !DataValidUtils.isDevIdValid(notification.getNodeId())) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }

        String nid = notification.getNodeId();
        String cid = notification.getCloudId();
        // The payload must be an OnlineStatusChangeInfo for this change type; a null payload stops
        // handling here.
        OnlineStatusChangeInfo onlineStatusChangeInfo = (OnlineStatusChangeInfo) notification.getNotificationInfo();
        if (onlineStatusChangeInfo == null) {
            DMLog.e(TAG, "onlineStatusChangeInfo is null, return");
            return;
        }

        try {
            NotificationMatchType matchType = onlineStatusChangeInfo.getNotificationMatchType();
            // The match type selects one set, for example MATCH_CLOUD selects
            // cloudDeviceObservers. An empty or missing set returns at once, which also skips the
            // per-device watcher below.
            Set<DeviceObserver> deviceObservers = matchTypeToDeviceObservers.get(matchType);
            if (deviceObservers == null || deviceObservers.isEmpty()) {
                DMLog.d(TAG, "matchType: " + matchType.toString()
                        + ", DevObs is null or empty, no need to notify");
                return;
            }
            OnlineStatusChangeType onlineStatusChangeType = onlineStatusChangeInfo.getOnlineStatusChangeType();
            DMLog.i(TAG,
                    "matchType: " + matchType.toString() + ", DevObs count: " + deviceObservers.size()
                            + ", device " + onlineStatusChangeType.toString()
                            + ", clientId:" + PrivacyPrintUtils.getPriPrintId(clientId));
            // A change type other than the three listed reaches no shared observer but still flows
            // on to the per-device watcher.
            switch (onlineStatusChangeType) {
                case ONLINE:
                    notifyDeviceObserversOnThread(deviceObservers, obs -> obs.onDeviceOnline(nid, cid));
                    break;
                case OFFLINE:
                    notifyDeviceObserversOnThread(deviceObservers, obs -> obs.onDeviceOffline(nid, cid));
                    break;
                case UPDATE:
                    notifyDeviceObserversOnThread(deviceObservers, obs -> obs.onDeviceUpdated(nid, cid));
                    break;
                default:
                    break;
            }
            DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
            if (watcher == null) {
                DMLog.d(TAG, "can not find the target watcher, nid: " + PrivacyPrintUtils.getPriPrintId(nid));
                return;
            }
            watcher.dispatchOnlineStatusChangeNotification(onlineStatusChangeInfo);
        } catch (ClassCastException exception) {
            DMLog.e(TAG, exception.getLocalizedMessage());
        }
    }

    /**
     * Each static-model observer gets the notification's product id, read inside its own executor
     * task.
     */
    private void handleProductModelNotification(DeviceChangeNotification notification) {
        DMLog.i(TAG, "productModelObserver: " + productModelObservers.size()
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId));
        notifyProductModelObserversOnThread(productModelObservers,
                obs -> obs.onDeviceModelUpdated(notification.getProductId()));
    }

    /**
     * Routes a profile change three ways: to the broad sets unless the role bit blocks it, to the
     * watcher for the node id, and to the watcher keyed by cloud id.
     */
    private void handleProfileChangedNotification(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "notification is null");
            return;
        }
        String nid = notification.getNodeId();
        String cid = notification.getCloudId();
        ProfileChangeInfo profileChangeInfo = (ProfileChangeInfo) notification.getNotificationInfo();
        if (profileChangeInfo == null) {
            DMLog.e(TAG, "notificationInfo is null, return.");
            return;
        }
        // A change info with an empty change list is treated as nothing to report, and no one is
        // notified.
        if (profileChangeInfo.getAllChangedInfo().isEmpty()) {
            DMLog.e(TAG, "chgInfoList is empty, do not notify, nid:" + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                + ",cid:" + PrivacyPrintUtils.getPriPrintId(cid)
                + ",role:" + notification.getRole()
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId)
                + ",devObs:" + "[ALL:" + allDeviceObservers.size()
                + ",C:" + cloudDeviceObservers.size()
                + ",N:" + nearbyDeviceObservers.size() + "]");
        // 若回调有节点role字段,不等于ST_DEVICE_ROLE才回调
        if ((notification.getRole() & ST_DEVICE_ROLE) != ST_DEVICE_ROLE) {
            // Reached only when the role lacks the ST_DEVICE_ROLE bit; per-device watchers below
            // are called whatever the role.
            notifyDeviceObserversOnThread(allDeviceObservers, obs -> obs.onDeviceUpdated(nid, cid));
            notifyDeviceObserversOnThread(cloudDeviceObservers, obs -> obs.onDeviceUpdated(nid, cid));
        }
        // The node id check guards only the node-keyed lookup; the cloud-id lookup below runs
        // either way.
        if (DataValidUtils.isDevIdValid(nid)) {
            final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
            if (watcher == null) {
                DMLog.d(TAG, "can not find the target watcher, nid:" + PrivacyPrintUtils.getPriPrintId(nid));
            } else {
                watcher.dispatchProfileChangeNotification(notification);
            }
        } else {
            DMLog.i(TAG, "invalid nid, no need ntfyProfObs");
        }

        // Looks in the cloud-id map filled by registerDevicePropertyObserverByCloudId, so property
        // observers registered by cloud id hear profile changes.
        final DeviceDetailWatcher watcher = deviceDetailWatcherMapForDevId.get(cid);
        if (watcher == null) {
            DMLog.d(TAG, "can not find the target watcher, cid:" + PrivacyPrintUtils.getPriPrintId(cid));
            return;
        }
        watcher.dispatchProfileChangeNotificationForDevId(notification);
    }

    /**
     * Both cloud id and node id must be valid. Observers receive the cloud id and the register id
     * carried in the RegisterInfo payload, not the node id.
     */
    private void handleRegisterNotification(DeviceChangeNotification notification) {
        if (notification == null || !DataValidUtils.isDevIdValid(notification.getCloudId())
                || !DataValidUtils.isDevIdValid(notification.getNodeId())) {
            DMLog.e(TAG, "handleRegisterNotification: notification is invalid");
            return;
        }

        String cid = notification.getCloudId();
        String nid = notification.getNodeId();
        RegisterInfo registerInfo = (RegisterInfo) notification.getNotificationInfo();
        if (registerInfo == null) {
            DMLog.e(TAG, "registerInfo is null, return");
            return;
        }

        String pid = registerInfo.getRegisterId();
        try {
            DMLog.i(TAG, "devReg "
                    + "nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                    + ",obsCount: [MATCH_ALL:" + allDeviceObservers.size()
                    + ", clientId:" + PrivacyPrintUtils.getPriPrintId(clientId)
                    + ",MATCH_CLOUD:" + cloudDeviceObservers.size()
                    + ",MATCH_NEARBY:" + nearbyDeviceObservers.size()
                    + "]");
            // Only the all and cloud sets are told of a registration; no per-device watcher is
            // involved.
            notifyDeviceObserversOnThread(allDeviceObservers, obs -> obs.onDeviceRegistered(cid, pid));
            notifyDeviceObserversOnThread(cloudDeviceObservers, obs -> obs.onDeviceRegistered(cid, pid));
        } catch (ClassCastException exception) {
            DMLog.e(TAG, exception.getLocalizedMessage());
        }
    }

    /**
     * Turns a status change into onDeviceUpdated for the all and cloud sets, with no per-device
     * dispatch.
     */
    private void handleStatusChangeNotification(DeviceChangeNotification notification) {
        if (notification == null) {
            DMLog.e(TAG, "notification is null");
            return;
        }
        String nid = notification.getNodeId();
        String cid = notification.getCloudId();
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                + ",clientId:" + PrivacyPrintUtils.getPriPrintId(clientId)
                + ",devObs count:" + "[ALL:" + allDeviceObservers.size()
                + ",C:" + cloudDeviceObservers.size()
                + ",N:" + nearbyDeviceObservers.size() + "]");
        notifyDeviceObserversOnThread(allDeviceObservers, obs -> obs.onDeviceUpdated(nid, cid));
        notifyDeviceObserversOnThread(cloudDeviceObservers, obs -> obs.onDeviceUpdated(nid, cid));
    }

    /**
     * Passes when at least one id is valid; for example, a valid cloud id with an invalid node id
     * still notifies observers.
     */
    private void handleUnregisterNotification(DeviceChangeNotification notification) {
        if (notification == null || (!DataValidUtils.isDevIdValid(notification.getCloudId())
                && !DataValidUtils.isDevIdValid(notification.getNodeId()))) {
            DMLog.e(TAG, "notification is invalid");
            return;
        }
        String cid = notification.getCloudId();
        String nid = notification.getNodeId();

        try {
            DMLog.i(TAG, "devUnreg nid:" + PrivacyPrintUtils.getPriPrintId(nid)
                    + ",cid:" + PrivacyPrintUtils.getPriPrintId(cid)
                    + ", clientId:" + PrivacyPrintUtils.getPriPrintId(clientId)
                    + ",DeviceObs count: [MATCH_ALL:" + allDeviceObservers.size()
                    + ",MATCH_CLOUD:" +cloudDeviceObservers.size()
                    + ",MATCH_NEARBY:" + nearbyDeviceObservers.size()
                    + "]");
            // Shared observers are told before the per-device watcher is looked up, so they hear
            // the event even when no watcher exists.
            notifyDeviceObserversOnThread(allDeviceObservers, obs -> obs.onDeviceUnregistered(nid, cid));
            notifyDeviceObserversOnThread(cloudDeviceObservers, obs -> obs.onDeviceUnregistered(nid, cid));
            final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
            if (watcher == null) {
                DMLog.d(TAG, "can not find the target watcher, nid:" + PrivacyPrintUtils.getPriPrintId(nid));
                return;
            }
            // After the watcher is told, it is removed from the map. Later per-device
            // registrations for that node build a fresh watcher, and the earlier per-device
            // observers are not carried over.
            watcher.onDeviceUnregistered(cid);
            deviceDetailWatcherMap.remove(nid);
        } catch (ClassCastException exception) {
            DMLog.e(TAG, exception.getLocalizedMessage());
        }
    }

    /**
     * Safe to repeat: each start call puts the same three set instances under the same keys.
     */
    private void initMatchTypeToDeviceObservers() {
        matchTypeToDeviceObservers.put(NotificationMatchType.MATCH_ALL, allDeviceObservers);
        matchTypeToDeviceObservers.put(NotificationMatchType.MATCH_CLOUD, cloudDeviceObservers);
        matchTypeToDeviceObservers.put(NotificationMatchType.MATCH_NEARBY, nearbyDeviceObservers);
    }

    /**
     * All the notify helpers share one pattern: return silently on a null or empty set or null
     * function, then, under executorLock, submit one task per observer so a slow observer does not
     * delay the others.
     */
    private void notifyDeviceAccountLoginObserversOnThread(Set<DeviceAccountLoginReadyObserver> observers,
            Consumer<DeviceAccountLoginReadyObserver> func) {
        if (observers == null || observers.isEmpty() || func == null) {
            return;
        }
        synchronized (executorLock) {
            if (executorService == null || executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
                return;
            }
            observers.forEach(obs -> executorService.execute(() -> func.accept(obs)));
        }
    }

    /**
     * Tasks are submitted in the set's iteration order, but the executor may run them in any order
     * or at the same time.
     */
    private void notifyDeviceBindStateObserversOnThread(Set<DeviceBindStateObserver> observers,
            Consumer<DeviceBindStateObserver> func) {
        if (observers == null || observers.isEmpty() || func == null) {
            return;
        }
        synchronized (executorLock) {
            if (executorService == null || executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
                return;
            }
            observers.forEach(obs -> executorService.execute(() -> func.accept(obs)));
        }
    }

    /**
     * Holding executorLock while submitting keeps setExecutorService from replacing the executor
     * halfway through the loop.
     */
    private void notifyDeviceListObserversOnThread(Set<DeviceListReadyObserver> observers,
            Consumer<DeviceListReadyObserver> func) {
        if (observers == null || observers.isEmpty() || func == null) {
            return;
        }
        synchronized (executorLock) {
            if (executorService == null || executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
                return;
            }
            observers.forEach(obs -> executorService.execute(() -> func.accept(obs)));
        }
    }

    /**
     * Used by most device handlers. If the executor is null or shut down, the whole batch is
     * dropped with one error log rather than run inline on the dispatch thread.
     */
    private void notifyDeviceObserversOnThread(Set<DeviceObserver> observers,
            Consumer<DeviceObserver> func) {
        if (observers == null || observers.isEmpty() || func == null) {
            return;
        }
        synchronized (executorLock) {
            if (executorService == null || executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
                return;
            }
            observers.forEach(obs -> executorService.execute(() -> func.accept(obs)));
        }
    }

    /**
     * Same pattern, for dynamic-model observers.
     */
    private void notifyDynamicProductModelObserversOnThread(Set<DynamicProductModelObserver> observers,
            Consumer<DynamicProductModelObserver> func) {
        if (observers == null || observers.isEmpty() || func == null) {
            return;
        }
        synchronized (executorLock) {
            if (executorService == null || executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
                return;
            }
            observers.forEach(obs -> executorService.execute(() -> func.accept(obs)));
        }
    }

    /**
     * Unlike the other helpers, this starts a new thread per listener rather than using the
     * executor. Listeners are found by the exact node id string they were registered with.
     */
    private <T> void notifyOtaListenersWithFilter(String nodeId, T val, Consumer<OTAUpgradeListener> func) {
        if (val == null) {
            DMLog.e(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ", val is null, return");
            return;
        }
        Set<OTAUpgradeListener> listeners = otaUpgradeListeners.get(nodeId);
        if (listeners == null || listeners.isEmpty()) {
            DMLog.e(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                    + ", ota listeners of this device is null or empty, return");
            return;
        }
        // The inner set is synchronized, so forEach holds its monitor while starting threads; the
        // listeners themselves run after the lock is released.
        listeners.forEach(listener -> new Thread(() -> func.accept(listener), "DmOtaListener").start());
        DMLog.i(TAG, "nid:" + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ", clientId:" + PrivacyPrintUtils.getPriPrintId(clientId)
                + ", notified ota listeners count:" + listeners.size());
    }

    private void notifyProductModelObserversOnThread(Set<ProductModelObserver> observers,
            Consumer<ProductModelObserver> func) {
        if (observers == null || observers.isEmpty() || func == null) {
            return;
        }
        synchronized (executorLock) {
            if (executorService == null || executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
                return;
            }
            observers.forEach(obs -> executorService.execute(() -> func.accept(obs)));
        }
    }

    /**
     * 注册帐号上下文切换观察者
     *
     * @param observer 观察者对象
     * @throws DeviceException 异常
     */
    public void registerDeviceAccountLoginReadyObserver(DeviceAccountLoginReadyObserver observer)
            throws DeviceException {
        // Adding an observer that is already present leaves the set unchanged, so it is called
        // back once per notification.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        deviceAccountLoginObservers.add(observer);
        DMLog.i(TAG, "registered account login observer, total count:" + deviceAccountLoginObservers.size());
    }

    /**
     * The first per-device registration for a node id decides which DeviceDetailWatcher
     * constructor builds the shared watcher; this path passes an empty first argument.
     */
    public void registerDeviceActiveStateObserver(String nid, DeviceActiveStateObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nid or observer is invalid");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            // The watcher receives the executor current at creation. A later setExecutorService
            // does not change the reference already passed to existing watchers.
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher("", nid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "regDevActiveStateObs: can not find the target watcher, nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.registerDeviceActiveStateObserver(observer);
    }

    /**
     * Bind-state observers are global, not per device; they hear bind and unbind events for any
     * udid.
     */
    public void registerDeviceBindStateObserver(DeviceBindStateObserver observer)
            throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        deviceBindStateObservers.add(observer);
        DMLog.i(TAG, "registered an bind state observer, total count:" + deviceBindStateObservers.size());
    }

    /**
     * Stores the watcher under the id given as nid. handleEarphoneCfgNotification later looks it
     * up by the notification's cloud id.
     */
    public void registerDeviceEarphoneCfgObserver(String nid, DeviceEarphoneCfgObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nid or observer is invalid");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher("", nid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "regDevEarphoneCfgObs: can not find the target watcher, cid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.registerDeviceEarphoneCfgObserver(observer);
    }

    /**
     * Creates a node-keyed watcher on first use with the two-argument constructor and adds the
     * link-state observer to it.
     */
    public void registerDeviceLinkStateObserver(String nid, DeviceLinkStateObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher(nid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "registerDevLinkStateObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.registerDeviceLinkStateObserver(observer);
    }

    /**
     * List-ready observers are global and receive no device id.
     */
    public void registerDeviceListReadyObserver(DeviceListReadyObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        deviceListObservers.add(observer);
        DMLog.i(TAG, "registered an deviceList observer, total count:" + deviceListObservers.size());
    }

    /**
     * Adds only to allDeviceObservers, so the observer hears MATCH_ALL online changes plus the
     * broad register, update and unregister events.
     */
    public void registerDeviceObserver(DeviceObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        allDeviceObservers.add(observer);
        DMLog.i(TAG, "registered an observer, total count:" + allDeviceObservers.size());
    }

    /**
     * The match type is handed to the per-device watcher, which keeps it per observer; it has no
     * effect on the shared sets here.
     */
    public void registerDeviceOnlineStatusObserver(String nid,
            DeviceOnlineStatusObserver observer,
            NotificationMatchType notificationMatchType)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nodeId or observer is invalid");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher(nid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "regDevOnlineStatusObs: can not find the target watcher,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.registerDeviceOnlineStatusObserver(observer, notificationMatchType);
    }

    /**
     * Per-device profile observers hear changes routed through the node-id branch of
     * handleProfileChangedNotification.
     */
    public void registerDeviceProfileObserver(String nid, DeviceProfileObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nid or observer is invalid");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher(nid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "regDevProfObs: can not find the target watcher, nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.registerDeviceProfileObserver(observer);
    }

    /**
     * Service id and property id must both be non-empty; the pair identifies what the observer is
     * subscribed to inside the node's watcher.
     */
    public void registerDevicePropertyObserver(String nid, String serviceId,
            String propertyId, DevicePropertyObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (TextUtils.isEmpty(serviceId)) || TextUtils.isEmpty(propertyId)
                || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher(nid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "regDevPropObs: can not find the target watcher,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.registerDevicePropertyObserver(serviceId, propertyId, observer);
    }

    /**
     * Uses the cloud-id map instead of the node-id map, with a null first constructor argument.
     * These observers hear profile changes looked up by the notification's cloud id.
     */
    public void registerDevicePropertyObserverByCloudId(String cid, String serviceId,
            String propertyId, DevicePropertyObserverOther observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(cid) || (TextUtils.isEmpty(serviceId)) || TextUtils.isEmpty(propertyId)
                || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        if (!deviceDetailWatcherMapForDevId.containsKey(cid)) {
            deviceDetailWatcherMapForDevId.put(cid, new DeviceDetailWatcher(null, cid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMapForDevId.get(cid);
        if (watcher == null) {
            DMLog.e(TAG, "regDevPropObsByCid: can not find the target watcher,cid:"
                    + PrivacyPrintUtils.getPriPrintId(cid));
            return;
        }
        watcher.registerDevicePropertyObserverByCloudId(serviceId, propertyId, observer);
    }

    /**
     * Registers one observer for every service and property pair in the map; for example, svcA
     * mapped to the list p1, p2 makes two calls to registerDevicePropertyObserver on the same
     * watcher.
     */
    public void registerDevicePropertySubObserver(String nid,
                                                  Map<String, List<String>> subscribeMap,
                                                  DevicePropertyObserver observer)
                                                   throws DeviceException {
        DMLog.i(TAG, "regDevPropSubObs:" + subscribeMap + ",nodeId:" + PrivacyPrintUtils.getPriPrintId(nid));
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher(nid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "can not find the target watcher,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        for (Map.Entry<String, List<String>> entry : subscribeMap.entrySet()) {
            List<String> ids = entry.getValue();
            for (String id : ids) {
                watcher.registerDevicePropertyObserver(entry.getKey(), id, observer);
            }
        }
    }

    /**
     * Service-level subscription keyed only by service id, with no property id.
     */
    public void registerDeviceServiceObserver(String nid,
            String serviceId,
            DeviceServiceObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid)
                || (TextUtils.isEmpty(serviceId))
                || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher(nid, executorService));
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "regDevServiceObs: can not find the target watcher,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.registerDeviceServiceObserver(serviceId, observer);
    }

    /**
     * 注册动态型号变更通知监听.
     *
     * @param observer 动态型号变更监听回调
     * @throws DeviceException 错误码
     */
    public void registerDynamicProductModelObserver(DynamicProductModelObserver observer)
            throws DeviceException {
        // A repeated add of the same observer leaves the set unchanged.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        dynamicProductModelObservers.add(observer);
        DMLog.i(TAG, "Registered a dynamic product model observer, total count: " + productModelObservers.size());
    }


    /**
     * Only emptiness of nid is checked here, not the device-id validity used elsewhere.
     * putIfAbsent makes sure a synchronized set exists, and computeIfPresent then adds the
     * listener and returns the set for the count log.
     */
    public void registerOtaUpgradeListener(String nid, OTAUpgradeListener listener)
            throws DeviceException {
        if (TextUtils.isEmpty(nid) || listener == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        otaUpgradeListeners.putIfAbsent(nid, Collections.synchronizedSet(new HashSet<>()));
        Set<OTAUpgradeListener> listeners = otaUpgradeListeners.computeIfPresent(nid, (key, val) -> {
            val.add(listener);
            return val;
        });
        DMLog.i(TAG, "regOtaUpgradeListener current count:" + (listeners == null ? 0 : listeners.size()));
    }

    /**
     * 注册静态型号变更通知监听.
     *
     * @param observer 静态型号变更监听回调
     * @throws DeviceException 错误码
     */
    public void registerProductModelObserver(ProductModelObserver observer) throws DeviceException {
        // Static-model observers receive only the product id from ProductModelChanged
        // notifications.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        productModelObservers.add(observer);
        DMLog.i(TAG, "Registered a product model observer, total count: " + productModelObservers.size());
    }

    /**
     * Creates a node-keyed watcher on first use and adds the tripartite BLE observer to it.
     */
    public void registerTripartiteBleDevObserver(String nid,
            TripartiteBleDevObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        if (!deviceDetailWatcherMap.containsKey(nid)) {
            deviceDetailWatcherMap.put(nid, new DeviceDetailWatcher(nid, executorService));
        }
        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "regTripartiteBleDevObs: can not find the target watcher, nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.registerTripartiteBleDevObserver(observer);
    }

    /**
     * Should be called before start and before any notification arrives. Passing null, or an
     * executor that is later shut down, makes every dispatch and notify path drop its work.
     */
    public void setExecutorService(ExecutorService service) {
        synchronized (executorLock) {
            this.executorService = service;
        }
    }

    /**
     * Under lock, so a queued ready task calls whichever callback is set when it runs; setting a
     * callback after a ServiceReady task is queued but before it runs means the new callback is
     * invoked.
     */
    public void setServiceReadyCallback(DeviceManager.ServiceReadyCallback serviceReadyCallback) {
        synchronized (lock) {
            this.serviceReadyCallback = serviceReadyCallback;
        }
    }

    /**
     * 删除帐号上下文切换完成观察者
     *
     * @param observer 观察者对象
     * @throws DeviceException 异常
     */
    public void unregisterDeviceAccountLoginReadyObserver(DeviceAccountLoginReadyObserver observer)
            throws DeviceException {
        // Removing an observer that was never added changes nothing and throws nothing.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        deviceAccountLoginObservers.remove(observer);
        DMLog.i(TAG, "unregistere account login observer, total count:" + deviceAccountLoginObservers.size());
    }

    /**
     * Removes the observer from the node's watcher but leaves the watcher in the map, even when it
     * ends up with no observers.
     */
    public void unregisterDeviceActiveStateObserver(String nid,
            DeviceActiveStateObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nodeId or observer is invalid");
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "unregDevActiveStateObs: can not find the target watcher,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.unregisterDeviceActiveStateObserver(observer);
    }

    /**
     * Removes only from the bind-state set; an absent observer is ignored.
     */
    public void unregisterDeviceBindStateObserver(DeviceBindStateObserver observer)
            throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        deviceBindStateObservers.remove(observer);
        DMLog.i(TAG, "unregistered an bind state observer, total count:" + deviceListObservers.size());
    }

    /**
     * Looks up by the id given as nid, the same key registerDeviceEarphoneCfgObserver used.
     */
    public void unregisterDeviceEarphoneCfgObserver(String nid,
            DeviceEarphoneCfgObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid)
                || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nodeId or observer is invalid");
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "unregDevEarphoneCfgObs: can not find the target watcher, nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.unregisterDeviceEarphoneCfgObserver(observer);
    }

    /**
     * No watcher for the node means nothing was registered, so the call logs and returns without
     * throwing.
     */
    public void unregisterDeviceLinkStateObserver(String nid, DeviceLinkStateObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "unregisterDevLinkStateObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.unregisterDeviceLinkStateObserver(observer);
    }

    /**
     * Removing from the synchronized set waits for any notification loop over it to finish.
     */
    public void unregisterDeviceListReadyObserver(DeviceListReadyObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        deviceListObservers.remove(observer);
        DMLog.i(TAG, "unregistered an deviceList observer, total count:" + deviceListObservers.size());
    }

    /**
     * Removes only from allDeviceObservers, the set registerDeviceObserver fills.
     */
    public void unregisterDeviceObserver(DeviceObserver observer) throws DeviceException {
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        allDeviceObservers.remove(observer);
        DMLog.i(TAG, "unregistered an observer, total count:" + allDeviceObservers.size());
    }

    /**
     * No match type is needed to remove; the node's watcher is asked to drop the observer.
     */
    public void unregisterDeviceOnlineStatusObserver(String nid,
            DeviceOnlineStatusObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nid or observer is invalid");
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "can not find the target watcher,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.unregisterDeviceOnlineStatusObserver(observer);
    }

    /**
     * Leaves the node's watcher in place for its other observers.
     */
    public void unregisterDeviceProfileObserver(String nid, DeviceProfileObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "nodeId or observer is invalid");
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "unregDevProfObs: can not find the target watcher, nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.unregisterDeviceProfileObserver(observer);
    }

    /**
     * The same service and property pair as at registration must be given to reach the matching
     * subscription.
     */
    public void unregisterDevicePropertyObserver(String nid, String serviceId,
            String propertyId, DevicePropertyObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || (TextUtils.isEmpty(serviceId)) || TextUtils.isEmpty(propertyId)
                || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "unregDevPropObs: can not find the target watcher,nid:"
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.unregisterDevicePropertyObserver(serviceId, propertyId, observer);
    }

    /**
     * Looks in the cloud-id map, matching registerDevicePropertyObserverByCloudId.
     */
    public void unregisterDevicePropertyObserverByCloudId(String cid, String serviceId,
            String propertyId, DevicePropertyObserverOther observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(cid) || (TextUtils.isEmpty(serviceId)) || TextUtils.isEmpty(propertyId)
                || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMapForDevId.get(cid);
        if (watcher == null) {
            DMLog.e(TAG, "unregDevPropObsByCid: can not find the target watcher,cid:"
                    + PrivacyPrintUtils.getPriPrintId(cid));
            return;
        }
        watcher.unregisterDevicePropertyObserverByCloudId(serviceId, propertyId, observer);
    }

    /**
     * Walks the same service-to-properties map shape as registration and removes each pair one by
     * one.
     */
    public void unregisterDevicePropertySubObserver(String nid,
                                                    Map<String, List<String>> subscribeMap,
                                                    DevicePropertyObserver observer)
            throws DeviceException {
        DMLog.i(TAG, "unregDevPropSubObs:" + subscribeMap + ",nid:" + PrivacyPrintUtils.getPriPrintId(nid));
        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "can not find the target watcher, nid:" + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        for (Map.Entry<String, List<String>> entry : subscribeMap.entrySet()) {
            List<String> ids = entry.getValue();
            for (String id : ids) {
                watcher.unregisterDevicePropertyObserver(entry.getKey(), id, observer);
            }
        }
    }

    /**
     * Removes the service-level subscription for the given service id from the node's watcher.
     */
    public void unregisterDeviceServiceObserver(String nid,
            String serviceId,
            DeviceServiceObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid)
                || (TextUtils.isEmpty(serviceId))
                || (observer == null)) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }

        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "unregisterDevServObs: can not find the target watcher, nid: "
                    + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.unregisterDeviceServiceObserver(serviceId, observer);
    }

    /**
     * 删除动态型号观察者
     *
     * @param observer 动态型号变更观察者
     * @throws DeviceException 错误码
     */
    public void unregisterDynamicProductModelObservers(DynamicProductModelObserver observer)
            throws DeviceException {
        // Removes from the dynamic-model set; an absent observer is ignored.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        dynamicProductModelObservers.remove(observer);
        DMLog.i(TAG, "unregistered a dynamic product model observer, total count:" + allDeviceObservers.size());
    }

    /**
     * An emptied set stays in the map under its node id, so a later register reuses it.
     */
    public void unregisterOtaUpgradeListener(String nid, OTAUpgradeListener listener)
            throws DeviceException {
        if (TextUtils.isEmpty(nid) || listener == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        Set<OTAUpgradeListener> listeners = otaUpgradeListeners.get(nid);
        if (listeners == null || listeners.isEmpty()) {
            DMLog.d(TAG, "unregOtaUpgradeListener: no listeners yet, not need unregister");
            return;
        }
        listeners.remove(listener);
        DMLog.i(TAG, "unregOtaUpgradeListener current count " + listeners.size());
    }

    /**
     * 删除静态型号观察者
     *
     * @param observer 静态型号变更观察者
     * @throws DeviceException 错误码
     */
    public void unregisterProductModelObservers(ProductModelObserver observer) throws DeviceException {
        // Removes from the static-model set; an absent observer is ignored.
        if (observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "observer is invalid");
        }
        productModelObservers.remove(observer);
        DMLog.i(TAG, "unregistered a product model observer, total count:" + allDeviceObservers.size());
    }

    /**
     * Leaves the node's watcher in the map after the observer is removed.
     */
    public void unregisterTripartiteBleDevObserver(String nid,
            TripartiteBleDevObserver observer)
            throws DeviceException {
        if (!DataValidUtils.isDevIdValid(nid) || observer == null) {
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "invalid argument");
        }
        final DeviceDetailWatcher watcher = deviceDetailWatcherMap.get(nid);
        if (watcher == null) {
            DMLog.e(TAG, "unregTripartiteBleDevObs nid:" + PrivacyPrintUtils.getPriPrintId(nid));
            return;
        }
        watcher.unregisterTripartiteBleDevObserver(observer);
    }

    /**
     * The binder stub the remote calls back into; its private constructor means only the enclosing
     * watcher creates it, once, as the dispatcher field.
     */
    public final class Dispatcher extends IDeviceWatcher.Stub {
        private Dispatcher() {}

        /**
         * Runs on a handler or new thread, never on the binder thread. Every type except
         * ServiceReady falls through to the switch below.
         */
        private void dispatch(DeviceChangeNotification notification) {
            if (notification == null) {
                DMLog.e(TAG, "dispatch notification is null");
                return;
            }
            DeviceChangeType changType = notification.getChangeType();
            if (changType == null) {
                DMLog.e(TAG, "changType is null");
                return;
            }
            DMLog.i(TAG, "recv devChgNtfy nid:"
                    + PrivacyPrintUtils.getPriPrintId(notification.getNodeId())
                    + ",chgType:" + changType
                    + ",udid:" + PrivacyPrintUtils.getPriPrintId(notification.getUdid())
                    + ",pkg:" + (context == null ? ""
                    : IConnectBindUtils.getPackageName(context, false)));
            // The executor check covers every change type, so with no live executor even OTA
            // notifications, which use their own threads, are dropped here.
            synchronized (executorLock) {
                if ((executorService == null) || (executorService.isShutdown())) {
                    DMLog.e(TAG, "executorSvc is null or shutdown, return.");
                    return;
                }
                // ServiceReady only triggers the ready callback as an executor task and returns
                // without reaching the switch.
                if (changType == DeviceChangeNotification.DeviceChangeType.ServiceReady) {
                    executorService.execute(() -> {
                        synchronized (lock) {
                            if (serviceReadyCallback != null) {
                                serviceReadyCallback.onServiceReady();
                            }
                        }
                    });
                    return;
                }
            }
            // Reads the change type again; it is the same value checked above, and ServiceReady
            // never gets here.
            switch (notification.getChangeType()) {
                case DeviceRegisterChange:
                    handleRegisterNotification(notification);
                    break;
                case DeviceUnregisterChange:
                    handleUnregisterNotification(notification);
                    break;
                case DeviceOnlineStatusChange:
                    handleOnlineStatusChangedNotification(notification);
                    break;
                case DeviceProfileChange:
                    handleProfileChangedNotification(notification);
                    break;
                // OTA cases expect a specific payload type; any other payload, including null,
                // fails the instanceof test and is silently ignored.
                case DeviceOtaStatusChanged: {
                    Object object = notification.getNotificationInfo();
                    if (object instanceof ParcelableInteger) {
                        int status = ((ParcelableInteger) object).getVal();
                        // The int is captured in the lambda, so every listener thread sees the
                        // same status value.
                        notifyOtaListenersWithFilter(notification.getNodeId(), status,
                                (obs) -> obs.onOtaStatusChanged(status));
                    }
                    break;
                }
                // A new firmware version payload reaches onNewVersionChanged on each listener
                // registered for the node.
                case DeviceOtaNewVersionChanged: {
                    Object object = notification.getNotificationInfo();
                    if (object instanceof DeviceVersion) {
                        notifyOtaListenersWithFilter(notification.getNodeId(), object,
                                (obs) -> obs.onNewVersionChanged((DeviceVersion) object));
                    }
                    break;
                }
                // Same as the case above but for the MCU firmware version callback.
                case DeviceOtaMCUNewVersionChanged: {
                    Object object = notification.getNotificationInfo();
                    if (object instanceof DeviceVersion) {
                        notifyOtaListenersWithFilter(notification.getNodeId(), object,
                                (obs) -> obs.onMCUNewVersionChanged((DeviceVersion) object));
                    }
                    break;
                }
                // The timeout value is passed through unchanged from the ParcelableInteger
                // payload.
                case DeviceOtaDownloadTimeoutChanged: {
                    Object object = notification.getNotificationInfo();
                    if (object instanceof ParcelableInteger) {
                        int timeout = ((ParcelableInteger) object).getVal();
                        notifyOtaListenersWithFilter(notification.getNodeId(), timeout,
                                (obs) -> obs.onDownloadTimeoutChanged(timeout));
                    }
                    break;
                }
                // The percent value is passed through as received; no range check is made here.
                case DeviceOtaProgressChanged: {
                    Object object = notification.getNotificationInfo();
                    if (object instanceof ParcelableInteger) {
                        int percent = ((ParcelableInteger) object).getVal();
                        notifyOtaListenersWithFilter(notification.getNodeId(), percent,
                                (obs) -> obs.onOtaProgressChanged(percent));
                    }
                    break;
                }
                // The auto-OTA switch state arrives as an integer payload and is forwarded as is.
                case DeviceOtaAutoSwitchChanged: {
                    Object object = notification.getNotificationInfo();
                    if (object instanceof ParcelableInteger) {
                        int status = ((ParcelableInteger) object).getVal();
                        notifyOtaListenersWithFilter(notification.getNodeId(), status,
                                (obs) -> obs.onAutoOtaSwitchChanged(status));
                    }
                    break;
                }
                // The remaining cases hand the notification straight to their handle methods,
                // which do their own null and id checks.
                case LocalDeviceNodeIdChange:
                    handleLocalDeviceNodeIdChange(notification);
                    break;
                case DeviceNameChanged:
                    handleDeviceNameChange(notification);
                    break;
                case DeviceStatusChanged:
                    handleStatusChangeNotification(notification);
                    break;
                case DeviceCharacteristicChange:
                    handleChrctChangeNotification(notification);
                    break;
                case DeviceLinkStateChanged:
                    handleLinkStateChangeNotification(notification);
                    break;
                case DeviceEarphoneCfgChanged:
                    handleEarphoneCfgNotification(notification);
                    break;
                case DeviceListChanged:
                    handleDeviceListReadyNotification();
                    break;
                case DeviceUnBind:
                    handleDeviceUnBindNotification(notification);
                    break;
                case DeviceBind:
                    handleDeviceBindNotification(notification);
                    break;
                case DeviceActiveStateChanged:
                    handleActiveStateChangedNotification(notification);
                    break;
                case ProductModelChanged:
                    handleProductModelNotification(notification);
                    break;
                case DeviceAccountLoginChanged:
                    handleDeviceAccountLoginReadyNotification(notification);
                    break;
                case DynamicProductModelChanged:
                    handleDynamicProductModelNotification(notification);
                    break;
                // Unknown change types are ignored.
                default:
                    break;
            }
        }

        /**
         * Called by the remote on a binder thread and returns at once by handing work off. Profile
         * changes run in arrival order on the handler thread; any other notification gets its own
         * new thread, so two fast notifications may be handled in either order.
         */
        @Override
        public void onNotify(DeviceChangeNotification notification) {
            if (notification == null) {
                DMLog.i(TAG, "notification is null");
                return;
            }
            if (notification.getChangeType() == DeviceChangeNotification.DeviceChangeType.DeviceProfileChange
                    && profileHandler != null) {
                profileHandler.post(() -> dispatch(notification));
            } else {
                new Thread(() -> dispatch(notification), "DmOnNotify").start();
            }
        }
    }
}
