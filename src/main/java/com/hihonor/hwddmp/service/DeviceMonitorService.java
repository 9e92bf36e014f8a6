/*
 * Bound Android service whose onBind hands every client the same MonitorBinder. Its binder methods
 * fall into three groups. Listener calls register into and remove from three RemoteCallbackLists.
 * State calls read and write in-memory concurrent collections, because binder calls arrive on
 * several binder threads at once. Device calls answer right away with an empty list, null, false,
 * 0 or FAIL, or call the supplied callback's failure method before returning. refreshCloudeDevInfo
 * is the only call that reaches registered listeners. onDestroy kills all three lists.
 */
package com.hihonor.hwddmp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.CommonCallback;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternal;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternalList;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoForWakeUp;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoST;
import com.hihonor.hwddmp.deviceinfo.IWakeUpCallback;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfoList;
import com.hihonor.hwddmp.deviceinfo.PeripheralList;
import com.hihonor.hwddmp.deviceinfo.RequestPinCallback;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device bus's link service, bound by the link client (client.DeviceManager) and BTAuthManager by the
 * action com.hihonor.hwddmp.DeviceMonitorService in the app's own package. Written from its binder's
 * callers: the node repository and the self-finding, verification and connection engines behind it
 * (DeviceRepository, MonitorStrategy, GroupMonitor, the handlers) are not in this build, so the service
 * knows no remote node: node queries answer no device, and verifications, pin requests, connections,
 * unbinding and wake-ups fail with "no such device". It keeps the listeners, the cloud device list, the
 * distributed-ability switches and the broadcast listeners it is handed.
 */
public class DeviceMonitorService extends Service {
    private static final String TAG = "DeviceMonitorService";

    /**
     * Reason string passed to the verify and connect failure callbacks and appended to several log
     * lines.
     */
    static final String NO_DEVICE = "no such device";

    /**
     * Returned by flushDevice, removeBroadcastListener on an unknown package and the two broadcast
     * send and bind calls, and passed to unbindDevice's onFailure.
     */
    private static final int FAIL = -1;

    /**
     * Each RemoteCallbackList keys entries by the listener's binder and drops an entry when that
     * client process dies, so a listener registered twice is held once.
     */
    private final RemoteCallbackList<IDeviceListener> deviceListeners = new RemoteCallbackList<>();

    private final RemoteCallbackList<IDeviceChangeListener> changeListeners = new RemoteCallbackList<>();

    private final RemoteCallbackList<IDeviceRefreshListener> refreshListeners = new RemoteCallbackList<>();

    /**
     * Set view over a ConcurrentHashMap: repeated keys collapse into one entry, and null keys are
     * rejected with NullPointerException.
     */
    private final Set<String> cloudDevices = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Package name to switch state; a missing entry reads as off, and like the other concurrent
     * maps it rejects null keys and values.
     */
    private final Map<String, Boolean> distributedAbility = new ConcurrentHashMap<>();

    /**
     * Holds at most one listener per package name; a later set call for the same package replaces
     * the earlier listener.
     */
    private final Map<String, ISuperBroadcastListener> broadcastListeners = new ConcurrentHashMap<>();

    /**
     * A single instance, so every bound client shares the same listener lists and stored state.
     */
    private final IDeviceMonitorService.Stub binder = new MonitorBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // The intent is ignored and every bind receives the same binder.
        return binder;
    }

    @Override
    public void onDestroy() {
        // kill unregisters every listener, and after it the lists refuse new registrations.
        deviceListeners.kill();
        changeListeners.kill();
        refreshListeners.kill();
        super.onDestroy();
    }

    /**
     * Calls onDeviceInfoRefreshFinish on each registered refresh listener. beginBroadcast takes a
     * snapshot of the list, and only one broadcast may run on a list at a time, so finishBroadcast
     * sits in finally to release it even if the loop throws. A RemoteException from one listener
     * is logged and the loop moves on to the next listener.
     */
    private void notifyRefreshFinish() {
        int count = refreshListeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    refreshListeners.getBroadcastItem(i).onDeviceInfoRefreshFinish();
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "notifyRefreshFinish: " + e.getMessage());
                }
            }
        } finally {
            refreshListeners.finishBroadcast();
        }
    }

    /**
     * Inner (non-static) class so its methods can reach the outer service's lists and maps.
     */
    private final class MonitorBinder extends IDeviceMonitorService.Stub {
        /**
         * The active and passive variants use the same list, so a listener added by one can be
         * removed by either remove call.
         */
        @Override
        public void addOnDeviceChangeListener(IDeviceChangeListener listener) {
            changeListeners.register(listener);
        }

        @Override
        public void addOnDeviceChangeListenerPassive(IDeviceChangeListener listener) {
            changeListeners.register(listener);
        }

        @Override
        public void removeOnDeviceChangeListener(IDeviceChangeListener listener) {
            changeListeners.unregister(listener);
        }

        @Override
        public void removeOnDeviceChangeListenerPassive(IDeviceChangeListener listener) {
            changeListeners.unregister(listener);
        }

        @Override
        public void addDeviceChangeListener(IDeviceListener listener) {
            deviceListeners.register(listener);
        }

        @Override
        public void addDeviceChangeListenerPassive(IDeviceListener listener) {
            deviceListeners.register(listener);
        }

        @Override
        public void removeDeviceChangeListener(IDeviceListener listener) {
            deviceListeners.unregister(listener);
        }

        @Override
        public void removeDeviceChangeListenerPassive(IDeviceListener listener) {
            deviceListeners.unregister(listener);
        }

        @Override
        public void addDeviceRefreshListener(IDeviceRefreshListener listener) {
            refreshListeners.register(listener);
        }

        @Override
        public void removeDeviceRefreshListener(IDeviceRefreshListener listener) {
            refreshListeners.unregister(listener);
        }

        /**
         * Each verify variant ignores its arguments and calls onDeviceVerifyFail(NO_DEVICE) before
         * returning, on the calling binder thread; callback must not be null.
         */
        @Override
        public void verifyDeviceCommon(String nodeId, DeviceInfo deviceInfo, String bId, String authCode,
            VerifyCallback callback) throws RemoteException {
            callback.onDeviceVerifyFail(NO_DEVICE);
        }

        @Override
        public void verifyDeviceById(String nodeId, String deviceId, String bId, String authCode,
            String authCodeType, VerifyCallback callback) throws RemoteException {
            callback.onDeviceVerifyFail(NO_DEVICE);
        }

        @Override
        public void verifyDeviceWithUdid(String nodeId, DeviceInfo deviceInfo, byte connectAddrId, String authPin,
            VerifyCallback callback) throws RemoteException {
            callback.onDeviceVerifyFail(NO_DEVICE);
        }

        @Override
        public void verifyDeviceWithPin(String nodeId, DeviceInfo deviceInfo, byte connectType, String pin,
            VerifyCallback callback) throws RemoteException {
            callback.onDeviceVerifyFail(NO_DEVICE);
        }

        @Override
        public void verifyDeviceWithConnectInfor(String nodeId, DeviceInfo deviceInfo, String appId, String pin,
            VerifyCallback callback) throws RemoteException {
            callback.onDeviceVerifyFail(NO_DEVICE);
        }

        /**
         * Removing a key that is not present does nothing; the keyType and other arguments play no
         * part here.
         */
        @Override
        public void deleteCloudDevice(String deviceKey) {
            cloudDevices.remove(deviceKey);
        }

        @Override
        public void connectVerifiedDevice(String nodeId, int connectMode, String productId, IConnectCallback callback)
            throws RemoteException {
            // connectMode is passed back unchanged in the failure callback, so the caller can
            // match it to its request.
            callback.onConnectFailed(connectMode, NO_DEVICE);
        }

        /**
         * keyType is ignored. With isFull the set is replaced, otherwise the entries are merged:
         * from {a, b}, the list [b, c] gives {a, b, c} when merged and {b, c} when isFull is true.
         * A null list with isFull leaves the set empty. A null element throws partway through,
         * after the elements before it have been added.
         */
        @Override
        public void initCloudeDevList(String keyType, List<String> devInfo, boolean isFull) {
            if (isFull) {
                cloudDevices.clear();
            }
            if (devInfo != null) {
                cloudDevices.addAll(devInfo);
            }
        }

        /**
         * The listeners are called back synchronously, inside this binder call, before it returns.
         */
        @Override
        public void refreshCloudeDevInfo(String keyType, boolean isFull) {
            // no node to refresh: the refresh ends at once
            notifyRefreshFinish();
        }

        @Override
        public void requestPin(String nodeId, DeviceInfo deviceInfo, RequestPinCallback callback)
            throws RemoteException {
            // Answers at once with result 0 whatever node or device is named.
            callback.onRequestPinResult(0);
        }

        @Override
        public void triggerDeviceJoinNetworking(ConnectAddr connectAddr, String appId) {
            LogUtil.i(TAG, "triggerDeviceJoinNetworking: " + NO_DEVICE);
        }

        @Override
        public void triggerDeviceQuitNetworking(ConnectAddr connectAddr) {
            LogUtil.i(TAG, "triggerDeviceQuitNetworking: " + NO_DEVICE);
        }

        /**
         * Each call returns a new empty list, so callers may change it freely.
         */
        @Override
        public PeripheralList getPeripherals(String devKey) {
            return new PeripheralList(new ArrayList<>());
        }

        @Override
        public void deviceMonitorEnable(boolean enable) {
            LogUtil.i(TAG, "deviceMonitorEnable: " + enable);
        }

        @Override
        public String getDeviceId(String deviceId) {
            return null;
        }

        @Override
        public void onDeviceFound(String devKey, int flag) {
            // Only the flag is logged; devKey is not used.
            LogUtil.i(TAG, "onDeviceFound: flag " + flag);
        }

        @Override
        public void unbindDevice(String deviceInnerId, String deviceId, CommonCallback callback)
            throws RemoteException {
            // Reports the numeric FAIL (-1) through onFailure, not the NO_DEVICE string.
            callback.onFailure(FAIL);
        }

        /**
         * Calls that return lists give a new empty container, while single-node lookups such as
         * getLocalDevice return null, so callers must handle both.
         */
        @Override
        public DeviceInfoExternalList getAllDevices() {
            return new DeviceInfoExternalList(new ArrayList<>());
        }

        @Override
        public DeviceInfoExternalList getNearFieldDevices() {
            return new DeviceInfoExternalList(new ArrayList<>());
        }

        @Override
        public DeviceInfoExternal getLocalDevice() {
            return null;
        }

        @Override
        public List<BasicInfo> getAllNodeBasicInfo() {
            return new ArrayList<>();
        }

        @Override
        public List<NodeBasicInfo> getMlinkAllNodeBasicInfo() {
            return new ArrayList<>();
        }

        @Override
        public List<NodeBasicInfo> getAllNodeBasicInfoWithStatus(boolean withOffline) {
            return new ArrayList<>();
        }

        @Override
        public List<BasicInfo> getGroupNodeBasicInfo(int groupId) {
            return new ArrayList<>();
        }

        @Override
        public BasicInfo getNodeBasicInfo(String nodeId) {
            return null;
        }

        @Override
        public String getUuidByNodeId(String nodeId) {
            return null;
        }

        @Override
        public String getUdidByNodeId(String nodeId) {
            return null;
        }

        @Override
        public String getVersionType(String nodeId) {
            return null;
        }

        @Override
        public String getNodeExtInfo(String nodeId, String name) {
            return null;
        }

        @Override
        public String getNodeIdBydeviceId(String deviceId) {
            return null;
        }

        @Override
        public boolean isDevicePaired(String nodeId) {
            // Every node is reported as unpaired, and getNodeIsUnlocked likewise reports every
            // node as locked.
            return false;
        }

        @Override
        public NodeBasicInfo getLocalBasicInfo() {
            return null;
        }

        @Override
        public BasicInfo getLocalNodeBasicInfo() {
            return null;
        }

        @Override
        public NodeBasicInfo getRemoteNodeBasicInfo(String nodeId) {
            return null;
        }

        @Override
        public NodeBasicInfoList getRemoteNodesBasicInfo() {
            return new NodeBasicInfoList(new ArrayList<>());
        }

        @Override
        public void setHAStatus(boolean isTestUrl, String businessId) {
            LogUtil.i(TAG, "setHAStatus: " + isTestUrl);
        }

        @Override
        public void startDiscovery() {
            LogUtil.i(TAG, "startDiscovery: no self-finding engine in this build");
        }

        @Override
        public void stopDiscovery() {
            LogUtil.i(TAG, "stopDiscovery");
        }

        @Override
        public boolean getNodeIsUnlocked(String nodeId) {
            return false;
        }

        @Override
        public long getNodeConnectType(String peerUdid) {
            // Answers 0 for any peer.
            return 0;
        }

        @Override
        public String getNodeInfo(String devId, String key) {
            return null;
        }

        @Override
        public String getHiPlayDeviceMACByID(String deviceUdid) {
            return null;
        }

        @Override
        public String getHiPlayDeviceIDByMac(String deviceMac) {
            return null;
        }

        @Override
        public void setRequestFlag(boolean needFlag) {
            LogUtil.i(TAG, "setRequestFlag: " + needFlag);
        }

        @Override
        public void connectDevice(String deviceId, int connectMode, DeviceInfo deviceInfo, IConnectCallback callback)
            throws RemoteException {
            callback.onConnectFailed(connectMode, NO_DEVICE);
        }

        @Override
        public void connectDevices(String nodeId, int connectType, List<DeviceInfoST> connectAddrs,
            IConnectCallback callback) throws RemoteException {
            // Answers a single failure for the whole list, passing connectType back, whatever
            // number of addresses was given.
            callback.onConnectFailed(connectType, NO_DEVICE);
        }

        @Override
        public void disconnectDevice(String nodeId, ConnectInfo connectInfo) {
            LogUtil.i(TAG, "disconnectDevice: " + NO_DEVICE);
        }

        @Override
        public void disconnectDevices(String nodeId, List<DeviceInfoST> connectAddrs) {
            LogUtil.i(TAG, "disconnectDevices: " + NO_DEVICE);
        }

        @Override
        public void setDeviceDeleting(String nodeId, boolean isToBeDeleting) {
            LogUtil.i(TAG, "setDeviceDeleting: " + NO_DEVICE);
        }

        @Override
        public void setDistributedAbilityStatus(String pkgName, boolean isOn) {
            // A later call for the same package overwrites the earlier value; pkgName must not be
            // null.
            distributedAbility.put(pkgName, isOn);
        }

        @Override
        public boolean isDistributedAbilityEnabled(String pkgName) {
            // A package that was never set returns null from get, and Boolean.TRUE.equals turns
            // that into false.
            return Boolean.TRUE.equals(distributedAbility.get(pkgName));
        }

        @Override
        public void setDiscoveryMode(int mode, long duration) {
            LogUtil.i(TAG, "setDiscoveryMode: " + mode);
        }

        @Override
        public void setDnPolicy(int policy, long delay) {
            LogUtil.i(TAG, "setDnPolicy: " + policy);
        }

        @Override
        public void setAuthPin(String pin) {
            // Logs only the method name; the pin is not stored.
            LogUtil.i(TAG, "setAuthPin");
        }

        /**
         * Returns FAIL (-1) for any node, whether or not mandatoryFlush is set.
         */
        @Override
        public int flushDevice(String nodeId, boolean mandatoryFlush) {
            return FAIL;
        }

        @Override
        public void updateIotDeviceDeviceRepo(DeviceInfo deviceInfo) {
            LogUtil.i(TAG, "updateIotDeviceDeviceRepo: no node repository in this build");
        }

        @Override
        public int setBroadcastListener(String pkgName, ISuperBroadcastListener listener) {
            // Always returns 0, and any listener already set for this package is replaced.
            broadcastListeners.put(pkgName, listener);
            return 0;
        }

        @Override
        public int removeBroadcastListener(String pkgName) {
            // Returns 0 when a listener was removed and FAIL when none was set; for example, a
            // second remove call for the same package returns -1.
            return broadcastListeners.remove(pkgName) == null ? FAIL : 0;
        }

        @Override
        public int bindRemoteServiceByBroadcast(String pkgName) {
            // No binding is attempted, so the result is FAIL for any package.
            return FAIL;
        }

        @Override
        public int sendBroadcastMsg(String pkgName, byte[] msg) {
            // the BLE broadcaster (BleSuperBroadcastApi) is not in this build
            return FAIL;
        }

        @Override
        public void wakeUpDevices(String pkgName, int wakeUpType, List<DeviceInfoForWakeUp> wakeUpParams,
            IWakeUpCallback callback) throws RemoteException {
            // A null list or a null callback ends the call with no callback made at all.
            if (wakeUpParams == null || callback == null) {
                return;
            }
            // each request is answered under its position in the list
            for (int i = 0; i < wakeUpParams.size(); i++) {
                // For three entries this makes three calls, with positions 0, 1 and 2. A
                // RemoteException from the callback stops the loop, and later entries receive no
                // answer.
                callback.onWakeUpFailed(wakeUpParams.get(i).getUdid(), i, wakeUpParams.get(i).getPeerIp());
            }
        }

        @Override
        public List<String> requestNewestDevUdidList() {
            // A new empty list on each call.
            return new ArrayList<>();
        }
    }
}
