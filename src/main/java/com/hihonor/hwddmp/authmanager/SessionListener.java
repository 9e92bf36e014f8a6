/*
 * Runs a listening server that accepts session sockets, reads framed packets from them and carries
 * out the open-channel exchange before handing each connection's fd to the channel layer. Accepted
 * and registered sockets are kept in an fd-to-connection map guarded by a read/write lock, while
 * the listen address is guarded by the object monitor. Incoming data is read into a per-connection
 * buffer, split into a 24-byte head and a body, and sent either to the auth engine or, once
 * decrypted, to the open-request or open-reply handlers. Each handler ends by closing the
 * connection, keeping it open for authentication, or handing it over through notifyChannelOpened.
 * Open success and open failure share one per-connection notify flag, so only the first of them is
 * reported.
 */
package com.hihonor.hwddmp.authmanager;

import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.authmanager.message.Message;
import com.hihonor.hwddmp.authmanager.message.MsgOpenChannel;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.servicebus.ChannelListenerManager;
import com.hihonor.hwddmp.servicebus.DataBuffer;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket client and server.
 *
 */
public abstract class SessionListener extends BaseListener {
    private static final String TAG = "SessionListener";
    protected static final int SERVER_SEQ_MASK = 0x01;
    protected static final int SESSION_KEY_LEN = 32;
    protected static final int WAIT_DATA_MS = 5000;
    private static final int BUF_SIZE = 128 * 1024;
    private static final int REQUEST_THREAD_NUM = 1;
    private static final int RESPONSE_THREAD_NUM = 8;
    /**
     * The three listen fields below are read and written only inside synchronized (this);
     * routeType is later copied into each AppInfo built for an incoming request.
     */
    private String listenIp = null; // server listen ip
    private int listenPort = -1; // server listen port
    private int routeType = -1; // server listen route type
    /**
     * Read only under readLock and changed only under writeLock, because connect, data and close
     * events can reach it from different threads.
     */
    private Map<Integer, SessionConn> fdMap = new HashMap<Integer, SessionConn>(); // socket fd to SessionConn map
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();
    private final Lock writeLock = rwLock.writeLock();

    /**
     * Init listener server.
     *
     * @param ip ipv4
     * @param routeType route type
     * @return listen port
     */
    public int init(String ip, int routeType) {
        // An empty ip is refused before the lock is taken, and the port is left as it was.
        if (TextUtils.isEmpty(ip)) {
            LogUtil.e(TAG, "init invalid ip");
            return -1;
        }
        synchronized (this) {
            // Repeated calls while a listener is up do nothing and return the existing port, so
            // init can be called more than once safely in sequence.
            if (listenPort <= 0) {
                this.routeType = routeType;
                String hint = "sess" + routeType;
                listenIp = ip;
                // 0 is passed as the requested port and the value returned by startListener
                // becomes the stored port.
                listenPort = startListener(listenIp, 0, REQUEST_THREAD_NUM, RESPONSE_THREAD_NUM, hint);
                // On failure the ip is cleared and the port stays non-positive, so the next init
                // call tries again.
                if (listenPort <= 0) {
                    listenIp = null;
                }
            }
            return listenPort;
        }
    }

    /**
     * Get listener ip.
     */
    public String getListenIp() {
        synchronized (this) {
            return listenIp;
        }
    }

    /**
     * Clean listener.
     */
    public void clean() {
        synchronized (this) {
            // Resetting the port to -1 after stopping lets a later init start a new listener.
            stopListener();
            listenIp = null;
            listenPort = -1;
        }
    }

    /**
     * Get online auth connect.
     *
     * @param ip ipv4
     * @param flags flags
     * @param seq seq
     * @return auth connection
     */
    public abstract IAuthConnection getOnlineAuthConn(String ip, int flags, long seq);

    @Override
    public void processConnectEvent(int events, int cfd, String clientIp) {
        // Any bit of 0x18 set is handled as an error or disconnect; a negative cfd means the
        // listening socket itself is affected, so the whole listener is torn down, while an error
        // on a client fd is only logged.
        if ((events & 0x18) != 0) {
            LogUtil.e(TAG, "processConnectEvent received events=" + events + " cfd=" + cfd);
            if (cfd < 0) {
                clean();
            }
            return;
        }
        if (cfd < 0 || clientIp == null) {
            return;
        }
        // Each accepted socket becomes a new connection that is registered for trigger events 2;
        // addConn refuses an fd that is already mapped, and in that case the new connection is
        // closed.
        SessionConn conn = new SessionConn(cfd, true);
        conn.setIp(clientIp);
        if (!addConn(conn, 2)) {
            closeConn(conn);
        }
    }

    @Override
    public void processDataEvent(int events, int fd) {
        LogUtil.d(TAG, "processDataEvent fd=" + fd + " events=" + events);
        if (fd < 0) {
            return;
        }
        // Events for fds not in the map, such as ones already closed, are ignored.
        SessionConn conn = getConnByFd(fd);
        if (conn == null) {
            return;
        }
        if ((events & 0x18) != 0) {
            LogUtil.e(TAG, "processDataEvent disconnected " + conn.toString());
            closeConn(conn);
            return;
        }
        HiTraceWrapper traceId = conn.getTraceId();
        traceId.startTrace();
        // Event 4 switches the trigger to events 2 and starts session verification, returning
        // without reading packets or ending the trace.
        if ((events & 4) != 0) {
            modTrigger(conn.getFd(), 2);
            startVerifySession(conn);
            return;
        }
        processPackets(conn);
        traceId.endTrace();
    }

    /**
     * Handles the peer's open request: fills the connection's AppInfo, asks the channel layer to
     * open, and sends a reply, returning negative on error, 0 when the exchange is complete and
     * positive when authentication must follow.
     */
    private int processOpenDataBusRequest(SessionConn conn, int flags, long seq, JSONObject request) {
        AppInfo appInfo = conn.getAppInfo();
        // AppInfo is built only when the connection has none yet, from local ids and addresses,
        // the peer's address and this listener's routeType, before the request fields are unpacked
        // into it.
        if (appInfo == null) {
            appInfo = new AppInfo();
            conn.setAppInfo(appInfo);
            appInfo.setMyDeviceId(BusManager.getLocalDeviceId(2));
            appInfo.setPeerDeviceId(conn.getDeviceId());
            appInfo.setRouteType(routeType);
            appInfo.setMyIp(BusManager.getLocalIp());
            appInfo.setPeerIp(conn.getIp());
        }
        int ret = MsgOpenChannel.unpackRequest(request, appInfo);
        if (ret != 0) {
            LogUtil.e(TAG, "processOpenDataBusRequest unpackRequest failed");
            return -1;
        }
        conn.setTraceId(new HiTraceWrapper());
        // Notify channel open.
        ret = notifyChannelOpened(conn);
        // Negative result: the error is sent back to the peer.
        if (ret < 0) {
            LogUtil.e(TAG, "processOpenDataBusRequest failed result=" + ret);
            JSONObject errMsg = Message.packError(1, ret, "notifyChannelOpened");
            // Setting bit 1 of the flags marks the packet as a reply, which is how
            // onMessageReceived on the other side tells replies from requests.
            conn.postMessage(6, flags | 1, seq, errMsg);
            return -1;
        }
        // ret: 1 do negotiation, 0 no negotiation
        if (ret > 0) {
            // The server auth state is set up from the request's group id and the peer's auth
            // state; an empty result aborts the open, and the caller closes the connection.
            String authState = AuthInterface.initServerAuthState(conn, seq, appInfo.getGroupId(),
                    appInfo.getPeerAuthState());
            if (TextUtils.isEmpty(authState)) {
                LogUtil.e(TAG, "processOpenDataBusRequest initServerAuthState failed " + conn.toString());
                return -1;
            }
            appInfo.setMyAuthState(authState);
        }
        // Reply.
        JSONObject reply = MsgOpenChannel.packReply(appInfo);
        if (reply == null) {
            LogUtil.e(TAG, "processOpenDataBusRequest packReply failed");
            return -1;
        }
        if (!conn.postMessage(6, flags | 1, seq, reply)) {
            LogUtil.e(TAG, "processOpenDataBusRequest postMessage failed");
            return -1;
        }
        // A positive ret reaches onOpenDataBusRequest, which keeps the connection open until
        // onAuthStateChanged reports the outcome.
        return ret;
    }

    /**
     * Handles the reply to this side's open request, with the reply fields unpacked into the
     * AppInfo already on the connection.
     */
    public int processOpenDataBusReply(SessionConn conn, long seq, JSONObject response) {
        AppInfo appInfo = conn.getAppInfo();
        int ret = MsgOpenChannel.unpackReply(response, appInfo);
        if (ret != 0) {
            LogUtil.e(TAG, "processOpenDataBusReply unpackReply failed err=" + ret);
            // The unpack error code is reported directly through the notify overload that does not
            // check the shared notify flag.
            notifyChannelOpenFailed(conn, ret);
            return -1;
        }
        // Only when this side offered an API version above 1 is the reply checked further;
        // otherwise 0 is returned with no notification.
        if (appInfo.getMyApiVersion() > 1) {
            // A peer on version 1 makes this side drop to version 1 as well, and the channel is
            // opened at once without authentication.
            if (appInfo.getPeerApiVersion() == 1) {
                appInfo.setMyApiVersion(1);
                return notifyChannelOpened(conn); // Notify channel open
            }
            String authState = appInfo.getPeerAuthState();
            if (TextUtils.isEmpty(authState)) {
                return notifyChannelOpened(conn); // Notify channel open
            }
            // With a non-empty peer auth state, the device session level is verified; success
            // returns 0, which the caller treats as a finished exchange.
            if (!AuthInterface.verifyDeviceSessLvl(conn, seq, appInfo.getGroupId(),
                    authState)) {
                LogUtil.e(TAG, "processOpenDataBusReply verifyDeviceSessLvl failed " + conn.toString());
                return -1;
            }
        }
        return 0;
    }

    public void onAuthStateChanged(SessionConn conn, long seq, int oldState, int newState) {
        LogUtil.i(TAG, "seq=" + seq + " authstate " + oldState + " changed to " + newState + conn.toString());
        // Only states 3 and 100 lead to an action: 3 closes the connection and 100 opens the
        // channel; any other value is logged and the connection is left as it is.
        switch (newState) {
            case 3:
                onAuthFail(conn);
                break;
            case 100:
                onAuthPass(conn);
                break;
            default:
                LogUtil.e(TAG, "setAuthState: invalid newState=" + newState + conn.toString());
                break;
        }
    }

    /**
     * Returns -1 when the connection was closed or the read must stop, 0 when more bytes are
     * needed or a packet was handled, and otherwise whatever onDataReceived returns.
     */
    private int processPacket(SessionConn conn, DataBuffer recvBuf) {
        // recvPacket resumes from the buffer's used count, so a head split across several data
        // events is put together in the same buffer.
        int ret = recvPacket(conn, recvBuf, 24); // recv packet head
        if (ret < 0) {
            LogUtil.e(TAG, "recv packet head failed");
            return -1;
        }
        if (ret < 24) {
            return 0;
        }
        byte[] headData = recvBuf.getBuf();
        Packet packet = Packet.parseHead(headData, 0, ret);
        if (packet == null) {
            LogUtil.e(TAG, "read packet head failed");
            closeConn(conn);
            new ReportConstructErrorType().reportDBSTransportEvent(351);
            return -1;
        }
        int dataLen = packet.getDataLen();
        // The body must fit in the buffer after the 24-byte head; for example, with a 128 KiB
        // buffer a dataLen above 131048 closes the connection.
        if (dataLen < 0 || dataLen > headData.length - 24) {
            LogUtil.e(TAG, "invalid packet data len=" + dataLen);
            closeConn(conn);
            return -1;
        }
        // For a body of 100 bytes the target length is 124, and recvPacket reads until 124 bytes
        // are in the buffer or no more are available for now.
        int packetLen = 24 + dataLen;
        ret = recvPacket(conn, recvBuf, packetLen); // recv packet body
        if (ret < 0) {
            LogUtil.e(TAG, "recv packet body failed");
            return -1;
        }
        if (ret < packetLen) {
            return 0;
        }
        int module = packet.getModule();
        int flags = packet.getFlags();
        long seq = packet.getSeq();
        LogUtil.i(TAG, "Packet from " + conn.toString() + " module=" + module +
            " flags=" + flags + " seq=" + seq + " len=" + dataLen);
        byte[] data = new byte[dataLen];
        // The body is copied out of the shared receive buffer, so later reads cannot overwrite the
        // bytes passed on below.
        System.arraycopy(headData, 24, data, 0, dataLen);
        // On a connection that queues replies, a packet with the reply bit is stored as a future
        // packet and -1 stops the read loop here.
        if (conn.isReplyToQueue() && (flags & 1) != 0) { // reply is kept on the connection
            conn.setFuturePacket(module, data);
            return -1;
        }
        LogUtil.i(TAG, "onDataReceived " + conn.toString() + " seq=" + seq);
        return onDataReceived(conn, module, flags, seq, data);
    }

    private void processPackets(SessionConn conn) {
        // Requests a buffer of BUF_SIZE from the connection; a null buffer makes the connection
        // unusable, so it is closed.
        DataBuffer recvBuf = conn.getDataBuffer(BUF_SIZE);
        if (recvBuf == null) {
            closeConn(conn);
            return;
        }
        int ret;
        // A positive result would read another packet; 0 (partial data or a packet handled) ends
        // the loop, and a negative result returns at once because the connection is closed or
        // reading stopped.
        while (true) {
            ret = processPacket(conn, recvBuf);
            if (ret < 0) {
                return;
            }
            if (ret == 0) {
                break;
            }
        }
        // The trigger is re-armed with events 2 only after the loop ends normally, so more data on
        // this fd produces another data event.
        modTrigger(conn.getFd(), 2);
    }

    private int onDataReceived(SessionConn conn, int module, int flags, long seq, byte[] data) {
        switch (module) {
            // Modules 2 and 3 go unmodified to the auth engine, module 6 carries encrypted JSON
            // messages, and any other module closes the connection.
            case 2:
            case 3:
                AuthInterface.onDataReceived(conn, module, seq, data);
                break;
            case 6: {
                JSONObject message = decryptMessage(conn, flags, seq, data);
                if (message == null) {
                    LogUtil.e(TAG, conn.toString() + "decryptMessage module=" + module + " seq=" + seq + " failed");
                    closeConn(conn);
                    return -1;
                }
                onMessageReceived(conn, flags, seq, message);
            }
            break;
            default:
                LogUtil.e(TAG, "onDataReceived unexpected module=" + module + " seq=" + seq);
                closeConn(conn);
                return -1;
        }
        return 0;
    }

    private JSONObject decryptMessage(SessionConn conn, int flags, long seq, byte[] encryptedMsg) {
        // The auth connection is looked up once, with the packet's flags and seq, and cached on
        // the session for later packets; without one the message cannot be decrypted and null is
        // returned.
        IAuthConnection aconn = conn.getAuthConn();
        if (aconn == null) {
            aconn = getOnlineAuthConn(conn.getIp(), flags, seq);
            if (aconn == null) {
                LogUtil.e(TAG, "decryptMessage no authconn");
                return null;
            }
            conn.setAuthConn(aconn);
        }
        byte[] message = aconn.decrypt(encryptedMsg, 0, encryptedMsg.length);
        if (message == null) {
            LogUtil.e(TAG, "decryptMessage fail");
            return null;
        }
        return BaseCipher.bytesToJson(message);
    }

    private void onMessageReceived(SessionConn conn, int flags, long seq, JSONObject message) {
        int code;
        try {
            // A message without an integer CODE field is logged and dropped, and the connection
            // stays open.
            code = message.getInt("CODE");
        }
        catch (JSONException ex) {
            LogUtil.e(TAG, conn.toString() + "onMessageReceived parseMsg:" + ex.getMessage());
            return;
        }
        LogUtil.d(TAG, conn.toString() + "onMessageReceived seq=" + seq + " code=" + code);

        // Only code 1 is handled; bit 1 of the packet flags then chooses between the reply path
        // and the request path.
        if (code != 1) {
            LogUtil.e(TAG, conn.toString() + "onMessageReceived flags=" + flags + " seq=" + seq + " code=" + code);
            return;
        }
        if ((flags & 1) != 0) {
            onOpenDataBusReply(conn, seq, message);
        } else {
            onOpenDataBusRequest(conn, flags, seq, message);
        }
    }

    /**
     * Returns false for a null connection, a negative fd or an fd that is already mapped; a
     * connection that was put in the map returns true.
     */
    public boolean addConn(SessionConn conn, int events) {
        if (conn == null) {
            return false;
        }
        boolean result = false;
        int fd = conn.getFd();
        if (fd < 0) {
            LogUtil.e(TAG, "addConn: invalid conn");
            return false;
        }
        this.writeLock.lock();
        try {
            if (fdMap.get(fd) == null) {
                fdMap.put(fd, conn);
                result = addTrigger(fd, events);
                if (result) {
                    // The recorded trigger state tells closeConn later whether delTrigger must be
                    // called for this fd.
                    conn.setTriggerState(true);
                }
                result = true;
            }
        }
        finally {
            this.writeLock.unlock();
        }
        LogUtil.d(TAG, conn.toString() + "addConn result=" + result);
        return result;
    }

    public boolean closeConn(SessionConn conn) {
        return closeConn(conn, true);
    }

    /**
     * reqReset is passed to the connection's close; paths that finish an open exchange
     * successfully pass false, and error paths use the one-argument form, which passes true.
     */
    public boolean closeConn(SessionConn conn, boolean reqReset) {
        if (conn == null) {
            return false;
        }
        int fd = conn.getFd();
        if (fd < 0) {
            // A connection with no valid fd was never mapped, so it is only closed, and the call
            // returns false.
            conn.close(reqReset);
            return false;
        }
        // Called before the map is touched; the shared notify flag makes it do nothing if the
        // channel was already reported as opened or failed.
        notifyChannelOpenFailed(conn); // 打开会话失败的通道需要再通知
        this.writeLock.lock();
        try {
            if (fd >= 0) {
                SessionConn conn2 = fdMap.get(fd);
                // The entry is removed only if it still maps to this exact object, so a newer
                // connection that reuses the same fd number is kept.
                if (conn2 == conn) {
                    // getAndSetTriggerState makes sure delTrigger runs at most once for a
                    // connection, even when closeConn is called again.
                    if (conn.getAndSetTriggerState(false)) {
                        delTrigger(fd);
                    }
                    fdMap.remove(fd);
                }
            }
        }
        finally {
            this.writeLock.unlock();
        }
        conn.close(reqReset);
        return true;
    }

    private SessionConn getConnByFd(int fd) {
        this.readLock.lock();
        try {
            return fdMap.get(fd);
        }
        finally {
            this.readLock.unlock();
        }
    }

    private void startVerifySession(SessionConn conn) {
        // The started flag is set atomically, so repeated events 4 on one connection send at most
        // one open request.
        if (conn.getAndSetAuthStarted(true)) {
            LogUtil.d(TAG, "startVerifySession already started, skip");
            return;
        }
        AppInfo appInfo = conn.getAppInfo();
        if (appInfo == null) {
            LogUtil.e(TAG, "appInfo is null");
            return;
        }
        // Only connections whose AppInfo has route type 14 send an open request from here; others
        // return with the connection left open.
        if (appInfo.getRouteType() != 14) {
            LogUtil.e(TAG, "aconn is null");
            return;
        }
        // Each request gets a fresh seq and a new random 32-byte session key, stored in AppInfo
        // before packing so that the request carries it.
        long seq = GlobalSeq.getSeq(false);
        byte[] sessionKey = BaseCipher.getRandomBytes(SESSION_KEY_LEN);
        appInfo.setSessionKey(sessionKey);
        JSONObject message = MsgOpenChannel.packRequest(appInfo);
        if (message == null) {
            LogUtil.e(TAG, "startVerifySession packRequest failed " + conn.toString());
            closeConn(conn);
            return;
        }
        // Flags 0 leaves the reply bit clear, so the peer handles this packet as an open request.
        if (!conn.postMessage(6, 0, seq, message)) {
            LogUtil.e(TAG, "startVerifySession postMessage failed");
            closeConn(conn);
        }
    }

    private void onAuthFail(SessionConn conn) {
        LogUtil.i(TAG, "onAuthFail " + conn.toString());
        closeConn(conn);
    }

    private void onAuthPass(SessionConn conn) {
        // A result of 0 means the channel layer took the connection, so it is closed without a
        // reset; any other result closes it with one.
        int result = notifyChannelOpened(conn);
        if (result != 0) {
            closeConn(conn);
        } else {
            closeConn(conn, false);
        }
        LogUtil.i(TAG, "onAuthPass onOpenDataBus result=" + result);
    }

    /**
     * Reads until the buffer holds packetLen bytes in total, counting bytes kept from earlier
     * calls; it returns the new total, which is below packetLen when recv returns 0, or -1 after
     * closing the connection on a recv error.
     */
    private int recvPacket(SessionConn conn, DataBuffer recvBuf, int packetLen) {
        byte[] buf = recvBuf.getBuf();
        int oldUsed = recvBuf.getUsed();
        while (oldUsed < packetLen) {
            long ret = conn.recv(buf, oldUsed, packetLen - oldUsed, 0);
            if (ret < 0) {
                closeConn(conn);
                return -1;
            }
            if (ret == 0) {
                break;
            }
            // The used count only grows here; it is saved back to the buffer even after a partial
            // read so the next event continues from it.
            oldUsed += ret;
        }
        recvBuf.setUsed(oldUsed);
        return oldUsed;
    }

    private void onOpenDataBusRequest(SessionConn conn, int flags, long seq, JSONObject request) {
        int ret = processOpenDataBusRequest(conn, flags, seq, request);
        // Negative closes with a reset, 0 closes without one, and a positive value keeps the
        // connection open while authentication runs.
        if (ret < 0) { // err
            closeConn(conn);
            return;
        }
        if (ret == 0) { // complete
            closeConn(conn, false);
            return;
        }
        LogUtil.i(TAG, "onOpenDataBusRequest: ret=" + ret);
    }

    private void onOpenDataBusReply(SessionConn conn, long seq, JSONObject response) {
        int ret = processOpenDataBusReply(conn, seq, response);
        if (ret < 0) { // err
            closeConn(conn);
            return;
        }
        if (ret == 0) { // complete
            closeConn(conn, false);
            return;
        }
        LogUtil.i(TAG, "onOpenDataBusReply: ret=" + ret);
    }

    private int notifyChannelOpened(SessionConn conn) {
        // The shared notify flag is cleared atomically, so either this method or
        // notifyChannelOpenFailed reports a connection, never both and never twice.
        if (!conn.getAndSetShouldNotify(false)) {
            LogUtil.e(TAG, "notifyChannelOpened: should not notify" + conn.toString());
            return -1;
        }
        // On the client side the auth connection is closed before the fd and AppInfo are passed to
        // the channel layer.
        if (!conn.isServerSide()) {
            BusManager.closeAuthConn(conn.getAuthConn());
        }
        return ChannelListenerManager.getInstance().onOpenDataBus(conn.getChannelId(), conn.getFd(),
            conn.getAppInfo(), conn.isServerSide());
    }

    /**
     * Reports failure with a specific error code and, unlike the overload below, does not check or
     * clear the notify flag.
     */
    private void notifyChannelOpenFailed(SessionConn conn, int errCode) {
        long channelId = conn.getChannelId();
        AppInfo appInfo = conn.getAppInfo();
        ChannelListenerManager.getInstance().onOpenDataBusFailed(channelId, appInfo, errCode);
    }

    private void notifyChannelOpenFailed(SessionConn conn) {
        if (!conn.getAndSetShouldNotify(false)) {
            LogUtil.i(TAG, "notifyChannelOpenFailed: should not notify" + conn.toString());
            return;
        }
        // Once the flag is claimed, only client-side connections report the failure; server-side
        // connections only clear the flag.
        if (!conn.isServerSide()) {
            long channelId = conn.getChannelId();
            AppInfo appInfo = conn.getAppInfo();
            ChannelListenerManager.getInstance().onOpenDataBusFailed(channelId, appInfo);
        }
    }
}
