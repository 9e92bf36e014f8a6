/*
 * Runs a block on the main thread. On the main thread it runs inline before launch returns;
 * elsewhere it is launched in a new MainScope and runs later.
 */
package com.hihonor.batterycore.services.utils

import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 用于在main线程执行任务的工具类
 */
object MainThreadUtils {

    /**
     * 判断是否是主线程
     *
     * @return true：是；false：否
     */
    private fun isMainThread(): Boolean {
        // A thread without a Looper gets null here, which counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * 启动一个协程，用于切main线程执行任务
     * @param block () -> Unit 具体执行的任务
     */
    fun launch(block: () -> Unit) {
        if (isMainThread()) {
            L.d("MainThreadUtils launch in main looper")
            block()
        } else {
            L.d("MainThreadUtils launch in io thread, relaunch in main scope")
            MainScope().launch {
                block()
            }
        }
    }
}
