package com.hihonor.hwddmp.ddmpdfx;

import com.hihonor.hwddmp.utils.LogUtil;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Distributed trace id carried with channel messages: a 16-byte id that is created at the sender,
 * travels with the packet, and is made the current trace of the receiving thread by startTrace()
 * so that its log lines can be matched with the sender's.
 */
public class HiTraceWrapper {
    private static final String TAG = "HiTrace";

    private static final int TRACE_ID_LENGTH = 16;

    private static final String[] LEVELS = {"SEND", "RECEIVE", "CLIENT_SEND", "CLIENT_RECEIVE"};

    private static final ThreadLocal<byte[]> CURRENT = new ThreadLocal<>();

    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] traceId;

    /**
     * Continues the current thread's trace, or starts a new trace id
     */
    public HiTraceWrapper() {
        byte[] current = CURRENT.get();
        if (current != null) {
            traceId = current.clone();
        } else {
            traceId = new byte[TRACE_ID_LENGTH];
            RANDOM.nextBytes(traceId);
        }
    }

    /**
     * Wraps a trace id received from a peer; a missing or malformed id starts a new one
     *
     * @param traceId received id
     */
    public HiTraceWrapper(byte[] traceId) {
        if (traceId == null || traceId.length != TRACE_ID_LENGTH) {
            this.traceId = new byte[TRACE_ID_LENGTH];
            RANDOM.nextBytes(this.traceId);
        } else {
            this.traceId = traceId.clone();
        }
    }

    public byte[] getTraceid() {
        return traceId.clone();
    }

    /**
     * Makes this id the current trace of the calling thread
     */
    public void startTrace() {
        CURRENT.set(traceId.clone());
    }

    /**
     * Ends the calling thread's trace
     */
    public void endTrace() {
        CURRENT.remove();
    }

    /**
     * Logs a trace point
     *
     * @param level 0 send, 1 receive, 2 client send, 3 client receive
     * @param format message format
     * @param args message arguments
     */
    public void tracelog(int level, String format, Object... args) {
        String point = level >= 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level);
        LogUtil.d(TAG, "[" + toHex() + "][" + point + "] " + String.format(Locale.ROOT, format, args));
    }

    private String toHex() {
        StringBuilder builder = new StringBuilder();
        for (byte value : traceId) {
            builder.append(String.format(Locale.ROOT, "%02x", value));
        }
        return builder.toString();
    }
}
