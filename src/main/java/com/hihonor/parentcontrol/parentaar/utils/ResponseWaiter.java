package com.hihonor.parentcontrol.parentaar.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Hands one answer from a callback thread to a thread that waits for it; the first answer wins,
 * and a wait that times out (or is interrupted) gives null.
 *
 * @param <T> type of the answer
 */
public class ResponseWaiter<T> {
    private final CountDownLatch latch = new CountDownLatch(1);

    private volatile T response;

    public void set(T value) {
        synchronized (latch) {
            if (latch.getCount() > 0) {
                response = value;
                latch.countDown();
            }
        }
    }

    public void setResponse(T value) {
        set(value);
    }

    public T await(long timeout, TimeUnit unit) {
        try {
            return latch.await(timeout, unit) ? response : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public T waitResponse(long timeout, TimeUnit unit) {
        return await(timeout, unit);
    }
}
