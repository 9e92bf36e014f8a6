package com.hihonor.hwddmp.link.wifi.p2p;

import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.AuthConn;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.link.wifi.NetworkUtils;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.smartcomm.SmartCommunication;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class P2pLinkManager {
    public WifiP2pManager.Channel channel;
    public int[] channels5G;
    public String connectingGoIp;
    public String connectingGoMac;
    public int connectingGoPort;
    public String connectingGoType;
    public String myMac;
    public int myRole;
    public int p2pFrequency;
    public WifiP2pManager p2pManager;
    public StateMachine stateMachine;
    public int stationFrequency;
    public String myIp = "";
    public String connectingRealGoMac = "";
    /**
     * Failed group create or connect callbacks return the state machine here.
     */
    public AvailableState availableState = new AvailableState();
    /**
     * Peer MAC to IP for established links; checked before connectingDevices when choosing a peer
     * IP.
     */
    public ConcurrentHashMap<String, String> connectedDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> connectingDevices = new ConcurrentHashMap<>();
    /**
     * Auth connections keyed by peer P2P MAC, filled by getAuthConnByP2pMac.
     */
    public ConcurrentHashMap<String, IAuthConnection> connectionRepository = new ConcurrentHashMap<>();
    public String connectedGoMac = "";

    public static class GCInfo {
        public String gcMac;
        public String goMac;
        public String channelsInString;
        public int stationFrequency;
        public boolean isWideBandSupported;

        public GCInfo(String gcMac, String goMac, String externalNetworkChannels,
                      int frequency, boolean isWideBandSupported) {
            this.gcMac = gcMac;
            this.goMac = goMac;
            this.channelsInString = externalNetworkChannels;
            this.stationFrequency = frequency;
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

        public void setGcMac(String mac) {
            gcMac = mac;
        }
    }

    public static class ConnectResponse {
        public GCInfo gcInfo;
        public GOInfo goInfo;
        public int result;
        public int contentType;
        public String respIp;

        public ConnectResponse(int type, String ip) {
            this.contentType = type;
            this.respIp = ip;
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
     * Returns 0 once the connect is issued and -10 when the group config, GO MAC, GO IP or own IP
     * is empty. myIp and connectingGoType are set before that check, so they change even on the
     * -10 path.
     */
    private int connectGroup(GOInfo goInfo) {
        String groupConfig = goInfo.groupConfig;
        String deviceType = goInfo.getGoDeviceType();
        connectingGoType = deviceType;
        Utils.logi("P2pLinkManager", "connectGroup, deviceType: " + deviceType);
        // The PC conversion has to run before the empty check, since a malformed PC config becomes
        // "" there.
        if ("PC".equals(connectingGoType)) {
            groupConfig = getGroupConfigForPc(groupConfig);
        }
        String goMac = goInfo.goMac;
        String goIp = goInfo.goIp;
        myIp = goInfo.gcIp;
        if (TextUtils.isEmpty(groupConfig)
                || TextUtils.isEmpty(goMac)
                || TextUtils.isEmpty(goIp)
                || TextUtils.isEmpty(myIp)) {
            Utils.loge("P2pLinkManager", "connectGroup: wrong GOInfo: "
                    + CommonUtils.toSecureStringMAC(goMac)
                    + ", " + DeviceInfoUtils.toBehindHalfStrForPrint(goIp)
                    + ", " + DeviceInfoUtils.toBehindHalfStrForPrint(myIp));
            return -10;
        }
        p2pFrequency = getFreqFromGroupConfig(groupConfig);
        connectingRealGoMac = getGoMacFromGroupConfig(groupConfig);
        Utils.logi("P2pLinkManager", "connectGroup, p2pFrequency=" + p2pFrequency
                + " connectingRealGoMac=" + CommonUtils.toSecureStringMAC(connectingRealGoMac));
        // Peer discovery is stopped before the magiclink connect is issued.
        p2pManager.stopPeerDiscovery(channel, null);
        // The GO is recorded under its MAC as connecting before the asynchronous connect, so
        // getGoInfo can find its IP while the link is still coming up.
        connectingDevices.put(goMac, goIp);

        connectingGoIp = goInfo.getGoIp();
        connectingGoPort = goInfo.getGoPort();
        connectingGoMac = goInfo.getGoMac();
        WifiP2pManagerCommonEx.magiclinkConnect(channel, groupConfig,
                new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Utils.logi("P2pLinkManager", "connectGroup: onSuccess");
                    }

                    // On failure the pending message 3 is removed before returning to
                    // availableState, so it cannot fire after the state machine has moved on.
                    @Override
                    public void onFailure(int reason) {
                        handleConnectGroupFailed(reason);
                        stateMachine.removeMessages(3);
                        stateMachine.transition(availableState);
                    }
                });
        // Both branches hold the wake lock for the same 15 seconds.
        if ("PC".equals(connectingGoType)) {
            acquirePartialWakeLock(15000L);
        } else {
            acquirePartialWakeLock(15000L);
        }
        return 0;
    }

    /**
     * Builds the command 8 request. Content type 1 carries GO details; every other value carries
     * GC details. If the matching info is null, the JSON is returned with only the common header
     * fields.
     */
    private JSONObject connectRequestToJson(ConnectRequest mConnectRequest) {
        JSONObject json = new JSONObject();
        try {
            json.put("KEY_COMMAND_TYPE", 8);
            json.put("KEY_VERSION", 2);
            json.put("KEY_MAC", myMac);
            json.put("KEY_IP", myIp);
            int contentType = mConnectRequest.getContentType();
            json.put("KEY_CONTENT_TYPE", contentType);
            json.put("KEY_ROLE", mConnectRequest.getRole());
            json.put("KEY_EXPECTED_ROLE", mConnectRequest.getExpectedRole());

            json.put("KEY_BRIDGE_SUPPORTED", mConnectRequest.isBridgeSupported());
            if (contentType == 1) {
                GOInfo goInfo = mConnectRequest.getGoInfo();
                if (goInfo == null) {
                    Utils.loge("P2pLinkManager", "connectRequestToJson: goInfo = null!");
                    return json;
                }
                json.put("KEY_GROUP_CONFIG", goInfo.getGroupConfig());
                json.put("KEY_GO_MAC", goInfo.getGoMac());
                json.put("KEY_GO_IP", goInfo.getGoIp());
                json.put("KEY_GC_MAC", goInfo.getGcMac());
                json.put("KEY_GC_IP", goInfo.getGcIp());
                json.put("KEY_GO_PORT", goInfo.getGoPort());
            } else {
                GCInfo gcInfo = mConnectRequest.getGcInfo();
                if (gcInfo == null) {
                    Utils.loge("P2pLinkManager", "connectRequestToJson: gcInfo = null!");
                    return json;
                }
                json.put("KEY_GC_MAC", gcInfo.getGcMac());
                json.put("KEY_GO_MAC", gcInfo.getGoMac());
                json.put("KEY_GC_CHANNEL_LIST", gcInfo.getChannelsInString());
                json.put("KEY_STATION_FREQUENCY", gcInfo.getStationFrequency());
                json.put("KEY_WIDE_BAND_SUPPORTED", gcInfo.isWideBandSupported());
            }
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "connectRequestToJson: Exception: " + e.getMessage());
        }
        return json;
    }

    /**
     * Builds the command 9 response. Type 1 carries GO info, type 2 carries GC info, and any other
     * type carries only the result code. A null response yields a JSON with just the command type,
     * version and MAC.
     */
    private JSONObject connectResponseToJson(ConnectResponse connectResponse) {
        JSONObject json = new JSONObject();
        try {
            json.put("KEY_COMMAND_TYPE", 9);
            json.put("KEY_VERSION", 2);
            json.put("KEY_MAC", myMac);
            if (connectResponse == null) {
                Utils.loge("P2pLinkManager", "connectResponseToJson: response = null!");
                return json;
            }
            int contentType = connectResponse.getContentType();
            json.put("KEY_CONTENT_TYPE", contentType);
            json.put("KEY_IP", connectResponse.getRespIp());

            if (contentType == 1) {
                GOInfo goInfo = connectResponse.getGoInfo();
                if (goInfo == null) {
                    Utils.loge("P2pLinkManager", "connectResponseToJson: goInfo = null!");
                    return json;
                }
                json.put("KEY_GROUP_CONFIG", goInfo.getGroupConfig());
                json.put("KEY_GO_MAC", goInfo.getGoMac());
                json.put("KEY_GO_IP", goInfo.getGoIp());
                json.put("KEY_GC_MAC", goInfo.getGcMac());
                json.put("KEY_GC_IP", goInfo.getGcIp());
                json.put("KEY_GO_PORT", goInfo.getGoPort());
            } else if (contentType == 2) {
                GCInfo gcInfo = connectResponse.getGcInfo();
                if (gcInfo == null) {
                    Utils.loge("P2pLinkManager", "connectResponseToJson: gcInfo = null!");
                    return json;
                }
                json.put("KEY_GC_MAC", gcInfo.getGcMac());
                json.put("KEY_GO_MAC", gcInfo.getGoMac());
                json.put("KEY_GC_CHANNEL_LIST", gcInfo.getChannelsInString());
                json.put("KEY_STATION_FREQUENCY", gcInfo.getStationFrequency());
                json.put("KEY_WIDE_BAND_SUPPORTED", gcInfo.isWideBandSupported());
            } else {
                json.put("KEY_RESULT", connectResponse.getResult());
            }
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "connectResponseToJson: Exception: " + e.getMessage());
        }
        return json;
    }

    /**
     * Picks the group frequency from the peer's channel list and station frequency. A "w" suffix
     * is added only when both this device and the peer support wide band, e.g. 5180 becomes
     * "5180w".
     */
    private void createGroup(GCInfo gcInfo) {
        p2pManager.stopPeerDiscovery(channel, null);

        int netFrequency = gcInfo.stationFrequency;
        String netChannelList = gcInfo.channelsInString;
        int selectFrequency = getGroupFrequency(netChannelList, netFrequency);
        String finalFreq = String.valueOf(selectFrequency);
        boolean isBandNetSupport = gcInfo.isWideBandSupported;
        boolean isBandSupport = isWideBandwidthSupported();
        if (isBandSupport && isBandNetSupport) {
            finalFreq = finalFreq + "w";
        }
        Utils.logi("P2pLinkManager", "createGroup: finalFreq = " + finalFreq);

        WifiP2pManagerCommonEx.magiclinkCreateGroup(channel, finalFreq,
                new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Utils.logi("P2pLinkManager", "createGroup: onSuccess");
                    }

                    // Failure resets to availableState after dropping pending message 3, the same
                    // as in connectGroup.
                    @Override
                    public void onFailure(int reason) {
                        handleCreateGroupFailed(reason);
                        stateMachine.removeMessages(3);
                        stateMachine.transition(availableState);
                    }
                });
    }

    /**
     * Creates a group through the standard platform API with a fixed name, passphrase and
     * frequency; failures are only logged and the state machine is not touched.
     */
    private void createGroupST(String networkName, String passphrase, int frequency) {
        WifiP2pConfig config = new WifiP2pConfig.Builder()
                .setGroupOperatingFrequency(frequency)
                .setNetworkName(networkName)
                .setPassphrase(passphrase)
                .build();
        p2pManager.createGroup(channel, config,
                new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        Utils.logi("P2pLinkManager", "createGroupST:onSuccess");
                    }

                    @Override
                    public void onFailure(int reason) {
                        Utils.logi("P2pLinkManager", "createGroupST:onFailure, reason=" + reason);
                    }
                });
    }

    /**
     * Same layout as connectRequestToJson, but sent as command type 16.
     */
    private JSONObject fastConnectRequestToJson(ConnectRequest mConnectRequest) {
        JSONObject json = new JSONObject();
        try {
            json.put("KEY_COMMAND_TYPE", 16);
            json.put("KEY_VERSION", 2);
            json.put("KEY_MAC", myMac);
            json.put("KEY_IP", myIp);
            int contentType = mConnectRequest.getContentType();
            json.put("KEY_CONTENT_TYPE", contentType);
            json.put("KEY_ROLE", mConnectRequest.getRole());
            json.put("KEY_EXPECTED_ROLE", mConnectRequest.getExpectedRole());

            json.put("KEY_BRIDGE_SUPPORTED", mConnectRequest.isBridgeSupported());
            if (contentType == 1) {
                GOInfo goInfo = mConnectRequest.getGoInfo();
                if (goInfo == null) {
                    Utils.loge("P2pLinkManager", "connectRequestToJson: goInfo = null!");
                    return json;
                }
                json.put("KEY_GROUP_CONFIG", goInfo.getGroupConfig());
                json.put("KEY_GO_MAC", goInfo.getGoMac());
                json.put("KEY_GO_IP", goInfo.getGoIp());
                json.put("KEY_GC_MAC", goInfo.getGcMac());
                json.put("KEY_GC_IP", goInfo.getGcIp());
                json.put("KEY_GO_PORT", goInfo.getGoPort());
            } else {
                GCInfo gcInfo = mConnectRequest.getGcInfo();
                if (gcInfo == null) {
                    Utils.loge("P2pLinkManager", "connectRequestToJson: gcInfo = null!");
                    return json;
                }
                json.put("KEY_GC_MAC", gcInfo.getGcMac());
                json.put("KEY_GO_MAC", gcInfo.getGoMac());
                json.put("KEY_GC_CHANNEL_LIST", gcInfo.getChannelsInString());
                json.put("KEY_STATION_FREQUENCY", gcInfo.getStationFrequency());
                json.put("KEY_WIDE_BAND_SUPPORTED", gcInfo.isWideBandSupported());
            }
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "connectRequestToJson: Exception: " + e.getMessage());
        }
        return json;
    }

    /**
     * Prefers an existing WLAN auth connection (33554432) over BR (16777216). A BR link that still
     * needs verification, or no link at all, returns 0.
     */
    private int findConnectedAuthConnType(DeviceInfo deviceInfo, String deviceId) {
        SessionAttribute attribute = new SessionAttribute(2);
        int[] interfaceTypes = new int[2];
        interfaceTypes[0] = 1;
        interfaceTypes[1] = 2;
        attribute.setAttribute(1, interfaceTypes);
        if (SmartCommunication.getInstance().getConnectionInfo(deviceId, -1, attribute) != null) {
            Utils.logi("P2pLinkManager", "findConnectedAuthConn: use WLAN auth connection");
            return 33554432;
        } else if (ConnectionManager.getInstance().isBrConnected(deviceId)) {
            Utils.logi("P2pLinkManager", "findConnectedAuthConn: use BR auth connection");
            ConnectionInfo info = new ConnectionInfo();
            info.setType(16777216);
            info.setAuthConnType(16777216);
            info.setDeviceInfo(deviceInfo);
            info.setPeerMac(deviceInfo.getBrMac());
            if (BusManager.isDeviceNeedVerify(info)) {
                Utils.logi("P2pLinkManager", "findConnectedAuthConn: BR auth need verify");
                return 0;
            }
            return 16777216;
        } else if (!isBrCapabilityExist(deviceId)) {
            Utils.logi("P2pLinkManager", "openBrAuthConn: no br capability");
        }
        Utils.logi("P2pLinkManager", "findConnectedAuthConn: no existed WLAN or BR auth connection");
        return 0;
    }

    /**
     * Matches the peer's P2P MAC case-insensitively against online devices and caches that
     * device's online auth connection under peerMac. Nothing is stored if any lookup comes back
     * null.
     */
    private void getAuthConnByP2pMac(String peerMac) {
        List<String> onlineDevices = BusManager.getOnlineDevices();
        if (onlineDevices == null) {
            Utils.loge("P2pLinkManager", "getAuthConnByP2pMac: list = null!");
            return;
        }
        DeviceInfo targetInfo = null;
        for (String onlineDeviceId : onlineDevices) {
            DeviceInfo deviceInfo = BusManager.getDeviceInfo(onlineDeviceId);
            if (deviceInfo != null && peerMac.equalsIgnoreCase(deviceInfo.getP2pMac())) {
                targetInfo = deviceInfo;
                break;
            }
        }
        if (targetInfo == null) {
            Utils.loge("P2pLinkManager", "getAuthConnByP2pMac: can't get target device info!");
            return;
        }
        String deviceId = targetInfo.getDeviceId();
        String deviceIp = targetInfo.getDeviceIp();
        int devicePort = targetInfo.getDevicePort();
        AuthConn onlineAuthConn = WifiAuthManager.getInstance().getOnlineAuthConn(deviceId, deviceIp, devicePort);
        if (onlineAuthConn == null) {
            Utils.loge("P2pLinkManager", "getAuthConnByP2pMac: can't get authConn!");
            return;
        }
        Utils.logi("P2pLinkManager", "getAuthConnByP2pMac: connectionRepository.put: peerMac = "
                + CommonUtils.toSecureStringMAC(peerMac) + ", connection = " + onlineAuthConn);
        connectionRepository.put(peerMac, onlineAuthConn);
    }

    /**
     * Same case-insensitive P2P MAC lookup as getAuthConnByP2pMac; returns null when the online
     * list is null or no device matches.
     */
    private DeviceInfo getDeviceInfoByP2pMac(String peerMac) {
        List<String> onlineDevices = BusManager.getOnlineDevices();
        DeviceInfo targetInfo = null;
        if (onlineDevices == null) {
            Utils.loge("P2pLinkManager", "getAuthConnByP2pMac: list = null!");
            return null;
        }
        for (String onlineDeviceId : onlineDevices) {
            DeviceInfo deviceInfo = BusManager.getDeviceInfo(onlineDeviceId);
            if (deviceInfo != null && peerMac.equalsIgnoreCase(deviceInfo.getP2pMac())) {
                targetInfo = deviceInfo;
                break;
            }
        }
        return targetInfo;
    }

    /**
     * Refreshes local network info before choosing a frequency from the peer's channel list and
     * station frequency.
     */
    private int getFinalFreq(P2pInfo p2pInfo) {
        int peerStationFrequency = p2pInfo.getStationFrequency();
        String channelList = p2pInfo.getChannelList();
        updateNetworkInfo();
        return getGroupFrequency(channelList, peerStationFrequency);
    }

    /**
     * The role decision uses our role, the peer's role and expected role, the current connected GO
     * MAC, the peer MAC and the bridge flag.
     */
    private int getFinalRoleWithPeerExpectedRole(int peerRole, int peerExpectedRole, String peerMac,
                                                 boolean isBridgeSupported) {
        return new RoleDecisionMaker(myRole, peerRole)
                .getDecisionWithRemoteExpectedRole(peerExpectedRole, getGoMac(), peerMac, isBridgeSupported);
    }

    private int getFreqFromGroupConfig(String groupConfig) {
        // The group config is newline-separated with at least four lines; line 3 is the frequency,
        // e.g. a fourth line "5180" gives 5180. A short config or a non-number gives 0.
        String[] parts = groupConfig.split(System.lineSeparator());
        if (parts.length < 4) {
            Utils.loge("P2pLinkManager", "getFreqFromGroupConfig: wrong config, size=" + parts.length);
            return 0;
        }
        try {
            return Integer.parseInt(parts[3]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null when there are no 5G channels to advertise. Network info is refreshed only
     * after that check, so the GC info carries the current station frequency.
     */
    private GCInfo getGCInfo(boolean isWideBandSupported) {
        String channels5GInString = NetworkUtils.channelListToString(channels5G);
        if (TextUtils.isEmpty(channels5GInString)) {
            Utils.loge("P2pLinkManager", "getGCInfo: channels5GInString = null!");
            return null;
        }
        updateNetworkInfo();
        return new GCInfo(myMac, getGoMac(), channels5GInString, stationFrequency, isWideBandSupported);
    }

    /**
     * Returns null when the local group config cannot be read. The peer IP may still be empty in
     * the returned GOInfo if applying for one failed.
     */
    private GOInfo getGoInfo(String peerMac) {
        String groupConfig = getGroupConfig();
        if (TextUtils.isEmpty(groupConfig)) {
            Utils.loge("P2pLinkManager", "getGoInfo: groupConfig = null!");
            return null;
        }
        String peerIp = connectedDevices.get(peerMac);
        // An IP equal to myIp is treated as unusable, so the lookup falls through from
        // connectedDevices to connectingDevices and then to a fresh apply.
        if (TextUtils.isEmpty(peerIp) || peerIp.equals(myIp)) {
            peerIp = connectingDevices.get(peerMac);
            if (TextUtils.isEmpty(peerIp) || peerIp.equals(myIp)) {
                int retryCount = 0;
                // Three empty replies in a row are retried with 20 ms pauses; after that an empty
                // IP stops the loop only if isIpAlreadyAssigned reports it free, otherwise the
                // apply keeps repeating with no limit and no pause.
                while (true) {
                    peerIp = WifiP2pManagerCommonEx.applyMagiclinkIp(peerMac);
                    // retry a few times while no IP is handed out
                    if (TextUtils.isEmpty(peerIp) && retryCount < 3) {
                        try {
                            Utils.logi("P2pLinkManager", "getGoInfo: sleep 20ms");
                            Thread.sleep(20L);
                        } catch (InterruptedException e) {
                            Utils.loge("P2pLinkManager", "getGoInfo: sleep blocked");
                        }
                        retryCount++;
                        continue;
                    }
                    // apply again while the IP is already in use
                    if (!isIpAlreadyAssigned(peerIp)) {
                        break;
                    }
                }
                // The IP is remembered in connectingDevices only when non-empty, so the next call
                // for the same peer reuses it instead of applying again.
                if (TextUtils.isEmpty(peerIp)) {
                    Utils.loge("P2pLinkManager", "getGoInfo: after applyMagiclinkIp, peerIp = null!");
                } else {
                    connectingDevices.put(peerMac, peerIp);
                }
            }
        }
        return new GOInfo(groupConfig, myMac, myIp, peerMac, peerIp);
    }

    /**
     * Returns "" until connectedGoMac is set elsewhere.
     */
    private String getGoMac() {
        Utils.logi("P2pLinkManager", "getGoMac: goMac = " + CommonUtils.toSecureStringMAC(connectedGoMac));
        return connectedGoMac;
    }

    /**
     * Line 1 of the same newline-separated config is the GO MAC; a config under four lines gives
     * "" rather than null.
     */
    private String getGoMacFromGroupConfig(String groupConfig) {
        String[] parts = groupConfig.split(System.lineSeparator());
        if (parts.length < 4) {
            Utils.loge("P2pLinkManager", "getGoMacFromGroupConfig: wrong config, size=" + parts.length);
            return "";
        }
        return parts[1];
    }

    private String getGroupConfig() {
        String groupConfigInfo = WifiP2pManagerCommonEx.getGroupConfigInfo();
        String[] parts = groupConfigInfo.split(System.lineSeparator());
        if (parts.length < 4) {
            Utils.loge("P2pLinkManager", "getGroupConfig: wrong config, size=" + parts.length);
            return "";
        }
        // the second line carries the local MAC address
        String macAddress = P2pUtils.getMacAddress();
        // The rebuilt config keeps lines 0, 2 and 3 from the platform and replaces line 1 with the
        // local MAC; any lines after the fourth are dropped.
        return parts[0] + System.lineSeparator() + macAddress + System.lineSeparator() + parts[2]
                + System.lineSeparator() + parts[3];
    }

    /**
     * PC peers send the config '#'-separated with at least five fields; it is rewritten into the
     * newline form that getFreqFromGroupConfig and getGoMacFromGroupConfig read. A non-numeric
     * frequency field becomes "0", and fewer than five fields gives "", which connectGroup then
     * rejects as empty.
     */
    private String getGroupConfigForPc(String groupConfig) {
        String[] parts = groupConfig.split("#");
        if (parts.length < 5) {
            Utils.loge("P2pLinkManager", "getGroupConfigForPc: wrong config, size=" + parts.length);
            return "";
        }
        int frequency;
        try {
            frequency = Integer.parseInt(parts[3]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            frequency = 0;
        }
        return parts[0] + System.lineSeparator() + parts[1] + System.lineSeparator() + parts[2]
                + System.lineSeparator() + frequency + System.lineSeparator() + parts[4];
    }
}
