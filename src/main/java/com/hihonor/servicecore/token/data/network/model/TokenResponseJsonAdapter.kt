/*
 * Reads and writes TokenResponse JSON, using one shared String adapter for all three fields.
 * fromJson accepts keys in any order, skips unknown keys and leaves missing fields null. toJson
 * writes every key, nulls included, and throws when given a null value.
 */
package com.hihonor.servicecore.token.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("token", "randomKey", "expireTime")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): TokenResponse {
        var token: String? = null
        var randomKey: String? = null
        var expireTime: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 when the key is unknown, so the
            // branch numbers must follow the order in options. If a key repeats, its last value is
            // kept.
            when (reader.selectName(this.options)) {
                0 -> token = this.stringAdapter.fromJson(reader)
                1 -> randomKey = this.stringAdapter.fromJson(reader)
                2 -> expireTime = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields reach the constructor as null, because all three parameters are nullable
        // and have no defaults, so no mask is needed here.
        return TokenResponse(
            token,
            randomKey,
            expireTime,
        )
    }

    override fun toJson(writer: JsonWriter, value: TokenResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value.token)
        writer.name("randomKey")
        this.stringAdapter.toJson(writer, value.randomKey)
        writer.name("expireTime")
        this.stringAdapter.toJson(writer, value.expireTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TokenResponse)"
    }
}
