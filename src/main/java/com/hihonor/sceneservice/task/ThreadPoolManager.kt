/*
 * Owns one shared ThreadPoolExecutor and a concurrent map of named pools that run their work on
 * it.
 */
package com.hihonor.sceneservice.task

import com.hihonor.sceneservice.util.ThreadPoolUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolManager : IThreadPoolManager {

    companion object {
        const val MAX_THREAD_SIZE = 50
        /**
         * One more than the CPU count, for example 9 on an 8-core device.
         */
        private val corePoolSize = Runtime.getRuntime().availableProcessors() + 1
    }
    internal val pools: MutableMap<String, IThreadPool> = ConcurrentHashMap()
    /**
     * Because the LinkedBlockingQueue is unbounded, the executor never grows past corePoolSize;
     * extra tasks wait in the queue instead of reaching MAX_THREAD_SIZE.
     */
    internal val executor = ThreadPoolExecutor(
        corePoolSize,
        MAX_THREAD_SIZE,
        3,
        TimeUnit.MINUTES,
        LinkedBlockingQueue(),
        ThreadPoolUtil.createThreadFactory("PoolManager-thread-"),
        ThreadPoolUtil.getRejectedHandler()
    ).apply {
        // Lets even core threads end after three idle minutes.
        allowCoreThreadTimeOut(true)
    }
}
