package com.hihonor.hwddmp.link.wifi.p2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Message;
import android.text.TextUtils;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {

    public WifiP2pManager p2pManager;
    public WifiP2pManager.Channel channel;
    public StateMachine stateMachine;

    public boolean isReplyRequired;
    public boolean isApEnabled;
    public int myRole;
    public int myP2pRef;
    public String interfaceName;

    public String currentPeerMac;
    public Command currentCommand;
    public ConcurrentHashMap<String, String> connectingDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> connectedDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Integer, Map<String, Integer>> referenceMap = new ConcurrentHashMap<>();
    public ConcurrentLinkedQueue<Command> unhandledCommands = new ConcurrentLinkedQueue<>();

    public UnavailableState unavailableState = new UnavailableState();
    public AvailableState availableState = new AvailableState();
    public DisConnectingState disConnectingState = new DisConnectingState();

    public interface Listener {
        void onConnected(int role, String peerMac, String respIp);
        void onConnectFailed(int errorCode, String peerMac, int role);
    }

    public static class ConnectResponse {
        public int contentType;
        public String respIp;
        public int result;
        public GCInfo gcInfo;
        public GOInfo goInfo;


        public ConnectResponse(int contentType, String respIp) {
            this.contentType = contentType;
            this.respIp = respIp;
        }

        public int getContentType() {
            return contentType;
        }

        public String getRespIp() {
            return respIp;
        }

        public int getResult() {
            return result;
        }

        public GCInfo getGcInfo() {
            return gcInfo;
        }

        public void setGoInfo(GOInfo goInfo) {
            this.goInfo = goInfo;
        }

        public GOInfo getGoInfo() {
            return goInfo;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setGcInfo(GCInfo gcInfo) {
            this.gcInfo = gcInfo;
        }
    }

    /**
     * Idle state while P2P is off: any command or request that arrives here is dropped or failed,
     * except auth connections, which are released.
     */
    public class UnavailableState implements State {
        private UnavailableState() {}

        @Override
        public void enter() {
            Utils.logi("P2pLinkManager", "UnavailableState: enter.");
            // Leaving service resets all link bookkeeping. Pending callers are failed with -7
            // before the command queue is emptied, so no queued command outlives the P2P shutdown.
            connectedDevices.clear();
            referenceMap.clear();
            // Role is forced to 5 while unavailable; ConnectingState sets it to 3 once a link is
            // up.
            myRole = 5;
            handleConnectFailed(-7);
            unhandledCommands.clear();

            // A retry 3 still queued from an earlier state would pull the machine straight back
            // into AvailableState. Dropping it means only a fresh 3, sent when P2P is reported
            // enabled, can leave this state.
            stateMachine.removeMessages(3);
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi("P2pLinkManager", "UnavailableState: processMessage: msg.what = " + msg.what);
            switch (msg.what) {
                // Both 1 and 3 bring the manager back to AvailableState. That state's enter() then
                // drains the queued commands.
                case 1:
                case 3:
                    stateMachine.transition(availableState);
                    break;

                case 98: // CMD_OPEN_AUTH_CONN_SUCC
                    if (!(msg.obj instanceof IAuthConnection)) {
                        Utils.loge("P2pLinkManager", "UnavailableState: CMD_OPEN_AUTH_CONN_SUCC: no IAuthConnection content!");
                        break;
                    }

                    IAuthConnection connection = (IAuthConnection) msg.obj;
                    handleReleaseBrAuthConn(connection);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The hub state. Connect, disconnect and request messages start here and move to a working
     * state; the other states move back here when they finish or fail.
     */
    public class AvailableState implements State {
        private AvailableState() {}

        @Override
        public void enter() {
            Utils.logi("P2pLinkManager", "AvailableState: enter.");
            // Any caller still waiting from the state just left is failed with -7 before the next
            // queued command starts.
            handleConnectFailed(-7);
            // enter() already calls handleNextCommand(). A queued 3 would call it a second time,
            // so any pending 3 is removed first.
            stateMachine.removeMessages(3);
            handleNextCommand();

            // keep the periodic group info refresh (message 99) running
            if (!stateMachine.hasMessage(99)) {
                stateMachine.sendMessage(99);
            }
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi("P2pLinkManager", "AvailableState: processMessage: msg.what = " + msg.what);
            Object obj = msg.obj;
            switch (msg.what) {
                case 1:
                case 3:
                    // 1 and 3 both mean "try the next queued command". Failure paths send 3 to get
                    // here.
                    handleNextCommand();
                    break;

                case 2: // p2p disabled
                    stateMachine.transition(unavailableState);
                    break;

                case 4: // start connect command
                    // A command that is not started leaves the machine in this state, so the queue
                    // moves on at once instead of stalling.
                    if (!handleConnectCommand(msg)) {
                        handleNextCommand();
                    }
                    break;

                case 5:
                    // 断开一个连接设备
                    stateMachine.transition(disConnectingState);
                    stateMachine.sendMessage(5, obj);
                    break;

                case 16: // CMD_CONNECT_REQUEST
                    if (obj instanceof BroadcastPacket) {
                        handleBroadcastConnectRequest((BroadcastPacket) obj);
                    } else if (obj instanceof JSONObject) {
                        JSONObject request = (JSONObject) obj;
                        // A fast request that cannot be handled is turned into a 3, which moves on
                        // to the next queued command.
                        if (!handleFastConnectRequest(request)) {
                            stateMachine.sendMessage(3);
                        }
                    }
                    break;
                case 14: // CMD_DISCONNECT_REQUEST
                    if (!(obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "AvailableState: CMD_DISCONNECT_REQUEST: no JSONObject content!");
                        break;
                    }
                    // A disconnect is not started while a connect command is in progress. It is
                    // re-posted every 1000 ms until currentCommand is cleared.
                    if (currentCommand != null) {
                        Utils.logi("P2pLinkManager", "AvailableState: already processing connectCommand, process 1 s later");
                        stateMachine.sendMessageDelayed(msg.what, obj, 1000L);
                        break;
                    }
                    stateMachine.transition(disConnectingState);
                    stateMachine.sendMessage(14, obj);
                    break;
                case 10: // CMD_CONNECTION_CHANGED
                    // A missing or non-group payload still updates the group, with null. The
                    // receiver sends null when P2P is not connected.
                    if (!(obj instanceof WifiP2pGroup)) {
                        Utils.logi("P2pLinkManager", "AvailableState: CMD_CONNECTION_CHANGED: no WifiP2pGroup content!");
                        updateP2pGroup(null);
                        break;
                    } else {
                        updateP2pGroup((WifiP2pGroup) obj);
                    }
                    break;

                case 8:
                    if (!(obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "AvailableState: CMD_CONNECT_REQUEST: no JSONObject content!");
                        break;
                    }

                    if (!handleConnectRequest((JSONObject) obj)) {
                        stateMachine.sendMessage(3);
                    }
                    break;

                case 98: // CMD_OPEN_AUTH_CONN_SUCC
                    if (!(obj instanceof IAuthConnection)) {
                        Utils.loge("P2pLinkManager", "AvailableState: CMD_OPEN_AUTH_CONN_SUCC: no IAuthConnection content!");
                        break;
                    }

                    IAuthConnection connection = (IAuthConnection) obj;
                    handleReleaseBrAuthConn(connection);
                    break;
                case 99: // refresh p2p group info
                    updateP2pGroupInfo();
                    // Refresh period: 110000 ms, which is 110 s between group info updates.
                    stateMachine.sendMessageDelayed(99, 110000L);
                    break;
                case 15: // CMD_CONNECTION_DISABLED
                    if (!(obj instanceof String)) {
                        Utils.loge("P2pLinkManager", "AvailableState: CMD_CONNECTION_DISABLED: no String content!");
                        break;
                    }
                    handleConnectionDisabled((String) obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Waits for the group to form. The only ways out are 2, 3 or a group-change event (10).
     */
    public class GroupCreatingState implements State {
        private GroupCreatingState() {}

        @Override
        public void enter() {
            Utils.logi("P2pLinkManager", "GroupCreatingState: enter.");
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi("P2pLinkManager", "GroupCreatingState: processMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case 2: // p2p disabled
                    stateMachine.transition(unavailableState);
                    break;

                case 3:
                    // A 3 here aborts creation: the pending connect is cancelled before returning
                    // to AvailableState.
                    p2pManager.cancelConnect(channel, null);
                    stateMachine.transition(availableState);
                    break;

                case 11: // CMD_CONNECT_STATE_CHANGED
                    // Connect-state events are only logged here. Group formation is judged by
                    // message 10 alone.
                    if (msg.arg1 == 1) {
                        Utils.logi("P2pLinkManager", "GroupCreatingState: CMD_CONNECT_STATE_CHANGED: connecting.");
                    } else if (msg.arg1 == 2) {
                        Utils.logi("P2pLinkManager", "GroupCreatingState: CMD_CONNECT_STATE_CHANGED: connected.");
                    } else if (msg.arg1 == 3) {
                        Utils.logi("P2pLinkManager", "GroupCreatingState: CMD_CONNECT_STATE_CHANGED: connect failure!");
                    }
                    break;

                case 10: // CMD_CONNECTION_CHANGED
                    // Unlike AvailableState, a null group is ignored here, so a disconnect event
                    // does not end group creation.
                    if (!(msg.obj instanceof WifiP2pGroup)) {
                        Utils.logi("P2pLinkManager", "GroupCreatingState: CMD_CONNECTION_CHANGED: no WifiP2pGroup content! ignore it");
                        break;
                    } else {
                        updateP2pGroup((WifiP2pGroup) msg.obj);
                        // A fast-created group and a normal group have separate completion checks.
                        // A true result means the handler has already taken over the next step, so
                        // the fallback transition to AvailableState is skipped.
                        if (currentCommand != null && currentCommand.isP2pGroupFastcreated()) {
                            if (handleWaitFastGroupCreated((WifiP2pGroup) msg.obj)) {
                                return;
                            }
                        } else {
                            if (handleGroupCreated()) {
                                return;
                            }
                        }
                    }
                    stateMachine.transition(availableState);
                    break;
                // requests that arrive while the group is being created are retried later
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    // These requests are re-posted every 1000 ms unchanged until the machine
                    // leaves this state.
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                    break;
                case 98: // CMD_OPEN_AUTH_CONN_SUCC
                    // Auth connections are retried faster, every 100 ms, instead of being released
                    // as in the other states.
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 100L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Waits for the outcome of a link to currentPeerMac, reported as message 11 with arg1 1, 2 or
     * 3.
     */
    public class ConnectingState implements State {
        private ConnectingState() {}

        @Override
        public void enter() {
            Utils.logi("P2pLinkManager", "ConnectingState: enter.");
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi("P2pLinkManager", "ConnectingState: processMessage: msg.what = " + msg.what);
            switch (msg.what) {
                case 2: // p2p disabled
                    stateMachine.transition(unavailableState);
                    break;

                case 3:
                    // On abort, the connect is cancelled. The group is removed only when an
                    // interface name is known from INTERFACE_CREATED.
                    p2pManager.cancelConnect(channel, null);
                    if (!TextUtils.isEmpty(interfaceName)) {
                        sharelinkRemoveGroup();
                    }
                    stateMachine.transition(availableState);
                    break;

                case 11: // CMD_CONNECT_STATE_CHANGED
                    if (msg.arg1 == 1) {
                        Utils.logi("P2pLinkManager", "ConnectingState: CMD_CONNECT_STATE_CHANGED: connecting.");
                    } else if (msg.arg1 == 2) {
                        Utils.logi("P2pLinkManager", "ConnectingState: CMD_CONNECT_STATE_CHANGED: connected.");

                        // Role and reference count are set before the IP step. If
                        // configureLocalIpAddr() fails, the method returns and the machine stays
                        // in this state with these values kept.
                        myRole = 3;
                        myP2pRef = 1;
                        if (!configureLocalIpAddr()) {
                            return;
                        }

                        // Every pending device is promoted to connected, and only then is the
                        // pending map cleared. handleConnected() therefore sees the full connected
                        // set.
                        for (Map.Entry<String, String> iter : connectingDevices.entrySet()) {
                            Utils.logi("P2pLinkManager", "ConnectingState: CMD_CONNECT_STATE_CHANGED: mac = "
                                    + CommonUtils.toSecureStringMAC(iter.getKey()) + " value="
                                    + DeviceInfoUtils.toBehindHalfStrForPrint(iter.getValue()));
                            connectedDevices.put(iter.getKey(), iter.getValue());
                        }
                        connectingDevices.clear();
                        handleConnected();
                        stateMachine.transition(availableState);
                    } else if (msg.arg1 == 3) {
                        Utils.logi("P2pLinkManager", "ConnectingState: CMD_CONNECT_STATE_CHANGED: connect failure!");
                        // When the peer expects a reply, failure is reported to it as a response
                        // with result -7. Otherwise a disconnect is posted and local callers are
                        // failed with the same code.
                        if (isReplyRequired) {
                            ConnectResponse response = new ConnectResponse(3, "");
                            response.setResult(-7);
                            postConnectResponse(currentPeerMac, response);
                        } else {
                            postDisconnectCommand(currentPeerMac);
                            handleConnectFailed(-7);
                        }
                        stateMachine.transition(availableState);
                    }
                    break;

                case 10: // CMD_CONNECTION_CHANGED
                    // A null group is ignored. Any real group change while connecting is treated
                    // as a failure, like arg1 3.
                    if (!(msg.obj instanceof WifiP2pGroup)) {
                        Utils.logi("P2pLinkManager", "ConnectingState: CMD_CONNECTION_CHANGED: no WifiP2pGroup content! ignore it");
                        break;
                    } else {
                        updateP2pGroup((WifiP2pGroup) msg.obj);
                        if (isReplyRequired) {
                            ConnectResponse response = new ConnectResponse(3, "");
                            response.setResult(-7);
                            postConnectResponse(currentPeerMac, response);
                        } else {
                            postDisconnectCommand(currentPeerMac);
                            handleConnectFailed(-7);
                        }
                        stateMachine.transition(availableState);
                    }
                    break;
                // requests that arrive while connecting are retried later
                case 8:
                case 9:
                case 14:
                case 15:
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                    break;
                case 16: // CMD_CONNECT_REQUEST
                    if (!(msg.obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "ConnectingState: CMD_CONNECT_REQUEST: no JSONObject content!");
                        break;
                    }
                    JSONObject connectRequest = (JSONObject) msg.obj;
                    // The request needs a KEY_MAC; an empty or missing value drops it.
                    String peerMac = connectRequest.optString("KEY_MAC", "");
                    if (TextUtils.isEmpty(peerMac)) {
                        Utils.loge("P2pLinkManager", "ConnectingState: CMD_CONNECT_REQUEST: peerMac = null!");
                        break;
                    }
                    // Only a request from the peer being connected is handled now, compared
                    // case-insensitively. Requests from other peers are re-posted every 1000 ms
                    // until this connection ends.
                    if (peerMac.equalsIgnoreCase(currentPeerMac)) {
                        if (!handleFastConnectRequest(connectRequest)) {
                            stateMachine.sendMessage(3);
                        }
                        break;
                    } else {
                        stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                        break;
                    }
                case 98: // CMD_OPEN_AUTH_CONN_SUCC
                    if (!(msg.obj instanceof IAuthConnection)) {
                        Utils.loge("P2pLinkManager", "ConnectingState: CMD_OPEN_AUTH_CONN_SUCC: no IAuthConnection content!");
                        break;
                    }

                    IAuthConnection connection = (IAuthConnection) msg.obj;
                    handleReleaseBrAuthConn(connection);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Turns platform broadcasts into state machine messages. Only this receiver updates
     * interfaceName and isApEnabled.
     */
    public class P2pLinkBroadcastReceiver extends BroadcastReceiver {
        private P2pLinkBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Utils.loge("P2pLinkManager", "P2pLinkBroadcastReceiver: onReceive: intent = null!");
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                Utils.loge("P2pLinkManager", "P2pLinkBroadcastReceiver: action = null!");
                return;
            }
            Utils.logi("P2pLinkManager", "P2pLinkBroadcastReceiver: action = " + action);

            switch (action) {
                case WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION: {
                    // A missing state extra defaults to DISABLED, so it is treated as P2P turning
                    // off.
                    final int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE,
                            WifiP2pManager.WIFI_P2P_STATE_DISABLED);

                    if (state == WifiP2pManager.WIFI_P2P_STATE_DISABLED) {
                        Utils.loge("P2pLinkManager", "P2pLinkBroadcastReceiver: onReceive: STATE_CHANGED: p2p disabled!");
                        stateMachine.sendMessage(2);
                    } else {
                        Utils.logi("P2pLinkManager", "P2pLinkBroadcastReceiver: onReceive: STATE_CHANGED: p2p enabled.");
                        initInformation();
                        // 3 is sent only from UnavailableState. In other states, an enabled
                        // broadcast refreshes info without disturbing a running operation.
                        if (stateMachine.getCurrentState() == unavailableState) {
                            stateMachine.sendMessage(3);
                        }
                        saveP2pGoMac("p2p0");
                    }
                } break;

                case WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION: {
                    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                    // The group is sent as null when network info is missing or not connected.
                    // AvailableState then updates with null; GroupCreatingState and
                    // ConnectingState ignore it.
                    WifiP2pGroup p2pGroup = null;
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()) {
                            p2pGroup = (WifiP2pGroup) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
                        } else {
                            Utils.logi("P2pLinkManager", "network is not connected");
                        }
                    }
                    // Posted with a 10 ms delay instead of directly.
                    stateMachine.sendMessageDelayed(10, p2pGroup, 10L);
                } break;

                case "android.net.wifi.p2p.CONNECT_STATE_CHANGE": {
                    // A missing extraState defaults to 3, which ConnectingState handles as a
                    // connect failure.
                    int event = intent.getIntExtra("extraState", 3);
                    stateMachine.sendMessage(11, event, 0);
                } break;

                case "android.net.wifi.p2p.INTERFACE_CREATED":
                    // Stays null until this broadcast arrives. ConnectingState removes a group on
                    // abort only when this is non-empty.
                    interfaceName = intent.getStringExtra("p2pInterfaceName");
                    Utils.logi("P2pLinkManager", "P2pLinkBroadcastReceiver: onReceive: INTERFACE_CREATED: interfaceName = " + interfaceName);
                    break;
                case "android.net.wifi.WIFI_AP_STATE_CHANGED":
                    final int intApStateCode = intent.getIntExtra("wifi_state", -1);
                    Utils.logi("P2pLinkManager", "wifi ap state : " + intApStateCode);
                    // 13: ap enabled, 11: ap disabled
                    if (intApStateCode == 13) {
                        isApEnabled = true;
                    } else if (intApStateCode == 11) {
                        isApEnabled = false;
                    } else {
                        Utils.logi("P2pLinkManager", "other ap state : " + intApStateCode);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
