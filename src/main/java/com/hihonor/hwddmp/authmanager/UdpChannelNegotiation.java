/*
 * Negotiates the opening and closing of UDP data channels with a peer by exchanging a type-17
 * message over an authenticated connection. On the requesting side, openUdpChannel or
 * closeUdpChannel sets the channel type on the AppInfo and opens an auth connection on a new
 * thread. When that connection opens, UdpConnListener starts exchangeUdpInfo on another thread,
 * which sends the request and applies the reply. On the answering side, onMessageReceived hands
 * the request to onExchangeUdpInfo, which applies the state change and replies on the same
 * sequence number. Subclasses receive the result through onUdpChannelOpened and
 * onUdpChannelClosed, and all instances share one static pool of channel ids.
 */
package com.hihonor.hwddmp.authmanager;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.authmanager.message.Message;
import com.hihonor.hwddmp.authmanager.message.MsgExchangeUdpInfo;
import com.hihonor.hwddmp.authmanager.message.Transport;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.link.wifi.p2p.P2pUtils;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public abstract class UdpChannelNegotiation extends SessionListener {
    /**
     * Open and close codes pair up by route: 1 and 2 go with routeType 1, and 3 and 4 go with
     * routeType 2, as mapped in openUdpChannel and closeUdpChannel.
     */
    private static final int CONN_TYPE_INVALID = -1;
    private static final int CONN_TYPE_P2P_CLOSE = 4;
    private static final int CONN_TYPE_P2P_OPEN = 3;
    private static final int CONN_TYPE_WIFI_CLOSE = 2;
    private static final int CONN_TYPE_WIFI_OPEN = 1;
    private static final int SERVER_SEQ_MASK = 1;
    private static final String TAG = "UdpChannelNegotiation";
    private static final int TIMEOUT_CONNECT = 2000;
    /**
     * Added to the counter so that UDP channel ids sit above the int range; the first id handed
     * out is 8589934593.
     */
    private static final long UDP_CHANNEL_ID_BASE = 8589934592L;
    private static final long UDP_CHANNEL_ID_INVALID = -1;
    private static final int UDP_CHANNEL_ID_START_VAL = 1;
    private static final int WAIT_DATA_MS = 5000;
    /**
     * Both fields are static, so every subclass instance draws from and releases into the same id
     * pool; the set holds the ids currently in use.
     */
    private static AtomicInteger channelIdIndex = new AtomicInteger(1);
    private static Set<Long> channelIdSet = new HashSet<>();

    /**
     * Releases the id before the listeners hear about the failure, so the id can be handed out
     * again. Unlike the two-argument overload, it also reports errCode to ChannelListenerManager.
     */
    private void notifyChannelOpenFailed(AppInfo appInfo, IAuthConnection conn, int errCode) {
        releaseUdpChannelId(appInfo.getMyChannelId());
        ChannelListenerManager.getInstance().onOpenDataBusFailed(appInfo.getMyChannelId(), appInfo, errCode);
        onUdpChannelClosed(appInfo);
        appInfo.getUdpConnType();
    }

    private void notifyChannelOpenFailed(AppInfo appInfo, IAuthConnection conn) {
        releaseUdpChannelId(appInfo.getMyChannelId());
        onUdpChannelClosed(appInfo);
        appInfo.getUdpConnType();
    }

    /**
     * Runs on the "exchangeUdpInfo" thread, because sendMessage blocks for up to 5000 ms waiting
     * for the peer's reply.
     */
    private boolean exchangeUdpInfo(IAuthConnection conn, AppInfo appInfo) {
        Log.i(TAG, "exchangeUdpInfo: enter.");
        // A fresh 32-byte session key is drawn for each exchange and travels in the packed
        // request.
        appInfo.setSessionKey(BaseCipher.getRandomBytes(32));
        JSONObject request = MsgExchangeUdpInfo.packRequest(appInfo);
        if (request == null) {
            Log.e(TAG, "exchangeUdpInfo: pack failed");
            return false;
        }
        // Request is type 17, subtype 0; the peer's onExchangeUdpInfo answers with subtype 1 on
        // the same seq.
        JSONObject reply = Transport.getInstance().sendMessage(conn, 17, 0,
            Transport.getInstance().getSeq(conn.isServerSide()), request, 5000);
        if (reply == null) {
            Log.e(TAG, "exchangeUdpInfo: sendMessage failed");
            return false;
        }
        // A nonzero code from the peer's reply is forwarded unchanged to the failure listeners.
        int ret = MsgExchangeUdpInfo.unpackReply(reply, appInfo);
        if (ret != 0) {
            Log.e(TAG, "exchangeUdpInfo: unpack failed err=" + ret);
            notifyChannelOpenFailed(appInfo, conn, ret);
            return false;
        }
        // Passes false because this is the requesting side, so an open keeps the id that
        // openUdpChannel already reserved instead of generating a new one.
        if (processUdpChannelState(appInfo, false) < 0) {
            Log.e(TAG, "exchangeUdpInfo: processUdpChannelState failed");
            notifyChannelOpenFailed(appInfo, conn);
            return false;
        }
        // The auth connection is closed here only on success.
        BusManager.closeAuthConn(conn);
        return true;
    }

    /**
     * Takes the next counter value and skips any id still in the set. For example, with the
     * counter at 1 it returns 8589934593 and leaves the counter at 2. When the counter reaches
     * Integer.MAX_VALUE it restarts at 1, so the offset stays between 1 and Integer.MAX_VALUE - 1.
     */
    private long generateUdpChannelId() {
        long id;
        do {
            if (channelIdIndex.get() == Integer.MAX_VALUE) {
                channelIdIndex.set(1);
            }
            id = channelIdIndex.getAndIncrement() + UDP_CHANNEL_ID_BASE;
        } while (channelIdSet.contains(id));
        channelIdSet.add(id);
        return id;
    }

    /**
     * Answering side: builds a new AppInfo from the request, so nothing here is shared with this
     * device's own requests.
     */
    private void onExchangeUdpInfo(IAuthConnection conn, long seq, JSONObject jo) {
        Log.i(TAG, "onExchangeUdpInfo: enter.");
        AppInfo appInfo = new AppInfo();
        if (MsgExchangeUdpInfo.unpackRequest(jo, appInfo) != 0) {
            Log.e(TAG, "onExchangeUdpInfo: unpack failed");
            return;
        }
        // Only an open request (channel type 1) needs a local IP; a close request skips straight
        // to the state change.
        if (appInfo.getChannelType() == 1) {
            String myIp;
            // udpConnType 1 is the value openUdpChannel sets for the routeType 2 path, so the
            // answering side uses its P2P address and the matching route. Any other value falls
            // back to the bus local IP with routeType 1.
            if (appInfo.getUdpConnType() == 1) {
                myIp = P2pUtils.getIpAddress(false);
                appInfo.setRouteType(2);
            } else {
                myIp = BusManager.getLocalIp();
                appInfo.setRouteType(1);
            }
            if (myIp == null) {
                Log.e(TAG, "onExchangeUdpInfo: invalid local ip");
                return;
            }
            appInfo.setMyIp(myIp);
        }
        appInfo.setPeerDeviceId(conn.getDeviceId());
        // Passing true makes an open request generate this side's own channel id.
        int ret = processUdpChannelState(appInfo, true);
        if (ret < 0) {
            Log.e(TAG, "onExchangeUdpInfo: processUdpChannelState failed");
            // The error goes back with subtype 1 and the request's seq, so the requester's pending
            // sendMessage gets an answer.
            JSONObject jReply = Message.packError(1, ret, "processUdpChannelState failed");
            Transport.getInstance().postMessage(conn, 17, 1, seq, jReply);
            notifyChannelOpenFailed(appInfo, conn);
            return;
        }
        JSONObject jReply2 = MsgExchangeUdpInfo.packReply(appInfo);
        if (jReply2 == null) {
            Log.e(TAG, "onExchangeUdpInfo: pack reply failed");
            return;
        }
        Log.i(TAG, "onExchangeUdpInfo: postMessage result=" + Transport.getInstance().postMessage(conn, 17, 1, seq, jReply2));
    }

    /**
     * openAuthConn runs on its own thread, and success is handled by the listener. A nonzero
     * return is reported with error code 7 for a Wi-Fi open and 8 for a P2P open; close types are
     * only logged.
     */
    private void openAuthConnForUdpNegotiation(AppInfo appInfo, ConnectionInfo connInfo, int connType) {
        final UdpConnListener udpConnListener = new UdpConnListener(appInfo, connInfo, connType);
        final ConnectionInfo udpConnInfo = connInfo;
        final int udpConnType = connType;
        final AppInfo targetAppInfo = appInfo;
        new Thread(() -> {
            if (BusManager.openAuthConn(udpConnInfo, udpConnListener) != 0) {
                if (udpConnType == 1) {
                    ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(7)
                            .setMySessionName(targetAppInfo.getMyBusName()).setPeerSessionName(targetAppInfo.getPeerBusName())
                            .setNodeID(targetAppInfo.getPeerDeviceId()).setSessionType(udpConnInfo.getSessionType())
                            .reportEvent();
                } else if (udpConnType == CONN_TYPE_P2P_OPEN) {
                    ReportConstructErrorType.getOpenSessionExReporter().setErrorCode(8)
                            .setMySessionName(targetAppInfo.getMyBusName()).setPeerSessionName(targetAppInfo.getPeerBusName())
                            .setNodeID(targetAppInfo.getPeerDeviceId()).setSessionType(udpConnInfo.getSessionType())
                            .reportEvent();
                } else {
                    LogUtil.i(TAG, "no report connType: " + udpConnType);
                }
            }
        }, "authConn_udp").start();
    }

    /**
     * Channel type 1 opens and 2 closes. A close releases the local id before notifying, and any
     * other type returns -1, which callers treat as failure.
     */
    private int processUdpChannelState(AppInfo appInfo, boolean isServerSide) {
        int channelType = appInfo.getChannelType();
        if (channelType == 1) {
            if (isServerSide) {
                appInfo.setMyChannelId(generateUdpChannelId());
            }
            return onUdpChannelOpened(appInfo, isServerSide);
        } else if (channelType == 2) {
            releaseUdpChannelId(appInfo.getMyChannelId());
            return onUdpChannelClosed(appInfo);
        } else {
            Log.e(TAG, "processUdpChannelState: invalid udp channel type, channelType=" + channelType);
            return -1;
        }
    }

    private void releaseUdpChannelId(long id) {
        channelIdSet.remove(id);
    }

    /**
     * Maps the stored route back to a close code, for example routeType 2 to 4. The return value
     * only means the negotiation was started, not that it finished.
     */
    public int closeUdpChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        if (appInfo == null || connInfo == null) {
            Log.e(TAG, "closeUdpChannel: invalid param");
            return -1;
        }
        int routeType = appInfo.getRouteType();
        int udpConnType;
        if (routeType == 2) {
            udpConnType = 4;
        } else if (routeType == 1) {
            udpConnType = 2;
        } else {
            Log.e(TAG, "closeUdpChannel: invalid routeType");
            return -1;
        }
        // Channel type 2 makes both sides take the close branch of processUdpChannelState.
        appInfo.setChannelType(2);
        openAuthConnForUdpNegotiation(appInfo, connInfo, udpConnType);
        return 0;
    }

    @Override
    public IAuthConnection getOnlineAuthConn(String peerBusName, int connType, long timeoutMillis) {
        IAuthConnection onlineAuthConnByP2pMac;
        // allowNew is cleared when the lowest bit of timeoutMillis is set, for example 5001 gives
        // false and 5000 gives true.
        boolean allowNew = true;
        if ((1 & timeoutMillis) != 0) {
            allowNew = false;
        }
        if (TextUtils.isEmpty(null)) {
            Log.e(TAG, "getOnlineAuthConn: getMacByIp failed");
            return null;
        }
        // The bit with value 2 in connType selects the BR lookup; otherwise the Wi-Fi auth manager
        // is asked.
        if ((connType & 2) != 0) {
            Log.i(TAG, "getOnlineAuthConn: br");
            onlineAuthConnByP2pMac = BusManager.getBrIAuthConnByP2pMac(null, allowNew);
        } else {
            Log.i(TAG, "getOnlineAuthConn: wifi");
            onlineAuthConnByP2pMac = WifiAuthManager.getInstance().getOnlineAuthConnByP2pMac(null, allowNew);
        }
        if (onlineAuthConnByP2pMac == null) {
            Log.e(TAG, "getOnlineAuthConnByP2pMac no conn");
        }
        return onlineAuthConnByP2pMac;
    }

    /**
     * Every message delivered here is treated as a UDP info exchange request.
     */
    public void onMessageReceived(IAuthConnection conn, long seq, JSONObject jo) {
        onExchangeUdpInfo(conn, seq, jo);
    }

    /**
     * A negative return from either hook is treated as failure by processUdpChannelState's
     * callers.
     */
    public abstract int onUdpChannelClosed(AppInfo appInfo);

    public abstract int onUdpChannelOpened(AppInfo appInfo, boolean isServerSide);

    /**
     * Returns the reserved channel id right away, before the negotiation completes; the outcome
     * arrives later through the hooks or the failure listeners. Returns -1 for null arguments or
     * an unsupported connection type.
     */
    public long openUdpChannel(AppInfo appInfo, ConnectionInfo connInfo) {
        int connType;
        if (appInfo == null || connInfo == null) {
            Log.e(TAG, "openUdpChannel: invalid param");
            return -1;
        }
        int connectionType = connInfo.getType();
        if (connectionType == 33554432) {
            appInfo.setUdpConnType(0);
            appInfo.setRouteType(1);
            connType = 1;
        } else if (connectionType == 50331648) {
            appInfo.setUdpConnType(1);
            appInfo.setRouteType(2);
            connType = CONN_TYPE_P2P_OPEN;
        } else {
            Log.e(TAG, "openUdpChannel: invalid connType");
            return -1;
        }
        // The id is reserved before any network work and is returned to the pool by
        // notifyChannelOpenFailed or by a later close.
        long id = generateUdpChannelId();
        appInfo.setMyChannelId(id);
        appInfo.setChannelType(1);
        openAuthConnForUdpNegotiation(appInfo, connInfo, connType);
        return id;
    }

    /**
     * Carries the AppInfo and connection type from the opening thread to the auth connection
     * callbacks.
     */
    public class UdpConnListener implements AuthConnListener {
        private IAuthConnection aconn;
        public AppInfo appInfo;
        private ConnectionInfo connInfo;
        private int udpConnType;

        public UdpConnListener(AppInfo appInfo, ConnectionInfo connInfo, int udpConnType) {
            this.appInfo = appInfo;
            this.connInfo = connInfo;
            this.udpConnType = udpConnType;
        }

        @Override // com.hihonor.hwddmp.authmanager.AuthConnListener
        public void onAuthConnOpened(IAuthConnection aconn) {
            Log.i(UdpChannelNegotiation.TAG, "onAuthConnOpened: channelId=" + this.appInfo.getMyChannelId() + ", udpConnType=" + this.udpConnType);
            // Stored so that the exchange thread started below can use the opened connection.
            this.aconn = aconn;
            int connType = this.udpConnType;
            // Only types 1 and 2 fill in the local bus IP and start the exchange; other types are
            // only logged.
            if (connType == 1 || connType == 2) {
                String localIp = BusManager.getLocalIp();
                this.appInfo.setMyIp(localIp);
                startexchangeUdpInfo();
                return;
            }
            Log.i(UdpChannelNegotiation.TAG, "onAuthConnOpened: udpConnType is invalid");
        }

        @Override // com.hihonor.hwddmp.authmanager.AuthConnListener
        public void onOpenFailed() {
            int connType = this.udpConnType;
            // Only open attempts release their id and notify; a failed close attempt is ignored.
            if (connType == 1 || connType == UdpChannelNegotiation.CONN_TYPE_P2P_OPEN) {
                Log.e(UdpChannelNegotiation.TAG, "onOpenFailed: channelId=" + this.appInfo.getMyChannelId());
                UdpChannelNegotiation.this.notifyChannelOpenFailed(this.appInfo, null);
            }
        }

        /**
         * Runs on a separate thread so this callback returns without waiting for the blocking
         * exchange.
         */
        private void startexchangeUdpInfo() {
            new Thread(() -> UdpChannelNegotiation.this.exchangeUdpInfo(this.aconn, this.appInfo), "exchangeUdpInfo").start();
        }
    }
}
