/*
 * A Moshi adapter that maps Uri values to and from JSON strings.
 */
package com.hihonor.servicecore.utils

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Uri转换器
 */
internal object UriAdapter : JsonAdapter<Uri>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Uri? {
        var uri: Uri? = null
        // A JSON null is consumed with nextNull so the reader moves past it; a failed read or
        // parse is logged and gives null.
        if (reader.peek() != JsonReader.Token.NULL) {
            try {
                val content = reader.nextString()
                uri = Uri.parse(content)
            } catch (e: Exception) {
                Logger.debug(null, "UriAdapter fromJson failed,the reason is:$e")
            }
        } else {
            reader.nextNull<Uri>()
        }

        return uri
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Uri?) {
        // A null Uri is written as an empty string, so it reads back as an empty Uri, not null.
        val jsonString = value?.toString() ?: ""
        writer.value(jsonString)
    }
}
