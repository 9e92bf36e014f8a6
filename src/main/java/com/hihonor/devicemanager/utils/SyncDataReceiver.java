package com.hihonor.devicemanager.utils;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * SyncDataReceiver
 *
 */
public class SyncDataReceiver<T> {
    private static final String TAG = "SyncDataRcv";

    /**
     * One-shot. After the first setData, waitForData returns at once, and later calls only replace
     * data.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * Written before countDown, so a waiter released by the latch sees it.
     */
    private T data;

    private void signal() {
        latch.countDown();
        DMLog.d(TAG, "countDown " + latch.getCount());
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        signal();
    }

    /**
     * Waits for the data to be set
     *
     * @param waitTime wait time in milliseconds
     * @return T
     * @throws IOException if the data is not set in time
     */
    public T waitForData(long waitTime) throws IOException {
        boolean timeout = false;

        try {
            // true means data arrived in time. A timeout or interruption leaves it false, which
            // ends in IOException.
            timeout = latch.await(waitTime, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            DMLog.e(TAG, "setWaitTime exception: " + ex.getLocalizedMessage());
        }
        if (!timeout) {
            throw new IOException();
        }
        return data;
    }
}
