/*
 * Sets up direct Wi-Fi P2P data channels between two devices over an existing authenticated
 * connection, on both the opening and the answering side. The opener calls openDirectChannel,
 * which returns a new channel id at once while a background thread opens an auth connection.
 * P2pListener callbacks on that connection bring up the P2P link. Then openConn swaps local IP and
 * port with the peer through verifyP2p and opens a native socket fd wrapped in a SessionConn. The
 * answering side gets that exchange in onMessageReceived, listens on its own port and replies with
 * its address. Failures of the auth connection, the P2P link and openConn reach
 * ChannelListenerManager through notifyChannelOpenFailed.
 */
package com.hihonor.hwddmp.authmanager;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.authmanager.message.MsgInitP2p;
import com.hihonor.hwddmp.authmanager.message.Transport;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.ddmpdfx.HiLogUtil;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.link.wifi.p2p.P2pLinkManager;
import com.hihonor.hwddmp.link.wifi.p2p.P2pUtils;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.DataBusSessionNative;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class P2pSessionManager extends SessionListener {
    /**
     * Channel ids handed out here start at 2^34, so each one lies above any unsigned 32-bit
     * sequence value; see getChannelId.
     */
    public static final long P2P_CHANNELID_BASE = 17179869184L;
    public static final String TAG = "P2pSessionManager";
    public static final int TIMEOUT_CONNECT = 2000;
    /**
     * Created lazily by getInstance; volatile so the published reference is seen across threads.
     */
    public static volatile P2pSessionManager instance;
    /**
     * Per-instance counter behind getChannelId; it wraps negative past Integer.MAX_VALUE, and the
     * unsigned mask there absorbs that.
     */
    public AtomicInteger idSeq = new AtomicInteger(0);

    /**
     * Creates the singleton on the first call under the class lock and returns that same object on
     * every later call.
     */
    public static synchronized P2pSessionManager getInstance() {
        P2pSessionManager p2pSessionManager;
        synchronized (P2pSessionManager.class) {
            if (instance == null) {
                instance = new P2pSessionManager();
            }
            p2pSessionManager = instance;
        }
        return p2pSessionManager;
    }

    /**
     * The first call yields 17179869184 + 0. Once the counter has wrapped to -1, the mask turns it
     * into 4294967295, giving 17179869184 + 4294967295, so ids never fall below the base.
     */
    private long getChannelId() {
        // sequence taken as unsigned 32-bit value, offset by the p2p channel id base
        return P2P_CHANNELID_BASE + (this.idSeq.getAndAdd(1) & 0xffffffffL);
    }

    /**
     * channelType and transType are ignored. Every message is handled as a peer's P2P address
     * exchange request, and sessionId becomes the reply's sequence number.
     */
    public void onMessageReceived(IAuthConnection aconn, int channelType, int transType, long sessionId, JSONObject jsonObject) {
        onVerifyP2pRequest(aconn, sessionId, jsonObject);
    }

    @Override // com.hihonor.hwddmp.authmanager.SessionListener
    public IAuthConnection getOnlineAuthConn(String peerDevIp, int connType, long options) {
        boolean onlyWifi;
        if ((options & 1) != 0) {
            onlyWifi = true;
        } else {
            onlyWifi = false;
        }
        String peerDevMac = P2pLinkManager.getInstance().getMacByIp(peerDevIp);
        if (TextUtils.isEmpty(peerDevMac)) {
            Log.e(TAG, "getOnlineAuthConn: getMacByIp failed");
            return null;
        }
        IAuthConnection aconn;
        if ((connType & 2) != 0) {
            Log.i(TAG, "getOnlineAuthConn: br");
            aconn = BusManager.getBrIAuthConnByP2pMac(peerDevMac, !onlyWifi);
        } else {
            Log.i(TAG, "getOnlineAuthConn: wifi");
            aconn = WifiAuthManager.getInstance().getOnlineAuthConnByP2pMac(peerDevMac, !onlyWifi);
        }
        if (aconn == null) {
            Log.e(TAG, "getOnlineAuthConnByP2pMac no conn");
        }
        return aconn;
    }

    /**
     * Returns the new channel id as soon as the thread is started, or -1 on null arguments.
     * Whether the channel really opens is learned later, through P2pListener callbacks and
     * ChannelListenerManager.
     */
    public long openDirectChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        if (appInfo == null || connInfo == null) {
            Log.e(TAG, "openDirectChannel: invalid param");
            return -1;
        }
        long channelId = getChannelId();
        // Registered before the background thread starts, so the record exists before any callback
        // for this channel can run.
        TransEventWrapper.getInstance().addRecord(channelId);
        TransEventWrapper.getInstance().addConnectFlagByConnectType(channelId, connInfo);
        P2pListener p2pListener = new P2pListener(appInfo, connInfo, channelId, true);
        HiTraceWrapper traceId = new HiTraceWrapper();
        // openAuthConn runs on its own thread; a nonzero result here only reports error code 5,
        // since the caller already holds the channel id.
        new Thread(() -> {
            traceId.startTrace();
            if (BusManager.openAuthConn(p2pListener.connInfo, p2pListener) != 0) {
                ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(5).setMySessionName(appInfo.getMyBusName()).setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId()).setSessionType(connInfo.getSessionType()).reportEvent();
            }
        }).start();
        return channelId;
    }

    /**
     * Tears down the P2P link for appInfo's pid. The listener carries channel id -1 and isConnect
     * false, so onAuthConnOpened calls disconnectP2p and onOpenFailed stays silent. Returns 0 for
     * valid arguments before the disconnect has happened.
     */
    public int closeP2pChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        if (appInfo == null || connInfo == null) {
            Log.e(TAG, "closeP2pChannel: invalid param");
            return -1;
        }
        P2pListener p2pListener = new P2pListener(appInfo, connInfo, -1, false);
        new Thread(() -> {
            BusManager.openAuthConn(p2pListener.connInfo, p2pListener);
        }).start();
        return 0;
    }

    public void disconnectDevice(int pid) {
        P2pLinkManager.getInstance().disconnectDevice(pid);
        Log.i(TAG, "disconnectDevice pid=" + pid);
    }

    /**
     * Tells channel listeners first. Then, only when an auth connection is given, it drops the P2P
     * link for appInfo's pid; callbacks that pass null notify without disconnecting.
     */
    private void notifyChannelOpenFailed(long channelId, AppInfo appInfo, IAuthConnection aconn, int reason) {
        ChannelListenerManager.getInstance().onOpenDataBusFailed(channelId, appInfo, reason);
        if (aconn != null) {
            Log.i(TAG, "notifyChannelOpenFailed disconnectP2p: channelId=" + appInfo.getMyChannelId());
            P2pLinkManager.getInstance().disconnectDevice(aconn, appInfo.getMyPid());
        }
    }

    /**
     * Answering side of the address exchange. It reads the peer's P2P IP and port into a fresh
     * AppInfo and opens a local listening port. It records the peer IP against the auth
     * connection's P2P MAC so getOnlineAuthConn can later resolve it, then posts back its own
     * address. Each failure only logs and returns, and nothing is sent back.
     */
    private void onVerifyP2pRequest(IAuthConnection aconn, long seq, JSONObject msg) {
        Log.i(TAG, "onVerifyP2pRequest: enter.");
        AppInfo appInfo = new AppInfo();
        if (MsgInitP2p.unpack(msg, appInfo) != 0) {
            Log.e(TAG, "onVerifyP2pRequest: unpack failed");
            return;
        }
        String peerIp = appInfo.getP2pIp();
        int peerPort = appInfo.getP2pPort();
        if (TextUtils.isEmpty(peerIp) || peerPort <= 0) {
            Log.e(TAG, "onVerifyP2pRequest: invalid p2p ip,port");
            return;
        }
        // Falls back to the IP P2pLinkManager holds for the local P2P side when the address lookup
        // is empty; openConn has no such fallback.
        String localIp = P2pUtils.getIpAddress(false);
        if (TextUtils.isEmpty(localIp)) {
            localIp = P2pLinkManager.getInstance().getLocalP2pIp();
            if (TextUtils.isEmpty(localIp)) {
                Log.e(TAG, "onVerifyP2pRequest: invalid p2p ip");
                return;
            }
        }
        // init is inherited from SessionListener; a result of zero or below is treated as no
        // listening port.
        int myPort = init(localIp, 2);
        if (myPort <= 0) {
            Log.e(TAG, "onVerifyP2pRequest: invalid p2p port");
            return;
        }
        P2pLinkManager.getInstance().setIpByMac(aconn.getP2pMacAddr(), peerIp);
        JSONObject replyMsg = MsgInitP2p.pack(localIp, myPort);
        if (replyMsg == null) {
            Log.e(TAG, "onVerifyP2pRequest: pack reply failed");
            return;
        }
        // Sent as message type 16 with second argument 1, where verifyP2p sends 0, and it echoes
        // the request's sequence number.
        Log.i(TAG, "onVerifyP2pRequest: postMessage result=" + Transport.getInstance().postMessage(aconn, 16, 1, seq, replyMsg));
    }

    /**
     * Runs on the thread started from onConnected. The 5-second task reports error 6 and closes
     * the connection only if authentication has not started by then; a connection already
     * authenticating is left alone.
     */
    private void tryOpenDirectChanel(AppInfo appInfo, ConnectionInfo connInfo, IAuthConnection aconn, long channelId) {
        SessionConn conn = openConn(appInfo, connInfo.getDeviceInfo(), aconn);
        if (conn == null) {
            Log.e(TAG, "tryOpenDirectChanel: openConn failed");
            // Passing aconn here also drops the P2P link that onConnected has just reported.
            notifyChannelOpenFailed(channelId, appInfo, aconn, 401014);
            return;
        }
        conn.setChannelId(channelId);
        conn.setReplyToQueue(false);
        // When addConn rejects the connection, it is closed without notifying channel listeners.
        if (!addConn(conn, 3)) {
            Log.e(TAG, "tryOpenDirectChanel: addConn failed");
            closeConn(conn);
            return;
        }
        schedule(() -> {
            if (!conn.isAuthStarted()) {
                Log.e(TAG, "tryOpenDirectChanel: timeout, close");
                ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(6).setMySessionName(appInfo.getMyBusName()).setPeerSessionName(appInfo.getPeerBusName()).setNodeID(appInfo.getPeerDeviceId()).setSessionType(connInfo.getSessionType()).reportEvent();
                closeConn(conn);
            }
        }, 5, TimeUnit.SECONDS, true);
    }

    /**
     * Opening side of the address exchange. It listens locally, then swaps addresses with the peer
     * over aconn through verifyP2p, which writes the peer's P2P IP and port into appInfo. It then
     * connects a native fd to that peer. Returns null on any failed step; on success appInfo also
     * gains both device ids and route type 2.
     */
    private SessionConn openConn(AppInfo appInfo, DeviceInfo devInfo, IAuthConnection aconn) {
        if (appInfo == null || devInfo == null || aconn == null) {
            Log.e(TAG, "openConn: invalid param");
            return null;
        }
        String localIp = P2pUtils.getIpAddress(false);
        if (TextUtils.isEmpty(localIp)) {
            Log.e(TAG, "openConn: requestChannel ip is empty");
            return null;
        }
        int myPort = init(localIp, 2);
        if (myPort <= 0) {
            Log.e(TAG, "openConn: listen p2p failed");
            return null;
        } else if (!verifyP2p(aconn, localIp, myPort, appInfo)) {
            Log.e(TAG, "openConn: verifyP2p failed");
            return null;
        } else {
            String peerIp = appInfo.getP2pIp();
            int peerPort = appInfo.getP2pPort();
            if (TextUtils.isEmpty(peerIp) || peerPort <= 0) {
                Log.e(TAG, "openConn: invalid p2p ip,port");
                return null;
            }
            // The native open takes peer and local IP as one space-separated string, peer first,
            // with the peer port passed separately.
            String params = peerIp + " " + localIp;
            HiLogUtil.authPrintf("openConn", "WLAN网络连接传送数据,IP:" + DeviceInfoUtils.toBehindHalfStrForPrint(peerIp));
            int fd = DataBusSessionNative.openFdNative(params, peerPort);
            if (fd < 0) {
                Log.e(TAG, "openConn: openFdNative failed");
                return null;
            }
            appInfo.setMyDeviceId(BusManager.getLocalDeviceId(2));
            appInfo.setPeerDeviceId(devInfo.getDeviceId());
            appInfo.setRouteType(2);
            // The fd is wrapped together with the auth connection, the app info and a new trace,
            // which travel with it to later stages.
            SessionConn conn = new SessionConn(fd, false);
            conn.setAuthConn(aconn);
            conn.setAppInfo(appInfo);
            conn.setTraceId(new HiTraceWrapper());
            return conn;
        }
    }

    /**
     * Returns true only when a reply comes back within the 5000 timeout argument and unpacks into
     * appInfo. The sequence number comes from Transport for this connection's server or client
     * side.
     */
    private boolean verifyP2p(IAuthConnection aconn, String myIp, int myPort, AppInfo appInfo) {
        JSONObject msg = MsgInitP2p.pack(myIp, myPort);
        if (msg == null) {
            Log.e(TAG, "verifyP2p: pack failed");
            return false;
        }
        Transport transport = Transport.getInstance();
        JSONObject replyMsg = transport.sendMessage(aconn, 16, 0, transport.getSeq(aconn.isServerSide()), msg, 5000);
        if (replyMsg == null) {
            Log.e(TAG, "verifyP2p: sendMessage failed");
            return false;
        } else if (MsgInitP2p.unpack(replyMsg, appInfo) == 0) {
            return true;
        } else {
            Log.e(TAG, "verifyP2p: unpack failed");
            return false;
        }
    }

    /**
     * Carries one open or close request across asynchronous callbacks. It first listens on the
     * auth connection and, for opens, is also handed to P2pLinkManager as the link listener. aconn
     * stays null until onAuthConnOpened.
     */
    public class P2pListener implements AuthConnListener, P2pLinkManager.Listener {
        public IAuthConnection aconn;
        public AppInfo appInfo;
        public long channelId;
        public ConnectionInfo connInfo;
        public boolean isConnect;
        public HiTraceWrapper traceId;

        public P2pListener(AppInfo appInfo2, ConnectionInfo connInfo2, long channelId2, boolean isConnect2) {
            this.appInfo = appInfo2;
            this.connInfo = connInfo2;
            this.channelId = channelId2;
            this.isConnect = isConnect2;
            // Each callback calls startTrace on this trace, so work on callback threads runs under
            // the trace created with the request.
            this.traceId = new HiTraceWrapper();
        }

        @Override // com.hihonor.hwddmp.authmanager.AuthConnListener
        public void onAuthConnOpened(IAuthConnection aconn2) {
            this.traceId.startTrace();
            Log.i(P2pSessionManager.TAG, "onAuthConnOpened: channelId=" + this.channelId);
            this.aconn = aconn2;
            if (this.isConnect) {
                connectP2p();
            } else {
                disconnectP2p();
            }
        }

        @Override // com.hihonor.hwddmp.authmanager.AuthConnListener
        public void onOpenFailed() {
            this.traceId.startTrace();
            if (this.isConnect) {
                Log.e(P2pSessionManager.TAG, "onOpenFailed: channelId=" + this.channelId);
                P2pSessionManager.this.notifyChannelOpenFailed(this.channelId, this.appInfo, null, 401013);
            }
        }

        private void connectP2p() {
            // The link request id is the low 32 bits of appInfo's channel id, not of
            // this.channelId. For example, 17179869189 (2^34 + 5) gives 5.
            int requestId = new Long(this.appInfo.getMyChannelId()).intValue();
            Log.i(P2pSessionManager.TAG, "connectP2p: channelId=" + this.appInfo.getMyChannelId() + "requestID=" + requestId);
            P2pLinkManager.getInstance().connectDevice(this.aconn, this.connInfo.getP2pRole(), requestId, this.appInfo.getMyPid(), this, true);
        }

        private void disconnectP2p() {
            Log.i(P2pSessionManager.TAG, "disconnectP2p: channelId=" + this.appInfo.getMyChannelId());
            P2pLinkManager.getInstance().disconnectDevice(this.aconn, this.appInfo.getMyPid());
        }

        @Override // com.hihonor.hwddmp.link.wifi.p2p.P2pLinkManager.Listener
        public void onConnected(int requestId, String localIp, String peerIp) {
            this.traceId.startTrace();
            Log.i(P2pSessionManager.TAG, "onConnected: channelId=" + this.channelId + " localIP=" + DeviceInfoUtils.toBehindHalfStrForPrint(localIp) + " peerIP=" + DeviceInfoUtils.toBehindHalfStrForPrint(peerIp));
            this.appInfo.setMyIp(localIp);
            this.appInfo.setPeerIp(peerIp);
            // Socket setup continues on a new thread rather than inside the link callback.
            new Thread(() -> {
                this.traceId.startTrace();
                P2pSessionManager.this.tryOpenDirectChanel(this.appInfo, this.connInfo, this.aconn, this.channelId);
            }).start();
        }

        @Override // com.hihonor.hwddmp.link.wifi.p2p.P2pLinkManager.Listener
        public void onConnectFailed(int requestId, String peerMac, int errCode) {
            this.traceId.startTrace();
            Log.e(P2pSessionManager.TAG, "onConnectFailed: channelId=" + this.channelId + " peerMac=" + DeviceInfoUtils.toBehindHalfStrForPrint(peerMac) + " reason=" + errCode);
            // Passes null, so notifyChannelOpenFailed does not disconnect; the auth connection
            // opened for this request is closed instead.
            P2pSessionManager.this.notifyChannelOpenFailed(this.channelId, this.appInfo, null, p2pErrReasonCvt(errCode));
            BusManager.closeAuthConn(this.aconn);
        }

        /**
         * Maps negative link errors into the 401000 range: -7 gives 401007 and -999 gives 401999.
         * -1000 would give 402000 and, like zero or any positive reason, falls back to 401000.
         */
        private int p2pErrReasonCvt(int reason) {
            if (reason < 0) {
                int errReason = 401000 - reason;
                if (errReason <= 401999) {
                    return errReason;
                }
            }
            Log.e(P2pSessionManager.TAG, "p2pErrReasonCvt: fail reason out of range, reason = " + reason);
            return 401000;
        }
    }
}
