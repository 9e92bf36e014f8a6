package com.hihonor.hwddmp.servicebus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The reply slot of one sent packet: the sender waits in getData until the receiving thread hands
 * in the peer's reply with setData (null when the packet is given up), or the wait times out
 */
public class PendingPacket {
    private final int seq;

    private final CountDownLatch arrived = new CountDownLatch(1);

    private volatile byte[] data;

    public PendingPacket(int seq) {
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * @param data the reply, or null to release the waiting sender without one
     */
    public void setData(byte[] data) {
        this.data = data;
        arrived.countDown();
    }

    /**
     * @param timeoutMillis longest wait
     * @return the reply, null on timeout, interrupt or when released without one
     */
    public byte[] getData(long timeoutMillis) {
        try {
            if (!arrived.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return data;
    }
}
