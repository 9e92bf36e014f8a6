/*
 * Logs every Throwable it receives under the "RxHandler" tag rather than rethrowing it; setDc
 * installs it as RxJava's global handler.
 */
package com.hihonor.honorchoice.basic.config

import com.hihonor.hshop.basic.utils.LogUtil
import io.reactivex.rxjava3.functions.Consumer

internal object RxErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logError(t)
    }

    private fun logError(e: Throwable?) {
        LogUtil.logErrorWithThrowable("RxHandler", "Error", e)
    }
}
