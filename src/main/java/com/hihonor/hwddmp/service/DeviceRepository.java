package com.hihonor.hwddmp.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.RObject;
import com.hihonor.hwddmp.authmanager.AuthManager;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.database.DbOpenHelper;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternal;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.GroupInfo;
import com.hihonor.hwddmp.deviceinfo.IDeviceInfoOperation;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;
import com.hihonor.hwddmp.deviceinfo.Peripheral;
import com.hihonor.hwddmp.trustengine.HwIdHandler;
import com.hihonor.hwddmp.trustengine.TrustedDeviceChangeHandler;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Locking rules: map lookups and updates are usually wrapped in synchronized (deviceInfoMap), each
 * RemoteCallbackList is locked by its own monitor for the length of a broadcast, and lockLocal
 * guards the reads in getLocalDevice and getLocalDeviceDump. Because the post methods queue work
 * on handler, a method that posts while holding the map lock does not call listeners under that
 * lock.
 */
public class DeviceRepository {
    private static final String TAG = "DeviceRepository";
    /**
     * Formats the device type id as at least three upper-case hex digits for the DEVICE_TYPE key
     * in getExtInfo; for example id 14 becomes "00E" and id 4095 becomes "FFF".
     */
    private static final String DEVICE_TYPE_FORMAT = "%03X";

    private static final String REMOTE_EXCEPTION = "RemoteException: ";
    /**
     * listenerVersion values for postOnline and postOffline: 0 routes to the two v0
     * IDeviceChangeListener lists, while any other value takes the v1 path (both IDeviceListener
     * lists, the local set and the profile store).
     */
    private static final int LISTENER_VERSION_0 = 0;
    private static final int LISTENER_VERSION_1 = 1;
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";
    /**
     * Id kinds accepted by getAllDevicesIDByIdType; which identifier each value collects is
     * decided by the branches in that method.
     */
    private static final int ID_TYPE_UDID = 1;
    private static final int ID_TYPE_UUID = 2;
    private static final int ID_TYPE_NETWORK_ID = 3;
    /**
     * Results tested in addOnlineDevice after bothWifiDiscovered, which itself returns
     * CHECK_NO_CHANGE or CHECK_TRUSTED_GROUP_CHANGE.
     */
    private static final int CHECK_NO_CHANGE = 0;
    private static final int CHECK_TRUSTED_GROUP_CHANGE = 1;
    private static final int CHECK_DEVICE_IP_PORT_CHANGE = 2;

    /**
     * True while the non-passive v0 list holds at least one registration; rewritten under that
     * list's monitor on register and unregister and read by haveActiveListener. Passive
     * registrations leave it alone.
     */
    private boolean isHaveActiveListenerV0 = false;
    /**
     * Counterpart of isHaveActiveListenerV0 for the non-passive v1 list, guarded by
     * allDeviceChangeListenerSets' monitor.
     */
    private boolean isHaveActiveListenerV1 = false;

    /**
     * Record for this node; the battery listener, getBatteryInfo and getVersionType compare ids
     * against it to tell local from remote, and updateAuthDevice reads its group membership.
     */
    private DeviceInfo localDeviceInfo;

    // lock to protect localDeviceInfo
    private final Object lockLocal = new Object();

    // lock to protect deviceInfoMap
    private final DoubleHashMap deviceInfoMap = new DoubleHashMap();

    // lock to protect peripheralMap
    private final HashMap<String, Set<Peripheral>> peripheralMap = new HashMap<>();

    // connection code manager
    private final ConnectionCode connectionCode = new ConnectionCode();

    /**
     * In-process listeners, guarded by the set's own monitor; they receive DeviceInfoExternal on
     * the v1 online and offline paths and on registration replay.
     */
    private final Set<IDeviceChangeListenerLocal> deviceChangeListenerSetLocals = new HashSet<>();
    /**
     * v0 remote listeners; postOnline and postOffline reach them only for devices trusted in group
     * type 1, while rename and info-change broadcasts reach them without that check.
     */
    private final RemoteCallbackList<IDeviceChangeListener> deviceChangeListenerSets =
        new RemoteCallbackList<>();
    /**
     * Passive v0 listeners receive the same broadcasts as deviceChangeListenerSets but do not
     * count toward haveActiveListener.
     */
    private final RemoteCallbackList<IDeviceChangeListener> deviceChangeListenerPassiveSets =
        new RemoteCallbackList<>();

    /**
     * v1 remote listeners; they receive NodeBasicInfo on online and offline, and network ids with
     * a DeviceInfoType on changes queued by postDeviceInfoChanged.
     */
    private final RemoteCallbackList<IDeviceListener> allDeviceChangeListenerSets =
        new RemoteCallbackList<>();
    /**
     * Passive v1 listeners, fed alongside allDeviceChangeListenerSets and likewise left out of
     * haveActiveListener.
     */
    private final RemoteCallbackList<IDeviceListener> allDeviceChangeListenerPassiveSets =
        new RemoteCallbackList<>();

    private ReportConstructErrorType mReportConstructErrorType;

    /**
     * Queue for postOnline, postOffline, postNameChanged, postDeviceInfoChanged, the profile
     * helpers and disconnect requests; notifyDeviceInfoChange also borrows it to obtain Message
     * objects.
     */
    private Handler handler;

    private Context context;

    /**
     * Profile store writer: cleared once at construction, inserted into on v1 online and by
     * insertToProfile, deleted from by udid on v1 offline, and updated on change types 1 and 2.
     */
    private DeviceInfoToProfile mProfile;

    /**
     * Helper that forwards local device changes; notifyDeviceInfoChange and
     * postQuitNetworkingInform hand work to it, and clear() frees its handler.
     */
    private DeviceInfoSynchronize deviceInfoSync;

    /**
     * Single-thread executor for the blocking retry loop in addBatteryListenerCallBack; shut down
     * and set to null by clear().
     */
    private ExecutorService threadPool;

    // ddmp construct errortype for ddmpdfx
    {
        // Instance initializer; it runs before the constructor body, so mReportConstructErrorType
        // is set from DeviceInfoUtils before any other field is touched there.
        mReportConstructErrorType = DeviceInfoUtils.getReportElements();
    }

    /**
     * Callback registered with BatteryChangedMonitor for this node
     * (regLocalDeviceInfoChangedCallBack) and for each remote device (addBatteryListenerCallBack).
     * Each method compares the id with localDeviceInfo first and treats any other id as a remote
     * device stored in the map.
     */
    private BatteryStateListener batteryListener =
        new BatteryStateListener() {
            @Override
            public boolean onStateChanged(String devId, int level, boolean isCharging) {
                if (TextUtils.isEmpty(devId)) {
                    LogUtil.e(TAG, "Battery onStateChanged invalid devId: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
                    return false;
                }

                // Local battery change: the local record is updated in place and the sync helper
                // gets message code 3 so the change is sent on; remote battery updates below
                // change the record without notifying anyone.
                if (devId.equals(localDeviceInfo.getDeviceId())) {
                    localDeviceInfo.setBatteryInfo(level, isCharging);
                    LogUtil.i(TAG, "set LocalBattery, level: " + level + " isCharging: " + isCharging);
                    notifyDeviceInfoChange(3);
                    return true;
                }

                synchronized (deviceInfoMap) {
                    DeviceInfo deviceInfo = deviceInfoMap.get(devId).orElse(null);
                    if (deviceInfo != null) {
                        // An offline record is left untouched and false is returned, so a report
                        // for a device that already went offline does not alter its stored battery
                        // values.
                        if (deviceInfo.isDeviceOnline()) {
                            deviceInfo.setBatteryInfo(level, isCharging);
                            LogUtil.i(TAG, "RemoteBattery: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId)
                                + " level: " + level + " isCharging: " + isCharging);
                            return true;
                        } else {
                            LogUtil.i(TAG, "Battery info ignored, level: "
                                + level + " isCharging: " + isCharging + " devId: "
                                + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
                            return false;
                        }
                    } else {
                        LogUtil.i(TAG, "Battery info null, devId: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
                        return false;
                    }
                }
            }

            @Override
            public boolean onNameChanged(String devId, String name) {
                if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(name)) {
                    LogUtil.e(TAG, "Battery onNameChanged invalid info. devId: "
                        + DeviceInfoUtils.toFrontHalfStrForPrint(devId) + " deviceName: " + name);
                    return false;
                }

                // Local rename: an unchanged name returns true without posting; otherwise the
                // record is updated, v0 lists get onDeviceNameChanged, every list gets info change
                // type 1, and the sync helper gets code 2.
                if (devId.equals(localDeviceInfo.getDeviceId())) {
                    if (name.equals(localDeviceInfo.getDeviceName())) {
                        LogUtil.i(TAG, "local device name has no change.");
                        return true;
                    }
                    localDeviceInfo.setDeviceName(name);
                    postNameChanged(devId, name);
                    postDeviceInfoChanged(devId, 1);
                    LogUtil.i(TAG, "set local device name: " + name);
                    notifyDeviceInfoChange(2);
                    return true;
                }

                // Remote renames go through setDeviceName, which applies the same unchanged-name
                // rule to the stored record and returns false for unknown or offline devices.
                return setDeviceName(devId, name);
            }

            @Override
            public boolean onScreenChanged(String devId, boolean screenOn) {
                if (TextUtils.isEmpty(devId)) {
                    LogUtil.e(TAG, "onScreenChanged invalid devId: "
                        + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
                    return false;
                }

                // Local screen state is stored and forwarded with sync code 4; a remote id goes to
                // setDeviceScreenOn, which requires an online record.
                if (devId.equals(localDeviceInfo.getDeviceId())) {
                    localDeviceInfo.setScreenOn(screenOn);
                    LogUtil.i(TAG, "set screen on: " + screenOn);
                    notifyDeviceInfoChange(4);
                    return true;
                }

                return setDeviceScreenOn(devId, screenOn);
            }

            @Override
            public void onTriggerQuitNetworking(String selfDevId, String peerNetId, int disconnectionType) {
                LogUtil.i(TAG, "onTriggerQuitNetworking on linkType: "
                    + disconnectionType + ", between devices " + DeviceInfoUtils.toFrontHalfStrForPrint(selfDevId)
                    + " and " + DeviceInfoUtils.toFrontHalfStrForPrint(peerNetId));

                // Handles a peer asking to drop a link: it returns early for an empty id, a
                // missing local record, or when selfDevId names this node itself.
                if (TextUtils.isEmpty(selfDevId)) {
                    LogUtil.e(TAG, "onTriggerQuitNetworking with invalid devId");
                    return;
                }

                if (localDeviceInfo == null) {
                    LogUtil.e(TAG, "localDeviceInfo is null");
                    return;
                }

                if (selfDevId.equals(localDeviceInfo.getDeviceId())) {
                    LogUtil.i(TAG, "local device quit with linkType: " + disconnectionType);
                    return;
                }

                // The peer id must be empty or equal the local device id; a request aimed at some
                // other device is logged and ignored.
                if (!"".equals(peerNetId) && !peerNetId.equals(localDeviceInfo.getDeviceId())){
                    LogUtil.i(TAG, "localNetId: " + localDeviceInfo.getNetworkId() +
                        ", localDevId: " + localDeviceInfo.getDeviceId());
                    return;
                }

                LogUtil.i(TAG, "begin to AuthManager.onDisconnected");
                try {
                    // The connection code is read when the task runs on the handler thread, so
                    // AuthManager receives the code stored for this device and link type at that
                    // moment, not when the request arrived.
                    handler.post(() -> {
                        short code = connectionCode.getConnectionCode(selfDevId, disconnectionType);
                        AuthManager.getInstance().onDisconnected(selfDevId, disconnectionType, code);
                    });
                } catch (java.lang.IllegalStateException e) {
                    return;
                }
            }
        };

    /**
     * Lookup adapter returned by getDeviceInfoOperation; each method reads through this
     * repository's map.
     */
    private IDeviceInfoOperation deviceInfoOperation =
        new IDeviceInfoOperation() {
            @Override
            public boolean existInMiddlewareDeviceList(String udid) {
                LogUtil.i(TAG, "existInMiddlewareDeviceList");
                if (TextUtils.isEmpty(udid)) {
                    LogUtil.e(TAG,
                        "existInMiddlewareDeviceList, invalid params");
                    return false;
                }
                // getDeviceInfo matches the key against every index of DoubleHashMap, so a uuid,
                // network id, ip or mac string naming a stored record also counts as present here.
                Optional<DeviceInfo> infoOp = getDeviceInfo(udid);
                if (infoOp.isPresent()) {
                    return true;
                }
                LogUtil.e(TAG, "no device exist in middleware map, UUID:"
                    + CommonUtils.toSecureStringDeviceID(udid));
                return false;
            }

            @Override
            public DeviceInfo getDeviceInfoInMiddlewareDeviceList(String udid) {
                LogUtil.i(TAG, "getDeviceInfoInMiddlewareDeviceList");
                if (TextUtils.isEmpty(udid)) {
                    LogUtil.e(
                        TAG, "getDeviceInfoInMiddlewareDeviceList, invalid params");
                    return null;
                }
                // Scans clones of all records, offline ones included, and returns the first whose
                // udid equals the argument exactly; unlike getDeviceInfo there is no case folding.
                List<DeviceInfo> devInfoList = getAllDeviceInfo();
                if (devInfoList == null) {
                    LogUtil.e(
                        TAG, "getDeviceInfoInMiddlewareDeviceList, get deviceList error");
                    return null;
                }
                for (DeviceInfo deviceInfo : devInfoList) {
                    if (udid.equals(deviceInfo.getDeviceUdid())) {
                        return deviceInfo;
                    }
                }
                LogUtil.e(
                    TAG, "getDeviceInfoInMiddlewareDeviceList, not found");
                return null;
            }

            @Override
            public String getHiplayDeviceUuid(String udid) {
                LogUtil.i(TAG,
                    "getHiplayDeviceUUID, UDID: " + CommonUtils.toSecureStringDeviceID(udid));
                if (TextUtils.isEmpty(udid)) {
                    return "";
                }
                // An empty or unknown udid yields "" rather than null; otherwise the stored
                // record's uuid is returned.
                DeviceInfo info = getDeviceInfo(udid).orElse(null);
                if (info == null) {
                    return "";
                }
                return info.getDeviceId();
            }

            @Override
            public String getLocalUuid() {
                return localDeviceInfo.getDeviceId();
            }
        };

    /**
     * Stores the collaborators, builds the profile writer and sync helper, queues a profile clear,
     * installs the DeviceIdInterface lookups and creates the battery executor. The clear is
     * posted, so it runs on the handler thread after anything already queued there.
     */
    public DeviceRepository(Context context, DeviceInfo localDeviceInfo, Handler handler) {
        this.localDeviceInfo = localDeviceInfo;
        this.handler = handler;
        this.context = context;
        mProfile = new DeviceInfoToProfile(context);
        // The sync helper receives this repository and the same local record object, so changes
        // made through localDeviceInfo are the ones it sees.
        deviceInfoSync = new DeviceInfoSynchronize(this, this.localDeviceInfo);
        deviceInfoSync.registerInfoChangeListener();
        handler.post(() -> mProfile.clearProfile());
        DeviceIdInterface.initListener(new DeviceIdInterface.DeviceIdListener() {
            @Override
            public DeviceInfo getDeviceInfo(String deviceId) {
                LogUtil.i(TAG, "getDeviceInfo deviceId : " + CommonUtils.toSecureStringDeviceID(deviceId));
                // These lookups return the live stored record, not a clone as
                // DeviceRepository.getDeviceInfo does, so a caller's changes land directly in the
                // map.
                synchronized (deviceInfoMap) {
                    return deviceInfoMap.get(deviceId).orElse(null);
                }
            }

            @Override
            public DeviceInfo getDeviceInfo(String deviceId, int idType) {
                synchronized (deviceInfoMap) {
                    // idType picks one index: 1 network id, 2 uuid, 3 udid, 4 ip, 5 br mac, 6
                    // cloud device id, 7 ble mac; other values give null.
                    return deviceInfoMap.get(deviceId, idType);
                }
            }

            @Override
            public List<DeviceInfo> getAllDeviceInfo() {
                return DeviceRepository.this.getAllDeviceInfo();
            }

            @Override
            public String getUdidByNetworkId(String networkId) {
                synchronized (deviceInfoMap) {
                    // Type 1 selects the network id index, so a uuid or udid passed here finds
                    // nothing and null is returned.
                    DeviceInfo deviceInfo = deviceInfoMap.get(networkId, 1);
                    if (deviceInfo != null) {
                        return deviceInfo.getDeviceUdid();
                    }
                }
                return null;
            }

            @Override
            public String getUuidByNetworkId(String networkId) {
                synchronized (deviceInfoMap) {
                    DeviceInfo deviceInfo = deviceInfoMap.get(networkId, 1);
                    if (deviceInfo != null) {
                        return deviceInfo.getDeviceId();
                    }
                }
                return null;
            }

            @Override
            public void updateDeviceInfo(DeviceInfo deviceInfo) {
                DeviceRepository.this.updateDeviceInfo(deviceInfo);
            }
        });
        // The check runs in the constructor, where threadPool is still null, so a fresh
        // single-thread executor is created for this instance.
        if (threadPool == null) {
            LogUtil.i(TAG, "new ThreadPoolExecutor");
            threadPool = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * SoftBus Listener API Family
     */
    private void handleDeviceInfoChangedCallbackList(
        final RemoteCallbackList<IDeviceChangeListener> deviceChangeListenerSets,
        final String deviceId, int type) {
        // Broadcasts an info change to one v0 list. The list's monitor serializes broadcasts,
        // because a RemoteCallbackList allows one beginBroadcast at a time and each must be closed
        // by finishBroadcast. The try surrounds the loop, so a RemoteException from one listener
        // skips the listeners after it in this round.
        synchronized (deviceChangeListenerSets) {
            int num = deviceChangeListenerSets.beginBroadcast();
            try {
                LogUtil.i(TAG, "num = " + num + " onDeviceInfoChanged v0, devId: "
                    + CommonUtils.toSecureStringDeviceID(deviceId)
                    + " type: " + type);
                for (int i = 0; i < num; i++) {
                    IDeviceChangeListener listener = deviceChangeListenerSets.getBroadcastItem(i);
                    listener.onDeviceInfoChanged(deviceId, type);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            // Placed after the catch, so the broadcast is closed even when a listener threw.
            deviceChangeListenerSets.finishBroadcast();
        }
    }

    /**
     * Sends onDeviceOnline or onDeviceOffline to each registered v0 listener; the try sits inside
     * the loop, so one failing listener does not stop the others.
     */
    private void handleRemoteCallbackList(final DeviceInfoExternal deviceInfoExternal,
                                          final RemoteCallbackList<IDeviceChangeListener> deviceChangeListenerSets, boolean isOnline) {
        synchronized (deviceChangeListenerSets) {
            int num = deviceChangeListenerSets.beginBroadcast();
            for (int i = 0; i < num; i++) {
                try {
                    IDeviceChangeListener listener = deviceChangeListenerSets.getBroadcastItem(i);
                    if (isOnline) {
                        listener.onDeviceOnline(deviceInfoExternal);
                        LogUtil.i(TAG, "postOnline for v0");
                    } else {
                        listener.onDeviceOffline(deviceInfoExternal);
                        LogUtil.i(TAG, "postOffline for v0");
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
                }
            }
            deviceChangeListenerSets.finishBroadcast();
        }
    }

    /**
     * Queues an online notification. Version 0 re-reads the record when the task runs and notifies
     * both v0 lists only if it is then trusted in group type 1; any other version sends the passed
     * record's NodeBasicInfo to both v1 lists, the external snapshot to the local set, and inserts
     * the passed record into the profile store.
     */
    private void postOnline(final DeviceInfoExternal deviceInfoExternal,
                            final DeviceInfo deviceInfo, final int listenerVersion) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "postOnline for type: " + listenerVersion
                        + ", uuid: " + CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId())
                        + ", networkid: " + CommonUtils.toSecureStringDeviceID(deviceInfo.getNetworkId()));
                    if (listenerVersion == LISTENER_VERSION_0) {
                        // The trust check happens at run time, so trust lost between posting and
                        // running suppresses the v0 callback.
                        DeviceInfo devInfo = getDeviceInfo(deviceInfoExternal.getDeviceId()).orElse(null);
                        if (devInfo != null && devInfo.isGroupTypeTrusted(1)) {
                            handleRemoteCallbackList(deviceInfoExternal, deviceChangeListenerSets, true);
                            handleRemoteCallbackList(deviceInfoExternal, deviceChangeListenerPassiveSets, true);
                        } else {
                            LogUtil.i(TAG, "postOnline for type: " + listenerVersion
                                + ", skip this post msg for NonAccount group"
                                + " of uuid: " + CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId()));
                        }
                    } else {
                        NodeBasicInfo nodeBasicInfo = deviceInfo.getNodeBasicInfo();
                        handleRemoteCallbackList(nodeBasicInfo, allDeviceChangeListenerSets, true);
                        handleRemoteCallbackList(nodeBasicInfo, allDeviceChangeListenerPassiveSets, true);
                        handleLocalCallbackList(deviceInfoExternal, deviceChangeListenerSetLocals, true);
                        mProfile.insertToProfile(deviceInfo);
                    }
                }
            });
        } catch (java.lang.IllegalStateException e) {
            // A post that throws IllegalStateException is logged and the notification is dropped.
            LogUtil.e(TAG, "postOnline error post " + e.getLocalizedMessage() + ", type: " + listenerVersion);
        }
    }

    /**
     * Registers a v0 listener, refreshes isHaveActiveListenerV0 and replays current online devices
     * to it, all under the list's monitor, so a broadcast to this list waits until the replay
     * ends.
     */
    public void addOnDeviceChangeListener(IDeviceChangeListener deviceChangeListener) {
        if (deviceChangeListener == null) {
            return;
        }

        synchronized (deviceChangeListenerSets) {
            boolean result = deviceChangeListenerSets.register(deviceChangeListener);
            // The count is read back after register, so the flag reflects actual registrations
            // even when register returned false.
            isHaveActiveListenerV0 = deviceChangeListenerSets.getRegisteredCallbackCount() != 0;

            LogUtil.i(TAG, "addOnDeviceChangeListener " + (result ? SUCCESS : FAIL));
            postOnline(deviceChangeListener);
        }
    }

    public void removeOnDeviceChangeListener(IDeviceChangeListener deviceChangeListener) {
        if (deviceChangeListener == null) {
            return;
        }

        synchronized (deviceChangeListenerSets) {
            boolean result = deviceChangeListenerSets.unregister(deviceChangeListener);
            // Re-evaluated after unregister; removing the last listener clears the flag.
            isHaveActiveListenerV0 = deviceChangeListenerSets.getRegisteredCallbackCount() != 0;

            LogUtil.i(TAG, "removeOnDeviceChangeListener " + (result ? SUCCESS : FAIL));
        }
    }

    /**
     * Replays online devices to a newly registered v0 listener on the caller thread: a device is
     * sent when its record has wifi discovery (type 1) and group type 1 trust. The try surrounds
     * the loop, so one RemoteException ends the replay for the remaining devices.
     */
    private void postOnline(final IDeviceChangeListener listener) {
        List<DeviceInfoExternal> onlineDevices = getAllDevices();
        try {
            for (DeviceInfoExternal deviceInfoExternal : onlineDevices) {
                DeviceInfo dev = getDeviceInfo(deviceInfoExternal.getDeviceId()).orElse(null);
                if (dev != null && dev.hasDiscoveryType(1)
                    && dev.isGroupTypeTrusted(1)) {
                    LogUtil.i(TAG, "postOnline at register v0, wifi discovery type && account group, "
                        + "uuid: " +  CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId()));
                    listener.onDeviceOnline(deviceInfoExternal);
                    continue;
                }
                LogUtil.i(TAG, "postOnline at register v0, neither wifi discovery type nor account group, "
                    + "uuid: " + CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId()));
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
        }
    }

    /**
     * SoftBus Listener API Family
     */
    private void handleDeviceInfoChangedCallbackList(
        final RemoteCallbackList<IDeviceListener> listener, final String devId, DeviceInfoType type) {
        // Same broadcast shape as the v0 overload, but listeners receive a DeviceInfoType;
        // postDeviceInfoChanged passes a network id as devId while notifyDeviceInfoChanged passes
        // the caller's id.
        synchronized (listener) {
            int num = listener.beginBroadcast();
            try {
                LogUtil.i(TAG, "num = " + num + " onDeviceInfoChanged v1, devId: "
                    + CommonUtils.toSecureStringDeviceID(devId) + " type: " + type);
                for (int i = 0; i < num; i++) {
                    IDeviceListener item = listener.getBroadcastItem(i);
                    item.onDeviceInfoChanged(devId, type);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
            }
            listener.finishBroadcast();
        }
    }

    /**
     * v1 counterpart of the online/offline broadcast; listeners get NodeBasicInfo and a failing
     * listener does not stop the rest.
     */
    private void handleRemoteCallbackList(NodeBasicInfo nodeBasicInfo,
                                          final RemoteCallbackList<IDeviceListener> listener, boolean isOnline) {
        synchronized (listener) {
            int num = listener.beginBroadcast();
            for (int i = 0; i < num; i++) {
                try {
                    IDeviceListener item = listener.getBroadcastItem(i);
                    if (isOnline) {
                        item.onDeviceOnline(nodeBasicInfo);
                        LogUtil.i(TAG, "postOnline for v1");
                    } else {
                        item.onDeviceOffline(nodeBasicInfo);
                        LogUtil.i(TAG, "postOffline for v1");
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
                }
            }
            listener.finishBroadcast();
        }
    }

    /**
     * Registers a v1 listener, refreshes isHaveActiveListenerV1 and replays online devices under
     * the list's monitor.
     */
    public void addDeviceChangeListener(IDeviceListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (allDeviceChangeListenerSets) {
            boolean result = allDeviceChangeListenerSets.register(listener);
            isHaveActiveListenerV1 = allDeviceChangeListenerSets.getRegisteredCallbackCount() != 0;

            LogUtil.i(TAG, "addDeviceChangeListener " + (result ? SUCCESS : FAIL));
            postOnline(listener);
        }
    }

    public void removeDeviceChangeListener(IDeviceListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (allDeviceChangeListenerSets) {
            boolean result = allDeviceChangeListenerSets.unregister(listener);
            isHaveActiveListenerV1 = allDeviceChangeListenerSets.getRegisteredCallbackCount() != 0;

            LogUtil.i(TAG, "removeDeviceChangeListener " + (result ? SUCCESS : FAIL));
        }
    }

    /**
     * Replay for a new v1 listener uses getRemoteDevices, so devices with an old softbus version
     * are skipped unless they have wifi discovery; as with v0, one RemoteException ends the
     * replay.
     */
    private void postOnline(final IDeviceListener listener) {
        List<NodeBasicInfo> onlineDevices = getRemoteDevices();
        try {
            for (NodeBasicInfo deviceInfoExternal : onlineDevices) {
                LogUtil.i(TAG, "postonline at register v1, networkid: "
                    + CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getNodeId()));
                listener.onDeviceOnline(deviceInfoExternal);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
        }
    }


    /**
     * Addon Inner Listener
     */
    private void handleLocalCallbackList(final DeviceInfoExternal deviceInfoExternal,
                                         final Set<IDeviceChangeListenerLocal> listeners, boolean isOnline) {
        // Listeners run on the caller thread inside this loop, so they must not add or remove
        // local listeners from their callbacks; that would change the HashSet during iteration.
        synchronized (listeners) {
            for (IDeviceChangeListenerLocal listener : listeners) {
                if (isOnline) {
                    listener.onDeviceOnline(deviceInfoExternal);
                    LogUtil.i(TAG, "postLocalOnline");
                } else {
                    listener.onDeviceOffline(deviceInfoExternal);
                    LogUtil.i(TAG, "postLocalOffline");
                }
            }
        }
    }

    /**
     * The contains check means a listener already in the set gets no second replay; the replay
     * covers online devices without the wifi or trust filters applied to v0.
     */
    public void addOnDeviceChangeListener(IDeviceChangeListenerLocal listener) {
        if (listener == null) {
            return;
        }

        boolean result;
        synchronized (deviceChangeListenerSetLocals) {
            if (!deviceChangeListenerSetLocals.contains(listener)) {
                result = deviceChangeListenerSetLocals.add(listener);
                LogUtil.i(TAG, "addOnDeviceChangeListener local " + (result ? SUCCESS : FAIL));
                postOnline(listener);
            }
        }
    }

    public void removeOnDeviceChangeListener(IDeviceChangeListenerLocal listener) {
        if (listener == null) {
            return;
        }

        boolean result;
        synchronized (deviceChangeListenerSetLocals) {
            // Removal needs no replay; the result only feeds the log.
            result = deviceChangeListenerSetLocals.remove(listener);
            LogUtil.i(TAG, "removeOnDeviceChangeListener local " + (result ? SUCCESS : FAIL));
        }
    }

    /**
     * Sends every online device to the new local listener on the caller thread, while
     * addOnDeviceChangeListener still holds the set's monitor.
     */
    private void postOnline(IDeviceChangeListenerLocal listener) {
        List<DeviceInfoExternal> onlineDevices = getAllDevices();
        for (DeviceInfoExternal deviceInfoExternal : onlineDevices) {
            LogUtil.i(TAG,
                "postOnline at register local, uuid:"
                    + CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId()));
            listener.onDeviceOnline(deviceInfoExternal);
        }
    }

    /**
     * SoftBus Listener API Family
     */
    public void addOnDeviceChangeListenerPassive(IDeviceChangeListener listener) {
        // Passive registration replays online devices like the active one but leaves
        // isHaveActiveListenerV0 unchanged.
        if (listener == null) {
            return;
        }

        synchronized (deviceChangeListenerPassiveSets) {
            boolean result = deviceChangeListenerPassiveSets.register(listener);

            LogUtil.i(TAG, "addOnDeviceChangeListenerPassive " + (result ? SUCCESS : FAIL));
            postOnline(listener);
        }
    }

    /**
     * SoftBus Listener API Family
     */
    public void removeOnDeviceChangeListenerPassive(IDeviceChangeListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (deviceChangeListenerPassiveSets) {
            boolean result = deviceChangeListenerPassiveSets.unregister(listener);

            LogUtil.i(TAG, "removeOnDeviceChangeListenerPassive " + (result ? SUCCESS : FAIL));
        }
    }

    /**
     * SoftBus Listener API Family
     */
    public void addDeviceChangeListenerPassive(IDeviceListener listener) {
        // Passive v1 registration replays through the same getRemoteDevices filter and leaves
        // isHaveActiveListenerV1 unchanged.
        if (listener == null) {
            return;
        }

        synchronized (allDeviceChangeListenerPassiveSets) {
            boolean result = allDeviceChangeListenerPassiveSets.register(listener);

            LogUtil.i(TAG, "addDeviceChangeListenerPassive " + (result ? SUCCESS : FAIL));
            postOnline(listener);
        }
    }

    /**
     * SoftBus Listener API Family
     */
    public void removeDeviceChangeListenerPassive(IDeviceListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (allDeviceChangeListenerPassiveSets) {
            boolean result = allDeviceChangeListenerPassiveSets.unregister(listener);

            LogUtil.i(TAG, "removeDeviceChangeListenerPassive " + (result ? SUCCESS : FAIL));
        }
    }

    /**
     * Copies uuid, name, type and ip at call time; changes to the record afterwards are not
     * reflected in the returned object.
     */
    private DeviceInfoExternal toDeviceInfoExternal(DeviceInfo deviceInfo) {
        return new DeviceInfoExternal(deviceInfo.getDeviceId(), deviceInfo.getDeviceName(),
            deviceInfo.getDeviceType(), deviceInfo.getDeviceIp());
    }

    /**
     * Sends the new name to v0 listeners; a RemoteException breaks out of the loop, skipping later
     * listeners, and finishBroadcast still runs after it.
     */
    private void handleRemoteNameChangedCallbackList(
        final RemoteCallbackList<IDeviceChangeListener> listener, final String devId, String devName) {
        synchronized (listener) {
            int num = listener.beginBroadcast();
            for (int i = 0; i < num; i++) {
                try {
                    IDeviceChangeListener item = listener.getBroadcastItem(i);
                    item.onDeviceNameChanged(devId, devName);
                    LogUtil.i(TAG, "i = " + i + " onDeviceNameChanged devId: "
                        + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
                } catch (RemoteException e) {
                    LogUtil.e(TAG, REMOTE_EXCEPTION + e.getMessage());
                    break;
                }
            }
            listener.finishBroadcast();
        }
    }

    /**
     * Renames reach the v0 lists here; v1 lists learn of them from the info change type 1 that
     * setDeviceName, the battery listener and addOnlineDevice post alongside.
     */
    private void postNameChanged(final String devId, String devName) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleRemoteNameChangedCallbackList(deviceChangeListenerSets, devId, devName);
                    handleRemoteNameChangedCallbackList(deviceChangeListenerPassiveSets, devId, devName);
                }
            });
        } catch (java.lang.IllegalStateException e) {
            LogUtil.e(TAG, "postNameChanged error post " + e.getLocalizedMessage());
        }
    }

    /**
     * Queues an offline notification. Version 0 re-reads the record at run time and notifies the
     * v0 lists when it still exists and is trusted in group type 1; any other version notifies
     * both v1 lists and the local set and deletes the profile entry for a non-null udid. Both
     * paths then tell TrustedDeviceChangeHandler the device went offline.
     */
    private void postOffline(final DeviceInfoExternal deviceInfoExternal,
                             final NodeBasicInfo nodeBasicInfo, int listenerVersion, String udid) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "postOffline for type: " + listenerVersion
                        + ", uuid: " + CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId())
                        + ", udid: " + CommonUtils.toSecureStringDeviceID(udid)
                        + ", networkid: " + CommonUtils.toSecureStringDeviceID(nodeBasicInfo.getNodeId()));

                    // Version 3 also removes the stored connection code for the uuid, and then
                    // takes the v1 path.
                    if (listenerVersion == 3) {
                        connectionCode.removeConnectionCode(deviceInfoExternal.getDeviceId(), listenerVersion);
                    }

                    if (listenerVersion == LISTENER_VERSION_0) {
                        // Because the lookup happens when the task runs, a device removed from the
                        // map right after posting version 0 gets no v0 callback.
                        DeviceInfo devInfo = getDeviceInfo(deviceInfoExternal.getDeviceId()).orElse(null);
                        LogUtil.i(TAG, "postOffline for type: " + listenerVersion
                            + ", device is " + (devInfo == null ? "null" :
                            CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId())));
                        if (devInfo != null) {
                            if (devInfo.isGroupTypeTrusted(1)) {
                                handleRemoteCallbackList(deviceInfoExternal, deviceChangeListenerSets, false);
                                handleRemoteCallbackList(deviceInfoExternal, deviceChangeListenerPassiveSets, false);
                            } else {
                                LogUtil.i(TAG, "postOffline for type: " + listenerVersion
                                    + ", skip this for NonAccount of uuid: "
                                    + CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId()));
                            }
                        }
                    } else {
                        handleRemoteCallbackList(nodeBasicInfo, allDeviceChangeListenerSets, false);
                        handleRemoteCallbackList(nodeBasicInfo, allDeviceChangeListenerPassiveSets, false);
                        handleLocalCallbackList(deviceInfoExternal, deviceChangeListenerSetLocals, false);
                        if (udid != null) {
                            LogUtil.i(TAG, "postOffline for type: " + listenerVersion + ", delete from profile");
                            mProfile.deleteFromProfile(udid);
                        }
                    }
                    TrustedDeviceChangeHandler.getInstance().informDeviceOffline(context, deviceInfoExternal.getDeviceId());
                }

            });
        } catch (java.lang.IllegalStateException e) {
            LogUtil.e(TAG, "postOffline error post " + e.getLocalizedMessage() + ", type: " + listenerVersion);
        }
    }

    /**
     * Queues an info-change broadcast. At run time, a devId equal to the local node id or local ip
     * resolves to the local network id; otherwise the stored record must be online, and for types
     * 1 and 2 its profile entry is refreshed first. v0 lists then get devId with the int type, v1
     * lists the network id with DeviceInfoType.fromInt(type). This class posts 1 after renames, 2
     * after discovery or capability changes, 3 after group trust changes.
     */
    public void postDeviceInfoChanged(final String devId, final int type) {
        LogUtil.i(TAG, "postDeviceInfoChanged, devId: " + CommonUtils.toSecureStringDeviceID(devId) + ", type: " + type);
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String networkId;

                    // The local test uses DeviceInfo.getLocalInstance rather than localDeviceInfo
                    // and matches the node id or ip, not the uuid.
                    DeviceInfo localInstance = DeviceInfo.getLocalInstance(context);
                    if (localInstance.getNodeId().equals(devId) || localInstance.getDeviceIp().equals(devId)) {
                        // local device
                        networkId = localInstance.getNetworkId();
                        LogUtil.i(TAG, "postDeviceInfoChanged, local device, type: " + type
                            + ", networkId: " + CommonUtils.toSecureStringDeviceID(networkId));
                    } else {
                        DeviceInfo deviceInfo = deviceInfoMap.get(devId).orElse(null);
                        // An unknown or offline remote device gets no broadcast at all, on v0 or
                        // v1 lists.
                        if (deviceInfo == null || !deviceInfo.isDeviceOnline()) {
                            LogUtil.i(TAG, "postDeviceInfoChanged, device is not online: "
                                + CommonUtils.toSecureStringDeviceID(devId) + ", type: " + type);
                            return;
                        }

                        if (type == 2 || type == 1) {
                            mProfile.updateProfile(deviceInfo);
                        }
                        networkId = deviceInfo.getNetworkId();
                        LogUtil.i(TAG, "postDeviceInfoChanged, networkId: "
                            + CommonUtils.toSecureStringDeviceID(networkId) + ", type: " + type);
                    }
                    handleDeviceInfoChangedCallbackList(deviceChangeListenerSets, devId, type);
                    handleDeviceInfoChangedCallbackList(deviceChangeListenerPassiveSets, devId, type);

                    handleDeviceInfoChangedCallbackList(allDeviceChangeListenerSets, networkId, DeviceInfoType.fromInt(type));
                    handleDeviceInfoChangedCallbackList(
                        allDeviceChangeListenerPassiveSets, networkId, DeviceInfoType.fromInt(type));
                }
            });
        } catch (java.lang.IllegalStateException e) {
            LogUtil.e(TAG, "postDeviceInfoChanged error post " + e.getLocalizedMessage());
        }
    }

    /*
      post offline msg to v0 listeners by force,
      optionally reporting the bus link as down first
     */
    public void postOfflineEnforcedForV0(final DeviceInfo curInfo, final boolean busFlag) {
        // The external snapshot is built before posting, so the callback carries the record's
        // values at call time. Unlike postOffline, no trust check happens here.
        final DeviceInfoExternal deviceInfoExternal = toDeviceInfoExternal(curInfo);
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "postOffline enforcibly for v0, uuid: "
                        + CommonUtils.toSecureStringDeviceID(deviceInfoExternal.getDeviceId())
                        + "busFlag:" + busFlag);

                    // When busFlag is set, BusManager is told the link of type 1 for this device
                    // is down before any listener hears of the offline.
                    if (busFlag) {
                        BusManager.onLinkChanged(curInfo.getNetworkId(),
                            deviceInfoExternal.getDeviceId(),
                            curInfo.getDeviceUdid(),
                            1, false);
                    }
                    handleRemoteCallbackList(deviceInfoExternal, deviceChangeListenerSets, false);
                    handleRemoteCallbackList(deviceInfoExternal, deviceChangeListenerPassiveSets, false);
                    TrustedDeviceChangeHandler.getInstance().informDeviceOffline(context, deviceInfoExternal.getDeviceId());
                }
            });
        } catch (java.lang.IllegalStateException e) {
            LogUtil.e(TAG, "postOffline enforcibly for v0 error post " + e.getLocalizedMessage());
            return;
        }
    }

    /**
     * Posts offline notifications for devId without marking the record offline or clearing its
     * discovery bits. It returns for an unknown or offline record; with needCheckSeq set, a stored
     * sequence number above seq marks the message as expired, e.g. stored 8 against seq 5 is
     * ignored, stored 5 against seq 5 proceeds.
     */
    public void postOfflineForWifi(String devId, boolean procV0, boolean procV1,
                                    boolean needCheckSeq, long seq) {
        final DeviceInfoExternal deviceInfoExternal;
        final NodeBasicInfo nodeBasicInfo;
        String udid = null;
        synchronized (deviceInfoMap) {
          DeviceInfo curInfo = deviceInfoMap.get(devId).orElse(null);
          if (curInfo == null || !curInfo.isDeviceOnline()) {
              return;
          }

          if (needCheckSeq && curInfo.getSeqNum() > seq) {
              LogUtil.d(TAG, "postOfflineForWifi, received expired offline msg, ignore");
              return;
          }
          // Snapshots are taken under the lock and the posts are made after releasing it.
          deviceInfoExternal = toDeviceInfoExternal(curInfo);
          nodeBasicInfo = curInfo.getNodeBasicInfo();
          udid = curInfo.getDeviceUdid();
        }
        LogUtil.i(TAG, "postOfflineForWifi, postOffline, "
            + (needCheckSeq ? ("seqNum:" + seq) : "") + ", flagV0: "
            + procV0 + ", flagV1: " + procV1 + ", id:"
            + CommonUtils.toSecureStringDeviceID(devId));

        if (procV0) {
            postOffline(deviceInfoExternal, nodeBasicInfo, LISTENER_VERSION_0, udid);
        }
        if (procV1) {
            postOffline(deviceInfoExternal, nodeBasicInfo, LISTENER_VERSION_1, udid);
        }
    }

    /**
     * Marks a device offline when isDeviceInfoValid accepts it for seqNum, clears its self-finding
     * flag and offline code, releases its control bus outside the map lock, then posts v0 and/or
     * v1 offline per the flags. The record stays in the map as offline.
     */
    public void setDeviceOffline(String devId, long seqNum,
                                 boolean procV0, boolean procV1) {
        final DeviceInfoExternal deviceInfoExternal;
        final NodeBasicInfo nodeBasicInfo;
        String udid = null;
        String deviceId;
        synchronized (deviceInfoMap) {
            DeviceInfo curInfo = deviceInfoMap.get(devId).orElse(null);
            // Rejects a missing or already offline record, or one whose sequence number is above
            // seqNum; e.g. stored 12 with seqNum 10 is kept online.
            if (isDeviceInfoValid(curInfo, seqNum) == false) {
                LogUtil.e(TAG, "seqnum is not match to device info");
                return;
            }
            LogUtil.i(TAG, "setDeviceOffline4Para: setDeviceOnline:false"
                + CommonUtils.toSecureStringDeviceID(devId));
            curInfo.setDeviceOnline(false);
            curInfo.setSelfFinding(false);

            curInfo.clearOfflineCode();
            deviceInfoExternal = toDeviceInfoExternal(curInfo);
            udid = curInfo.getDeviceUdid();
            nodeBasicInfo = curInfo.getNodeBasicInfo();
            deviceId = curInfo.getDeviceId();
        }
        // Uses the stored uuid, which can differ from devId when the caller passed a udid or
        // network id.
        RObject.clearCtrlBusByDeviceId(deviceId);

        LogUtil.i(TAG, "set device offline, seq: "
            + seqNum + ", flagV0: " + procV0 + ", flagV1: " + procV1 +
            ", id:" + CommonUtils.toSecureStringDeviceID(devId));

        if (procV0 == true) {
            postOffline(deviceInfoExternal, nodeBasicInfo, LISTENER_VERSION_0, udid);
        }
        if (procV1 == true) {
            postOffline(deviceInfoExternal, nodeBasicInfo, LISTENER_VERSION_1, udid);
        }
    }

    /**
     * Quiet variant: marks an online record offline, clears its offline code and releases its
     * control bus, with no sequence check and no listener posts.
     */
    public void setDeviceOffline(String devId) {
        synchronized (deviceInfoMap) {
            DeviceInfo curInfo = deviceInfoMap.get(devId).orElse(null);

            if (curInfo == null || !curInfo.isDeviceOnline()) {
                return;
            }

            LogUtil.i(TAG, "setDeviceOffline: setDeviceOnline:false"
                + CommonUtils.toSecureStringDeviceID(devId));
            curInfo.setDeviceOnline(false);
            curInfo.clearOfflineCode();
            // devId is replaced by the stored uuid so the control bus is cleared by uuid whatever
            // key the caller used.
            devId = curInfo.getDeviceId();
        }
        RObject.clearCtrlBusByDeviceId(devId);
    }

    /**
     * Snapshots are taken before the one-argument overload marks the record offline, so the
     * offline callbacks carry the name, ip, node info and udid as they were while online.
     */
    public void setDeviceOffline(String devId, boolean procV0, boolean procV1) {
        DeviceInfo curInfo = null;
        DeviceInfoExternal deviceInfoExternal = null;
        NodeBasicInfo nodeBasicInfo = null;
        String udid = null;
        synchronized (deviceInfoMap) {
            curInfo = deviceInfoMap.get(devId).orElse(null);
            if (curInfo == null || !curInfo.isDeviceOnline()) {
                LogUtil.e(TAG, "setDeviceOffline: info is null or offline, id:"
                    + CommonUtils.toSecureStringDeviceID(devId));
                return;
            }
            LogUtil.i(TAG, "set device offline");
            deviceInfoExternal = toDeviceInfoExternal(curInfo);
            nodeBasicInfo = curInfo.getNodeBasicInfo();
            udid = curInfo.getDeviceUdid();
        }

        LogUtil.i(TAG, "set device offline, , flagV0: "
            + procV0 + ", flagV1: " + procV1 + ", id:"
            + CommonUtils.toSecureStringDeviceID(devId));
        setDeviceOffline(devId);

        if (procV0 == true) {
            postOffline(deviceInfoExternal, nodeBasicInfo, LISTENER_VERSION_0, udid);
        }
        if (procV1 == true) {
            postOffline(deviceInfoExternal, nodeBasicInfo, LISTENER_VERSION_1, udid);
        }
    }

    /**
     * Merges a discovery report into the registry and decides what to announce. With an online
     * record under the same uuid, the branch depends on what changed: a new network id replaces
     * the record through onlineDeviceChange, wifi on both sides goes through bothWifiDiscovered,
     * and other combinations merge bits and turn a pending v1 online into an info change type 2.
     * Without an online record the report is stored as new; the four-argument overload then posts.
     */
    public void addOnlineDevice(DeviceInfo newDevice) {
        LogUtil.d(TAG, "addOnlineDevice, uuid :" + CommonUtils.toSecureStringDeviceID(newDevice.getDeviceId())
            + "ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(newDevice.getDeviceIp())
            + ", networkid: " + CommonUtils.toSecureStringDeviceID(newDevice.getNetworkId()));
        boolean needPostOnlineV1 = true;
        boolean newWifiFlag = newDevice.hasDiscoveryType(1);
        // Bitwise | on booleans evaluates both calls; the flag is true when the report has ble (2)
        // or br (3).
        boolean newBleOrBrFlag = newDevice.hasDiscoveryType(2) | newDevice.hasDiscoveryType(3);
        if (newDevice.hasDiscoveryType(3)) {
            // A br report records a connection code keyed by uuid and link type 3, taken from the
            // report's sequence number.
            connectionCode.addConnectionCode(newDevice.getDeviceId(), 3, newDevice.getSeqNum());
        }
        boolean needPostInfoChanged;
        boolean oldWifiFlag;
        synchronized (deviceInfoMap) {
            // Looked up by the report's uuid, though DoubleHashMap.get would also match the other
            // index keys.
            DeviceInfo curDevice = deviceInfoMap.get(newDevice.getDeviceId()).orElse(null);
            needPostInfoChanged = false;
            if (curDevice != null && curDevice.isDeviceOnline()) {
                LogUtil.i(TAG, "addOnlineDevice find online device");
                // On this online path the broadcast key and last broadcast sequence are taken from
                // the newest report before any branch.
                curDevice.setBroadcastKey(newDevice.getBroadcastKey());
                curDevice.setLastBroadcastSeq(newDevice.getLastBroadcastSeq());
                if (!curDevice.getDeviceName().equals(newDevice.getDeviceName())) {
                    curDevice.setDeviceName(newDevice.getDeviceName());
                    postNameChanged(newDevice.getDeviceId(), newDevice.getDeviceName());
                    postDeviceInfoChanged(newDevice.getDeviceId(), 1);
                }
                // A report can set self-finding but never clears it here; setDeviceOffline with a
                // sequence number clears it.
                if (newDevice.isSelfFinding()) {
                    curDevice.setSelfFinding(true);
                }
                recordDiscoveryType(curDevice, newDevice);
                oldWifiFlag = curDevice.hasDiscoveryType(1);
                boolean oldBleOrBrFlag = curDevice.hasDiscoveryType(2) | curDevice.hasDiscoveryType(3);
                // The network id test comes first, so it wins over the wifi and ble/br merge
                // rules; needPostOnlineV1 stays true for it.
                if (isNetworkIdChanged(curDevice, newDevice)) {
                    onlineDeviceChange(curDevice, newDevice);
                } else if (oldWifiFlag && newWifiFlag) {
                    // A trust change on the same ip and port skips all online posts: group info is
                    // refreshed and the method returns inside the lock, so the four-argument
                    // overload is not called.
                    int checkResult = bothWifiDiscovered(curDevice, newDevice);
                    if (checkResult != CHECK_NO_CHANGE) {
                        updateAuthDevice(curDevice);
                        return;
                    }
                    // Reaching this test means checkResult is CHECK_NO_CHANGE, so v1 online is
                    // suppressed for a plain wifi re-report; an ip or port change was already
                    // handled inside bothWifiDiscovered.
                    if (checkResult != CHECK_DEVICE_IP_PORT_CHANGE) {
                        needPostOnlineV1 = false;
                    }
                } else {
                    // Example: stored bits {2}, report bits {2,3}; oldBrFlag is false and the
                    // report has 3, so needPostOnlineV1 stays true, later becomes
                    // needPostInfoChanged, and listeners get change type 2. A report of {2} alone
                    // adds nothing, so neither an online nor a type 2 post follows.
                    if (oldBleOrBrFlag && newBleOrBrFlag) {
                        boolean oldBrFlag = curDevice.hasDiscoveryType(3);
                        boolean oldBleFlag = curDevice.hasDiscoveryType(2);
                        // nothing new if every ble/br type of the new info is already known
                        if ((oldBrFlag || !newDevice.hasDiscoveryType(3))
                            && (oldBleFlag || !newDevice.hasDiscoveryType(2))) {
                            needPostOnlineV1 = false;
                        }
                        bothBleDiscovered(curDevice, newDevice);
                    } else if (oldWifiFlag && newBleOrBrFlag) {
                        // A device known over wifi and now reported over ble or br keeps its
                        // stored record and absorbs the report's bits and link fields.
                        newBleDiscovered(curDevice, newDevice);
                    } else {
                        // Remaining cases, such as a device known over ble or br now reported over
                        // wifi, replace the stored record with the report after merging the old
                        // bits into it.
                        newWifiDiscovered(curDevice, newDevice);
                    }
                    // In these merge cases a pending v1 online becomes a type 2 info change posted
                    // after the lock is released, and v1 online is not posted.
                    needPostInfoChanged = needPostOnlineV1;
                    needPostOnlineV1 = false;
                }
            } else {
                // A missing or offline record counts as a fresh discovery; oldWifiFlag false makes
                // the wifi block in the next call post v0 online when the report has wifi.
                newDeviceDiscovered(newDevice);
                oldWifiFlag = false;
            }
        }
        // Runs after the lock is released; it re-reads the record by uuid because
        // onlineDeviceChange or newWifiDiscovered may have replaced the stored object.
        addOnlineDevice(newDevice.getDeviceId(), needPostOnlineV1, oldWifiFlag, newWifiFlag);
        if (needPostInfoChanged) {
            postDeviceInfoChanged(newDevice.getDeviceId(), 2);
        }
    }

    /**
     * Announces a device that addOnlineDevice(DeviceInfo) has stored. Group trust is refreshed
     * first so the v0 trust checks see current groups. The wifi block posts v0 online for fresh
     * wifi sightings and for trusted rediscoveries, plus v1 online for old-version devices, and
     * attaches the battery listener. The needPostOnlineV1 block handles v1 for newer versions, and
     * profile inserts or v1 posts for old versions.
     */
    public void addOnlineDevice(String devId, boolean needPostOnlineV1,
                                boolean oldWifiFlag, boolean newWifiFlag) {
        final DeviceInfo curInfo;
        final DeviceInfoExternal deviceInfoExternal;

        LogUtil.i(TAG, "oldWifiFlag: " + oldWifiFlag + ", newWifiFlag: " + newWifiFlag
            + ", isOffline: " + needPostOnlineV1);


        synchronized (deviceInfoMap) {
            curInfo = deviceInfoMap.get(devId).orElse(null);
            // The record must exist and be online; otherwise nothing is announced and group trust
            // is not refreshed.
            if (curInfo == null || !curInfo.isDeviceOnline()) {
                LogUtil.e(TAG, "curInfo " + (curInfo == null ? "is null"
                    : CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()) + " is not online"));
                return;
            }
        }

        updateAuthDevice(curInfo);

        LogUtil.i(TAG, "addOnlineDevice, uuid: " + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId())
            + ", udid: " + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceUdid())
            + ", networkid: " + CommonUtils.toSecureStringDeviceID(curInfo.getNetworkId())
            + ", softbusver: " + curInfo.getSoftbusVersion()
            + ", discovery type: " + curInfo.getDiscoveryTypeBitSet());

        deviceInfoExternal = toDeviceInfoExternal(curInfo);

        if (newWifiFlag) {
            // Wifi rediscovery with no v1 post pending: v0 online is re-sent only if the device is
            // trusted in group type 1, which covers a device that just joined the account group.
            if (!needPostOnlineV1 && oldWifiFlag) {
                if (oldWifiFlag && curInfo.isGroupTypeTrusted(1)) {
                    LogUtil.i(TAG, "postOnline for v0 as new account group joined:"
                        + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()));
                    postOnline(deviceInfoExternal, curInfo, LISTENER_VERSION_0);
                } else {
                    LogUtil.i(TAG, "no need to postOnline for wifi discovered device:"
                        + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()));
                }
            } else {
                // A pending v1 online or a first wifi sighting posts v0 online (postOnline still
                // checks trust at run time) and attaches the remote battery listener.
                LogUtil.i(TAG, "postOnline for v0 as device offlined or new wifi discovered:"
                    + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()));
                postOnline(deviceInfoExternal, curInfo, LISTENER_VERSION_0);
                // Old-version devices get their v1 online here; the block below does not post v1
                // online for them on wifi discovery.
                if (isOnlyWlanNetworkListenerVersion(curInfo)) {
                    LogUtil.i(TAG, "postOnline for v1 of old version:"
                        + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()));
                    postOnline(deviceInfoExternal, curInfo, LISTENER_VERSION_1);
                }
                addBatteryListenerCallBack(curInfo.getDeviceId());
            }
        }

        if (needPostOnlineV1) {
            // Newer-version devices get v1 online whenever one is pending, whatever their
            // discovery types.
            if (!isOnlyWlanNetworkListenerVersion(curInfo)) {
                LogUtil.i(TAG, "postOnline for v1 as not wlan listener:"
                    + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()));
                postOnline(deviceInfoExternal, curInfo, LISTENER_VERSION_1);
            } else {
                // Old-version devices seen over br or ble are written to the profile store without
                // a v1 online; types 6, 7, 8, 9 and 16 get a v1 online instead, and other types
                // get neither.
                if (curInfo.hasDiscoveryType(3)) {
                    LogUtil.i(TAG, "insertToProfile for v0 and br:"
                        + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()));
                    insertToProfile(curInfo);
                } else if (curInfo.hasDiscoveryType(2)
                           && isOnlyWlanNetworkListenerVersion(curInfo)) {
                    LogUtil.i(TAG, "insertToProfile for old device and ble:"
                        + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()));
                    insertToProfile(curInfo);
                } else if (curInfo.hasDiscoveryType(6)
                           || curInfo.hasDiscoveryType(8)
                           || curInfo.hasDiscoveryType(7)
                           || curInfo.hasDiscoveryType(9)
                           || curInfo.hasDiscoveryType(16)) {
                    postOnline(deviceInfoExternal, curInfo, LISTENER_VERSION_1);
                } else {
                    LogUtil.i(TAG, "no need to postOnline for v0/v1:"
                        + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()));
                }
            }
        }

        LogUtil.i(TAG, "addOnlineDevice "
            + CommonUtils.toSecureStringDeviceID(curInfo.getDeviceId()) + " Capability: "
            + curInfo.getCapability());
    }

    /**
     * Looks up the device's groups of one type, appends them to groupInfoList and aligns the
     * device's trusted flag for that type. Returns true when the flag flipped: untrusted with
     * groups found sets it; trusted with none found clears it and drops that type's groups; any
     * other case returns false.
     */
    private boolean checkAndUpdateGroupInfo(DeviceInfo deviceInfo,
                                            int groupType, List<GroupInfo> groupInfoList) {
        List<GroupInfo> groups = null;
        boolean isGroupTrusted = deviceInfo.isGroupTypeTrusted(groupType);

        // query trusted device change handler using UDID
        groups = getGroupIdByDeviceId(deviceInfo.getDeviceUdid(),
            deviceInfo.getDeviceId(), groupType);
        if (groups.size() > 0) {
            // Found groups are appended even when the flag was already set, so the caller's list
            // gathers every matching group across types.
            groupInfoList.addAll(groups);
            if (!isGroupTrusted) {
                deviceInfo.setGroupTypeTrusted(groupType);
            }
            LogUtil.i(TAG, "checkAndUpdateGroupInfo group added and previously"
                + " isGroupTrusted:"
                + isGroupTrusted
                + (isGroupTrusted ? "" : ", set groupTypeTrusted:" + groupType));
            return !isGroupTrusted;
        } else {
            if (isGroupTrusted) {
                deviceInfo.unsetGroupTypeTrusted(groupType);
                deviceInfo.removeGroupsOfType(groupType);
            }
            LogUtil.i(TAG, "checkAndUpdateGroupInfo group removed and previously"
                + " isGroupTrusted:"
                + isGroupTrusted
                + (isGroupTrusted ? ", unset groupTypeTrusted:" + groupType : ""));
            return isGroupTrusted; // return true if it was trusted previously
        }
    }

    /**
     * Removes trust of one group type from a record. For group type 1 on a device with wifi
     * discovery, v0 listeners are first told it is offline, with a bus link-down unless the device
     * is non-account trusted; then the flag and groups go and an info change type 3 is posted.
     */
    private void clearAuthType(DeviceInfo deviceInfo, int groupType) {
        if (deviceInfo.isGroupTypeTrusted(groupType)) {
            LogUtil.i(TAG, "clearAuthType for group type:"
                + groupType + ", hasWifiDiscoveryType:"
                + deviceInfo.hasDiscoveryType(1));
            if (groupType == 1
                && deviceInfo.hasDiscoveryType(1)) {
                postOfflineEnforcedForV0(deviceInfo, !deviceInfo.isNonAccountTrusted());
            }
            deviceInfo.unsetGroupTypeTrusted(groupType);
            deviceInfo.removeGroupsOfType(groupType);
            // post group change to listeners
            postDeviceInfoChanged(deviceInfo.getDeviceId(), 3);
        } else {
            LogUtil.i(TAG, "clearAuthType isGroupTypeTrused: false");
        }
    }

    /**
     * Builds the node info JSON for getNodeInfo. params is parsed once and the result is handed to
     * every putInJsonQuietly call together with the key and value.
     */
    private String getExtInfo(DeviceInfo deviceInfo, String params) {
        JSONObject jsParms = parse(params);
        JSONObject jsonObject = new JSONObject();
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "DEVICE_NAME",
            deviceInfo.getDeviceName());
        // Example: a device type id of 26 is written as "01A".
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "DEVICE_TYPE",
            String.format(Locale.ROOT, DEVICE_TYPE_FORMAT, deviceInfo.getDeviceTypeId()));
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "VERSION_TYPE",
            deviceInfo.getVersionType());
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "NETWORK_TYPE",
            getNetworkTypeList(deviceInfo));
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "CONN_CAP",
            deviceInfo.getCapability());
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "BR_MAC",
            deviceInfo.getBrMac());
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "BLE_MAC",
            deviceInfo.getDeviceMac());
        // IS_P2P_ENABLED is the bitwise & of getCapability(0) and getCapability(3); IS_BLE_ENABLED
        // is getCapability(0) alone.
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "IS_P2P_ENABLED",
            deviceInfo.getCapability(0)
            & deviceInfo.getCapability(3));
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "IS_BLE_ENABLED",
            deviceInfo.getCapability(0));
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "IS_ACCOUNT_TRUST",
            deviceInfo.isGroupTypeTrusted(1));

        // GROUP_INFO is written from the list's toString only when a group list is set.
        if (deviceInfo.getGroupList() != null) {
            CommonUtils.putInJsonQuietly(jsParms, jsonObject,
                "GROUP_INFO", deviceInfo.getGroupList().toString());
        }

        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "ONLINE_TYPE", deviceInfo.getOnlineType());
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "CLOUD_DEVID", deviceInfo.getCloudDevId());
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "PEER_IP", deviceInfo.getDeviceIp());
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "ALL_ONLINE_TYPE", deviceInfo.getAllOnlineType());
        CommonUtils.putInJsonQuietly(jsParms, jsonObject, "PRODUCT_ID", deviceInfo.getProductId());
        return jsonObject.toString();
    }

    /**
     * Invalid JSON yields an empty JSONObject, so callers see no fields rather than an exception.
     */
    private JSONObject parse(String json) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.w(TAG, "parsing json occurs JSONException: " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Lists wifi 1, ble 2 and br 3 in that order when present; bits {1,3} give [1, 3]. Other
     * discovery types are not reported.
     */
    private ArrayList<Integer> getNetworkTypeList(DeviceInfo device) {
        ArrayList<Integer> typeList = new ArrayList<Integer>();
        if (device.hasDiscoveryType(1)){
            typeList.add(1);
        }

        if (device.hasDiscoveryType(2)){
            typeList.add(2);
        }

        if (device.hasDiscoveryType(3)){
            typeList.add(3);
        }
        return typeList;
    }

    /**
     * Same three types as getNetworkTypeList, as bits at their own index; bits {1,3} give a BitSet
     * with bits 1 and 3 set.
     */
    private BitSet getNetworkTypeBitSet(DeviceInfo device) {
        BitSet typeBit = new BitSet();

        if (device.hasDiscoveryType(1)) {
            typeBit.set(1,true);
        }

        if (device.hasDiscoveryType(2)) {
            typeBit.set(2,true);
        }

        if (device.hasDiscoveryType(3)) {
            typeBit.set(3,true);
        }
        return typeBit;
    }

    /**
     * Null-aware comparison: old null with new non-null is a change, both null is not, and old
     * non-null against new null is a change because equals(null) is false.
     */
    public boolean isNetworkIdChanged(DeviceInfo curDevice, DeviceInfo newDevice) {
        if (curDevice.getNetworkId() == null) {
            if (newDevice.getNetworkId() != null) {
                LogUtil.i(TAG, "network id changed, old null, new: "
                    + CommonUtils.toSecureStringDeviceID(newDevice.getNetworkId()));
                return true;
            }
            return false;
        }

        if (!curDevice.getNetworkId().equals(newDevice.getNetworkId())) {
            LogUtil.i(TAG, "network id changed, old: " + CommonUtils.toSecureStringDeviceID(curDevice.getNetworkId())
                + ", new: " + CommonUtils.toSecureStringDeviceID((newDevice.getNetworkId())));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles a device that returned with a new network id: it drops the br auth connection and
     * each wifi, ble or br link of the old record, posts v0 and v1 offline for it, merges the old
     * bits and br mac into the report, and stores the report in its place. addOnlineDevice calls
     * it while holding the deviceInfoMap lock.
     */
    public void onlineDeviceChange(DeviceInfo curDevice, DeviceInfo newDevice) {
        DeviceInfoExternal deviceInfoExternal = toDeviceInfoExternal(curDevice);
        String id = curDevice.getDeviceId();
        LogUtil.i(TAG, "networkid changed, remove br commonAuthConn");
        AuthManager.getInstance().onDisconnected(id, 3, 0L);
        notifyLinkDownByDeviceInfo(curDevice);
        // The v1 task deletes the old udid's profile entry; it is queued before the later v1
        // online that inserts the new record, so the handler runs delete then insert. The v0 task
        // reads the map at run time, when the report already sits under the same uuid.
        postOffline(deviceInfoExternal, curDevice.getNodeBasicInfo(), LISTENER_VERSION_0, curDevice.getDeviceUdid());
        postOffline(deviceInfoExternal, curDevice.getNodeBasicInfo(), LISTENER_VERSION_1, curDevice.getDeviceUdid());
        newDevice.orDiscoveryTypeBitSet(curDevice.getDiscoveryTypeBitSet());

        if (TextUtils.isEmpty(newDevice.getBrMac())) {
            newDevice.setBtMac(curDevice.getBrMac());
            LogUtil.i(TAG, "onlineDeviceChange, new info brmac null, use old info mac: "
                + CommonUtils.toSecureStringMAC(curDevice.getBrMac()));
        } else {
            LogUtil.i(TAG, "onlineDeviceChange, new info brmac: "
                + CommonUtils.toSecureStringMAC(newDevice.getBrMac()));
        }

        // Old-version rule: when the stored record has an empty softbus version and the report's
        // uuid equals its udid, the stored entry is removed by uuid and the report takes the
        // stored udid before being put.
        if ("".equals(curDevice.getSoftbusVersion()) && newDevice.getDeviceId() != null &&
            newDevice.getDeviceId().equals(newDevice.getDeviceUdid())) {
            LogUtil.i(TAG, "onlineDeviceChange, old version, newInfo udid is: "
                + CommonUtils.toSecureStringDeviceID(newDevice.getDeviceUdid())
                + ", but use oldInfo udid: " + CommonUtils.toSecureStringDeviceID(curDevice.getDeviceUdid()));
            deviceInfoMap.remove(curDevice.getDeviceId());

            // keep the old udid for the new device info
            newDevice.setDeviceUdid(curDevice.getDeviceUdid());
        }

        deviceInfoMap.put(newDevice);
    }

    /**
     * Reports a link-down to AuthManager for each of wifi, ble and br the record carries; bits
     * {1,3} give two calls, for types 1 and 3. The record's bits are left as they are.
     */
    public void notifyLinkDownByDeviceInfo(DeviceInfo devInfo) {
        if (devInfo.hasDiscoveryType(1)) {
            LogUtil.i(TAG, "notifyLinkDownByDeviceInfo, wifi, id: "
                + CommonUtils.toSecureStringDeviceID(devInfo.getDeviceId()));
            AuthManager.notifyLinkDown(devInfo, 1);
        }
        if (devInfo.hasDiscoveryType(2)) {
            LogUtil.i(TAG, "notifyLinkDownByDeviceInfo, ble, id: "
                + CommonUtils.toSecureStringDeviceID(devInfo.getDeviceId()));
            AuthManager.notifyLinkDown(devInfo, 2);
        }
        if (devInfo.hasDiscoveryType(3)) {
            LogUtil.i(TAG, "notifyLinkDownByDeviceInfo, br, id: "
                + CommonUtils.toSecureStringDeviceID(devInfo.getDeviceId()));
            AuthManager.notifyLinkDown(devInfo, 3);
        }
    }

    public int bothWifiDiscovered(DeviceInfo curDevice, DeviceInfo newDevice) {
        LogUtil.i(TAG, "bothWifiDiscovered");

        // Same ip and port: only the account id is copied, and the result tells whether group type
        // 1 trust differs between record and report; stored untrusted with report trusted returns
        // CHECK_TRUSTED_GROUP_CHANGE.
        if (curDevice.getDeviceIp().equals(newDevice.getDeviceIp())
            && curDevice.getDevicePort() == newDevice.getDevicePort()) {
            boolean isAccountCredibleOld = curDevice.isGroupTypeTrusted(1);
            boolean isAccountCredibleNew = newDevice.isGroupTypeTrusted(1);
            curDevice.setAccountId(newDevice.getAccountId());

            LogUtil.i(TAG, "skip online the same device again, "
                + "isAccountCredibleOld: " + isAccountCredibleOld
                + ", isAccountCredibleNew: " + isAccountCredibleNew);
            return (isAccountCredibleOld != isAccountCredibleNew)
                ? CHECK_TRUSTED_GROUP_CHANGE : CHECK_NO_CHANGE;
        } else {
            // New ip or port: the wifi bit is cleared with a link-down, a type 2 change is posted,
            // offline is posted by looking up the old ip (v1 too for an old-version device left
            // with no discovery type), then the report replaces the record and CHECK_NO_CHANGE
            // lets addOnlineDevice continue.
            LogUtil.i(TAG, "clear wifi discovery type");
            clearDiscoveryTypeAndNotifyLinkDown(curDevice, 1);
            postDeviceInfoChanged(curDevice.getDeviceId(), 2);
            boolean procV1 = isOnlyWlanNetworkListenerVersion(curDevice) && !curDevice.hasAnyDiscoveryType();
            postOfflineForWifi(curDevice.getDeviceIp(), true,  procV1, false, 0);
            newWifiDiscovered(curDevice, newDevice);
            return CHECK_NO_CHANGE;
        }
    }

    /**
     * Drops wifi and/or ble plus br discovery from each online record and posts the resulting
     * changes. Records are changed in place while the udid index is iterated, which is allowed
     * because no map entry is added or removed.
     */
    public void clearDeviceInfoBitType(boolean isClearWifi, boolean isClearBleBr) {
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (!device.isDeviceOnline()) {
                    continue;
                }
                DeviceInfoExternal deviceInfoExternal = toDeviceInfoExternal(device);
                // Wifi cleared: link-down, type 2 change and v0 offline are posted; v1 offline
                // follows only when no discovery type remains.
                if (isClearWifi && device.hasDiscoveryType(1)) {
                    clearDiscoveryTypeAndNotifyLinkDown(device, 1);
                    postDeviceInfoChanged(device.getDeviceId(), 2);
                    postOffline(deviceInfoExternal, device.getNodeBasicInfo(), LISTENER_VERSION_0,
                        device.getDeviceUdid());
                    if (!device.hasAnyDiscoveryType()) {
                        LogUtil.i(TAG, "clearDeviceInfoBitType, clear wifi type, postOffline, id: "
                            + DeviceInfoUtils.toFrontHalfStrForPrint(device.getDeviceId()));
                        postOffline(deviceInfoExternal, device.getNodeBasicInfo(), LISTENER_VERSION_1,
                            device.getDeviceUdid());
                    } else {
                        LogUtil.i(TAG, "clearDeviceInfoBitType, clear wifi type, no need to postOffline, id: "
                            + DeviceInfoUtils.toFrontHalfStrForPrint(device.getDeviceId()));
                    }
                }
                // Ble and br are cleared together; with nothing left, newer-version devices get v1
                // offline while old-version ones only lose their profile entry, and v0 listeners
                // are not told.
                if (isClearBleBr && (device.hasDiscoveryType(2) || device.hasDiscoveryType(3))) {
                    clearDiscoveryTypeAndNotifyLinkDown(device, 2);
                    clearDiscoveryTypeAndNotifyLinkDown(device, 3);
                    postDeviceInfoChanged(device.getDeviceId(), 2);
                    if (!device.hasAnyDiscoveryType()) {
                        if (!isOnlyWlanNetworkListenerVersion(device)) {
                            LogUtil.i(TAG, "clearDeviceInfoBitType, clear ble/br type, postOffline, id: "
                                + DeviceInfoUtils.toFrontHalfStrForPrint(device.getDeviceId()));
                            postOffline(deviceInfoExternal, device.getNodeBasicInfo(), LISTENER_VERSION_1,
                                device.getDeviceUdid());
                        } else {
                            LogUtil.i(TAG, "clearDeviceInfoBitType, clear ble/br type, no need to postOffline, id: "
                                + DeviceInfoUtils.toFrontHalfStrForPrint(device.getDeviceId()));
                            deleteFromProfile(device);
                        }
                    } else {
                        LogUtil.i(TAG, "clearDeviceInfoBitType, clear ble/br type, still has other type, id: "
                            + DeviceInfoUtils.toFrontHalfStrForPrint(device.getDeviceId()));
                    }
                }
            }
        }
    }

    /**
     * Clears one discovery bit, telling AuthManager of the link-down only when the bit was set;
     * clearing an absent bit just logs.
     */
    public void clearDiscoveryTypeAndNotifyLinkDown(DeviceInfo devInfo, int type) {
        if (devInfo.hasDiscoveryType(type)) {
            AuthManager.notifyLinkDown(devInfo, type);
        } else {
            LogUtil.i(TAG, "clearDiscoveryTypeAndNotifyLinkDown, has no type, id: "
                + CommonUtils.toSecureStringDeviceID(devInfo.getDeviceId()) + ", type: " + type);
        }
        devInfo.setDiscoveryType(type, false);
    }

    /**
     * With no second record, the capability step changes nothing; the report is stored as is,
     * replacing any entry under the same udid.
     */
    public void newDeviceDiscovered(DeviceInfo newDevice) {
        LogUtil.i(TAG, "newDeviceDiscovered");
        recordDiscoveryType(null, newDevice);
        updateLocalCapability(newDevice, null);
        deviceInfoMap.put(newDevice);
    }

    /**
     * Replaces the stored record with the report: the report inherits the stored discovery bits,
     * and the stored br mac when its own is empty, and put drops the index entries found through
     * the report's udid.
     */
    public void newWifiDiscovered(DeviceInfo curDevice, DeviceInfo newDevice) {
        LogUtil.i(TAG, "newWifiDiscovered");
        recordDiscoveryType(curDevice, newDevice);
        newDevice.orDiscoveryTypeBitSet(curDevice.getDiscoveryTypeBitSet());
        if (TextUtils.isEmpty(newDevice.getBrMac())) {
            newDevice.setBtMac(curDevice.getBrMac());
            LogUtil.i(TAG, "newWifiDiscovered, new info brmac null, use old info mac: "
                + CommonUtils.toSecureStringMAC(curDevice.getBrMac()));
        } else {
            LogUtil.i(TAG, "newWifiDiscovered, new info brmac: "
                + CommonUtils.toSecureStringMAC(newDevice.getBrMac()));
        }

        // Old-version rule as in onlineDeviceChange: the stored entry is removed by uuid and the
        // report keeps the stored udid.
        if ("".equals(curDevice.getSoftbusVersion()) && newDevice.getDeviceId() != null
            && newDevice.getDeviceId().equals(newDevice.getDeviceUdid())) {
            LogUtil.i(TAG, "newWifiDiscovered, old version, newInfo udid is: "
                + CommonUtils.toSecureStringDeviceID(newDevice.getDeviceUdid())
                + ", but use oldInfo udid: " + CommonUtils.toSecureStringDeviceID(curDevice.getDeviceUdid()));
            synchronized (deviceInfoMap) {
                deviceInfoMap.remove(curDevice.getDeviceId());
            }

            // keep the old udid for the new device info
            newDevice.setDeviceUdid(curDevice.getDeviceUdid());
        }
        recordDiscoveryType(curDevice, newDevice);
        deviceInfoMap.put(newDevice);
    }

    /**
     * Keeps the stored record and copies in the report's discovery bits, br mac, p2p mac,
     * heartbeat and account id. An old-version record whose uuid equals its udid adopts the
     * report's udid, is re-indexed and queued for a profile insert; a capability difference posts
     * info change type 2.
     */
    public void newBleDiscovered(DeviceInfo curDevice, DeviceInfo newDevice) {
        boolean isNeedNotifyProfile = false;
        LogUtil.i(TAG, "newBleDiscovered, isNeedNotifyProfile: " + isNeedNotifyProfile);
        recordDiscoveryType(curDevice, newDevice);
        curDevice.orDiscoveryTypeBitSet(newDevice.getDiscoveryTypeBitSet());
        recordDiscoveryType(curDevice, newDevice);

        curDevice.setBtMac(newDevice.getBrMac());
        curDevice.setP2pMac(newDevice.getP2pMac());
        curDevice.setHeartbeatTimestamp(newDevice.getHeartbeatTimestamp());
        curDevice.setAccountId(newDevice.getAccountId());

        if ("".equals(curDevice.getSoftbusVersion()) && curDevice.getDeviceId() != null &&
            curDevice.getDeviceId().equals(curDevice.getDeviceUdid())) {
            LogUtil.i(TAG, "newBleDiscovered, old version, oldInfo udid is: "
                + CommonUtils.toSecureStringDeviceID(curDevice.getDeviceUdid())
                + ", use newInfo udid: " + CommonUtils.toSecureStringDeviceID(newDevice.getDeviceUdid()));
            deviceInfoMap.remove(curDevice.getDeviceId());

            // take the udid of the new device info
            curDevice.setDeviceUdid(newDevice.getDeviceUdid());
            isNeedNotifyProfile = true;
        }

        // put removes by the record's udid before re-adding, so its index keys are rebuilt from
        // its current fields.
        deviceInfoMap.put(curDevice);

        updateLocalCapability(curDevice, newDevice);
        if (isNeedNotifyProfile) {
            // The insert is posted after re-indexing, so the profile store receives the record
            // under its new udid.
            insertToProfile(curDevice);
        }
    }

    /**
     * Merges a ble/br report into the stored record without replacing it; br and p2p macs are
     * overwritten even when the report's are empty, and the udid is left as stored.
     */
    public void bothBleDiscovered(DeviceInfo curDevice, DeviceInfo newDevice) {
        LogUtil.i(TAG, "bothBleDiscovered");
        curDevice.orDiscoveryTypeBitSet(newDevice.getDiscoveryTypeBitSet());
        curDevice.setBtMac(newDevice.getBrMac());
        curDevice.setP2pMac(newDevice.getP2pMac());
        curDevice.setHeartbeatTimestamp(newDevice.getHeartbeatTimestamp());
        curDevice.setAccountId(newDevice.getAccountId());
        deviceInfoMap.put(curDevice);
        updateLocalCapability(curDevice, newDevice);
    }

    /**
     * Counts online records reachable through the udid index, the set that entrySet iterates.
     */
    public int getOnlineDeviceCount() {
        int count = 0;
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device != null && device.isDeviceOnline()) {
                    count++;
                }
            }
        }
        LogUtil.d(TAG, "getOnlineDeviceCount is called, and return count: " + count);
        return count;
    }

    /**
     * For each PC record, removes group type 1 trust and collects those left non-trusted; each
     * collected device is then posted offline to v1 and removed from the map.
     */
    public void updatePCWhenAccountLogout() {
        LogUtil.i(TAG, "updatePCWhenAccountLogout: ");
        List<String> needSetNonTrunst = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo info = entry.getValue();
                if ("PC".equals(info.getDeviceType())) {
                    LogUtil.i(TAG, "updatePCWhenAccountLogout: " + info.toSecureString());
                    String id = info.getDeviceId();
                    updateAuthType(id, 1);

                    DeviceInfo logoutDevice = deviceInfoMap.get(id).orElse(null);
                    if (logoutDevice != null && logoutDevice.isNonTrusted()) {
                        LogUtil.i(TAG, "updatePCWhenAccountLogout: setDeviceOffline");
                        needSetNonTrunst.add(info.getDeviceId());
                    } else {
                        LogUtil.i(TAG, "updatePCWhenAccountLogout: inNonTrusted: false");
                    }
                }
            }
        }
        // Offline and removal run after the loop and the lock, because removeDevice changes the
        // udid index being iterated; setDeviceOffline runs first since it returns early for a
        // record no longer in the map.
        for (String id : needSetNonTrunst) {
            setDeviceOffline(id, false, true);
            removeDevice(id);
        }
    }

    /**
     * Clears trust of groupType from an online record through clearAuthType; an unknown or offline
     * device is only logged.
     */
    public void updateAuthType(String devId, int groupType) {
        LogUtil.d(TAG, "updateAuthType: info:" + DeviceInfoUtils.toFrontHalfStrForPrint(devId)
            + " groupType: " + groupType);
        synchronized (deviceInfoMap) {
            DeviceInfo curDevice = deviceInfoMap.get(devId).orElse(null);
            if (curDevice != null) {
                if (curDevice.isDeviceOnline()) {
                    clearAuthType(curDevice, groupType);
                } else {
                    LogUtil.w(TAG, "old device is offline");
                }
            } else {
                LogUtil.w(TAG, "device info from map is null");
            }
        }
    }

    public DeviceInfo getLocalDeviceInfo() {
        return localDeviceInfo;
    }

    /**
     * Returns NodeBasicInfo for online records, skipping old-version devices that have no wifi
     * discovery.
     */
    public List<NodeBasicInfo> getRemoteDevices() {
        List<NodeBasicInfo> deviceInfoExternals = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device.isDeviceOnline()) {
                    if (isOnlyWlanNetworkListenerVersion(device) && (device.hasDiscoveryType(1) == false)) {
                        LogUtil.i(TAG, "getRemoteDevices, v0 and no wifi type, id: " + CommonUtils.toSecureStringDeviceID(device.getDeviceId()));
                        continue;
                    }
                    NodeBasicInfo nodeBasicInfo = device.getNodeBasicInfo();
                    LogUtil.i(TAG, "getRemoteDevices, id: " + CommonUtils.toSecureStringDeviceID(nodeBasicInfo.getNodeId()));
                    deviceInfoExternals.add(nodeBasicInfo);
                }
            }
        }
        LogUtil.d(TAG,
            "getRemoteDevices is called, and return number of devices: " + deviceInfoExternals.size());
        return deviceInfoExternals;
    }

    /**
     * Every online record's NodeBasicInfo, with no version, discovery or trust filter.
     */
    public List<NodeBasicInfo> getMlinkAllNodeBasicInfo() {
        List<NodeBasicInfo> nodeBasicInfos = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device.isDeviceOnline()) {
                    NodeBasicInfo nodeBasicInfo = device.getNodeBasicInfo();
                    nodeBasicInfos.add(nodeBasicInfo);
                }
            }
        }
        LogUtil.i(TAG, "getMlinkAllNodeBasicInfo is called, and return number of nodes: " + nodeBasicInfos.size());
        return nodeBasicInfos;
    }

    /**
     * Online records with wifi discovery and group type 1 trust, as BasicInfo.
     */
    public List<BasicInfo> getAllNodeBasicInfo() {
        List<BasicInfo> nodeBasicInfos = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device.isDeviceOnline()) {
                    if (device.hasDiscoveryType(1)
                        && (device.isGroupTypeTrusted(1))) {
                        BasicInfo basicInfo = device.getBasicInfo();
                        nodeBasicInfos.add(basicInfo);
                    }
                }
            }
        }
        LogUtil.i(TAG, "getAllNodeBasicInfo is called, and return number of nodes: " + nodeBasicInfos.size());
        return nodeBasicInfos;
    }

    /**
     * false returns NodeBasicInfo for every stored record, offline ones included; true keeps
     * online records.
     */
    public List<NodeBasicInfo> getAllNodeBasicInfoWithStatus(boolean isGetOnline) {
        List<NodeBasicInfo> nodeBasicInfos = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (isGetOnline) {
                    if (device.isDeviceOnline()) {
                        NodeBasicInfo nodeBasicInfo = device.getNodeBasicInfo();
                        nodeBasicInfos.add(nodeBasicInfo);
                    }
                } else {
                    NodeBasicInfo nodeBasicInfo = device.getNodeBasicInfo();
                    nodeBasicInfos.add(nodeBasicInfo);
                }
            }
        }
        LogUtil.i(TAG, "getMlinkAllNodeBasicInfo is called, isGetOnline:" + isGetOnline
            + ", and return number of nodes: " + nodeBasicInfos.size());
        return nodeBasicInfos;
    }

    /**
     * Like getAllNodeBasicInfo but for the given group type.
     */
    public List<BasicInfo> getGroupNodeBasicInfo(int groupType) {
        List<BasicInfo> nodeBasicInfos = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device.isDeviceOnline()) {
                    if (device.hasDiscoveryType(1)
                        && (device.isGroupTypeTrusted(groupType))) {
                        BasicInfo basicInfo = device.getBasicInfo();
                        nodeBasicInfos.add(basicInfo);
                    }
                }
            }
        }
        LogUtil.d(TAG, "getGroupNodeBasicInfo is called, and return number of devices: " + nodeBasicInfos.size());
        return nodeBasicInfos;
    }

    public DeviceInfoExternal getLocalDevice() {
        DeviceInfoExternal deviceInfoExternal;
        synchronized (lockLocal) {
            // Built under lockLocal so name, type and ip are read in one step relative to other
            // holders of that lock.
            deviceInfoExternal = toDeviceInfoExternal(localDeviceInfo);
        }
        return deviceInfoExternal;
    }

    /**
     * External snapshots of online records; offline ones are logged and skipped.
     */
    public List<DeviceInfoExternal> getAllDevices() {
        List<DeviceInfoExternal> deviceInfoExternals = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device.isDeviceOnline()) {
                    deviceInfoExternals.add(toDeviceInfoExternal(device));
                } else {
                    LogUtil.i(TAG, "Device is offline: " + CommonUtils.toSecureStringDeviceID(device.getDeviceId()));
                }
            }
        }
        LogUtil.d(TAG,
            "getAllDevices is called, and return number of devices: " + deviceInfoExternals.size());
        return deviceInfoExternals;
    }

    /**
     * Clones of every record, offline ones included; a null clone is left out.
     */
    public List<DeviceInfo> getAllDeviceInfo() {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                DeviceInfo newInfo = device.clone();
                if (newInfo != null) {
                    deviceInfos.add(newInfo);
                }
            }
        }
        LogUtil.d(TAG,
            "getAllDeviceInfo is called, and return number of devices: " + deviceInfos.size());
        return deviceInfos;
    }

    /**
     * Udids of online records.
     */
    public List<String> getAllDevicesID() {
        List<String> deviceId = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device.isDeviceOnline()) {
                    deviceId.add(device.getDeviceUdid());
                }
            }
        }
        LogUtil.d(TAG,
            "getAllDevicesID is called, and return number of deviceId: " + deviceId.size());
        return deviceId;
    }

    /**
     * For online records, type 3 (ID_TYPE_NETWORK_ID) adds udids, type 1 (ID_TYPE_UDID) adds
     * network ids, and any other value adds uuids.
     */
    public List<String> getAllDevicesIDByIdType(int type) {
        List<String> deviceId = new ArrayList<>();

        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device.isDeviceOnline()) {
                    if (type == ID_TYPE_NETWORK_ID) {
                        deviceId.add(device.getDeviceUdid());
                    }else if  (type == ID_TYPE_UDID){
                        deviceId.add(device.getNetworkId());
                    }
                    else {
                        deviceId.add(device.getDeviceId());
                    }
                }
            }
        }
        LogUtil.d(TAG,
                "getAllDevicesIDByIdType is called, and return number of deviceId: "
                        + deviceId.size() + ", type: " + type);
        return deviceId;
    }

    /**
     * Returns the live stored records, not clones, for online devices that have the given
     * discovery type.
     */
    public List<DeviceInfo> getAllDeviceIdByType(int type) {
        List<DeviceInfo> deviceId = new ArrayList<>();
        LogUtil.i(TAG, "call getAllDeviceIdByType, type is " + type );
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device.isDeviceOnline()) {
                    if (device.hasDiscoveryType(type)) {
                        deviceId.add(device);
                    }
                }
            }
        }
        LogUtil.d(TAG,
                "getAllDevicesID is called, and return number of deviceId: " + deviceId.size());
        return deviceId;
    }

    /**
     * Writes each record's toString under the map lock.
     */
    public void getAllDevicesDump(PrintWriter writer) {
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                writer.println(device);
            }
        }
    }

    public void getLocalDeviceDump(PrintWriter writer) {
        synchronized (lockLocal) {
            writer.println(localDeviceInfo);
        }
    }

    /**
     * Marks every record offline and clears discovery types 1, 2, 3, 6, 7, 8, 9 and 14 without
     * posting to listeners; removeAllDevice posts the offline callbacks before calling it.
     */
    public void setAllDeviceOffline() {
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo devInfo = entry.getValue();
                LogUtil.i(TAG, "SetAllDeviceOffline: setDeviceOnline:false"
                    + CommonUtils.toSecureStringDeviceID(devInfo.getDeviceId()));
                devInfo.setDeviceOnline(false);
                devInfo.setDiscoveryType(1, false);
                devInfo.setDiscoveryType(2, false);
                devInfo.setDiscoveryType(3, false);
                devInfo.setDiscoveryType(6, false);
                devInfo.setDiscoveryType(7, false);
                devInfo.setDiscoveryType(8, false);
                devInfo.setDiscoveryType(9, false);
                devInfo.setDiscoveryType(14, false);
            }
        }
    }

    /**
     * Clears one connection type from each online record; a record left with no type is taken
     * offline with v1 posts only.
     */
    public void setAllDevOffline(final int type) {
        LogUtil.i(TAG, "setAllDevOffline connectType:" + type);
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device != null && device.isDeviceOnline()) {
                    device.setDiscoveryType(type, false);
                    // Type 7 on a record with a positive session port also clears type 14.
                    if (type == 7 && device.getSessionPort() > 0) {
                        device.setDiscoveryType(14, false);
                    }
                    if (device.hasAnyDiscoveryType()) {
                        LogUtil.d(TAG, "there is other connection, no need to offline");
                        continue;
                    }
                    long seqNum = device.getSeqNum();
                    // The record's own sequence number satisfies isDeviceInfoValid;
                    // setDeviceOffline only flips flags, so the udid index iterated here is not
                    // structurally changed.
                    setDeviceOffline(device.getDeviceUdid(), seqNum, false, true);
                } else {
                    LogUtil.e(TAG, "device info is null or device is offline");
                }
            }
        }
    }

    /**
     * Reads each flag under the monitor that guards its writes; passive listeners are not counted.
     */
    public boolean haveActiveListener() {
        boolean isActiveV0;
        synchronized (deviceChangeListenerSets) {
            isActiveV0 = isHaveActiveListenerV0;
        }
        synchronized (allDeviceChangeListenerSets) {
            return isActiveV0 | isHaveActiveListenerV1;
        }
    }

    /**
     * Afterwards addBatteryListenerCallBack finds threadPool null and skips registration;
     * shutdownNow interrupts a running retry loop, whose sleep catch then ends it.
     */
    public void clear() {
        deviceInfoSync.freeHandler();
        if (threadPool != null) {
            LogUtil.i(TAG, "threadPool shutdown");
            threadPool.shutdownNow();
            threadPool = null;
        }
    }

    /**
     * Packs charging into bit 8 above the level: level 75 while charging gives 256 | 75 = 331, not
     * charging gives 75. An unknown remote id returns 0, the same value as level 0 not charging.
     */
    public int getBatteryInfo(String devId) {
        DeviceInfo deviceInfo;
        if (devId.equals(localDeviceInfo.getDeviceId())) {
            deviceInfo = localDeviceInfo;
        } else {
            deviceInfo = deviceInfoMap.get(devId).orElse(null);
            if (deviceInfo == null) {
                return 0;
            }
        }
        return (deviceInfo.getIsCharging() ? (1 << 8) : 0) | deviceInfo.getBatteryLevel();
    }

    public String getNodeInfo(String networkId, String keys) {
        DeviceInfo devInfo = DeviceInfo.getLocalInstance(context);
        if (networkId == null) {
            LogUtil.e(TAG, "getNodeInfo, nodeId is null");
            return "";
        }
        // Ids matching neither the local network id nor node id are looked up in the map, giving a
        // clone or null.
        if (!networkId.equals(devInfo.getNetworkId()) &&  !networkId.equals(devInfo.getNodeId())) {
            devInfo = getDeviceInfo(networkId).orElse(null);
        }
        if (devInfo == null) {
            LogUtil.w(TAG, "Error: cannot find device info:" + DeviceInfoUtils.toFrontHalfStrForPrint(networkId));
            return "";
        }
        return getExtInfo(devInfo, keys);
    }

    /**
     * Returns clones of the peripherals under type; an unknown type gives an empty list.
     */
    public List<Peripheral> getPeripherals(String type) {
        List<Peripheral> peripherals = new ArrayList<>();
        synchronized (peripheralMap) {
            Set<Peripheral> peripheralSet = peripheralMap.get(type);
            if (peripheralSet == null) {
                return peripherals;
            }
            for (Peripheral peripheral : peripheralSet) {
                peripherals.add(peripheral.clone());
            }
        }
        return peripherals;
    }

    /**
     * Adds to the set for its type, creating the set on first use; HashSet equality decides
     * whether an equal peripheral is already there.
     */
    public void addPeripheral(Peripheral peripheral) {
        LogUtil.e(TAG, "addPeripheral: id: " + DeviceInfoUtils.toFrontHalfStrForPrint(peripheral.getId())
            + " name: " + DeviceInfoUtils.toFrontHalfStrForPrint(peripheral.getName())
            + " type: " + DeviceInfoUtils.toFrontHalfStrForPrint(peripheral.getType())
            + " devId: " + DeviceInfoUtils.toFrontHalfStrForPrint(peripheral.getDeviceId()));

        synchronized (peripheralMap) {
            Set<Peripheral> peripheralSet;
            String type = peripheral.getType();
            if (peripheralMap.containsKey(type)) {
                peripheralSet = peripheralMap.get(type);
            } else {
                peripheralSet = new HashSet<>();
            }

            if (peripheralSet != null) {
                peripheralSet.add(peripheral);
                peripheralMap.put(type, peripheralSet);
            }
        }
    }

    /**
     * Removes from its type's set; an emptied set stays in the map under that type.
     */
    public void removePeripheral(Peripheral peripheral) {
        synchronized (peripheralMap) {
            String type = peripheral.getType();
            if (peripheralMap.containsKey(type)) {
                Set<Peripheral> peripheralSet = peripheralMap.get(type);
                if (peripheralSet == null) {
                    return;
                }
                peripheralSet.remove(peripheral);
            } else {
                return;
            }
        }
    }

    public void removePeripheralMap() {
        synchronized (peripheralMap) {
            peripheralMap.clear();
        }
    }

    /**
     * Only link type 3 is forwarded; the stored connection code for the device and type goes to
     * the sync helper with 5 as its third argument.
     */
    public void postQuitNetworkingInform(String devId, int disconnectionType) {
        if (disconnectionType != 3) {
            LogUtil.i(TAG, "wifi and BLE networking have no a long connection by conforming disconnection");
            return;
        }

        long code = connectionCode.getConnectionCode(devId, disconnectionType);
        deviceInfoSync.sendDirectDeviceInfo(devId, disconnectionType, 5, code);
    }

    public boolean hasConnectionCode(String devId, int connectType, short code) {
        return connectionCode.hasConnectionCode(devId, connectType, code);
    }

    /**
     * v0 offline is wanted when the record has wifi discovery.
     */
    private boolean isNeedPostOfflineForV0(DeviceInfo deviceInfo) {
        boolean isNeedPostOfflineForV0 = false;

        if (deviceInfo.hasDiscoveryType(1)) {
            isNeedPostOfflineForV0 = true;
        }

        return isNeedPostOfflineForV0;
    }

    /**
     * v1 offline is wanted for newer-version devices, and for old-version ones only with wifi
     * discovery.
     */
    public boolean isNeedPostOfflineForV1(DeviceInfo deviceInfo) {
        boolean isNeedPostOfflineForV1 = false;

        if (!isOnlyWlanNetworkListenerVersion(deviceInfo)) {
            isNeedPostOfflineForV1 = true;
        } else {
            if (deviceInfo.hasDiscoveryType(1)) {
                isNeedPostOfflineForV1 = true;
            }
        }

        return isNeedPostOfflineForV1;
    }

    /**
     * AddOn Inner API
     */
    public Optional<DeviceInfo> getDeviceInfo(String key) {
        // Returns the record's clone() rather than the stored instance, or an empty Optional when
        // no index matches the key.
        Optional<DeviceInfo> deviceInfo;
        synchronized (deviceInfoMap) {
            deviceInfo = deviceInfoMap.get(key);
        }
        if (!deviceInfo.isPresent()) {
            LogUtil.e(
                    TAG, "device info is null, key=" + CommonUtils.toSecureStringDeviceID(key));
            return deviceInfo;
        }
        return Optional.of(deviceInfo.get().clone());
    }

    /**
     * Scans the udid index for an exact br mac match and returns the live record, not a clone.
     */
    public Optional<DeviceInfo> getDeviceInfoByMac(String mac) {
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo deviceInfo = entry.getValue();
                if (mac.equals(deviceInfo.getBrMac())) {
                    return Optional.ofNullable(deviceInfo);
                }
            }

            LogUtil.i(TAG, "return null");
            return Optional.empty();
        }
    }

    public IDeviceInfoOperation getDeviceInfoOperation() {
        return deviceInfoOperation;
    }

    /**
     * Counts online records that report isAccountTrusted.
     */
    public int getAccountTrustedOnlineDeviceCount() {
        int count = 0;
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo device = entry.getValue();
                if (device != null && device.isDeviceOnline() && device.isAccountTrusted()) {
                    count++;
                }
            }
        }
        LogUtil.d(TAG, "getSelfFindingOnlineDeviceCount is called, and return count: " + count);
        return count;
    }

    /**
     * Stores the record through put, which first drops the entries found through its udid.
     */
    public void updateDeviceInfo(DeviceInfo networkDevice) {
        LogUtil.i(TAG, "updateDeviceInfo udid:"
            + CommonUtils.toSecureStringDeviceID(networkDevice.getDeviceUdid()));
        synchronized (deviceInfoMap) {
            deviceInfoMap.put(networkDevice);
        }
    }

    /**
     * Rejects an empty id, a missing local record or this node's own id; otherwise AuthManager is
     * told of the disconnect on the handler thread with the given code.
     */
    public void disconnectByInforming(String devId, int disconnectionType, short code) {
        if (TextUtils.isEmpty(devId) || localDeviceInfo == null || devId.equals(localDeviceInfo.getDeviceId())) {
            LogUtil.e(TAG, "invalid devId");
            return;
        }

        LogUtil.i(TAG, "disconnectByInforming: on linkType: " + disconnectionType +
            ", with device: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId) +
            ", connection code: " + code);
        try {
            handler.post(() -> {
                AuthManager.getInstance().onDisconnected(devId, disconnectionType, code);
            });
        } catch (java.lang.IllegalStateException e) {
            return;
        }
    }

    /**
     * Applies battery data to an online remote record; unknown or offline devices are only logged.
     */
    public void setBatteryInfo(String devId, int level, boolean isCharging) {
        LogUtil.i(TAG, "RemoteBattery: " + CommonUtils.toSecureStringDeviceID(devId)
            + " level: " + level + ", isCharging: " + isCharging);
        synchronized (deviceInfoMap) {
            DeviceInfo remoteDevice = deviceInfoMap.get(devId).orElse(null);
            if (remoteDevice == null) {
                LogUtil.w(TAG, "device info null " + CommonUtils.toSecureStringDeviceID(devId));
                return;
            }
            if (!remoteDevice.isDeviceOnline()) {
                LogUtil.w(TAG, "device offline " + CommonUtils.toSecureStringDeviceID(devId));
                return;
            }
            remoteDevice.setBatteryInfo(level, isCharging);
        }
    }

    /**
     * Records the broadcast sequence for an online remote device; others are logged and ignored.
     */
    public void updateLastBroadcastSeq(String devId, byte seq) {
        synchronized (deviceInfoMap) {
            DeviceInfo deviceInfo = deviceInfoMap.get(devId).orElse(null);
            if (deviceInfo != null) {
                if (deviceInfo.isDeviceOnline()) {
                    deviceInfo.setLastBroadcastSeq(seq);
                    LogUtil.i(TAG, "remote device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId)
                        + " lastBroadcastSeq: " + deviceInfo.getLastBroadcastSeq());
                } else {
                    LogUtil.i(TAG, "Device id info ignored devId: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
                }
            } else {
                LogUtil.i(TAG, "Device id get info null, devId: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
            }
        }
    }

    /**
     * Returns true when the name is unchanged or was applied, false for an unknown or offline
     * device. The posts are queued on the handler, so listeners run after the lock is released.
     */
    public boolean setDeviceName(String devId, String name) {
        synchronized (deviceInfoMap) {
            DeviceInfo deviceInfo = deviceInfoMap.get(devId).orElse(null);
            if (deviceInfo != null) {
                if (deviceInfo.isDeviceOnline()) {
                    if (name.equals(deviceInfo.getDeviceName())) {
                        LogUtil.i(TAG, "remote device name has no change.");
                        return true;
                    }
                    deviceInfo.setDeviceName(name);
                    postNameChanged(devId, name);
                    postDeviceInfoChanged(devId, 1);
                    LogUtil.i(TAG, "remote device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId)
                        + " name: " + name);
                    return true;
                } else {
                    LogUtil.i(TAG, "Device name info ignored, name: " + name + " devId: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId));

                }
            } else {
                LogUtil.i(TAG, "Device name get info null, devId: " + DeviceInfoUtils.toFrontHalfStrForPrint(devId));

            }
        }
        return false;
    }

    /**
     * Hands the raw message to an online record to parse its p2p fields; unknown or offline
     * devices are skipped.
     */
    public void setP2pInfo(String devId, byte[] msg) {
        LogUtil.i(TAG, "setP2pInfo: " + CommonUtils.toSecureStringDeviceID(devId));
        synchronized (deviceInfoMap) {
            DeviceInfo remoteDevice = deviceInfoMap.get(devId).orElse(null);
            if (remoteDevice == null) {
                LogUtil.w(TAG, "device info null " + CommonUtils.toSecureStringDeviceID(devId));
                return;
            }
            if (!remoteDevice.isDeviceOnline()) {
                LogUtil.w(TAG, "device offline " + CommonUtils.toSecureStringDeviceID(devId));
                return;
            }

            remoteDevice.setP2pInfoByMsg(msg);
        }
    }

    /**
     * Clears one connection type from a device and posts change type 2; when no type remains, the
     * device goes offline through the sequence-checked setDeviceOffline with v1 posts. The record
     * is read under the lock but changed after it.
     */
    public void setDevOffline(String deviceId, int connectType) {
        final DeviceInfo devInfo;
        synchronized (deviceInfoMap) {
            devInfo = deviceInfoMap.get(deviceId).orElse(null);
        }

        if (devInfo == null) {
            LogUtil.e(TAG, "setDevOffline, device is null");
            return;
        }

        devInfo.setDiscoveryType(connectType, false);
        if (connectType == 7 && devInfo.getSessionPort() > 0) {
            devInfo.setDiscoveryType(14, false);
        }

        postDeviceInfoChanged(devInfo.getDeviceId(), 2);

        if (devInfo.hasAnyDiscoveryType()) {
            LogUtil.d(TAG, "there is other connection, no need to offline");
            return;
        }
        setDeviceOffline(deviceId, devInfo.getSeqNum(), false, true);
    }

    /**
     * Registers the shared battery listener for this node through the static BatteryChangedMonitor
     * entry point.
     */
    public boolean regLocalDeviceInfoChangedCallBack() {
        boolean result = BatteryChangedMonitor.addCallback(batteryListener);
        LogUtil.i(TAG, (result ? "Success" : "Fail") + "to add local battery listener");
        return result;
    }

    public void removeAllDevice() {
        // Offline posts come first because getAllDevices returns online records; after
        // setAllDeviceOffline there would be none to post.
        postAllDeviceOffline();
        setAllDeviceOffline();
        removePeripheralMap();
    }

    /**
     * DoubleHashMap.remove accepts a udid or uuid.
     */
    public void removeDevice(String deviceId) {
        LogUtil.i(TAG, "removeDevice " + CommonUtils.toSecureStringDeviceID(deviceId));
        synchronized (deviceInfoMap) {
            deviceInfoMap.remove(deviceId);
        }
    }

    /**
     * Posts offline for each online device without changing records: v0 when it has wifi, v1 per
     * isNeedPostOfflineForV1. Records are read as clones by uuid.
     */
    public void postAllDeviceOffline() {
        List<DeviceInfoExternal> allDevices = getAllDevices();
        if (allDevices != null) {
            for (DeviceInfoExternal device : allDevices) {
                LogUtil.i(TAG, "postAllDeviceOffline: " + device.getDeviceId());
                DeviceInfo deviceInfo = getDeviceInfo(device.getDeviceId()).orElse(null);
                if (deviceInfo == null) {
                    continue;
                }

                if (isNeedPostOfflineForV0(deviceInfo)) {
                    postOffline(device, deviceInfo.getNodeBasicInfo(),
                        LISTENER_VERSION_0, deviceInfo.getDeviceUdid());
                }

                if (isNeedPostOfflineForV1(deviceInfo)) {
                    postOffline(device, deviceInfo.getNodeBasicInfo(),
                        LISTENER_VERSION_1, deviceInfo.getDeviceUdid());
                }
            }
        }
    }

    /**
     * Updates the heartbeat of a matching record, online or not; an unknown id is ignored.
     */
    public void setDeviceHeartbeat(String devId, long time) {
        synchronized (deviceInfoMap) {
            deviceInfoMap.get(devId).ifPresent(devInfo -> devInfo.setHeartbeatTimestamp(time));
        }
    }

    /**
     * Takes online devices with none of wifi, ble or br offline through the quiet overload, so no
     * listener is notified.
     */
    public void removeSpecificDevice() {
        List<String> needOffline = getReadyToOffLineDevices();
        if (needOffline == null) {
            return;
        }

        for (String deviceId : needOffline) {
            LogUtil.i(TAG, "remove device: " + CommonUtils.toSecureStringDeviceID(deviceId));
            setDeviceOffline(deviceId);
        }
    }

    /**
     * collect the online devices that have no wifi, ble or br discovery type
     *
     * @return the uuids of these devices
     */
    private List<String> getReadyToOffLineDevices() {
        // The lock is released before the caller changes records, and the list is never null.
        List<String> deviceId = new ArrayList<>();
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                DeviceInfo deviceInfo = entry.getValue();
                if (!deviceInfo.hasDiscoveryType(2)
                    && !deviceInfo.hasDiscoveryType(1)
                    && !deviceInfo.hasDiscoveryType(3)
                    && deviceInfo.isDeviceOnline()) {
                    LogUtil.i(TAG, "device info: " + CommonUtils.toSecureStringDeviceID(deviceInfo.getDeviceId()));
                    deviceId.add(deviceInfo.getDeviceId());
                }
            }
        }
        return deviceId;
    }

    /**
     * Queues a profile delete by the record's udid; a null record or handler is logged and
     * skipped.
     */
    public void deleteFromProfile(final DeviceInfo dev) {
        if (dev == null) {
            LogUtil.e(TAG, "deleteFromProfile info null");
            return;
        }

        if (handler == null) {
            LogUtil.e(TAG, "deleteFromProfile handler null");
            return;
        }

        handler.post(() -> {
            mProfile.deleteFromProfile(dev.getDeviceUdid());
        });
    }

    /**
     * Queues a profile insert of the given record on the handler thread.
     */
    public void insertToProfile(final DeviceInfo dev) {
        if (dev == null) {
            LogUtil.e(TAG, "insertToProfile info null");
            return;
        }

        if (handler == null) {
            LogUtil.e(TAG, "insertToProfile handler null");
            return;
        }

        handler.post(() -> {
            mProfile.insertToProfile(dev);
        });
    }

    /**
     * Udids of non-account-trusted records, online or offline.
     */
    public HashSet<String> getDifferentAccountDeviceId() {
        HashSet<String> deviceId = new HashSet<String>();
        synchronized (deviceInfoMap) {
           for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
               DeviceInfo deviceInfo = entry.getValue();
               if (deviceInfo.isNonAccountTrusted()) {
                   deviceId.add(deviceInfo.getDeviceUdid());
               }
           }
        }
        return deviceId;
    }

    /**
     * Loads device records from the database opened with the credential-encrypted context and adds
     * those whose udid is not yet indexed, so records already in memory win over stored ones.
     */
    public void loadDifferentAccountDevice() {
        List<DeviceInfo> info = new DbOpenHelper(CommonUtils.getCredentialEncryptedContext(context)).queryAllDeviceId();

        synchronized (deviceInfoMap) {
            for (DeviceInfo deviceInfo : info) {
                if (deviceInfoMap.udidMap.containsKey(deviceInfo.getDeviceUdid())) {
                    continue;
                }

                deviceInfoMap.put(deviceInfo);
                LogUtil.i(TAG, "load from db " + deviceInfo.toSecureString());
            }
        }
    }
    /**
     * Registers the shared battery listener with a remote device on the executor thread, away from
     * the caller, since registration may retry and sleep.
     */
    private void addBatteryListenerCallBack(final String devId) {
        LogUtil.i(TAG, "addBatteryListenerCallBack in, deviceid: "
            + CommonUtils.toSecureStringDeviceID(devId));

        if (threadPool == null || threadPool.isShutdown()) {
            LogUtil.e(TAG, "addBatteryListenerCallBack, threadPool is not available");
            return;
        }

        try {
            threadPool.execute(() -> {
                try {
                    BatteryChangedMonitor.Proxy monitor = new BatteryChangedMonitor.Proxy(context, devId, "");
                    boolean result = false;
                    int retry = 0;
                    // Up to five attempts with a 500 ms sleep after each failure, so a device that
                    // never accepts costs about 2.5 seconds; an interrupt ends the loop early.
                    while (retry++ < 5) {
                        result = monitor.addCallback(batteryListener);
                        if (result) {
                            break;
                        }
                        try {
                            long time = 500;
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            LogUtil.e(TAG, "sleep exception");
                            break;
                        }
                    }
                    LogUtil.i(TAG, (result ? "Success" : "Fail") + "to add battery listener to deivce:"
                        + DeviceInfoUtils.toFrontHalfStrForPrint(devId));
                } catch (java.lang.IllegalStateException e) {
                    LogUtil.e(TAG, "addBatteryListenerCallBack error post " + e.getLocalizedMessage());
                    return;
                }
            });
        } catch (RejectedExecutionException e) {
            LogUtil.e(TAG, "addBatteryListenerCallBack error post " + e.getLocalizedMessage());
        }
    }

    /**
     * Recomputes a device's group memberships and trust flags across group types 1, 256, 512 and
     * 257, stores the combined group list on the record, and posts info change type 3 when
     * anything changed.
     */
    private void updateAuthDevice(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "update auth group info of device "
            + DeviceInfoUtils.toFrontHalfStrForPrint(deviceInfo.getDeviceId()));
        boolean isAccountGroupInfoChanged = false;
        List<GroupInfo> nonCloudGroupList = new ArrayList<>();
        boolean isSameAccountOrSoftBusVersionEmpty = false;

        LogUtil.d(TAG, "updateAuthDevice: deviceType " + deviceInfo.getDeviceType()
            + ", isGroupTrusted: " + deviceInfo.isGroupTypeTrusted(1)
            + ", softbusver: " + deviceInfo.getSoftbusVersion());

        // Already account trusted, or an old-version non-PC device, is treated as same-account:
        // its account id is set to the current user and it is forced trusted below.
        if (deviceInfo.isGroupTypeTrusted(1)
            || (isOnlyWlanNetworkListenerVersion(deviceInfo)
                && !DeviceInfoUtils.isDeviceTypePC(deviceInfo.getDeviceType()))) {
            LogUtil.d(TAG, "updateAuthDevice: "
                + deviceInfo.toSecureString());
            deviceInfo.setAccountId(HwIdHandler.getCurUserId(false));
            isSameAccountOrSoftBusVersionEmpty = true;
        }

        // check every trusted group type of the device
        isAccountGroupInfoChanged |= checkAndUpdateGroupInfo(deviceInfo,
            1, nonCloudGroupList);

        isAccountGroupInfoChanged |= checkAndUpdateGroupInfo(deviceInfo,
            256, nonCloudGroupList);

        isAccountGroupInfoChanged |= checkAndUpdateGroupInfo(deviceInfo,
            512, nonCloudGroupList);

        isAccountGroupInfoChanged |= checkAndUpdateGroupInfo(deviceInfo,
            257, nonCloudGroupList);

        // For such devices the local node's group type 1 groups are added without duplicates,
        // trust 1 is set again even if checkAndUpdateGroupInfo cleared it, and a change is always
        // reported.
        if (isSameAccountOrSoftBusVersionEmpty) {
            LogUtil.d(TAG, "updateAuthDevice: isSameAccountOrSoftBusVersionEmpty true");

            // add the account groups of the local device
            List<GroupInfo> localDevNnGroups = getGroupIdByDeviceId(localDeviceInfo.getDeviceUdid(),
                localDeviceInfo.getDeviceId(), 1);
            for (GroupInfo lnnGroup : localDevNnGroups) {
                if (!nonCloudGroupList.contains(lnnGroup)) {
                    nonCloudGroupList.add(lnnGroup);
                }
            }
            deviceInfo.setGroupTypeTrusted(1);
            isAccountGroupInfoChanged = true;
        }
        LogUtil.i(TAG, "updateAuthDevice: isGroupInfoChanged: " + isAccountGroupInfoChanged
            + ", group count:" + nonCloudGroupList.size());
        deviceInfo.setGroupList(nonCloudGroupList);
        if (isAccountGroupInfoChanged) {
            postDeviceInfoChanged(deviceInfo.getDeviceId(), 3);
        }
    }

    /**
     * Fetches groups of one type, parses each into GroupInfo and keeps those containing the
     * device, checked by udid first and then by uuid. Entries without a group id or failing to
     * parse are skipped; an empty list results when both ids are null or no groups come back.
     */
    private List<GroupInfo> getGroupIdByDeviceId(String udid, String deviceId, int groupType) {
        List<GroupInfo> groupInfoList = new ArrayList<GroupInfo>();
        if (udid == null && deviceId == null) {
            LogUtil.e(TAG, "getGroupIdByDeviceId device id is null");
            return groupInfoList;
        }
        String uuStr = DeviceInfoUtils.toFrontHalfStrForPrint(deviceId);
        LogUtil.i(TAG, "getGroupIdByDeviceId get groups of device(uuid:" + uuStr + ") in "
            + groupType + " group");
        JSONObject groupListParams = new JSONObject();
        // The query is a JSON object whose groupType field holds the requested type.
        CommonUtils.putInJsonQuietly(groupListParams, "groupType", groupType);

        List<String> groupList = TrustedDeviceChangeHandler
            .getInstance().getGroupInfo(context, groupListParams.toString());

        if (groupList == null || groupList.size() == 0) {
            LogUtil.w(TAG, "getGroupIdByDeviceId get group info returns empty");
            return groupInfoList;
        }

        for (String groupInfo : groupList) {
            try {
                GroupInfo tmp = new GroupInfo(parse(groupInfo));
                if (tmp.getGroupId() == null) {
                    LogUtil.d(TAG, "getGroupIdByDeviceId get group id in group:"
                        + groupInfo + " failed");
                    continue;
                }
                // query by udid first, then by uuid
                if ((udid != null && TrustedDeviceChangeHandler
                        .getInstance().checkDeviceInGroup(context, tmp.getGroupId(), udid))
                    || (deviceId != null && TrustedDeviceChangeHandler
                        .getInstance().checkDeviceInGroup(context, tmp.getGroupId(), deviceId))) {
                    groupInfoList.add(tmp);
                } else {
                    LogUtil.d(TAG, "getGroupIdByDeviceId device(uuid:" + uuStr
                        + ") not in group:" + DeviceInfoUtils.toFrontHalfStrForPrint(tmp.getGroupId()));
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "getGroupIdByDeviceId group info is invalid");
            }
        }

        LogUtil.i(TAG, "getGroupIdByDeviceId groups are: "
            + GroupInfo.toSecureString(groupInfoList)
            + ", group type : " + groupType);

        return groupInfoList;
    }

    /**
     * Accepts a present, online record whose sequence number does not exceed seq; stored 7 passes
     * for seq 7 or 9 and fails for seq 6.
     */
    public boolean isDeviceInfoValid(DeviceInfo devInfo, long seq) {
        if (devInfo == null) {
            LogUtil.e(TAG, "device info is null");
            return false;
        }

        if (!devInfo.isDeviceOnline()) {
            LogUtil.e(TAG, "device is already offline");
            return false;
        }

        if (devInfo.getSeqNum() > seq) {
            LogUtil.d(TAG, "ignore expired offline msg, seqNum: " + seq);
            return false;
        }
        return true;
    }

    /**
     * Scans every record, offline ones included, for ble discovery.
     */
    public boolean isDeviceInfoBleTypeOn() {
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                if (entry.getValue().hasDiscoveryType(2)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Scans every record, offline ones included, for wifi discovery.
     */
    public boolean isDeviceInfoWifiTypeOn() {
        synchronized (deviceInfoMap) {
            for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
                if (entry.getValue().hasDiscoveryType(1)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True for an empty softbus version or one fixed version string; such devices follow the
     * old-version rules for v1 announcements throughout this class.
     */
    public static boolean isOnlyWlanNetworkListenerVersion(DeviceInfo deviceInfo) {
        if ("11.0.0.001".equals(deviceInfo.getSoftbusVersion())
            || "".equals(deviceInfo.getSoftbusVersion())) {
            return true;
        }
        return false;
    }

    /**
     * The Message is obtained from handler but sent through syncHandler, and sendMessage sets the
     * target to the handler it is sent through, so delivery goes to the sync helper.
     */
    public void notifyDeviceInfoChange(int what) {
        Handler syncHandler = deviceInfoSync.getHandler();
        Message message = handler.obtainMessage();
        message.what = what;
        syncHandler.sendMessage(message);
    }

    /**
     * Unlike postDeviceInfoChanged, this broadcasts on the caller thread, with no online check,
     * and v1 lists receive devId rather than a network id.
     */
    public void notifyDeviceInfoChanged(String devId, int type) {
        LogUtil.e(TAG, "notifyDeviceInfoChanged type " + type);
        handleDeviceInfoChangedCallbackList(deviceChangeListenerSets, devId, type);
        handleDeviceInfoChangedCallbackList(deviceChangeListenerPassiveSets, devId, type);
        handleDeviceInfoChangedCallbackList(allDeviceChangeListenerSets, devId, DeviceInfoType.fromInt(type));
        handleDeviceInfoChangedCallbackList(allDeviceChangeListenerPassiveSets, devId, DeviceInfoType.fromInt(type));
    }

    /**
     * Posts change type 1 for the local uuid; postDeviceInfoChanged then resolves it as local only
     * if it matches the local node id or ip.
     */
    public void onNodeIdChanged() {
        LogUtil.i(TAG, "local node id is changed");
        String devId = localDeviceInfo.getDeviceId();
        if (devId != null && !devId.isEmpty()) {
            postDeviceInfoChanged(devId, 1);
        }
    }

    /**
     * Logs the wifi, ble and br bits of both records; nothing is changed, and either record may be
     * null.
     */
    public void recordDiscoveryType(DeviceInfo curDevice, DeviceInfo newDevice) {
        boolean oldWifiFlag = false;
        boolean oldBleFlag = false;
        boolean oldBrFlag = false;
        boolean newWifiFlag = false;
        boolean newBleFlag = false;
        boolean newBrFlag = false;

        if (curDevice != null) {
            oldWifiFlag = curDevice.hasDiscoveryType(1);
            oldBleFlag = curDevice.hasDiscoveryType(2);
            oldBrFlag = curDevice.hasDiscoveryType(3);
        } else {
            LogUtil.i(TAG, "recordDiscoveryType, oldInfo is null");
        }

        if (newDevice != null) {
            newWifiFlag = newDevice.hasDiscoveryType(1);
            newBleFlag = newDevice.hasDiscoveryType(2);
            newBrFlag = newDevice.hasDiscoveryType(3);
        } else {
            LogUtil.i(TAG, "recordDiscoveryType, newInfo is null");
        }

        LogUtil.i(TAG, "recordDiscoveryType, oldWifiFlag: " + oldWifiFlag
            + ", oldBleFlag: " + oldBleFlag + ", oldBrFlag: " + oldBrFlag
            + ", newWifiFlag: " + newWifiFlag + ", newBleFlag: " + newBleFlag
            + ", newBrFlag: " + newBrFlag);
    }

    /**
     * When the capability values differ, posts change type 2 and replaces the record's
     * capabilities with the new record's; the post runs later on the handler, after the
     * replacement.
     */
    private void updateLocalCapability(DeviceInfo curDevice, DeviceInfo newDevice) {
        if (curDevice == null) {
            LogUtil.e(TAG, "updateLocalCapability dstInfo is null!");
            return;
        }
        if (newDevice != null) {
            if (newDevice.getCapabilityValue() != curDevice.getCapabilityValue()) {
                LogUtil.i(TAG, "update Capability, post device info change: "
                    + CommonUtils.toSecureStringDeviceID(curDevice.getDeviceId()));
                postDeviceInfoChanged(curDevice.getDeviceId(), 2);
                curDevice.clearCapabilities();
                curDevice.orCapabilities(newDevice.getCapability());
            }
            LogUtil.i(TAG, "update Capability, dst: " + curDevice.getCapability()
                + ", src: " + newDevice.getCapability() + "devid: "
                + CommonUtils.toSecureStringDeviceID(curDevice.getDeviceId()));
        }
    }

    /**
     * Stored records take precedence; an unknown id falls back to the local record when it matches
     * the local uuid, otherwise null.
     */
    public String getVersionType(String deviceId) {
        DeviceInfo deviceInfo;
        synchronized (deviceInfoMap) {
            deviceInfo = deviceInfoMap.get(deviceId).orElse(null);
        }
        if (deviceInfo == null) {
            if (deviceId.equals(localDeviceInfo.getDeviceId())) {
                return localDeviceInfo.getVersionType();
            }
            return null;
        }
        return deviceInfo.getVersionType();
    }

    /**
     * Stores screen state for an online remote device, returning false for unknown or offline
     * ones.
     */
    public boolean setDeviceScreenOn(String devId, boolean screenOn) {
        LogUtil.i(TAG, "RemoteBattery: " + CommonUtils.toSecureStringDeviceID(devId)
            + " screen on: " + screenOn);
        synchronized (deviceInfoMap) {
            DeviceInfo remoteDevice = deviceInfoMap.get(devId).orElse(null);
            if (remoteDevice == null) {
                LogUtil.w(TAG, "device info null " + CommonUtils.toSecureStringDeviceID(devId));
                return false;
            }
            if (!remoteDevice.isDeviceOnline()) {
                LogUtil.w(TAG, "device offline " + CommonUtils.toSecureStringDeviceID(devId));
                return false;
            }
            remoteDevice.setScreenOn(screenOn);
            return true;
        }
    }

    /**
     * Drops every index entry whose record has the given partner id.
     */
    public void removeThirdDevice(String partnerId) {
        LogUtil.i(TAG, "removeThirdDevice partnerId:" + partnerId);
        synchronized (deviceInfoMap) {
            deviceInfoMap.removeWithPartnerId(partnerId);
        }
    }

    /**
     * Seven indexes over the same DeviceInfo objects: uuid, ip, udid, network id, br mac, cloud
     * device id and ble mac. put and remove update them together, and entrySet exposes the udid
     * index, so iteration covers records stored with a non-empty udid. It has no lock of its own.
     */
    public class DoubleHashMap {
        private HashMap<String, DeviceInfo> uuidMap = new HashMap<String, DeviceInfo>();
        private HashMap<String, DeviceInfo> ipMap = new HashMap<String, DeviceInfo>();
        private HashMap<String, DeviceInfo> udidMap = new HashMap<String, DeviceInfo>();
        private HashMap<String, DeviceInfo> networkIdMap = new HashMap<String, DeviceInfo>();
        private HashMap<String, DeviceInfo> macMap = new HashMap<String, DeviceInfo>();
        private HashMap<String, DeviceInfo> cloudDevMap = new HashMap<String, DeviceInfo>();
        private HashMap<String, DeviceInfo> bleMacMap = new HashMap<String, DeviceInfo>();

        private DoubleHashMap() {
        }

        /**
         * Exact lookup in a single index chosen by type; no case folding.
         */
        public DeviceInfo get(String key, int type) {
            LogUtil.w(TAG, "get deviceinfo by type:" + type);
            switch(type) {
                case 1: {
                    return networkIdMap.get(key);
                }
                case 2: {
                    return uuidMap.get(key);
                }
                case 3: {
                    return udidMap.get(key);
                }
                case 4: {
                    return ipMap.get(key);
                }
                case 5: {
                    return macMap.get(key);
                }
                case 6: {
                    return cloudDevMap.get(key);
                }
                case 7: {
                    return bleMacMap.get(key);
                }
                default: {
                    LogUtil.w(TAG, "unhandled device id type " + type);
                    return null;
                }
            }
        }

        /**
         * Tries indexes in a fixed order: network id, ip, cloud id, udid, uuid, then udid and uuid
         * with the key upper-cased and lower-cased, then br mac and ble mac. A key "ab12" stored
         * as udid "AB12" is found on the upper-case pass.
         */
        public Optional<DeviceInfo> get(String key) {
            DeviceInfo dev;
            if (networkIdMap.containsKey(key)) {
                dev = networkIdMap.get(key);
            } else if (ipMap.containsKey(key)) {
                dev = ipMap.get(key);
            } else if (cloudDevMap.containsKey(key)) {
                dev = cloudDevMap.get(key);
            } else if (udidMap.containsKey(key)) {
                dev = udidMap.get(key);
            } else if (uuidMap.containsKey(key)) {
                dev = uuidMap.get(key);
            } else if (udidMap.containsKey(key.toUpperCase(Locale.ROOT))) {
                dev = udidMap.get(key.toUpperCase(Locale.ROOT));
            } else if (uuidMap.containsKey(key.toUpperCase(Locale.ROOT))) {
                dev = uuidMap.get(key.toUpperCase(Locale.ROOT));
            } else if (udidMap.containsKey(key.toLowerCase(Locale.ROOT))) {
                dev = udidMap.get(key.toLowerCase(Locale.ROOT));
            } else if (uuidMap.containsKey(key.toLowerCase(Locale.ROOT))) {
                dev = uuidMap.get(key.toLowerCase(Locale.ROOT));
            } else if (macMap.containsKey(key)) {
                dev = macMap.get(key);
            } else {
                dev = bleMacMap.getOrDefault(key, null);
            }

            return Optional.ofNullable(dev);
        }

        /**
         * Removes whatever is indexed under the record's udid before adding, then indexes each
         * non-empty field; an empty field leaves its index untouched.
         */
        public void put(DeviceInfo val) {
            remove(val.getDeviceUdid());
            if (!TextUtils.isEmpty(val.getDeviceId())) {
                uuidMap.put(val.getDeviceId(), val);
                LogUtil.w(TAG, "put uuid: " + CommonUtils.toSecureStringDeviceID(val.getDeviceId()));
            }

            if (!TextUtils.isEmpty(val.getDeviceUdid())) {
                udidMap.put(val.getDeviceUdid(), val);
                LogUtil.w(TAG, "put udid: " + CommonUtils.toSecureStringDeviceID(val.getDeviceUdid()));
            }

            if (!TextUtils.isEmpty(val.getNetworkId())) {
                networkIdMap.put(val.getNetworkId(), val);
                LogUtil.w(TAG, "put networkid: " + CommonUtils.toSecureStringDeviceID(val.getNetworkId()));
            }

            if (!TextUtils.isEmpty(val.getBrMac())) {
                macMap.put(val.getBrMac(), val);
                LogUtil.w(TAG, "put brmac: " + CommonUtils.toSecureStringMAC(val.getBrMac()));
            }

            if (!TextUtils.isEmpty(val.getCloudDevId())) {
                cloudDevMap.put(val.getCloudDevId(), val);
                LogUtil.w(TAG, "put CloudDevId: "
                    + CommonUtils.toSecureStringDeviceID(val.getCloudDevId()));
            }

            if (!TextUtils.isEmpty(val.getDeviceMac())) {
                bleMacMap.put(val.getDeviceMac(), val);
                LogUtil.w(TAG, "put blemac: " + CommonUtils.toSecureStringMAC(val.getDeviceMac()));
            }

            // The ip index skips records whose ip is the local device ip.
            if (!val.isLocalDeviceIp()) {
                ipMap.put(val.getDeviceIp(), val);
            }
        }

        /**
         * Empties all seven indexes at once.
         */
        public void clear() {
            uuidMap.clear();
            ipMap.clear();
            udidMap.clear();
            macMap.clear();
            networkIdMap.clear();
            cloudDevMap.clear();
            bleMacMap.clear();
        }

        /**
         * An empty partner id is rejected; otherwise each index is swept separately.
         */
        public void removeWithPartnerId(String partnerId) {
            if (TextUtils.isEmpty(partnerId)) {
                LogUtil.e(TAG, "removeWithPartnerId partnerId null");
                return;
            }

            removeWithPartnerId(uuidMap.values().iterator(), partnerId);
            removeWithPartnerId(ipMap.values().iterator(), partnerId);
            removeWithPartnerId(udidMap.values().iterator(), partnerId);
            removeWithPartnerId(networkIdMap.values().iterator(), partnerId);
            removeWithPartnerId(macMap.values().iterator(), partnerId);
            removeWithPartnerId(cloudDevMap.values().iterator(), partnerId);
            removeWithPartnerId(bleMacMap.values().iterator(), partnerId);
        }

        private void removeWithPartnerId(Iterator<DeviceInfo> it, String partnerId) {
            while (it.hasNext()) {
                // Removal goes through the values iterator, which deletes the backing map entry
                // without breaking the iteration.
                if (partnerId.equals(it.next().getPartnerId())) {
                    it.remove();
                }
            }
        }

        /**
         * Finds the record by udid, then by uuid, and removes its network id, udid, br mac, cloud
         * id and ble mac keys plus the uuid entry under the given id.
         */
        public void remove(String id) {
            if (TextUtils.isEmpty(id)) {
                LogUtil.e(TAG, "remove deviceId null");
                return;
            }

            DeviceInfo dev = udidMap.get(id);
            if (dev == null) {
                dev = uuidMap.get(id);
                if (dev == null) {
                    LogUtil.w(TAG, "remove but null " + CommonUtils.toSecureStringDeviceID(id));
                    return;
                }
            }

            if (!TextUtils.isEmpty(dev.getNetworkId())) {
                networkIdMap.remove(dev.getNetworkId());
                LogUtil.w(TAG, "remove networkid: " + CommonUtils.toSecureStringDeviceID(dev.getNetworkId()));
            }

            uuidMap.remove(id);
            LogUtil.w(TAG, "remove uuid: " + CommonUtils.toSecureStringDeviceID(id));

            if (!TextUtils.isEmpty(dev.getDeviceUdid())) {
                udidMap.remove(dev.getDeviceUdid());
                LogUtil.w(TAG, "remove udid: " + CommonUtils.toSecureStringDeviceID(dev.getDeviceUdid()));
            }

            if (!TextUtils.isEmpty(dev.getBrMac())) {
                macMap.remove(dev.getBrMac());
                LogUtil.w(TAG, "remove brmac: " + CommonUtils.toSecureStringMAC(dev.getBrMac()));
            }

            if (!TextUtils.isEmpty(dev.getCloudDevId())) {
                cloudDevMap.remove(dev.getCloudDevId());
                LogUtil.w(TAG, "remove CloudDevId: " + CommonUtils.toSecureStringDeviceID(dev.getCloudDevId()));
            }

            if (!TextUtils.isEmpty(dev.getDeviceMac())) {
                bleMacMap.remove(dev.getDeviceMac());
                LogUtil.w(TAG, "remove bleMac: " + CommonUtils.toSecureStringMAC(dev.getDeviceMac()));
            }

            if (dev.isLocalDeviceIp()) {
                return;
            }

            String ip = dev.getDeviceIp();
            // The ip entry is removed only when that ip still maps to a record whose uuid equals
            // id, so another device now holding the same ip keeps its entry.
            if (ipMap.get(ip) != null && id.equals(ipMap.get(ip).getDeviceId())) {
                ipMap.remove(ip);
            }
        }

        /**
         * Returns the live entry set of the udid index; callers iterate it while holding the
         * deviceInfoMap lock.
         */
        public Set<Map.Entry<String, DeviceInfo>> entrySet() {
            return udidMap.entrySet();
        }
    }
}
