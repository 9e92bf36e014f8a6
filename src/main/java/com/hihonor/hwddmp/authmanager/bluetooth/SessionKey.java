/*
 * Holds one numbered session key with the elapsed-realtime moment it was created, and derives from
 * that moment how long the key stays valid and when re-authentication should begin. Times come
 * from SystemClock.elapsedRealtime(), so they keep counting through deep sleep and ignore
 * wall-clock changes. clear() zeros the key bytes in place, and clone() returns a copy whose key
 * array is separate from this one.
 */
package com.hihonor.hwddmp.authmanager.bluetooth;

import android.os.SystemClock;
import android.util.Log;

import com.hihonor.hwddmp.authmanager.ISessionKey;

import java.io.PrintWriter;
import java.util.Arrays;

public class SessionKey implements ISessionKey, Cloneable {
    private static final String TAG = "SessionKey";

    // Validity period of a session key
    private static long EFFECTIVE_TIME_MS = 10 * 60 * 60 * 1000L; // 10h

    // Authentication Time Reserved
    private static long AUTH_TIME_MS = 10 * 60 * 1000L; // 10min

    private long generateTime;

    private int index;

    private byte[] key;

    @Override
    public SessionKey clone() {
        SessionKey session = null;
        try {
            session = (SessionKey) super.clone();
            session.index = this.index;
            session.generateTime = this.generateTime;
            // A new array is needed because super.clone() copies only the reference; without it,
            // clear() on either object would zero both.
            session.key = new byte[this.key.length];
            System.arraycopy(this.key, 0, session.key, 0, this.key.length);
        } catch (CloneNotSupportedException e) {
            Log.e(TAG, "Clone not support");
        }
        return session;
    }

    public SessionKey(long index, byte[] key) {
        this.index = (int) index;
        this.key = key;
        this.generateTime = SystemClock.elapsedRealtime();
    }

    public void clear() {
        Arrays.fill(this.key, (byte) 0);
    }

    public void dump(PrintWriter pw) {
        pw.println(" >> " + toString());
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public byte[] getKey() {
        return this.key;
    }

    public long getNextAuthTime() {
        // Re-auth is scheduled 10 minutes before expiry: one hour after creation the remaining
        // time is 32,400,000 ms, so this returns 31,800,000; after 9h50m the result goes negative.
        return (getRemaingTime() - AUTH_TIME_MS);
    }

    public long getRemaingTime() {
        long now = SystemClock.elapsedRealtime();
        return this.generateTime + EFFECTIVE_TIME_MS - now;
    }

    @Override
    public String toString() {
        return "[" + this.index + "] remain " + getRemaingTime();
    }
}
