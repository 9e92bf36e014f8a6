/*
 * Acts as a Future whose result is delivered across a binder call. The remote side calls innerSet,
 * which stores the ParcelableObject and releases the latch that get waits on. The future cannot be
 * cancelled, and isDone becomes true once innerSet has run.
 */
package com.hihonor.devicemanager;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.parcelabledata.ParcelableObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 由远程端设置结果的Future
 */
public class RemoteCallableFuture<T> extends IRemoteCallableFuture.Stub implements Future<T> {
    private ParcelableObject data;

    /**
     * With a count of one, the first innerSet releases every waiter; a later innerSet replaces
     * data, but the latch stays open.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);

    @Nullable
    @Override
    public T get() throws InterruptedException {
        countDownLatch.await();
        ParcelableObject result = innerGet();
        if (result == null) {
            return null;
        }
        // The unchecked cast relies on the sender having wrapped an object of type T; a mismatch
        // surfaces only where the caller uses the result.
        return (T) result.getObj();
    }

    @Nullable
    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        boolean notTimeout = countDownLatch.await(timeout, unit);
        if (!notTimeout) {
            throw new TimeoutException("Timed out waiting for result");
        }

        ParcelableObject result = innerGet();
        if (result == null) {
            return null;
        }

        return (T) result.getObj();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public ParcelableObject innerGet() {
        return this.data;
    }

    @Override
    public void innerSet(ParcelableObject data) {
        this.data = data;
        this.countDownLatch.countDown();
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return countDownLatch.getCount() == 0;
    }
}
