package com.hihonor.hwddmp.link.wifi.p2p;
import android.content.Context;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {
    public WifiP2pManager.Channel channel;
    public String connectingGoIp;
    public String connectingGoMac;
    public int connectingGoPort;
    public String connectingGoType;
    public Context context;
    public Command currentCommand;
    public String currentPeerMac;
    public ConnectRequest currentRequest;
    public String interfaceName;
    public boolean isFastCreatedGroup;
    public boolean isReplyRequired;
    public boolean isWaitingConnection;
    public String myMac;
    public int myP2pRef;
    public int myRole;
    public int p2pFrequency;
    public WifiP2pManager p2pManager;
    public StateMachine stateMachine;
    public String myIp = "";
    public String localP2pGoMac = "";
    public String connectingRealGoMac = "";
    public String goIpAddress = "";
    public String myP2pGroupSsid = "";
    public String myP2pGroupPassword = "";
    public AvailableState availableState = new AvailableState();
    public WaitingInfoState waitingInfoState = new WaitingInfoState();
    public GroupCreatingState groupCreatingState = new GroupCreatingState();
    public ConnectingState connectingState = new ConnectingState();
    public ConcurrentHashMap<String, String> connectedDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, IAuthConnection> connectionRepository = new ConcurrentHashMap<>();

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

    private void handleDisconnectRequest(final JSONObject object, boolean shareLinkState) {
        // reply with disconnect response first
        int KEY_VERSION = object.optInt("KEY_VERSION", 1);
        String targetMac = object.optString("KEY_MAC", "");
        int KEY_ROLE = object.optInt("KEY_ROLE", 5);
        int KEY_REFERENCE = object.optInt("KEY_REFERENCE", 0);
        // A reference value of 1 from the peer resets the role kept for that peer before any reply
        // is sent.
        if (KEY_REFERENCE == 1) {
            resetP2pRole(targetMac);
        }
        // Peers at version 2 or above expect an explicit response. Version 1 peers, and messages
        // without KEY_VERSION, get no reply and fall straight through to removal.
        if (KEY_VERSION >= 2) {
            // Role 5 means there is no group to remove here. The peer is answered with result 1
            // and nothing local is torn down.
            if (myRole == 5) {
                postDisconnectResponse(targetMac, 1);
                return;
            } else {
                postDisconnectResponse(targetMac, 0);
            }
        }

        if (shareLinkState) {
            sharelinkRemoveGroup();
        } else {
            // Only this branch calls the platform remove and decrements myP2pRef. The
            // shareLinkState branch delegates to sharelinkRemoveGroup and leaves the count to it.
            WifiP2pManagerCommonEx.sharelinkRemoveGroup(channel, interfaceName,
                    new WifiP2pManager.ActionListener() {
                        @Override
                        public void onSuccess() {
                            Utils.logi("P2pLinkManager", "handleDisconnectRequest: sharelinkRemoveGroup: Success: " + "myP2pRef = " + myP2pRef);
                            requestP2pGroupInfo();
                            handleRemoveGroupSuccess();
                        }

                        @Override
                        public void onFailure(int reason) {
                            Utils.loge("P2pLinkManager", "handleDisconnectRequest: sharelinkRemoveGroup: onFailure: " + "reason = " + reason);
                            checkMyP2pRefNeedToUpdate();
                            requestP2pGroupInfo();
                            stateMachine.removeMessages(3);
                            stateMachine.transition(availableState);
                        }
                    });
            // The decrement runs right after the async remove is issued, before either callback
            // fires. The callbacks see the already decremented count, and onFailure relies on
            // checkMyP2pRefNeedToUpdate to correct it.
            myP2pRef--;
        }
    }

    /**
     * Returns false only when no command is pending, so the caller can treat the message as
     * unhandled. Both a mismatched MAC and a processed response count as handled.
     */
    private boolean handleDisconnectResponse(JSONObject object) {
        Command command = currentCommand;
        if (command == null) {
            return false;
        }
        String targetMac = object.optString("KEY_MAC", "");
        int result = object.optInt("KEY_RESULT", 0);
        if (!targetMac.equalsIgnoreCase(command.getTargetMac())) {
            Utils.loge("P2pLinkManager", "handleDisconnectResponse:not target mac=" + CommonUtils.toSecureStringMAC(targetMac));
            return true;
        }
        // A failure result from the peer is only logged. Local teardown below still runs, so the
        // link is never left half open waiting on the peer.
        if (result != 0) {
            Utils.loge("P2pLinkManager", "handleDisconnectResponse:receive failed result, do nothing");
        }
        int pid = command.getPid();
        String mac = command.getTargetMac();
        // The command is cleared before the local remove starts, so a repeated response for the
        // same MAC returns false instead of tearing down twice.
        currentCommand = null;

        // set a timer for local operation
        stateMachine.removeMessages(3);
        // Message 3 acts as the operation timeout. Any earlier timer is cancelled first, so only
        // one deadline is pending at a time, here 15 s for the local removal.
        stateMachine.sendMessageDelayed(3, 15000L);
        localSharelinkRemove(pid, mac);
        BusManager.closeAuthConn(connectionRepository.get(targetMac));
        return true;
    }


    /**
     * Returns false for a peer that is already connected, and also when the group connect fails
     * after the error response has been posted.
     */
    private boolean handleFastConnectRequest(JSONObject object) {
        // different action depending on the current state
        String currentPeerMac = object.optString("KEY_MAC", "");

        if (connectedDevices.containsKey(currentPeerMac)) {
            return false;
        }

        // In the available state there is no ongoing work to preempt, so the ordinary connect path
        // is used.
        if (stateMachine.getCurrentState() == availableState) {
            return handleConnectRequest(object);
        }

        isReplyRequired = true;

        ConnectRequest request = jsonToConnectRequest(object);
        // Only content type 1, which carries GO info, can be acted on here. Anything else is
        // reported as handled but dropped.
        if (request.getContentType() != 1) {
            Utils.loge("P2pLinkManager", "handleFastConnectRequest: CONTENT_TYPE_GC_INFO.");
            return true;
        }

        GOInfo goInfo = request.goInfo;
        if (goInfo == null) {
            Utils.loge("P2pLinkManager", "handleFastConnectRequest: goInfo = null!");
            return true;
        }

        String goConfig = goInfo.groupConfig;

        connectingGoType = goInfo.getGoDeviceType();
        Utils.logi("P2pLinkManager", "handleFastConnectRequest:deviceType=" + connectingGoType);
        // PC peers send a config that has to be converted before the GO MAC can be parsed from it.
        if ("PC".equals(connectingGoType)) {
            goConfig = getGroupConfigForPc(goConfig);
        }

        String goMac = getGoMacFromGroupConfig(goConfig);
        if (goMac == null || "".equals(goMac)) {
            Utils.loge("P2pLinkManager", "handleFastConnectRequest: GoMac = null!");
            return true;
        }

        // Comparing against connectingRealGoMac filters out resends of the same request while a
        // connection to that GO is already in progress.
        if (goMac.equalsIgnoreCase(connectingRealGoMac)) {
            Utils.logi("P2pLinkManager", "handleFastConnectRequest:ignore duplicate request");
            return true;
        }

        connectingRealGoMac = goMac;
        Utils.logi("P2pLinkManager", "handleFastConnectRequest:renew go mac=" + CommonUtils.toSecureStringMAC(connectingRealGoMac));
        // Any outstanding connect and the current shared group are dropped before joining the new
        // GO, because only one group connection is pursued at a time.
        p2pManager.cancelConnect(channel, null);

        sharelinkRemoveGroup();
        int ret = connectGroup(goInfo);

        if (ret == 0) {
            return true;
        }

        // A nonzero connectGroup result is sent back as an error response, content type 3, with an
        // empty IP.
        ConnectResponse response = new ConnectResponse(3, "");
        response.setResult(ret);
        // The reply goes to the field currentPeerMac, not to the local variable of the same name
        // read from the request.
        postConnectResponse(this.currentPeerMac, response);

        return false;
    }

    private boolean handleFastConnectCommandAsGO(DeviceInfo deviceInfo, int localFastCreate, boolean isBridgeSupported) {
        // the fast created group is reused unless there is none or the peer is a PC
        if (!isFastCreatedGroup || deviceInfo.getDeviceTypeId() == DeviceInfoUtils.DeviceTypeEnum.PC.toNumber()) {
            if (!openConnectedAuthConn(true)) {
                return false;
            }

            return handleRealConnectCommandAsGO(localFastCreate, isBridgeSupported);
        }

        if (!openConnectedAuthConn(false)) {
            return false;
        }

        // The peer needs an address inside the existing group before it is invited, so failure to
        // assign one aborts with -15.
        String remoteGcIp = assignIp(currentPeerMac);
        if (remoteGcIp == null || "".equals(remoteGcIp)) {
            Utils.loge("P2pLinkManager", "handleFastConnectCommandAsNone: assignGcIP = null!");
            handleConnectFailed(-15);
            return false;
        }

        isWaitingConnection = false;
        Waiter waiter = new Waiter();
        // sharelinkReuse is asynchronous, and the waiter turns it into a blocking call of at most
        // 1 s. If neither callback fires in time, isWaitingConnection stays false and the command
        // fails without handleConnectFailed being called.
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                // A successful reuse adds one more user to the shared group, and the disconnect
                // paths decrement this count again.
                myP2pRef++;
                Utils.logi("P2pLinkManager", "handleFastConnectCommandAsGO: sharelinkReuse: Success: " + "myP2pRef = " + myP2pRef);
                isWaitingConnection = true;
                waiter.signalAll();
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "handleFastConnectCommandAsGO: sharelinkReuse: onFailure: " + "reason = " + reason);
                waiter.signalAll();
            }
        });
        waiter.await(1000L);

        if (isWaitingConnection == false) {
            return false;
        }

        currentCommand.setFinalFreq(p2pFrequency);
        Utils.logi("P2pLinkManager", "handleFastConnectCommandAsNone:IP=" + DeviceInfoUtils.toBehindHalfStrForPrint(remoteGcIp));
        // Auth conn state 2 means the request has to go out by broadcast. Any other state sends it
        // over the auth connection.
        if (currentCommand.getAuthConnState() == 2) {
            // send connect request via broadcast
            return handleFastConnectViaBroadcast(localP2pGoMac, remoteGcIp, p2pFrequency);
        } else {
            // send connect request via auth conn
            return handleFastConnectViaAuthConn(localP2pGoMac, remoteGcIp, p2pFrequency, isBridgeSupported);
        }
    }

    private boolean handleFastConnectCommandAsNone(DeviceInfo deviceInfo, int localFastCreateCmd,
                                                   boolean isBridgeSupported) {
        // fast p2p group creation only when the peer has no p2p role and is not a PC
        if (deviceInfo.getP2pRole() != 5 ||
                deviceInfo.getDeviceTypeId() == DeviceInfoUtils.DeviceTypeEnum.PC.toNumber()) {
            if (!openConnectedAuthConn(true)) {
                return false;
            }

            return handleRealConnectCommandAsNone(localFastCreateCmd, isBridgeSupported);
        }

        // This check can never be true. The first condition already routes every PC peer to
        // handleRealConnectCommandAsNone.
        if (deviceInfo.getDeviceTypeId() == DeviceInfoUtils.DeviceTypeEnum.PC.toNumber()) {
            // special process for PC connect
            return handleFastConnectCommandAsNonePC(deviceInfo, localFastCreateCmd, isBridgeSupported);
        }

        // Creating the group ahead of time needs a stored SSID and password. Without either one,
        // the full connect path is used instead.
        if ("".equals(myP2pGroupSsid) || "".equals(myP2pGroupPassword)) {
            Utils.loge("P2pLinkManager", "handleFastConnectCommandAsNone:empty ssid or pass");
            if (!openConnectedAuthConn(true)) {
                return false;
            }

            return handleRealConnectCommandAsNone(localFastCreateCmd, isBridgeSupported);
        }

        if (!openConnectedAuthConn(false)) {
            return false;
        }

        int freq = getFinalFreq(deviceInfo.getP2pInfo());
        // The group is created with the negotiated frequency, and the command is marked fast
        // created. Later GO creation events and response failures are handled differently because
        // of that flag.
        createGroupST(myP2pGroupSsid, myP2pGroupPassword, freq);
        currentCommand.setP2pGroupFastcreated(true);
        currentCommand.setFinalFreq(freq);

        stateMachine.removeMessages(3);
        stateMachine.transition(groupCreatingState);
        // The group has 5 s to come up. After that, message 3 fires.
        stateMachine.sendMessageDelayed(3, 5000L);

        return true;
    }

    private boolean handleFastConnectCommandAsNonePC(DeviceInfo deviceInfo, int localFastCreateCmd,
                                                     boolean isBridgeSupported) {
        if (!openConnectedAuthConn(false)) {
            return false;
        }
        P2pInfo p2pInfo = deviceInfo.getP2pInfo();
        // The PC hosts the group here, so this side can only join with the PC's advertised SSID
        // and password.
        if (TextUtils.isEmpty(p2pInfo.getSsid()) || TextUtils.isEmpty(p2pInfo.getPassword())) {
            Utils.loge("P2pLinkManager", "handleFastConnectCommandAsNonePC: peer ssid or password is empty");
            handleConnectFailed(-15);
            return false;
        }


        int freq = getFinalFreq(deviceInfo.getP2pInfo());
        currentCommand.setFinalFreq(freq);


        if (currentCommand.getAuthConnState() == 2) {
            // send connect request via broadcast
            Utils.logi("P2pLinkManager", "handleFastConnectCommandAsNonePC: send via broadcast");
            // The GC IP is left empty because the PC, as GO, assigns the address itself.
            if (!postBroadcastConnectRequest(p2pInfo.getGoMac(), currentCommand.getTargetMac(), "", freq)) {
                Utils.loge("P2pLinkManager", "handleFastConnectCommandAsNonePC: postBroadcastConnectRequest failed");
                handleConnectFailed(-15);
                return false;
            }
            currentCommand.setConnReqSendViaBroadcast(true);
        } else {
            // send connect request via auth conn
            Utils.logi("P2pLinkManager", "handleFastConnectCommandAsNonePC: send via auth conn");
            ConnectRequest request = new ConnectRequest(2, 5, localFastCreateCmd, isBridgeSupported);
            GCInfo gcInfo = new GCInfo(myMac, "", "", freq, isBridgeSupported);
            request.setGcInfo(gcInfo);
            if (!postFastConnectRequest(currentPeerMac, request)) {
                Utils.loge("P2pLinkManager", "handleFastConnectCommandAsNonePC: postFastConnectRequest failed");
                handleConnectFailed(-15);
                return false;
            }
            currentCommand.setConnReqSendViaAuthConn(true);
        }

        connectingGoType = "PC";
        p2pFrequency = freq;
        connectingRealGoMac = p2pInfo.getGoMac();
        Utils.logi("P2pLinkManager", "connectGroup, p2pFrequency=" + p2pFrequency);

        p2pManager.stopPeerDiscovery(channel, null);

        connectingGoIp = "";
        // Since the peer is a PC, the GO IP is not known ahead of time and a fixed port is used.
        connectingGoPort = 58787;
        connectingGoMac = currentCommand.getTargetMac();
        // group config: ssid, go mac, password, frequency and a trailing flag, one per line
        String p2pConfig = p2pInfo.getSsid() + System.lineSeparator() + connectingRealGoMac +
                System.lineSeparator() + p2pInfo.getPassword() + System.lineSeparator() + freq + System.lineSeparator() + "1";

        // Connecting with five newline-separated fields, for example "ssid\nmac\npass\n5180\n1",
        // joins the PC's group directly. There is no discovery first, and peer discovery is
        // stopped just before.
        WifiP2pManagerCommonEx.magiclinkConnect(channel, p2pConfig, null);

        stateMachine.removeMessages(3);
        stateMachine.transition(connectingState);
        // Joining the PC's group gets 15 s before the timeout message fires.
        stateMachine.sendMessageDelayed(3, 15000L);

        return true;
    }

    /**
     * This only acts when this side is GO with a fast created group and no devices connected yet.
     * That is the one case where the connect request still has to be sent once the group exists.
     */
    private void handleFastGroupCreated(WifiP2pGroup group) {
        // handle the case when p2p group creates later than connect request receives
        Command command = currentCommand;
        String interfaceName = group.getInterface();
        if (command == null || interfaceName == null || TextUtils.isEmpty(interfaceName)) return;

        if (myRole != 2 || !command.isP2pGroupFastcreated() || connectedDevices.size() != 0) {
            return;
        }

        String goMac = DeviceInfoUtils.getSpecificMacAddr(interfaceName);
        if (TextUtils.isEmpty(goMac)) {
            Utils.loge("P2pLinkManager", "handleFastGroupCreated:get empty mac on " + interfaceName);
            return;
        }

        // An unchanged GO MAC means the request for this group has already been sent, so repeat
        // group events are ignored.
        if (goMac.equalsIgnoreCase(localP2pGoMac)) {
            return;
        }

        localP2pGoMac = goMac;
        String assignedGcIP = assignIp(command.getTargetMac());
        if (assignedGcIP != null && !"".equals(assignedGcIP)) {
            Utils.logi("P2pLinkManager", "handleFastGroupCreated: renew goMac = " + CommonUtils.toSecureStringMAC(localP2pGoMac));
            if (currentCommand.getAuthConnState() == 2) {
                // send connect request via broadcast
                handleFastConnectViaBroadcast(localP2pGoMac, assignedGcIP, command.getFinalFreq());
            } else if (currentCommand.getAuthConnState() == 1) {
                // send connect request via auth conn
                handleFastConnectViaAuthConn(localP2pGoMac, assignedGcIP, command.getFinalFreq(), command.isBridgeSupported());
            } else {
                // no other auth conn state accept
                Utils.logi("P2pLinkManager", "handleFastGroupCreated: unexpected auth conn state");
            }
        } else {
            Utils.loge("P2pLinkManager", "handleFastGroupCreated: assignGcIP = null!");
        }
    }

    private boolean handleFastConnectViaAuthConn(String goMac, String assignGcIP, int Frequency, boolean isBridgeSupported) {
        Utils.logi("P2pLinkManager", "handleFastConnectViaAuthConn: enter");
        // GO info is sent as the config string "ssid\ngoMac\npassword\nfreq". There is no trailing
        // flag, unlike the PC config.
        ConnectRequest request = new ConnectRequest(1, 2, 2, isBridgeSupported);
        GOInfo goInfo = new GOInfo(myP2pGroupSsid + System.lineSeparator() + goMac +
                System.lineSeparator() + myP2pGroupPassword + System.lineSeparator() + Frequency, myMac, goIpAddress, currentPeerMac, assignGcIP);
        request.setGoInfo(goInfo);
        isWaitingConnection = postFastConnectRequest(currentPeerMac, request);
        if (isWaitingConnection == false) {
            // failed at last step, change state to available
            Utils.loge("P2pLinkManager", "handleFastConnectViaAuthConn: postConnectRequest failed");
            handleConnectFailed(-15);
            return false;
        }

        currentCommand.setConnReqSendViaAuthConn(true);
        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        // The peer gets 16 s to join and report back over the auth connection.
        stateMachine.sendMessageDelayed(3, 16000L);

        return true;

    }

    private boolean handleFastConnectViaBroadcast(String goMac, String assignGcIP, int Frequency) {
        Utils.logi("P2pLinkManager", "handleFastConnectViaBroadcast: enter");
        // A broadcast send failure is logged, but the function still moves to waiting and returns
        // true. The timeout below then ends the attempt.
        if (!postBroadcastConnectRequest(goMac, currentCommand.getTargetMac(), assignGcIP, Frequency)) {
            Utils.loge("P2pLinkManager", "handleFastConnectViaBroadcast: postBroadcastConnectRequest failed");
            isWaitingConnection = false;
        }
        currentCommand.setConnReqSendViaBroadcast(true);

        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        // Broadcast delivery is slower, so the wait is 40 s instead of 16 s.
        stateMachine.sendMessageDelayed(3, 40000L);

        return true;
    }

    private boolean handleFastConnectResponseFail(JSONObject response, int result) {
        Utils.logi("P2pLinkManager", "handleFastConnectResponseFail: reason=" + result);
        // remove share link
        sharelinkRemoveGroup();

        // Results below -5 count as final and are not retried. Milder failures get one more
        // attempt, but only if the group was fast created.
        if (result < -5) {
            handleConnectFailed(result);
            return false;
        }

        try {
            // This pause lets the group removal above settle before a new group is created for the
            // retry. It blocks the calling thread for 1 s.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Utils.loge("P2pLinkManager", "handleFastConnectResponseFail: Thread sleep fail: " + e.getMessage());
        }

        if (currentCommand.isP2pGroupFastcreated()) {
            Utils.logi("P2pLinkManager", "handleFastConnectResponseFail: remove group and try again");
            // The retry goes through the full, non-fast connect path, so the same failure cannot
            // bring the code back here again.
            return handleRealConnectCommandAsNone(1, currentCommand.isBridgeSupported());
        }

        handleConnectFailed(result);

        return false;
    }

    private boolean handleGroupCreated() {
        // A group that came up with any role other than GO (2) is a failure, and it is reported
        // with -7.
        if (myRole != 2) {
            if (isReplyRequired) {
                ConnectResponse response = new ConnectResponse(3, "");
                response.setResult(-7);
                postConnectResponse(currentPeerMac, response);
                return false;
            }
            handleConnectFailed(-7);
            return false;
        }

        // The count starts at 1 for the newly created group. Reuses and removals adjust it from
        // here.
        myP2pRef = 1;
        Utils.logi("P2pLinkManager", "handleGroupCreated: Go Created: Success: myP2pRef = 1");
        boolean replyRequired = isReplyRequired;
        // When replying to a peer's request, the peer drives the join, so this side does not wait
        // for a connection.
        isWaitingConnection = !replyRequired;
        if (replyRequired) {
            // reply the pending connect request with our go info
            ConnectRequest request = currentRequest;
            if (request == null) {
                Utils.loge("P2pLinkManager", "handleGroupCreated: currentRequest = null!");
                ConnectResponse response = new ConnectResponse(3, myIp);
                response.setResult(-11);
                postConnectResponse(currentPeerMac, response);
                return false;
            }
            GCInfo gcInfo = request.getGcInfo();
            if (gcInfo == null) {
                Utils.loge("P2pLinkManager", "handleGroupCreated: gcInfo = null!");
                ConnectResponse response = new ConnectResponse(3, myIp);
                response.setResult(-11);
                postConnectResponse(currentPeerMac, response);
                return false;
            }
            ConnectResponse response = new ConnectResponse(1, myIp);
            response.setGoInfo(getGoInfo(gcInfo.getGcMac()));
            postConnectResponse(currentPeerMac, response);
            // Even a successful reply returns false. Only the path that sends its own connect
            // request returns true.
            return false;
        }

        if (currentCommand == null) {
            Utils.loge("P2pLinkManager", "handleGroupCreated: currentCommand = null!");
            return false;
        }

        // send our go info to the peer as a connect request
        ConnectRequest request = new ConnectRequest(1, 2, 2, false);
        request.setGoInfo(getGoInfo(currentCommand.getTargetMac()));
        if (!postConnectRequest(currentPeerMac, request)) {
            return false;
        }

        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        stateMachine.sendMessageDelayed(3, 16000L);

        return true;
    }

    private void handleHandshakeInfo(String peerMac) {
        Command command = currentCommand;
        if (command == null || peerMac == null) {
            return;
        }

        String targetMac = command.getTargetMac();
        // Only the handshake from the pending command's target completes the connection.
        // Handshakes from other peers are ignored.
        if (targetMac != null && targetMac.equalsIgnoreCase(peerMac)) {
            Utils.logi("P2pLinkManager", "handleHandshakeInfo: targetMac = peerMac");
            handleConnected();
            // The pending timeout is cancelled before returning to available, so a late message 3
            // cannot abort the connection that has just finished.
            stateMachine.removeMessages(3);
            stateMachine.transition(availableState);
        }
    }

}
