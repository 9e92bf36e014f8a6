/*
 * Chooses an IGetFAction's primary value on low-version devices and its fallback value otherwise.
 * The choice runs inside runSafely, so any Exception thrown by either getter is logged under the
 * caller's tag and becomes a null result.
 */
package com.hihonor.servicecore.utils.safely

import android.annotation.SuppressLint
import com.hihonor.servicecore.utils.DeviceUtils
import com.hihonor.servicecore.utils.Logger

/**
 * 安全执行调用，统一区分低版本接口的调用
 *
 */
object SafelyUtil {
    private const val TAG = "SafelyUtil"

    /**
     * [tag]日志标识
     *
     * [getFAction]区分接口啊调用
     */
    @SuppressLint("all")
    fun <T> getSafely(tag: String, getFAction: IGetFAction<T>, defaultValue: T?): T? {
        return runSafely(tag) {
            if (DeviceUtils.isLowMagicVersion()) {
                getFAction.getPrimaryValue()
            } else {
                getFAction.getFallbackValue()
            }
        }
    }

    private fun <T> runSafely(tag: String, action: () -> T?): T? {
        return try {
            action()
        } catch (e: Exception) {
            Logger.logFormat(TAG, "toDoActionSafely->%s->e:%s", tag, e.message)
            Logger.logThrowable(TAG, e)
            null
        }
    }
}
