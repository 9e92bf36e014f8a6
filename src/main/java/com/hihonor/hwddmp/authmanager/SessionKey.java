/*
 * Holds one session key with its index and its creation time on the elapsed-realtime clock. From
 * these it derives when reauthentication is due and whether the key has gone unused long enough to
 * drop. That clock is unaffected by wall-clock changes.
 */
package com.hihonor.hwddmp.authmanager;

import android.os.SystemClock;

import com.hihonor.hwddmp.utils.LogUtil;

import java.io.PrintWriter;
import java.util.Arrays;

public class SessionKey implements ISessionKey, Cloneable {
    private static long AUTH_TIME_MS = 17400000L; // 4h 50min
    private static long EFFECTIVE_TIME_MS = 10 * 3600 * 1000; // 10h
    private static long LAST_USE_THRESHOLD_MS = 30 * 1000; // 30s

    private int index;
    private byte[] key;
    private long generateTime;
    private long lastUseTime;

    @Override
    public SessionKey clone() {
        SessionKey sk = null;
        try {
            sk = (SessionKey) super.clone();
            sk.index = this.index;
            sk.generateTime = this.generateTime;
            sk.lastUseTime = this.lastUseTime;
            // Copies the key bytes so that clearing the clone leaves this key intact.
            sk.key = new byte[this.key.length];
            System.arraycopy(this.key, 0, sk.key, 0, this.key.length);
        } catch (CloneNotSupportedException e) {
            LogUtil.e("SessionKey", "Clone not support");
        }
        return sk;
    }

    /**
     * The long index is cast to int, and the caller's array is kept as is, so clear() also zeroes
     * that array.
     */
    public SessionKey(long aIndex, byte[] aKey) {
        index = (int) aIndex;
        key = aKey;
        generateTime = SystemClock.elapsedRealtime();
        lastUseTime = generateTime;
    }

    private long getRemaingTime() {
        long now = SystemClock.elapsedRealtime();
        long endTime = generateTime + EFFECTIVE_TIME_MS;
        return endTime - now;
    }

    /**
     * True once more than 30 s have passed since creation or since the last updateLastUseTime
     * call.
     */
    public boolean canBeRemoved() {
        long now = SystemClock.elapsedRealtime();
        return (lastUseTime + LAST_USE_THRESHOLD_MS < now);
    }

    public void clear() {
        Arrays.fill(key, (byte) 0);
    }

    public void dump(PrintWriter pw) {
        pw.println(" >> " + this.toString());
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public byte[] getKey() {
        return key;
    }

    /**
     * Remaining validity minus 4h50min, i.e. 18,600,000 ms minus the key's age: one hour after
     * creation it returns 15,000,000 ms, and it turns negative after 5h10min.
     */
    public long getNextAuthTime() {
        long remaining = getRemaingTime();
        return (remaining - AUTH_TIME_MS);
    }

    @Override
    public String toString() {
        long rt = getRemaingTime();
        return "[" + index + "] remain " + rt;
    }

    public void updateLastUseTime() {
        lastUseTime = SystemClock.elapsedRealtime();
    }
}
