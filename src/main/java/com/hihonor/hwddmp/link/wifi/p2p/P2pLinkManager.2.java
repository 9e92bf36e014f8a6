package com.hihonor.hwddmp.link.wifi.p2p;
import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Message;
import android.text.TextUtils;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.link.wifi.NetworkUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {

    public static volatile P2pLinkManager instance;

    public ReportConstructErrorType mReportConstructErrorType = null;

    public String myIp = "";

    public WifiP2pManager p2pManager;

    public WifiP2pManager.Channel channel;

    public StateMachine stateMachine;

    public String connectingGoIp;

    public int connectingGoPort;

    public Command currentCommand;

    public String currentPeerMac;

    public ConnectRequest currentRequest;

    public int p2pFrequency;

    public String lastP2pGoMac = "";

    public String localP2pGoMac = "";

    public int myRole;

    public String connectingGoMac;

    public String connectingRealGoMac = "";

    public WaitingInfoState waitingInfoState = new WaitingInfoState();

    public ConnectingState connectingState = new ConnectingState();

    public ConcurrentHashMap<String, String> connectedDevices = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> connectingDevices = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, IAuthConnection> connectionRepository = new ConcurrentHashMap<>();

    public boolean isWaitingConnection;

    public boolean isApEnabled;

    public int myP2pRef;

    public String myMac;

    public boolean isReplyRequired;

    public String connectingGoType;

    public Context context;

    public int[] channels5G;

    public int stationFrequency;

    /**
     * Picks the P2P group frequency from the peer's channel list. The order of preference is: the
     * station frequency if its channel is in both our 5G list and the peer's list, then groupFreq
     * under the same test, then the first channel of our 5G list that the peer also lists. If none
     * of these match, it falls back to a 2.4 GHz frequency (station, then groupFreq, then 2412).
     */
    private int getGroupFrequency(String channelStr, int groupFreq) {
        // Refreshes channels5G and stationFrequency before they are read below. Without this the
        // 5G checks would use stale or null values.
        updateNetworkInfo();
        int[] channelList = NetworkUtils.stringToChannelList(channelStr);
        // If either list is null, the 5G search is skipped entirely and only the 2.4 GHz fallback
        // applies.
        if (channels5G != null && channelList != null) {
            if (NetworkUtils.isInChannelList(NetworkUtils.frequencyToChannel(stationFrequency), channels5G)
                && NetworkUtils.isInChannelList(NetworkUtils.frequencyToChannel(stationFrequency), channelList)) {
                return stationFrequency;
            }
            if (NetworkUtils.isInChannelList(NetworkUtils.frequencyToChannel(groupFreq), channels5G)
                && NetworkUtils.isInChannelList(NetworkUtils.frequencyToChannel(groupFreq), channelList)) {
                return groupFreq;
            }
            // Walks channels5G in its own order, so the first shared channel wins even when a
            // later one might suit better.
            for (int channel5G : channels5G) {
                Utils.logi("P2pLinkManager", "getGroupFrequency: channel5G = " + channel5G);
                if (NetworkUtils.isInChannelList(channel5G, channelList)) {
                    return NetworkUtils.channelToFrequency(channel5G);
                }
            }
            Utils.loge("P2pLinkManager", "generateFrequency: no suitable 5G frequency!");
        }
        // This is reached when there is no 5G list or no shared 5G channel. The station frequency
        // is still preferred over groupFreq so the group stays on the station's band.
        if (NetworkUtils.is2GBand(stationFrequency)) {
            return stationFrequency;
        } else if (NetworkUtils.is2GBand(groupFreq)) {
            return groupFreq;
        } else {
            // 2.4 GHz channel 1
            return 2412;
        }
    }

    /**
     * Returns the single shared instance, creating it on first use.
     *
     * @return P2pLinkManager
     */
    public static P2pLinkManager getInstance() {
        // Double-checked locking. The first read avoids the lock once the instance exists, and the
        // second check inside the lock stops two threads from both constructing it. This relies on
        // instance being volatile.
        if (instance != null) {
            return instance;
        }
        synchronized (P2pLinkManager.class) {
            if (instance == null) {
                instance = new P2pLinkManager();
            }
        }
        return instance;
    }

    private String getLastP2pGoMac() {
        return lastP2pGoMac;
    }

    /**
     * Returns 1 when no DeviceInfo is known for the MAC, so an unknown peer is treated as version
     * 1.
     */
    private int getPeerP2pVersion(String mac) {
        DeviceInfo info = getDeviceInfoByP2pMac(mac);
        if (info == null) {
            Utils.logi("P2pLinkManager",
                "getPeerP2pVersion:info is null, mac=" + CommonUtils.toSecureStringMAC(mac));
            return 1;
        }
        return info.getP2pInfo().getVersion();
    }

    /**
     * Only acts while waiting for peer info. In any other state a failed auth connection is
     * ignored.
     */
    private void handleBrAuthConnOpenFail() {
        if (stateMachine.getCurrentState() != waitingInfoState) {
            return;
        }
        Command command = currentCommand;
        if (command == null) {
            return;
        }
        // Marks the auth connection as not open before the broadcast path rearms its timeout.
        command.setAuthConnState(0);
        // For broadcast-sent requests, the pending timeout (message 3) is cleared and restarted at
        // 15 s. This gives the broadcast path a full new window after the auth connection fails.
        if (command.isConnReqSendViaBroadcast()) {
            stateMachine.removeMessages(3);
            stateMachine.transition(waitingInfoState);
            stateMachine.sendMessageDelayed(3, 15000L);
        }
    }

    /**
     * Accepts an auth connection only for the current command's target. Connections opened with no
     * command, or to another peer, are closed so they are not leaked.
     */
    private void handleBrAuthConnOpened(IAuthConnection connection) {
        Command command = currentCommand;
        if (command == null) {
            BusManager.closeAuthConn(connection);
            return;
        }
        String peerMac = connection.getP2pMacAddr();
        // An empty peer MAC returns without closing the connection, unlike the two other reject
        // paths.
        if (peerMac == null || "".equals(peerMac)) {
            Utils.loge("P2pLinkManager", "handleBrAuthConnOpened: peerMac = null!");
            return;
        }
        if (!peerMac.equalsIgnoreCase(command.getTargetMac())) {
            Utils.logi("P2pLinkManager", "current target mac is not equals auth peer mac");
            BusManager.closeAuthConn(connection);
            return;
        }
        command.setAuthConnState(1);
        // Sends the fast-connect details over the auth connection only when the request went out
        // by broadcast and has not yet gone over the auth connection. This prevents sending it
        // twice.
        if (command.isConnReqSendViaBroadcast() && !command.isConnReqSendViaAuthConn()) {
            String gcIp = assignIp(command.getTargetMac());
            // A null or empty GC IP aborts the send. The auth state stays at 1.
            if (gcIp == null || "".equals(gcIp)) {
                Utils.loge("P2pLinkManager", "handleBrAuthConnOpened: assignGcIP = null!");
                return;
            }
            handleFastConnectViaAuthConn(
                localP2pGoMac, gcIp, command.getFinalFreq(), command.isBridgeSupported());
        }
    }

    /**
     * PC variant, acting only in the connecting state. Here the local side asks the peer through a
     * ConnectRequest carrying its own MAC and chosen frequency, instead of sending GO details.
     */
    private void handleBrAuthConnOpenedPC(IAuthConnection connection) {
        if (stateMachine.getCurrentState() != connectingState) {
            return;
        }
        Command command = currentCommand;
        if (command == null) {
            BusManager.closeAuthConn(connection);
            return;
        }
        String peerMac = connection.getP2pMacAddr();
        if (peerMac == null || "".equals(peerMac)) {
            Utils.loge("P2pLinkManager", "handleBrAuthConnOpenedPC: peerMac = null!");
            return;
        }
        // A mismatched peer MAC returns without closing the connection, unlike the null-command
        // path above.
        if (!peerMac.equalsIgnoreCase(currentCommand.getTargetMac())) {
            Utils.logi("P2pLinkManager", "current target mac is not equals auth peer mac");
            return;
        }
        currentCommand.setAuthConnState(1);
        if (command.isConnReqSendViaBroadcast() && !command.isConnReqSendViaAuthConn()) {
            Utils.logi("P2pLinkManager", "handleBrAuthConnOpenedPC: send via auth conn");
            ConnectRequest request =
                new ConnectRequest(2, 5, 3, true);
            GCInfo connectRequestGcInfo =
                new GCInfo(myMac, "", "", command.getFinalFreq(), false);
            request.setGcInfo(connectRequestGcInfo);
            if (!postFastConnectRequest(currentPeerMac, request)) {
                Utils.loge("P2pLinkManager", "handleBrAuthConnOpenedPC: postFastConnectRequest failed");
            }
        }
    }

    /**
     * Handles a connect request received by broadcast. It proceeds only when the role negotiation
     * says this device becomes GC (3) and the peer has published both an SSID and a password.
     */
    private void handleBroadcastConnectRequest(BroadcastPacket packet) {
        String peerDeviceId = packet.getSrcDeviceId();
        DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(peerDeviceId);
        if (peerDeviceInfo == null) {
            Utils.loge("P2pLinkManager", "handleBroadcastConnectRequest: peerDeviceInfo = null!");
            return;
        }
        // The peer MAC is lower-cased so it matches keys in connectingDevices and later
        // case-insensitive checks.
        currentPeerMac = peerDeviceInfo.getP2pMac().toLowerCase();
        int myFinalRole =
            getFinalRoleWithPeerExpectedRole(2, 2, currentPeerMac, true);
        if (myFinalRole != 3) {
            Utils.logi(
                "P2pLinkManager", "handleBroadcastConnectRequest:ignore, myFinalRole = " + myFinalRole);
            return;
        }
        P2pInfo peerP2pInfo = peerDeviceInfo.getP2pInfo();
        if (TextUtils.isEmpty(peerP2pInfo.getSsid()) || TextUtils.isEmpty(peerP2pInfo.getPassword())) {
            Utils.loge("P2pLinkManager", "handleBroadcastConnectRequest: peer ssid or password is empty");
            return;
        }
        connectingRealGoMac = packet.getGoMac();
        // Peer discovery is stopped before the connect call.
        p2pManager.stopPeerDiscovery(channel, null);
        p2pFrequency = packet.getFreq();
        connectingGoIp = packet.getGoIp();
        connectingGoMac = currentPeerMac;
        myIp = packet.getTargetIp();
        // The port sent in the packet wins. The port from the peer's stored P2pInfo is used only
        // when the packet gives none (0 or negative).
        if (packet.getGoListenPort() > 0) {
            connectingGoPort = packet.getGoListenPort();
        } else {
            connectingGoPort = peerP2pInfo.getListeningPort();
        }
        connectingDevices.put(currentPeerMac, connectingGoIp);
        connectingGoType = "";
        // Credentials are newline-separated in a fixed order: SSID, real GO MAC, password,
        // frequency. For a PC GO a fifth line "1" is added. The order must match what
        // magiclinkConnect expects.
        String credentials =
            peerP2pInfo.getSsid()
                + System.lineSeparator()
                + connectingRealGoMac
                + System.lineSeparator()
                + peerP2pInfo.getPassword()
                + System.lineSeparator()
                + packet.getFreq();
        if (peerDeviceInfo.getDeviceTypeId() == DeviceInfoUtils.DeviceTypeEnum.PC.toNumber()) {
            connectingGoType = "PC";
            credentials += System.lineSeparator() + "1";
        }
        Utils.logi(
            "P2pLinkManager",
            "handleBroadcastConnectRequest:connect "
                + CommonUtils.toSecureStringMAC(connectingRealGoMac)
                + " freq="
                + packet.getFreq()
                + " goType="
                + connectingGoType
                + " goPort="
                + DeviceInfoUtils.toFrontPortStrForPrint(connectingGoPort));
        WifiP2pManagerCommonEx.magiclinkConnect(channel, credentials, null);
        // The old timeout is removed before entering connectingState, so only one 15 s timeout
        // (message 3) is pending. Both branches below currently use the same delay.
        stateMachine.removeMessages(3);
        stateMachine.transition(connectingState);
        if ("PC".equals(connectingGoType)) {
            stateMachine.sendMessageDelayed(3, 15000L);
        } else {
            stateMachine.sendMessageDelayed(3, 15000L);
        }
    }

    /**
     * Drops packets not addressed to this device's MAC. Only command type 16 is forwarded to the
     * state machine, after the sender's UDID is stamped onto the packet for later lookup.
     */
    private void handleBroadcastPacket(DeviceInfo srcDeviceInfo, BroadcastPacket packet) {
        String targetMac = packet.getTargetMac();
        if (!targetMac.equalsIgnoreCase(myMac)) {
            Utils.loge(
                "P2pLinkManager", "handleBroadcastPacket: not target device = "
                    + CommonUtils.toSecureStringMAC(targetMac));
            return;
        }
        Utils.logi(
            "P2pLinkManager",
            "handleBroadcastPacket:receive BroadcastPacket from "
                + CommonUtils.toSecureStringMAC(srcDeviceInfo.getP2pMac()));
        int commandType = packet.getCommandType();
        packet.setSrcDeviceId(srcDeviceInfo.getDeviceUdid());
        if (commandType != 16) {
            Utils.loge(
                "P2pLinkManager", "handleBroadcastPacket: unsupportted command type=" + commandType);
            return;
        }
        stateMachine.sendMessage(16, packet);
    }

    /**
     * Reuses an existing link with a second peer. The peer is notified first, and the local reuse
     * runs only if that post succeeds.
     */
    private void handleConcurrentConnected(String peerMac) {
        if (TextUtils.isEmpty(peerMac)) {
            Utils.loge("P2pLinkManager", "handleConcurrentConnected: mac = null!");
            return;
        }
        if (!postReuse(peerMac)) {
            Utils.loge("P2pLinkManager", "handleConcurrentConnected: postReuse failure!");
            return;
        }
        WifiP2pManagerCommonEx.sharelinkReuse(
            context,
            channel,
            new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    // myP2pRef counts successful reuses of the shared link. It is incremented on
                    // the listener's callback thread.
                    myP2pRef++;
                    Utils.logi("P2pLinkManager", "handleConcurrentConnected: sharelinkReuse: Success: myP2pRef = " + myP2pRef);
                }

                @Override
                public void onFailure(int reason) {
                    Utils.loge("P2pLinkManager", "handleConcurrentConnected: sharelinkReuse: onFailure: reason = " + reason);
                }
            });
    }

    /**
     * Returns false when the message carries no Command. If no link to the target exists yet, it
     * does a real connect. Otherwise the existing link is reused only when the current role fits
     * the expected role.
     */
    private boolean handleConnectCommand(Message message) {
        Object object = message.obj;
        if (!(object instanceof Command)) {
            Utils.loge("P2pLinkManager", "handleConnectCommand: no Command content!");
            return false;
        }
        // The local MAC is refreshed on every command, since later target and packet checks
        // compare against it.
        myMac = P2pUtils.getBaseMacAddress();
        currentCommand = (Command) object;
        currentPeerMac = currentCommand.targetMac;
        Utils.logi("P2pLinkManager", "handleConnectCommand: requestId=" + currentCommand.getRequestId());
        for (Map.Entry<String, String> entry : connectedDevices.entrySet()) {
            Utils.logi(
                "P2pLinkManager",
                "connectedDevices ip = " + DeviceInfoUtils.toBehindHalfStrForPrint(entry.getValue()));
            Utils.logi(
                "P2pLinkManager",
                "connectedDevices mac = " + CommonUtils.toSecureStringMAC(entry.getKey()));
        }
        if (!connectedDevices.containsKey(currentPeerMac)) {
            return handleRealConnectCommand();
        }
        int expectedRole = currentCommand.getExpectedRole();
        Utils.loge("P2pLinkManager",
            "expectedRole=" + expectedRole
                + ", myRole=" + myRole);
        // Reuse is allowed when: GC was expected and this device is not GO, or GO was expected and
        // this device is GO, or the expected role is 1, or the command is a fast connect. Every
        // other combination fails with -1.
        if ((expectedRole == 3 && myRole != 2)
            || (expectedRole == 2 && myRole == 2)
            || expectedRole == 1
            || currentCommand.isFastConnect()) {
            Utils.logi("P2pLinkManager", "handleConnectCommand: connected with right role.");
            String peerIP = connectedDevices.get(currentPeerMac);
            // A connected entry with an empty IP fails with -9.
            if (TextUtils.isEmpty(peerIP)) {
                Utils.loge("P2pLinkManager", "handleConnectCommand: P2P link is used by another service.");
                handleConnectFailed(-9);
                return false;
            }

            reuseLink(currentCommand.pid, currentPeerMac);
            return true;
        } else {
            Utils.loge("P2pLinkManager", "handleConnectCommand: connected with mismatched role!");
            handleConnectFailed(-1);
            return false;
        }
    }

    /**
     * Clears the current peer and waiting flag even when there is no command. It closes the auth
     * connection if a fast connect opened one, notifies the listener, reports the error, then
     * drops the command.
     */
    private void handleConnectFailed(int errorCode) {
        // The peer MAC is captured before clearing so it can still be used in the error report.
        String peerMac = currentPeerMac;
        currentPeerMac = "";
        isWaitingConnection = false;
        if (currentCommand == null) {
            Utils.loge("P2pLinkManager", "handleConnectFailed: currentCommand = null!");
            return;
        }
        Listener listener = currentCommand.getListener();
        if (listener == null) {
            Utils.loge("P2pLinkManager", "handleConnectFailed: listener = null!");
            currentCommand = null;
            return;
        }
        if (currentCommand.isFastConnect()
                && currentCommand.getAuthConnState() == 1) {
            BusManager.closeAuthConn(connectionRepository.get(currentCommand.getTargetMac()));
        }
        listener.onConnectFailed(
            currentCommand.getRequestId(), currentCommand.getTargetMac(), errorCode);
        if (mReportConstructErrorType != null) {
            mReportConstructErrorType.reportConnectException(
                CommonUtils.toSecureStringMAC(peerMac), 3, errorCode);
        }
        currentCommand = null;
    }

    /**
     * Clears all pending connections on any failure. Only the BUSY case with AP enabled reports an
     * error (-13), and it also replies to the peer when the request came from it (no local
     * command, reply required).
     */
    private void handleConnectGroupFailed(int reason) {
        connectingDevices.clear();
        switch (reason) {
            case WifiP2pManager.P2P_UNSUPPORTED:
                Utils.loge(
                    "P2pLinkManager", "connectGroup failed since p2p is unsupported, code=" + reason);
                break;
            case WifiP2pManager.BUSY:
                Utils.loge(
                    "P2pLinkManager",
                    "connectGroup failed since p2p maybe used by other service, code=" + reason);
                if (isApEnabled) {
                    Utils.loge("P2pLinkManager", "ap is enabled, p2p connect fail");
                    if (currentCommand == null && isReplyRequired) {
                        postConnectGroupFail(-13);
                    }
                    handleConnectFailed(-13);
                }
                break;
            default:
                Utils.loge("P2pLinkManager", "connectGroup failed, code=" + reason);
                break;
        }
    }

    /**
     * Handles a connect request received as JSON. KEY_VERSION defaults to 2 and the MAC and IP
     * default to empty strings. The negotiated role decides the handler: 2 = GO, 3 = GC, 4 =
     * bridge GC. Any other value is sent back to the peer as the result code.
     */
    private boolean handleConnectRequest(JSONObject json) {
        int version = json.optInt("KEY_VERSION", 2);
        currentPeerMac = json.optString("KEY_MAC", "");
        String peerIp = json.optString("KEY_IP", "");
        Utils.logi(
            "P2pLinkManager",
            "handleConnectRequest: version = "
                + version
                + ", peerMac = "
                + CommonUtils.toSecureStringMAC(currentPeerMac)
                + ", peerIp = "
                + DeviceInfoUtils.toBehindHalfStrForPrint(peerIp));
        // Marks that the requesting peer expects a response. This is read on the connect-group
        // failure path.
        isReplyRequired = true;

        String peerGoMac = "";

        currentRequest = jsonToConnectRequest(json);

        int peerRole = currentRequest.getRole();
        int peerExpectedRole = currentRequest.getExpectedRole();
        boolean peerSupport160M = currentRequest.isBridgeSupported();
        int contentType = currentRequest.getContentType();
        // The GO MAC is taken from GoInfo for content type 1 and from GcInfo otherwise. The type-2
        // check below selects the same GcInfo value again.
        if (contentType == 1) {
            if (currentRequest.getGoInfo() != null) {
                peerGoMac = currentRequest.getGoInfo().getGoMac();
            }
        } else {
            if (currentRequest.getGcInfo() != null) {
                peerGoMac = currentRequest.getGcInfo().getGoMac();
            }
        }

        if (contentType == 2 && currentRequest.getGcInfo() != null) {
            peerGoMac = currentRequest.getGcInfo().getGoMac();
        }
        int myFinalRole = getFinalRoleWithPeerExpectedRole(peerRole, peerExpectedRole, peerGoMac, peerSupport160M);
        Utils.logi("P2pLinkManager", "handleConnectRequest: myFinalRole = " + myFinalRole);

        switch (myFinalRole) {
            case 2:
                return handleConnectRequestAsGO(currentRequest);
            case 3:
                return handleConnectRequestAsGC(currentRequest);
            case 4:
                return handleConnectRequestAsBridgeGC(currentRequest, peerIp);
            default:
                ConnectResponse response = new ConnectResponse(3, "");
                response.setResult(myFinalRole);
                return postConnectResponse(currentPeerMac, response);
        }
    }

    /**
     * Bridge-GC handling for GO-info requests. Other content types go to the GcInfo variant.
     */
    private boolean handleConnectRequestAsBridgeGC(ConnectRequest request, String peerIp) {
        if (request.getContentType() != 1) {
            return handleConnectRequestAsBridgeGCWithGcInfo(request);
        }
        Utils.logi("P2pLinkManager", "handleConnectRequestAsBridgeGC: CONTENT_TYPE_GO_INFO.");
        GOInfo goInfo = request.getGoInfo();
        // A missing GoInfo is answered with result -10.
        if (goInfo == null) {
            Utils.loge("P2pLinkManager", "handleConnectRequestAsBridgeGC: goInfo = null!");
            ConnectResponse response = new ConnectResponse(3, "");
            response.setResult(-10);
            postConnectResponse(currentPeerMac, response);
            return false;
        }
        // In role 5, this device joins the peer's group directly. connectGroup returning 0 means
        // started; any other value is sent back as the result.
        if (myRole == 5) {
            int result = connectGroup(goInfo);
            if (result == 0) {
                connectingDevices.put(currentPeerMac, peerIp);
                stateMachine.removeMessages(3);
                stateMachine.transition(connectingState);
                stateMachine.sendMessageDelayed(3, 15000L);
                return true;
            }
            ConnectResponse response = new ConnectResponse(3, "");
            response.setResult(result);
            postConnectResponse(currentPeerMac, response);
            return false;
        }
        String currentGoMac = getGoMac();
        String peerGoMac = goInfo.getGoMac();
        Utils.logi("P2pLinkManager",
            "handleConnectRequestAsBridgeGC: peerGoMac = "
                + CommonUtils.toSecureStringMAC(peerGoMac));
        // If this device is already in the same group as the peer's GO, the link is reused and
        // success (0) is answered. This path still returns false.
        if (!TextUtils.isEmpty(currentGoMac)
                && currentGoMac.equalsIgnoreCase(peerGoMac)) {
            ConnectResponse response =
                new ConnectResponse(3, myIp);
            response.setResult(0);
            sharelinkReuse();
            postConnectResponse(currentPeerMac, response);
            return false;
        }
        // A different GO is answered with -4.
        ConnectResponse response = new ConnectResponse(3, myIp);
        response.setResult(-4);
        postConnectResponse(currentPeerMac, response);
        return false;
    }

    public interface Listener {

        void onConnectFailed(int requestId, String targetMac, int errorCode);

        void onConnected(int requestId, String targetMac, String routerIp);
    }

    /**
     * Details a GC sends about itself. channelsInString is parsed by
     * NetworkUtils.stringToChannelList.
     */
    public static class GCInfo {

        public String gcMac;

        public String goMac;

        public String channelsInString;

        public int stationFrequency;

        public boolean isWideBandSupported;

        public GCInfo(
                String gcMac,
                String goMac,
                String channelsInString,
                int stationFrequency,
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
     * Reply to a connect request. contentType 3 is used by the paths above, together with a result
     * code where 0 means success.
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

}
