package com.hihonor.hwddmp.link.wifi.p2p;
import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Message;
import android.text.TextUtils;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {

    public StateMachine stateMachine;

    public String myMac;

    public String currentPeerMac;

    public Command currentCommand;

    /**
     * Set when this side gives up its own request in favour of the peer's in a simultaneous
     * request.
     */
    public boolean isWaitingReUse;

    public UnavailableState unavailableState = new UnavailableState();

    public AvailableState availableState = new AvailableState();

    /**
     * Concurrent queue, because commands may be added from outside the state machine thread while
     * a state drains it.
     */
    public ConcurrentLinkedQueue<Command> unhandledCommands = new ConcurrentLinkedQueue<>();

    /**
     * Wi-Fi P2P parameters of the client side. Every field is public and mutable through setGcMac,
     * so whoever holds an instance may see it change.
     */
    public static class GCInfo {
        public String gcMac;
        public String goMac;
        public String channelsInString;
        public int stationFrequency;
        public boolean isWideBandSupported;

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
     * Reply to a connect request. Result, GC info and GO info stay default/null until the setters
     * are called.
     */
    public static class ConnectResponse {
        public GCInfo gcInfo;
        public GOInfo goInfo;
        public int result;
        public int contentType;
        public String respIp;

        public ConnectResponse(int contentType, String respIp) {
            this.contentType = contentType;
            this.respIp = respIp;
        }

        public int getContentType() {
            return contentType;
        }

        public GCInfo getGcInfo() {
            return gcInfo;
        }

        public GOInfo getGoInfo() {
            return goInfo;
        }

        public String getRespIp() {
            return respIp;
        }

        public int getResult() {
            return result;
        }

        public void setGcInfo(GCInfo gcInfo) {
            this.gcInfo = gcInfo;
        }

        public void setGoInfo(GOInfo goInfo) {
            this.goInfo = goInfo;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }

    /**
     * Connect request sent to the peer. The role and expected role are stored as given, and GC/GO
     * info is attached afterwards by the caller.
     */
    public static class ConnectRequest {
        public GCInfo gcInfo;
        public GOInfo goInfo;
        public int contentType;
        public int role;
        public int expectedRole;
        public boolean isBridgeSupported;

        public ConnectRequest(int contentType, int role, int expectedRole, boolean isBridgeSupported) {
            this.contentType = contentType;
            this.role = role;
            this.expectedRole = expectedRole;
            this.isBridgeSupported = isBridgeSupported;
        }

        public int getContentType() {
            return contentType;
        }

        public int getExpectedRole() {
            return expectedRole;
        }

        public GCInfo getGcInfo() {
            return gcInfo;
        }

        public GOInfo getGoInfo() {
            return goInfo;
        }

        public int getRole() {
            return role;
        }

        public boolean isBridgeSupported() {
            return isBridgeSupported;
        }

        public void setGcInfo(GCInfo gcInfo) {
            this.gcInfo = gcInfo;
        }

        public void setGoInfo(GOInfo goInfo) {
            this.goInfo = goInfo;
        }
    }

    /**
     * One queued connect or disconnect request. The constructor resets every progress flag and
     * stamps startTime, so getConnectDelay measures from creation, not from when the command
     * starts running.
     */
    public static class Command {
        public int finalFreq;
        public boolean isConnectCommand;
        public String targetMac;
        public int expectedRole;
        public int requestId;
        public int pid;
        public Listener listener;
        public boolean isBridgeSupported;
        public boolean isFastConnect;
        public String targetDeviceId;
        public int authConnState;
        public boolean isP2pGroupFastcreated;
        public boolean isConnReqSendViaBroadcast;
        public boolean isConnReqSendViaAuthConn;
        public int prevSendCommand;
        public long startTime;

        public Command(boolean isConnectCommand, String targetMac, int expectedRole, int requestId, int pid,
                Listener listener, boolean isBridgeSupported) {
            this.isConnectCommand = isConnectCommand;
            this.targetMac = targetMac;
            this.expectedRole = expectedRole;
            this.requestId = requestId;
            this.pid = pid;
            this.listener = listener;
            this.isBridgeSupported = isBridgeSupported;
            isFastConnect = false;
            targetDeviceId = "";
            authConnState = 0;
            isP2pGroupFastcreated = false;
            isConnReqSendViaBroadcast = false;
            isConnReqSendViaAuthConn = false;
            prevSendCommand = 0;
            // Wall-clock time, so the delay reported by getConnectDelay can jump if the system
            // clock is changed.
            startTime = System.currentTimeMillis();
        }

        public int getAuthConnState() {
            return authConnState;
        }

        /**
         * Time in milliseconds since this command was created.
         */
        public long getConnectDelay() {
            return System.currentTimeMillis() - startTime;
        }

        public int getExpectedRole() {
            return expectedRole;
        }

        public int getFinalFreq() {
            return finalFreq;
        }

        public Listener getListener() {
            return listener;
        }

        public int getPid() {
            return pid;
        }

        public int getPrevSendCommand() {
            return prevSendCommand;
        }

        public int getRequestId() {
            return requestId;
        }

        public String getTargetDeviceId() {
            return targetDeviceId;
        }

        public String getTargetMac() {
            return targetMac;
        }

        public boolean isBridgeSupported() {
            return isBridgeSupported;
        }

        public boolean isConnReqSendViaAuthConn() {
            return isConnReqSendViaAuthConn;
        }

        public boolean isConnReqSendViaBroadcast() {
            return isConnReqSendViaBroadcast;
        }

        public boolean isConnectCommand() {
            return isConnectCommand;
        }

        public boolean isFastConnect() {
            return isFastConnect;
        }

        public boolean isP2pGroupFastcreated() {
            return isP2pGroupFastcreated;
        }

        public void setAuthConnState(int authConnState) {
            this.authConnState = authConnState;
        }

        public void setConnReqSendViaAuthConn(boolean isConnReqSendViaAuthConn) {
            this.isConnReqSendViaAuthConn = isConnReqSendViaAuthConn;
        }

        public void setConnReqSendViaBroadcast(boolean isConnReqSendViaBroadcast) {
            this.isConnReqSendViaBroadcast = isConnReqSendViaBroadcast;
        }

        public void setFastConnect(boolean isFastConnect) {
            this.isFastConnect = isFastConnect;
        }

        public void setFinalFreq(int finalFreq) {
            this.finalFreq = finalFreq;
        }

        public void setP2pGroupFastcreated(boolean isP2pGroupFastcreated) {
            this.isP2pGroupFastcreated = isP2pGroupFastcreated;
        }

        public void setPrevSendCommand(int prevSendCommand) {
            this.prevSendCommand = prevSendCommand;
        }

        public void setTargetDeviceId(String targetDeviceId) {
            this.targetDeviceId = targetDeviceId;
        }
    }

    /**
     * State entered while a P2P link is being torn down. Messages that would start new work (4, 8,
     * 16) are deferred, queued commands are replayed one by one, and message 2 always drops to
     * unavailableState.
     */
    public class DisConnectingState implements State {
        /**
         * Marks that a disconnect command or request is already underway. It is reset on every
         * enter().
         */
        public boolean isDisconnectCmdProcessing;

        private DisConnectingState() {}

        @Override
        public void enter() {
            Utils.logi("P2pLinkManager", "DisConnectingState: enter.");
            isDisconnectCmdProcessing = false;
        }

        @Override
        @SuppressWarnings({"checkstyle:NestedIfDepth", "checkstyle:ReturnCount"})
        public void processMessage(Message msg) {
            Utils.logi("P2pLinkManager", "DisConnectingState: processMessage: msg.what = " + msg.what);
            Object obj = msg.obj;
            switch (msg.what) {
                case 1:
                    // Only one queued command is taken per message 1 while a disconnect is still
                    // running; further triggers are logged and ignored until enter() clears the
                    // flag.
                    if (isDisconnectCmdProcessing) {
                        Utils.loge("P2pLinkManager", "DisConnectingState: already disconnecting!");
                        break;
                    }
                    // Commands queued during the disconnection are drained one at a time. A
                    // connect command is reposted as message 4 after 1000 ms, so it meets the same
                    // deferral as other connects until the state changes. A disconnect command is
                    // run at once as message 5. An empty queue means there is nothing left to do,
                    // and the machine returns to availableState.
                    Command command = unhandledCommands.poll();
                    if (command == null) {
                        Utils.loge("P2pLinkManager", "DisConnectingState: command = null!");
                        stateMachine.transition(availableState);
                    } else if (command.isConnectCommand()) {
                        stateMachine.sendMessageDelayed(4, command, 1000L);
                    } else {
                        stateMachine.sendMessage(5, command);
                    }
                    break;
                case 2:
                    stateMachine.transition(unavailableState);
                    break;
                case 3:
                    // Message 3 is the 15000 ms guard that message 14 arms. If the timeout handler
                    // returns false, the disconnect counts as finished and the machine leaves this
                    // state.
                    if (!handleWaitDisconRespTimeout()) {
                        stateMachine.transition(availableState);
                    }
                    break;
                case 4:
                case 8:
                case 16:
                    // Retry later, once the disconnection is over.
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                    break;
                case 5:
                    isDisconnectCmdProcessing = true;
                    handleDisconnectCommand(msg);
                    break;
                case 10:
                    // A change without a group means the link is gone, so the pending timeout is
                    // removed first. Otherwise a stale message 3 would later fire in another
                    // state.
                    if (!(obj instanceof WifiP2pGroup)) {
                        Utils.logi("P2pLinkManager", "DisConnectingState: CMD_CONNECTION_CHANGED: no WifiP2pGroup content!");
                        updateP2pGroup(null);
                        stateMachine.removeMessages(3);
                        stateMachine.transition(availableState);
                    } else {
                        updateP2pGroup((WifiP2pGroup) obj);
                    }
                    break;
                case 14:
                    if (!(obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "DisConnectingState: CMD_DISCONNECT_REQUEST: no JSONObject content!");
                        break;
                    }
                    // A second disconnect request arriving while one is running is still handled,
                    // with the duplicate flag set, but it does not arm another timeout.
                    if (isDisconnectCmdProcessing) {
                        Utils.logi("P2pLinkManager", "DisConnectingState: process duplicate disconnect request now");
                        handleDisconnectRequest((JSONObject) obj, true);
                        break;
                    } else {
                        isDisconnectCmdProcessing = true;
                        // The timeout is posted before the request is handled, so a stalled peer
                        // cannot leave this state stuck. Message 19 and message 10 without a group
                        // cancel it.
                        stateMachine.sendMessageDelayed(3, 15000L);
                        handleDisconnectRequest((JSONObject) obj, false);
                    }
                    break;
                case 15:
                    if (!(obj instanceof String)) {
                        Utils.loge("P2pLinkManager", "DisConnectingState: CMD_CONNECTION_DISABLED: no String content!");
                        break;
                    }
                    handleConnectionDisabled((String) obj);
                    break;
                case 19:
                    if (!(obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_DISCONNECT_RESPONSE: no JSONObject content!");
                        break;
                    }
                    // When the response handler returns false, the timeout is removed before
                    // leaving the state, for the same reason as with message 10.
                    if (!handleDisconnectResponse((JSONObject) obj)) {
                        stateMachine.removeMessages(3);
                        stateMachine.transition(availableState);
                    }
                    break;
                case 98:
                    if (!(obj instanceof IAuthConnection)) {
                        Utils.loge("P2pLinkManager", "DisConnectingState: CMD_OPEN_AUTH_CONN_SUCC: no IAuthConnection content!");
                        break;
                    }
                    IAuthConnection authConnection = (IAuthConnection) obj;
                    handleReleaseBrAuthConn(authConnection);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * State entered while waiting for the peer to exchange connection info. Unrelated requests,
     * disconnects and message 16 are deferred by 1000 ms reposts, and timeouts or failures fall
     * back to availableState.
     */
    public class WaitingInfoState implements State {
        private WaitingInfoState() {}

        @Override
        public void enter() {
            Utils.logi("P2pLinkManager", "WaitingInfoState: enter.");
        }

        @Override
        @SuppressWarnings({"checkstyle:NestedIfDepth", "checkstyle:ReturnCount"})
        public void processMessage(Message msg) {
            Utils.logi("P2pLinkManager", "WaitingInfoState: processMessage: msg.what = " + msg.what);
            Object obj = msg.obj;
            JSONObject jsonObject;
            switch (msg.what) {
                case 2:
                    stateMachine.transition(unavailableState);
                    break;
                case 3:
                    // The timeout handler runs before the transition, so it still sees the state
                    // of the pending exchange.
                    handleWaitingInfoStateTimeout();
                    stateMachine.transition(availableState);
                    break;
                case 8:
                    Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_REQUEST_INFO: duplicate requests with different type!");
                    if (!(obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_REQUEST_INFO: no JSONObject content!");
                        break;
                    }
                    jsonObject = (JSONObject) obj;
                    String peerMac = jsonObject.optString("KEY_MAC", "");
                    if (TextUtils.isEmpty(peerMac)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_REQUEST_INFO: peerMac = null!");
                        return;
                    }
                    if (currentCommand != null && peerMac.equalsIgnoreCase(currentCommand.getTargetMac())) {
                        // Both sides requested each other: the side with the smaller MAC takes the peer's request.
                        if (myMac.compareToIgnoreCase(peerMac) < 0) {
                            isWaitingReUse = true;
                            Utils.loge("P2pLinkManager", "WaitingInfoState: revert!");
                            // isWaitingReUse is set before the peer's request is handled, so that
                            // handler runs with the flag already raised. If handling fails, the
                            // exchange is abandoned and the machine goes back to availableState.
                            if (!handleConnectRequest((JSONObject) obj)) {
                                stateMachine.transition(availableState);
                            }
                        }
                        return;
                    }
                    // A request from a device other than the current target is not handled while
                    // the exchange is in progress; it is reposted with the same payload every 1000
                    // ms until the state changes.
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                    break;
                case 9:
                    if (!(obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_RESPONSE_INFO: no JSONObject content!");
                        return;
                    }
                    jsonObject = (JSONObject) obj;
                    String peerMac1 = jsonObject.optString("KEY_MAC", "");
                    // A response is handled only if it comes from currentPeerMac. A missing MAC or
                    // a different one is reposted after 1000 ms instead of being dropped, so it
                    // can be handled once the matching peer is current.
                    if (TextUtils.isEmpty(peerMac1) || !peerMac1.equalsIgnoreCase(currentPeerMac)) {
                        Utils.logi("P2pLinkManager", "WaitingInfoState: CMD_RESPONSE_INFO: mismatched device, process later.");
                        stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                        return;
                    }
                    if (!handleConnectResponse(jsonObject)) {
                        stateMachine.transition(availableState);
                    }
                    break;
                case 10:
                    if (!(obj instanceof WifiP2pGroup)) {
                        Utils.logi("P2pLinkManager", "WaitingInfoState: CMD_CONNECTION_CHANGED: no WifiP2pGroup content!");
                        updateP2pGroup(null);
                        break;
                    }
                    WifiP2pGroup p2pGroup = (WifiP2pGroup) obj;
                    updateP2pGroup(p2pGroup);
                    handleFastGroupCreated(p2pGroup);
                    break;
                case 13:
                    if (!(obj instanceof String)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_CTRL_CHL_HANDSHAKE: no String content!");
                        return;
                    }
                    handleHandshakeInfo((String) obj);
                    break;
                case 14:
                case 16:
                    // Retry later, once the info exchange is over.
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                    break;
                case 15:
                    if (!(obj instanceof String)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_CONNECTION_DISABLED: no String content!");
                        return;
                    }
                    handleConnectionDisabled((String) obj);
                    break;
                case 17:
                    if (!(obj instanceof String)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_CONNECTION_ENABLED: no String content!");
                        return;
                    }
                    handleP2pConnectionConnected((String) obj);
                    break;
                case 18:
                    if (!(obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_REUSE_RESPONSE: no JSONObject content!");
                        return;
                    }
                    jsonObject = (JSONObject) msg.obj;
                    // A failed reuse response ends the exchange. The pending timeout is removed
                    // first, so it cannot fire after the machine has moved on.
                    if (!handleReuseResponse(jsonObject)) {
                        stateMachine.removeMessages(3);
                        stateMachine.transition(availableState);
                    }
                    break;
                case 98:
                    if (!(obj instanceof IAuthConnection)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_OPEN_AUTH_CONN_SUCC: no IAuthConnection content!");
                        break;
                    }
                    IAuthConnection authConnection = (IAuthConnection) obj;
                    handleBrAuthConnOpened(authConnection);
                    break;
                default:
                    break;
            }
        }
    }

    public interface Listener {
        /**
         * Called when the connection fails.
         *
         * @param code errCode.
         * @param msg  errText.
         * @param pid  pid.
         */
        void onConnectFailed(int code, String msg, int pid);

        /**
         * Called when the connection is set up.
         *
         * @param pid           pid.
         * @param deviceName    deviceName.
         * @param deviceLinkNum deviceLinkNum.
         */
        void onConnected(int pid, String deviceName, String deviceLinkNum);
    }
}
