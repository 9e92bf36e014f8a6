/*
 * Adapts a DMCallable to RunnableFuture by delegating every Future operation to an inner
 * FutureTask, so the task can be handed to executors. A DeviceException thrown by call reaches get
 * callers wrapped in ExecutionException.
 */
package com.hihonor.devicemanager.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 业务task
 *
 */
public class DMFutureTask<V> implements RunnableFuture<V> {
    private final DMCallable<V> dmCallable;

    private final FutureTask<V> futureTask;

    /**
     * constructor
     *
     * @param dmCallable callable
     */
    public DMFutureTask(DMCallable<V> dmCallable) {
        this.dmCallable = dmCallable;
        // A null callable still builds a task, which completes with a null result when run.
        Callable<V> callable = () -> dmCallable != null ? dmCallable.call() : null;

        futureTask = new FutureTask<>(callable);
    }

    /**
     * copy constructor
     *
     * @param dmFutureTask dmFutureTask
     */
    public DMFutureTask(DMFutureTask<V> dmFutureTask) {
        // Builds a new, unrun FutureTask around the same callable. A FutureTask runs only once, so
        // this lets the same work run again, and the source task's state is left as it was.
        this(dmFutureTask.dmCallable);
    }

    @Override
    public V get() throws ExecutionException, InterruptedException {
        return futureTask.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        return futureTask.get(timeout, unit);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return futureTask.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return futureTask.isCancelled();
    }

    @Override
    public boolean isDone() {
        return futureTask.isDone();
    }

    @Override
    public void run() {
        futureTask.run();
    }
}
