/*
 * Caches the honor OAID fetched through IOaidInfoApi and decides when it must be fetched again.
 * getHonorOAID runs under a Mutex; it fetches on first use, and otherwise asks
 * checkOaIdInfoEffective whether the cached info is still usable. A widgetStatus observer,
 * registered on the main thread when the object initialises, can set the cached info's needUpdate
 * flag so the next call refetches. Each fetched value replaces the cache through updateInfo.
 */
package com.hihonor.batterycore.services.utils

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.hihonor.batterycore.services.base.core.IOaidInfoApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * <b>@description</b> <br>
 * 匿名设备标识符 相关工具类
 */
object OAIDUtils {
    private const val TAG = "OAIDUtils"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private const val OA_ID_UPDATE_TIME = 24L * 60 * 60 * 1000  //缓存定时24小时，单位是毫秒
    private const val EXC_OA_ID_UPDATE_TIME = 60L * 1000    //发现异常则1分钟后再查一次，单位是毫秒
    private const val EXC_OA_ID = "00000000-0000-0000-0000-000000000000"

    /**
     * 荣耀OAID信息
     */
    @Volatile
    private var honorOaIdInfo: OAIDInfo? = null

    /**
     * Makes sure two coroutines calling getHonorOAID at once do not both fetch and overwrite the
     * cache.
     */
    private val honorOaIdMutex by lazy { Mutex() }

    val widgetStatus by lazy { MutableLiveData<Int>() }

    init {
        MainThreadUtils.launch {
            // distinctUntilChanged means posting the same status twice in a row does not run the
            // handler again.
            Transformations.distinctUntilChanged(widgetStatus).observeForever { status ->
                L.d("OAIDUtils widget status changed to $status")
                val update = needUpdateOaId(status)
                // The flag is set only when a cached info exists and its needUpdate is already
                // non-null.
                honorOaIdInfo?.needUpdate?.set(update) ?: apply {
                    honorOaIdInfo?.needUpdate = AtomicBoolean(false)
                }
            }
        }
    }

    /**
     * 内部方法，需要时再凸显
     */
    internal fun updateInfo(oaid: OAIDInfo) {
        L.d("$TAG update honor oaId info")
        honorOaIdInfo = oaid
    }

    /**
     * 检查缓存的OAID信息是否有效
     */
    internal fun checkOaIdInfoEffective(oaIdInfo: OAIDInfo): Int {
        // getAndSet(false) consumes the flag, so only the next check after a show or update status
        // forces a refetch. A null flag is skipped.
        if (oaIdInfo.needUpdate?.getAndSet(false) == true) {
            return OAIDCheckResult.NEED_UPDATE_RESULT
        }
        // "undefined" is only the constructor default. Infos built in getHonorOAID pass an
        // explicit oaId, so they never match it.
        if (oaIdInfo.isDefault()) {
            return OAIDCheckResult.DEFAULT_OA_ID_INFO_RESULT
        }
        // Example: lastTime 90,000 ms ago. If oaId equals EXC_OA_ID, 90,000 ≥ 60,000 gives
        // EXC_OA_ID_INFO_RESULT. Any other ID is below 86,400,000 and gives SUCCESS_RESULT.
        val interval = System.currentTimeMillis() - oaIdInfo.lastTime
        return when {
            oaIdInfo.oaId == EXC_OA_ID && interval >= EXC_OA_ID_UPDATE_TIME ->
                OAIDCheckResult.EXC_OA_ID_INFO_RESULT
            interval >= OA_ID_UPDATE_TIME ->
                OAIDCheckResult.TIME_OUT_OA_ID_INFO_RESULT
            else -> OAIDCheckResult.SUCCESS_RESULT
        }
    }

    /**
     * WIDGET_STATE_HIDE and any other value give false.
     */
    internal fun needUpdateOaId(state: Int): Boolean {
        return state == WidgetStateType.WIDGET_STATE_SHOW || state == WidgetStateType.WIDGET_STATE_UPDATE
    }

    private suspend fun mutexInvoke(mutex: Mutex, method: suspend () -> String): String {
        return mutex.withLock {
            method.invoke()
        }
    }

    /**
     * 获取荣耀OAID
     * @return 荣耀OAID
     */
    @WorkerThread
    suspend fun getHonorOAID(api: IOaidInfoApi): String {
        // The whole check-fetch-store sequence happens inside the lock, so the cache read and its
        // replacement cannot interleave.
        return mutexInvoke(honorOaIdMutex) {
            L.i("$TAG getHonorOAID() start cache is null?=${honorOaIdInfo == null}")

            var finalOaId = honorOaIdInfo
            if (finalOaId == null) {
                val oaidInfoData = api.getHonorOaid()
                // A null response is cached as an empty oaId with limit false. Later calls then
                // reuse it until it is 24 hours old.
                finalOaId = OAIDInfo(oaidInfoData?.oaid ?: "", oaidInfoData?.limit ?: false, System.currentTimeMillis()).apply {
                    updateInfo(this)
                }
            } else {
                val check = checkOaIdInfoEffective(finalOaId)
                L.i("$TAG getHonorOAID checkOaIdInfoEffective result=$check")
                // Any non-success code, whether forced, default, retry or timed out, leads to the
                // same refetch path.
                if (check != OAIDCheckResult.SUCCESS_RESULT) {
                    val oaidInfoData = api.getHonorOaid()
                    finalOaId = OAIDInfo(
                        oaidInfoData?.oaid ?: "", oaidInfoData?.limit ?: false, System.currentTimeMillis()
                    ).apply {
                        updateInfo(this)
                    }
                }
            }

            // Returns the cached oaId unchanged, after logging it.
            finalOaId.oaId.apply {
                L.d("$TAG getHonorOAID=$this")
            }
        }
    }

    /**
     * 荣耀OAID信息
     *
     * @property oaId OAID
     * @property limit 广告跟踪属性，true表示禁止跟踪；false表示未禁止跟踪。
     * @property lastTime 最后更新时间
     * @property needUpdate 是否需要更新，强制要求刷新
     */
    data class OAIDInfo(
        val oaId: String = "undefined",
        val limit: Boolean = false,
        val lastTime: Long,
        var needUpdate: AtomicBoolean? = null,
    ) {
        /**
         * 判断是不是默认的oa id
         *
         * @return true：是
         */
        fun isDefault(): Boolean = oaId == "undefined"
    }

    /**
     * oaid结果检查类型
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class OAIDCheckResult {
        /**
         * These codes are plain Ints. EMPTY_OA_ID_INFO_RESULT is never returned by
         * checkOaIdInfoEffective.
         */
        companion object {
            /**
             * 成功
             */
            const val SUCCESS_RESULT = 0

            /**
             * 数据为空
             */
            const val EMPTY_OA_ID_INFO_RESULT = 1

            /**
             * 默认数据
             */
            const val DEFAULT_OA_ID_INFO_RESULT = 2

            /**
             * 异常数据结果
             */
            const val EXC_OA_ID_INFO_RESULT = 3

            /**
             * 超时数据结果
             */
            const val TIME_OUT_OA_ID_INFO_RESULT = 4

            /**
             * 需要强制更新的数据结果
             */
            const val NEED_UPDATE_RESULT = 5
        }
    }

    /**
     * 小部件状态类型
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class WidgetStateType {
        /**
         * Values posted to widgetStatus are compared against these in needUpdateOaId.
         */
        companion object {
            /**
             * 小部件展示状态
             */
            const val WIDGET_STATE_SHOW = 1

            /**
             * 小部件隐藏状态
             */
            const val WIDGET_STATE_HIDE = 2

            /**
             * 小部件更新状态
             */
            const val WIDGET_STATE_UPDATE = 3
        }
    }
}
