package com.hihonor.devicemanager.utils;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * SimpleSettableFuture
 *
 * @param <T> the task's result
 */
public class SimpleSettableFuture<T> implements Future<T> {
    /**
     * Starts at 1 and drops to 0 on the first set or setException. After that it stays at zero, so
     * the first call wins and later ones are ignored.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    @Nullable
    private Exception exception;

    /**
     * result and exception are written before countDown and read after await, so the latch makes
     * them visible to waiting threads.
     */
    @Nullable
    private T result;

    /**
     * Waits for the task to complete, and then returns its result.
     *
     * @throws InterruptedException if the current thread was interrupted while waiting
     * @throws ExecutionException if the task threw an exception
     * @return result
     */
    @Nullable
    @Override
    public T get() throws InterruptedException, ExecutionException {
        latch.await();
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    /**
     * Waits for the task to complete, and then returns its result.
     *
     * @return result
     */
    @Nullable
    public T getOrThrow() {
        try {
            return get();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and task failures both surface as an unchecked RuntimeException whose
            // cause is the original exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for the task to complete, and then returns its result.
     *
     * @param timeout the maximum time to wait
     * @param unit the time unit of the timeout argument
     * @return result
     */
    @Nullable
    public T getOrThrow(long timeout, TimeUnit unit) {
        try {
            return get(timeout, unit);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for the task to complete, and then returns its result.
     *
     * @param timeout the maximum time to wait
     * @param unit the time unit of the timeout argument
     * @throws InterruptedException if the current thread was interrupted while waiting
     * @throws TimeoutException if the wait timed out
     * @throws ExecutionException if the task threw an exception
     * @return result
     */
    @Nullable
    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // A zero or negative timeout checks once without waiting and throws TimeoutException if
        // nothing is set yet.
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException("Timed out waiting for result");
        }

        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    // true while no result or exception has been set yet
    private boolean hasSetResult() {
        return latch.getCount() != 0;
    }

    /**
     * Cancellation is not supported.
     *
     * @param mayInterruptIfRunning true if the executing thread should be interrupted; otherwise, in-progress tasks are allowed to complete
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Callers must not cancel; isCancelled is always false and isDone turns true only through
        // set or setException.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the exception that caused the task to fail. If the task has not failed, this method returns
     * {@code null}.
     *
     * @return exception
     */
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

    /**
     * Returns {@code true} if the task has set it's result value or exception.
     *
     * @return boolean
     */
    public boolean isSet() {
        return latch.getCount() == 0;
    }

    /**
     * Marks this task as complete and sets its result to the given value. This method has no effect if this has been
     * already marked complete, or if {@link #setException(Exception)} has been called.
     *
     * @param value result
     */
    public void set(@Nullable T value) {
        // Returns early once a value or exception is in place.
        if (!hasSetResult()) {
            return;
        }

        result = value;
        latch.countDown();
    }

    /**
     * Marks this task as complete and sets its result to the given value.
     * This method has no effect if this has been already marked complete, or if {@link #set(T)} has been called.
     *
     * @param throwable result
     */
    public void setException(Exception throwable) {
        if (!hasSetResult()) {
            return;
        }

        exception = throwable;
        latch.countDown();
    }
}
