/*
 * OkHttp interceptor that rebuilds each outgoing request with a fixed set of headers and passes it
 * down the chain. The header values come from the app's context, the device build and the default
 * locale and time zone. They are read again on every call, so a locale or time-zone change shows
 * up on the next request.
 */
package com.hihonor.batterycore.services.base.network.http.interceptor

import android.os.Build
import com.hihonor.batterycore.services.base.config.Constant.Header
import com.hihonor.batterycore.services.utils.globalContext
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Adds the common request headers of the battery services: content type, the calling app and its
 * version, the phone's brand and model, locale, time zone, a timestamp and a request nonce.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val pkg = globalContext.packageName
        // If the package lookup fails, info stays null and the version headers fall back to an
        // empty name and code 0 rather than failing the request.
        val info = try {
            globalContext.packageManager.getPackageInfo(pkg, 0)
        } catch (e: Exception) {
            null
        }
        val locale = Locale.getDefault()
        // header() replaces any value the caller already set under the same name instead of adding
        // a second one.
        val request = chain.request().newBuilder()
            .header(Header.HEADER_CONTENT_TYPE, Header.CONTENT_TYPE)
            .header(Header.HEADER_PACKAGE_NAME, pkg)
            .header(Header.HEADER_APP_VERSION_NAME, info?.versionName ?: "")
            .header(Header.HEADER_APP_VERSION_CODE, (info?.longVersionCode ?: 0L).toString())
            .header(Header.HEADER_BRAND, Build.BRAND ?: "")
            .header(Header.HEADER_MODEL, Build.MODEL ?: "")
            .header(Header.HEADER_LANGUAGE, locale.toLanguageTag())
            .header(Header.HEADER_COUNTRY, locale.country)
            .header(Header.HEADER_TIME_ZONE, TimeZone.getDefault().id)
            .header(Header.HEADER_TIMESTAMP, System.currentTimeMillis().toString())
            .header(Header.HEADER_REQUEST_ID, UUID.randomUUID().toString())
            .build()
        return chain.proceed(request)
    }
}
