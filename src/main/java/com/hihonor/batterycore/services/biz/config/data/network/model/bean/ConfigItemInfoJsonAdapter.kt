/*
 * Converts ConfigItemInfo to and from a JSON object with the names key, value and version, using
 * Moshi. fromJson walks the object once, matching each name against the options table and passing
 * its value to a shared string adapter or an integer adapter. toJson writes the same three names
 * in a fixed order. Both adapters are fetched from the Moshi instance once, when this adapter is
 * built.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ConfigItemInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigItemInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "value",
        "version",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "key",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "version",
        )

    override fun fromJson(reader: JsonReader): ConfigItemInfo {
        var key: String? = null
        var value: String? = null
        var version: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns an index into options, so 0, 1 and 2 map to key, value and
            // version; -1 means an unknown name, whose name and value are both skipped so the
            // reader stays in step.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                2 -> version = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No field is required: {} gives a ConfigItemInfo with key, value and version all null,
        // and a repeated name keeps its last value.
        return ConfigItemInfo(
            key = key,
            value = value,
            version = version,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfigItemInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length of the text built here.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ConfigItemInfo").append(')')
    }
}
