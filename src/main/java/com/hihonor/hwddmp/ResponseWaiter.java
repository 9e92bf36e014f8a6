package com.hihonor.hwddmp;

import android.util.Log;

import com.hihonor.hwddmp.sessionservice.Session;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One request sent over a control bus session that waits for its response. The sender holds the
 * lock from sending until block() waits on it, so a response cannot be handed over before the
 * wait starts.
 */
class ResponseWaiter {
    private static final String TAG = "CtrlBus";

    private static final AtomicLong SEQUENCE = new AtomicLong(1);

    private final Object lock = new Object();

    private final Session session;

    private final long timeoutMillis;

    private final long sequence;

    private RStatus status;

    ResponseWaiter(Session session, long timeoutMillis) {
        this.session = session;
        this.timeoutMillis = timeoutMillis;
        this.sequence = SEQUENCE.getAndIncrement();
    }

    long getSequence() {
        return sequence;
    }

    Object getLock() {
        return lock;
    }

    Session getSession() {
        return session;
    }

    /**
     * Waits, holding the lock, until the response arrives or the timeout passes (TIMEOUT status).
     */
    void block() {
        synchronized (lock) {
            long deadline = System.currentTimeMillis() + timeoutMillis;
            while (status == null) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    Log.e(TAG, "wait response timeout, seq=" + sequence);
                    status = new RStatus(RStatus.Status.TIMEOUT);
                    break;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    status = new RStatus(RStatus.Status.INTERNALERR);
                }
            }
        }
    }

    /**
     * Hands the response (or the failure) to the waiting sender.
     */
    void unlock(RStatus result) {
        synchronized (lock) {
            if (status == null) {
                status = result;
            }
            lock.notifyAll();
        }
    }

    RStatus getStatus() {
        synchronized (lock) {
            return status == null ? new RStatus(RStatus.Status.INTERNALERR) : status;
        }
    }
}
