/*
 * OkHttp interceptor that logs each call through the shared L helper, timing it around
 * chain.proceed. It returns or rethrows without changing the request or the response.
 */
package com.hihonor.batterycore.services.base.network.http.interceptor

import com.hihonor.batterycore.services.utils.L
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and URL, and its response code and duration (or its failure).
 */
class HttpLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        L.d("HttpLogInterceptor->request:%s %s", request.method, request.url)
        val start = System.nanoTime()
        try {
            val response = chain.proceed(request)
            L.d("HttpLogInterceptor->response:%s %s in %d ms", response.code, request.url,
                (System.nanoTime() - start) / 1_000_000L)
            return response
        } catch (e: Exception) {
            L.e("HttpLogInterceptor->failed:%s %s", request.url, e.message)
            // Rethrown after logging so the caller still sees the failure.
            throw e
        }
    }
}
