/*
 * Sends module-tagged byte messages over an IAuthConnection and matches replies to requests by
 * sequence number. One shared instance holds a sequence counter and a map of pending FuturePacket
 * entries keyed by seq, guarded by mapLock. sendBytes registers an entry, posts the data and
 * blocks on it. It wakes when onDataReceived sees a packet with the response flag and
 * setFuturePacket fills and removes the entry. Packets without that flag go by module to the
 * nstackx channel or the file session handler. postMessage and sendMessage add the JSON conversion
 * through BaseCipher.
 */
package com.hihonor.hwddmp.authmanager.message;

import android.util.Log;

import com.hihonor.hwddmp.authmanager.BaseCipher;
import com.hihonor.hwddmp.authmanager.FileSessionManager;
import com.hihonor.hwddmp.authmanager.FuturePacket;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.servicebus.nstackxchannel.NstackxChannelManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class Transport {
    private static final String TAG = "Transport";
    private static Transport instance;
    private final Object mapLock = new Object();

    private Transport() {
        seq = new AtomicLong(0);
        waitQueue = new HashMap<>();
    }

    /**
     * Creates the single instance on first use; synchronizing on the class keeps concurrent first
     * calls from making two.
     */
    public static synchronized Transport getInstance() {
        if (instance == null) {
            instance = new Transport();
        }
        return instance;
    }

    /**
     * Registers a pending entry for seq, or returns null when that seq is already waiting, so two
     * requests never share a slot.
     */
    private FuturePacket getFuturePacket(int module, long seq) {
        synchronized (mapLock) {
            FuturePacket futurePacket = waitQueue.get(seq);
            if (futurePacket == null) {
                futurePacket = new FuturePacket(module, seq);
                waitQueue.put(seq, futurePacket);
            } else {
                futurePacket = null;
            }
            return futurePacket;
        }
    }

    /**
     * Completes and removes the entry only when both seq and module match; an unknown seq or
     * another module is just logged with ok=false. Senders pass null data to drop their entry
     * after a failed post or a timeout.
     */
    public void setFuturePacket(int module, long seq, byte[] data) {
        boolean ret = false;
        synchronized (mapLock) {
            FuturePacket futurePacket = waitQueue.get(seq);
            if (futurePacket != null && futurePacket.getModule() == module) {
                futurePacket.setData(data);
                waitQueue.remove(seq);
                ret = true;
            }
        }
        Log.i(TAG, "setFuturePacket module=" + module + " seq=" + seq + " ok=" + ret);
    }

    private AtomicLong seq = null;
    private Map<Long, FuturePacket> waitQueue = null;

    /**
     * Each call reserves two numbers, so even and odd sequences never collide: with the counter at
     * 4, even callers get 4, odd callers get 5, and the counter moves to 6.
     */
    public long getSeq(final boolean oddSeq) {
        long base = seq.getAndAdd(2);
        return oddSeq ? (base + 1) : base;
    }

    public void onDataReceived(IAuthConnection authConn, int module, int flag, long seq, byte[] data) {
        Log.i(TAG, "module=" + module + " flags=" + flag + " seq=" + seq + " len=" + data.length);
        // module 18: nstackx channel messages
        if (18 == module) {
            NstackxChannelManager.getInstance().onMessageReceived(authConn, flag, seq, data);
            return;
        }
        // flag bit 0 marks a response to a pending request
        if ((flag & 1) != 0) {
            setFuturePacket(module, seq, data);
            return;
        }

        // Only packets that are not responses are decoded to JSON; responses keep their raw bytes
        // for the waiting sendBytes.
        JSONObject msg = BaseCipher.bytesToJson(data);
        if (msg == null) {
            Log.e(TAG, "onDataReceived: bytesToJson failed");
            return;
        }
        // module 17: file session messages
        if (module == 17) {
            FileSessionManager.getInstance().onMessageReceived(authConn, seq, msg);
        } else {
            Log.e(TAG, "onDataReceived: unhandled module=" + module);
        }
    }

    public boolean postMessage(IAuthConnection authConn, int module, int flags, long seq, JSONObject msg) {
        Log.i(TAG, "postMessage: enter.");
        if (authConn == null || msg == null) {
            Log.e(TAG, "postMessage: invalid param");
            return false;
        }

        byte[] data = BaseCipher.jsonToBytes(msg);
        if (data == null) {
            Log.e(TAG, "postMessage: jsonToBytes failed");
            return false;
        }
        return authConn.postBytes(module, flags, seq, data);
    }

    public byte[] sendBytes(IAuthConnection authConn, int module, int flags, long seq, byte[] data,
                            int timeOutMillis) {
        if (data == null) {
            Log.e(TAG, "sendBytes: invalid param");
            return null;
        }
        // The entry is registered before posting, so a reply that arrives quickly still finds it.
        FuturePacket futurePacket = getFuturePacket(module, seq);
        if (futurePacket == null) {
            Log.e(TAG, "sendBytes: getFuturePacket failed");
            return null;
        }
        if (!authConn.postBytes(module, flags, seq, data)) {
            // Removes the entry, because no reply can come for a message that was never posted.
            setFuturePacket(module, seq, null);
            Log.e(TAG, "sendBytes: postBytes failed");
            return null;
        }
        // Blocks for up to timeOutMillis; a null result removes the entry, so a late reply for
        // this seq is logged and dropped.
        byte[] result = futurePacket.getData(timeOutMillis);
        if (result == null) {
            setFuturePacket(module, seq, null);
            Log.e(TAG, "sendBytes: getData failed");
        }
        return result;
    }

    public JSONObject sendMessage(IAuthConnection authConn, int module, int flags, long seq, JSONObject msg,
                                  int timeOutMillis) {
        if (msg == null) {
            Log.e(TAG, "sendMessage: invalid param");
            return null;
        }
        byte[] data = BaseCipher.jsonToBytes(msg);
        if (data == null) {
            Log.e(TAG, "sendMessage: jsonToBytes failed");
            return null;
        }
        byte[] recvData = sendBytes(authConn, module, flags, seq, data, timeOutMillis);
        if (recvData == null) {
            return null;
        }
        // The reply bytes go through the same BaseCipher conversion used on the way out, and the
        // result is null if they cannot be decoded.
        return BaseCipher.bytesToJson(recvData);
    }
}
