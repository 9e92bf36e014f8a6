package com.hihonor.hwddmp.link.wifi.p2p;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.PowerManager;
import android.text.TextUtils;
import com.hihonor.android.net.wifi.p2p.WifiP2pManagerCommonEx;
import com.hihonor.hwddmp.authmanager.AuthConn;
import com.hihonor.hwddmp.authmanager.AuthConnListener;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.WifiAuthManager;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.util.StateMachine;
import com.hihonor.hwddmp.connection.util.Utils;
import com.hihonor.hwddmp.connection.util.Waiter;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages P2P links: opens auth connections to peers, exchanges JSON commands over them and tracks
 * group references.
 */
@NBSInstrumented
public class P2pLinkManager {

    /**
     * Static, so the value is shared by every instance; it is sent as the GO port in broadcast
     * connect requests.
     */
    public static int myPort;

    public WifiP2pManager.Channel channel;

    public Command currentCommand;

    public String currentPeerMac;

    public String interfaceName;

    public boolean isReplyRequired;

    public PowerManager.WakeLock mPartialWakeLock;

    public String myMac;

    /**
     * Local P2P group reference count, sent in disconnect and reuse messages and decremented when
     * the local group is removed.
     */
    public int myP2pRef;

    public int myRole;

    public ScheduledThreadPoolExecutor poolExecutor;

    public StateMachine stateMachine;

    public IP2pLinkBroadcastListener mBroadcastListener = null;

    public String myIp = "";

    public String goIpAddress = "";

    /**
     * Auth connections keyed by peer MAC; postBytes can only reach peers that have an entry here.
     */
    public ConcurrentHashMap<String, IAuthConnection> connectionRepository = new ConcurrentHashMap<>();

    /**
     * Empty until openP2pAuthConn starts a P2P auth connection.
     */
    public String connectedGoMac = "";

    /**
     * Group client information carried in a connect response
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
     * Response to a connect request: GO info, GC info or a plain result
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
     * Json to ConnectResponse: content type 1 carries GO info, 2 carries GC info, others only a result
     */
    private ConnectResponse jsonToConnectResponse(JSONObject jsonObject) {
        // A missing content type defaults to 3, which is read as a result-only response.
        int contentType = jsonObject.optInt("KEY_CONTENT_TYPE", 3);
        ConnectResponse response = new ConnectResponse(contentType, jsonObject.optString("KEY_IP", ""));
        // Type 1 carries GO info and type 2 carries GC info; any other value keeps only
        // KEY_RESULT, defaulting to 0.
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
        // A missing GO port becomes 0, and the remaining string fields fall back to empty strings.
        goInfo.setGoPort(jsonObject.optInt("KEY_GO_PORT", 0));
        goInfo.setGoDeviceType(jsonObject.optString("KEY_DEVICE_TYPE", ""));
        response.setGoInfo(goInfo);
        return response;
    }

    /**
     * Remove the local share link group and update the reference
     */
    private void localSharelinkRemove(int pid, String targetMac) {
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
                // The per-peer reference is lowered by one only once the group removal has been
                // confirmed.
                updateReference(pid, targetMac, -1);
                requestP2pGroupInfo();
                handleRemoveGroupSuccess();
            }
        });
        // Decremented right after the asynchronous remove is issued, so it runs before either
        // callback; onSuccess then logs the already-decremented value, and onFailure runs
        // checkMyP2pRefNeedToUpdate against it.
        myP2pRef--;
    }

    /**
     * Open a BR auth connection; with a waiter the caller blocks, without one the state machine is notified
     */
    private void openBrAuthConn(DeviceInfo deviceInfo, String peerMac, Waiter waiter) {
        // Without a waiter, state 2 is set before the open so the await in openConnectedAuthConn
        // is skipped and the result arrives later as state machine message 98 or through
        // handleBrAuthConnOpenFail.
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
                // The connection is stored under the MAC passed in, not the BR MAC used to open
                // it, so later postBytes lookups by the peer's P2P MAC find it.
                connectionRepository.put(peerMac, connection);
                if (waiter != null) {
                    // currentCommand may have been cleared while the open was pending, so the
                    // state is only written when a command still exists.
                    if (currentCommand != null) {
                        currentCommand.setAuthConnState(1);
                    }
                    waiter.signalAll();
                } else {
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
        int connectedAuthConnType = findConnectedAuthConnType(deviceInfo, targetDeviceId);
        if (connectedAuthConnType != 16777216) {
            if (connectedAuthConnType != 33554432) {
                // Only the fallback branch honours isSync; the BR branch always passes a waiter,
                // so a BR-typed device is always opened synchronously.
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
        // Only blocks when no callback or reuse path has already set the state; a reused WLAN
        // connection sets state 1 synchronously and skips the wait entirely.
        if (currentCommand.getAuthConnState() == 0) {
            // Waits at most 40000 ms (40 s); a state still not 1 afterwards, whether 0 from a
            // failed open or unchanged from a timeout, fails the connect with -14.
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
        connectionInfo.setAuthConnType(50331648);
        connectionInfo.setType(50331648);
        Utils.logi("P2pLinkManager", "openP2pAuthConn: openAuthConn Start!");
        // Recorded before the open starts, so it names the GO of the latest attempt even if that
        // open fails.
        connectedGoMac = goMac;
        BusManager.openAuthConn(connectionInfo, new AuthConnListener() {
            @Override
            public void onAuthConnOpened(IAuthConnection connection) {
                Utils.logi("P2pLinkManager", "openP2pAuthConn: onAuthConnOpened !");
                Utils.logi("P2pLinkManager",
                        "openP2pAuthConn: connectionRepository.put: peerMac = " + CommonUtils.toSecureStringMAC(goMac)
                        + ", connection = " + connection);
                // Handshake info is sent only after the connection is stored, so any reply handled
                // through postBytes can find it by goMac.
                connectionRepository.put(goMac, connection);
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
        // A reused online connection counts as opened at once, so no BR open is started and the
        // caller does not wait.
        if (onlineAuthConn != null) {
            currentCommand.setAuthConnState(1);
            Utils.logi("P2pLinkManager", "openWlanAuthConn:find online authConn=" + onlineAuthConn);
            connectionRepository.put(peerMac, onlineAuthConn);
            return;
        }
        Utils.logi("P2pLinkManager", "openWlanAuthConn: can't get wifi authConn, try br again");
        // Without a live BR link and outside sync mode, the waiter is dropped and the result
        // reaches the state machine asynchronously; otherwise the caller blocks on the BR open.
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
        byte[] bytesCode = new BroadcastPacket(16, goMac, goIpAddress, myPort, gcMac, gcIp, frequency).getBytesCode();
        // An encoded packet shorter than PACKET_MIN_LEN is not sent and the method reports
        // failure.
        if (bytesCode.length < BroadcastPacket.PACKET_MIN_LEN) {
            return false;
        }
        int ret = mBroadcastListener.sendBroadcastConnMsg(bytesCode);
        // Any non-zero return from the listener counts as a failed send.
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
        // Null or empty peerMac is rejected before the map lookup, because ConcurrentHashMap.get
        // throws on a null key.
        if (peerMac != null && !peerMac.isEmpty()) {
            IAuthConnection connection = connectionRepository.get(peerMac);
            if (connection == null) {
                Utils.loge("P2pLinkManager", "postBytes: connection = null!");
                return false;
            }
            // The single-thread executor is created lazily and never shut down here; one worker
            // keeps posts to all peers in submission order.
            if (poolExecutor == null) {
                poolExecutor = new ScheduledThreadPoolExecutor(1);
            }
            poolExecutor.execute(() -> {
                Utils.logi("P2pLinkManager", "postBytes: Runnable enter.");
                // The send runs on the worker thread, so a true return means only that the bytes
                // were queued, not that they were delivered.
                connection.postBytes(15, 0, connection.getSeq(), bytes);
            });
            return true;
        }
        Utils.loge("P2pLinkManager", "postBytes: peerMac = null!");
        return false;
    }

    private void postConnectGroupFail(int result) {
        // A result-only response (content type 3) with an empty IP, sent to the peer of the
        // current request.
        ConnectResponse response = new ConnectResponse(3, "");
        response.setResult(result);
        postConnectResponse(currentPeerMac, response);
    }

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
        // The NBS wrapper is taken whenever the object is a JSONObject, which always holds for a
        // non-null value; a null from connectRequestToJson would throw at the toString call.
        return postBytes(peerMac,
                (!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                        : NBSJSONObjectInstrumentation.toString(jsonObject))
                .getBytes(StandardCharsets.UTF_8));
    }

    private boolean postConnectResponse(String peerMac, ConnectResponse response) {
        // Cleared before input validation, so even a rejected response marks the pending reply as
        // handled.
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
        // Sends the same result-only response shape as postConnectGroupFail.
        ConnectResponse response = new ConnectResponse(3, "");
        response.setResult(result);
        postConnectResponse(currentPeerMac, response);
    }

    private void postDisconnectCommand(String peerMac) {
        Utils.logd("P2pLinkManager", "postDisconnectCommand: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_VERSION", 2);
            // Command type 5 is the disconnect; this sends a snapshot of the local role and
            // reference count taken at call time.
            jsonObject.put("KEY_COMMAND_TYPE", 5);
            jsonObject.put("KEY_MAC", myMac);
            jsonObject.put("KEY_ROLE", myRole);
            jsonObject.put("KEY_REFERENCE", myP2pRef);
            Utils.logd("P2pLinkManager", "postDisconnectCommand: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            // The postBytes result is dropped, so the caller cannot tell whether the disconnect
            // was queued.
            postBytes(peerMac, NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "postDisconnectCommand: Exception: " + e.getMessage());
        }
    }

    private boolean postDisconnectResponse(String peerMac, int result) {
        Utils.logi("P2pLinkManager", "postDisconnectResponse: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_VERSION", 2);
            // Command type 19 answers a disconnect with a result code, alongside the local MAC,
            // role and reference.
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
        // Same encoding as postConnectRequest, but built from the fast-connect JSON form of the
        // request.
        return postBytes(peerMac,
                (!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                        : NBSJSONObjectInstrumentation.toString(jsonObject))
                .getBytes(StandardCharsets.UTF_8));
    }

    private void postRemoteInfo(String peerMac, String gcIp) {
        Utils.logi("P2pLinkManager", "postRemoteInfo: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            // Command type 7 carries the local IP; the GO MAC is added only when the local role is
            // 3.
            jsonObject.put("KEY_COMMAND_TYPE", 7);
            jsonObject.put("KEY_MAC", myMac);
            Utils.logi("P2pLinkManager", "postRemoteInfo: myMac = " + CommonUtils.toSecureStringMAC(myMac));
            jsonObject.put("KEY_ROLE", myRole);
            jsonObject.put("KEY_IP", myIp);
            // The GC MAC is looked up from gcIp rather than taken from the caller.
            jsonObject.put("KEY_GC_MAC", getMacByIp(gcIp));
            if (myRole == 3) {
                jsonObject.put("KEY_GO_MAC", getGoMac());
            }
            postBytes(peerMac, NBSJSONObjectInstrumentation.toString(jsonObject).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Utils.loge("P2pLinkManager", "postRemoteInfo: Exception: " + e.getMessage());
        }
    }

    private boolean postRemoteInfoRequest(String peerMac, String gcIp) {
        Utils.logi("P2pLinkManager", "postRemoteInfoRequest: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            // Command type 6 asks the peer for its remote info and carries only the local MAC and
            // gcIp.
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

    private boolean postReuse(String peerMac) {
        Utils.logi("P2pLinkManager", "postReuse: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_VERSION", 2);
            // Command type 12 asks to reuse an existing link; the peer replies with type 18 along
            // with a result.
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

    private boolean postReuseResponse(String peerMac, int result) {
        Utils.logi("P2pLinkManager", "postReuseResponse: peerMac = " + CommonUtils.toSecureStringMAC(peerMac));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("KEY_VERSION", 2);
            // Command type 18 answers a reuse request and carries the result code.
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
     * Synchronized so that the isHeld check and the release happen together, and two callers
     * cannot both release one hold.
     */
    private synchronized void releasePartialWakeLock() {
        if (mPartialWakeLock != null && mPartialWakeLock.isHeld()) {
            Utils.logi("P2pLinkManager", "release wakelock P2pLinkManagerWakeLock");
            mPartialWakeLock.release();
        }
    }
}
