/*
 * Turns an OkHttp request body into text by writing it into an in-memory buffer and decoding it
 * with its declared charset, or UTF-8 if it declares none.
 */
package com.hihonor.batterycore.services.utils

import java.nio.charset.Charset
import okhttp3.RequestBody
import okio.Buffer

object RequestBodyUtils {
    val UTF8: Charset = Charset.forName("UTF-8")

    //读取请求体内容
    fun readBody(requestBody: RequestBody?): String {
        kotlin.runCatching {
            val buffer = Buffer()
            // A null body writes nothing, so the empty buffer decodes to "".
            requestBody?.writeTo(buffer)
            val charset = requestBody?.contentType()?.charset(UTF8) ?: UTF8
            return buffer.readString(charset)
        }.onFailure {
            L.e("RequestBodyUtils", it)
        }
        return ""
    }
}
