/*
 * Moshi String adapter that reads a JSON null as an empty string and writes values, null included,
 * through JsonWriter.value.
 */
package com.hihonor.servicecore.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object NullStringAdapter : JsonAdapter<String>() {
    @FromJson
    override fun fromJson(reader: JsonReader): String? {
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token must be consumed before returning, or the reader would stay on it.
            reader.nextNull<Any>()
            return ""
        }
        return reader.nextString()
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: String?) {
        writer.value(value)
    }
}
