/*
 * Holds shared executors: a lazily built, bounded thread pool, plus a main-thread handler, a
 * one-thread scheduler and a single-thread executor. getExecutor creates the pool on first use
 * with double-checked locking on the volatile field, so concurrent callers share one instance, and
 * execute routes through it. Pool threads come from a factory that numbers non-daemon threads
 * under a name prefix. Tasks the pool cannot accept are only logged by the rejection handler, so
 * they never run.
 */
package com.hihonor.sceneservice.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 线程池工具类
 */
object ThreadPoolUtil {

    private const val TAG = "ThreadPoolUtil"
    @Volatile
    private var executor: ThreadPoolExecutor? = null

    /**
     * With 8 cores the core size is 9 and the max is 16; extra threads above the core size start
     * only once the 100-slot queue is full.
     */
    val corePoolSize = Runtime.getRuntime().availableProcessors() + 1
    val maxPoolSize = Runtime.getRuntime().availableProcessors() * 2
    /**
     * Idle threads above the core size end after 60 seconds.
     */
    private const val keepAliveTime = 60L
    private const val blockingQueueSize = 100
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Built on first access, so nothing is created until it is used.
     */
    val scheduledExecutorService: ScheduledExecutorService by lazy { Executors.newScheduledThreadPool(1) }
    val singleWorkThreadPoll: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * 获取线程池
     */
    fun getExecutor(): ThreadPoolExecutor? {
        if (executor == null) {
            synchronized(ThreadPoolUtil::class.java) {
                // Checked again under the lock so two threads racing past the first check build
                // only one pool.
                if (executor == null) {
                    executor = ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveTime,
                        TimeUnit.SECONDS,
                        LinkedBlockingQueue(blockingQueueSize),
                        createThreadFactory("SceneThread"),
                        getRejectedHandler()
                    )
                }
            }
        }
        return executor
    }

    fun getRejectedHandler(): RejectedExecutionHandler =
        CustomRejectedExecutionHandler()

    /**
     * 获取线程池工厂
     */
    fun createThreadFactory(threadNamePrefix: String): ThreadFactory =
        CustomThreadFactory(threadNamePrefix)

    fun execute(runnable: Runnable?) {
        // getExecutor builds the pool when missing, so the assertion holds; a null runnable makes
        // ThreadPoolExecutor.execute throw NullPointerException.
        getExecutor()!!.execute(runnable)
    }

    private class CustomThreadFactory(threadNamePrefix: String) : ThreadFactory {

        companion object

        private val group: ThreadGroup
        /**
         * Numbering starts at 1, giving names such as SceneThread-1, SceneThread-2.
         */
        private val threadNumber = AtomicInteger(1)
        private val namePrefix: String = threadNamePrefix

        init {
            // Uses the security manager's group when one is installed, otherwise the group of the
            // thread creating the factory.
            val s = System.getSecurityManager()
            group = if (s != null) {
                s.threadGroup
            } else {
                Thread.currentThread().threadGroup as ThreadGroup
            }
        }

        /**
         * 新线程
         * @param runnable runnable
         */
        override fun newThread(runnable: Runnable): Thread {
            val threadName = namePrefix + "-" + threadNumber.getAndIncrement()
            // A stack size of 0 leaves the size to the runtime.
            val thread = Thread(group, runnable, threadName, 0)
            // A new thread inherits daemon status from its creator, so it is forced to non-daemon
            // here.
            if (thread.isDaemon) {
                Logger.i(TAG, "newThread: thread is daemon.")
                thread.isDaemon = false
            }
            Logger.i(TAG, "newThread: new thread, $threadName, ${thread.id}")
            return thread
        }
    }

    /**
     * 线程池拒绝任务时的处理
     */
    private class CustomRejectedExecutionHandler : RejectedExecutionHandler {

        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            // The task is dropped after logging; the submitter gets no exception.
            Logger.i(TAG, "rejectedExecution() called with: runnable = [$runnable], executor = [$executor]")
        }
    }
}
