/*
 * Opens TCP-style data sessions to a peer device over the Wi-Fi route through a native descriptor.
 * openConn finds the peer's online Wi-Fi auth connection, opens a native fd from the local listen
 * IP to the peer's session port, and wraps both in a SessionConn. openDirectChannel registers that
 * connection and closes it if authentication has not started within 5 seconds. openSession instead
 * negotiates synchronously with an open-channel message and hands a duplicated fd to the AppInfo.
 */
package com.hihonor.hwddmp.authmanager;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.authmanager.message.MsgOpenChannel;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.ddmpdfx.HiLogUtil;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.servicebus.DataBusSessionNative;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WifiSessionManager extends SessionListener {
    private static final String TAG = "WifiSessionManager";
    private static WifiSessionManager instance;

    /**
     * Lazily creates the single shared instance on first use.
     */
    public static synchronized WifiSessionManager getInstance() {
        WifiSessionManager wifiSessionManager;
        synchronized (WifiSessionManager.class) {
            if (instance == null) {
                instance = new WifiSessionManager();
            }
            wifiSessionManager = instance;
        }
        return wifiSessionManager;
    }

    /**
     * Returns null if any step fails. Apart from the native open itself, it writes into appInfo
     * only after the fd has been opened.
     */
    private SessionConn openConn(AppInfo appInfo, DeviceInfo deviceInfo) {
        if (appInfo == null || deviceInfo == null) {
            Log.e(TAG, "openConn: invalid param");
            return null;
        }
        String peerDeviceId = deviceInfo.getDeviceId();
        String peerIp = deviceInfo.getDeviceIp();
        int peerPort = deviceInfo.getDevicePort();
        AuthConn authConn = WifiAuthManager.getInstance().getOnlineAuthConn(peerDeviceId, peerIp, peerPort);
        // routeType 14 may proceed without an auth connection; the SessionConn then carries a null
        // auth connection.
        if (authConn == null && appInfo.getRouteType() != 14) {
            Log.e(TAG, "openConn no AuthConn");
            return null;
        }
        String myIp = getListenIp();
        if (TextUtils.isEmpty(myIp)) {
            Log.e(TAG, "openConn myIp is empty");
            return null;
        }
        // The native call takes the peer and local IPs as one space-separated string.
        String address = peerIp + " " + myIp;
        int port = deviceInfo.getSessionPort();
        HiLogUtil.authPrintf("openConn", "WLAN网络连接传送数据,IP:" + DeviceInfoUtils.toBehindHalfStrForPrint(peerIp));
        int fd = DataBusSessionNative.openFdNative(address, port);
        // A failed open also makes BusManager flush the peer device.
        if (fd < 0) {
            Log.e(TAG, "openConn getSessionFd failed");
            BusManager.flushDevice(peerDeviceId, false);
            return null;
        }
        appInfo.setMyDeviceId(BusManager.getLocalDeviceId(2));
        appInfo.setPeerDeviceId(peerDeviceId);
        // routeType 14 is kept as is; every other value is forced to 1.
        if (appInfo.getRouteType() != 14) {
            appInfo.setRouteType(1);
        }
        SessionConn conn = new SessionConn(fd, false);
        conn.setAuthConn(authConn);
        conn.setAppInfo(appInfo);
        conn.setTraceId(new HiTraceWrapper());
        return conn;
    }

    @Override // com.hihonor.hwddmp.authmanager.SessionListener
    public IAuthConnection getOnlineAuthConn(String peerBusName, int connType, long timeoutMillis) {
        // The second argument is true only when the lowest bit of timeoutMillis is clear, for
        // example 5000 gives true and 5001 gives false.
        AuthConn authConn = WifiAuthManager.getInstance().getOnlineAuthConn(peerBusName, (timeoutMillis & 1) == 0);
        if (authConn == null) {
            Log.e(TAG, "getOnlineAuthConn no conn");
        }
        return authConn;
    }

    /**
     * Returns the new connection's fd as its channel id, or -1 on failure. Failures are reported
     * with error code 3, or with code 4 when the timeout closes the connection.
     */
    public long openDirectChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        if (appInfo == null || connInfo == null) {
            Log.e(TAG, "openDirectChannel: invalid param");
            return -1;
        }
        DeviceInfo deviceInfo = connInfo.getDeviceInfo();
        final SessionConn conn = openConn(appInfo, deviceInfo);
        if (conn == null) {
            Log.e(TAG, "openDirectChannel: openConn failed");
            ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(3).setMySessionName(appInfo.getMyBusName()).setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId()).setSessionType(connInfo.getSessionType()).reportEvent();
            return -1;
        }
        TransEventWrapper.getInstance().addRecord(conn.getFd());
        TransEventWrapper.getInstance().addConnectFlagByConnectType(conn.getFd(), connInfo);
        conn.setChannelId(conn.getFd());
        conn.setReplyToQueue(false);
        // Registered with kind 3 here, against kind 2 in openSession.
        if (!addConn(conn, 3)) {
            Log.e(TAG, "openDirectChannel: addConn failed");
            closeConn(conn);
            return -1;
        }
        final AppInfo finalAppInfo = appInfo;
        final ConnectionInfo finalConnectionInfo = connInfo;
        // If authentication has not started 5 seconds after registration, the connection is
        // reported and closed.
        schedule(() -> {
            if (!conn.isAuthStarted()) {
                Log.e(TAG, "openDirectChannel timeout, close");
                ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(4).setMySessionName(finalAppInfo.getMyBusName()).setPeerSessionName(finalAppInfo.getPeerBusName()).setNodeID(finalAppInfo.getPeerDeviceId()).setSessionType(finalConnectionInfo.getSessionType()).reportEvent();
                closeConn(conn);
            }
        }, 5, TimeUnit.SECONDS, true);
        return (long) conn.getFd();
    }

    /**
     * Blocks the caller until the peer answers or the send fails. Returns 0 on success and -1
     * otherwise, closing the connection on every failure after registration.
     */
    public int openSession(AppInfo appInfo, DeviceInfo deviceInfo) {
        if (appInfo == null || deviceInfo == null) {
            Log.e(TAG, "openSession: invalid param");
            return -1;
        }
        SessionConn conn = openConn(appInfo, deviceInfo);
        if (conn == null) {
            Log.e(TAG, "openSession: openConn failed");
            return -1;
        }
        // Replies are queued for this session, unlike openDirectChannel, which sets this to false.
        conn.setReplyToQueue(true);
        if (!addConn(conn, 2)) {
            Log.e(TAG, "openSession: addConn failed");
            closeConn(conn);
            return -1;
        }
        IAuthConnection authConn = conn.getAuthConn();
        appInfo.setSessionKey(BaseCipher.getRandomBytes(32));
        JSONObject jo = MsgOpenChannel.packRequest(appInfo);
        if (jo == null) {
            Log.e(TAG, "openSession: packRequest failed");
            closeConn(conn);
            return -1;
        }
        long seq = authConn.getSeq();
        authConn.getCipherType();
        // Open-channel request: type 6, subtype 0, using the auth connection's seq, and waiting up
        // to 5000 ms for the reply.
        JSONObject jReply = conn.sendMessage(6, 0, seq, jo, 5000);
        if (jReply == null) {
            Log.e(TAG, "openSession: sendMessage failed");
            closeConn(conn);
            return -1;
        } else if (processOpenDataBusReply(conn, seq, jReply) != 0) {
            Log.e(TAG, "openSession: processOpenDataBusReply failed");
            closeConn(conn);
            return -1;
        } else {
            // The duplicate is taken from the connection's fd before the connection is closed, so
            // the order of these two lines matters.
            appInfo.setFd(DataBusSessionNative.dupFdNative(conn.getFd()));
            closeConn(conn, false);
            return 0;
        }
    }
}
