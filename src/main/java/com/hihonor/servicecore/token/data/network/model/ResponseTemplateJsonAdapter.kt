/*
 * Reads and writes ResponseTemplate JSON for one concrete payload type, which the constructor
 * receives as the only entry of types. Field adapters come from Moshi once, at construction, and
 * both directions reuse them; the message and code fields share one String adapter. fromJson walks
 * the object's keys in any order, fills the keys it knows and leaves absent ones null. toJson
 * always writes all four keys, nulls included.
 */
package com.hihonor.servicecore.token.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class ResponseTemplateJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<ResponseTemplate<T>>() {
    init {
        // Moshi passes one Type per generic parameter. Any other count fails here with
        // IllegalArgumentException before any adapter is built.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The index of each name is the number selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data", "cnMessage", "code", "success"
    )

    private val dataAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cnMessage")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    override fun fromJson(reader: JsonReader): ResponseTemplate<T> {
        var data: T? = null
        var cnMessage: String? = null
        var code: String? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options, and that key's name and
            // value are skipped, so extra server fields are ignored. If a key repeats, its last
            // value is kept.
            when (reader.selectName(this.options)) {
                0 -> data = this.dataAdapter.fromJson(reader)
                1 -> cnMessage = this.stringAdapter.fromJson(reader)
                2 -> code = this.stringAdapter.fromJson(reader)
                3 -> success = this.booleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseTemplate(
            data,
            cnMessage,
            code,
            success,
        )
    }

    /**
     * A null value throws instead of writing JSON null; wrap this adapter with nullSafe() to allow
     * null.
     */
    override fun toJson(writer: JsonWriter, value: ResponseTemplate<T>?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        this.dataAdapter.toJson(writer, value.data)
        writer.name("cnMessage")
        this.stringAdapter.toJson(writer, value.cnMessage)
        writer.name("code")
        this.stringAdapter.toJson(writer, value.code)
        writer.name("success")
        this.booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseTemplate)"
    }
}
