/*
 * Wraps the converter that Retrofit would otherwise pick next, so that a body with a content
 * length of zero converts to null instead.
 */
package com.hihonor.hshop.net.converter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class NullOnEmptyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>?, retrofit: Retrofit): Converter<ResponseBody, *> {
        // Passing this makes Retrofit skip this factory and find the next matching one.
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return NullOnEmptyConverter(delegate)
    }

    /**
     * Returns null for an empty body instead of handing it to the delegate converter.
     */
    class NullOnEmptyConverter(private val delegate: Converter<ResponseBody, *>) : Converter<ResponseBody, Any> {
        override fun convert(body: ResponseBody): Any? {
            // An unknown length is reported as -1, not zero, so such bodies still go to the
            // delegate.
            return if (body.contentLength() == 0L) null else delegate.convert(body)
        }
    }
}
