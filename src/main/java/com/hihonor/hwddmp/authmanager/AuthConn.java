/*
 * Wraps one native socket descriptor as an authenticated link. Outgoing payloads get a 24-byte
 * little-endian header, with the body encrypted for most modules, and are sent under a lock
 * through the native bus layer. Request/response pairs are matched by sequence number: sendBytes
 * registers a FuturePacket in waitQueue and setFuturePacket completes it. Session keys arrive
 * through setAuthState and are kept newest-first in a read/write-locked list. getSessionKey reads
 * them after blocking on a condition variable until the auth state settles. Only the first close
 * call does any work: it cancels pending key tasks, shuts the descriptor and empties the wait
 * queue.
 */
package com.hihonor.hwddmp.authmanager;

import android.os.ConditionVariable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.servicebus.DataBuffer;
import com.hihonor.hwddmp.servicebus.DataBusSessionNative;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class AuthConn extends BaseCipher {
    /**
     * Channel kinds set through setChannelType. CHANNEL_INTERNAL makes close push auth state 3,
     * and CHANNEL_INTERNAL_APP turns an incoming state 2 into 3 in updateAuthState.
     */
    public static final int CHANNEL_UNKNOWN = 0;
    public static final int CHANNEL_INTERNAL = 1;
    public static final int CHANNEL_AUTH = 2;
    public static final int CHANNEL_INTERNAL_APP = 3;

    /**
     * Online states. Any value other than ONLINE_UNKNOWN opens onlineCV, so getOnlineState stops
     * waiting.
     */
    public static final int ONLINE_UNKNOWN = 0;
    public static final int ONLINE_YES = 1;
    public static final int ONLINE_NO = -1;

    public static final int INVALID_AUTH_RESULT_TYPE = -1;

    private static final String TAG = "AuthConn";
    private String p2pMacAddr;
    private String p2pIp;
    private int p2pPort;
    private boolean serverSide;
    private int fd;
    private AtomicBoolean triggerState;
    private String ip;
    private int authPort;
    private int sessionPort;
    private AtomicBoolean connected;
    private AtomicBoolean authStarted;
    private AtomicInteger authState;
    private final ConditionVariable authCV;
    private AtomicInteger onlineState;
    private final ConditionVariable onlineCV;
    /**
     * Starts at 1 on the server side and 0 on the client side and advances by 2 in getSeq. The
     * server side therefore issues odd numbers and the client side even ones, which isInitiator
     * depends on.
     */
    private AtomicLong seq;

    private DataBuffer db;
    private AtomicBoolean aliveState;

    /**
     * Serializes calls to sendDataNative across threads.
     */
    private final ReentrantLock sendLock = new ReentrantLock();

    /**
     * Guarded by its own monitor. getFuturePacket adds entries, and setFuturePacket or
     * clearWaitQueue removes them.
     */
    private final Map<Long, FuturePacket> waitQueue = new HashMap<>(); // key=seq

    /**
     * Guards keyList, which holds the newest key at index 0 because addSessionKey inserts at the
     * head.
     */
    private ReentrantReadWriteLock keyLock = new ReentrantReadWriteLock();
    private final Lock readLock = keyLock.readLock();
    private final Lock writeLock = keyLock.writeLock();
    private List<SessionKey> keyList = new LinkedList<>();

    private int busVersion;

    private int channelType;

    private AtomicBoolean shouldNotify;

    private static final int VERY_LONG_RTT_MS = 1000; // 1s
    /**
     * Largest round-trip time measured by sendBytes. It only ever grows.
     */
    private long rtt; // round trip time, ms

    private AppInfo appInfo;

    private long connectTime;

    private String featureName;

    /**
     * After updateKeyTask, holds at most one task. close cancels whatever is still running.
     */
    private final List<Future> futures = new LinkedList<Future>();

    private int authResultType = INVALID_AUTH_RESULT_TYPE;

    /**
     * Returns null unless the auth state reaches 100 within timeoutMs. On success returns the
     * newest key, refreshes its last-use time and then prunes stale keys beyond the newest two.
     */
    @Override
    public SessionKey getSessionKey(long timeoutMs) {
        int aState = getAuthState(timeoutMs);
        if (aState != 100) {
            LogUtil.e(TAG, toString() + " getSessionKey failed");
            return null;
        }

        SessionKey key = null;
        readLock.lock();
        try {
            if (keyList.size() > 0) {
                key = keyList.get(0);
            }
        } finally {
            readLock.unlock();
        }

        if (key != null) {
            key.updateLastUseTime();
            removeOldKeys();
        }
        return key;
    }

    /**
     * Picks the first key whose index equals cipherType, polling every 100 ms. The deadline is
     * fixed before the auth wait, so that wait uses up part of timeoutMs. Example: timeoutMs 250
     * with a 50 ms auth wait polls at about 50, 150 and 250 ms and then gives up.
     */
    @Override
    public SessionKey getSessionKey(int cipherType, long timeoutMs) {
        final long sleepTime = 100; // sleep for 100ms
        long now = SystemClock.elapsedRealtime();
        long absTime = now + timeoutMs;
        int aState = getAuthState(timeoutMs);
        if (aState != 100) {
            LogUtil.e(TAG, toString() + " getSessionKey failed index=" + cipherType);
            return null;
        }
        SessionKey key = null;
        do {
            readLock.lock();
            try {
                int size = keyList.size();
                for (int i = 0; i < size; i++) {
                    SessionKey k = keyList.get(i);
                    if (k.getIndex() == cipherType) {
                        key = k;
                        break;
                    }
                }
            } finally {
                readLock.unlock();
            }
            if (key != null) {
                break;
            }
            try {
                now = SystemClock.elapsedRealtime();
                long timeLeft = absTime - now;
                if (timeLeft > sleepTime) {
                    Thread.sleep(sleepTime);
                } else if (timeLeft > 0) {
                    Thread.sleep(timeLeft);
                } else {
                    break;
                }
            } catch (InterruptedException e) {
                LogUtil.i(TAG, new String[] {e.getMessage()});
            }
        } while (true);
        if (key != null) {
            key.updateLastUseTime();
            removeOldKeys();
        }
        return key;
    }

    /**
     * The connection owns fd from here on, and close shuts it down. Both condition variables start
     * closed, so the auth and online getters wait until a state update opens them.
     */
    public AuthConn(int fd, boolean serverSide) {
        this.fd = fd;
        this.serverSide = serverSide;
        this.triggerState = new AtomicBoolean(false);
        this.busVersion = 0;
        this.ip = null;
        this.authPort = -1;
        this.sessionPort = -1;
        this.p2pMacAddr = null;
        this.p2pIp = null;
        this.p2pPort = -1;
        this.connected = new AtomicBoolean(false);
        this.authStarted = new AtomicBoolean(false);
        this.authState = new AtomicInteger(0);
        this.authCV = new ConditionVariable(false);
        this.onlineState = new AtomicInteger(ONLINE_UNKNOWN);
        this.onlineCV = new ConditionVariable(false);
        this.seq = new AtomicLong(serverSide ? 1 : 0);
        this.db = null;
        this.aliveState = new AtomicBoolean(true);
        this.shouldNotify = new AtomicBoolean(true);
        this.rtt = 0;
        this.channelType = CHANNEL_UNKNOWN;
        this.appInfo = null;
        this.featureName = null;
        this.connectTime = SystemClock.elapsedRealtime();
        this.authResultType = INVALID_AUTH_RESULT_TYPE;
    }

    /**
     * A null key is ignored. Each new key goes to the head so index 0 is always the newest, and
     * pruning runs after the insert outside the write lock.
     */
    private void addSessionKey(long sessionId, byte[] cipherKey) {
        if (cipherKey == null) {
            LogUtil.e(TAG, "addSessionKey invalid param");
            return;
        }
        SessionKey sessionKey = new SessionKey(sessionId, cipherKey);
        writeLock.lock();
        try {
            keyList.add(0, sessionKey);
        } finally {
            writeLock.unlock();
        }
        removeOldKeys();
    }

    /**
     * Calls clear on every key before dropping it from the list.
     */
    private void clearSessionKey() {
        writeLock.lock();
        try {
            ListIterator<SessionKey> it = keyList.listIterator();
            while (it.hasNext()) {
                SessionKey k = it.next();
                k.clear();
                it.remove();
            }
        } finally {
            writeLock.unlock();
        }
    }

    private void clearWaitQueue() { // release all data in waitQueue
        synchronized (waitQueue) {
            Iterator<Map.Entry<Long, FuturePacket>> itor = waitQueue.entrySet().iterator();
            while (itor.hasNext()) {
                Map.Entry<Long, FuturePacket> e = itor.next();
                // Each pending packet is handed null before the map is emptied, so no entry
                // outlives the connection.
                FuturePacket f = e.getValue();
                if (f != null) {
                    f.setData(null);
                }
            }
            waitQueue.clear();
        }
    }

    /**
     * Returns null when the connection is closed or a packet is already registered for seq, so two
     * requests never share one slot.
     */
    private FuturePacket getFuturePacket(int module, long seq) {
        if (!isAlive()) {
            LogUtil.e(TAG, "getFuturePacket failed, conn not alive");
            return null;
        }
        synchronized (waitQueue) {
            FuturePacket f = waitQueue.get(seq);
            if (f == null) {
                f = new FuturePacket(module, seq);
                waitQueue.put(seq, f);
                return f;
            }
        }
        return null;
    }

    private boolean isAlive() {
        return aliveState.get();
    }

    /**
     * Modules 1–4 and 8–9 travel as plain text and every other module is encrypted; for example,
     * module 5 is encrypted. packBytes and sendBytes both use this rule, so each direction of a
     * module agrees.
     */
    public static boolean moduleUseCipherText(int module) {
        if (module >= 1 && module <= 4) {
            return false;
        }
        if (module >= 8 && module <= 9) {
            return false;
        }
        return true;
    }

    /**
     * True only for module 5 with flag bit 0 set.
     */
    public static boolean moduleUseFuturePacket(int module, int flags) {
        return ((((flags & 1) != 0) && (module == 5)));
    }

    /**
     * Returns null for null or empty data or a failed encryption. The length field holds the
     * ciphertext length when the body is encrypted.
     */
    private ByteBuffer packBytes(int module, int flags, long seq, byte[] data) {
        byte[] cipherText = null;
        if (data == null || data.length <= 0) {
            LogUtil.e(TAG, "packBytes: invalid param");
            return null;
        }

        boolean isEnc = moduleUseCipherText(module);
        int dataLen = data.length;
        if (isEnc) {
            cipherText = encrypt(data, 0, data.length);
            if (cipherText == null) {
                LogUtil.e(TAG, "packBytes: encryt failed");
                return null;
            }
            dataLen = cipherText.length;
        }

        // header: magic, module, seq, flags, dataLen (24 bytes)
        int packageSize = dataLen + 24;
        // Example: a 10-byte payload for module 2 is not encrypted, so this allocates 34 bytes
        // with the payload starting at offset 24.
        ByteBuffer buffer = ByteBuffer.allocate(packageSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(-1161889074);
        buffer.putInt(module);
        buffer.putLong(seq);
        buffer.putInt(flags);
        buffer.putInt(dataLen);
        if (isEnc) {
            System.arraycopy(cipherText, 0, buffer.array(), 24, dataLen);
        } else {
            System.arraycopy(data, 0, buffer.array(), 24, dataLen);
        }
        return buffer;
    }

    /**
     * Walks from the oldest key toward index 2, removing null or removable keys, and stops at the
     * first key that must stay. The two newest keys are never removed. Example: with five keys, if
     * index 4 is removable and index 3 is not, only one key is dropped.
     */
    private void removeOldKeys() {
        int num = 0;
        int size = 0;
        writeLock.lock();
        try {
            size = keyList.size();
            for (int i = size - 1; i >= 2; i--) {
                SessionKey sKey = keyList.get(i);
                if (sKey == null || sKey.canBeRemoved()) {
                    keyList.remove(i);
                    num++;
                    continue;
                }
                break;
            }
        } finally {
            writeLock.unlock();
        }
        if (num != 0) {
            LogUtil.i(TAG, new String[] {"removeOldKeys: size=" + size + " removed=" + num});
        }
    }

    private void updateAuthState(long sessionId, int state, byte[] cipherKey, boolean isReClose) {
        LogUtil.i(TAG, new String[] {"updateAuthState: seq=" + sessionId + " state=" + state + toString()});
        // A key is stored only for state 100 with a non-null key, and this happens before the
        // state itself is published.
        if (state == 100 && cipherKey != null) {
            addSessionKey(sessionId, cipherKey);
        }
        if (channelType == AuthConn.CHANNEL_INTERNAL_APP && state == 2) {
            state = 3;
        }
        int oldState = authState.getAndSet(state);
        // A second state 2 in a row is escalated to 3. The listener then sees oldState 2 and state
        // 3.
        if (oldState == 2 && state == 2) {
            state = 3;
            oldState = authState.getAndSet(state);
        }
        // State 3 wipes every key.
        if (state == 3) {
            clearSessionKey();
        }
        // States 100 and 3 release threads waiting in getAuthState. Any other state closes the
        // gate, so later callers wait up to their timeout.
        if (state == 100 || state == 3) {
            authCV.open();
        } else {
            authCV.close();
        }
        // isReClose keeps WifiAuthManager from being notified, as close does for internal
        // channels.
        if (!isReClose) {
            WifiAuthManager.getInstance().onAuthStateChanged(this, sessionId, oldState, state);
        }
    }

    public void close() {
        // getAndSet makes later calls no-ops. Tasks are cancelled and the descriptor is shut
        // before the state and queue are cleared.
        if (aliveState.getAndSet(false)) {
            LogUtil.v(TAG, "close " + toString());
            synchronized (futures) {
                for (Future f : futures) {
                    if (f != null && !f.isDone()) {
                        f.cancel(false);
                    }
                }
                futures.clear();
            }
            int fd = this.fd;
            if (fd >= 0) {
                DataBusSessionNative.shutdownFdNative(fd);
                // Setting -1 makes any later shutdown attempt skip the descriptor.
                this.fd = -1;
            }
            setDataBuffer(null);
            if (channelType == AuthConn.CHANNEL_INTERNAL) {
                updateAuthState(0, 3, null, true);
            }
            clearWaitQueue(); // keep at last codes
        }
    }

    public void dump(PrintWriter pw) {
        pw.println(toString());
        readLock.lock();
        try {
            ListIterator<SessionKey> iter = keyList.listIterator();
            while (iter.hasNext()) {
                SessionKey k = iter.next();
                k.dump(pw);
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Returns the previous value so callers can tell whether they were first to start auth.
     */
    public boolean getAndSetAuthStarted(boolean started) {
        return authStarted.getAndSet(started);
    }

    /**
     * Returns the previous state. Any value other than ONLINE_UNKNOWN opens onlineCV, and
     * ONLINE_UNKNOWN closes it again.
     */
    public int getAndSetOnlineState(int onlineState) {
        int oldState = this.onlineState.getAndSet(onlineState);
        if (onlineState != ONLINE_UNKNOWN) {
            onlineCV.open();
        } else {
            onlineCV.close();
        }
        return oldState;
    }

    public boolean getAndSetShouldNotify(boolean shouldNotify) {
        return this.shouldNotify.getAndSet(shouldNotify);
    }

    public boolean getAndSetTriggerState(boolean triggerState) {
        return this.triggerState.getAndSet(triggerState);
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    public int getAuthPort() {
        return this.authPort;
    }

    public int getAuthResultType() {
        return authResultType;
    }

    /**
     * Waits on authCV for up to waitTime, then returns whatever state is current, which may not be
     * 100 or 3.
     */
    public int getAuthState(long waitTime) {
        authCV.block(waitTime);
        return authState.get();
    }

    public int getBusVersion() {
        return this.busVersion;
    }

    public int getChannelType() {
        return this.channelType;
    }

    @Override
    public int getCipherType() {
        return 1;
    }

    public long getConnectTime() {
        return this.connectTime;
    }

    /**
     * Creates the buffer once and ignores bufSize on later calls while it exists. A bufSize of
     * zero or less returns null without creating anything.
     */
    public DataBuffer getDataBuffer(int bufSize) {
        if (bufSize <= 0) {
            return null;
        }
        if (db == null) {
            db = new DataBuffer(bufSize);
        }
        return db;
    }

    /**
     * Reports -1 once close has run.
     */
    public int getFd() {
        return isAlive() ? fd : -1;
    }

    public String getFeatureName() {
        return this.featureName;
    }

    public String getIp() {
        return this.ip;
    }

    /**
     * Uses the newest key without waiting. Both a missing key and a negative time give 0.
     */
    public long getNextAuthTime() {
        SessionKey key = getSessionKey(-1);
        if (key == null) {
            return 0;
        }
        long aTime = key.getNextAuthTime();
        if (aTime < 0) {
            aTime = 0;
        }
        return aTime;
    }

    public int getOnlineState(long waitTime) {
        onlineCV.block(waitTime);
        return onlineState.get();
    }

    public String getP2pIp() {
        return this.p2pIp;
    }

    @Override
    public String getP2pMacAddr() {
        return this.p2pMacAddr;
    }

    public int getP2pPort() {
        return p2pPort;
    }

    /**
     * Returns the current value and then adds 2, so the client issues 0, 2, 4 and the server 1, 3,
     * 5.
     */
    @Override
    public long getSeq() {
        return seq.getAndAdd(2);
    }

    public int getSessionPort() {
        return this.sessionPort;
    }

    public boolean isAuthStarted() {
        return authStarted.get();
    }

    public boolean isConnected() {
        return connected.get();
    }

    /**
     * Compares the parity of seq with this side's counter. Example: on the client side, seq 4 is
     * even and gives true, while seq 5 gives false.
     */
    public boolean isInitiator(long seq) {
        if ((seq & 0x01) != 0) {
            return serverSide;
        }
        return !serverSide;
    }

    @Override
    public boolean isServerSide() {
        return serverSide;
    }

    /**
     * Succeeds only when the native send writes the whole frame; a short write counts as failure.
     */
    @Override
    public boolean postBytes(int module, int flags, long seq, byte[] data) {
        if (data == null) {
            LogUtil.e(TAG, "postBytes: invalid param");
            return false;
        }
        ByteBuffer packBuf = packBytes(module, flags, seq, data);
        if (packBuf == null) {
            LogUtil.e(TAG, "postBytes: packBytes failed");
            return false;
        }
        byte[] packData = packBuf.array();
        LogUtil.d(TAG, new String[] {"postBytes: send module=" + module + " flags=" + flags + " seq=" + seq
                + " len=" + packData.length});

        long ret = send(packData, 0, packData.length, 0);
        if (ret != packData.length) {
            LogUtil.e(TAG, "postBytes: send " + packData.length + " ret=" + ret);
            return false;
        }
        return true;
    }

    @Override
    public boolean postMessage(int module, int flags, long seq, JSONObject msg) {
        if (msg == null) {
            LogUtil.e(TAG, "postMessage: invalid param");
            return false;
        }
        byte[] data = jsonToBytes(msg);
        if (data == null) {
            LogUtil.e(TAG, "postMessage: jsonToBytes failed");
            return false;
        }

        return postBytes(module, flags, seq, data);
    }

    /**
     * recv
     *
     * @param buf buf
     * @param offset offset
     * @param nbytes nbytes
     * @param flags flags
     * @return long
     */
    public long recv(byte[] buf, long offset, long nbytes, int flags) {
        // offset + nbytes <= 0 catches long overflow. Any bad range, or a closed connection,
        // returns -1 without touching the descriptor.
        if (buf == null || offset < 0 || nbytes <= 0 || offset + nbytes <= 0 || offset + nbytes > buf.length) {
            return -1;
        }
        if (!isAlive()) {
            return -1;
        }
        return DataBusSessionNative.recvDataNative(fd, buf, offset, nbytes, flags);
    }

    /**
     * send
     *
     * @param buf buf
     * @param offset offset
     * @param nbytes nbytes
     * @param flags flags
     * @return long
     */
    public long send(byte[] buf, long offset, long nbytes, int flags) {
        if (buf == null || offset < 0 || nbytes <= 0 || offset + nbytes <= 0 || offset + nbytes > buf.length) {
            return -1;
        }
        if (!isAlive()) {
            return -1;
        }
        // Holding sendLock around the native call keeps concurrent senders from mixing their
        // writes on the same descriptor.
        sendLock.lock();
        try {
            return DataBusSessionNative.sendDataNative(fd, buf, offset, nbytes, flags);
        } finally {
            sendLock.unlock();
        }
    }

    /**
     * Posts a request and waits up to timeoutMs for the reply matched by seq, decrypting it for
     * cipher modules.
     */
    @Override
    public byte[] sendBytes(int module, int flags, long seq, byte[] data, int timeoutMs) {
        if (data == null) {
            LogUtil.e(TAG, "sendBytes: invalid param");
            return null;
        }

        FuturePacket f = getFuturePacket(module, seq);
        if (f == null) {
            LogUtil.e(TAG, "sendBytes: getFuturePacket failed");
            return null;
        }

        // The slot is registered before posting, so a reply that arrives before getData is called
        // still finds it. A failed post removes the slot again.
        if (!postBytes(module, flags, seq, data)) {
            setFuturePacket(module, seq, null);
            LogUtil.e(TAG, "sendBytes: postBytes failed");
            return null;
        }

        long start = SystemClock.elapsedRealtime();
        byte[] ret = f.getData(timeoutMs);
        // On timeout or a null reply the slot is dropped, so a late reply for this seq is only
        // logged.
        if (ret == null) {
            setFuturePacket(module, seq, null);
            LogUtil.e(TAG, "sendBytes: getData failed");
            return null;
        }

        // The loop runs once. It measures the time from after posting to receiving the reply and
        // keeps the maximum in this.rtt.
        do { // rtt
            long end = SystemClock.elapsedRealtime();
            long rtt = end - start;
            if (this.rtt < rtt) {
                this.rtt = rtt;
                if (this.rtt >= VERY_LONG_RTT_MS) {
                    LogUtil.i(TAG, new String[] {"very long rtt=" + this.rtt});
                }
            }
        } while (false);

        if (!moduleUseCipherText(module)) {
            return ret;
        }
        byte[] plain = decrypt(ret, 0, ret.length);
        if (plain == null) {
            LogUtil.e(TAG, "sendBytes: decypt fail");
            return null;
        }
        return plain;
    }

    /**
     * Returns null if serialization, the exchange or decryption fails. Otherwise converts the
     * reply bytes back into JSON.
     */
    @Override
    public JSONObject sendMessage(int module, int flags, long seq, JSONObject msg, int timeoutMs) {
        if (msg == null) {
            LogUtil.e(TAG, "sendMessage: invalid param");
            return null;
        }
        byte[] data = jsonToBytes(msg);
        if (data == null) {
            LogUtil.e(TAG, "sendMessage: jsonToBytes failed");
            return null;
        }
        byte[] ret = sendBytes(module, flags, seq, data, timeoutMs);
        if (ret == null) {
            return null;
        }

        return bytesToJson(ret);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void setAuthFinished() {
    }

    public void setAuthPort(int authPort) {
        this.authPort = authPort;
    }

    @Override
    public void setAuthResultType(int authResultType) {
        this.authResultType = authResultType;
    }

    @Override
    public void setAuthState(long sessionId, int state, byte[] cipherKey) {
        updateAuthState(sessionId, state, cipherKey, false);
    }

    public void setBusVersion(int busVersion) {
        this.busVersion = busVersion;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setConnected(boolean connected) {
        this.connected.set(connected);
    }

    public void setDataBuffer(DataBuffer db) {
        this.db = db;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    /**
     * Completes and removes the waiting packet only when both seq and module match. Otherwise the
     * entry is left in place and ok=false is logged.
     */
    public void setFuturePacket(int module, long seq, byte[] data) {
        boolean ret = false;
        synchronized (waitQueue) {
            FuturePacket f = waitQueue.get(seq);
            if (f != null && f.getModule() == module) {
                f.setData(data);
                waitQueue.remove(seq);
                ret = true;
            }
        }
        LogUtil.d(TAG, "setFuturePacket module=" + module + " seq=" + seq + " ok=" + ret);
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOnlineState(int onlineState) {
        getAndSetOnlineState(onlineState);
    }

    public void setP2pIp(String p2pIp) {
        this.p2pIp = p2pIp;
    }

    public void setP2pMacAddr(String p2pMacAddr) {
        this.p2pMacAddr = p2pMacAddr;
    }

    public void setP2pPort(int p2pPort) {
        this.p2pPort = p2pPort;
    }

    public void setSessionPort(int sessionPort) {
        this.sessionPort = sessionPort;
    }

    public void setTriggerState(boolean triggerState) {
        this.triggerState.set(triggerState);
    }

    /**
     * Shows only the first four characters of the device id, or an empty string when there is
     * none.
     */
    @Override
    public String toString() {
        String idStr = getDeviceId();
        if (!TextUtils.isEmpty(idStr)) {
            idStr = idStr.substring(0, 4);
        } else {
            idStr = "";
        }
        return "[AuthConn V" + busVersion + ":" + this.fd + "," + this.serverSide + "," + channelType + "," + idStr + ","
                + this.connectTime + "," + getAuthState(-1) + "," + getOnlineState(-1) + "," + isAlive() + "," + rtt
                + "]";
    }

    /**
     * Cancels unfinished tasks without interrupting them and keeps only f. A null f just clears
     * the list.
     */
    public void updateKeyTask(Future f) {
        synchronized (futures) {
            for (Future future : futures) {
                if (future != null && !future.isDone()) {
                    LogUtil.d(TAG, "updateKeyTask cancel unfinished task");
                    future.cancel(false);
                }
            }
            futures.clear();
            if (f != null) {
                futures.add(f);
            }
        }
    }
}
