package com.hihonor.devicemanager.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One-shot wait for a signal from another thread
 */
public class Waiter {
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * Releases the waiting thread; later signals do nothing
     */
    public void signal() {
        latch.countDown();
    }

    /**
     * Waits for the signal
     *
     * @param timeoutMillis longest wait in milliseconds
     * @return true when the signal came in time
     */
    public boolean await(long timeoutMillis) {
        try {
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
