/*
 * Fetches member card info through the repository on a main-thread coroutine scope and stores
 * results in CacheSingle. When the user id is missing it logs in first, and when the token is
 * rejected it logs in again. Callers' result objects are held only weakly under string keys and
 * looked up again once the query ends. Concurrent card queries share one network call: later
 * callers wait on a flag, then read the cached card info.
 */
package com.hihonor.membercard.viewmodel

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.McApiRepo
import com.hihonor.membercard.datasource.response.McResponse
import com.hihonor.membercard.internal.CacheSingle
import com.hihonor.membercard.internal.call.McCardResult
import com.hihonor.membercard.utils.McLogUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object MemberModel {

    private val repo by lazy { McApiRepo() }
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Main means
     * callbacks run on the main thread.
     */
    private val scope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName("MemberModel"))
    }

    private suspend fun memberLogin(): Boolean {
        val resp = repo.memberLogin(getToken())
        if (resp == null) {
            return false
        } else {
            // 更新到缓存
            if (resp.isSuccess()) {
                withContext(Dispatchers.Main) {
                    CacheSingle.cache.saveMemberLogin(resp)
                }
            } else if (resp.isTokenError()) {
                // token过期
                CacheSingle.isReload = true
                McLogUtils.logFormatted(TAG, "at expire")
            }
        }
        // Login counts as successful only for response code "200000", checked apart from
        // isSuccess(). The token-error branch just sets CacheSingle.isReload.
        return resp.responseCode == "200000"
    }

    /**
     * Weak references keep a pending query from holding a caller alive. Cleared entries are purged
     * on every put and get.
     */
    private val callbackCache = ArrayMap<String, WeakReference<Any>>()

    private fun purgeClearedRefs() {
        val iterator = callbackCache.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.get() == null) {
                iterator.remove()
            }
        }
    }

    fun putCallback(key: String, callback: Any?) {
        purgeClearedRefs()
        val ref = callbackCache[key]
        // A live callback already stored under the key is kept, and a null callback never replaces
        // anything.
        if (ref?.get() == null && callback != null) {
            callbackCache[key] = WeakReference(callback)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> getCached(key: String): T? {
        purgeClearedRefs()
        val ref = callbackCache[key]
        return ref?.get() as? T
    }

    private fun getToken(): String = CacheSingle.cache.getAccessToken()
    private fun getUserId(): String = CacheSingle.cache.getUserId()

    private suspend fun queryAssetInfo(assetType: String): McResponse.AssetInfo? =
        repo.queryAssetInfo(assetType, getUserId())

    private suspend fun queryCardInfo(): McResponse.CardInfo? {
        val resp = repo.queryCardInfo(getUserId())
        if (resp != null) {
            CacheSingle.cache.saveCardInfo(resp)
        }
        return resp
    }

    @Volatile
    private var cardQuerying = false
    internal fun queryCardInfoCombine(block: ((McResponse.CardInfo?) -> Unit)?) {
        scope.launch {
            // The check and set happen on the main thread with no suspension between them, so only
            // one launch at a time runs the query.
            val resp = if (!cardQuerying) {
                cardQuerying = true
                tokenExpireRetry { queryCardInfo() }.apply {
                    cardQuerying = false
                }
            } else {
                // 等待进行中的查询结束后读取缓存
                withContext(Dispatchers.IO) {
                    while (cardQuerying) {
                        delay(100)
                    }
                }
                CacheSingle.cache.getCardInfo()
            }
            block?.invoke(resp)
        }
    }

    private suspend fun <T> tokenExpireRetry(block: suspend () -> T?): T? {
        // With a user id, the block runs directly. With no user id and no token, the result is
        // null. With no user id but a token, it logs in first and runs the block only if login
        // succeeds.
        return if (!TextUtils.isEmpty(getUserId()) || TextUtils.isEmpty(getToken())) {
            if (!TextUtils.isEmpty(getUserId())) {
                block()
            } else {
                null
            }
        } else {
            if (memberLogin()) {
                block()
            } else {
                null
            }
        }?.let {
            // A token-error result triggers one more login and a single retry. If that login
            // fails, the original error response is returned.
            if ((it as? McResponse.BaseResp)?.isTokenError() == true) {
                if (memberLogin()) {
                    block()
                } else {
                    it
                }
            } else {
                it
            }
        }
    }

    private const val TAG = "McViewModel"

    @JvmStatic
    fun cacheCardResult(cardResult: McCardResult?) {
        // A null cardResult has hashCode 0, giving "card-0", and putCallback then stores nothing.
        val cacheKey = "card-${cardResult.hashCode()}"
        putCallback(cacheKey, cardResult)
        queryCardInfoCombine {
            // If the McCardResult was collected meanwhile, no result is delivered, yet a
            // successful query still calls notifyLevel.
            val result = getCached<McCardResult>(cacheKey)
            result?.onCardResult(it)
            if (it?.isSuccess() == true) {
                McSingle.getInstance().notifyLevel()
            }
        }
    }

}
