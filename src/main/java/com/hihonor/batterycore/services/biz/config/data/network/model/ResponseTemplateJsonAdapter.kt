/*
 * Converts ResponseTemplate to and from JSON for one payload type given at construction. The
 * payload adapter is fetched once from Moshi for that type, and a single string adapter serves
 * both cnMessage and code. Reading walks the object key by key and matches each name against a
 * fixed option table. Writing always emits all three keys in the same order.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ResponseTemplateJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<ResponseTemplate<T>>() {
    /**
     * The payload type is taken from types[0], so exactly one type argument is needed; any other
     * count makes construction fail with IllegalArgumentException.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "cnMessage", "code")
    @Suppress("UNCHECKED_CAST")
    private val nullableTNullableAnyAdapter: JsonAdapter<T> =
        moshi.adapter<Any?>(types[0], emptySet(), "data") as JsonAdapter<T>
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cnMessage")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ResponseTemplate").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseTemplate<T> {
        var data: T? = null
        var cnMessage: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options (0 data, 1 cnMessage, 2 code); a repeated
            // key overwrites the earlier value, and keys that never appear leave their field null.
            when (reader.selectName(this.options)) {
                0 -> data = this.nullableTNullableAnyAdapter.fromJson(reader)
                1 -> cnMessage = this.nullableStringAdapter.fromJson(reader)
                2 -> code = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseTemplate<T>(
            data = data,
            cnMessage = cnMessage,
            code = code
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseTemplate<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableTNullableAnyAdapter.toJson(writer, value_.`data`)
        writer.name("cnMessage")
        this.nullableStringAdapter.toJson(writer, value_.cnMessage)
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
