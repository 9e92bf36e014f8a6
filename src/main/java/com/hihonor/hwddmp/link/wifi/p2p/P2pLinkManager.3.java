package com.hihonor.hwddmp.link.wifi.p2p;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Message;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.wifi.p2p.P2pManager;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {

    public String connectingGoMac;
    public String connectingGoType;
    public String connectingGoIp;
    public int connectingGoPort;

    public boolean isReplyRequired;

    public String currentPeerMac;

    public Command currentCommand;

    public ConnectResponse currentResponse;

    // Peers that P2P has been connected
    public ConcurrentHashMap<String, String> connectedDevices
            = new ConcurrentHashMap<String, String>();

    // Device MAC as the key, connection channel as the value
    public ConcurrentHashMap<String, IAuthConnection> connectionRepository
            = new ConcurrentHashMap<String, IAuthConnection>();

    /**
     * Keyed by pid. Each value maps a peer MAC to the number of references that process holds on
     * it.
     */
    public ConcurrentHashMap<Integer, Map<String, Integer>> referenceMap
            = new ConcurrentHashMap<Integer, Map<String, Integer>>();

    public static class ConnectResponse {
        public int contentType;
        public int result;
        public String respIp;
        public GOInfo goInfo;
        public GCInfo gcInfo;

        public ConnectResponse(int contentType, String ip) {
            this.contentType = contentType;
            this.respIp = ip;
        }

        public int getContentType() {
            return contentType;
        }

        public String getRespIp() {
            return respIp;
        }

        public GCInfo getGcInfo() {
            return gcInfo;
        }

        public GOInfo getGoInfo() {
            return goInfo;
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

        public String getGcMac() {
            return gcMac;
        }

        public void setGcMac(String gcMac) {
            this.gcMac = gcMac;
        }

        public String getGoMac() {
            return goMac;
        }

        public String getChannelsInString() {
            return channelsInString;
        }

        public int getStationFrequency() {
            return stationFrequency;
        }

        public boolean isWideBandSupported() {
            return isWideBandSupported;
        }
    }

    public StateMachine stateMachine;

    public String myMac;
    public String myIp = "";
    public boolean isApEnabled;

    public WifiP2pManager.Channel channel;
    public String interfaceName;

    /**
     * 2 is group owner and 3 is group client. Any other value is handled as no role yet.
     */
    public int myRole;
    public int myP2pRef;

    public AvailableState availableState = new AvailableState();
    public WaitingInfoState waitingInfoState = new WaitingInfoState();
    public GroupCreatingState groupCreatingState = new GroupCreatingState();
    public ConnectingState connectingState = new ConnectingState();

    /**
     * Set while a connection result is still awaited. handleConnected turns a missing target match
     * into failure -7 only when it is set.
     */
    public boolean isWaitingConnection;

    /**
     * Set while a reuse request is waiting for an existing link. handleConnected completes it and
     * clears the flag.
     */
    public boolean isWaitingReUse;

    private boolean handleConnectRequestAsBridgeGCWithGcInfo(ConnectRequest request) {
        Utils.logi("P2pLinkManager", "handleConnectRequestAsBridgeGC: CONTENT_TYPE_GC_INFO.");

        GCInfo gcInfo = request.gcInfo;
        if (gcInfo == null) {
            Utils.loge("P2pLinkManager", "handleConnectRequestAsBridgeGC: gcInfo = null!");
            ConnectResponse response = new ConnectResponse(3, "");
            response.setResult(-11);
            postConnectResponse(currentPeerMac, response);
            return false;
        }

        // A bridge client passes the requester's GC info on to its own group owner as a new
        // GC-info request (2), keeping the original roles.
        ConnectRequest newRequest = new ConnectRequest(2,
                request.getRole(), request.getExpectedRole(), request.isBridgeSupported());
        newRequest.setGcInfo(gcInfo);

        String goMac = getGoMac();
        // Replies are now expected from the group owner, so it becomes the current peer.
        currentPeerMac = goMac;

        if (!postConnectRequest(goMac, newRequest)) {
            Utils.loge("P2pLinkManager", "handleConnectRequestAsBridgeGC: failed to postConnectRequest!");
            // If forwarding fails, the original client, named by its gcMac, is told the result
            // -12.
            ConnectResponse response = new ConnectResponse(3, myIp);
            response.setResult(-12);
            postConnectResponse(gcInfo.getGcMac(), response);
            return false;
        }

        // Any earlier timeout is cleared before the new state's 16 s timeout is armed, so a stale
        // timeout cannot end the new wait.
        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        stateMachine.sendMessageDelayed(3, 16000L);
        return true;
    }

    private boolean handleConnectRequestAsGC(ConnectRequest request) {
        boolean flag = true;

        // Content type 2 asks for client info, so this device answers with its own GC info. Any
        // other type must carry GO info to join.
        if (request.getContentType() == 2) {
            Utils.logi("P2pLinkManager", "handleConnectRequestAsGC: CONTENT_TYPE_GC_INFO.");

            ConnectResponse response = new ConnectResponse(2, "");
            response.setGcInfo(getGCInfo(true));
            postConnectResponse(currentPeerMac, response);
        } else {
            Utils.logi("P2pLinkManager", "handleConnectRequestAsGC: CONTENT_TYPE_GO_INFO.");

            GOInfo goInfo = request.goInfo;
            if (goInfo == null) {
                Utils.loge("P2pLinkManager", "handleConnectRequestAsGC: goInfo = null!");
                ConnectResponse response = new ConnectResponse(3, "");
                response.setResult(-10);
                postConnectResponse(currentPeerMac, response);
                flag = false;
            } else {
                int result = connectGroup(goInfo);
                if (result == 0) {
                    stateMachine.removeMessages(3);
                    stateMachine.transition(connectingState);
                    // Both branches use the same 15 s timeout, so the PC check makes no difference
                    // at present.
                    if ("PC".equals(connectingGoType)) {
                        stateMachine.sendMessageDelayed(3, 15000L);
                    } else {
                        stateMachine.sendMessageDelayed(3, 15000L);
                    }
                } else {
                    ConnectResponse response = new ConnectResponse(3, "");
                    response.setResult(result);
                    postConnectResponse(currentPeerMac, response);
                    flag = false;
                }
            }
        }
        return flag;
    }

    private boolean handleConnectRequestAsGO(ConnectRequest request) {
        boolean flag = true;

        if (request.getContentType() == 2) {
            Utils.logi("P2pLinkManager", "handleConnectRequestAsGO: CONTENT_TYPE_GC_INFO.");

            GCInfo gcInfo = request.getGcInfo();
            if (gcInfo == null) {
                Utils.loge("P2pLinkManager", "handleConnectRequestAsGO: gcInfo = null!");
                ConnectResponse response = new ConnectResponse(3, "");
                response.setResult(-11);
                postConnectResponse(currentPeerMac, response);
                flag = false;
            } else if (myRole == 2) {
                ConnectResponse response = new ConnectResponse(1, myIp);
                response.setGoInfo(getGoInfo(gcInfo.getGcMac()));
                if (!postConnectResponse(currentPeerMac, response)) {
                    Utils.loge("P2pLinkManager",
                            "handleConnectRequestAsGO: failed to postConnectResponse!");
                    flag = false;
                } else {
                    sharelinkReuse();
                }
            } else {
                // No group exists yet. Creation is asynchronous, so only a 5 s timeout is armed
                // here.
                createGroup(gcInfo);
                stateMachine.removeMessages(3);
                stateMachine.transition(groupCreatingState);
                stateMachine.sendMessageDelayed(3, 5000L);
            }
        } else {
            // A group owner cannot accept GO info from a peer, so the request is rejected with -5.
            Utils.loge("P2pLinkManager", "handleConnectRequestAsGO: CONTENT_TYPE_GO_INFO.");

            ConnectResponse response = new ConnectResponse(3, "");
            response.setResult(-5);
            postConnectResponse(currentPeerMac, response);
            flag = false;
        }

        return flag;
    }

    private boolean handleConnectResponse(JSONObject payLoad) {
        boolean flag = false;

        // A peer that sends no version is treated as version 2.
        int remoteVersion = payLoad.optInt("KEY_VERSION", 2);
        currentPeerMac = payLoad.optString("KEY_MAC", "");
        Utils.logi("P2pLinkManager", "handleConnectResponse: version = " + remoteVersion + ", peerMac = "
                + CommonUtils.toSecureStringMAC(currentPeerMac));

        currentResponse = jsonToConnectResponse(payLoad);

        if (3 == currentResponse.getContentType()
                && 0 == currentResponse.getResult()) {
            // A success result from a peer not yet in connectedDevices, when this device is not a
            // group client, means the link is not fully up yet. The payload is handled again
            // through message 9 after 100 ms.
            boolean waitingConnection = !connectedDevices.containsKey(currentPeerMac)
                    && 3 != myRole;
            if (waitingConnection) {
                stateMachine.sendMessageDelayed(9, payLoad, 100L);
                return true;
            }
        }

        // A failed fast connect has its own handling and skips the role-specific handling below.
        if (currentCommand != null && currentCommand.isFastConnect()
                && currentResponse.getResult() != 0) {
            return handleFastConnectResponseFail(payLoad, currentResponse.getResult());
        }

        // 2: group owner, 3: group client, anything else: no role yet
        switch (myRole) {
            case 2:
                flag = handleConnectResponseAsGO(payLoad, currentResponse);
                break;

            case 3:
                flag = handleConnectResponseAsGC(currentResponse);
                break;
            default:
                flag = handleConnectResponseAsNone(currentResponse);
                break;
        }

        return flag;
    }

    private boolean handleConnectResponseAsGC(ConnectResponse response) {
        boolean flag = false;

        switch (response.getContentType()) {
            case 2:
                Utils.loge("P2pLinkManager", "handleConnectResponseAsGC: CONTENT_TYPE_GC_INFO!");
                break;
            // The default case handles GO info (1) and any unknown type alike.
            default: {
                GOInfo goInfo = response.getGoInfo();
                if (goInfo == null) {
                    Utils.loge("P2pLinkManager", "handleConnectResponseAsGC: goInfo == null!");
                    break;
                } else {
                    // The GO info carries the MAC of the client to contact. The owner's own MAC is
                    // rejected to avoid a loop back to itself.
                    currentPeerMac = goInfo.getGcMac();
                    if (myMac.equalsIgnoreCase(currentPeerMac)) {
                        Utils.loge("P2pLinkManager", "handleConnectResponseAsGC: error gcMac!");
                    } else if (currentCommand == null) {
                        ConnectResponse newResponse = new ConnectResponse(1, myIp);
                        newResponse.setGoInfo(goInfo);
                        sharelinkReuse();
                        postConnectResponse(currentPeerMac, newResponse);
                    } else {
                        ConnectRequest newRequest = new ConnectRequest(1, 3, 1, true);
                        newRequest.setGoInfo(goInfo);
                        flag = postConnectRequest(currentPeerMac, newRequest);
                        if (flag) {
                            stateMachine.removeMessages(3);
                            stateMachine.transition(waitingInfoState);
                            stateMachine.sendMessageDelayed(3, 16000L);
                        }
                    }
                }
                break;
            }
            case 3: {
                int result = response.getResult();
                Utils.logi("P2pLinkManager", "handleConnectResponseAsGC: result = " + result);
                if (result == 0) {
                    if (currentCommand != null) {
                        sharelinkReuse();
                        updateReference(currentCommand.getPid(), currentCommand.getTargetMac(), 1);
                        handleConnected(response.getRespIp());
                    }
                } else {
                    // A failed result also tells the group owner to drop this client.
                    postDisconnectCommand(getGoMac());
                    handleConnectFailed(result);
                }
                break;
            }
        }

        return flag;
    }

    private boolean handleConnectResponseAsGO(JSONObject payLoad, ConnectResponse response) {
        // A group owner only expects a result (content type 3). GO or GC info here is a protocol
        // error.
        if (response.getContentType() != 3) {
            Utils.loge("P2pLinkManager", "handleConnectResponseAsGO: not CONTENT_TYPE_RESULT!");
            return false;
        }

        int result = response.getResult();
        if (result == 0) {
            addConnectedDevice(currentPeerMac, response.getRespIp());
            handleConnected();
        } else {
            // On failure the group share taken for this peer is released before the failure is
            // reported.
            sharelinkRemoveGroup();
            handleConnectFailed(result);
        }
        // Always returns false, even on success.
        return false;
    }

    private boolean handleConnectResponseAsNone(ConnectResponse response) {
        boolean flag = false;

        switch (response.getContentType()) {
            case 1: {
                GOInfo goInfo = response.getGoInfo();
                if (goInfo == null) {
                    Utils.loge("P2pLinkManager",
                            "handleConnectResponseAsNone: CONTENT_TYPE_GO_INFO: goInfo = null!");
                    handleConnectFailed(-10);
                    break;
                } else {
                    int result = connectGroup(goInfo);
                    if (result == 0) {
                        stateMachine.removeMessages(3);
                        stateMachine.transition(connectingState);
                        if ("PC".equals(connectingGoType)) {
                            stateMachine.sendMessageDelayed(3, 15000L);
                        } else {
                            stateMachine.sendMessageDelayed(3, 15000L);
                        }
                        flag = true;
                    } else {
                        Utils.loge("P2pLinkManager",
                                "handleConnectResponseAsNone: CONTENT_TYPE_GO_INFO: result = "
                                        + result);
                        handleConnectFailed(result);
                    }
                    break;
                }
            }

            // Any content type other than 1 or 2, including a result, ends the attempt with the
            // result it carries.
            default:
                Utils.loge("P2pLinkManager", "handleConnectResponseAsNone: CONTENT_TYPE_RESULT!");
                handleConnectFailed(response.getResult());
                break;

            // The peer sent its client info, so this device creates the group and waits 5 s for
            // creation to finish.
            case 2: {
                GCInfo gcInfo = response.getGcInfo();
                if (gcInfo == null) {
                    Utils.loge("P2pLinkManager",
                            "handleConnectResponseAsNone: CONTENT_TYPE_GC_INFO: gcInfo = null!");
                    handleConnectFailed(-11);
                } else {
                    createGroup(gcInfo);
                    stateMachine.removeMessages(3);
                    stateMachine.transition(groupCreatingState);
                    stateMachine.sendMessageDelayed(3, 5000L);
                    return true;
                }
                break;
            }
        }

        return flag;
    }

    /**
     * Completes a connection. A group client first makes sure a listener exists, opens the auth
     * channel to the owner and, if owed, replies with result 0 and its IP. Then it reports success
     * for the current command by matching its target against the connected peers or the peer of
     * the current response.
     */
    private void handleConnected() {
        if (myRole == 3) {
            Utils.logi("P2pLinkManager", "handleConnected: ROLE_GC !");
            // A result of 0 or less from startListening means no listener is active, so one is
            // started on this device's IP.
            if (P2pManager.getInstance().startListening() <= 0) {
                P2pManager.getInstance().startListening(myIp);
            }

            openP2pAuthConn(connectingGoMac, connectingGoIp, connectingGoPort);
            releasePartialWakeLock();
            syncP2pInfo(3);
        }

        if (isReplyRequired && myRole == 3) {
            ConnectResponse response = new ConnectResponse(3, myIp);
            response.setResult(0);
            postConnectResponse(currentPeerMac, response);
        }

        if (currentCommand == null) {
            Utils.loge("P2pLinkManager", "handleConnected: currentCommand = null!");
            return;
        }

        String goMac = currentCommand.getTargetMac();

        for (Map.Entry<String, String> item : connectedDevices.entrySet()) {
            String peerMac = item.getKey();
            Utils.logi("P2pLinkManager", "handleConnected: peerMac = "
                    + CommonUtils.toSecureStringMAC(peerMac) + ", targetMac = "
                    + CommonUtils.toSecureStringMAC(goMac));
            if (goMac != null && goMac.equalsIgnoreCase(peerMac)) {
                Utils.logi("P2pLinkManager", "handleConnected: targetMac = peerMac");
                updateReference(currentCommand.getPid(), goMac, 1);
                handleConnected(item.getValue());
                sendBroadcastForRequestP2p(true);
                // A reuse request waiting on this same peer is completed here and the flag
                // cleared, so it completes only once.
                if (isWaitingReUse) {
                    handleConcurrentConnected(goMac);
                    isWaitingReUse = false;
                }
                return;
            }
        }

        if (currentResponse != null && goMac != null
                && goMac.equalsIgnoreCase(currentPeerMac)) {
            updateReference(currentCommand.getPid(), goMac, 1);
            handleConnected(currentResponse.getRespIp());
            return;
        }

        // No match was found for the target while a connection was awaited, so the command fails
        // with -7.
        if (isWaitingConnection) {
            isWaitingConnection = false;
            handleConnectFailed(-7);
        }
    }

    /**
     * Finds the peer whose stored address matches disableAddress. Only the first match is removed.
     */
    private void handleConnectionDisabled(String disableAddress) {
        boolean shouldDelete = false;
        String peerMac = "";
        for (Map.Entry<String, String> item : connectedDevices.entrySet()) {
            if (item.getValue().equals(disableAddress)) {
                peerMac = item.getKey();
                Utils.loge("P2pLinkManager",
                        "handleConnectionDisabled: connectedDevices should remove peerMac : "
                                + CommonUtils.toSecureStringMAC(peerMac));
                shouldDelete = true;
                break;
            }
        }

        if (!shouldDelete) {
            Utils.loge("P2pLinkManager", "handleConnectionDisabled: shouldDelete = false ");
            return;
        } else {
            Utils.loge("P2pLinkManager", "handleConnectionDisabled: shouldDelete = TRUE ");
            connectedDevices.remove(peerMac);
        }

        // The group is torn down only when the last connected peer has gone. While others remain,
        // the shared group is kept.
        if (!connectedDevices.isEmpty()) {
            Utils.loge("P2pLinkManager", "handleConnectionDisabled: !connectedDevices.isEmpty() ");
            return;
        }

        Utils.logi("P2pLinkManager", "handleConnectionDisabled: myP2pRef is : " + myP2pRef);
        // Snapshot the count so the loop bound does not follow later changes of myP2pRef
        int p2pRef = myP2pRef;
        // One sharelinkRemoveGroup per outstanding reference. With myP2pRef = 3 the loop calls it
        // three times, and with 0 or less it does nothing.
        if (p2pRef >= 1) {
            for (int i = 0; i < p2pRef; i++) {
                sharelinkRemoveGroup();
            }
        }
    }

    private void handleCreateGroupFailed(int reason) {
        switch (reason) {
            case WifiP2pManager.P2P_UNSUPPORTED:
                Utils.loge("P2pLinkManager", "createGroup failed since p2p is unsupported, code="
                        + reason);
                break;
            case WifiP2pManager.BUSY:
                Utils.loge("P2pLinkManager",

                        "createGroup failed since p2p maybe used by other service, code=" + reason);
                // BUSY is treated as fatal only while the access point is on. Otherwise it is only
                // logged, and the pending timeout ends the attempt.
                if (isApEnabled) {
                    Utils.loge("P2pLinkManager", "ap is enabled, p2p connect fail");
                    // Tells the remote about the failure only when this side is answering a
                    // request (no local command) and a reply is owed. The local failure is
                    // reported either way.
                    if (currentCommand == null && isReplyRequired) {
                        postCreateGroupFail(-13);
                    }
                    handleConnectFailed(-13);
                }
                break;
            default:
                Utils.loge("P2pLinkManager", "createGroup failed, code=" + reason);
                break;
        }
    }

    private void handleDisconnectCommand(Message msg) {
        Object obj = msg.obj;
        // A malformed message still returns the machine to available, so it is never left stuck in
        // a busy state.
        if (!(obj instanceof Command)) {
            Utils.loge("P2pLinkManager", "handleDisconnectCommand: no Command content!");
            stateMachine.transition(availableState);
            return;
        }

        currentCommand = (Command) obj;

        String targetId = currentCommand.getTargetMac();
        int pid = currentCommand.getPid();

        // The target "ALL" disconnects every peer referenced by this pid.
        if ("ALL".equalsIgnoreCase(targetId)) {
            handleDisconnectCommandByPid(pid);
            return;
        }

        Map<String, Integer> referenceMap = this.referenceMap.get(pid);
        // Only a process that holds a reference to this MAC may disconnect it. Without one the
        // request is dropped and the machine returns to available.
        if (referenceMap == null || !referenceMap.containsKey(targetId)) {
            Utils.loge("P2pLinkManager", "handleDisconnectCommand: "
                    + "can't disconnect in this pid! + mac = "
                    + CommonUtils.toSecureStringMAC(targetId));
            stateMachine.transition(availableState);
            return;
        }

        postDisconnectCommand(targetId);

        String goMac = getGoMac();
        // Same rule as for a pid-wide disconnect: a group client also notifies its group owner
        // unless the owner is the target.
        if (myRole == 3 && !targetId.equalsIgnoreCase(goMac)) {
            postDisconnectCommand(goMac);
        }

        // Short pause so the disconnect command can go out before local teardown or the timeout is
        // armed.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            Utils.loge("P2pLinkManager", "handleDisconnectCommand: Thread sleep fail: " + e.getMessage());
        }

        // Records that a disconnect (5) was the last command sent, so the later response or
        // timeout can be matched to it.
        currentCommand.setPrevSendCommand(5);

        // Peers at version 2 or above answer a disconnect, so only a short 3 s wait is armed.
        // Older peers, and role 5, send no answer, so the share is dropped and the auth channel
        // closed at once, with the longer 15 s timeout.
        int peerVersion = getPeerP2pVersion(targetId);
        if ((peerVersion >= 2) && myRole != 5) {
            Utils.logi("P2pLinkManager", "handleDisconnectCommand: need wait for disconnect response");
            stateMachine.sendMessageDelayed(3, 3000L);
        } else {
            localSharelinkRemove(pid, targetId);
            BusManager.closeAuthConn(connectionRepository.get(targetId));
            stateMachine.sendMessageDelayed(3, 15000L);
        }
    }

    private void handleDisconnectCommandByPid(final int pid) {
        Utils.logi("P2pLinkManager", "handleDisconnectCommandByPid: pid = " + pid);
        synchronized (P2pLinkManager.this) {
            Map<String, Integer> pidReferences = this.referenceMap.get(pid);
            if (pidReferences == null) {
                Utils.loge("P2pLinkManager",
                        "handleDisconnectCommandByPid: not connected in this pid = " + pid);
                stateMachine.transition(availableState);
                return;
            }
            // Iterate over a copy of this pid's references, because the onSuccess callbacks call
            // updateReference and can change the live map during the loop.
            final Map<String, Integer> referenceMap = new HashMap<String, Integer>(pidReferences);
            int removeCount;
            for (Map.Entry<String, Integer> entry : referenceMap.entrySet()) {
                final String peerMac = entry.getKey();
                // Each reference count is one share of the group, so the group is removed once per
                // count. A count of 2 for a peer sends two disconnect commands and two
                // sharelinkRemoveGroup calls.
                for (removeCount = 0; removeCount < entry.getValue(); removeCount++) {
                    postDisconnectCommand(peerMac);

                    String goMac = getGoMac();
                    // As a group client, a peer other than the group owner is reached through the
                    // owner, so the owner is also told to disconnect.
                    if (myRole == 3 && !peerMac.equalsIgnoreCase(goMac)) {
                        postDisconnectCommand(goMac);
                    }

                    // Give the peer time to act on the disconnect command before the group share
                    // is removed locally. The sleep runs for every reference and blocks the state
                    // machine thread, so N references cost about N seconds.
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        Utils.loge("P2pLinkManager",
                                "handleDisconnectCommandByPid: Thread sleep fail: "
                                        + e.getMessage());
                    }

                    WifiP2pManagerCommonEx.sharelinkRemoveGroup(channel, interfaceName,
                            new WifiP2pManager.ActionListener() {
                                @Override
                                public void onFailure(int reason) {
                                    Utils.loge("P2pLinkManager", "handleDisconnectCommandByPid: "
                                            + "sharelinkRemoveGroup: onFailure: reason = "
                                            + reason);
                                    checkMyP2pRefNeedToUpdate();
                                    requestP2pGroupInfo();
                                    handleRemoveGroupFailed();
                                }

                                @Override
                                public void onSuccess() {
                                    updateReference(pid, peerMac, -1);
                                    Utils.logi("P2pLinkManager", "handleDisconnectCommandByPid: "
                                            + "sharelinkRemoveGroup: Success: myP2pRef = "
                                            + P2pLinkManager.this.myP2pRef);
                                    requestP2pGroupInfo();
                                    handleRemoveGroupSuccess();
                                }
                            });

                    // myP2pRef is decremented as soon as the remove is requested, without waiting
                    // for onSuccess. When the request fails, checkMyP2pRefNeedToUpdate is called.
                    myP2pRef--;
                }
            }
        }

        // Timeout message 3 is scheduled after all removals are requested. It also runs after an
        // empty copy, but not when the pid has no reference map, since that path has already
        // returned.
        stateMachine.sendMessageDelayed(3, 15000L);
    }
}
