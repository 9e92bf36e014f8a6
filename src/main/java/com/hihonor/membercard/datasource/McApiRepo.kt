/*
 * Creates two network service interfaces once, at construction, from the loader's base and
 * member-card URLs, then exposes suspend calls that forward requests to them. Each call turns any
 * thrown error, or a missing service, into a null result. Member-card calls also pass a login type
 * taken from the current config.
 */
package com.hihonor.membercard.datasource

import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import com.hihonor.membercard.loader.McLoader
import com.hihonor.membercard.okhttp.McClient
import com.hihonor.membercard.utils.McLogUtils

class McApiRepo {

    @JvmField
    var ccpcApi: CcpcApi? = null
    @JvmField
    var mcApi: McApi? = null

    init {
        // Both APIs stay null when the loader has not been set up yet
        try {
            // If this line throws, both services stay null; if only the next line throws, ccpcApi
            // is set and mcApi stays null.
            ccpcApi = McClient.h(McLoader.getBaseUrl()).create(CcpcApi::class.java)
            mcApi = McClient.h(McLoader.getMcUrl()).create(McApi::class.java)
        } catch (e: Throwable) {
            McLogUtils.logDetail(e)
            McLogUtils.logFormatted("repo", "mc isn't init.")
        }
    }

    fun resolveLoginType(): String {
        // Read on every call, so config changes apply to the next request: cardType 1 gives
        // "card", any other value, such as 0 or 2, gives "badge".
        return if (McSingle.getConfig().cardType==1) "card" else "badge"
    }

    suspend fun mallLogin(body: McRequest.MallLogin): McResponse.MallLogin? {
        // A failed request and an unset ccpcApi both return null, so callers see the same result
        // for either case.
        return try {
            ccpcApi?.accessTokenLogin(body)
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun memberLogin(accessToken: String): McResponse.MemberLogin? {
        return try {
            mcApi?.memberLogin(resolveLoginType(), McRequest.MemberLogin(accessToken))
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun queryAssetInfo(assetType: String, mcToken: String): McResponse.AssetInfo? {
        return try {
            mcApi?.queryAssetInfo(
                resolveLoginType(),
                McRequest.AssetInfo(assetType, mcToken)
            )
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun queryCardInfo(mcToken: String): McResponse.CardInfo? {
        return try {
            mcApi?.queryCardInfo(resolveLoginType(), McRequest.CardInfo(mcToken))
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun queryLoginStatus(body: McRequest.LoginStatus): McResponse.LoginStatus? {
        return try {
            ccpcApi?.queryLoginStatus(body)
        } catch (e: Throwable) {
            null
        }
    }
}
