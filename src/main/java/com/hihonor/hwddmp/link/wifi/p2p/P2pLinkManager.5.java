package com.hihonor.hwddmp.link.wifi.p2p;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.hihonor.android.net.wifi.WifiManagerEx;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.link.wifi.NetworkUtils;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.smartcomm.SmartCommunication;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {
    public WifiP2pManager.Channel channel;
    public int[] channels5G;
    public String connectingGoType;
    public Context context;
    public Command currentCommand;
    public String currentPeerMac;
    public boolean isFastCreatedGroup;
    public boolean isLastP2pGoMacChanged;
    public boolean isWaitingConnection;
    public PowerManager.WakeLock mPartialWakeLock;
    public String myMac;
    public int myP2pRef;
    public int myRole;
    public WifiP2pManager p2pManager;
    public String remoteGcMac;
    public StateMachine stateMachine;
    public String myIp = "";
    public String localP2pGoMac = "";

    /**
     * local P2P GO Ip address.
     */
    public String goIpAddress = "";
    public Waiter infoWaiter = new Waiter();
    public P2pLinkBroadcastReceiver receiver = new P2pLinkBroadcastReceiver();
    public UnavailableState unavailableState = new UnavailableState();
    public AvailableState availableState = new AvailableState();
    public WaitingInfoState waitingInfoState = new WaitingInfoState();
    public GroupCreatingState groupCreatingState = new GroupCreatingState();
    public ConnectingState connectingState = new ConnectingState();
    public DisConnectingState disConnectingState = new DisConnectingState();
    public ConcurrentHashMap<String, String> connectedDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> connectingDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, IAuthConnection> connectionRepository = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> peerRoleList = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> peerGoMacList = new ConcurrentHashMap<>();
    public ConcurrentLinkedQueue<Command> unhandledCommands = new ConcurrentLinkedQueue<>();

    public static class GCInfo {
        public String gcMac;
        public String goMac;
        public String channelsInString;
        public int stationFrequency;
        public boolean isWideBandSupported;

        /**
         * constructor
         *
         * @param gcMac MacAddrOfGC
         * @param goMac MacAddrOfGO
         * @param channelsInString ChannelsList
         * @param stationFrequency StationFrequency
         * @param isWideBandSupported whether SupportWideBand
         */
        public GCInfo(String gcMac, String goMac, String channelsInString, int stationFrequency,
                boolean isWideBandSupported) {
            this.gcMac = gcMac;
            this.goMac = goMac;
            this.channelsInString = channelsInString;
            this.stationFrequency = stationFrequency;
            this.isWideBandSupported = isWideBandSupported;
        }

        public String getChannelsInString() {
            return channelsInString;
        }

        public String getGcMac() {
            return gcMac;
        }

        public String getGoMac() {
            return goMac;
        }

        public int getStationFrequency() {
            return stationFrequency;
        }

        public boolean isWideBandSupported() {
            return isWideBandSupported;
        }

        public void setGcMac(String gcMac) {
            this.gcMac = gcMac;
        }
    }

    /**
     * Runs the next queued command only from availableState with no command in flight. Outside
     * availableState it just transitions there and returns without polling, so the queue is not
     * drained on that call. Connect commands become currentCommand; disconnect commands do not.
     */
    private void handleNextCommand() {
        State currentState = stateMachine.getCurrentState();
        // Any other state is left first; the queued command stays in unhandledCommands until
        // handleNextCommand is called again.
        if (currentState != availableState) {
            stateMachine.transition(availableState);
            return;
        }
        // One command at a time: a set currentCommand blocks polling, so it must be cleared when a
        // command finishes or later commands never run.
        if (currentCommand != null) {
            Utils.logi("P2pLinkManager",
                    "handleNextCommand:already processing Command=" + currentCommand.isConnectCommand());
            return;
        }
        Command command = unhandledCommands.poll();
        if (command == null) {
            Utils.loge("P2pLinkManager", "handleNextCommand: command = null!");
            return;
        }
        if (command.isConnectCommand()) {
            currentCommand = command;
            stateMachine.sendMessage(4, command);
        } else {
            // A disconnect drops any pending message 3 so that timeout cannot fire inside
            // disConnectingState.
            stateMachine.removeMessages(3);
            stateMachine.transition(disConnectingState);
            stateMachine.sendMessage(5, command);
        }
    }

    /**
     * Completes a fast connect once the peer IP reported here matches the IP recorded for the
     * command's target MAC.
     */
    private void handleP2pConnectionConnected(String peerIp) {
        Utils.logi("P2pLinkManager",
                "handleP2pConnectionConnected: peerIP=" + DeviceInfoUtils.toBehindHalfStrForPrint(peerIp));
        Command command = this.currentCommand;
        if (command == null) {
            return;
        }
        // The recorded-IP path applies when the group was fast-created for this command, or was
        // fast-created earlier and this side is role 2.
        if (command.isFastConnect()
                && (command.isP2pGroupFastcreated() || isFastCreatedGroup && myRole == 2)) {
            if (connectedDevices.containsKey(command.getTargetMac())) {
                // A different IP means another peer connected, so it is ignored and currentCommand
                // stays pending.
                if (!peerIp.equalsIgnoreCase(connectedDevices.get(command.getTargetMac()))) {
                    return;
                }
                updateReference(command.getPid(), command.getTargetMac(), 1);
                handleConnected(peerIp);
                sendBroadcastForRequestP2p(true);
                stateMachine.transition(availableState);
            } else if (connectingDevices.containsKey(command.getTargetMac())
                    && peerIp.equalsIgnoreCase(connectingDevices.get(command.getTargetMac()))) {
                // still connecting: check again shortly
                stateMachine.sendMessageDelayed(17, peerIp, 100L);
            }
            return;
        }
        // As role 3 toward a "PC" GO nothing was recorded earlier, so the target is put into
        // connectedDevices here before the reference is taken.
        if (command.isFastConnect() && myRole == 3 && "PC".equals(connectingGoType)) {
            connectedDevices.put(command.getTargetMac(), peerIp);
            updateReference(command.getPid(), command.getTargetMac(), 1);
            handleConnected(peerIp);
            sendBroadcastForRequestP2p(true);
            stateMachine.transition(availableState);
        }
    }

    /**
     * Dispatches on myRole: 2 uses the GO handlers, 3 the GC handler, and any other value the
     * "None" handlers. Fast commands need the peer DeviceInfo, and a missing one fails with -15
     * before any role is checked.
     */
    private boolean handleRealConnectCommand() {
        int expectedRole = currentCommand.getExpectedRole();
        boolean bridgeSupported = currentCommand.isBridgeSupported();
        DeviceInfo deviceInfo;
        if (currentCommand.isFastConnect()) {
            deviceInfo = BusManager.getDeviceInfo(currentCommand.getTargetDeviceId());
            if (deviceInfo == null) {
                Utils.loge("P2pLinkManager", "handleRealConnectCommand: peerDeviceInfo = null!");
                handleConnectFailed(-15);
                return false;
            }
        } else {
            deviceInfo = null;
        }
        int role = this.myRole;
        if (role != 2) {
            if (role != 3) {
                if (currentCommand.isFastConnect()) {
                    return handleFastConnectCommandAsNone(deviceInfo, expectedRole, bridgeSupported);
                }
                return handleRealConnectCommandAsNone(expectedRole, bridgeSupported);
            }
            // A fast connect as role 3 first needs openConnectedAuthConn(true) to succeed; on
            // failure it returns false here.
            if (currentCommand.isFastConnect() && !openConnectedAuthConn(true)) {
                return false;
            }
            return handleRealConnectCommandAsGC(expectedRole, bridgeSupported);
        }
        if (currentCommand.isFastConnect()) {
            return handleFastConnectCommandAsGO(deviceInfo, expectedRole, bridgeSupported);
        }
        return handleRealConnectCommandAsGO(expectedRole, bridgeSupported);
    }

    /**
     * Connecting while already a GC needs bridge support; without it the command fails with -3.
     */
    private boolean handleRealConnectCommandAsGC(int expectedRole, boolean isBridgeSupported) {
        if (!isBridgeSupported) {
            Utils.loge("P2pLinkManager", "handleRealConnectCommandAsGC: isBridgeSupported = false!");
            handleConnectFailed(-3);
            return false;
        }
        GCInfo gcInfo = getGCInfo(true);
        if (gcInfo == null) {
            Utils.loge("P2pLinkManager", "handleRealConnectCommandAsGC: gcInfo = null!");
            handleConnectFailed(-11);
            return false;
        }
        // The GC info carries the MAC held in currentPeerMac before that field is overwritten with
        // the GO MAC below. Keep this order.
        gcInfo.setGcMac(currentPeerMac);
        // The request's expected role is fixed at 3 and bridge support at true here; the caller's
        // expectedRole is not passed on.
        ConnectRequest request = new ConnectRequest(2, 5, 3, true);
        request.setGcInfo(gcInfo);
        currentPeerMac = getGoMac();
        if (TextUtils.isEmpty(currentPeerMac)) {
            Utils.loge("P2pLinkManager", "handleRealConnectCommandAsGC: invalid goMac");
            handleConnectFailed(-9);
            return false;
        }
        if (!postConnectRequest(currentPeerMac, request)) {
            Utils.loge("P2pLinkManager", "handleRealConnectCommandAsGC: failed to postConnectRequest!");
            handleConnectFailed(-12);
            return false;
        }
        // Every successful post re-arms message 3 as a 16 s timeout for waitingInfoState; the
        // stale one is removed first so only one is pending.
        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        stateMachine.sendMessageDelayed(3, 16000L);
        return true;
    }

    /**
     * Blocks up to 1 s for the asynchronous sharelinkReuse callback. isWaitingConnection is reset
     * first, so a timeout or onFailure both fail the command with -15.
     */
    private boolean handleRealConnectCommandAsGO(int expectedRole, boolean isBridgeSupported) {
        isWaitingConnection = false;
        Waiter waiter = new Waiter();
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                // Each successful reuse adds one reference to the existing group.
                myP2pRef++;
                Utils.logi("P2pLinkManager",
                        "handleRealConnectCommandAsGO: sharelinkReuse: Success: myP2pRef = " + myP2pRef);
                ConnectRequest request = new ConnectRequest(1, 2, expectedRole, isBridgeSupported);
                request.setGoInfo(getGoInfo(currentPeerMac));
                // Set on the callback thread and read after await, so the result reaches the
                // caller only if the callback arrives within the 1 s wait.
                isWaitingConnection = postConnectRequest(currentPeerMac, request);
                waiter.signalAll();
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager",
                        "handleRealConnectCommandAsGO: sharelinkReuse: onFailure: reason = " + reason);
                waiter.signalAll();
            }
        });
        waiter.await(1000L);
        if (!isWaitingConnection) {
            handleConnectFailed(-15);
            return false;
        }
        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        stateMachine.sendMessageDelayed(3, 16000L);
        return true;
    }

    private boolean handleRealConnectCommandAsNone(int expectedRole, boolean isBridgeSupported) {
        // With no current role the request goes straight to the command's target. The GC info is
        // built with the command's bridge flag.
        ConnectRequest request = new ConnectRequest(2, 5, expectedRole, isBridgeSupported);
        request.setGcInfo(getGCInfo(isBridgeSupported));
        currentPeerMac = currentCommand.getTargetMac();
        if (!postConnectRequest(currentPeerMac, request)) {
            Utils.loge("P2pLinkManager", "handleRealConnectCommandAsNone: failed to postConnectRequest!");
            handleConnectFailed(-12);
            return false;
        }
        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        stateMachine.sendMessageDelayed(3, 16000L);
        return true;
    }

    private void handleReleaseBrAuthConn(IAuthConnection connection) {
        if (connection == null) {
            return;
        }
        BusManager.closeAuthConn(connection);
    }

    /**
     * Stores the peer's reported role and GO MAC keyed by its MAC, then wakes one thread blocked
     * on infoWaiter. The 'unusedInfo' value is not stored.
     */
    private void handleRemoteInfoResponse(String mac, int role, String unusedInfo, String goMac,
            String remoteGcMac) {
        Utils.logd("P2pLinkManager",
                "handleRemoteInfoResponse: mac = " + CommonUtils.toSecureStringMAC(mac) + ", role = " + role);
        peerRoleList.put(mac, role);
        peerGoMacList.put(mac, goMac);
        this.remoteGcMac = remoteGcMac;
        infoWaiter.signal();
    }

    private void handleRemoveGroupFailed() {
        stateMachine.removeMessages(3);
        stateMachine.transition(availableState);
    }

    /**
     * Only returns to availableState while references remain. With myP2pRef at 0 the state and
     * pending timeout stay as they are.
     */
    private void handleRemoveGroupSuccess() {
        if (myP2pRef > 0) {
            stateMachine.removeMessages(3);
            stateMachine.transition(availableState);
        }
    }

    /**
     * The return value is true only when the response was for another MAC and was ignored. A
     * nonzero KEY_RESULT fails with -8; zero continues with a synchronous reuse.
     */
    private boolean handleReuseResponse(JSONObject object) {
        Command command = this.currentCommand;
        if (command == null) {
            return false;
        }
        String mac = object.optString("KEY_MAC", "");
        int result = object.optInt("KEY_RESULT", 0);
        if (mac != null && !mac.equalsIgnoreCase(command.getTargetMac())) {
            Utils.loge("P2pLinkManager", "handleReuseResponse:not target mac=" + CommonUtils.toSecureStringMAC(mac));
            return true;
        }
        if (result != 0) {
            handleConnectFailed(-8);
            return false;
        }
        sharelinkReuseSync(command.getPid(), command.getTargetMac());
        return false;
    }

    /**
     * On a disconnect-response timeout the command is dropped, and a fresh 15 s message 3 is
     * scheduled. Then the local share link is removed and the auth connection stored for the
     * target is closed.
     */
    private boolean handleWaitDisconRespTimeout() {
        Command command = this.currentCommand;
        if (command == null) {
            return false;
        }
        String targetMac = command.getTargetMac();
        int pid = command.getPid();
        this.currentCommand = null;
        stateMachine.sendMessageDelayed(3, 15000L);
        localSharelinkRemove(pid, targetMac);
        BusManager.closeAuthConn(connectionRepository.get(targetMac));
        return true;
    }

    /**
     * Acts only when this side is role 2, the command asked for a fast-created group, and no
     * device is connected yet, meaning the group is brand new.
     */
    private boolean handleWaitFastGroupCreated(WifiP2pGroup group) {
        Command command = this.currentCommand;
        String interfaceName = group.getInterface();
        if (command != null && interfaceName != null && !TextUtils.isEmpty(interfaceName) && myRole == 2
                && command.isP2pGroupFastcreated() && connectedDevices.size() == 0) {
            String specificMacAddr = DeviceInfoUtils.getSpecificMacAddr(interfaceName);
            if (TextUtils.isEmpty(specificMacAddr)) {
                Utils.loge("P2pLinkManager", "handleWaitFastGroupCreated:get empty mac on " + interfaceName);
                return false;
            }
            // The GO MAC is read from the new interface, and the IP pool is reset to the GO
            // address before the first GC IP is assigned.
            localP2pGoMac = specificMacAddr;
            P2pUtils.resetIpList(goIpAddress);
            String gcIp = assignIp(currentPeerMac);
            if (gcIp != null && !"".equals(gcIp)) {
                isWaitingConnection = true;
                Utils.logi("P2pLinkManager",
                        "handleWaitFastGroupCreated:gc IP=" + DeviceInfoUtils.toBehindHalfStrForPrint(gcIp));
                // Auth conn state 2 sends the GO details by broadcast, and state 1 sends them over
                // the auth connection. Any other state falls through and returns false without
                // failing the command.
                if (this.currentCommand.getAuthConnState() == 2) {
                    return handleFastConnectViaBroadcast(localP2pGoMac, gcIp, command.getFinalFreq());
                }
                if (this.currentCommand.getAuthConnState() == 1) {
                    return handleFastConnectViaAuthConn(localP2pGoMac, gcIp, command.getFinalFreq(),
                            command.isBridgeSupported());
                }
                Utils.logi("P2pLinkManager", "handleWaitFastGroupCreated: unexpected auth conn state");
            } else {
                Utils.loge("P2pLinkManager", "handleWaitFastGroupCreated: assignGcIP = null!");
                handleConnectFailed(-15);
            }
        }
        return false;
    }

    private void handleWaitingInfoStateTimeout() {
        Command command = this.currentCommand;
        if (command == null) {
            return;
        }
        // If the last command sent was 12, the timeout retries the synchronous reuse instead of
        // tearing down.
        if (command.getPrevSendCommand() == 12) {
            sharelinkReuseSync(command.getPid(), command.getTargetMac());
            return;
        }
        // An empty fast-created group is removed. The sleep blocks this thread for 1 s, so the
        // removal has time to proceed before anything follows.
        if (command.isP2pGroupFastcreated() && connectedDevices.size() == 0) {
            sharelinkRemoveGroup();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Utils.loge("P2pLinkManager", "handleWaitingInfoStateTimeout:Thread sleep fail," + e.getMessage());
            }
        }
    }

    private void initInformation() {
        myMac = P2pUtils.getBaseMacAddress();
        myIp = P2pUtils.getIpAddress(false);
        int[] channelListFor5G = SystemUtils.getChannelListFor5G();
        channels5G = channelListFor5G;
        if (channelListFor5G == null) {
            Utils.loge("P2pLinkManager", "init: channels5G = null!");
        } else {
            for (int channelNumber : channelListFor5G) {
                Utils.logd("P2pLinkManager", "init: supported channel = " + channelNumber + ", frequency = "
                        + NetworkUtils.channelToFrequency(channelNumber));
            }
        }
        // Seeds the group state from the current framework group asynchronously; updateP2pGroup
        // runs on the callback.
        p2pManager.requestGroupInfo(channel, group -> updateP2pGroup(group));
    }

    private void initReceiver() {
        // Receivers are registered only when SystemUtils.isOwnSystem() is true; otherwise no P2P
        // or AP broadcasts arrive at all.
        if (!SystemUtils.isOwnSystem()) {
            Utils.loge("P2pLinkManager", "out device neednot receive P2p broadcast.");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.p2p.STATE_CHANGED");
        filter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
        filter.addAction("android.net.wifi.p2p.CONNECT_STATE_CHANGE");
        filter.addAction("android.net.wifi.p2p.INTERFACE_CREATED");
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Lists allowed transitions as (from, to) pairs. Every busy state may fall back to available
     * or unavailable. waitingInfo and groupCreating can move into each other, and connecting is
     * reachable only from available or waitingInfo.
     */
    private void initStateMachine() {
        stateMachine = new StateMachine("P2pLinkManager");
        stateMachine.addState(unavailableState, availableState);
        stateMachine.addState(availableState, unavailableState);
        stateMachine.addState(availableState, waitingInfoState);
        stateMachine.addState(availableState, groupCreatingState);
        stateMachine.addState(availableState, connectingState);
        stateMachine.addState(availableState, disConnectingState);
        stateMachine.addState(waitingInfoState, unavailableState);
        stateMachine.addState(waitingInfoState, availableState);
        stateMachine.addState(waitingInfoState, groupCreatingState);
        stateMachine.addState(waitingInfoState, connectingState);
        stateMachine.addState(groupCreatingState, unavailableState);
        stateMachine.addState(groupCreatingState, availableState);
        stateMachine.addState(groupCreatingState, waitingInfoState);
        stateMachine.addState(connectingState, unavailableState);
        stateMachine.addState(connectingState, availableState);
        stateMachine.addState(disConnectingState, unavailableState);
        stateMachine.addState(disConnectingState, availableState);
    }

    private void initWakeLock() {
        Object systemService = context.getSystemService("power");
        if (!(systemService instanceof PowerManager)) {
            Utils.loge("P2pLinkManager", "initWakeLock: no powerManager content");
            return;
        }
        PowerManager manager = (PowerManager) systemService;
        if (manager != null) {
            // Level 1 is a partial wake lock, which keeps the CPU on.
            PowerManager.WakeLock lock = manager.newWakeLock(1, "P2pLinkManagerWakeLock");
            mPartialWakeLock = lock;
            if (lock == null) {
                Utils.loge("P2pLinkManager", "init wakelock failed!");
                return;
            }
            // Not reference counted: a single release() frees it however many acquire() calls came
            // before.
            lock.setReferenceCounted(false);
        }
    }

    private boolean isBaseP2pMacChanged() {
        return isLastP2pGoMacChanged;
    }

    /**
     * True when SmartCommunication reports a connection for the device that matches attribute 1
     * with value {4}.
     */
    private boolean isBrCapabilityExist(String deviceId) {
        SessionAttribute attribute = new SessionAttribute(2);
        attribute.setAttribute(1, new int[]{4});
        return SmartCommunication.getInstance().getConnectionInfo(deviceId, -1, attribute) != null;
    }

    /**
     * An empty IP counts as taken so it is never handed out. Matching ignores case against values
     * in connectedDevices only, not connectingDevices.
     */
    private boolean isIpAlreadyAssigned(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return true;
        }
        for (Map.Entry<String, String> entry : connectedDevices.entrySet()) {
            if (ip.equalsIgnoreCase(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolved reflectively with argument 4. A missing method, access error or non-Boolean result
     * all yield false.
     */
    private boolean isWideBandwidthSupported() {
        boolean isSupported = false;
        try {
            Object result = WifiManagerEx.class.getMethod("isWideBandwidthSupported", int.class).invoke(null, 4);
            if (result instanceof Boolean) {
                isSupported = (Boolean) result;
            } else {
                Utils.loge("P2pLinkManager", "Invoke isWideBandwidthSupported error.");
            }
        } catch (NoSuchMethodException e) {
            Utils.loge("P2pLinkManager", "NoSuchMethodException, failed");
        } catch (IllegalAccessException e) {
            Utils.loge("P2pLinkManager", "IllegalAccessException, failed");
        } catch (InvocationTargetException e) {
            Utils.loge("P2pLinkManager", "InvocationTargetException, failed");
        }
        return isSupported;
    }

    private ConnectRequest jsonToConnectRequest(JSONObject object) {
        // Missing keys get defaults: content type 3, role 5, expected role 1, no bridge. Station
        // frequency defaults to -1 and string fields to "".
        int contentType = object.optInt("KEY_CONTENT_TYPE", 3);
        ConnectRequest request = new ConnectRequest(contentType, object.optInt("KEY_ROLE", 5),
                object.optInt("KEY_EXPECTED_ROLE", 1), object.optBoolean("KEY_BRIDGE_SUPPORTED", false));
        // content type 1 carries GO info, anything else GC info
        if (contentType == 1) {
            GOInfo info = new GOInfo(object.optString("KEY_GROUP_CONFIG", ""), object.optString("KEY_GO_MAC", ""),
                    object.optString("KEY_GO_IP", ""), object.optString("KEY_GC_MAC", ""),
                    object.optString("KEY_GC_IP", ""));
            info.setGoPort(object.optInt("KEY_GO_PORT", 0));
            info.setGoDeviceType(object.optString("KEY_DEVICE_TYPE", ""));
            request.setGoInfo(info);
            return request;
        }
        request.setGcInfo(new GCInfo(object.optString("KEY_GC_MAC", ""), object.optString("KEY_GO_MAC", ""),
                object.optString("KEY_GC_CHANNEL_LIST", ""), object.optInt("KEY_STATION_FREQUENCY", -1),
                object.optBoolean("KEY_WIDE_BAND_SUPPORTED", false)));
        return request;
    }
}
