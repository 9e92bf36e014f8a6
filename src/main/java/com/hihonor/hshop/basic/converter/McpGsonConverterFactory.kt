/*
 * Plugs Gson into Retrofit so that request bodies are written as UTF-8 JSON and response bodies
 * are read back into the declared type. The factory holds one mutable map of extra parameters and
 * hands that same map to every request converter it creates. Because the map is not copied,
 * entries added through addParams later still reach converters made earlier. On the request path,
 * a custom JsonWriter puts the extra pairs into the first object it opens. On the response path,
 * the whole document must be consumed, and the body is closed in every case.
 */
package com.hihonor.hshop.basic.converter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit

class McpGsonConverterFactory(private var gson: Gson) : Converter.Factory() {
    companion object

    private val extraParams: MutableMap<String, String> = HashMap()
    /**
     * 添加写入每个请求体的额外参数
     * @param params Map
     */
    fun addParams(params: Map<String, String>?) {
        // A null argument throws NullPointerException here. A key that is already present has its
        // value replaced.
        extraParams.putAll(params!!)
    }
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
                                      methodAnnotations: Array<Annotation>, retrofit: Retrofit)
            : Converter<*, RequestBody> {
        // The adapter is resolved from the declared parameter type, so each converter serializes
        // exactly that type.
        val adapter: TypeAdapter<*> = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter, extraParams)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter: TypeAdapter<*> = gson.getAdapter(TypeToken.get(type))
        return GsonResponseBodyConverter(gson, adapter)
    }

    /**
     * 请求体转换器
     */
    class GsonRequestBodyConverter<T>(
            private val gson: Gson?, private val adapter: TypeAdapter<T>,
            private val extraValues: Map<String, String>,) : Converter<T, RequestBody> {

        override fun convert(value: T): RequestBody {
            val buffer = Buffer()
            val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
            val jsonWriter = object : JsonWriter(writer) {
                // Only the first beginObject call gets the extras, which is the outermost object.
                // If the top-level value is an array, the extras go into its first element. If no
                // object is opened, they are never written.
                private var pendingExtras = true
                override fun beginObject(): JsonWriter {
                    super.beginObject()
                    if (pendingExtras) {
                        if (extraValues.isNotEmpty()) {
                            // The extras are written before the value's own fields. For extras
                            // {"a":"1"} and value {"b":2}, the output is {"a":"1","b":2}, and a
                            // key present in both is emitted twice.
                            for ((paramName, paramValue) in extraValues) {
                                name(paramName).value(paramValue)
                            }
                        }
                        pendingExtras = false
                    }

                    return this
                }
            }

            // The writer is built directly rather than through gson, so the null-serialization
            // setting has to be copied by hand.
            jsonWriter.setSerializeNulls(gson!!.serializeNulls())
            adapter.write(jsonWriter, value)
            // Closing flushes the OutputStreamWriter into the buffer. Without it, the bytes read
            // on the next line could be incomplete.
            jsonWriter.close()
            return RequestBody.create(jsonMediaType, buffer.readByteString())

        }

        companion object {
            /** 契约头参数  */
            private const val CONTENT_TYPE_HEAD_VALUE = "application/json; charset=UTF-8"

            /** 编码  */
            private const val UTF8 = "UTF-8"

            /** 外定向接口 contentType  */
            val jsonMediaType: MediaType = CONTENT_TYPE_HEAD_VALUE.toMediaType()

            /** utf8_charset  */
            val UTF_8: Charset = Charset.forName(UTF8)
        }
    }

    /**
     * 响应体转换器
     */
    class GsonResponseBodyConverter<T>(gson: Gson, adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {
        private val gson: Gson
        private val adapter: TypeAdapter<T>
        /**
         * 构造方法
         * @param gson Gson
         * @param adapter TypeAdapter<T>
         */
        init {
            this.gson = gson
            this.adapter = adapter
        }

        override fun convert(value: ResponseBody): T {
            val reader = value.charStream()
            try {
                val jsonReader = gson.newJsonReader(reader)
                val result: T = adapter.read(jsonReader)
                // Trailing content after the first value is rejected. The finally block closes the
                // body both on success and when an exception is thrown.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
                return result
            } finally {
                value.close()
            }
        }
    }
}
