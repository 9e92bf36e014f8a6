package com.hihonor.hwddmp.link.wifi.p2p;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {
    public static final Object STATISTIC_LOCK = new Object();
    public WifiP2pManager.Channel channel;
    public Context context;
    public boolean isFastCreatedGroup;
    public String myMac;
    public int myP2pRef;
    public int myRole;
    public int p2pFrequency;
    public WifiP2pManager p2pManager;
    public ScheduledThreadPoolExecutor poolExecutor;
    public String remoteGcMac;
    public StateMachine stateMachine;
    public int stationFrequency;
    public WifiManager.WifiLock wifiLockHighPerf;
    public WifiManager.WifiLock wifiLockLowLatency;
    public WifiManager wifiManager;
    public ReportConstructErrorType mReportConstructErrorType = null;
    public String myIp = "";
    public long avgConnectDelay = 0L;
    public long connectNumber = 0L;
    public Waiter infoWaiter = new Waiter();
    public P2pLinkBroadcastReceiver receiver = new P2pLinkBroadcastReceiver();
    public UnavailableState unavailableState = new UnavailableState();
    public AvailableState availableState = new AvailableState();
    public DisConnectingState disConnectingState = new DisConnectingState();
    public ConcurrentHashMap<String, String> connectedDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> connectingDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> connectingDevicesRealMac = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, IAuthConnection> connectionRepository = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> peerRoleList = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Integer, Map<String, Integer>> referenceMap = new ConcurrentHashMap<>();
    public ConcurrentLinkedQueue<Command> unhandledCommands = new ConcurrentLinkedQueue<>();
    public AtomicBoolean isInitialized = new AtomicBoolean(false);

    public interface Listener {
        /**
         * callback when connectDevice() success.
         * @param pid : used to distinguish connectDevice action.
         * @param peerMac : peer MAC address.
         * @param remoteIp : peer IP address.
         */
        void onConnected(int pid, String peerMac, String remoteIp);

        /**
         * callback when connectDevice() failed.
         * @param pid : used to distinguish connectDevice action.
         * @param peerMac : peer MAC address.
         * @param err : error value to indicate the reason of failure.
         */
        void onConnectFailed(int pid, String peerMac, int err);
    }

    /**
     * Keeps a per-pid, per-MAC reference count under this object's monitor. A count that reaches
     * zero or below removes the MAC, and an emptied pid map is removed too, so referenceMap never
     * keeps zero or negative entries. For example, +1, +1, -2 for the same pid and MAC leaves no
     * entry.
     */
    private void updateReference(int pid, String peerMac, int delta) {
        Utils.logi("P2pLinkManager", "updateReference: pid = " + pid + ", peerMac = "
            + CommonUtils.toSecureStringMAC(peerMac) + ", delta = " + delta);
        synchronized (this) {
            Map<String, Integer> macMap = referenceMap.computeIfAbsent(pid, key -> new HashMap<>());
            Integer oldRef = macMap.get(peerMac);
            Integer newRef = (oldRef == null ? 0 : oldRef) + delta;
            macMap.put(peerMac, newRef);
            Utils.logi("P2pLinkManager", "updateReference: ref = " + newRef);
            // drop entries whose reference count has run out
            if (newRef <= 0) {
                macMap.remove(peerMac);
                if (macMap.isEmpty()) {
                    referenceMap.remove(pid);
                }
            }
        }
    }

    /**
     * Asks the peer for its role, IP and MACs. Blocks the caller for at most 1000 ms, and only
     * when the request was posted; callers then read whatever the response handler has filled in
     * by then.
     */
    private void updateRemoteInfo(String mac, String ip) {
        // wait up to one second for the remote info response
        if (postRemoteInfoRequest(mac, ip)) {
            infoWaiter.await(1000L);
        }
    }

    /**
     * Queues a connect command and wakes the state machine with message 1; the result arrives
     * later through the listener. It returns silently, without calling the listener, when not
     * initialised, when the connection is null, or when the P2P MAC is empty.
     */
    public void connectDevice(IAuthConnection connection, int roleType, int connectId, int pid, Listener listener, boolean isTriggerFromNan) {
        if (!isInitialized.get()) {
            Utils.loge("P2pLinkManager", "connectDevice: isInitialized = false!");
            return;
        }

        if (connection == null) {
            Utils.loge("P2pLinkManager", "connectDevice: connection = null!");
            return;
        }

        String mac = connection.getP2pMacAddr();
        if (mac == null || mac.equals("")) {
            Utils.loge("P2pLinkManager", "connectDevice: mac = null!");
            return;
        }
        // MACs are stored lowercase so map lookups, such as in isConnected, match regardless of
        // the case the peer used.
        mac = mac.toLowerCase();
        DeviceInfo deviceInfo = BusManager.getDeviceInfo(connection.getDeviceUdid());
        // When the bus already knows this device, its recorded P2P MAC overrides the one on the
        // connection. The command and repository entry are then keyed by the bus MAC.
        if (deviceInfo != null) {
            String deviceMac = deviceInfo.getP2pMac();
            deviceMac = deviceMac.toLowerCase();
            if (deviceMac != null && (!deviceMac.equals(mac))) {
                Utils.loge("P2pLinkManager", "connectDevice:not matched mac with " + CommonUtils.toSecureStringMAC(deviceMac));
                mac = deviceMac;
            }
        }

        Utils.logi("P2pLinkManager", "connectDevice: connectionRepository.put: peerMac = " + CommonUtils.toSecureStringMAC(mac)
            + ", connection = " + connection);
        // The connection is registered before the command is queued, so the state machine can find
        // it by MAC when it processes the command.
        connectionRepository.put(mac, connection);

        boolean success = unhandledCommands.offer(new Command(true, mac,
            roleType, connectId, pid, listener, isTriggerFromNan));
        if (!success) {
            Utils.loge("P2pLinkManager", "connectDevice: queue offer failure!");
            return;
        }
        Utils.logi("P2pLinkManager", "connectDevice: queue offer success, pid = " + pid);
        stateMachine.sendMessage(1);
    }

    /**
     * Disconnect device
     *
     * @param connection the connection param
     * @param pid the pid param
     */
    public void disconnectDevice(IAuthConnection connection, int pid) {
        if (!isInitialized.get()) {
            Utils.loge("P2pLinkManager", "disconnectDevice: isInitialized = false!");
            return;
        }

        if (connection == null) {
            Utils.loge("P2pLinkManager", "disconnectDevice: connection = null!");
            return;
        }

        String mac = connection.getP2pMacAddr();
        if (mac == null || mac.equals("")) {
            Utils.loge("P2pLinkManager", "disconnectDevice: mac = null!");
            return;
        }
        mac = mac.toLowerCase();
        Utils.loge("P2pLinkManager", "disconnectDevice: connectionRepository.put: peerMac = "
            + CommonUtils.toSecureStringMAC(mac) + ", connection = " + connection);
        connectionRepository.put(mac, connection);

        boolean success = unhandledCommands.offer(new Command(false, mac,
            0, 0, pid, null, false));
        if (!success) {
            Utils.loge("P2pLinkManager", "disconnectDevice: queue offer failure!");
            return;
        }
        Utils.logi("P2pLinkManager", "disconnectDevice: queue offer success, pid = " + pid);
        stateMachine.sendMessage(1);
    }

    /**
     * Queues a fast connect request to the peer device.
     *
     * @param peerDevice the DeviceInfo of the peer p2p device.
     * @param roleType the role type.
     * @param connectId connectId
     * @param pid the pid
     * @param listener connect Listener
     */
    public void fastConnectDevice(DeviceInfo peerDevice, int roleType, int connectId, int pid, Listener listener) {
        if (listener == null) {
            Utils.loge("P2pLinkManager", "fastConnectDevice: listener = null!");
            return;
        }

        if (peerDevice == null) {
            Utils.loge("P2pLinkManager", "fastConnectDevice: deviceInfo = null!");
            listener.onConnectFailed(connectId,
                "", -15);
            return;
        }

        if (!isInitialized.get()) {
            Utils.loge("P2pLinkManager", "fastConnectDevice: isInitialized = false!");
            listener.onConnectFailed(connectId,
                peerDevice.getP2pMac(), -15);
            return;
        }

        String mac = peerDevice.getP2pMac();
        if (mac == null || "".equals(mac)) {
            Utils.loge("P2pLinkManager", "fastConnectDevice: peerMac = null!");
            listener.onConnectFailed(connectId,
                peerDevice.getP2pMac(), -15);
            return;
        }

        // mac and p2pMac both come from peerDevice.getP2pMac(), so after lowercasing they are
        // equal and the mismatch branch below is not taken.
        mac = mac.toLowerCase();
        String p2pMac = peerDevice.getP2pMac();
        p2pMac = p2pMac.toLowerCase();
        if (p2pMac != null && (!p2pMac.equals(mac))) {
            Utils.loge("P2pLinkManager", "fastConnectDevice:not matched mac with " + CommonUtils.toSecureStringMAC(p2pMac));
            mac = p2pMac;
        }

        Utils.logi("P2pLinkManager", "fastConnectDevice:" + "peerMac=" + CommonUtils.toSecureStringMAC(mac)
            + " udid=" + DeviceInfoUtils.toFrontHalfStrForPrint(peerDevice.getDeviceUdid()));
        Command command = new Command(true,
            mac, roleType, connectId, pid, listener, true);
        command.setFastConnect(true);
        command.setTargetDeviceId(peerDevice.getDeviceUdid());
        boolean success = unhandledCommands.offer(command);
        if (!success) {
            Utils.loge("P2pLinkManager", "fastConnectDevice: queue offer failure!");
            listener.onConnectFailed(connectId,
                mac, -15);
            return;
        }
        Utils.logi("P2pLinkManager", "fastConnectDevice: queue offer success, pid = " + pid);
        stateMachine.sendMessage(1);
    }

    /**
     * Check if the input p2p address is connected.
     *
     * @param peerMac String, the p2p address of the specic device
     * @return boolean, true if the device is already connected.
     */
    public boolean isConnected(String peerMac) {
        Utils.logi("P2pLinkManager", "isConnected: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));

        if (TextUtils.isEmpty(peerMac)) {
            return false;
        }
        return connectedDevices.containsKey(peerMac.toLowerCase());
    }

    /**
     * Mode 2 takes the high-performance Wi-Fi lock and mode 3 takes the low-latency lock. Other
     * modes do nothing. The locks are reference counted, so every assignMode needs a matching
     * releaseMode.
     */
    public void assignMode(int mode) {
        try {
            if (mode == 2) {
                wifiLockHighPerf.acquire();
            } else if (mode == 3) {
                wifiLockLowLatency.acquire();
            } else {
                Utils.logi("P2pLinkManager", "assignMode: do nothing.");
            }
        } catch (UnsupportedOperationException e) {
            Utils.loge("P2pLinkManager", "assignMode: Exception: " + e.getMessage());
        }
    }

    /**
     * Releases one reference of the lock matching the mode. The isHeld check avoids releasing a
     * lock that has no outstanding references.
     */
    public void releaseMode(int mode) {
        if (mode == 2) {
            if (wifiLockHighPerf.isHeld()) {
                wifiLockHighPerf.release();
            }
        } else if (mode == 3) {
            if (wifiLockLowLatency.isHeld()) {
                wifiLockLowLatency.release();
            }
        } else {
            Utils.logi("P2pLinkManager", "releaseMode: do nothing.");
        }
    }

    public void onDataReceived(IAuthConnection connection, long channelId, byte[] buffer) {
        if (connection == null || buffer == null) {
            Utils.loge("P2pLinkManager", "onDataReceived: null parameter!");
            return;
        }

        JSONObject shareObj;
        try {
            shareObj = new JSONObject(new String(buffer, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "onDataReceived: Exception: " + e.getMessage());
            return;
        }

        int cmdType = shareObj.optInt("KEY_COMMAND_TYPE", -1);
        String peerMac = shareObj.optString("KEY_MAC", "");
        int version = shareObj.optInt("KEY_VERSION", 1);
        myMac = P2pUtils.getBaseMacAddress();
        Utils.logi("P2pLinkManager", "onDataReceived: cmdType = " + cmdType + ", peerMac = " +
            CommonUtils.toSecureStringMAC(peerMac) + ", version = " + version +
            ", myMac = " + CommonUtils.toSecureStringMAC(myMac));

        Utils.logi("P2pLinkManager", "onDataReceived: connectionRepository.put: peerMac = " +
            CommonUtils.toSecureStringMAC(peerMac) + ", connection = " + connection);
        // A handshake (13) that arrives while disconnecting must not re-register the connection.
        // Any other command records the connection under the MAC the peer sent, which may be ""
        // when KEY_MAC is absent.
        if (!(cmdType == 13 && stateMachine.getCurrentState() == disConnectingState)) {
            connectionRepository.put(peerMac, connection);
        }

        // Commands 5, 8, 9, 13, 16, 18 and 19 go to the state machine. The state machine runs them
        // in order on its own thread. 6, 7 and 12 are answered directly on the calling thread.
        switch (cmdType) {
            case 5:
                stateMachine.sendMessage(14, shareObj);
                break;
            case 6:
                // remote info request
                String peerIp = shareObj.optString("KEY_GC_IP", "");
                postRemoteInfo(peerMac, peerIp);
                break;
            case 7:
                // remote info response
                int receivedRole = shareObj.optInt("KEY_ROLE", 5);
                String receivedLocalDeviceIp = shareObj.optString("KEY_IP", "");
                String receivedGoMac = shareObj.optString("KEY_GO_MAC", "");
                String receivedGcMac = shareObj.optString("KEY_GC_MAC", "");
                handleRemoteInfoResponse(peerMac, receivedRole, receivedLocalDeviceIp,
                    receivedGoMac, receivedGcMac);
                break;
            case 8:
                stateMachine.sendMessage(8, shareObj);
                break;
            case 9:
                stateMachine.sendMessage(9, shareObj);
                break;
            case 12:
                // reuse request
                sharelinkReuse();
                // Only peers at protocol version 2 or above expect a reuse response. Version 1,
                // the default when KEY_VERSION is missing, gets none. The response flag is 1 when
                // the local role is 5 and 0 otherwise.
                if (version >= 2) {
                    if (myRole == 5) {
                        postReuseResponse(peerMac, 1);
                    } else {
                        postReuseResponse(peerMac, 0);
                    }
                }
                break;
            case 13:
                Utils.loge("P2pLinkManager", "onDataReceived: CMD_CTRL_CHL_HANDSHAKE from : "
                    + CommonUtils.toSecureStringMAC(peerMac));
                stateMachine.sendMessage(cmdType, peerMac);
                break;
            case 16:
                stateMachine.sendMessage(16, shareObj);
                break;
            case 18:
            case 19:
                stateMachine.sendMessage(cmdType, shareObj);
                break;
            default:
                Utils.loge("P2pLinkManager", "onDataReceived: unhandled cmd.");
                break;
        }
    }

    public void onBroadcastDataReceived(DeviceInfo info, byte[] data) {
        Utils.logi("P2pLinkManager", "onBroadcastDataReceived:"
            + "data=" + CommonUtils.bytesToHexString(data));
        BroadcastPacket packet = bytesToBroadcastPacket(data);
        if (packet == null) {
            Utils.loge("P2pLinkManager", "onBroadcastDataReceived: decode failed");
            return;
        }
        handleBroadcastPacket(info, packet);
    }

    /**
     * Returns early, leaving isInitialized false, if the context, WifiManager or WifiP2pManager is
     * unavailable. A later init call may then retry.
     */
    public void init(Context context) {
        if (isInitialized.get()) {
            Utils.logi("P2pLinkManager", "init: already initialized.");
            return;
        }

        if (context == null) {
            Utils.loge("P2pLinkManager", "init: context = null!");
            return;
        }
        this.context = context;

        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Utils.loge("P2pLinkManager", "init: wifiManager = null!");
            return;
        }

        wifiLockHighPerf = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "P2pLinkManager");
        wifiLockHighPerf.setReferenceCounted(true);

        wifiLockLowLatency = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "P2pLinkManager");
        wifiLockLowLatency.setReferenceCounted(true);

        p2pManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        if (p2pManager == null) {
            Utils.loge("P2pLinkManager", "init: p2pManager = null!");
            return;
        }

        // The P2P channel callbacks run on this dedicated thread rather than on the caller's
        // looper.
        HandlerThread handlerThread = new HandlerThread("P2pLinkManager");
        handlerThread.start();
        channel = p2pManager.initialize(context, handlerThread.getLooper(), null);

        initStateMachine();

        // The starting state must be set before the receiver is registered, so Wi-Fi state
        // broadcasts reach a state machine that already has a state.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
            Utils.loge("P2pLinkManager", "init: wifi is disabled!");
            stateMachine.setInitState(unavailableState);
        } else {
            stateMachine.setInitState(availableState);
        }

        stationFrequency = -1;
        initInformation();
        initReceiver();
        initWakeLock();

        // isInitialized is set before the connection listener is installed. Connect and disconnect
        // requests prompted by that listener therefore pass their initialisation check.
        isInitialized.set(true);
        myP2pRef = 0;
        ConnectionManager.getInstance().setListener(15, p2pConnListener);

        mReportConstructErrorType = new ReportConstructErrorType();

        updateDeviceP2pInfo(true);

        isFastCreatedGroup = false;
        Utils.logi("P2pLinkManager", "init: disableP2pRandomMac");
        // Disables P2P random MAC on this channel, presumably so the local P2P MAC stays the one
        // advertised to peers.
        WifiP2pManagerCommonEx.disableP2pRandomMac(channel);
    }

    /**
     * Drops every outstanding lock reference, since the locks are reference counted and a single
     * release would leave them held. It clears the device and command tables before the context
     * check. If the context is null it returns with isInitialized still true.
     */
    public void deInit() {
        if (!isInitialized.get()) {
            Utils.loge("P2pLinkManager", "deInit: isInitialized = false!");
            return;
        }

        while (wifiLockHighPerf.isHeld()) {
            Utils.logi("P2pLinkManager", "deInit: release wifiLockHighPerf.");
            wifiLockHighPerf.release();
        }
        while (wifiLockLowLatency.isHeld()) {
            Utils.logi("P2pLinkManager", "deInit: release wifiLockLowLatency.");
            wifiLockLowLatency.release();
        }

        connectedDevices.clear();
        connectingDevices.clear();
        connectingDevicesRealMac.clear();
        unhandledCommands.clear();

        if (context == null) {
            Utils.loge("P2pLinkManager", "deInit: context = null!");
            return;
        }

        // The receiver is unregistered only on the own system, which presumes initReceiver
        // registered it only there.
        if (SystemUtils.isOwnSystem()) {
            context.unregisterReceiver(receiver);
        }

        stateMachine.quit();

        if (poolExecutor != null) {
            poolExecutor.shutdown();
        }

        isInitialized.set(false);
    }

    /**
     * Returns the average connect delay and resets both the average and the sample count under
     * STATISTIC_LOCK. Each call therefore reports only the samples since the previous call.
     */
    public long getAvgConnectDelay() {
        synchronized (STATISTIC_LOCK) {
            long avgValue = avgConnectDelay;
            avgConnectDelay = 0;
            connectNumber = 0;
            return avgValue;
        }
    }

    public int getLocalRole() {
        Utils.logi("P2pLinkManager", "getLocalRole: myRole = " + myRole);
        return myRole;
    }

    /**
     * Returns 0 unless the local role is 2 or 3. A frequency from 5170 to 5825 MHz gives 2, for
     * example 5745 gives 2 and 2437 gives 1.
     */
    public int getCurrentChannelType() {
        if ((myRole != 2) && (myRole != 3)) {
            return 0;
        }
        // 5 GHz band
        if (p2pFrequency >= 5170
            && p2pFrequency <= 5825) {
            return 2;
        } else {
            return 1;
        }
    }

    public String getLocalP2pIp() {
        Utils.logi("P2pLinkManager", "getLocalP2pIp: myIp = " + DeviceInfoUtils.toBehindHalfStrForPrint(myIp));
        return myIp;
    }

    /**
     * Refreshes the peer info, waiting up to one second, then consumes the cached role. A second
     * call for the same MAC gets 6 unless a new response arrives. Returns 6 for an empty MAC or
     * when no role was received.
     */
    public int getRemoteRole(String mac) {
        if (mac == null || mac.isEmpty()) {
            Utils.loge("P2pLinkManager", "getRemoteRole: mac = null!");
            return 6;
        }
        mac = mac.toLowerCase();
        updateRemoteInfo(mac, "");
        Integer role = peerRoleList.get(mac);
        if (role == null) {
            return 6;
        }
        peerRoleList.remove(mac);
        return role;
    }

    /**
     * Starts at role 1. A remote TV gives 3, a local TV gives 2, and a remote PC gives 3. Later
     * checks override earlier ones, so a local TV with a remote PC yields 3. A non-default
     * expectation that conflicts with an established role of 2 or 3 falls back to 1.
     */
    public int getExpectedRole(DeviceInfo localDeviceInfo, DeviceInfo remoteDeviceInfo) {
        int expectedRole = 1;
        if (remoteDeviceInfo != null &&
            remoteDeviceInfo.getDeviceTypeId() == DeviceInfoUtils.DeviceTypeEnum.TV.toNumber()) {
            Utils.logi("P2pLinkManager", "getExpectedRole: remote device is TV.");
            expectedRole = 3;
        }
        if (localDeviceInfo != null &&
            localDeviceInfo.getDeviceTypeId() == DeviceInfoUtils.DeviceTypeEnum.TV.toNumber()) {
            Utils.logi("P2pLinkManager", "getExpectedRole: local device is TV.");
            expectedRole = 2;
        }
        if (remoteDeviceInfo != null &&
            remoteDeviceInfo.getDeviceTypeId() == DeviceInfoUtils.DeviceTypeEnum.PC.toNumber()) {
            Utils.logi("P2pLinkManager", "getExpectedRole: remote device is PC.");
            expectedRole = 3;
        }
        if (!(expectedRole == 1)) {
            if (myRole == 2 || myRole == 3) {
                if (expectedRole != myRole) {
                    Utils.logi("P2pLinkManager", "getExpectedRole: expected role not matched with current role, use role=" +
                        1);
                    return 1;
                }
            }
        }
        return expectedRole;
    }

    public int getFinalRoleWithExpectedRole(int currentRole, int expectedRole, String mac, boolean isFastConnect) {
        return new RoleDecisionMaker(myRole, currentRole).
            getDecisionWithExpectedRole(expectedRole, getGoMac(), mac, isFastConnect);
    }

    /**
     * Sums one peer's reference counts across all pids. The match is exact and case-sensitive, so
     * the caller must pass the MAC in the same case it was stored in. Returns 0 for null.
     */
    public int getConnectionCount(String remoteMac) {
        int refSum = 0;

        if (remoteMac == null) {
            return refSum;
        }

        for (Map.Entry<Integer, Map<String, Integer>> pidEntry : referenceMap.entrySet()) {
            Map<String, Integer> macMap = pidEntry.getValue();
            for (Map.Entry<String, Integer> macEntry : macMap.entrySet()) {
                Utils.logi("P2pLinkManager", "mac : " + macEntry.getKey() + " count : " + macEntry.getValue());
                if (macEntry.getKey().equals(remoteMac)) {
                    refSum += macEntry.getValue();
                }
            }
        }
        return refSum;
    }

    /**
     * Get the mac address from remote device by ip address.
     *
     * @param ipAddr ipaddress.
     * @return string, return mac address.
     */
    public synchronized String getMacByIp(String ipAddr) {
        if (TextUtils.isEmpty(ipAddr)) {
            Utils.loge("P2pLinkManager", "getMacByIp: ipAddr = null!");
            return "";
        }

        for (Map.Entry<String, String> entry : connectedDevices.entrySet()) {
            String mac = entry.getKey();
            Utils.logi("P2pLinkManager", "getMacByIp: mac = " + CommonUtils.toSecureStringMAC(mac));
            if (ipAddr.equalsIgnoreCase(entry.getValue())) {
                Utils.logi("P2pLinkManager", "getMacByIp: found.");
                return entry.getKey();
            }
        }

        // remoteGcMac is reset here so a value left over from an earlier lookup is not returned
        // for this IP.
        remoteGcMac = "";
        if (myRole == 3) {
            updateRemoteInfo(getGoMac(), ipAddr);
        }
        Utils.logi("P2pLinkManager", "getMacByIp: remoteGcMac = " + CommonUtils.toSecureStringMAC(remoteGcMac));
        return remoteGcMac;
    }
}
