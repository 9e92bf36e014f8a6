/*
 * Sends OkHttp requests aimed at the GRS placeholder host to a resolved base URL and leaves all
 * other URLs unchanged. The base comes from EV when its scheme matches the request's, otherwise
 * from a lazily loaded GRS cache map keyed by the SDK environment. Every request is forwarded
 * without its interfaceType header.
 */
package com.hihonor.batterycore.services.base.network.http.interceptor

import android.annotation.SuppressLint
import com.hihonor.batterycore.grs.biz.domain.model.GrsRequestInfo
import com.hihonor.batterycore.grs.biz.prestation.manager.GrsManagerService
import com.hihonor.batterycore.grs.utils.GrsUtils
import com.hihonor.batterycore.services.utils.L
import com.hihonor.batterycore.services.utils.application
import com.hihonor.batterycore.services.utils.globalContext
import com.hihonor.batterycore.services.utils.globalGRSConfig
import com.hihonor.batterycore.services.utils.globalSDKEnv
import com.hihonor.batterycore.services.utils.EV
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

public class BaseUrlInterceptor : Interceptor {
    companion object {
        public const val TAG: String = "BaseUrlInterceptor"

        @SuppressLint("") private const val KEY_ROOT_PRD: String = "PRDURL"

        @SuppressLint("") private const val KEY_ROOT_BETA: String = "BETAURL"
    }

    /**
     * Built on first access only, which happens only when the EV result is rejected; the map may
     * be null, and then no rewrite happens.
     */
    private val localAddress: Map<String, String>? by
        lazy {
            val info = GrsRequestInfo(
                "batteryservices",
                "com.hihonor.batteryservices",
                GrsUtils.getGrsCountryCode(application)
            )
            GrsManagerService(globalContext, globalGRSConfig, "batteryservices")
                .getCacheUrlMap(info)
        }

    /**
     * Evaluated on each access, so a change to globalSDKEnv picks the other key next time.
     */
    private val urlKey: String
        get() = if (globalSDKEnv == "beta") KEY_ROOT_BETA else KEY_ROOT_PRD

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        L.d("$TAG->intercept")
        val request = chain.request()
        val oldUrl: HttpUrl = request.url
        L.d("$TAG->intercept->get grs start oldUrl:$oldUrl")
        // Requests aimed at the GRS placeholder host are redirected to the resolved service address
        val grsUrl: HttpUrl? =
            if (oldUrl.host == "grs.batteryservices.example") {
                var grsUrl = EV.toHttpUrlOrNull()
                // A null parse of EV has a null scheme, so it also falls back to the cache map.
                if (grsUrl?.scheme != oldUrl.scheme) grsUrl = localAddress?.get(urlKey)?.toHttpUrlOrNull()
                L.d("$TAG->intercept->get grs end EV:${EV},oldUrl:$oldUrl,localAddress:$localAddress,grsUrl:$grsUrl")
                grsUrl
            } else {
                null
            }
        val newUrl: HttpUrl =
            if (grsUrl != null) {
                val urlPath = oldUrl.encodedPath
                val grsUrlPath = grsUrl.encodedPath
                val url = grsUrl.newBuilder()
                // For example, old path /v1/report and base path /api gives /api with /v1/report
                // added as a segment; if the old path already contains /api, it is not appended.
                if (!urlPath.contains(grsUrlPath)) {
                    url.addPathSegment(urlPath)
                }
                url.build()
            } else {
                oldUrl
            }
        L.d("get grs url from json newUrl..." + newUrl + " oldUrl..." + oldUrl)
        try {
            return chain.proceed(
                request.newBuilder().removeHeader("interfaceType").url(newUrl).build()
            )
        } catch (e: IllegalStateException) {
            throw IOException(e.message)
        }
    }
}
