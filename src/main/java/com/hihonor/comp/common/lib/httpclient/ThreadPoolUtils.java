/*
 * Runs background tasks on one shared thread pool built once in a static block, and reports
 * through an int whether a task was accepted. execute returns 0 when the pool took the task and -1
 * when the task was null or the pool refused it, so callers check the result instead of catching
 * RejectedExecutionException.
 */
package com.hihonor.comp.common.lib.httpclient;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带拒绝策略的线程池
 */
public class ThreadPoolUtils {
    /**
     * 日志TAG
     */
    private static final String TAG = "ThreadPoolUtils";

    /**
     * 调度成功，为0
     */
    private static final int EXECUTE_RESULT_GOOD = 0;

    /**
     * 被拒绝执行，为-1
     */
    private static final int EXECUTE_RESULT_REJECTED = -1;

    /**
     * 核心线程
     */
    private static final int CORE_POOL_SIZE = 5;

    /**
     * 线程内保留最大数
     */
    private static final int MAX_POOL_SIZE = 20;

    /**
     * 线程存活时间
     */
    private static final int KEEP_ALIVE_TIME = 30;

    /**
     * SynchronousQueue stores no tasks: a task goes to an idle waiting thread if there is one,
     * otherwise a new thread is started up to MAX_POOL_SIZE, and past that it is refused.
     */
    private static BlockingQueue<Runnable> sWorkQueue = new SynchronousQueue<Runnable>();

    private static ThreadFactory sThreadFactory;

    private static ThreadPoolExecutor sThreadPool;

    static {
        sThreadFactory = new ThreadFactory() {
            private final AtomicInteger mAtomicInteger = new AtomicInteger();

            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                // Names share a fixed prefix plus a counter that starts at 0 and rises by one for
                // each thread the pool creates.
                return new Thread(runnable, "HW ThreadPool thread:" + mAtomicInteger.getAndIncrement());
            }
        };

        // Example: with 20 tasks still running and no idle thread, a 21st call cannot hand off and
        // the pool is at its maximum, so AbortPolicy throws and execute returns -1; threads above
        // the 5 core ones end after 30 idle seconds.
        sThreadPool =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, sWorkQueue,
                sThreadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Private constructor; the class offers only the static execute.
     */
    private ThreadPoolUtils() {
    }

    /**
     * 执行线程
     *
     * @param runnable 任务
     * @return 结果
     */
    public static int execute(Runnable runnable) {
        // Null is answered with -1 before it reaches the pool, whose execute would throw
        // NullPointerException.
        if (runnable == null) {
            LogUtil.warn(TAG, "runnable is null ....");
            return EXECUTE_RESULT_REJECTED;
        }
        try {
            sThreadPool.execute(runnable);
        } catch (RejectedExecutionException ex) {
            LogUtil.warn(TAG, "ThreadPool is rejected");
            return EXECUTE_RESULT_REJECTED;
        }
        // These counts are read after the hand-off and are only snapshots, since running threads
        // may already have changed them.
        LogUtil.debug(TAG, "ThreadPool.getActiveCount = ", String.valueOf(sThreadPool.getActiveCount()));
        LogUtil.debug(TAG, "ThreadPool.getPoolSize = ", String.valueOf(sThreadPool.getPoolSize()));
        LogUtil.debug(TAG, "ThreadPool.getTaskCount = ", String.valueOf(sThreadPool.getTaskCount()));

        return EXECUTE_RESULT_GOOD;
    }
}
