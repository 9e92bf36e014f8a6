/*
 * Runs caller-defined coroutine jobs on a background dispatcher and debounces them per builder.
 * Each JobBuilder is a key in a shared cache that holds a weak reference to its latest Job.
 * Posting a builder cancels that builder's still-active job, builds a new job, and stores the new
 * job in its place. Each job's finish callback recycles the builder and removes its cache entry.
 * Every access to the cache is guarded by a lock on the cache, because posting, finishing and
 * clearing run on different coroutines.
 */
package com.hihonor.batterycard.batteryservice.manager

import android.util.ArrayMap
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.utils.BluetoothDeviceUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 协程任务启动服务
 * 可做协程任务调度
 * 0.防频发器
 * 1.继承JobBuilder，自定义任务
 */
object JobDelayerManager {

    /**
     * Keys are matched with equals/hashCode, so a builder that keeps the default identity equality
     * is only found when the same instance is posted again. Weak references let a finished Job be
     * collected even if its entry stays in the map.
     */
    private val jobCache = ArrayMap<JobBuilder, WeakReference<Job>>()

    /**
     * Only cancels the job; the stale entry stays until setJobSafely overwrites it.
     */
    private fun checkAndCancelJobSafely(jobBuilder: JobBuilder) {
        //检测是否存在该任务
        synchronized(jobCache) {
            try {
                if (jobCache.containsKey(jobBuilder)) {
                    val job: Job? = jobCache[jobBuilder]?.get()
                    // A collected reference or an already finished job gives null or false here,
                    // so nothing is cancelled.
                    if (job?.isActive == true) {
                        L.d(
                            "postJobAutoCancel->contains->cancel:%s,tag:%s",
                            jobBuilder.uniquelyId,
                            jobBuilder.tag
                        )
                        //如果未取消，则取消
                        job.cancel()
                    }
                }
            } catch (e: Exception) {
                L.e(
                    "checkAndCancelJobSafely->tag:%s,e:%s",
                    jobBuilder.tag,
                    e.message
                )
            }
        }
    }

    /**
     * Runs from the job's finish callback, after the builder has been recycled.
     */
    private fun removeJobSafely(jobBuilder: JobBuilder) {
        synchronized(jobCache) {
            L.d("removeJobSafely->start")
            try {
                jobCache.remove(jobBuilder)
            } catch (e: Exception) {
                L.e(
                    "removeJobSafely->tag:%s,e:%s",
                    jobBuilder.tag,
                    e.message
                )
            }
        }

    }

    /**
     * Replaces any entry for the same builder, so at most one job per builder is tracked.
     */
    private fun setJobSafely(jobBuilder: JobBuilder, job: Job) {
        synchronized(jobCache) {
            try {
                jobCache[jobBuilder] = WeakReference(job)
            } catch (e: Exception) {
                L.e(
                    "setJobSafely->tag:%s,e:%s",
                    jobBuilder.tag,
                    e.message
                )
            }
        }

    }

    /**
     * Works asynchronously on the IO dispatcher, so the cache may still hold entries when this
     * returns. The size logged here is read without the lock.
     */
    fun clearJobAndCache() {
        L.d("postJobAutoCancel->clearJobAndCache:%s", jobCache.size)
        GlobalScope.launch(Dispatchers.IO) {

            synchronized(jobCache) {
                jobCache.forEach {
                    it.value.get()?.cancel()
                }
                jobCache.clear()
            }
        }
    }


    /**
     * 安全执行 防阻塞和防频繁偷跑
     */
    fun postJobAutoCancel(builder: JobBuilder) {
        // The cancel, build and store steps run in this order on one coroutine. A repost therefore
        // cancels the old job before its replacement is registered.
        GlobalScope.launch(BluetoothDeviceUtil.bluetoothDispatcher) {
            val date = arrayOf<Any?>(builder.tag, "")
            var startTime = System.currentTimeMillis()
            L.d(
                "postJobAutoCancel->start:obj:%s,tag:%s",
                builder.uniquelyId,
                builder.tag
            )
            checkAndCancelJobSafely(builder)
            //生成新任务
            val buildJob = builder.buildJob(this) { jobBuilder ->
                jobBuilder.recycle()
                removeJobSafely(jobBuilder)
            }
            //刷入缓存
            setJobSafely(builder, buildJob)
            // Elapsed milliseconds for the cancel, build and store steps only, not for the job's
            // own run.
            date[1] = System.currentTimeMillis() - startTime
            L.d("postJobAutoCancel->tag:%s,end:%s", *date)
            return@launch
        }

    }

    interface JobBuilder {
        val uniquelyId: String
        val tag: String?
        fun buildJob(scope: CoroutineScope, finishAction: (jobBuilder: JobBuilder) -> Unit): Job
        fun recycle()
    }

}
