/*
 * Runs one proxy channel between a local endpoint and a peer over an IProxyConnection. It opens
 * the channel, sends data and control messages, dispatches what it receives, and keeps the channel
 * alive or closes it with timers. A peerId of -1 marks a client that has not yet accepted a
 * handshake ack; the constructor derives isServer from it, and most sends and checks depend on it.
 * survive() starts the open sequence, onMessageReceived() is the receive entry point, and perish()
 * tears the channel down. A single timeoutFuture slot, posted through ProxyChannelHandler and run
 * on its pool threads, holds the current aging or close timer.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import android.os.Binder;
import android.os.Process;
import android.os.SystemClock;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.ISendListener;
import com.hihonor.hwddmp.connection.wifi.magiclinkap.MagiclinkManager;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.report.SendMsgDataReport;
import com.hihonor.hwddmp.servicebus.DataBusService;
import com.hihonor.hwddmp.servicebus.StubMessage;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

class ProxyChannel {
    /**
     * Twelve hours in milliseconds (12 * 60 * 60 * 1000 = 43,200,000), which still fits in an int;
     * the aging timer fires after this delay.
     */
    private static final int AGING_TIMEOUT = 12 * 60 * 60 * 1000;

    /**
     * Grace period of 19 s: a client closes if no handshake ack cancels this timer first, and
     * after an aging keepalive the channel closes unless the keepalive ack cancels it.
     */
    private static final int CLOSE_TIMEOUT = 19000;

    private static final String TAG = "ProxyChannel";

    private static final int SESSION_KEY_EXPIRED = 401;

    private static final int SESSION_NO_PEERID = 31;

    private long id;

    private boolean isServer;

    /**
     * -1 until a client accepts a handshake ack, while a server gets it from the constructor;
     * volatile because timer threads read it through keepalive().
     */
    private volatile long peerId;

    private AppInfo appInfo;

    /**
     * Refreshed by successful data sends, data receipts and received keepalives; the aging
     * runnable compares the clock against it to decide whether to probe the peer.
     */
    private volatile long lastRefreshTimeMillis;

    /**
     * Moves only with data traffic in sendMessage and onMessageReceived, not with keepalives, and
     * is exposed through getLastActiveTimeMillis.
     */
    private volatile long lastActiveTimeMillis;

    /**
     * Holds whichever aging or close timer is armed; route type 6 channels leave it unset because
     * their liveness runs through the heartbeat.
     */
    private volatile Future<?> timeoutFuture;

    private IProxyConnection connection;

    /**
     * Null until setCipher is called; whatever value is set before survive() is the one the
     * outgoing handshake and every later message use.
     */
    private IAuthConnection cipher;

    private ProxyChannelListener channelListener;

    private HiTraceWrapper traceId;

    /**
     * Shared by handshake acks, keepalive acks and data sends: each result is reported with the
     * connection type, and any nonzero error closes this channel through the manager.
     */
    private ISendListener sendListener = new ISendListener() {
        @Override
        public void onResult(long msgIndex, int error) {
            SendMsgDataReport.getInstance().reportSendMsgData(
                getId(), msgIndex, error, getConnectionType());
            if (error == 0) {
                return;
            }

            LogUtil.e(TAG, "onResult: result = " + error + ", seq = " + msgIndex);
            ProxyChannelManager.getInstance().closeChannel(id, false, true);
        }
    };

    public ProxyChannel(long myId, long peerId, AppInfo appInfo, IProxyConnection connection,
        ProxyChannelListener channelListener) {
        this.id = myId;
        this.peerId = peerId;
        this.appInfo = appInfo;
        this.connection = connection;
        this.channelListener = channelListener;
        this.timeoutFuture = null;
        this.cipher = null;

        // A -1 peer means this side opens the channel, so it gets a fresh 32-character identity (a
        // 36-character UUID string minus its four dashes) stored in appInfo.
        if (peerId == -1) {
            this.isServer = false;
            this.appInfo.setIdentity(UUID.randomUUID().toString().replace("-", ""));
        } else {
            this.isServer = true;
        }

        // Both timestamps use elapsedRealtime, which counts through deep sleep and ignores
        // wall-clock changes, so the aging comparison stays monotonic.
        this.lastRefreshTimeMillis = SystemClock.elapsedRealtime();
        this.lastActiveTimeMillis = this.lastRefreshTimeMillis;
    }

    private void ackHandshake() {
        ProxyMessage msg = new ProxyMessage(ProxyMessage.MsgType.HANDSHAKE_ACK, id, peerId,
            cipher, ProxyMessage.packHandshakeAckMsg(appInfo));
        connection.sendMsg(msg, 1, sendListener);
    }

    private void ackKeepalive() {
        // Sends nothing while peerId is -1, because the ack needs a known destination.
        if (peerId == -1) {
            LogUtil.e(TAG, "ack keepalive with peer, but peer is available");
            return;
        }

        ProxyMessage msg = new ProxyMessage(ProxyMessage.MsgType.KEEPALIVE_ACK, this.id,
            this.peerId, this.cipher, ProxyMessage.packIdentity(this.appInfo));
        connection.sendMsg(msg, 1, sendListener);
    }

    private void cancelTimeoutRunnable() {
        // Can be called whether or not a timer is armed; cancel(false) lets a runnable that is
        // already executing finish, which matters because the aging runnable re-arms itself from
        // its own thread.
        if (timeoutFuture != null && !timeoutFuture.isDone() && !timeoutFuture.isCancelled()) {
            LogUtil.d(TAG, "cancel timeout runnable for channel(ID: " + id + ")");
            boolean succ = timeoutFuture.cancel(false);
            if (!succ) {
                LogUtil.e(TAG, "cancel timeout runnable failed for channel(ID: " + id + ")");
            }
        }
        // Cleared even when cancel fails, so the slot never keeps an old future.
        timeoutFuture = null;
    }

    private void createAgingRunnable() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "execute aging timeout runnable for channel(ID: " + id + ")");

                // Example: the last refresh at 1 h and the timer firing at 12 h gives 11 h, which
                // is not over the limit, so the timer re-arms; the next firing at 24 h gives 23 h
                // and triggers a keepalive.
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - lastRefreshTimeMillis > AGING_TIMEOUT) {
                    keepalive();
                    // Sends a probe and arms the close timer in the same slot;
                    // onKeepaliveAckReceived cancels it and re-arms aging, otherwise the channel
                    // closes 19 s later.
                    createCloseRunnable(id);
                } else {
                    // Recent traffic, so the timer waits another full period.
                    createAgingRunnable();
                }
            }
        };

        if (this.appInfo != null) {
            // route type 6 uses the coap heartbeat instead of the aging timer
            if (this.appInfo.getRouteType() == 6) {
                LogUtil.d(TAG, "use coap heart kick instead of proxy channel");
                keepCoapAlive();
                return;
            }
        }

        // A rejected schedule yields null here, which cancelTimeoutRunnable tolerates.
        timeoutFuture = ProxyChannelHandler.postTimeoutRunnable(runnable, AGING_TIMEOUT);
        LogUtil.d(TAG, "create aging timeout runnable for channel(ID: " + id + ")");
    }

    private void createCloseRunnable(final long channelID) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "execute close runnable for channel(ID: " + channelID + ")");
                ProxyChannelManager.getInstance().closeChannel(channelID, false, true);
            }
        };

        // Armed only when no other timer is pending: by a client in survive() before any timer
        // exists, and by the aging runnable while its own timer is running.
        timeoutFuture = ProxyChannelHandler.postTimeoutRunnable(runnable, CLOSE_TIMEOUT);
        LogUtil.d(TAG, "create close runnable for channel(ID: " + channelID + ")");
    }

    /**
     * Returns -1 when either the proxy connection or its underlying connection is missing, so send
     * reports still go out with a type.
     */
    private int getConnectionType() {
        IProxyConnection proxyConnection = getConnection();
        if (proxyConnection == null) {
            LogUtil.e(TAG, "connection is null");
            return -1;
        }

        IConnection connection = proxyConnection.getConnection();
        if (connection == null) {
            LogUtil.e(TAG, "iCon is null");
            return -1;
        }

        return connection.getType();
    }

    /**
     * Hands liveness to a heartbeat keyed by channel id and peer IP; without an underlying
     * connection no heartbeat starts and, since createAgingRunnable has already returned, no timer
     * is armed either.
     */
    private void keepCoapAlive() {
        if (this.connection.getConnection() == null) {
            LogUtil.e(TAG, "get connection fail");
            return;
        }
        String ip = this.connection.getConnection().getPeerIP();
        MagiclinkManager.getInstance().startHeartBeat(id, ip, isServer);
    }

    private void onControlMessageReceived(ProxyMessage msg) {
        if (msg == null) {
            return;
        }

        // Every non-NORMAL message arrives here; types without a case are only logged.
        switch (msg.getMsgType()) {
            case HANDSHAKE_ACK:
                int result = onHandshakeAckReceived(msg);
                // The report runs even when the ack was rejected, and it reports success only for
                // NORMAL apps.
                onHandshakeAckRecordReport(msg, result);
                break;

            case RESET:
                onResetReceived(msg);
                break;

            case KEEPALIVE:
                onKeepaliveReceived(msg);
                break;

            case KEEPALIVE_ACK:
                onKeepaliveAckReceived(msg);
                break;

            default:
                LogUtil.e(TAG, "unknown control message received, " + msg.toString());
                break;
        }
    }

    private int onHandshakeAckReceived(ProxyMessage msg) {
        if (msg == null) {
            return -1;
        }

        // A recorded peerId means this channel is a server or has already opened, so another ack
        // is refused and the peer is told to reset.
        if (peerId != -1) {
            LogUtil.e(TAG, "onHandshakeAckReceived error, peerId:" + peerId + ", "
                + msg.toString());
            resetPeer();
            WifiDateReport.getInstance().reportFailed(
                new WiFiReportKey(String.valueOf(msg.getDstId()), "connect"),
                DataBusService.getContext(), 500101,
                "on Hand shakeAck Received error");
            return -1;
        }

        if (isServer) {
            LogUtil.e(TAG, "onHandshakeAckReceived error, server side, " + msg.toString());
            resetPeer();
            return -1;
        }

        // Parses the ack into appInfo; on failure peerId stays -1, so the close timer armed in
        // survive() is still pending and closes the channel when it fires.
        int result = ProxyMessage.unpackHandshakeAckMsg(msg.getData(), appInfo);
        if (result != 0) {
            LogUtil.e(TAG, "onHandshakeAckReceived error, unpackHandshakeAckMsg failed, "
                + msg.toString());
            resetPeer();
            WifiDateReport.getInstance().reportFailed(
                new WiFiReportKey(String.valueOf(msg.getDstId()), "connect"),
                DataBusService.getContext(), 500102,
                "unpack Hand shakeAck Msg failed");
            return -1;
        }

        // Order matters: peerId is set before the listener hears of the open, and the 19 s close
        // timer is replaced by the aging timer.
        peerId = msg.getSrcId();

        cancelTimeoutRunnable();
        createAgingRunnable();

        // The listener can refuse: -2 (a type mismatch, per the report text) becomes -1, any other
        // nonzero code is returned as is, and in both cases the channel is closed.
        int ret = channelListener.onChannelOpened(id, appInfo, isServer);
        if (ret != 0) {
            int error = 0;
            if (ret == -2) {
                error = -1;
                WifiDateReport.getInstance().reportFailed(
                    new WiFiReportKey(String.valueOf(msg.getDstId()), "connect"),
                    DataBusService.getContext(), 500103,
                    "onChannelOpened failed: type not match");
            } else {
                error = ret;
            }
            ProxyChannelManager.getInstance().closeChannel(id, true, false);
            return error;
        }

        return 0;
    }

    private void onHandshakeAckRecordReport(ProxyMessage msg, int result) {
        WiFiReportKey reportKey = new WiFiReportKey(String.valueOf(msg.getDstId()),
            "connect");
        if (result != 0) {
            LogUtil.i(TAG, "big DataReport Failed, " + msg.toString());
        } else {
            if (AppInfo.AppType.NORMAL == appInfo.getAppType()) {
                LogUtil.d(TAG, "big DataReport Success, " + msg.toString());
                WifiDateReport.getInstance().reportSuccess(reportKey, DataBusService.getContext());
            } else {
                LogUtil.i(TAG, "other DataReport Success, " + msg.toString());
            }
        }
    }

    private void onKeepaliveAckReceived(ProxyMessage msg) {
        if (msg == null) {
            return;
        }

        // Keepalive acks are accepted only from the recorded peer; on a mismatch or a bad identity
        // the close timer stays armed, so the channel still closes.
        if (msg.getSrcId() != peerId) {
            LogUtil.e(TAG, "onKeepaliveAckReceived error, peerId:" + peerId + ", "
                + msg.toString());
            resetPeer();
            return;
        }

        int result = ProxyMessage.unpackIdentity(msg.getData(), appInfo);
        if (result != 0) {
            LogUtil.e(TAG, "onKeepaliveAckReceived error, unpackIdentity failed, "
                + msg.toString());
            resetPeer();
            return;
        }

        // A valid ack drops the pending close timer and starts a new aging period.
        cancelTimeoutRunnable();
        createAgingRunnable();
    }

    private void onKeepaliveReceived(ProxyMessage msg) {
        if (msg == null) {
            return;
        }

        if (msg.getSrcId() != peerId) {
            LogUtil.e(TAG, "onKeepaliveReceived error, peerId:" + peerId + ", " + msg.toString());
            resetPeer();
            return;
        }

        int result = ProxyMessage.unpackIdentity(msg.getData(), appInfo);
        if (result != 0) {
            LogUtil.e(TAG, "onKeepaliveReceived error, unpackIdentity failed, " + msg.toString());
            resetPeer();
            return;
        }

        // The answering side replies and refreshes but leaves its own timer alone; its next aging
        // check sees the new timestamp and only re-arms.
        ackKeepalive();
        lastRefreshTimeMillis = SystemClock.elapsedRealtime();
    }

    private void onResetReceived(ProxyMessage msg) {
        if (msg == null) {
            return;
        }

        // The error code is unpacked first because codes 401 and 31 skip both the source-id check
        // and the identity check.
        int errCode = ProxyMessage.unpackErrCode(msg.getData(), appInfo);
        // For other codes, a mismatched source id is rejected only once the peer is known, so a
        // client still waiting for its ack accepts a reset from any id. Example: errCode 401 with
        // srcId 9 and peerId 5 goes straight to closing.
        if (errCode != SESSION_KEY_EXPIRED && errCode != SESSION_NO_PEERID && peerId != -1
            && msg.getSrcId() != peerId) {
            LogUtil.e(TAG, "onResetReceived error, peerId:" + peerId + ", " + msg.toString());
            return;
        }

        if (errCode != SESSION_KEY_EXPIRED && errCode != SESSION_NO_PEERID
            && ProxyMessage.unpackIdentity(msg.getData(), appInfo) != 0) {
            LogUtil.e(TAG, "onResetReceived error, unpackIdentity failed, " + msg.toString());
            return;
        }

        // The listener receives appInfo's error code before the channel closes; only a key-expiry
        // code also starts device verification for the peer.
        channelListener.onChannelEvent(id, appInfo.getErrCode());
        ProxyChannelManager.getInstance().closeChannel(id, false, true);
        // errCode 401 means session key expired, 31 means session has no peer id
        if (errCode == SESSION_KEY_EXPIRED) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("UDID", appInfo.getPeerDeviceId());
                BusManager.startDeviceVerify(obj.toString());
            } catch (JSONException e) {
                LogUtil.e(TAG, "get udid: " + e.getMessage());
            }
        }
    }

    private void resetPeer() {
        // Nothing is sent while peerId is -1, because a reset needs a destination.
        if (peerId == -1) {
            LogUtil.w(TAG, "reset peer, but peer is available");
            return;
        }

        ProxyMessage msg = new ProxyMessage(ProxyMessage.MsgType.RESET, id, peerId, cipher,
            ProxyMessage.packIdentity(appInfo));
        connection.sendMsg(msg, 4, null);
    }

    private void shakeHand() {
        // The handshake carries no destination id and no send listener, so a failed send is caught
        // only by the close timer.
        ProxyMessage msg = new ProxyMessage(id, cipher, ProxyMessage.packHandshakeMsg(appInfo));
        connection.sendMsg(msg, 1, null);
    }

    public boolean checkPermission() {
        int uid = 0;
        int pid = 0;
        // INNER apps run in this process and are matched against its own uid and pid. Other apps
        // are matched against the Binder caller, so the check only succeeds from within that app's
        // incoming binder call.
        if (appInfo.getAppType() == AppInfo.AppType.INNER) {
            uid = Process.myUid();
            pid = Process.myPid();
        } else {
            uid = Binder.getCallingUid();
            pid = Binder.getCallingPid();
        }

        if (appInfo.getMyUid() == uid && appInfo.getMyPid() == pid) {
            return true;
        }

        LogUtil.e(TAG, "permission check failed, " + uid + " " + pid + " " + appInfo.getMyUid()
            + " " + appInfo.getMyPid());
        return false;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public IProxyConnection getConnection() {
        return connection;
    }

    public long getId() {
        return id;
    }

    public long getLastActiveTimeMillis() {
        return lastActiveTimeMillis;
    }

    public long getPeerId() {
        return peerId;
    }

    /**
     * Creates the wrapper lazily and starts a trace on every call; onMessageReceived calls it only
     * for that side effect.
     */
    public HiTraceWrapper getTraceId() {
        if (traceId == null) {
            traceId = new HiTraceWrapper();
        }
        traceId.startTrace();
        return traceId;
    }

    public boolean isServer() {
        return isServer;
    }

    public void keepalive() {
        // Also runs on a timer thread from the aging runnable; it skips when no peer is recorded.
        if (peerId == -1) {
            LogUtil.e(TAG, "keep alive, but peer is available");
            return;
        }

        ProxyMessage msg = new ProxyMessage(ProxyMessage.MsgType.KEEPALIVE, id, peerId, cipher,
            ProxyMessage.packIdentity(appInfo));
        connection.sendMsg(msg, 1, null);
    }

    /**
     * Receive entry point: encrypted messages are decrypted with cipher, NORMAL data from the peer
     * goes to the listener, and every other type goes to onControlMessageReceived.
     */
    public void onMessageReceived(ProxyMessage msg) {
        getTraceId();
        int result = 0;

        if (msg == null) {
            LogUtil.e(TAG, "onMessageReceived: invalid para");
            return;
        }

        // A decryption failure always drops the message. On route types 7 and 8 it also closes the
        // channel, reports failed handshake acks, and re-verifies the peer device on a RESET.
        if (msg.isEncrypted()) {
            result = msg.decrypt(cipher);
            if (result != 0) {
                LogUtil.i(TAG, "decrypt fail" + msg.toString());
                if (appInfo != null) {
                    // route types 7 and 8 are the coap and mqtt channels
                    if (appInfo.getRouteType() == 7
                        || appInfo.getRouteType() == 8) {
                        LogUtil.i(TAG, "close session if decrypt fail by coap or mqtt ");
                        ProxyChannelManager.getInstance().closeChannel(id, false, true);
                        if (msg.getMsgType() == ProxyMessage.MsgType.HANDSHAKE_ACK) {
                            WifiDateReport.getInstance().reportFailed(
                                new WiFiReportKey(String.valueOf(msg.getDstId()),
                                "connect"), DataBusService.getContext(),
                                500099,
                                "decrypt fail by coap or mqtt channel");
                        }
                        if (msg.getMsgType() == ProxyMessage.MsgType.RESET) {
                            try {
                                LogUtil.e(TAG, "decrypt fail, reset to verify again");
                                JSONObject obj = new JSONObject();
                                obj.put("UDID", appInfo.getPeerDeviceId());
                                BusManager.startDeviceVerify(obj.toString());
                                WifiDateReport.getInstance().reportFailed(
                                    new WiFiReportKey(String.valueOf(msg.getDstId()),
                                        "connect"), DataBusService.getContext(),
                                    500100,
                                    "decrypt fail by coap or mqtt channel");
                            } catch (JSONException e) {
                                LogUtil.e(TAG, "get udid: " + e.getMessage());
                            }
                        }
                    }
                }
                LogUtil.e(TAG, "onMessageReceived: decrypt failed");
                return;
            }
        }

        if (msg.getMsgType() == ProxyMessage.MsgType.NORMAL) {
            // Data is delivered only when its source id equals peerId.
            if (msg.getSrcId() != peerId) {
                LogUtil.e(TAG, "onMessageReceived: peerId:" + peerId + "; " + msg.toString());
                return;
            }
            LogUtil.i(TAG, "onMessageReceived:MsgType.NORMAL ," + msg.toString());
            channelListener.onMessageReceived(id, appInfo.getPeerDeviceId(), msg.getData());
            // A data receipt counts as both a refresh and activity.
            lastRefreshTimeMillis = SystemClock.elapsedRealtime();
            lastActiveTimeMillis = lastRefreshTimeMillis;
        } else {
            onControlMessageReceived(msg);
        }
    }

    /**
     * Copies the field to a local so the null check and the call use the same listener.
     */
    public void onSendMessageResult(long pkgSeq, long sliceSeq, int status) {
        ProxyChannelListener channelListener = this.channelListener;
        if (channelListener == null) {
            LogUtil.e(TAG, "channelListener is null");
            return;
        }
        channelListener.onSendMsgStatusResult(pkgSeq, sliceSeq, status);
    }

    /**
     * Teardown driven by three flags; the timer is cancelled first so a pending aging or close
     * runnable does not fire afterwards.
     */
    public void perish(boolean needResetPeer, boolean needNotify, boolean needRelease) {
        cancelTimeoutRunnable();
        // client side that hasn't finished the handshake yet
        if (!isServer && peerId == -1) {
            connection.clearCache(id);
        }
        // resetPeer has no effect when no peer is recorded, so passing true before the handshake
        // completes sends nothing.
        if (needResetPeer) {
            resetPeer();
        }
        if (needNotify) {
            channelListener.onChannelClosed(id, appInfo);
        }
        if (needRelease) {
            ProxyChannelTransceiver.getInstance().releaseProxyConnection(connection);
        }
    }

    /**
     * send message.
     *
     * @param message stub message to be send, it can't be null.
     * @param sla service level of the message
     * @return possible error cause. if it is not 0, failed
     */
    public int sendMessage(StubMessage message, int sla) {
        // Data needs a known peer and a caller that passes checkPermission; either failure returns
        // -1.
        if (peerId == -1) {
            LogUtil.e(TAG, "peer channel is unavailable");
            return -1;
        }

        boolean permission = checkPermission();
        if (!permission) {
            return -1;
        }

        byte[] buf = message.getBuf();
        int offset = message.getOffset();
        int length = message.getLength();

        // Only whole-buffer messages are accepted. Example: a 100-byte buffer with offset 0 and
        // length 100 passes, while offset 10 and length 90 returns -1.
        if (buf == null || offset != 0 || length != buf.length) {
            LogUtil.e(TAG, "sendMessage: invalid message");
            return -1;
        }
        ProxyMessage msg;
        // NORMAL apps send the payload with a null cipher; every other app type uses this
        // channel's cipher.
        if (AppInfo.AppType.NORMAL == appInfo.getAppType()) {
            msg = new ProxyMessage(id, peerId, null, buf, message.getCompletePkgSeq(),
                message.getSliceNum());
        } else {
            msg = new ProxyMessage(id, peerId, cipher, buf, message.getCompletePkgSeq(),
                message.getSliceNum());
        }

        int result = connection.sendMsg(msg, sla, sendListener);
        if (result != 0) {
            LogUtil.e(TAG, "sendMessage: send failed");
        } else {
            // Only a successful hand-off moves both timestamps; a later failure reported to
            // sendListener closes the channel instead.
            lastRefreshTimeMillis = SystemClock.elapsedRealtime();
            lastActiveTimeMillis = lastRefreshTimeMillis;
        }

        return result;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public ProxyChannel setCipher(IAuthConnection cipher) {
        this.cipher = cipher;
        return this;
    }

    public void setTraceId(HiTraceWrapper trace) {
        traceId = trace;
    }

    /**
     * Starts the channel after construction. A server arms aging, asks the listener, and only then
     * acks; if the listener refuses, its code is returned, no ack is sent, and the aging timer
     * stays armed. A client sends the handshake, gives the peer 19 s to ack before the close timer
     * fires, and always returns 0.
     */
    public int survive() {
        if (isServer) {
            createAgingRunnable();

            int ret = channelListener.onChannelOpened(id, appInfo, isServer);
            if (ret != 0) {
                return ret;
            }

            ackHandshake();
        } else {
            shakeHand();
            createCloseRunnable(id);
        }

        return 0;
    }
}
