/*
 * Implements a one-shot Future that a producer completes with either set or setException. A latch
 * with a count of one holds back the getters until completion. The first completion wins, and any
 * later one is dropped. The getters rethrow a stored exception wrapped in ExecutionException,
 * while the getOrThrow variants turn every checked failure into a RuntimeException. Cancellation
 * is not supported.
 */
package com.hihonor.immanager.utils;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SimpleSettableFuture<T> implements Future<T> {
    /**
     * The count falls from 1 to 0 exactly once, and that marks the future as completed.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    @Nullable
    private T result;

    @Nullable
    private Exception exception;

    @Nullable
    @Override
    public T get() throws InterruptedException, ExecutionException {
        latch.await();
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    @Nullable
    public T getOrThrow() {
        try {
            return get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public T getOrThrow(long time, TimeUnit unit) {
        try {
            return get(time, unit);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    @Override
    public T get(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // await returns false when the wait elapses with the latch still closed.
        if (!latch.await(l, timeUnit)) {
            throw new TimeoutException("Timed out waiting for result");
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    // True while the latch is still open, i.e. no result or exception has been set yet.
    private boolean hasSetResult() {
        return latch.getCount() != 0;
    }

    @Override
    public boolean cancel(boolean b) {
        // Callers cannot cancel; only set or setException completes this future.
        throw new UnsupportedOperationException();
    }

    @Nullable
    public Exception getException() {
        return exception;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return latch.getCount() == 0;
    }

    public boolean isSet() {
        return latch.getCount() == 0;
    }

    public void set(@Nullable T result) {
        // Completion happens at most once: after the latch has opened, a second set or
        // setException returns without touching the stored value.
        if (!hasSetResult()) {
            return;
        }
        // The value is stored before countDown, so a thread released from await sees it.
        this.result = result;
        latch.countDown();
    }

    public void setException(Exception exception) {
        if (!hasSetResult()) {
            return;
        }
        this.exception = exception;
        latch.countDown();
    }
}
