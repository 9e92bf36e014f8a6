/*
 * Base RxJava subscriber that logs errors under the tag msg and ignores completion, leaving onNext
 * to subclasses.
 */
package com.xc.august.ipc.util

import android.util.Log
import io.reactivex.subscribers.DisposableSubscriber

/**
 *
 * 描述:统一抽取reactive一些方法
 */

abstract class IpcSubscriber<T>:DisposableSubscriber<T>() {
    override fun onError(e: Throwable) {
        Log.e("msg", e.toString())
    }
    abstract override fun onNext(t: T)

    override fun onComplete() {

    }
}
