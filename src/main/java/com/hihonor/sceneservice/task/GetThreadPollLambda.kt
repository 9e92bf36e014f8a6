/*
 * Function that creates a ThreadPool for the stored manager and name, capping the size at
 * MAX_THREAD_SIZE, so a requested 80 becomes 50.
 */
package com.hihonor.sceneservice.task

internal class GetThreadPollLambda(
    private val manager: ThreadPoolManager,
    private val name: String,
    private val size: Int
) : Function1<String, IThreadPool> {
    override fun invoke(it: String): IThreadPool {
        return ThreadPool(manager, name, size.coerceAtMost(ThreadPoolManager.MAX_THREAD_SIZE))
    }
}
