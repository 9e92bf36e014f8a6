/*
 * Moshi adapter pair for strings marked with CardJsonString. Reading takes the raw JSON text of
 * the next value, whatever its kind, instead of requiring a JSON string. Writing emits the string
 * as raw JSON without quoting. Both directions log exceptions and swallow them.
 */
package com.hihonor.batterycore.services.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.TYPE
)
annotation class CardJsonString {
    object Factory {
        private const val TAG = "CardJsonString"

        // 入参不带注解就不会调用该方法
        @FromJson
        @CardJsonString
        fun fromJson(
            reader: JsonReader
        ): String? {
            try {
                // A JSON null is consumed, so the reader moves past it, and it becomes a null
                // string.
                if (reader.peek() === JsonReader.Token.NULL) {
                    reader.nextNull<Unit>()
                    return null
                }

                try {
                    L.d("$TAG->CardJsonString fromJson start")
                    val source = reader.nextSource()
                    // use closes the source after reading, which ends the raw value so the
                    // enclosing reader can continue.
                    return source.use { source ->
                        source.readUtf8()
                    }
                } catch (e: Exception) {
                    L.e("$TAG->CardJsonString fromJson exception=${e.message}")
                }
            } catch (e: Exception) {
                L.e("$TAG->CardJsonString fromJson Exception:${e.message}")
            }
            // Reached only after an exception was logged, so a failed read yields null.
            return null
        }

        @ToJson
        fun toJson(
            writer: JsonWriter,
            @CardJsonString value: String
        ) {
            try {
                val sink = writer.valueSink()
                // The text is written as-is, so it must already be valid JSON; closing the sink
                // completes the value.
                sink.use { sinker ->
                    sinker.writeUtf8(value)
                }
            } catch (e: Exception) {
                L.e("$TAG->CardJsonString toJson Exception:${e.message}")
            }
        }
    }
}
