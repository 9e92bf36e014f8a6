/*
 * ExecutorService wrapper that forwards every call unchanged to a delegate executor.
 * getHttpExecutor builds a fixed-size pool using calculateBestThreadCount, which caps the
 * processor count at 4 and caches the result, backed by a priority queue and a named thread
 * factory. Each getHttpExecutor call creates a new pool and keeps no reference to it, so the
 * caller owns shutting it down.
 */
package com.dorbebex.kidswatch.app.business.card;

import com.dorbebex.kidswatch.app.common.util.DefaultThreadFactory;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WatchCardReqThreadHelper implements ExecutorService {
    private static final String TAG = "WatchCardReqThreadHelper";

    private static final String DEFAULT_SOURCE_EXECUTOR_NAME = "kidswatch-homecard";

    /**
     * 自动创建线程池中最大线程数量
     */
    private static final int MAXIMUM_AUTOMATIC_THREAD_COUNT = 4;

    /**
     * 手机NCPU核最佳线程数量
     */
    private static volatile int bestThreadCount;

    private final ExecutorService cardExDelegate;

    /**
     * The delegate is stored as given; a null delegate makes every forwarded call throw
     * NullPointerException.
     */
    public WatchCardReqThreadHelper(ExecutorService cardExDelegate) {
        this.cardExDelegate = cardExDelegate;
    }

    /**
     * 计算手机CPU核最佳线程数量
     *
     * @return 最佳线程数量
     */
    public static int calculateBestThreadCount() {
        if (bestThreadCount == 0) {
            // Example: 8 processors give min(4, 8) = 4, and 2 processors give 2.
            bestThreadCount = Math.min(MAXIMUM_AUTOMATIC_THREAD_COUNT,
                    ThreadTool.availableProcessors());
        }
        return bestThreadCount;
    }

    /**
     * 获取线程池
     *
     * @return 最佳线程池
     */
    public static WatchCardReqThreadHelper getHttpExecutor() {
        return newSourceExecutor(calculateBestThreadCount(), DEFAULT_SOURCE_EXECUTOR_NAME);
    }

    /**
     * 创建WatchCardReqThreadHelper
     *
     * @param poolSize   线程数量
     * @param threadName 名字
     * @return 返回WatchCardReqThreadHelper对象
     */
    private static WatchCardReqThreadHelper newSourceExecutor(int poolSize,
                                                              String threadName) {
        // Core and maximum sizes are equal, so the pool never grows past poolSize and the zero
        // keep-alive does not apply to its threads. PriorityBlockingQueue orders waiting tasks by
        // their natural ordering, so any task that has to wait for a free thread must be
        // Comparable.
        return new WatchCardReqThreadHelper(new ThreadPoolExecutor(poolSize, poolSize, 0L,
                TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(),
                new DefaultThreadFactory(threadName, false)));
    }

    /**
     * This and all the ExecutorService methods below delegate to cardExDelegate, so shutdown and
     * termination state belong entirely to that executor.
     */
    @Override
    public void shutdown() {
        cardExDelegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return cardExDelegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return cardExDelegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return cardExDelegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return cardExDelegate.awaitTermination(timeout, unit);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return cardExDelegate.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return cardExDelegate.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return cardExDelegate.submit(task);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return cardExDelegate.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        return cardExDelegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        return cardExDelegate.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return cardExDelegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        cardExDelegate.execute(command);
    }

    @Override
    public String toString() {
        return cardExDelegate.toString();
    }
}
