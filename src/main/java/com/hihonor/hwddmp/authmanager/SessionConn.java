/*
 * Wraps one native socket descriptor as an authenticated session link. Module payloads are framed
 * with the Packet header layout, encrypted through the linked IAuthConnection for modules outside
 * 1 to 4, and written under a lock. A request-reply call reserves a per-module FuturePacket before
 * posting, then waits until setFuturePacket delivers the reply for that module. The auth outcome
 * is kept in authState and released to waiters through authCV. close runs once: it shuts the
 * descriptor, forces AUTH_FAIL and fails pending requests.
 */
package com.hihonor.hwddmp.authmanager;

import android.os.ConditionVariable;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.ddmpdfx.HiTraceWrapper;
import com.hihonor.hwddmp.servicebus.DataBuffer;
import com.hihonor.hwddmp.servicebus.DataBusSessionNative;
import com.hihonor.hwddmp.servicebus.proxychannel.DeviceAddress;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class SessionConn extends BaseCipher {
    private static final String TAG = "SessionConn";

    /**
     * Serializes native writes so frames from concurrent senders are not interleaved on the
     * descriptor.
     */
    private final ReentrantLock sendLock = new ReentrantLock();
    /**
     * Opened whenever a state is recorded and never closed here, so after the first result
     * getAuthState stops blocking.
     */
    private final ConditionVariable authCV;

    private long channelId;
    private int fd;
    private boolean serverSide;
    private boolean replyToQueue;
    /**
     * Set to false only once, by close; send, recv and getFuturePacket refuse work afterwards.
     */
    private AtomicBoolean aliveState;
    private AtomicBoolean triggerState;
    private String ip;
    private IAuthConnection authConn;
    private AppInfo appInfo;
    private AtomicBoolean shouldNotify;
    private AtomicBoolean authStarted;
    private AtomicInteger authState;
    /**
     * Holds at most one pending request per module; every access synchronizes on the map itself.
     */
    private final Map<Integer, FuturePacket> waitQueue = new HashMap<Integer, FuturePacket>();

    private HiTraceWrapper traceId;

    /**
     * Created lazily by getDataBuffer or set from outside; close clears it.
     */
    private DataBuffer db;

    @Override
    public ISessionKey getSessionKey(long rootKeyIndex) {
        LogUtil.e(TAG, "getSessionKey not implemented");
        return null;
    }

    @Override
    public ISessionKey getSessionKey(int index, long rootKeyIndex) {
        LogUtil.e(TAG, "getSessionKey not implemented");
        return null;
    }

    /**
     * Starts alive, with AUTH_UNKNOWN and authCV closed, so getAuthState waits up to its timeout
     * until a result or close arrives.
     */
    public SessionConn(int aFd, boolean server) {
        fd = aFd;
        serverSide = server;
        replyToQueue = false;
        aliveState = new AtomicBoolean(true);
        triggerState = new AtomicBoolean(false);
        ip = null;
        authConn = null;
        appInfo = null;
        shouldNotify = new AtomicBoolean(true);
        authStarted = new AtomicBoolean(false);
        authState = new AtomicInteger(AUTH_UNKNOWN);
        authCV = new ConditionVariable(false);
        db = null;
    }

    /**
     * Passes null to each pending future, the value sendBytes treats as a failed reply, and then
     * empties the map.
     */
    private void clearWaitQueue() {
        synchronized (waitQueue) {
            Iterator<Map.Entry<Integer, FuturePacket>> iter = waitQueue.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, FuturePacket> item = iter.next();
                FuturePacket p = item.getValue();
                if (p != null) {
                    p.setData(null);
                }
            }
            waitQueue.clear();
        }
    }

    /**
     * Returns null when the link is closed or a request on this module is already waiting; the
     * slot stays reserved until setFuturePacket releases it.
     */
    private FuturePacket getFuturePacket(int module) {
        if (!isAlive()) {
            LogUtil.e(TAG, "getFuturePacket failed, conn not alive");
            return null;
        }

        synchronized (waitQueue) {
            FuturePacket p = waitQueue.get(module);
            if (p != null) {
                return null;
            }
            p = new FuturePacket(module, 0L);
            waitQueue.put(module, p);
            return p;
        }
    }

    private boolean isAlive() {
        return aliveState.get();
    }

    /**
     * True for module 0 and for modules above MODULE_HICHAIN_SYNC; e.g. MODULE_SESSION (6) is
     * encrypted and MODULE_HICHAIN (2) is not.
     */
    private static boolean moduleUseCipherText(int module) {
        return (module < IAuthConnection.MODULE_TRUST_ENGINE) || (module > IAuthConnection.MODULE_HICHAIN_SYNC);
    }

    private ByteBuffer packBytes(int module, int flags, long seq, byte[] data) {
        if ((data == null) || (data.length <= 0)) {
            LogUtil.e(TAG, "packBytes: invalid param");
            return null;
        }

        if (appInfo == null) {
            LogUtil.e(TAG, "packBytes: appInfo is null");
            return null;
        }

        // For this route type the connection is looked up again from BusManager by peer IP and
        // device id, and it replaces the stored authConn on every call.
        if (appInfo.getRouteType() == 14) {
            DeviceAddress address = DeviceAddress.createStaAddress(appInfo.getPeerIp(), 100,
                    appInfo.getPeerDeviceId());
            authConn = BusManager.getLatestIAuthConnection(address);
        }

        if (authConn == null) {
            LogUtil.e(TAG, "packBytes: authConn is null");
            return null;
        }

        boolean useCipher = moduleUseCipherText(module);
        byte[] cipherText = null;
        int payloadLen = data.length;
        // The header length field holds the size actually sent, which is the ciphertext length
        // when encrypting.
        if (useCipher) {
            cipherText = authConn.encrypt(data, 0, data.length);
            if (cipherText == null) {
                LogUtil.e(TAG, "packBytes: encryt failed");
                return null;
            }
            payloadLen = cipherText.length;
        }

        // The layout must match Packet.parseHead: magic, module, seq, flags, length, then the
        // payload at offset 24; e.g. a 100-byte plain payload for module 2 yields a 124-byte
        // buffer.
        ByteBuffer buffer = ByteBuffer.allocate(Packet.PACKET_HEAD_SIZE + payloadLen);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(Packet.MAGIC_NUMBER);
        buffer.putInt(module);
        buffer.putLong(seq);
        buffer.putInt(flags);
        buffer.putInt(payloadLen);
        if (useCipher) {
            System.arraycopy(cipherText, 0, buffer.array(), Packet.PACKET_HEAD_SIZE, payloadLen);
        } else {
            System.arraycopy(data, 0, buffer.array(), Packet.PACKET_HEAD_SIZE, payloadLen);
        }
        return buffer;
    }

    /**
     * Anything but AUTH_PASS with a non-null key is stored as AUTH_FAIL, and the key reaches
     * appInfo only on a pass. firstFail skips the WifiSessionManager callback; close uses it.
     */
    private void updateAuthState(long rc, int result, byte[] key, boolean firstFail) {
        LogUtil.i(TAG, "updateAuthState: seq=" + Long.toHexString(rc) + " state=" + result + toString());

        if (result == AUTH_PASS && key != null) {
            appInfo.setSessionKey(key);
        } else {
            result = AUTH_FAIL;
        }

        int old = authState.getAndSet(result);
        // The state is stored before authCV opens, so woken getAuthState callers read the new
        // value.
        authCV.open();

        if (!firstFail) {
            WifiSessionManager.getInstance().onAuthStateChanged(this, rc, old, result);
        }
    }

    /**
     * getAndSet lets only the first call tear down. aliveState is cleared first, so no new request
     * can be reserved while the queue is drained. active chooses a shutdown over a plain close of
     * the descriptor.
     */
    public void close(boolean active) {
        if (aliveState.getAndSet(false)) {
            LogUtil.v(TAG, "close " + toString());
            if (fd >= 0) {
                if (active) {
                    DataBusSessionNative.shutdownFdNative(fd);
                } else {
                    DataBusSessionNative.closeFdNative(fd);
                }
                fd = -1;
            }
            setDataBuffer(null);
            updateAuthState(0, AUTH_FAIL, null, true);
            clearWaitQueue();
        }
    }

    public void dump(PrintWriter pw) {
        pw.println(this.toString());
    }

    public boolean getAndSetAuthStarted(boolean started) {
        return authStarted.getAndSet(started);
    }

    public boolean getAndSetShouldNotify(boolean shouldNotify) {
        return this.shouldNotify.getAndSet(shouldNotify);
    }

    public boolean getAndSetTriggerState(boolean state) {
        return triggerState.getAndSet(state);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public IAuthConnection getAuthConn() {
        return authConn;
    }

    /**
     * Waits up to timeout for a result, then returns the current state, which is still
     * AUTH_UNKNOWN if the wait ran out first.
     */
    public int getAuthState(long timeout) {
        authCV.block(timeout);
        return authState.get();
    }

    public long getChannelId() {
        return channelId;
    }

    @Override
    public int getCipherType() {
        return IAuthConnection.CIPHER_WIFI;
    }

    /**
     * Non-positive ids get null; protocolId is used only when the buffer is first created, and
     * later calls return the existing buffer whatever id they pass.
     */
    public DataBuffer getDataBuffer(int protocolId) {
        if (protocolId <= 0) {
            return null;
        }
        if (db == null) {
            db = new DataBuffer(protocolId);
        }
        return db;
    }

    @Override
    public String getDeviceId() {
        if (authConn == null) {
            LogUtil.e(TAG, "getDeviceId authConn is null");
            return null;
        }
        return authConn.getDeviceId();
    }

    public int getFd() {
        return fd;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String getP2pMacAddr() {
        return null;
    }

    @Override
    public long getSeq() {
        LogUtil.e(TAG, "getSeq not implemented");
        return -1;
    }

    /**
     * Creates the wrapper on first use and calls startTrace on every call, including on one set
     * through setTraceId.
     */
    public HiTraceWrapper getTraceId() {
        if (traceId == null) {
            traceId = new HiTraceWrapper();
        }
        traceId.startTrace();
        return traceId;
    }

    public boolean isAuthStarted() {
        return authStarted.get();
    }

    public boolean isReplyToQueue() {
        return replyToQueue;
    }

    @Override
    public boolean isServerSide() {
        return serverSide;
    }

    @Override
    public boolean postBytes(int module, int flags, long seq, byte[] data) {
        if (data == null) {
            LogUtil.e(TAG, "postBytes: invalid param");
            return false;
        }

        ByteBuffer buffer = packBytes(module, flags, seq, data);
        if (buffer == null) {
            LogUtil.e(TAG, "postBytes: packBytes failed");
            return false;
        }

        byte[] out = buffer.array();
        long ret = send(out, 0, out.length, 0);
        // A short or failed native write counts as failure, and the rest of the frame is not
        // retried.
        if (ret != out.length) {
            LogUtil.e(TAG, "postBytes: send " + out.length + " ret=" + ret);
            return false;
        }

        LogUtil.i(TAG, "postBytes: send module=" + module + " flags=" + flags + " seq=" + seq + " len=" + out.length
                + " succ");

        return true;
    }

    @Override
    public boolean postMessage(int module, int flags, long seq, JSONObject obj) {
        if (obj == null) {
            LogUtil.e(TAG, "postMessage: invalid param");
            return false;
        }

        byte[] data = jsonToBytes(obj);
        if (data == null) {
            LogUtil.e(TAG, "postMessage: jsonToBytes failed");
            return false;
        }

        return postBytes(module, flags, seq, data);
    }

    /**
     * Rejects ranges outside data, including an overflowing offset + len, and returns -1 once
     * closed; unlike send it takes no lock.
     */
    public long recv(byte[] data, long offset, long len, int timeout) {
        if ((data == null) || (offset < 0) || (len <= 0) || (offset + len <= 0) || (offset + len > data.length)) {
            return -1L;
        }

        if (!isAlive()) {
            return -1;
        }

        return DataBusSessionNative.recvDataNative(fd, data, offset, len, timeout);
    }

    public long send(byte[] data, long offset, long len, int timeout) {
        if ((data == null) || (offset < 0) || (len <= 0) || (offset + len <= 0) || (offset + len > data.length)) {
            return -1L;
        }

        if (!isAlive()) {
            return -1;
        }

        sendLock.lock();
        try {
            return DataBusSessionNative.sendDataNative(fd, data, offset, len, timeout);
        } finally {
            sendLock.unlock();
        }
    }

    @Override
    public byte[] sendBytes(int module, int flags, long seq, byte[] data, int len) {
        if (data == null) {
            LogUtil.e(TAG, "sendBytes: invalid param");
            return null;
        }

        if (authConn == null) {
            LogUtil.e(TAG, "sendBytes: authConn is null");
            return null;
        }

        // The slot is reserved before posting so a fast reply has a place to land; if the post or
        // the wait fails, the slot is released with setFuturePacket(module, null).
        FuturePacket future = getFuturePacket(module);
        if (future == null) {
            LogUtil.e(TAG, "sendBytes: getFuturePacket failed");
            return null;
        }

        if (!postBytes(module, flags, seq, data)) {
            setFuturePacket(module, null);
            LogUtil.e(TAG, "sendBytes: postBytes failed");
            return null;
        }

        byte[] cipherText = future.getData(len);
        if (cipherText == null) {
            setFuturePacket(module, null);
            LogUtil.e(TAG, "sendBytes: getData failed");
            return null;
        }

        // Replies on plain-text modules are returned as received; the others are decrypted with
        // the current authConn.
        if (!moduleUseCipherText(module)) {
            return cipherText;
        }

        byte[] out = authConn.decrypt(cipherText, 0, cipherText.length);
        if (out == null) {
            LogUtil.e(TAG, "sendBytes: decypt fail");
            return null;
        }

        return out;
    }

    @Override
    public JSONObject sendMessage(int module, int flags, long seq, JSONObject obj, int len) {
        if (obj == null) {
            LogUtil.e(TAG, "sendMessage: invalid param");
            return null;
        }

        byte[] data = jsonToBytes(obj);
        if (data == null) {
            LogUtil.e(TAG, "sendMessage: jsonToBytes failed");
            return null;
        }

        // A null from serialization, from sendBytes or from parsing the reply gives the caller
        // null.
        byte[] cipherText = sendBytes(module, flags, seq, data, len);
        if (cipherText == null) {
            return null;
        }

        return bytesToJson(cipherText);
    }

    public void setAppInfo(AppInfo aAppInfo) {
        appInfo = aAppInfo;
    }

    public void setAuthConn(IAuthConnection conn) {
        authConn = conn;
    }

    @Override
    public void setAuthFinished() {
    }

    /**
     * Entry point for auth results from outside; unlike close, this path notifies
     * WifiSessionManager with the old and new state.
     */
    @Override
    public void setAuthState(long cookie, int state, byte[] key) {
        updateAuthState(cookie, state, key, false);
    }

    public void setChannelId(long aChannelId) {
        channelId = aChannelId;
    }

    public void setDataBuffer(DataBuffer proxyBuffer) {
        this.db = proxyBuffer;
    }

    @Override
    public void setDeviceId(String id) {
        LogUtil.e(TAG, "setDeivceId not implemented");
    }

    /**
     * Delivers a reply, or null, to the request waiting on this module and frees its slot; a reply
     * with no pending request is only logged.
     */
    public void setFuturePacket(int module, byte[] data) {
        boolean found = false;

        synchronized (waitQueue) {
            FuturePacket future = waitQueue.get(module);
            if (future != null) {
                found = true;
                future.setData(data);
                waitQueue.remove(module);
            }
        }
        LogUtil.d(TAG, "setFuturePacket module=" + module + " ok=" + found);
    }

    public void setIp(String aIp) {
        ip = aIp;
    }

    public void setReplyToQueue(boolean toQueue) {
        replyToQueue = toQueue;
    }

    public void setTraceId(HiTraceWrapper traceId) {
        this.traceId = traceId;
    }

    public void setTriggerState(boolean triggered) {
        triggerState.set(triggered);
    }

    @Override
    public String toString() {
        return "[SessionConn " + fd + "," + serverSide + "," + isAlive() + "]";
    }
}
