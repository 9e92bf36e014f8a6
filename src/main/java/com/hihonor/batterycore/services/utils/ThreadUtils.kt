/*
 * Runs tasks one at a time on a single background HandlerThread. The thread is exposed as a
 * Handler and as a coroutine scope that dispatches to its looper, and both are created lazily on
 * first use.
 */
package com.hihonor.batterycore.services.utils

import android.os.Handler
import android.os.HandlerThread
import com.hihonor.servicecore.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.asCoroutineDispatcher

object ThreadUtils {

    internal val oneWorkHandler: Handler by lazy {
        //通过HandlerThread方式创建协程调度器，将串型调度的携程放到一个子线程当中执行
        val ht = HandlerThread("one" + AppUtils.getAppVersionCode())
        ht.start()
        return@lazy Handler(ht.looper)
    }

    private val oneWorkerScope by lazy {
        CoroutineScope(oneWorkHandler.asCoroutineDispatcher())
    }

    //当前协程不会立马执行
    fun launchWithOneThread(delayTime: Long = 0, block: () -> Unit) {
        // The coroutine is posted through the Handler, so block runs later on the worker thread
        // even with zero delay. delay suspends without holding the thread, so other queued work
        // can run in the meantime.
        oneWorkerScope.launch {
            //是否延迟
            if (delayTime > 0) {
                delay(delayTime)
            }
            block()
        }
    }

}
