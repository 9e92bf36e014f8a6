/*
 * Holds one process-wide executor, created lazily through the holder class on the first
 * getInstance call. The pool keeps up to 8 core threads and queues up to 200 tasks; only when that
 * queue is full does it add threads, up to 32, and after that the rejection handler logs the task
 * and drops it. Core threads may also time out, so every thread exits after 60 s idle. Threads
 * come from DefaultThreadFactory, which numbers them and logs uncaught exceptions.
 */
package com.hihonor.capability.kit;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池辅助类
 *
 */
public class ThreadPoolHelper {
    private static final int CORE_THREAD = 8;
    private static final int MAX_THREAD = 32;
    private static final int THREAD_ALIVE_TIME = 60;
    private static final String COMMON_POOL_THREAD_NAME = "commonPool-t-";

    private static final int CACHED_POOL_QUEUE_SIZE = 200;

    private final ExecutorService mCommonThreadPool;

    private ThreadPoolHelper() {
        final ThreadPoolExecutor taskCachedTreadPool = new ThreadPoolExecutor(CORE_THREAD,
            MAX_THREAD,
            THREAD_ALIVE_TIME,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(CACHED_POOL_QUEUE_SIZE),
            new DefaultThreadFactory(COMMON_POOL_THREAD_NAME),
            (r, executor) -> LogUtil.error("TAG", "thread is rejected :" + executor.toString()));
        // Lets even the 8 core threads end after THREAD_ALIVE_TIME seconds idle, so an unused pool
        // holds no threads.
        taskCachedTreadPool.allowCoreThreadTimeOut(true);
        mCommonThreadPool = taskCachedTreadPool;
    }

    /**
     * getInstance
     *
     * @return ThreadPoolHelper
     */
    public static ThreadPoolHelper getInstance() {
        return ThreadPoolHelperHolder.INSTANCE;
    }

    /**
     * The JVM initializes this class only when INSTANCE is first read, so the pool is created
     * once, on the first getInstance call, without locking.
     */
    public static class ThreadPoolHelperHolder {
        private static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();

        private ThreadPoolHelperHolder() {
        }
    }

    /**
     * 通用线程池
     *
     * @return ExecutorService
     */
    public ExecutorService getCommonThreadPool() {
        return mCommonThreadPool;
    }

    /**
     * 默认progress线程工厂
     */
    public static class DefaultThreadFactory implements ThreadFactory {
        private static final String TAG = "DefaultThreadFactory";
        private static final int DEFAULT_ATOMIC_INTEGER_INIT_VALUE = 1;
        private final AtomicInteger mThreadNumber = new AtomicInteger(DEFAULT_ATOMIC_INTEGER_INIT_VALUE);
        private final String mThreadNamePrefix;

        private DefaultThreadFactory(String threadNamePrefix) {
            super();
            mThreadNamePrefix = threadNamePrefix;
        }

        @Override
        public Thread newThread(@NonNull Runnable task) {
            // Names run commonPool-t-1, commonPool-t-2 and on, through an atomic counter shared by
            // threads made concurrently.
            final Thread result = new Thread(task, mThreadNamePrefix + mThreadNumber.getAndIncrement());
            // Only tasks started with execute reach this handler; exceptions from submit end up in
            // the returned Future instead.
            result.setUncaughtExceptionHandler((t, e) -> LogUtil.error(TAG, "uncaughtException"));
            return result;
        }
    }

    /**
     * 执行线程任务
     *
     * @param runnable 任务
     */
    public static void execute(Runnable runnable) {
        // Tasks rejected once the queue and the 32 threads are full are only logged, not run.
        ThreadPoolHelper.getInstance().getCommonThreadPool().execute(runnable);
    }


}
