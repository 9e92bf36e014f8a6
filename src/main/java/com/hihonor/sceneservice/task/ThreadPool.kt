/*
 * Limits how many tasks of one named group run at once on the executor shared through
 * ThreadPoolManager. A running count and a FIFO list of waiting tasks are guarded by one lock;
 * when the completion callback fires, it decrements the count and hands the oldest waiting task to
 * the manager's executor. ThreadTask wraps a Runnable so the worker thread carries the task's name
 * while it runs, runs an ending runnable afterwards, and is then pushed onto a shared free list
 * capped at 50 wrappers.
 */
package com.hihonor.sceneservice.task

import com.hihonor.sceneservice.util.Logger
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ThreadPool internal constructor(
    private val manager: ThreadPoolManager,
    val name: String,
    poolSize: Int
) : IThreadPool {
    private val poolSize: Int = poolSize
    private var runningCount = 0
    private val lock = ReentrantLock()
    /**
     * Waiting tasks in arrival order; the head is always taken first.
     */
    private val pendingTasks = LinkedList<Runnable>()

    private val completionCallback: Runnable = Runnable {
        runNextPending()
    }

    /***
     * Run next task in waiting list.
     */
    private fun runNextPending() {
        // The decrement and the dequeue share one lock, so two tasks finishing together cannot
        // both take the same head task.
        lock.withLock {
            runningCount--
            if (pendingTasks.isNotEmpty()) {
                val task = pendingTasks.removeAt(0)
                // The dequeued task runs on the manager's shared executor, not on a thread owned
                // by this pool.
                manager.executor.execute(task)
            }
        }
    }

    /**
     * Get pool size
     *
     */
    fun getPoolSize(): Int {
        return poolSize
    }

    override fun toString(): String {
        return "ThreadPool{name='$name', poolSize=${getPoolSize()}}"
    }

    /**
     * Reusable task wrapper; finished instances are kept in a bounded free list.
     */
    @NBSInstrumented
    class ThreadTask private constructor() : Runnable {
        @Transient @JvmField var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

        private var next: ThreadTask? = null
        private var taskName: String? = null
        private var task: Runnable? = null
        private var endingRunnable: Runnable? = null

        /**
         * Checked by recycle and set to true when the wrapper enters the free list.
         */
        @Volatile private var isInUse = false

        private fun recycle() {
            if (isInUse) {
                Logger.log(TAG, "recycle: is in use.")
            } else {
                recycleUnchecked()
            }
        }

        private fun recycleUnchecked() {
            isInUse = true
            resetFiled()
            synchronized(POOL_SYNC) {
                // Once 50 wrappers are pooled, further ones are not kept and are left for garbage
                // collection.
                if (sPoolSize < MAX_POOL_SIZE) {
                    // Pushes this wrapper onto the front of a singly linked stack chained through
                    // next.
                    next = sPool
                    sPool = this
                    sPoolSize++
                }
            }
        }

        /**
         * Drops references so a pooled wrapper does not keep the finished task or its callback
         * reachable.
         */
        private fun resetFiled() {
            task = null
            endingRunnable = null
            taskName = null
        }

        override fun run() {
            NBSRunnableInstrumentation.preRunMethod(this)
            val taskThread = Thread.currentThread()
            val oldName = taskThread.name
            try {
                // For example, task name "scan" on thread id 12 gives "scan-12"; a null taskName
                // gives "null-12".
                taskThread.name =
                    taskName + "-" + taskThread.id
                if (task != null) {
                    task!!.run()
                }
            } finally {
                // Inside finally, so the name is restored and the ending runnable runs even when
                // the task throws.
                taskThread.name = oldName
                if (endingRunnable != null) {
                    endingRunnable!!.run()
                }
                // Offers this wrapper back to the free list after every run.
                recycle()
                NBSRunnableInstrumentation.sufRunMethod(this)
            }
        }

        companion object {
            /**
             * Lock that guards both the static free-list head and its size.
             */
            private val POOL_SYNC = Any()

            private const val MAX_POOL_SIZE = 50
            @Volatile private var sPoolSize = 0
            private var sPool: ThreadTask? = null

        }
    }

    companion object {
        private const val TAG: String = "ThreadPool"
    }
}
