package com.hihonor.hwddmp.link.wifi.p2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import com.hihonor.android.net.wifi.WifiManagerEx;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.AuthConn;
import com.hihonor.hwddmp.authmanager.AuthConnListener;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.P2pSessionManager;
import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.util.State;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.connection.wifi.p2p.P2pManager;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.link.wifi.NetworkUtils;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.smartcomm.SmartCommunication;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.SystemUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance hands out one shared instance that holds all link state; the nested state classes,
 * callbacks and the broadcast receiver work directly on its public fields.
 */
@NBSInstrumented
public class P2pLinkManager {
    /**
     * P2P channel bound to the looper of the HandlerThread created in init; every WifiP2pManager
     * and extension call passes it, so it must be set before any of them runs.
     */
    public WifiP2pManager.Channel channel;

    /**
     * Supported 5 GHz channel numbers loaded by initInformation; when null, getGroupFrequency
     * skips straight to the 2.4 GHz fallback.
     */
    public int[] channels5G;

    /**
     * IP of the group owner being joined, set by connectGroup or the broadcast and PC fast paths;
     * handleConnected uses it with the port below to open the P2P auth connection once joined.
     */
    public String connectingGoIp;

    /**
     * MAC of the owner being joined as this code tracks it (the command target for the fast
     * paths); updateDeviceP2pInfo publishes it as the owner MAC while the local role is client.
     */
    public String connectingGoMac;

    /**
     * Listening port of the owner being joined, taken from GOInfo, from the broadcast packet when
     * positive, from the peer's published listening port, or fixed to 58787 for the PC fast path.
     */
    public int connectingGoPort;

    /**
     * "PC" when the owner being joined is a PC, otherwise empty or the type carried in GOInfo; it
     * selects the PC group-config conversion and makes updateP2pGroupGC trust connectingGoMac over
     * the MAC the platform reports.
     */
    public String connectingGoType;

    /**
     * Local base P2P MAC, refreshed from P2pUtils at init, on each connect command and on each
     * received message; every outgoing JSON carries it as KEY_MAC.
     */
    public String myMac;

    /**
     * Local P2P role as written by this class: 2 group owner, 3 group client, 5 none (set by
     * updateP2pGroup and UnavailableState); RoleDecisionMaker picks its sub-decider from it.
     */
    public int myRole;

    /**
     * Frequency in MHz of the current or pending group, from group updates, group configs or the
     * broadcast packet; getCurrentChannelType classifies it.
     */
    public int p2pFrequency;

    /**
     * Null until init obtains the platform P2P service; init stops early if the service is
     * missing.
     */
    public WifiP2pManager p2pManager = null;

    public StateMachine stateMachine;

    /**
     * Frequency of the current Wi-Fi station link, or -1 when unset or when it is a 5 GHz
     * frequency whose channel is not in channels5G; updateNetworkInfo refreshes it before each
     * frequency choice.
     */
    public int stationFrequency;

    /**
     * Local P2P IP; as a client it is taken from the GOInfo the owner assigned, as an owner from
     * the group interface, and updateP2pGroup falls back to the last value when no address can be
     * read.
     */
    public String myIp = "";

    /**
     * Owner MAC read from the second line of the config of the group being joined;
     * handleFastConnectRequest compares a new request against it to drop repeats.
     */
    public String connectingRealGoMac = "";

    /**
     * Idle state; entering it fails any leftover command with -7 and then takes the next queued
     * command.
     */
    public AvailableState availableState = new AvailableState();


    // Peers that P2P has been connected
    public ConcurrentHashMap<String, String> connectedDevices
            = new ConcurrentHashMap<String, String>();

    /**
     * MAC to IP of peers whose link is still being set up; entries move to connectedDevices once
     * the link is seen (ConnectingState, setIpByMac, updateP2pConnectedGcInfo, updateP2pGroupGC)
     * and are dropped when a group attempt fails or the group goes away.
     */
    public ConcurrentHashMap<String, String> connectingDevices = new ConcurrentHashMap<>();


    // Device MAC as the key, connection channel as the value
    public ConcurrentHashMap<String, IAuthConnection> connectionRepository
            = new ConcurrentHashMap<String, IAuthConnection>();

    /**
     * MAC of the owner this device joined as client, set when the P2P auth connection to it is
     * opened and cleared when the group goes away; getGoMac returns it, so it is empty whenever
     * the local device is not a client.
     */
    public String connectedGoMac = "";


    /**
     * Client-side offer sent when the peer should host the group: the client's MAC, the owner MAC
     * it already belongs to (empty if none), its supported 5 GHz channels as a string, its station
     * frequency and wide-band support; createGroup turns it into a frequency.
     */
    public static class GCInfo {
        public String gcMac;
        public String goMac;
        /**
         * Channel list in the string form NetworkUtils.channelListToString produces;
         * getGroupFrequency parses it back and intersects it with channels5G.
         */
        public String channelsInString;
        /**
         * Sender's station frequency; jsonToConnectRequest and jsonToConnectResponse default it to
         * -1 when the key is missing.
         */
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

        /**
         * handleRealConnectCommandAsGC overwrites the client MAC with the target's MAC so the
         * owner assigns the IP for the target rather than for this device.
         */
        public void setGcMac(String mac) {
            gcMac = mac;
        }
    }


    /**
     * Reply to a connect request: contentType 1 carries GOInfo, 2 carries GCInfo, and any other
     * value carries only result, where 0 means success and other values are the error or role
     * codes produced by the handlers; respIp is the sender's P2P IP.
     */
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
     * Joins as client the group that goInfo describes. It returns -10 when the config, owner MAC,
     * owner IP or assigned own IP is empty (connectingGoType and myIp are already overwritten by
     * then), otherwise 0 right after the asynchronous magiclinkConnect is issued; the real outcome
     * arrives later as messages 10 and 11 in ConnectingState, or through onFailure below.
     */
    private int connectGroup(GOInfo goInfo) {
        String groupConfig = goInfo.groupConfig;
        String deviceType = goInfo.getGoDeviceType();
        connectingGoType = deviceType;
        Utils.logi("P2pLinkManager", "connectGroup, deviceType: " + deviceType);
        // A PC sends its config '#'-separated; it is converted to the line-separated form that the
        // parsers below and magiclinkConnect expect.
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
        // Config lines hold SSID, owner MAC, password and frequency in that order, so index 3
        // gives the frequency and index 1 the owner MAC; a malformed config yields 0 and "" here
        // rather than an error.
        p2pFrequency = getFreqFromGroupConfig(groupConfig);
        connectingRealGoMac = getGoMacFromGroupConfig(groupConfig);
        Utils.logi("P2pLinkManager", "connectGroup, p2pFrequency=" + p2pFrequency
                + " connectingRealGoMac=" + CommonUtils.toSecureStringMAC(connectingRealGoMac));
        // Peer discovery is stopped before joining; the null listener means its result is not
        // checked.
        p2pManager.stopPeerDiscovery(channel, null);
        // Recorded under the owner MAC so updateP2pGroupGC can pair the owner with its IP once the
        // group shows up.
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

                    @Override
                    public void onFailure(int reason) {
                        // A rejected join clears the connecting map, cancels the timeout and
                        // returns to available, whose enter() reports -7 to a command that
                        // handleConnectGroupFailed has not already ended.
                        handleConnectGroupFailed(reason);
                        stateMachine.removeMessages(3);
                        stateMachine.transition(availableState);
                    }
                });
        // The partial wake lock is requested for 15000 ms on either branch; handleConnected
        // releases it once the client link is up.
        if ("PC".equals(connectingGoType)) {
            acquirePartialWakeLock(15000L);
        } else {
            acquirePartialWakeLock(15000L);
        }
        return 0;
    }


    /**
     * Serializes a request as command 8, version 2. Common keys come first, then content type 1
     * adds the owner's group config, addresses and port, and every other type adds the client
     * fields; if the needed info object is null the partial JSON is still returned and sent.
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
            // Only content type 1 carries owner info; type 2 and anything else are written as
            // client info, matching how jsonToConnectRequest reads them back.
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
     * Serializes a response as command 9, version 2. A null response yields only those two keys
     * plus the MAC; type 1 adds owner fields, type 2 client fields, and any other type adds
     * KEY_RESULT, which is how result codes travel.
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
     * Creates a group as owner on a frequency both sides can use, chosen by getGroupFrequency from
     * the client's channel list and station frequency. Example: a chosen 5180 with wide band
     * supported on both sides is passed as "5180w", otherwise as "5180". Success shows up later as
     * message 10 in GroupCreatingState; failure goes through handleCreateGroupFailed and back to
     * availableState.
     */
    private void createGroup(GCInfo gcInfo) {
        p2pManager.stopPeerDiscovery(channel, null);

        int netFrequency = gcInfo.stationFrequency;
        String netChannelList = gcInfo.channelsInString;
        // The client's station frequency is the second candidate after the local one, so both
        // devices can stay on a channel one of them already uses.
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

                    @Override
                    public void onFailure(int reason) {
                        handleCreateGroupFailed(reason);
                        stateMachine.removeMessages(3);
                        stateMachine.transition(availableState);
                    }
                });
    }


    /**
     * Creates an owner group with a fixed network name, passphrase and frequency through the
     * standard WifiP2pConfig builder; the fast path uses the SSID and password that
     * updateDeviceP2pInfo published in the local P2pInfo. Failure is only logged, so
     * GroupCreatingState's 5000 ms timeout ends the attempt.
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
     * Same layout as connectRequestToJson but with command type 16, which receivers route to
     * message 16 and handleFastConnectRequest instead of the normal request path.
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
     * Picks an existing auth link to the target: 33554432 when SmartCommunication already has a
     * connection with the attribute set to types 1 and 2 (openConnectedAuthConn then takes the
     * WLAN route), 16777216 when ConnectionManager reports a BR link that needs no verification,
     * and 0 otherwise, after which a new BR auth connection is opened.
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
            // A BR link that still needs verification is not reused; returning 0 makes the caller
            // open a fresh one.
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
     * Finds the online device whose P2P MAC matches peerMac, ignoring case, and stores its online
     * WLAN auth connection in connectionRepository under that MAC; each missing piece (device
     * list, device, connection) ends the method with only a log line.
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
     * Linear search of the online devices for the first one whose P2P MAC matches, ignoring case;
     * null when the list is null or nothing matches.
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
     * Picks a group frequency from the peer's published channel list and station frequency, after
     * refreshing the local station frequency.
     */
    private int getFinalFreq(P2pInfo p2pInfo) {
        int peerStationFrequency = p2pInfo.getStationFrequency();
        String channelList = p2pInfo.getChannelList();
        updateNetworkInfo();
        return getGroupFrequency(channelList, peerStationFrequency);
    }


    /**
     * Decides the local role for an incoming request from the local role, the peer's role and the
     * role the peer expects; 2, 3 and 4 select the owner, client and bridge-client handlers in
     * handleConnectRequest, and any other result is sent back as the response result.
     */
    private int getFinalRoleWithPeerExpectedRole(int peerRole, int peerExpectedRole, String peerMac,
                                                 boolean isBridgeSupported) {
        return new RoleDecisionMaker(myRole, peerRole)
                .getDecisionWithRemoteExpectedRole(peerExpectedRole, getGoMac(), peerMac, isBridgeSupported);
    }


    /**
     * Splits the config on the platform line separator and parses the fourth line. Example: lines
     * "ssid", "aa:bb:cc:dd:ee:ff", "pass", "5745" give 5745; fewer than four lines or a
     * non-numeric fourth line give 0.
     */
    private int getFreqFromGroupConfig(String groupConfig) {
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
     * Builds this device's client offer; returns null when no 5 GHz channel list is available. The
     * owner MAC is the current one from getGoMac, empty when the local device is not a client.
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
     * Builds the owner's reply for peerMac: the local group config plus an IP for that peer. The
     * IP comes from connectedDevices, then connectingDevices, then applyMagiclinkIp; a stored IP
     * equal to myIp counts as missing. The calling thread blocks during the apply loop, and a
     * newly applied IP is recorded in connectingDevices so later updates can pair it with the MAC.
     */
    private GOInfo getGoInfo(String peerMac) {
        String groupConfig = getGroupConfig();
        if (TextUtils.isEmpty(groupConfig)) {
            Utils.loge("P2pLinkManager", "getGoInfo: groupConfig = null!");
            return null;
        }
        String peerIp = connectedDevices.get(peerMac);
        if (TextUtils.isEmpty(peerIp) || peerIp.equals(myIp)) {
            peerIp = connectingDevices.get(peerMac);
            if (TextUtils.isEmpty(peerIp) || peerIp.equals(myIp)) {
                int retryCount = 0;
                // An empty result is retried up to three times with 20 ms sleeps; the loop is left
                // only once the IP is not already held by a connected peer, and
                // isIpAlreadyAssigned counts an empty IP as held.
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
     * Owner MAC the local client is joined to; empty when not a client.
     */
    private String getGoMac() {
        Utils.logi("P2pLinkManager", "getGoMac: goMac = " + CommonUtils.toSecureStringMAC(connectedGoMac));
        return connectedGoMac;
    }


    /**
     * Owner MAC is the second line of a config; "" when the config has fewer than four lines.
     */
    private String getGoMacFromGroupConfig(String groupConfig) {
        String[] parts = groupConfig.split(System.lineSeparator());
        if (parts.length < 4) {
            Utils.loge("P2pLinkManager", "getGoMacFromGroupConfig: wrong config, size=" + parts.length);
            return "";
        }
        return parts[1];
    }


    /**
     * Returns the platform's group config with its second line replaced, keeping the first, third
     * and fourth lines and dropping any later ones; "" when fewer than four lines come back.
     */
    private String getGroupConfig() {
        String groupConfigInfo = WifiP2pManagerCommonEx.getGroupConfigInfo();
        String[] parts = groupConfigInfo.split(System.lineSeparator());
        if (parts.length < 4) {
            Utils.loge("P2pLinkManager", "getGroupConfig: wrong config, size=" + parts.length);
            return "";
        }
        // the second line carries the local MAC address
        String macAddress = P2pUtils.getMacAddress();
        return parts[0] + System.lineSeparator() + macAddress + System.lineSeparator() + parts[2]
                + System.lineSeparator() + parts[3];
    }


    /**
     * Converts a '#'-separated PC config to the line-separated form, normalising field 3 to an
     * integer (0 if not numeric) and keeping field 4 as a fifth line. Example: "s#m#p#5180#1"
     * becomes s, m, p, 5180 and 1 on separate lines. Fewer than five fields give "", which
     * connectGroup rejects with -10 and handleFastConnectRequest ignores.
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


    /**
     * Volatile so the unlocked first check in getInstance never sees a partly built instance.
     */
    public static volatile P2pLinkManager instance;


    /**
     * Created in init; until then handleConnectFailed skips error reporting.
     */
    public ReportConstructErrorType mReportConstructErrorType = null;


    /**
     * The command being processed; handleNextCommand refuses to start another while it is set, so
     * commands run one at a time. handleConnected, handleConnectFailed and the disconnect
     * completions clear it.
     */
    public Command currentCommand;


    /**
     * MAC of the peer the current exchange talks to, which can differ from the command target: a
     * client sends to its owner instead. WaitingInfoState accepts a response only from this MAC,
     * and it is cleared when a command ends.
     */
    public String currentPeerMac;


    /**
     * Last incoming request parsed by handleConnectRequest; handleGroupCreated reads its client
     * info to answer once the group exists.
     */
    public ConnectRequest currentRequest;


    /**
     * Interface MAC recorded by saveP2pGoMac, compared on the next call to detect a change.
     */
    public String lastP2pGoMac = "";


    /**
     * Owner MAC of the fast-created group, read from the group interface; handleFastGroupCreated
     * resends the request only when it changes.
     */
    public String localP2pGoMac = "";


    public WaitingInfoState waitingInfoState = new WaitingInfoState();


    public ConnectingState connectingState = new ConnectingState();


    /**
     * True while a request has gone out and the link is awaited; several async paths set it from
     * their callbacks and callers check it after waiting, while handleConnected and
     * handleConnectFailed clear it.
     */
    public boolean isWaitingConnection;


    /**
     * Hotspot state from the AP broadcast; while true, a BUSY group failure is reported as -13
     * instead of only logged.
     */
    public boolean isApEnabled;


    /**
     * Local count of share-link users of the group: raised in each successful sharelinkReuse,
     * lowered right after each removal request is issued (before its result), set to 1 when a
     * group is created or joined and to 0 when the group goes away; sent to peers as
     * KEY_REFERENCE.
     */
    public int myP2pRef;


    /**
     * True while an incoming connect request awaits an answer; request handlers set it and every
     * postConnectResponse clears it, so handlers use it to choose between answering the peer and
     * failing a local command.
     */
    public boolean isReplyRequired;


    public Context context;


    /**
     * Chooses a group frequency. With both channel lists present it prefers the local station
     * frequency, then groupFreq, when its channel is in both lists, then the first local 5 GHz
     * channel the peer also lists. Example: local {36, 149}, peer {149}, station on 5180 (channel
     * 36), groupFreq 5745 gives 5745. Otherwise a 2.4 GHz station frequency, then a 2.4 GHz
     * groupFreq, then 2412.
     */
    private int getGroupFrequency(String channelStr, int groupFreq) {
        updateNetworkInfo();
        int[] channelList = NetworkUtils.stringToChannelList(channelStr);
        if (channels5G != null && channelList != null) {
            if (NetworkUtils.isInChannelList(NetworkUtils.frequencyToChannel(stationFrequency), channels5G)
                && NetworkUtils.isInChannelList(NetworkUtils.frequencyToChannel(stationFrequency), channelList)) {
                return stationFrequency;
            }
            if (NetworkUtils.isInChannelList(NetworkUtils.frequencyToChannel(groupFreq), channels5G)
                && NetworkUtils.isInChannelList(NetworkUtils.frequencyToChannel(groupFreq), channelList)) {
                return groupFreq;
            }
            // Local channel order decides among shared channels, so the first supported channel in
            // channels5G that the peer lists wins.
            for (int channel5G : channels5G) {
                Utils.logi("P2pLinkManager", "getGroupFrequency: channel5G = " + channel5G);
                if (NetworkUtils.isInChannelList(channel5G, channelList)) {
                    return NetworkUtils.channelToFrequency(channel5G);
                }
            }
            Utils.loge("P2pLinkManager", "generateFrequency: no suitable 5G frequency!");
        }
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
        // Fast path without locking for every call after the first.
        if (instance != null) {
            return instance;
        }
        synchronized (P2pLinkManager.class) {
            // Checked again under the class lock so two racing first callers cannot create two
            // instances.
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
     * Peer P2P protocol version from its cached DeviceInfo, or 1 when the peer is unknown; callers
     * wait for a reuse or disconnect response only when it is at least 2.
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
     * Runs from the BR open-failure callback when nobody waits on it, and acts only in
     * WaitingInfoState. The command's auth state drops to 0; when the request already went out by
     * broadcast, the state is re-entered with a 15000 ms timeout in place of the 40000 ms
     * broadcast wait.
     */
    private void handleBrAuthConnOpenFail() {
        if (stateMachine.getCurrentState() != waitingInfoState) {
            return;
        }
        Command command = currentCommand;
        if (command == null) {
            return;
        }
        command.setAuthConnState(0);
        if (command.isConnReqSendViaBroadcast()) {
            stateMachine.removeMessages(3);
            stateMachine.transition(waitingInfoState);
            stateMachine.sendMessageDelayed(3, 15000L);
        }
    }


    /**
     * Handles message 98 in WaitingInfoState. The connection is accepted only if its P2P MAC
     * matches the command target; otherwise it is closed, as it is at once when no command runs.
     * An empty MAC returns without closing. When the request so far went only by broadcast, it is
     * sent again over this connection with a fresh client IP from assignIp.
     */
    private void handleBrAuthConnOpened(IAuthConnection connection) {
        Command command = currentCommand;
        if (command == null) {
            BusManager.closeAuthConn(connection);
            return;
        }
        String peerMac = connection.getP2pMacAddr();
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
        if (command.isConnReqSendViaBroadcast() && !command.isConnReqSendViaAuthConn()) {
            String gcIp = assignIp(command.getTargetMac());
            if (gcIp == null || "".equals(gcIp)) {
                Utils.loge("P2pLinkManager", "handleBrAuthConnOpened: assignGcIP = null!");
                return;
            }
            handleFastConnectViaAuthConn(
                localP2pGoMac, gcIp, command.getFinalFreq(), command.isBridgeSupported());
        }
    }


    /**
     * PC variant for ConnectingState: after matching the opened connection to the command target,
     * a request that so far went only by broadcast is resent as a fast request carrying client
     * info with the command's final frequency, role 5 and expected role 3.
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
     * Handles a broadcast request (message 16 carrying a BroadcastPacket) in AvailableState. The
     * local device joins only when the role decision, with peer role 2 and expected role 2, gives
     * 3 and the peer has published SSID and password; otherwise the packet is dropped. Example:
     * local role 5 goes to NoneDecisionMaker, where a remote owner with expected role 2 gives 3; a
     * local owner gets -5 and ignores the packet.
     */
    private void handleBroadcastConnectRequest(BroadcastPacket packet) {
        String peerDeviceId = packet.getSrcDeviceId();
        DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(peerDeviceId);
        if (peerDeviceInfo == null) {
            Utils.loge("P2pLinkManager", "handleBroadcastConnectRequest: peerDeviceInfo = null!");
            return;
        }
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
        p2pManager.stopPeerDiscovery(channel, null);
        p2pFrequency = packet.getFreq();
        connectingGoIp = packet.getGoIp();
        connectingGoMac = currentPeerMac;
        myIp = packet.getTargetIp();
        // A positive port in the packet wins; otherwise the peer's published listening port is
        // used.
        if (packet.getGoListenPort() > 0) {
            connectingGoPort = packet.getGoListenPort();
        } else {
            connectingGoPort = peerP2pInfo.getListeningPort();
        }
        connectingDevices.put(currentPeerMac, connectingGoIp);
        connectingGoType = "";
        // Join credentials in the line layout magiclinkConnect takes: SSID, owner MAC, password,
        // frequency, plus a trailing "1" line for a PC owner.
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
        // No listener is passed, so success and failure arrive only through the connect-state and
        // connection broadcasts handled by ConnectingState, or the 15000 ms timeout.
        WifiP2pManagerCommonEx.magiclinkConnect(channel, credentials, null);
        stateMachine.removeMessages(3);
        stateMachine.transition(connectingState);
        if ("PC".equals(connectingGoType)) {
            stateMachine.sendMessageDelayed(3, 15000L);
        } else {
            stateMachine.sendMessageDelayed(3, 15000L);
        }
    }


    /**
     * Accepts a decoded broadcast only when its target MAC equals the local MAC and its command
     * type is 16; the sender's UDID is attached so handleBroadcastConnectRequest can look up its
     * published P2P info.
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
     * Tells the peer to reuse the link (command 12) and then requests a local share-link reuse;
     * myP2pRef grows only if the platform reports success.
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
     * Starts a connect command (message 4). An unlinked target goes through
     * handleRealConnectCommand. A linked target is reused when the current role fits: expected 3
     * while not owner, expected 2 while owner, expected 1, or any fast command. A linked peer with
     * an empty IP fails with -9 and a mismatched role with -1. False tells AvailableState to take
     * the next command.
     */
    private boolean handleConnectCommand(Message message) {
        Object object = message.obj;
        if (!(object instanceof Command)) {
            Utils.loge("P2pLinkManager", "handleConnectCommand: no Command content!");
            return false;
        }
        myMac = P2pUtils.getBaseMacAddress();
        currentCommand = (Command) object;
        currentPeerMac = currentCommand.targetMac;
        Utils.logi("P2pLinkManager", "handleConnectCommand: requestId=" + currentCommand.getRequestId());
        // Only logs the current MAC-to-IP pairs.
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
        if ((expectedRole == 3 && myRole != 2)
            || (expectedRole == 2 && myRole == 2)
            || expectedRole == 1
            || currentCommand.isFastConnect()) {
            Utils.logi("P2pLinkManager", "handleConnectCommand: connected with right role.");
            String peerIP = connectedDevices.get(currentPeerMac);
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
     * Ends the current command with errorCode: clears the peer MAC and waiting flag, closes the
     * auth connection a fast connect opened (state 1), calls onConnectFailed, reports the error
     * when the reporter exists, and clears currentCommand. With no command it only clears the peer
     * and flag, which lets AvailableState.enter call it on every entry.
     */
    private void handleConnectFailed(int errorCode) {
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
     * Only a BUSY failure while the hotspot is on is reported: with no local command but a pending
     * request the peer gets -13, and a local command fails with -13. Other reasons are only
     * logged, and the -7 from AvailableState.enter then ends any command that is left.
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
     * Handles an incoming request (message 8, and fast requests while available). It parses the
     * request, takes the peer's owner MAC from whichever info it carries, decides the local role
     * and dispatches: 2 owner, 3 client, 4 bridge client. Any other result is sent back as a
     * type-3 response. True means a step is now pending; false makes the caller send message 3 to
     * move on.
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
        isReplyRequired = true;

        String peerGoMac = "";

        currentRequest = jsonToConnectRequest(json);

        int peerRole = currentRequest.getRole();
        int peerExpectedRole = currentRequest.getExpectedRole();
        boolean peerSupport160M = currentRequest.isBridgeSupported();
        int contentType = currentRequest.getContentType();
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
     * Handles the bridge-client decision. With owner info: a device without a role joins that
     * group and waits 15000 ms; a client of the same owner answers 0 with its own IP and reuses
     * the link; any other client answers -4. Client info is relayed to the owner by
     * handleConnectRequestAsBridgeGCWithGcInfo.
     */
    private boolean handleConnectRequestAsBridgeGC(ConnectRequest request, String peerIp) {
        if (request.getContentType() != 1) {
            return handleConnectRequestAsBridgeGCWithGcInfo(request);
        }
        Utils.logi("P2pLinkManager", "handleConnectRequestAsBridgeGC: CONTENT_TYPE_GO_INFO.");
        GOInfo goInfo = request.getGoInfo();
        if (goInfo == null) {
            Utils.loge("P2pLinkManager", "handleConnectRequestAsBridgeGC: goInfo = null!");
            ConnectResponse response = new ConnectResponse(3, "");
            response.setResult(-10);
            postConnectResponse(currentPeerMac, response);
            return false;
        }
        if (myRole == 5) {
            int result = connectGroup(goInfo);
            if (result == 0) {
                // connectGroup stored the owner under its MAC; the requester is also recorded
                // under its own MAC with the IP it sent.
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
        // Both devices already sit in the same group, so no new link is needed and success is
        // answered at once.
        if (!TextUtils.isEmpty(currentGoMac)
                && currentGoMac.equalsIgnoreCase(peerGoMac)) {
            ConnectResponse response =
                new ConnectResponse(3, myIp);
            response.setResult(0);
            sharelinkReuse();
            postConnectResponse(currentPeerMac, response);
            return false;
        }
        ConnectResponse response = new ConnectResponse(3, myIp);
        response.setResult(-4);
        postConnectResponse(currentPeerMac, response);
        return false;
    }


    /**
     * Callback for one connect command; requestId matches the id given to connectDevice or
     * fastConnectDevice.
     */
    public interface Listener {

        void onConnectFailed(int requestId, String targetMac, int errorCode);

        void onConnected(int requestId, String targetMac, String routerIp);
    }


    /**
     * Last parsed response; handleConnected uses its IP when the target is not yet in
     * connectedDevices.
     */
    public ConnectResponse currentResponse;


    /**
     * pid to (peer MAC to use count). updateReference drops a MAC whose count reaches 0 or below
     * and a pid whose map empties; disconnect commands require the pid to hold the target, and
     * getConnectionCount sums across pids.
     */
    public ConcurrentHashMap<Integer, Map<String, Integer>> referenceMap
            = new ConcurrentHashMap<Integer, Map<String, Integer>>();

    /**
     * Interface name from the INTERFACE_CREATED broadcast; share-link removal and IP release use
     * it, and it is emptied when the group goes away.
     */
    public String interfaceName;

    public GroupCreatingState groupCreatingState = new GroupCreatingState();


    /**
     * Set when this side gave way in a crossed request; handleConnected then sends a reuse to the
     * peer once and clears it.
     */
    public boolean isWaitingReUse;


    /**
     * A client cannot host, so it relays the requester's client info to its own owner and waits
     * 16000 ms for the owner's reply. currentPeerMac becomes the owner MAC so WaitingInfoState
     * accepts that reply, which handleConnectResponseAsGC then passes back to the requester. A
     * failed send answers the requester directly with -12.
     */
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

        ConnectRequest newRequest = new ConnectRequest(2,
                request.getRole(), request.getExpectedRole(), request.isBridgeSupported());
        newRequest.setGcInfo(gcInfo);

        String goMac = getGoMac();
        currentPeerMac = goMac;

        if (!postConnectRequest(goMac, newRequest)) {
            Utils.loge("P2pLinkManager", "handleConnectRequestAsBridgeGC: failed to postConnectRequest!");
            ConnectResponse response = new ConnectResponse(3, myIp);
            response.setResult(-12);
            postConnectResponse(gcInfo.getGcMac(), response);
            return false;
        }

        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        stateMachine.sendMessageDelayed(3, 16000L);
        return true;
    }


    /**
     * Handles the client decision. When the request carries client info, this device answers with
     * its own client info so the peer creates the group; the method then returns true without a
     * state change. When it carries owner info, the device joins and waits in ConnectingState for
     * up to 15000 ms; a rejected config is answered with the error code.
     */
    private boolean handleConnectRequestAsGC(ConnectRequest request) {
        boolean flag = true;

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


    /**
     * Handles the owner decision, which needs client info. An existing owner answers with owner
     * info and an IP for the requester and then reuses its group. A device without a group creates
     * one and waits up to 5000 ms in GroupCreatingState, where handleGroupCreated answers. A
     * request carrying owner info is answered -5.
     */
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
                createGroup(gcInfo);
                stateMachine.removeMessages(3);
                stateMachine.transition(groupCreatingState);
                stateMachine.sendMessageDelayed(3, 5000L);
            }
        } else {
            Utils.loge("P2pLinkManager", "handleConnectRequestAsGO: CONTENT_TYPE_GO_INFO.");

            ConnectResponse response = new ConnectResponse(3, "");
            response.setResult(-5);
            postConnectResponse(currentPeerMac, response);
            flag = false;
        }

        return flag;
    }


    /**
     * Parses a response in WaitingInfoState. A success from a peer not yet in connectedDevices,
     * while the local role is not client, is re-sent to the state machine every 100 ms as message
     * 9 until the group update lists the peer or the timeout fires. A fast command with a non-zero
     * result goes to handleFastConnectResponseFail. Anything else is dispatched by the local role;
     * false moves the state machine back to available.
     */
    private boolean handleConnectResponse(JSONObject payLoad) {
        boolean flag = false;

        int remoteVersion = payLoad.optInt("KEY_VERSION", 2);
        currentPeerMac = payLoad.optString("KEY_MAC", "");
        Utils.logi("P2pLinkManager", "handleConnectResponse: version = " + remoteVersion + ", peerMac = "
                + CommonUtils.toSecureStringMAC(currentPeerMac));

        currentResponse = jsonToConnectResponse(payLoad);

        if (3 == currentResponse.getContentType()
                && 0 == currentResponse.getResult()) {
            boolean waitingConnection = !connectedDevices.containsKey(currentPeerMac)
                    && 3 != myRole;
            if (waitingConnection) {
                stateMachine.sendMessageDelayed(9, payLoad, 100L);
                return true;
            }
        }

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


    /**
     * Handles a response while the local role is client. Type 2 is only logged. A type-3 result of
     * 0 reuses the link and finishes the command; any other result asks the owner to disconnect
     * and fails the command. The default branch covers type 1 and every type other than 2 and 3,
     * whatever its position in the switch.
     */
    private boolean handleConnectResponseAsGC(ConnectResponse response) {
        boolean flag = false;

        switch (response.getContentType()) {
            case 2:
                Utils.loge("P2pLinkManager", "handleConnectResponseAsGC: CONTENT_TYPE_GC_INFO!");
                break;
            default: {
                GOInfo goInfo = response.getGoInfo();
                if (goInfo == null) {
                    Utils.loge("P2pLinkManager", "handleConnectResponseAsGC: goInfo == null!");
                    break;
                } else {
                    // The owner answered relayed client info, and the MAC it assigned an IP for
                    // marks the device that should now join.
                    currentPeerMac = goInfo.getGcMac();
                    if (myMac.equalsIgnoreCase(currentPeerMac)) {
                        Utils.loge("P2pLinkManager", "handleConnectResponseAsGC: error gcMac!");
                    } else if (currentCommand == null) {
                        ConnectResponse newResponse = new ConnectResponse(1, myIp);
                        newResponse.setGoInfo(goInfo);
                        sharelinkReuse();
                        postConnectResponse(currentPeerMac, newResponse);
                    } else {
                        // With a local command the owner info is sent to the target as a new
                        // request, so it joins the same owner; this device then waits 16000 ms for
                        // the target's answer.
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
                    postDisconnectCommand(getGoMac());
                    handleConnectFailed(result);
                }
                break;
            }
        }

        return flag;
    }


    /**
     * Handles a response while owner; only result responses count. Success records the peer with
     * the IP it reported and finishes through handleConnected, while a failure drops one
     * share-link reference and fails the command. It always returns false, so WaitingInfoState
     * goes back to available afterwards.
     */
    private boolean handleConnectResponseAsGO(JSONObject payLoad, ConnectResponse response) {
        if (response.getContentType() != 3) {
            Utils.loge("P2pLinkManager", "handleConnectResponseAsGO: not CONTENT_TYPE_RESULT!");
            return false;
        }

        int result = response.getResult();
        if (result == 0) {
            addConnectedDevice(currentPeerMac, response.getRespIp());
            handleConnected();
        } else {
            sharelinkRemoveGroup();
            handleConnectFailed(result);
        }
        return false;
    }


    /**
     * Handles a response while the local device has no role. Owner info means join that group
     * (15000 ms in ConnectingState); client info means create a group (5000 ms in
     * GroupCreatingState). A result-only response fails the command with its result; -10 and -11
     * mark missing info.
     */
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

            default:
                Utils.loge("P2pLinkManager", "handleConnectResponseAsNone: CONTENT_TYPE_RESULT!");
                handleConnectFailed(response.getResult());
                break;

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
     * Finishes a connect once the link is up. A client starts its listener (binding to myIp when
     * the plain call returns 0 or less), opens the P2P auth connection to the owner, releases the
     * wake lock, republishes its info and, when a request is pending, answers 0. The command then
     * completes for the target's IP in connectedDevices, or for the last response's IP when the
     * target is the current peer; if it is still waiting, it fails with -7.
     */
    private void handleConnected() {
        if (myRole == 3) {
            Utils.logi("P2pLinkManager", "handleConnected: ROLE_GC !");
            // A non-positive port from startListening leads to the second call, which binds the
            // listener to myIp.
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
                // Announces that the P2P channel is now in use; updateP2pGroup sends the release
                // counterpart when the group goes away.
                sendBroadcastForRequestP2p(true);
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

        if (isWaitingConnection) {
            isWaitingConnection = false;
            handleConnectFailed(-7);
        }
    }


    /**
     * Handles message 15: removes the first connected peer whose IP equals disableAddress. When no
     * peers remain, it issues one share-link removal per counted reference. Example: myP2pRef 2
     * gives two removals and leaves the count at 0.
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

        if (!connectedDevices.isEmpty()) {
            Utils.loge("P2pLinkManager", "handleConnectionDisabled: !connectedDevices.isEmpty() ");
            return;
        }

        Utils.logi("P2pLinkManager", "handleConnectionDisabled: myP2pRef is : " + myP2pRef);
        // Snapshot the count so the loop bound does not follow later changes of myP2pRef
        int p2pRef = myP2pRef;
        if (p2pRef >= 1) {
            for (int i = 0; i < p2pRef; i++) {
                sharelinkRemoveGroup();
            }
        }
    }


    /**
     * Same policy as handleConnectGroupFailed for a failed group creation, except that
     * connectingDevices is left as it is.
     */
    private void handleCreateGroupFailed(int reason) {
        switch (reason) {
            case WifiP2pManager.P2P_UNSUPPORTED:
                Utils.loge("P2pLinkManager", "createGroup failed since p2p is unsupported, code="
                        + reason);
                break;
            case WifiP2pManager.BUSY:
                Utils.loge("P2pLinkManager",

                        "createGroup failed since p2p maybe used by other service, code=" + reason);
                if (isApEnabled) {
                    Utils.loge("P2pLinkManager", "ap is enabled, p2p connect fail");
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


    /**
     * Handles message 5 in DisConnectingState. "ALL" disconnects every link of the pid. Otherwise
     * the pid must hold a reference to the target, or the state returns to available. The target
     * gets a disconnect command, and so does the own owner when a client disconnects a peer
     * reached through it.
     */
    private void handleDisconnectCommand(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof Command)) {
            Utils.loge("P2pLinkManager", "handleDisconnectCommand: no Command content!");
            stateMachine.transition(availableState);
            return;
        }

        currentCommand = (Command) obj;

        String targetId = currentCommand.getTargetMac();
        int pid = currentCommand.getPid();

        if ("ALL".equalsIgnoreCase(targetId)) {
            handleDisconnectCommandByPid(pid);
            return;
        }

        Map<String, Integer> referenceMap = this.referenceMap.get(pid);
        if (referenceMap == null || !referenceMap.containsKey(targetId)) {
            Utils.loge("P2pLinkManager", "handleDisconnectCommand: "
                    + "can't disconnect in this pid! + mac = "
                    + CommonUtils.toSecureStringMAC(targetId));
            stateMachine.transition(availableState);
            return;
        }

        postDisconnectCommand(targetId);

        String goMac = getGoMac();
        if (myRole == 3 && !targetId.equalsIgnoreCase(goMac)) {
            postDisconnectCommand(goMac);
        }

        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            Utils.loge("P2pLinkManager", "handleDisconnectCommand: Thread sleep fail: " + e.getMessage());
        }

        // Marks the last sent command as 5 for this command.
        currentCommand.setPrevSendCommand(5);

        int peerVersion = getPeerP2pVersion(targetId);
        // A peer of version 2 or later answers with command 19; a 3000 ms timeout covers a missing
        // answer through handleWaitDisconRespTimeout. Older peers, or a device without a role,
        // remove locally right away under a 15000 ms guard.
        if ((peerVersion >= 2) && myRole != 5) {
            Utils.logi("P2pLinkManager", "handleDisconnectCommand: need wait for disconnect response");
            stateMachine.sendMessageDelayed(3, 3000L);
        } else {
            localSharelinkRemove(pid, targetId);
            BusManager.closeAuthConn(connectionRepository.get(targetId));
            stateMachine.sendMessageDelayed(3, 15000L);
        }
    }


    /**
     * Disconnects every peer the pid references, once per counted use. It iterates a copy because
     * the removal callbacks call updateReference, which edits the original map. Each round sends
     * the disconnect, sleeps 1 s, asks for a share-link removal and counts myP2pRef down. Example:
     * {A: 2, B: 1} makes three rounds and blocks for about 3 s while holding the instance lock.
     */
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
            final Map<String, Integer> referenceMap = new HashMap<String, Integer>(pidReferences);
            int removeCount;
            for (Map.Entry<String, Integer> entry : referenceMap.entrySet()) {
                final String peerMac = entry.getKey();
                for (removeCount = 0; removeCount < entry.getValue(); removeCount++) {
                    postDisconnectCommand(peerMac);

                    String goMac = getGoMac();
                    if (myRole == 3 && !peerMac.equalsIgnoreCase(goMac)) {
                        postDisconnectCommand(goMac);
                    }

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

                    myP2pRef--;
                }
            }
        }

        // The 15000 ms timeout returns the state machine to available if no removal callback does
        // so first.
        stateMachine.sendMessageDelayed(3, 15000L);
    }

    /**
     * True while the current group came from fast creation; updateP2pGroupGO sets it, and group
     * loss and init clear it.
     */
    public boolean isFastCreatedGroup;

    /**
     * IP of the owner's group interface, set by updateGoIpAddress; it goes into broadcast packets
     * and fast owner info.
     */
    public String goIpAddress = "";

    /**
     * Network name generated at init by updateDeviceP2pInfo and published in the local P2pInfo;
     * createGroupST and the fast owner config use it, and an empty value sends fast connects down
     * the normal path.
     */
    public String myP2pGroupSsid = "";

    /**
     * Passphrase generated and published together with myP2pGroupSsid.
     */
    public String myP2pGroupPassword = "";


    /**
     * Handles a peer's disconnect (command 5, message 14). KEY_REFERENCE of 1 means the peer's
     * last use ended, so its cached role is reset to none. Then one share-link reference is
     * dropped: directly when shareLinkState is true, otherwise with callbacks that return to
     * available on failure, or on success while references remain.
     */
    private void handleDisconnectRequest(final JSONObject object, boolean shareLinkState) {
        // reply with disconnect response first
        int KEY_VERSION = object.optInt("KEY_VERSION", 1);
        String targetMac = object.optString("KEY_MAC", "");
        int KEY_ROLE = object.optInt("KEY_ROLE", 5);
        int KEY_REFERENCE = object.optInt("KEY_REFERENCE", 0);
        if (KEY_REFERENCE == 1) {
            resetP2pRole(targetMac);
        }
        // A peer of version 2 or later gets an answer: 1 when the local device has no role, in
        // which case nothing else happens, else 0.
        if (KEY_VERSION >= 2) {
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
            myP2pRef--;
        }
    }


    /**
     * Handles message 19. With no command it returns false, sending DisConnectingState to
     * available. A reply from a MAC other than the target returns true and is ignored. A matching
     * reply, success or not, clears the command, removes the local share link with a 15000 ms
     * guard and closes the auth connection.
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
        if (result != 0) {
            Utils.loge("P2pLinkManager", "handleDisconnectResponse:receive failed result, do nothing");
        }
        int pid = command.getPid();
        String mac = command.getTargetMac();
        currentCommand = null;

        // set a timer for local operation
        stateMachine.removeMessages(3);
        stateMachine.sendMessageDelayed(3, 15000L);
        localSharelinkRemove(pid, mac);
        BusManager.closeAuthConn(connectionRepository.get(targetMac));
        return true;
    }



    /**
     * Handles a fast request (message 16). A peer already linked is ignored with false. While
     * available it goes through the normal handleConnectRequest. In other states only owner info
     * acts: when its config names an owner other than connectingRealGoMac, the pending connect is
     * cancelled, one share-link reference dropped and the new group joined.
     */
    private boolean handleFastConnectRequest(JSONObject object) {
        // different action depending on the current state
        String currentPeerMac = object.optString("KEY_MAC", "");

        // This local shadows the field; the error reply further down still goes to the field's
        // MAC.
        if (connectedDevices.containsKey(currentPeerMac)) {
            return false;
        }

        if (stateMachine.getCurrentState() == availableState) {
            return handleConnectRequest(object);
        }

        isReplyRequired = true;

        ConnectRequest request = jsonToConnectRequest(object);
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
        if ("PC".equals(connectingGoType)) {
            goConfig = getGroupConfigForPc(goConfig);
        }

        String goMac = getGoMacFromGroupConfig(goConfig);
        if (goMac == null || "".equals(goMac)) {
            Utils.loge("P2pLinkManager", "handleFastConnectRequest: GoMac = null!");
            return true;
        }

        // The same owner again means the join is already in progress, so the repeat is dropped.
        if (goMac.equalsIgnoreCase(connectingRealGoMac)) {
            Utils.logi("P2pLinkManager", "handleFastConnectRequest:ignore duplicate request");
            return true;
        }

        connectingRealGoMac = goMac;
        Utils.logi("P2pLinkManager", "handleFastConnectRequest:renew go mac=" + CommonUtils.toSecureStringMAC(connectingRealGoMac));
        p2pManager.cancelConnect(channel, null);

        sharelinkRemoveGroup();
        int ret = connectGroup(goInfo);

        if (ret == 0) {
            return true;
        }

        ConnectResponse response = new ConnectResponse(3, "");
        response.setResult(ret);
        postConnectResponse(this.currentPeerMac, response);

        return false;
    }


    /**
     * Owner side of a fast connect. Otherwise it opens the auth connection without waiting,
     * assigns the target a client IP, and waits up to 1000 ms for a share-link reuse. It then
     * sends the owner info by broadcast when no auth connection exists yet (state 2), or over the
     * auth connection. Missing IP fails with -15; a failed reuse returns false.
     */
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

        String remoteGcIp = assignIp(currentPeerMac);
        if (remoteGcIp == null || "".equals(remoteGcIp)) {
            Utils.loge("P2pLinkManager", "handleFastConnectCommandAsNone: assignGcIP = null!");
            handleConnectFailed(-15);
            return false;
        }

        isWaitingConnection = false;
        Waiter waiter = new Waiter();
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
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
        if (currentCommand.getAuthConnState() == 2) {
            // send connect request via broadcast
            return handleFastConnectViaBroadcast(localP2pGoMac, remoteGcIp, p2pFrequency);
        } else {
            // send connect request via auth conn
            return handleFastConnectViaAuthConn(localP2pGoMac, remoteGcIp, p2pFrequency, isBridgeSupported);
        }
    }


    /**
     * Fast connect while this device has no role. Without published SSID or password it also takes
     * the normal path. Otherwise it opens the auth connection without waiting, picks a frequency
     * from the peer's published info, creates its own group with those fixed credentials and waits
     * 5000 ms in GroupCreatingState, where handleWaitFastGroupCreated continues.
     */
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

        if (deviceInfo.getDeviceTypeId() == DeviceInfoUtils.DeviceTypeEnum.PC.toNumber()) {
            // special process for PC connect
            return handleFastConnectCommandAsNonePC(deviceInfo, localFastCreateCmd, isBridgeSupported);
        }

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
        createGroupST(myP2pGroupSsid, myP2pGroupPassword, freq);
        currentCommand.setP2pGroupFastcreated(true);
        currentCommand.setFinalFreq(freq);

        stateMachine.removeMessages(3);
        stateMachine.transition(groupCreatingState);
        stateMachine.sendMessageDelayed(3, 5000L);

        return true;
    }


    /**
     * Joins a PC peer's published group directly. The request sent by broadcast (state 2) or as a
     * fast client-info request over the auth connection announces the join; then magiclinkConnect
     * runs with the peer's SSID, password, owner MAC and the chosen frequency, and the state
     * machine waits 15000 ms in ConnectingState. Missing credentials or a failed send fail with
     * -15.
     */
    private boolean handleFastConnectCommandAsNonePC(DeviceInfo deviceInfo, int localFastCreateCmd,
                                                     boolean isBridgeSupported) {
        if (!openConnectedAuthConn(false)) {
            return false;
        }
        P2pInfo p2pInfo = deviceInfo.getP2pInfo();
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
        // The owner port is fixed to 58787, the same listening port updateDeviceP2pInfo publishes.
        connectingGoPort = 58787;
        connectingGoMac = currentCommand.getTargetMac();
        // group config: ssid, go mac, password, frequency and a trailing flag, one per line
        String p2pConfig = p2pInfo.getSsid() + System.lineSeparator() + connectingRealGoMac +
                System.lineSeparator() + p2pInfo.getPassword() + System.lineSeparator() + freq + System.lineSeparator() + "1";

        WifiP2pManagerCommonEx.magiclinkConnect(channel, p2pConfig, null);

        stateMachine.removeMessages(3);
        stateMachine.transition(connectingState);
        stateMachine.sendMessageDelayed(3, 15000L);

        return true;
    }


    /**
     * Acts only while the local device owns a fast-created group with no clients yet, and only
     * when the interface MAC differs from localP2pGoMac; it then resends the request, by broadcast
     * or over the auth connection, with that MAC and a fresh client IP.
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


    /**
     * Sends owner info as a fast request: config lines SSID, owner MAC, password and frequency
     * (for example "net", "aa:…", "pw", "5745"), this device's IP as owner and the assigned client
     * IP for the target. It then waits 16000 ms in WaitingInfoState. A send that cannot be queued
     * fails the command with -15.
     */
    private boolean handleFastConnectViaAuthConn(String goMac, String assignGcIP, int Frequency, boolean isBridgeSupported) {
        Utils.logi("P2pLinkManager", "handleFastConnectViaAuthConn: enter");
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
        stateMachine.sendMessageDelayed(3, 16000L);

        return true;

    }


    /**
     * Sends the owner info as a broadcast packet and waits 40000 ms in WaitingInfoState. The send
     * result only affects isWaitingConnection: the command is marked as sent by broadcast and true
     * is returned either way, so a lost send ends through the timeout.
     */
    private boolean handleFastConnectViaBroadcast(String goMac, String assignGcIP, int Frequency) {
        Utils.logi("P2pLinkManager", "handleFastConnectViaBroadcast: enter");
        if (!postBroadcastConnectRequest(goMac, currentCommand.getTargetMac(), assignGcIP, Frequency)) {
            Utils.loge("P2pLinkManager", "handleFastConnectViaBroadcast: postBroadcastConnectRequest failed");
            isWaitingConnection = false;
        }
        currentCommand.setConnReqSendViaBroadcast(true);

        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        stateMachine.sendMessageDelayed(3, 40000L);

        return true;
    }


    /**
     * Handles a failed result for a fast command after dropping one share-link reference. Results
     * below -5 fail at once. Others wait 1 s and, when the group had been fast-created, retry
     * through the normal exchange with expected role 1. Example: -7 fails immediately; -3 with a
     * fast group retries.
     */
    private boolean handleFastConnectResponseFail(JSONObject response, int result) {
        Utils.logi("P2pLinkManager", "handleFastConnectResponseFail: reason=" + result);
        // remove share link
        sharelinkRemoveGroup();

        if (result < -5) {
            handleConnectFailed(result);
            return false;
        }

        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Utils.loge("P2pLinkManager", "handleFastConnectResponseFail: Thread sleep fail: " + e.getMessage());
        }

        if (currentCommand.isP2pGroupFastcreated()) {
            Utils.logi("P2pLinkManager", "handleFastConnectResponseFail: remove group and try again");
            return handleRealConnectCommandAsNone(1, currentCommand.isBridgeSupported());
        }

        handleConnectFailed(result);

        return false;
    }


    /**
     * Handles message 10 in GroupCreatingState for a normal creation. A role other than owner
     * means creation failed: -7 goes to the requester or the command. As owner, myP2pRef becomes
     * 1. A pending request is answered with owner info and returns false. Otherwise the owner info
     * goes to the command target as a request, followed by 16000 ms in WaitingInfoState.
     */
    private boolean handleGroupCreated() {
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

        myP2pRef = 1;
        Utils.logi("P2pLinkManager", "handleGroupCreated: Go Created: Success: myP2pRef = 1");
        boolean replyRequired = isReplyRequired;
        // With a pending request the peer will join on its own, so nothing local waits; otherwise
        // this device waits for the target.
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


    /**
     * Handles message 13: the joined client's handshake over the P2P auth connection shows that
     * the target is in the group, so the command finishes and the state machine returns to
     * available.
     */
    private void handleHandshakeInfo(String peerMac) {
        Command command = currentCommand;
        if (command == null || peerMac == null) {
            return;
        }

        String targetMac = command.getTargetMac();
        if (targetMac != null && targetMac.equalsIgnoreCase(peerMac)) {
            Utils.logi("P2pLinkManager", "handleHandshakeInfo: targetMac = peerMac");
            handleConnected();
            stateMachine.removeMessages(3);
            stateMachine.transition(availableState);
        }
    }

    /**
     * Result of the last saveP2pGoMac: true when the interface MAC was empty, first seen or
     * different.
     */
    public boolean isLastP2pGoMacChanged;

    /**
     * Partial wake lock from initWakeLock; it is not reference-counted, so one release frees it
     * however many times it was acquired.
     */
    public PowerManager.WakeLock mPartialWakeLock;

    /**
     * Client MAC reported in the last remote-info response; getMacByIp returns it after waiting.
     */
    public String remoteGcMac;

    /**
     * Signalled by handleRemoteInfoResponse; updateRemoteInfo waits on it for up to 1000 ms, and
     * all remote-info requests share it.
     */
    public Waiter infoWaiter = new Waiter();

    /**
     * Registered in initReceiver and unregistered in deInit, in both cases only on the device's
     * own system.
     */
    public P2pLinkBroadcastReceiver receiver = new P2pLinkBroadcastReceiver();

    public UnavailableState unavailableState = new UnavailableState();

    public DisConnectingState disConnectingState = new DisConnectingState();

    /**
     * Peer roles from remote-info responses; getRemoteRole removes the entry it reads, so each
     * answer is used once.
     */
    public ConcurrentHashMap<String, Integer> peerRoleList = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> peerGoMacList = new ConcurrentHashMap<>();

    /**
     * FIFO of commands from the public entry points; handleNextCommand and DisConnectingState take
     * them one at a time.
     */
    public ConcurrentLinkedQueue<Command> unhandledCommands = new ConcurrentLinkedQueue<>();


    /**
     * Takes the next queued command only in AvailableState with no command running; in any other
     * state it moves to available, whose enter() calls back here. A connect command becomes
     * current and is sent as message 4; a disconnect goes through DisConnectingState as message 5.
     */
    private void handleNextCommand() {
        State currentState = stateMachine.getCurrentState();
        if (currentState != availableState) {
            stateMachine.transition(availableState);
            return;
        }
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
            stateMachine.removeMessages(3);
            stateMachine.transition(disConnectingState);
            stateMachine.sendMessage(5, command);
        }
    }


    /**
     * Handles message 17 in WaitingInfoState. For a fast-created group held as owner, the command
     * completes when the target's recorded IP equals peerIp; while the target is still connecting
     * with that IP it checks again after 100 ms. A fast client that joined a PC records the
     * owner's IP and completes directly.
     */
    private void handleP2pConnectionConnected(String peerIp) {
        Utils.logi("P2pLinkManager",
                "handleP2pConnectionConnected: peerIP=" + DeviceInfoUtils.toBehindHalfStrForPrint(peerIp));
        Command command = this.currentCommand;
        if (command == null) {
            return;
        }
        if (command.isFastConnect()
                && (command.isP2pGroupFastcreated() || isFastCreatedGroup && myRole == 2)) {
            if (connectedDevices.containsKey(command.getTargetMac())) {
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
        if (command.isFastConnect() && myRole == 3 && "PC".equals(connectingGoType)) {
            connectedDevices.put(command.getTargetMac(), peerIp);
            updateReference(command.getPid(), command.getTargetMac(), 1);
            handleConnected(peerIp);
            sendBroadcastForRequestP2p(true);
            stateMachine.transition(availableState);
        }
    }


    /**
     * Dispatches a connect for an unlinked target by local role: owner, client, or none, each with
     * a fast variant. A fast command needs the target's DeviceInfo and fails with -15 without it;
     * a fast client must also open an auth connection synchronously.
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
     * A client cannot host, so it asks its owner to serve the target. Bridging must be allowed
     * (else -3) and the owner must be known (else -9). Its own client info, with the client MAC
     * replaced by the target, goes to the owner with role 5 and expected role 3, followed by 16000
     * ms in WaitingInfoState.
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
        gcInfo.setGcMac(currentPeerMac);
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
        stateMachine.removeMessages(3);
        stateMachine.transition(waitingInfoState);
        stateMachine.sendMessageDelayed(3, 16000L);
        return true;
    }


    /**
     * Owner side: takes a share-link reference first, and only in its success callback sends owner
     * info with an IP for the target. The caller waits up to 1000 ms for that. A failed reuse, a
     * failed send or no answer in time fails with -15; otherwise it waits 16000 ms for the target.
     */
    private boolean handleRealConnectCommandAsGO(int expectedRole, boolean isBridgeSupported) {
        isWaitingConnection = false;
        Waiter waiter = new Waiter();
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                myP2pRef++;
                Utils.logi("P2pLinkManager",
                        "handleRealConnectCommandAsGO: sharelinkReuse: Success: myP2pRef = " + myP2pRef);
                ConnectRequest request = new ConnectRequest(1, 2, expectedRole, isBridgeSupported);
                request.setGoInfo(getGoInfo(currentPeerMac));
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


    /**
     * A device without a role offers its client info so the target decides; when getGCInfo returns
     * null the request still goes out, only without client fields.
     */
    private boolean handleRealConnectCommandAsNone(int expectedRole, boolean isBridgeSupported) {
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


    /**
     * Closes an auth connection delivered as message 98 when no step in the current state needs
     * it.
     */
    private void handleReleaseBrAuthConn(IAuthConnection connection) {
        if (connection == null) {
            return;
        }
        BusManager.closeAuthConn(connection);
    }


    /**
     * Stores the peer's role and owner MAC and the reported client MAC, then wakes the waiter in
     * updateRemoteInfo.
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
     * Returns to available only while references remain; at zero the state machine waits for the
     * group-gone update or the pending timeout.
     */
    private void handleRemoveGroupSuccess() {
        if (myP2pRef > 0) {
            stateMachine.removeMessages(3);
            stateMachine.transition(availableState);
        }
    }


    /**
     * Handles message 18. With no command it returns false. A reply from another MAC returns true
     * and is ignored. Failure fails the command with -8, while success takes a local share-link
     * reference and finishes the command; both then return false so the state returns to
     * available.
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
     * Handles message 3 in DisConnectingState when no disconnect answer came within 3000 ms: it
     * clears the command and performs the local removal under a new 15000 ms guard. With no
     * command it returns false, and the state returns to available.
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
     * Handles message 10 for a fast-created group. As owner with no clients yet, it records the
     * interface MAC, resets the IP pool for the owner IP (set just before by updateP2pGroup),
     * assigns the target an IP and sends the owner info by broadcast (state 2) or over the auth
     * connection (state 1). False, including for any other auth state, returns the state to
     * available.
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
            localP2pGoMac = specificMacAddr;
            P2pUtils.resetIpList(goIpAddress);
            String gcIp = assignIp(currentPeerMac);
            if (gcIp != null && !"".equals(gcIp)) {
                isWaitingConnection = true;
                Utils.logi("P2pLinkManager",
                        "handleWaitFastGroupCreated:gc IP=" + DeviceInfoUtils.toBehindHalfStrForPrint(gcIp));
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


    /**
     * Handles the WaitingInfoState timeout. A pending reuse (last command 12) with no answer is
     * completed locally anyway. A fast-created group that nobody joined is removed, with a 1 s
     * pause, before the state returns to available.
     */
    private void handleWaitingInfoStateTimeout() {
        Command command = this.currentCommand;
        if (command == null) {
            return;
        }
        if (command.getPrevSendCommand() == 12) {
            sharelinkReuseSync(command.getPid(), command.getTargetMac());
            return;
        }
        if (command.isP2pGroupFastcreated() && connectedDevices.size() == 0) {
            sharelinkRemoveGroup();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Utils.loge("P2pLinkManager", "handleWaitingInfoStateTimeout:Thread sleep fail," + e.getMessage());
            }
        }
    }


    /**
     * Loads the local MAC, IP and supported 5 GHz channels, then asks for group info so the role
     * and maps match a group that may already exist; it runs at init and again whenever P2P is
     * enabled.
     */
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
        // The answer arrives through the channel's looper and goes through updateP2pGroup, which
        // resets everything when no group exists.
        p2pManager.requestGroupInfo(channel, group -> updateP2pGroup(group));
    }


    /**
     * Listens for P2P state, connection and connect-state changes, interface creation and hotspot
     * state; other systems skip registration.
     */
    private void initReceiver() {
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
     * Registers each state with the states it is paired with; connecting and disconnecting pair
     * only with unavailable and available, while waiting and group creating can also lead into
     * each other's neighbours.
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


    /**
     * Creates a partial wake lock (level 1 is PowerManager.PARTIAL_WAKE_LOCK);
     * non-reference-counted, so releasePartialWakeLock frees it with a single release.
     */
    private void initWakeLock() {
        Object systemService = context.getSystemService("power");
        if (!(systemService instanceof PowerManager)) {
            Utils.loge("P2pLinkManager", "initWakeLock: no powerManager content");
            return;
        }
        PowerManager manager = (PowerManager) systemService;
        if (manager != null) {
            PowerManager.WakeLock lock = manager.newWakeLock(1, "P2pLinkManagerWakeLock");
            mPartialWakeLock = lock;
            if (lock == null) {
                Utils.loge("P2pLinkManager", "init wakelock failed!");
                return;
            }
            lock.setReferenceCounted(false);
        }
    }


    private boolean isBaseP2pMacChanged() {
        return isLastP2pGoMacChanged;
    }


    /**
     * True when SmartCommunication reports a connection for the device with attribute 1 set to
     * type 4; used only for a log line.
     */
    private boolean isBrCapabilityExist(String deviceId) {
        SessionAttribute attribute = new SessionAttribute(2);
        attribute.setAttribute(1, new int[]{4});
        return SmartCommunication.getInstance().getConnectionInfo(deviceId, -1, attribute) != null;
    }


    /**
     * True when a connected peer already holds ip, compared ignoring case; an empty ip also counts
     * as held.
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
     * Calls WifiManagerEx.isWideBandwidthSupported(4) by reflection; a missing method, access
     * error, thrown exception or non-Boolean result all give false.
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


    /**
     * Parses a request with defaults type 3, role 5, expected role 1 and no bridging. Type 1 reads
     * owner info with port 0 and an empty device type when absent; every other type, including 3,
     * reads client info with station frequency -1 when absent.
     */
    private ConnectRequest jsonToConnectRequest(JSONObject object) {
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


    /**
     * Port of the local P2P listener from the last startListening call; GOInfo copies it as the
     * default owner port.
     */
    public static int myPort;


    /**
     * Single-thread executor created on first send; postBytes and sendHandshakeInfoToGo queue
     * their sends on it, and deInit shuts it down.
     */
    public ScheduledThreadPoolExecutor poolExecutor;


    /**
     * Set through setListener; postBroadcastConnectRequest needs it before any broadcast send.
     */
    public IP2pLinkBroadcastListener mBroadcastListener = null;


    /**
     * Json to ConnectResponse: content type 1 carries GO info, 2 carries GC info, others only a result
     */
    private ConnectResponse jsonToConnectResponse(JSONObject jsonObject) {
        // A missing type falls back to 3, so such a message is read as result-only.
        int contentType = jsonObject.optInt("KEY_CONTENT_TYPE", 3);
        ConnectResponse response = new ConnectResponse(contentType, jsonObject.optString("KEY_IP", ""));
        if (contentType != 1) {
            if (contentType != 2) {
                response.setResult(jsonObject.optInt("KEY_RESULT", 0));
                return response;
            }
            response.setGcInfo(new GCInfo(jsonObject.optString("KEY_GC_MAC", ""),
                    jsonObject.optString("KEY_GO_MAC", ""), jsonObject.optString("KEY_GC_CHANNEL_LIST", ""),
                    jsonObject.optInt("KEY_STATION_FREQUENCY", -1),
                    jsonObject.optBoolean("KEY_WIDE_BAND_SUPPORTED", false)));
            return response;
        }
        GOInfo goInfo = new GOInfo(jsonObject.optString("KEY_GROUP_CONFIG", ""),
                jsonObject.optString("KEY_GO_MAC", ""), jsonObject.optString("KEY_GO_IP", ""),
                jsonObject.optString("KEY_GC_MAC", ""), jsonObject.optString("KEY_GC_IP", ""));
        goInfo.setGoPort(jsonObject.optInt("KEY_GO_PORT", 0));
        goInfo.setGoDeviceType(jsonObject.optString("KEY_DEVICE_TYPE", ""));
        response.setGoInfo(goInfo);
        return response;
    }


    /**
     * Remove the local share link group and update the reference
     */
    private void localSharelinkRemove(int pid, String targetMac) {
        // Removal callbacks update the pid reference only on success; failure re-reads the group
        // and returns to available.
        WifiP2pManagerCommonEx.sharelinkRemoveGroup(channel, interfaceName, new WifiP2pManager.ActionListener() {
            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager",
                        "localSharelinkRemove: sharelinkRemoveGroup: onFailure: reason = " + reason);
                checkMyP2pRefNeedToUpdate();
                requestP2pGroupInfo();
                handleRemoveGroupFailed();
            }

            @Override
            public void onSuccess() {
                Utils.logi("P2pLinkManager",
                        "localSharelinkRemove: sharelinkRemoveGroup: Success: myP2pRef = " + myP2pRef);
                updateReference(pid, targetMac, -1);
                requestP2pGroupInfo();
                handleRemoveGroupSuccess();
            }
        });
        // The count drops as soon as the request is issued, not in onSuccess.
        myP2pRef--;
    }


    /**
     * Open a BR auth connection; with a waiter the caller blocks, without one the state machine is notified
     */
    private void openBrAuthConn(DeviceInfo deviceInfo, String peerMac, Waiter waiter) {
        // Without a waiter the request falls back to broadcast while the BR link opens, marked as
        // auth state 2.
        if (waiter == null) {
            currentCommand.setAuthConnState(2);
        }
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setType(16777216);
        connectionInfo.setAuthConnType(16777216);
        connectionInfo.setDeviceInfo(deviceInfo);
        connectionInfo.setPeerMac(deviceInfo.getBrMac());
        BusManager.openAuthConn(connectionInfo, new AuthConnListener() {
            @Override
            public void onAuthConnOpened(IAuthConnection connection) {
                Utils.logi("P2pLinkManager", "openBrAuthConn:onAuthConnOpened conn=" + connection);
                // Stored under the target's P2P MAC so postBytes can reach the peer through it.
                connectionRepository.put(peerMac, connection);
                if (waiter != null) {
                    if (currentCommand != null) {
                        currentCommand.setAuthConnState(1);
                    }
                    waiter.signalAll();
                } else {
                    // Handed to the state machine as message 98 so the current state decides:
                    // WaitingInfoState uses it, and the other states close it.
                    stateMachine.sendMessage(98, connection);
                }
            }

            @Override
            public void onOpenFailed() {
                Utils.loge("P2pLinkManager", "openBrAuthConn: open br auth failed");
                if (waiter != null) {
                    if (currentCommand != null) {
                        currentCommand.setAuthConnState(0);
                    }
                    waiter.signalAll();
                } else {
                    handleBrAuthConnOpenFail();
                }
            }
        });
    }


    /**
     * Open an auth connection to the target device of the current command
     */
    private boolean openConnectedAuthConn(boolean isSync) {
        Utils.logi("P2pLinkManager", "openConnectedAuthConn:sync=" + isSync);
        // A target unknown to BusManager fails the command with -15.
        String targetDeviceId = currentCommand.getTargetDeviceId();
        DeviceInfo deviceInfo = BusManager.getDeviceInfo(targetDeviceId);
        if (deviceInfo == null) {
            Utils.loge("P2pLinkManager",
                    "openConnectedAuthConn:deviceInfo=null deviceId="
                    + DeviceInfoUtils.toBehindHalfStrForPrint(targetDeviceId));
            handleConnectFailed(-15);
            return false;
        }
        Waiter waiter = new Waiter();
        // 16777216 opens BR with a waiter. 33554432 reuses WLAN, which may fall back to BR. 0
        // opens BR with a waiter when isSync is set, and without one (broadcast fallback)
        // otherwise.
        int connectedAuthConnType = findConnectedAuthConnType(deviceInfo, targetDeviceId);
        if (connectedAuthConnType != 16777216) {
            if (connectedAuthConnType != 33554432) {
                if (isSync) {
                    openBrAuthConn(deviceInfo, currentCommand.getTargetMac(), waiter);
                } else {
                    openBrAuthConn(deviceInfo, currentCommand.getTargetMac(), null);
                }
            } else {
                openWlanAuthConn(deviceInfo, currentCommand.getTargetMac(), waiter, isSync);
            }
        } else {
            openBrAuthConn(deviceInfo, currentCommand.getTargetMac(), waiter);
        }
        // State 0 here means a waited open is still outstanding; the wait lasts up to 40000 ms,
        // and anything but an opened connection fails with -14. A WLAN hit (state 1) or an
        // unwaited BR open (state 2) passes straight through.
        if (currentCommand.getAuthConnState() == 0) {
            waiter.await(40000L);
            if (currentCommand.getAuthConnState() != 1) {
                handleConnectFailed(-14);
                return false;
            }
        }
        return true;
    }


    /**
     * Open a P2P auth connection to the GO and send the handshake info
     */
    private void openP2pAuthConn(String goMac, String goIp, int goPort) {
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setPeerIp(goIp);
        connectionInfo.setPeerPort(goPort);
        // The same 50331648 value is set as auth type and as connection type for this link to the
        // owner's IP and port.
        connectionInfo.setAuthConnType(50331648);
        connectionInfo.setType(50331648);
        Utils.logi("P2pLinkManager", "openP2pAuthConn: openAuthConn Start!");
        // Set before the open completes, so getGoMac reports the owner even if the auth connection
        // later fails.
        connectedGoMac = goMac;
        BusManager.openAuthConn(connectionInfo, new AuthConnListener() {
            @Override
            public void onAuthConnOpened(IAuthConnection connection) {
                Utils.logi("P2pLinkManager", "openP2pAuthConn: onAuthConnOpened !");
                Utils.logi("P2pLinkManager",
                        "openP2pAuthConn: connectionRepository.put: peerMac = " + CommonUtils.toSecureStringMAC(goMac)
                        + ", connection = " + connection);
                connectionRepository.put(goMac, connection);
                // The handshake tells the owner this client joined; the owner handles it as
                // message 13.
                sendHandshakeInfoToGo(connection);
            }

            @Override
            public void onOpenFailed() {
                Utils.loge("P2pLinkManager", "openP2pAuthConn: onOpenFailed !");
            }
        });
    }


    /**
     * Reuse an online WLAN auth connection, otherwise fall back to BR
     */
    private void openWlanAuthConn(DeviceInfo deviceInfo, String peerMac, Waiter waiter, boolean isSync) {
        String deviceId = deviceInfo.getDeviceId();
        String deviceIp = deviceInfo.getDeviceIp();
        int devicePort = deviceInfo.getDevicePort();
        AuthConn onlineAuthConn = WifiAuthManager.getInstance().getOnlineAuthConn(deviceId, deviceIp, devicePort);
        // An online WLAN connection is reused at once and marks the auth state as opened.
        if (onlineAuthConn != null) {
            currentCommand.setAuthConnState(1);
            Utils.logi("P2pLinkManager", "openWlanAuthConn:find online authConn=" + onlineAuthConn);
            connectionRepository.put(peerMac, onlineAuthConn);
            return;
        }
        Utils.logi("P2pLinkManager", "openWlanAuthConn: can't get wifi authConn, try br again");
        // With no BR link and no caller waiting, the BR open is started without a waiter so the
        // request can go by broadcast first; otherwise it is waited for.
        if (!ConnectionManager.getInstance().isBrConnected(deviceInfo.getDeviceUdid()) && !isSync) {
            Utils.logi("P2pLinkManager", "openWlanAuthConn: BR not connected, use broadcast first");
            openBrAuthConn(deviceInfo, peerMac, null);
        } else {
            openBrAuthConn(deviceInfo, peerMac, waiter);
        }
    }


    /**
     * Send a connect request through the broadcast channel
     */
    private boolean postBroadcastConnectRequest(String goMac, String gcMac, String gcIp, int frequency) {
        // Command 16 with the local owner IP and listening port; getBytesCode returns an empty
        // array on any encoding failure, which the length check catches.
        byte[] bytesCode = new BroadcastPacket(16, goMac, goIpAddress, myPort, gcMac, gcIp, frequency).getBytesCode();
        if (bytesCode.length < BroadcastPacket.PACKET_MIN_LEN) {
            return false;
        }
        // Zero from the listener means sent; any other value is logged and reported as failure.
        int ret = mBroadcastListener.sendBroadcastConnMsg(bytesCode);
        if (ret != 0) {
            Utils.loge("P2pLinkManager",
                    "postBroadcastConnectRequest: sendBroadcastConnMsg failed, ret=" + ret);
            return false;
        }
        return true;
    }


    /**
     * Post bytes asynchronously over the auth connection of the peer
     */
    private boolean postBytes(String peerMac, byte[] bytes) {
        if (peerMac != null && !peerMac.isEmpty()) {
            IAuthConnection connection = connectionRepository.get(peerMac);
            if (connection == null) {
                Utils.loge("P2pLinkManager", "postBytes: connection = null!");
                return false;
            }
            // One thread keeps the sends in submission order off the caller's thread; true means
            // queued, not delivered.
            if (poolExecutor == null) {
                poolExecutor = new ScheduledThreadPoolExecutor(1);
            }
            poolExecutor.execute(() -> {
                Utils.logi("P2pLinkManager", "postBytes: Runnable enter.");
                // The 15 here matches the channel id registered with ConnectionManager in init.
                connection.postBytes(15, 0, connection.getSeq(), bytes);
            });
            return true;
        }
        Utils.loge("P2pLinkManager", "postBytes: peerMac = null!");
        return false;
    }


    /**
     * Answers the pending requester with a result-only response; used when a BUSY join fails with
     * the hotspot on.
     */
    private void postConnectGroupFail(int result) {
        ConnectResponse response = new ConnectResponse(3, "");
        response.setResult(result);
        postConnectResponse(currentPeerMac, response);
    }


    /**
     * Requires a non-empty MAC and a request; the JSON goes out as UTF-8 over the peer's auth
     * connection, and the result only says whether it was queued.
     */
    private boolean postConnectRequest(String peerMac, ConnectRequest request) {
        if (TextUtils.isEmpty(peerMac)) {
            Utils.loge("P2pLinkManager", "postConnectRequest: Invalid peerMac !!");
            return false;
        }
        if (request == null) {
            Utils.loge("P2pLinkManager", "postConnectRequest: request == null !!");
            return false;
        }
        Utils.logi("P2pLinkManager", "postConnectRequest: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = connectRequestToJson(request);
        return postBytes(peerMac,
                (!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                        : NBSJSONObjectInstrumentation.toString(jsonObject))
                .getBytes(StandardCharsets.UTF_8));
    }


    /**
     * Clears isReplyRequired before checking the input, so even a rejected call ends the
     * pending-reply state.
     */
    private boolean postConnectResponse(String peerMac, ConnectResponse response) {
        isReplyRequired = false;
        if (!TextUtils.isEmpty(peerMac) && response != null) {
            Utils.logi("P2pLinkManager", "postConnectResponse: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
            JSONObject jsonObject = connectResponseToJson(response);
            return postBytes(peerMac,
                    (!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                            : NBSJSONObjectInstrumentation.toString(jsonObject))
                    .getBytes(StandardCharsets.UTF_8));
        }
        Utils.loge("P2pLinkManager", "postConnectResponse: Invalid Input Param !!");
        return false;
    }


    private void postCreateGroupFail(int result) {
        ConnectResponse response = new ConnectResponse(3, "");
        response.setResult(result);
        postConnectResponse(currentPeerMac, response);
    }


    /**
     * Command 5 with the local role and myP2pRef as KEY_REFERENCE; a reference of 1 makes the
     * receiver reset its cached role for this device.
     */
    private void postDisconnectCommand(String peerMac) {
        Utils.logd("P2pLinkManager", "postDisconnectCommand: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_VERSION", 2);
            jsonObject.put("KEY_COMMAND_TYPE", 5);
            jsonObject.put("KEY_MAC", myMac);
            jsonObject.put("KEY_ROLE", myRole);
            jsonObject.put("KEY_REFERENCE", myP2pRef);
            Utils.logd("P2pLinkManager", "postDisconnectCommand: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            postBytes(peerMac, NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "postDisconnectCommand: Exception: " + e.getMessage());
        }
    }


    /**
     * Command 19 answering a disconnect; result 1 tells the peer this device has no role, 0 that
     * it will drop its reference.
     */
    private boolean postDisconnectResponse(String peerMac, int result) {
        Utils.logi("P2pLinkManager", "postDisconnectResponse: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_VERSION", 2);
            jsonObject.put("KEY_COMMAND_TYPE", 19);
            jsonObject.put("KEY_MAC", myMac);
            jsonObject.put("KEY_ROLE", myRole);
            jsonObject.put("KEY_REFERENCE", myP2pRef);
            jsonObject.put("KEY_RESULT", result);
            Utils.logd("P2pLinkManager", "postDisconnectResponse: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            return postBytes(peerMac,
                    NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "postDisconnectResponse: Exception: " + e.getMessage());
            return false;
        }
    }


    /**
     * Same checks and transport as postConnectRequest, but the payload is the command-16 fast
     * form.
     */
    private boolean postFastConnectRequest(String peerMac, ConnectRequest request) {
        if (TextUtils.isEmpty(peerMac)) {
            Utils.loge("P2pLinkManager", "postFastConnectRequest: Invalid peerMac !!");
            return false;
        }
        if (request == null) {
            Utils.loge("P2pLinkManager", "postFastConnectRequest: request == null !!");
            return false;
        }
        Utils.logi("P2pLinkManager", "postFastConnectRequest: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = fastConnectRequestToJson(request);
        return postBytes(peerMac,
                (!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                        : NBSJSONObjectInstrumentation.toString(jsonObject))
                .getBytes(StandardCharsets.UTF_8));
    }


    /**
     * Answers a remote-info request with command 7: local role, IP and the MAC of the client at
     * gcIp, plus the owner MAC when the local role is client. getMacByIp can itself block up to 1
     * s asking the owner.
     */
    private void postRemoteInfo(String peerMac, String gcIp) {
        Utils.logi("P2pLinkManager", "postRemoteInfo: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_COMMAND_TYPE", 7);
            jsonObject.put("KEY_MAC", myMac);
            Utils.logi("P2pLinkManager", "postRemoteInfo: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            jsonObject.put("KEY_ROLE", myRole);
            jsonObject.put("KEY_IP", myIp);
            jsonObject.put("KEY_GC_MAC", getMacByIp(gcIp));
            if (myRole == 3) {
                jsonObject.put("KEY_GO_MAC", getGoMac());
            }
            postBytes(peerMac, NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "postRemoteInfo: Exception: " + e.getMessage());
        }
    }


    /**
     * Asks the peer for its role and for the MAC behind gcIp (command 6); the answer arrives as
     * command 7.
     */
    private boolean postRemoteInfoRequest(String peerMac, String gcIp) {
        Utils.logi("P2pLinkManager", "postRemoteInfoRequest: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_COMMAND_TYPE", 6);
            jsonObject.put("KEY_MAC", myMac);
            jsonObject.put("KEY_GC_IP", gcIp);
            Utils.logi("P2pLinkManager", "postRemoteInfoRequest: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            return postBytes(peerMac,
                    NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "postRemoteInfoRequest: Exception: " + e.getMessage());
            return false;
        }
    }


    /**
     * Command 12 asking the peer to reuse the link; peers of version 2 or later answer with
     * command 18.
     */
    private boolean postReuse(String peerMac) {
        Utils.logi("P2pLinkManager", "postReuse: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_VERSION", 2);
            jsonObject.put("KEY_COMMAND_TYPE", 12);
            jsonObject.put("KEY_MAC", myMac);
            jsonObject.put("KEY_ROLE", myRole);
            jsonObject.put("KEY_REFERENCE", myP2pRef);
            Utils.logd("P2pLinkManager", "postReuse: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            return postBytes(peerMac,
                    NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "postReuseRequest: Exception: " + e.getMessage());
            return false;
        }
    }


    /**
     * Command 18 answering a reuse request: 1 when the local device has no role, else 0.
     */
    private boolean postReuseResponse(String peerMac, int result) {
        Utils.logi("P2pLinkManager", "postReuseResponse: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_VERSION", 2);
            jsonObject.put("KEY_COMMAND_TYPE", 18);
            jsonObject.put("KEY_MAC", myMac);
            jsonObject.put("KEY_ROLE", myRole);
            jsonObject.put("KEY_REFERENCE", myP2pRef);
            jsonObject.put("KEY_RESULT", result);
            Utils.logd("P2pLinkManager", "postReuseResponse: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            return postBytes(peerMac,
                    NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "postReuseResponse: Exception: " + e.getMessage());
            return false;
        }
    }


    /**
     * Synchronized on the instance; releases only while the lock is held.
     */
    private synchronized void releasePartialWakeLock() {
        if (mPartialWakeLock != null && mPartialWakeLock.isHeld()) {
            Utils.logi("P2pLinkManager", "release wakelock P2pLinkManagerWakeLock");
            mPartialWakeLock.release();
        }
    }


    public WifiManager wifiManager;


    /**
     * Cleared together with the other link maps.
     */
    public ConcurrentHashMap<String, String> connectingDevicesRealMac = new ConcurrentHashMap<>();


    /**
     * Running mean connect delay in ms since the last getAvgConnectDelay, guarded by
     * STATISTIC_LOCK together with connectNumber.
     */
    public long avgConnectDelay = 0L;


    public long connectNumber = 0L;


    public static final Object STATISTIC_LOCK = new Object();


    /**
     * Leaves the group by role: an owner removes the whole group, a client removes its client
     * group and releases its IP on success, and on failure re-reads the group. Message 3 follows
     * only on the client path because the owner path returns first.
     */
    private void removeGroup() {
        if (myRole == 5) {
            Utils.loge("P2pLinkManager", "removeGroup: already NONE.");
            return;
        }
        if (myRole == 2) {
            p2pManager.removeGroup(channel, null);
            return;
        } else {
            WifiP2pManagerCommonEx.magiclinkRemoveGcGroup(channel, interfaceName, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    Utils.logd("P2pLinkManager", "removeGroup: magiclinkRemoveGcGroup success.");
                    WifiP2pManagerCommonEx.releaseIPAddr(interfaceName);
                }

                @Override
                public void onFailure(int reason) {
                    Utils.loge("P2pLinkManager", "removeGroup: magiclinkRemoveGcGroup failure, reason = " + reason);
                    p2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                        @Override
                        public void onGroupInfoAvailable(WifiP2pGroup group) {
                            updateP2pGroup(group);
                        }
                    });
                }
            });
        }

        stateMachine.sendMessage(3);
    }


    /**
     * Marks the peer's cached role as 5 so later role decisions treat it as having no group.
     */
    private void resetP2pRole(String p2pMac) {
        DeviceInfo info = getDeviceInfoByP2pMac(p2pMac);
        if (info == null) {
            Utils.logi("P2pLinkManager", "resetP2pRole:info is null, mac=" + CommonUtils.toSecureStringMAC(p2pMac));
            return;
        }

        info.getP2pInfo().setP2pRole(5);
    }


    /**
     * Reuses an existing link for the command target. Peers of version 2 or later get a reuse
     * request and a 3000 ms wait in WaitingInfoState for their answer (message 18), and a timeout
     * reuses anyway. Older peers are reused locally at once under a 15000 ms guard, and message 3
     * afterwards lets the state move on.
     */
    private void reuseLink(final int pid, final String mac) {
        if (TextUtils.isEmpty(mac)) {
            Utils.loge("P2pLinkManager", "reuseLink: mac = null!");
            return;
        }

        // A failed send fails the command with -8.
        if (!postReuse(mac)) {
            Utils.loge("P2pLinkManager", "reuseLink: postReuse failure!");
            handleConnectFailed(-8);
            return;
        }

        currentCommand.setPrevSendCommand(12);
        int version = getPeerP2pVersion(currentCommand.getTargetMac());
        if (version >= 2) {
            Utils.logi("P2pLinkManager", "reuseLink: need wait for reuse response");
            stateMachine.removeMessages(3);
            stateMachine.transition(waitingInfoState);
            stateMachine.sendMessageDelayed(3, 3000L);
            return;
        }

        stateMachine.sendMessageDelayed(3, 15000L);
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                updateReference(pid, mac, 1);
                myP2pRef++;
                Utils.logi("P2pLinkManager", "reuseLink: sharelinkReuse: Success: myP2pRef = " + myP2pRef);

                handleConnected(connectedDevices.get(currentPeerMac));
                stateMachine.removeMessages(3);
                stateMachine.sendMessage(3);
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "reuseLink: sharelinkReuse: onFailure: reason = " + reason);
                handleConnectFailed(-8);
                stateMachine.removeMessages(3);
                stateMachine.sendMessage(3);
            }
        });
    }


    /**
     * Records the interface's MAC and whether it changed: true when the MAC is empty, seen for the
     * first time, or different from the last one.
     */
    private void saveP2pGoMac(String interfaceName) {
        String currentBaseP2pMac = DeviceInfoUtils.getSpecificMacAddr(interfaceName);
        if (currentBaseP2pMac == null || "".equals(currentBaseP2pMac)) {
            Utils.loge("P2pLinkManager", "saveP2pGoMac: mac = null!");
            lastP2pGoMac = "";
            isLastP2pGoMacChanged = true;
            return;
        }

        if (!"".equals(lastP2pGoMac) && lastP2pGoMac.equalsIgnoreCase(currentBaseP2pMac)) {
            isLastP2pGoMacChanged = false;
        } else {
            isLastP2pGoMacChanged = true;
        }
        Utils.logi("P2pLinkManager",
                "saveP2pGoMac: currentBaseP2pMac = " + CommonUtils.toSecureStringMAC(currentBaseP2pMac));
        lastP2pGoMac = currentBaseP2pMac;
    }


    /**
     * Sends an explicit intent to one package that requests or releases the P2P channel, depending
     * on isRequestP2p; nothing is sent without a context.
     */
    private void sendBroadcastForRequestP2p(boolean isRequestP2p) {
        Utils.logi("P2pLinkManager", "sendBroadcastForRequestP2p : " + isRequestP2p);
        Intent intent;
        if (isRequestP2p) {
            intent = new Intent("com.hihonor.nearby.REQUEST_P2P_CHANNEL");
        } else {
            intent = new Intent("com.hihonor.nearby.RELEASE_P2P_CHANNEL");
        }
        intent.setPackage("com.hihonor.miracast");
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }


    /**
     * Sends command 13 with the local MAC over the new auth connection, queued on the shared
     * executor.
     */
    private void sendHandshakeInfoToGo(final IAuthConnection authConnection) {
        Utils.logi("P2pLinkManager", "sendHandshakeInfoToGo: entry !");
        if (authConnection == null) {
            Utils.loge("P2pLinkManager", "sendHandshakeInfoToGo: authConnection == null !");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_COMMAND_TYPE", 13);
            jsonObject.put("KEY_MAC", myMac);
            Utils.logd("P2pLinkManager", "sendHandshakeInfoToGo: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            if (poolExecutor == null) {
                poolExecutor = new ScheduledThreadPoolExecutor(1);
            }

            poolExecutor.execute(() -> authConnection.postBytes(15, 0, authConnection.getSeq(),
                    NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "sendHandshakeInfoToGo: Exception: " + e.getMessage());
        }
    }


    /**
     * Drops one share-link reference without changing state; success refreshes the group info,
     * which resets everything once the group is gone.
     */
    private void sharelinkRemoveGroup() {
        WifiP2pManagerCommonEx.sharelinkRemoveGroup(channel, interfaceName, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                Utils.logi("P2pLinkManager", "sharelinkRemoveGroup: Success: myP2pRef = " + myP2pRef);
                requestP2pGroupInfo();
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "sharelinkRemoveGroup: onFailure: reason = " + reason);
                checkMyP2pRefNeedToUpdate();
                requestP2pGroupInfo();
            }
        });
        // Lowered right after the request is issued, like the other removal paths.
        myP2pRef--;
    }


    /**
     * Takes one share-link reference; myP2pRef grows only on success and failure is only logged.
     */
    private void sharelinkReuse() {
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                myP2pRef++;
                Utils.logi("P2pLinkManager", "sharelinkReuse: Success: myP2pRef = " + myP2pRef);
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "sharelinkReuse: onFailure: reason = " + reason);
            }
        });
    }


    /**
     * Takes a share-link reference and completes the command from its callback (adding a pid
     * reference on success, failing with -8 otherwise), blocking the caller for up to 3000 ms.
     */
    private void sharelinkReuseSync(final int pid, final String peerMac) {
        Waiter waiter = new Waiter();
        WifiP2pManagerCommonEx.sharelinkReuse(context, channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                updateReference(pid, peerMac, 1);
                myP2pRef++;
                Utils.logi("P2pLinkManager", "reuseLinkTimeout: sharelinkReuse: Success: myP2pRef = " + myP2pRef);
                handleConnected(connectedDevices.get(peerMac));
                waiter.signalAll();
            }

            @Override
            public void onFailure(int reason) {
                Utils.loge("P2pLinkManager", "reuseLinkTimeout: sharelinkReuse: onFailure: reason = " + reason);
                handleConnectFailed(-8);
                waiter.signalAll();
            }
        });
        waiter.await(3000L);
    }


    /**
     * Rewrites the local P2pInfo without new credentials. An owner that lost its group also resets
     * the cached role of each peer it was connected to. The info is then pushed through
     * BusManager.syncP2pInfo.
     */
    private void syncP2pInfo(int originalRole) {
        updateDeviceP2pInfo(false);
        if (originalRole == 2 && myRole == 5) {
            for (Map.Entry<String, String> entry : connectedDevices.entrySet()) {
                Utils.logi("P2pLinkManager", "syncP2pInfo:reset: mac=" + CommonUtils.toSecureStringMAC(entry.getKey()));
                resetP2pRole(entry.getKey());
            }
        }
        BusManager.syncP2pInfo();
    }


    /**
     * Folds one sample into the running mean with integer division. Example: mean 200 over 3
     * samples plus a new 400 gives (600 + 400) / 4 = 250.
     */
    private void updateAvgConnectDelay(long connectDelay) {
        Utils.logi("P2pLinkManager", "new p2p connectDelay = " + connectDelay + "ms");
        synchronized (STATISTIC_LOCK) {
            avgConnectDelay = (avgConnectDelay * connectNumber + connectDelay) / (connectNumber + 1);
            connectNumber += 1;
            Utils.logi("P2pLinkManager", "new p2p avgConnectDelay = " + avgConnectDelay + "ms");
        }
    }


    /**
     * Fills the local P2pInfo: version 2, role, P2P MAC, owner MAC and IP for the current role
     * (both emptied without a role), listening port 58787, channel list, station frequency and
     * wide-band support. New SSID and passphrase are generated only when regeneratePassword is
     * true, which happens in init.
     */
    private void updateDeviceP2pInfo(boolean regeneratePassword) {
        P2pInfo p2pInfo = BusManager.getLocalP2pInfo();
        if (p2pInfo == null) {
            Utils.loge("P2pLinkManager", "updateDeviceP2pInfo:p2pInfo = null");
            return;
        }
        p2pInfo.setVersion(2);

        p2pInfo.setP2pRole(myRole);

        String p2pMac = P2pUtils.getBaseMacAddress();
        if (p2pMac != null && "".equals(p2pMac) == false) {
            p2pInfo.setP2pMac(p2pMac);
        }
        if (myRole == 2) {
            p2pInfo.setGoMac(p2pInfo.getP2pMac());
            p2pInfo.setP2pIp(myIp);
        } else if (myRole == 3) {
            p2pInfo.setGoMac(connectingGoMac);
            p2pInfo.setP2pIp(myIp);
        } else { // else reset gomac,ip.
            p2pInfo.setGoMac("");
            p2pInfo.setP2pIp("");
        }

        p2pInfo.setListeningPort(58787);

        if (regeneratePassword) {
            myP2pGroupSsid = P2pUtils.generateNetworkName();
            myP2pGroupPassword = P2pUtils.generatePassphrase();
            p2pInfo.setSsid(myP2pGroupSsid);
            p2pInfo.setPassword(myP2pGroupPassword);
        }

        p2pInfo.setChannelList(NetworkUtils.channelListToString(channels5G));

        updateNetworkInfo();

        p2pInfo.setStationFrequency(stationFrequency);

        p2pInfo.setWideBandSupported(isWideBandwidthSupported());
    }


    /**
     * As owner, takes the group interface's IP as both myIp and goIpAddress; an empty interface
     * name or IP leaves both unchanged.
     */
    private void updateGoIpAddress(WifiP2pGroup group) {
        String interfaceName = group.getInterface();
        if (interfaceName == null || TextUtils.isEmpty(interfaceName)) {
            return;
        }
        myIp = DeviceInfoUtils.getIpAddress(interfaceName, false);
        if (TextUtils.isEmpty(myIp)) {
            return;
        }
        Utils.logi("P2pLinkManager", "updateGoIpAddress:IP=" + DeviceInfoUtils.toBehindHalfStrForPrint(myIp));
        goIpAddress = myIp;
    }


    private void updateNetworkInfo() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            stationFrequency = wifiInfo.getFrequency();
            // 信道在5g时检查一下5G channel合法性
            if (stationFrequency > 2472) {
                int channel = NetworkUtils.frequencyToChannel(stationFrequency);
                if (!NetworkUtils.isInChannelList(channel, channels5G)) {
                    stationFrequency = -1;
                }
            }
        }
    }


    /**
     * Rebuilds connectedDevices from the platform's client list. Each client's IP comes from
     * connectingDevices, then the previous connected map; failing both, the client is recorded
     * under currentPeerMac with that peer's connecting IP, or an empty IP. Clients that left lose
     * their references in every pid.
     */
    private void updateP2pConnectedGcInfo(Collection<WifiP2pDevice> devices) {
        ConcurrentHashMap<String, String> cacheConnectedDevices = new ConcurrentHashMap<>(connectedDevices);
        connectedDevices.clear();
        Utils.logi("P2pLinkManager", "updateP2pConnectedGcInfo: there is/are " + devices.size() + " GC(s).");
        for (WifiP2pDevice device : devices) {
            String gcP2pMac = device.deviceAddress;
            Utils.logi("P2pLinkManager", "updateP2pConnectedGcInfo: mac = " + CommonUtils.toSecureStringMAC(gcP2pMac));
            // gcIP 需要更新
            String gcIp = connectingDevices.get(gcP2pMac);
            if (gcIp == null || "".equals(gcIp)) {
                gcIp = cacheConnectedDevices.get(gcP2pMac);
                if (gcIp == null || "".equals(gcIp)) {
                    Utils.loge("P2pLinkManager", "updateP2pConnectedGcInfo: no ip!");
                    gcP2pMac = currentPeerMac;
                    gcIp = connectingDevices.get(gcP2pMac);
                }

                if (gcIp == null || "".equals(gcIp)) {
                    Utils.loge("P2pLinkManager", "updateP2pConnectedGcInfo: no ip for currentPeerMac!");
                    gcIp = "";
                }
            }

            connectedDevices.put(gcP2pMac, gcIp);
            cacheConnectedDevices.remove(gcP2pMac);
            connectingDevices.remove(gcP2pMac);
        }

        for (String mac : cacheConnectedDevices.keySet()) {
            for (Map<String, Integer> map : referenceMap.values()) {
                if (map == null) {
                    continue;
                }
                map.remove(mac);
            }
        }
    }


    /**
     * Synchronized entry point for every group update. A null group means the group is gone, so
     * the role, maps, references, listener, sessions and interface are all reset and the channel
     * is announced as released. Otherwise it records the frequency and local IP and hands over to
     * the owner or client update.
     */
    private synchronized void updateP2pGroup(WifiP2pGroup group) {
        Utils.logi("P2pLinkManager", "updateP2pGroup: enter.");
        if (!SystemUtils.isOwnSystem()) {
            Utils.loge("P2pLinkManager", "out device need not updateP2pGroup");
            return;
        }

        if (group == null) {
            // do remove group.
            Utils.logi("P2pLinkManager", "updateP2pGroup: group = null.");
            // The role before the reset lets syncP2pInfo tell an owner that lost its group apart
            // from other cases.
            int originalRole = myRole;
            myRole = 5;
            syncP2pInfo(originalRole);
            P2pManager.getInstance().stopListening();
            P2pSessionManager.getInstance().clean();
            connectedDevices.clear();
            connectingDevices.clear();
            connectingDevicesRealMac.clear();
            connectedGoMac = "";
            referenceMap.clear();

            WifiP2pManagerCommonEx.releaseIPAddr(interfaceName);
            interfaceName = "";

            // 恢复p2p开放
            sendBroadcastForRequestP2p(false);

            myP2pRef = 0;
            Utils.logi("P2pLinkManager", "updateP2pGroup: Group released: Success: myP2pRef = 0.");
            isFastCreatedGroup = false;
            return;
        }

        Utils.logi("P2pLinkManager",
                "updateP2pGroup: frequency = " + group.getFrequency() + " interfaceName = " + group.getInterface());
        p2pFrequency = group.getFrequency();

        // get the local P2P IP
        String ip = P2pUtils.getIpAddress(false);
        if (TextUtils.isEmpty(ip)) {
            ip = DeviceInfoUtils.getIpAddress(group.getInterface(), false);
            if (TextUtils.isEmpty(ip)) {
                Utils.logi("P2pLinkManager",
                        "updateP2pGroup: correct IP = " + DeviceInfoUtils.toBehindHalfStrForPrint(myIp));
                ip = myIp;
            }
        }
        myIp = ip;

        // 判断自己是 GO 还是 GC
        if (group.isGroupOwner()) {
            Utils.logi("P2pLinkManager", "updateP2pGroup: this is GO.");
            updateP2pGroupGO(group);
        } else {
            Utils.logi("P2pLinkManager", "updateP2pGroup: this is GC.");
            updateP2pGroupGC(group);
        }
    }


    /**
     * Marks the device as client and records the owner with its IP from connectingDevices or
     * connectedDevices (empty if neither has it). When joining a PC, the recorded connectingGoMac
     * replaces the owner MAC the platform reports.
     */
    private void updateP2pGroupGC(WifiP2pGroup group) {
        myRole = 3;

        // 确定GO信息
        String goP2pMac = group.getOwner().deviceAddress;
        if ("PC".equals(connectingGoType) && !TextUtils.isEmpty(connectingGoMac)) {
            goP2pMac = connectingGoMac.toLowerCase();
        }
        Utils.logd("P2pLinkManager", "updateP2pGroupGC: go mac = " + CommonUtils.toSecureStringMAC(goP2pMac));
        // goIP 需要更新
        String ipAddr = connectingDevices.get(goP2pMac);
        if (ipAddr == null || "".equals(ipAddr)) {
            ipAddr = connectedDevices.get(goP2pMac);
            if (ipAddr == null || "".equals(ipAddr)) {
                Utils.loge("P2pLinkManager", "updateP2pGroupGC: no ip!");
                ipAddr = "";
            }
        }

        // 该地方需要跟对端才能抓到的ipaddr组成一个pair
        connectedDevices.put(goP2pMac, ipAddr);
        connectingDevices.remove(goP2pMac);
    }


    /**
     * Marks the device as owner, recording the interface MAC on a role change. It then refreshes
     * the owner IP and published info and rebuilds the client map. When the group has no clients
     * but references remain, it removes one share link per reference.
     */
    private void updateP2pGroupGO(WifiP2pGroup group) {
        if (myRole != 2) {
            saveP2pGoMac(group.getInterface());
        }
        myRole = 2;
        updateGoIpAddress(group);

        // update device local bcast info
        syncP2pInfo(2);

        // remove connected device information to ensure that
        // the P2P state is synchronized with the current application
        Collection<WifiP2pDevice> clientList = group.getClientList();
        int clientCount = clientList.size();

        // The clientList does not have a mapping relationship with IP, need to update.
        updateP2pConnectedGcInfo(clientList);

        // clear reference if client count = 0
        Utils.logi("P2pLinkManager", "updateP2pGroupGO: myP2pRef is : " + myP2pRef);
        if (clientCount == 0 && myP2pRef >= 1) {
            // sharelinkRemoveGroup decrements myP2pRef, so loop over the count taken beforehand
            int refCount = myP2pRef;
            for (int i = 0; i < refCount; i++) {
                sharelinkRemoveGroup();
            }
        }

        // A fast-created group counts as one reference even before any reuse.
        if (currentCommand != null && currentCommand.isP2pGroupFastcreated()) {
            isFastCreatedGroup = true;
            if (myP2pRef == 0) {
                // group fast created, set to 1
                myP2pRef = 1;
            }
        }
        // open the listening port
        myPort = P2pManager.getInstance().startListening();
    }


    /**
     * Periodic refresh used by message 99; the answer is only logged when no group exists.
     */
    private void updateP2pGroupInfo() {
        Utils.logd("P2pLinkManager", "updateP2pGroupInfo: myRole = " + myRole);
        p2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
            @Override
            public void onGroupInfoAvailable(WifiP2pGroup group) {
                if (group == null) {
                    Utils.logd("P2pLinkManager", "updateP2pGroupInfo: group = null");
                }
            }
        });
    }

    /**
     * Reference-counted locks; every assignMode acquire needs a matching releaseMode, and deInit
     * releases until none is held.
     */
    public WifiManager.WifiLock wifiLockHighPerf;

    public WifiManager.WifiLock wifiLockLowLatency;

    /**
     * Flipped only at the end of a successful init and by deInit; the connect and disconnect entry
     * points check it.
     */
    public AtomicBoolean isInitialized = new AtomicBoolean(false);


    /**
     * Adds delta to the pid's count for peerMac under the instance lock. Example: pid 100 with {A:
     * 1} and delta -1 reaches 0, so A is removed and, with the map empty, pid 100 too.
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


    private void updateRemoteInfo(String mac, String ip) {
        // wait up to one second for the remote info response
        if (postRemoteInfoRequest(mac, ip)) {
            infoWaiter.await(1000L);
        }
    }


    /**
     * Queues a connect to the peer behind connection. The P2P MAC is lower-cased, and when the
     * cached DeviceInfo has a different one that MAC wins. The connection is stored so requests
     * can reach the peer. isTriggerFromNan becomes the command's isBridgeSupported argument.
     * Message 1 wakes the state machine.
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
        mac = mac.toLowerCase();
        DeviceInfo deviceInfo = BusManager.getDeviceInfo(connection.getDeviceUdid());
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
        // Queues a disconnect for the connection's peer; the connection is stored first so the
        // disconnect command can be sent over it.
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
        // Queues a fast connect, which may create or join a group without a prior exchange;
        // failures before queuing reach the listener at once with -15. The command always allows
        // bridging and keeps the peer's UDID for later DeviceInfo lookups.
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
     * Mode 2 takes the high-performance Wi-Fi lock and mode 3 the low-latency lock; other modes do
     * nothing. A platform that does not support the lock throws UnsupportedOperationException,
     * which is only logged.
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
     * Releases one hold of the lock for the mode, only while it is held.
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


    /**
     * Parses a UTF-8 JSON message from a peer and routes it by KEY_COMMAND_TYPE. Commands 6, 7 and
     * 12 are handled here on the caller's thread. Command 5 becomes message 14, and the rest go to
     * the state machine under their own numbers, so the current state decides.
     */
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
        // A handshake during disconnecting does not replace the stored connection for that peer.
        if (!(cmdType == 13 && stateMachine.getCurrentState() == disConnectingState)) {
            connectionRepository.put(peerMac, connection);
        }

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


    /**
     * Decodes a broadcast packet (logged as hex) and hands it to handleBroadcastPacket;
     * undecodable data is dropped.
     */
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
     * Runs once: it gets the Wi-Fi and P2P services, binds the channel to a new HandlerThread,
     * builds the state machine (starting unavailable when Wi-Fi is off), then loads info,
     * registers the receiver and wake lock and publishes fresh credentials. A missing service
     * returns early with the context stored but isInitialized still false.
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

        HandlerThread handlerThread = new HandlerThread("P2pLinkManager");
        handlerThread.start();
        channel = p2pManager.initialize(context, handlerThread.getLooper(), null);

        initStateMachine();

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

        isInitialized.set(true);
        myP2pRef = 0;
        // Registers this module's data listener with ConnectionManager under channel 15, the same
        // channel postBytes sends on.
        ConnectionManager.getInstance().setListener(15, p2pConnListener);

        mReportConstructErrorType = new ReportConstructErrorType();

        updateDeviceP2pInfo(true);

        isFastCreatedGroup = false;
        Utils.logi("P2pLinkManager", "init: disableP2pRandomMac");
        WifiP2pManagerCommonEx.disableP2pRandomMac(channel);
    }


    /**
     * Releases every hold of both Wi-Fi locks, clears maps and queue, unregisters the receiver,
     * stops the state machine and executor, and allows init to run again; without a context it
     * stops after clearing.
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
     * Returns the mean since the last call and resets it, so each caller sees only newer samples.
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
     * 0 without a group role, 2 for a group between 5170 and 5825 MHz, else 1. Example: 5745 gives
     * 2, 2437 gives 1.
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
     * Asks the peer for its role, blocking up to 1 s. It returns 6 for an empty MAC or no answer,
     * and removes the answer once read.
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
     * Starts at 1; a remote TV asks for 3, a local TV overrides with 2, and a remote PC overrides
     * with 3. Example: a local TV with a remote PC gives 3. A non-default result that conflicts
     * with a current owner or client role falls back to 1.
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


    /**
     * currentRole is the peer's role; the local role always comes from myRole.
     */
    public int getFinalRoleWithExpectedRole(int currentRole, int expectedRole, String mac, boolean isFastConnect) {
        return new RoleDecisionMaker(myRole, currentRole).
            getDecisionWithExpectedRole(expectedRole, getGoMac(), mac, isFastConnect);
    }


    /**
     * Sums a peer's counts across all pids, matching the MAC exactly, with case taken into
     * account.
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

        // As client it asks its owner for the MAC behind the IP, blocking up to 1 s; with no
        // answer the result is "".
        remoteGcMac = "";
        if (myRole == 3) {
            updateRemoteInfo(getGoMac(), ipAddr);
        }
        Utils.logi("P2pLinkManager", "getMacByIp: remoteGcMac = " + CommonUtils.toSecureStringMAC(remoteGcMac));
        return remoteGcMac;
    }


    /**
     *		IPV4 packet format
     *
     *		    7                             0
     *		+-+-+-+-+-+-+-+-+
     *		| function flag |
     *		+-+-+-+-+-+-+-+-+
     *		|     sequence	|
     *		+-+-+-+-+-+-+-+-+
     *		|  command type |
     *		+-+-+-+-+-+-+-+-+
     *		|   GO freq(1)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO freq(2)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(1)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(2)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(3)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(4)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(5)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO mac(6)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO IP(1)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO IP(2)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO IP(3)	|
     *		+-+-+-+-+-+-+-+-+
     *		|   GO IP(4)	|
     *		+-+-+-+-+-+-+-+-+
     *		|    GO port	|
     *		+-+-+-+-+-+-+-+-+
     *		|    GO port	|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(1)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(2)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(3)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(4)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(5)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target mac(6)|
     *		+-+-+-+-+-+-+-+-+
     *		|  target IP(1)	|
     *		+-+-+-+-+-+-+-+-+
     *		|  target IP(2)	|
     *		+-+-+-+-+-+-+-+-+
     *		|  target IP(3)	|
     *		+-+-+-+-+-+-+-+-+
     *		|  target IP(4)	|
     *		+-+-+-+-+-+-+-+-+
     *
     */
    public static class BroadcastPacket {
        /**
         * Byte offsets of the layout above; the fields add up to PACKET_MIN_LEN, 1 + 1 + 1 + 2 + 6
         * + 4 + 2 + 6 + 4 = 27 bytes.
         */
        public static int FUNCTION_FLAG_POSITION = 0;
        public static int SEQUENCE_POSITION = 1;
        public static int COMMAND_TYPE_POSITION = 2;
        public static int GO_FREQ_POSITION = 3;
        public static int GO_MAC_POSITION = 5;
        public static int GO_IP_POSITION = 11;
        public static int GO_LISTEN_PORT_POSITION = 15;
        public static int TARGET_MAC_POSITION = 17;
        public static int TARGET_IP_POSITION = 23;
        public static int PACKET_MIN_LEN = 27;
        public static int MAC_BYTES_LEN = 6;
        public static int IP_BYTES_LEN = 4;

        public int commandType;
        public String targetMac;
        public String targetIp;
        public String goMac;
        public String goIp;
        public int freq;
        public int goListenPort;
        public boolean multipleTarget = false;
        public String srcDeviceId;

        // *********************** function flag bit list *****************************
        public static byte BIT_LISTEN_PORT = (byte)0x40;
        public static byte BIT_MULTIPLE_TARGET = (byte)0x80;
        // ******************** end function flag bit list ****************************

        public BroadcastPacket(int type, String gmac, String gIp, int listenPort, String tmac, String tIp, int f) {
            commandType = type;
            goMac = gmac;
            goIp = gIp;
            goListenPort = listenPort;
            targetMac = tmac;
            targetIp = tIp;
            srcDeviceId = "";
            freq = f;
        }

        /**
         * Encodes the packet in the layout above. Frequency and port go big-endian, for example
         * 5745 (0x1671) as 0x16 then 0x71. An empty IP is written as four zero bytes. A MAC that
         * is not six bytes, or an IP or MAC that fails to parse, gives an empty array.
         */
        public byte[] getBytesCode() {
            List<Byte> byteList = new ArrayList<>();
            byte flag = 0;
            try {
                if (goListenPort > 0) {
                    flag |= BIT_LISTEN_PORT;
                }
                byteList.add(flag);

                // const sequence
                byte sequence = 0;
                byteList.add(sequence);

                byteList.add((byte) (commandType & 0xFF));
                byteList.add((byte) ((freq >> 8) & 0xFF));
                byteList.add((byte) (freq & 0xFF));

                byte[] goMacBytes = macTobytes(goMac);
                if (goMacBytes.length != MAC_BYTES_LEN) {
                    Utils.loge("P2pLinkManager", "getBytesCode: goMacBytes len = " + goMacBytes.length);
                    return new byte[0];
                }
                byteList.addAll(Arrays.asList(CommonUtils.toObjects(goMacBytes)));

                if (goIp != null && !"".equals(goIp)) {
                    byte[] ipBytes = CommonUtils.getIPBytes(goIp);
                    byteList.addAll(Arrays.asList(CommonUtils.toObjects(ipBytes)));
                } else {
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                }

                byteList.add((byte) ((goListenPort >> 8) & 0xFF));
                byteList.add((byte) (goListenPort & 0xFF));

                byte[] targetMacBytes = macTobytes(targetMac);
                if (targetMacBytes.length != MAC_BYTES_LEN) {
                    Utils.loge("P2pLinkManager", "getBytesCode: targetMacBytes len = " + targetMacBytes.length);
                    return new byte[0];
                }
                byteList.addAll(Arrays.asList(CommonUtils.toObjects(targetMacBytes)));

                if (targetIp != null && !"".equals(targetIp)) {
                    byte[] targetIpBytes = CommonUtils.getIPBytes(targetIp);
                    byteList.addAll(Arrays.asList(CommonUtils.toObjects(targetIpBytes)));
                } else {
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                    byteList.add((byte) 0);
                }

                return CommonUtils.toPrimitives(byteList.toArray(new Byte[0]));
            } catch (IllegalArgumentException e) {
                Utils.loge("P2pLinkManager", "IllegalArgumentException in getBytesCode " + e.getLocalizedMessage());
                return new byte[0];
            }
        }

        public int getCommandType() {
            return commandType;
        }

        public String getTargetMac() {
            return targetMac;
        }

        public String getTargetIp() {
            return targetIp;
        }

        public int getGoListenPort() {
            return goListenPort;
        }

        public String getGoMac() {
            return goMac;
        }

        public String getGoIp() {
            return goIp;
        }

        public int getFreq() {
            return freq;
        }

        public void setSrcDeviceId(String deviceId) {
            srcDeviceId = deviceId;
        }

        public String getSrcDeviceId() {
            return srcDeviceId;
        }

        /**
         * Expects six colon-separated hex pairs; a non-hex part throws NumberFormatException,
         * which getBytesCode catches as IllegalArgumentException.
         */
        public byte[] macTobytes(String mac) {
            if (mac == null || "".equals(mac)) {
                Utils.loge("P2pLinkManager", "macTobytes: mac = null!");
                return new byte[0];
            }

            byte[] bytes = new byte[6];
            String[] strings = mac.split(":");
            for (int i = 0; i < 6; i++) {
                Integer valueInt = Integer.parseInt(strings[i], 16);
                bytes[i] = valueInt.byteValue();
            }
            return bytes;
        }
    }


    /**
     * Owner-side offer: group config lines, owner MAC and IP, and the client MAC and IP the owner
     * assigned; the port defaults to the local listener port and the device type to empty.
     */
    public static class GOInfo {
        public String groupConfig;
        public String goMac;
        public String goIp;
        public String gcMac;
        public String gcIp;
        public int goPort;
        public String goDeviceType = "";

        public GOInfo(String gConfig, String gMac, String gIp, String cMac, String cIp) {
            this.groupConfig = gConfig;
            this.goMac = gMac;
            this.goIp = gIp;
            this.gcMac = cMac;
            this.gcIp = cIp;
            this.goPort = myPort;
        }

        public String getGoIp() {
            return goIp;
        }

        public String getGroupConfig() {
            return groupConfig;
        }

        public String getGoMac() {
            return goMac;
        }

        public String getGcMac() {
            return gcMac;
        }

        public String getGcIp() {
            return gcIp;
        }

        public int getGoPort() {
            return goPort;
        }

        public void setGoPort(int port) {
            goPort = port;
        }

        public String getGoDeviceType() {
            return goDeviceType;
        }

        public void setGoDeviceType(String type) {
            goDeviceType = type;
        }
    }


    /**
     * Picks the decider for the local role (3 client, 2 owner, anything else none) and passes the
     * remote role on to it. Results 2, 3 and 4 name the local role to take; negative values are
     * refusals that travel back as result codes.
     */
    public static class RoleDecisionMaker {
        public int localRole;
        public int remoteRole;

        public RoleDecisionMaker(int localRole, int remoteRole) {
            this.localRole = localRole;
            this.remoteRole = remoteRole;
        }

        /**
         * 获取决策结果
         *
         * @param localExpectedRole    期望本端角色
         * @param goMac                GO Mac地址
         * @param peerMac              对端address
         * @param isBridgeSupported    是否支持Bridge功能
         * @return                     决策结果
         */
        public int getDecisionWithExpectedRole(int localExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            switch (localRole) {
                case 3:
                    return (new GCDecisionMaker(remoteRole)).getDecisionWithExpectedRole(localExpectedRole, goMac, peerMac,
                            isBridgeSupported);
                case 2:
                    return (new GODecisionMaker(remoteRole)).getDecisionWithExpectedRole(localExpectedRole, goMac, peerMac,
                            isBridgeSupported);
                default:
                    return (new NoneDecisionMaker(remoteRole)).getDecisionWithExpectedRole(localExpectedRole, goMac, peerMac,
                            isBridgeSupported);
            }
        }

        /**
         * 获取决策结果
         *
         * @param remoteExpectedRole   期望对端角色
         * @param goMac                GO Mac地址
         * @param peerMac              对端address
         * @param isBridgeSupported    是否支持Bridge功能
         * @return                     决策结果
         */
        public int getDecisionWithRemoteExpectedRole(int remoteExpectedRole, String goMac, String peerMac,
                                                     boolean isBridgeSupported) {
            switch (localRole) {
                case 3:
                    return (new GCDecisionMaker(remoteRole)).getDecisionWithRemoteExpectedRole(remoteExpectedRole, goMac, peerMac,
                            isBridgeSupported);
                case 2:
                    return (new GODecisionMaker(remoteRole)).getDecisionWithRemoteExpectedRole(remoteExpectedRole, goMac, peerMac,
                            isBridgeSupported);
                default:
                    return (new NoneDecisionMaker(remoteRole)).getDecisionWithRemoteExpectedRole(remoteExpectedRole, goMac, peerMac,
                            isBridgeSupported);
            }
        }
    }


    /**
     * Local owner: a peer already in a group is refused (-4 when it is a client, -5 when it is an
     * owner). A peer without a role is served as owner (2), unless the local device is expected to
     * be a client or the peer expects to own the group, which gives -3.
     */
    public static class GODecisionMaker {
        public int remoteRole;

        public GODecisionMaker(int remoteRole) {
            this.remoteRole = remoteRole;
        }

        public int getDecisionWithExpectedRole(int localExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithExpectedRole: role = " + localExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);

            switch (remoteRole) {
                case 3:
                    Utils.loge("P2pLinkManager", "GODecisionMaker: getDecisionWithExpectedRole: remote device is GC.");
                    return -4;
                case 2:
                    Utils.loge("P2pLinkManager", "GODecisionMaker: getDecisionWithExpectedRole: remote device is GO.");
                    return -5;
                default:
                    Utils.loge("P2pLinkManager", "GODecisionMaker: getDecisionWithExpectedRole: remote device is NONE.");
                    if (localExpectedRole == 3) {
                        return -3;
                    } else {
                        return 2;
                    }
            }
        }

        public int getDecisionWithRemoteExpectedRole(int remoteExpectedRole, String goMac, String peerMac,
                                                     boolean isBridgeSupported) {
            Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithRemoteExpectedRole: role = " + remoteExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);

            switch (remoteRole) {
                case 3:
                    Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GC.");
                    return -4;
                case 2:
                    Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GO.");
                    return -5;
                default:
                    Utils.logi("P2pLinkManager", "GODecisionMaker: getDecisionWithRemoteExpectedRole: remote device is NONE.");
                    if (remoteExpectedRole == 2) {
                        Utils.logi("P2pLinkManager", "GODecisionMaker: remoteExpectedRole = GO.");
                        return -3;
                    } else {
                        return 2;
                    }
            }
        }
    }


    /**
     * Local client: a remote owner is refused with -2, or with -9 when the local owner MAC is
     * unknown. Otherwise the device becomes a bridge client (4) when bridging is allowed and the
     * owner role is not expected, else -3. In the remote-expected variant a remote client must
     * share the local owner, otherwise -2.
     */
    public static class GCDecisionMaker {
        public int remoteRole;

        public GCDecisionMaker(int remoteRole) {
            this.remoteRole = remoteRole;
        }

        public int getDecisionWithExpectedRole(int localExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithExpectedRole: role = " + localExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);
            switch (remoteRole) {
                case 2:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithExpectedRole: remote device is GO.");
                    return -2;
                case 3:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithExpectedRole: remote device is GC.");
                    if (isBridgeSupported && localExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
                default:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithExpectedRole: remote device is NONE.");
                    if (isBridgeSupported && localExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
            }
        }

        public int getDecisionWithRemoteExpectedRole(int remoteExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithRemoteExpectedRole: role = " + remoteExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);
            switch (remoteRole) {
                case 2:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GO.");
                    if (TextUtils.isEmpty(goMac)) {
                        Utils.loge("P2pLinkManager", "GCDecisionMaker: invalid goMac");
                        return -9;
                    } else {
                        return -2;
                    }
                case 3:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GC.");
                    if (!TextUtils.isEmpty(goMac) && goMac.equalsIgnoreCase(peerMac)) {
                        if (isBridgeSupported && remoteExpectedRole != 2) {
                            return 4;
                        } else {
                            return -3;
                        }
                    } else {
                        return -2;
                    }
                default:
                    Utils.logi("P2pLinkManager", "GCDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is NONE.");
                    if (isBridgeSupported && remoteExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
            }
        }
    }


    /**
     * Local device without a role: it joins a remote owner as client (3) unless that conflicts
     * with the expected role, bridges through a remote client when allowed (4), and with two
     * role-less devices splits the roles. Example: with both role-less and the peer expecting 3,
     * the local device becomes owner (2), otherwise client (3).
     */
    public static class NoneDecisionMaker {
        public int remoteRole;

        public NoneDecisionMaker(int remoteRole) {
            this.remoteRole = remoteRole;
        }

        public int getDecisionWithExpectedRole(int localExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithExpectedRole: role = " + localExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);

            switch (remoteRole) {
                case 2:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithExpectedRole: remote device is GO.");
                    if (localExpectedRole != 2) {
                        return 3;
                    } else {
                        return -2;
                    }
                case 3:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithExpectedRole: remote device is GC.");
                    if (isBridgeSupported && localExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
                default:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithExpectedRole: remote device is NONE.");
                    if (localExpectedRole == 3) {
                        return 3;
                    } else {
                        return 2;
                    }
            }
        }

        public int getDecisionWithRemoteExpectedRole(int remoteExpectedRole, String goMac, String peerMac, boolean isBridgeSupported) {
            Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithRemoteExpectedRole: role = " + remoteExpectedRole
                    + ", isBridgeSupported = " + isBridgeSupported);

            switch (remoteRole) {
                case 2:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GO.");
                    if (remoteExpectedRole == 3) {
                        return -3;
                    } else {
                        return 3;
                    }
                case 3:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is GC.");
                    if (isBridgeSupported && remoteExpectedRole != 2) {
                        return 4;
                    } else {
                        return -3;
                    }
                default:
                    Utils.loge("P2pLinkManager", "NoneDecisionMaker: getDecisionWithRemoteExpectedRole: remote device is NONE.");
                    if (remoteExpectedRole == 3) {
                        return 2;
                    } else {
                        return 3;
                    }
            }
        }
    }


    /**
     * Reads the group through a reflected requestGroupInfo. When no group exists while a role is
     * still held, it resets through updateP2pGroup(null); an existing group updates p2pFrequency.
     * Reflection failures are only logged.
     */
    public void requestP2pGroupInfo() {
        if (!SystemUtils.isOwnSystem()){
            Utils.loge("P2pLinkManager","out device need not requestP2pGroupInfo");
            return;
        }
        Utils.logi("P2pLinkManager", "requestP2pGroupInfo: myRole = " + myRole);

        try {
            Method method = WifiP2pManager.class.getMethod("requestGroupInfo", WifiP2pManager.Channel.class, WifiP2pManager.GroupInfoListener.class);
            method.invoke(p2pManager, channel, new WifiP2pManager.GroupInfoListener() {
                @Override
                public void onGroupInfoAvailable(WifiP2pGroup group) {
                    // Reset the group only when it is gone while a role (other than none, 5) is still held
                    if ((group != null) || (myRole == 5)) {
                        Utils.logi("P2pLinkManager", "onGroupInfoAvailable exist P2P group or myRole==ROLE_NONE");
                    } else {
                        Utils.logi("P2pLinkManager", "onGroupInfoAvailable group = null");
                        updateP2pGroup(null);
                    }
                    if (group != null) {
                        p2pFrequency = group.getFrequency();
                    }
                }
            });
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Utils.loge("P2pLinkManager", "NoSuchMethodException e, cannot find requestGroupInfo");
        }
    }


    /**
     * Moves a peer from connecting to connected, but only when the reported IP matches the one
     * assigned to it, ignoring case.
     */
    public synchronized void setIpByMac(String mac, final String ip) {
        if (TextUtils.isEmpty(mac)) {
            Utils.loge("P2pLinkManager", "setIpByMac: mac is empty!");
            return;
        }
        String ip1 = connectingDevices.get(mac);
        Utils.logi("P2pLinkManager", "setIpByMac: mac = " + CommonUtils.toSecureStringMAC(mac));
        if (!TextUtils.isEmpty(ip1) && ip1.equalsIgnoreCase(ip)) {
            Utils.logi("P2pLinkManager", "setIpByMac: works.");
            connectedDevices.put(mac, ip);
            connectingDevices.remove(mac);
        }
    }


    /**
     *  Broadcast listener
     */
    public interface IP2pLinkBroadcastListener {
        int sendBroadcastConnMsg(byte[] msg);
    }



    /**
     * A null listener is ignored and the previous one kept.
     */
    public void setListener(IP2pLinkBroadcastListener listener) {
        Utils.logi("P2pLinkManager", "setListener");
        if (listener == null) {
            Utils.loge("P2pLinkManager", "listener is null");
            return;
        }
        mBroadcastListener = listener;
    }


    /**
     * Disconnect by mac
     *
     * @param targetMac
     */
    public void disconnectDevice(String targetMac, final int pid) {
        if (!isInitialized.get()) {
            Utils.loge("P2pLinkManager", "disconnectDevice: isInitialized = false!");
            return;
        }
        if (TextUtils.isEmpty(targetMac)) {
            Utils.loge("P2pLinkManager", "disconnectDevice: mac = null!");
            return;
        }
        targetMac = targetMac.toLowerCase();
        if (unhandledCommands.offer(new Command(false, targetMac, 0, 0, pid, null, false))) {
            Utils.logi("P2pLinkManager", "disconnectDevice: queue offer success, pid = " + pid);
            stateMachine.sendMessage(1);
        } else {
            Utils.loge("P2pLinkManager", "disconnectDevice: queue offer failure!");
        }
    }


    /**
     * Disconnect all
     *
     * @param pid
     */
    public void disconnectDevice(final int pid) {
        if (!isInitialized.get()) {
            Utils.loge("P2pLinkManager", "disconnectDevice: isInitialized = false!");
            return;
        }
        if (unhandledCommands.offer(new Command(false, "ALL", 0, 0, pid, null, false))) {
            Utils.logi("P2pLinkManager", "disconnectDevice: queue offer success, pid = " + pid);
            stateMachine.sendMessage(1);
        } else {
            Utils.loge("P2pLinkManager", "disconnectDevice: queue offer failure!");
        }
    }


    /**
     * Reports success for the current command and clears it. The delay sample is taken only while
     * myP2pRef is 1, that is, for a link that only this command uses. A fast command's opened auth
     * connection is closed. The listener receives the local IP and the peer's IP.
     */
    private void handleConnected(String gcIp) {
        currentPeerMac = "";
        isWaitingConnection = false;
        if (currentCommand == null) {
            Utils.loge("P2pLinkManager", "handleConnected: currentCommand = null!");
            return;
        }
        Listener listener = currentCommand.getListener();
        if (listener == null) {
            Utils.loge("P2pLinkManager", "handleConnected: listener = null!");
            return;
        }
        if (myP2pRef == 1) {
            updateAvgConnectDelay(currentCommand.getConnectDelay());
        }

        if (currentCommand.isFastConnect() && currentCommand.getAuthConnState() == 1) {
            BusManager.closeAuthConn(connectionRepository.get(currentCommand.getTargetMac()));
        }

        listener.onConnected(currentCommand.getRequestId(), myIp, gcIp);
        currentCommand = null;
    }


    /**
     * Request sent to start a link: contentType 1 carries GOInfo and any other value GCInfo,
     * together with the sender's role, the role it expects the receiver to take, and whether
     * bridging is allowed.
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
     * One queued connect or disconnect with its progress flags. authConnState is 0 while no auth
     * link is open or a waited open is pending, 1 once opened and 2 while falling back to
     * broadcast. prevSendCommand records 5 or 12 when a disconnect or reuse awaits an answer.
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
        /**
         * Creation time; getConnectDelay measures from it, so queue time counts as part of the
         * delay.
         */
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
     * Runs one disconnect at a time: a second disconnect request or command only runs once
     * isDisconnectCmdProcessing is reset by re-entering the state. Connect work is put off with 1
     * s resends until the state returns to available.
     */
    public class DisConnectingState implements State {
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
                    if (isDisconnectCmdProcessing) {
                        Utils.loge("P2pLinkManager", "DisConnectingState: already disconnecting!");
                        break;
                    }
                    // A queued connect is sent as message 4 after 1 s, which this state keeps
                    // deferring until available handles it.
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
                    // A second disconnect request while one is running drops its reference at once
                    // without changing state.
                    if (isDisconnectCmdProcessing) {
                        Utils.logi("P2pLinkManager", "DisConnectingState: process duplicate disconnect request now");
                        handleDisconnectRequest((JSONObject) obj, true);
                        break;
                    } else {
                        isDisconnectCmdProcessing = true;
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
     * Waits for the peer's answer to a request. Responses, handshakes, connection events, reuse
     * answers and opened auth connections are handled here. Disconnect and fast requests are
     * deferred by 1 s, and a timeout returns to available after handleWaitingInfoStateTimeout.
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
                            if (!handleConnectRequest((JSONObject) obj)) {
                                stateMachine.transition(availableState);
                            }
                        }
                        return;
                    }
                    // A request from any other peer waits 1 s and is retried.
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                    break;
                case 9:
                    if (!(obj instanceof JSONObject)) {
                        Utils.loge("P2pLinkManager", "WaitingInfoState: CMD_RESPONSE_INFO: no JSONObject content!");
                        return;
                    }
                    jsonObject = (JSONObject) obj;
                    String peerMac1 = jsonObject.optString("KEY_MAC", "");
                    // A response from another peer is retried after 1 s until the timeout ends the
                    // wait.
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
                    // Updated first so role and owner IP are current before the fast path reacts.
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


    /**
     * No P2P: entering clears the connected map and references, drops the role, fails the current
     * command with -7 and empties the queue. Any wake-up or timeout moves to available, and
     * delivered auth connections are closed.
     */
    public class UnavailableState implements State {
        private UnavailableState() {}

        @Override
        public void enter() {
            Utils.logi("P2pLinkManager", "UnavailableState: enter.");
            connectedDevices.clear();
            referenceMap.clear();
            myRole = 5;
            handleConnectFailed(-7);
            unhandledCommands.clear();

            stateMachine.removeMessages(3);
        }

        @Override
        public void processMessage(Message msg) {
            Utils.logi("P2pLinkManager", "UnavailableState: processMessage: msg.what = " + msg.what);
            switch (msg.what) {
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
     * Idle state: entering fails any leftover command with -7, takes the next queued command and
     * keeps the 110000 ms group refresh (message 99) running. It handles requests and disconnects
     * from peers and starts queued commands.
     */
    public class AvailableState implements State {
        private AvailableState() {}

        @Override
        public void enter() {
            Utils.logi("P2pLinkManager", "AvailableState: enter.");
            handleConnectFailed(-7);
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
                    handleNextCommand();
                    break;

                case 2: // p2p disabled
                    stateMachine.transition(unavailableState);
                    break;

                case 4: // start connect command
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
                    // A running connect command goes first; the disconnect request is retried
                    // after 1 s.
                    if (currentCommand != null) {
                        Utils.logi("P2pLinkManager", "AvailableState: already processing connectCommand, process 1 s later");
                        stateMachine.sendMessageDelayed(msg.what, obj, 1000L);
                        break;
                    }
                    stateMachine.transition(disConnectingState);
                    stateMachine.sendMessage(14, obj);
                    break;
                case 10: // CMD_CONNECTION_CHANGED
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
     * Waits for the group this device is creating. The group update decides between the fast path
     * and handleGroupCreated. The 5000 ms timeout cancels the attempt, and peer messages are
     * deferred meanwhile.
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
                    p2pManager.cancelConnect(channel, null);
                    stateMachine.transition(availableState);
                    break;

                case 11: // CMD_CONNECT_STATE_CHANGED
                    if (msg.arg1 == 1) {
                        Utils.logi("P2pLinkManager", "GroupCreatingState: CMD_CONNECT_STATE_CHANGED: connecting.");
                    } else if (msg.arg1 == 2) {
                        Utils.logi("P2pLinkManager", "GroupCreatingState: CMD_CONNECT_STATE_CHANGED: connected.");
                    } else if (msg.arg1 == 3) {
                        Utils.logi("P2pLinkManager", "GroupCreatingState: CMD_CONNECT_STATE_CHANGED: connect failure!");
                    }
                    break;

                case 10: // CMD_CONNECTION_CHANGED
                    if (!(msg.obj instanceof WifiP2pGroup)) {
                        Utils.logi("P2pLinkManager", "GroupCreatingState: CMD_CONNECTION_CHANGED: no WifiP2pGroup content! ignore it");
                        break;
                    } else {
                        updateP2pGroup((WifiP2pGroup) msg.obj);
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
                    // Reached when the update carried no group or a handler returned false; either
                    // way the state goes back to available.
                    stateMachine.transition(availableState);
                    break;
                // requests that arrive while the group is being created are retried later
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 1000L);
                    break;
                case 98: // CMD_OPEN_AUTH_CONN_SUCC
                    // An opened auth connection is retried after 100 ms so the next state can use
                    // or close it.
                    stateMachine.sendMessageDelayed(msg.what, msg.obj, 100L);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Waits to join a group. Connect-state 2 marks the device as client with one reference, moves
     * the connecting peers to connected and finishes. State 3, or a group change seen here, fails
     * with -7 (answered to a requester, otherwise the peer is told to disconnect). The timeout
     * cancels the join.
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
                    p2pManager.cancelConnect(channel, null);
                    if (!TextUtils.isEmpty(interfaceName)) {
                        // A share link is dropped only once an interface exists.
                        sharelinkRemoveGroup();
                    }
                    stateMachine.transition(availableState);
                    break;

                case 11: // CMD_CONNECT_STATE_CHANGED
                    if (msg.arg1 == 1) {
                        Utils.logi("P2pLinkManager", "ConnectingState: CMD_CONNECT_STATE_CHANGED: connecting.");
                    } else if (msg.arg1 == 2) {
                        Utils.logi("P2pLinkManager", "ConnectingState: CMD_CONNECT_STATE_CHANGED: connected.");

                        myRole = 3;
                        myP2pRef = 1;
                        // When the local IP cannot be set up, the state stays as it is and the
                        // timeout ends the attempt.
                        if (!configureLocalIpAddr()) {
                            return;
                        }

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
                    String peerMac = connectRequest.optString("KEY_MAC", "");
                    if (TextUtils.isEmpty(peerMac)) {
                        Utils.loge("P2pLinkManager", "ConnectingState: CMD_CONNECT_REQUEST: peerMac = null!");
                        break;
                    }
                    // Only the peer being joined may redirect the join; other fast requests wait 1
                    // s.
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
     * Turns P2P system broadcasts into state-machine messages: P2P off becomes message 2, P2P on
     * reloads info and wakes an unavailable machine, a connection change becomes message 10 after
     * 10 ms, and a connect-state change becomes message 11. It also records the interface name and
     * hotspot state.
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
                    final int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE,
                            WifiP2pManager.WIFI_P2P_STATE_DISABLED);

                    if (state == WifiP2pManager.WIFI_P2P_STATE_DISABLED) {
                        Utils.loge("P2pLinkManager", "P2pLinkBroadcastReceiver: onReceive: STATE_CHANGED: p2p disabled!");
                        stateMachine.sendMessage(2);
                    } else {
                        Utils.logi("P2pLinkManager", "P2pLinkBroadcastReceiver: onReceive: STATE_CHANGED: p2p enabled.");
                        initInformation();
                        if (stateMachine.getCurrentState() == unavailableState) {
                            stateMachine.sendMessage(3);
                        }
                        // Records the default interface MAC on each enable so
                        // isLastP2pGoMacChanged tracks changes.
                        saveP2pGoMac("p2p0");
                    }
                } break;

                case WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION: {
                    NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                    WifiP2pGroup p2pGroup = null;
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()) {
                            p2pGroup = (WifiP2pGroup) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
                        } else {
                            Utils.logi("P2pLinkManager", "network is not connected");
                        }
                    }
                    // The group is attached only while the network is connected; null reaches the
                    // states as the signal that the group is gone.
                    stateMachine.sendMessageDelayed(10, p2pGroup, 10L);
                } break;

                case "android.net.wifi.p2p.CONNECT_STATE_CHANGE": {
                    // A missing extra defaults to 3, which the states treat as a connect failure.
                    int event = intent.getIntExtra("extraState", 3);
                    stateMachine.sendMessage(11, event, 0);
                } break;

                case "android.net.wifi.p2p.INTERFACE_CREATED":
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
