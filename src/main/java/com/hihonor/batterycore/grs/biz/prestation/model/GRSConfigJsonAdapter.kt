/*
 * Converts GRSConfig to and from JSON with Moshi. fromJson matches the two known keys by index
 * through options and reads each through one shared Int adapter. Keys that are absent receive the
 * same defaults as the data class, while explicit null values are rejected. toJson writes both
 * fields in a fixed order.
 */
package com.hihonor.batterycore.grs.biz.prestation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GRSConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GRSConfig>() {
    /**
     * The order here sets the selectName indices: 0 is grsPriority and 1 is grsEnv.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("grsPriority","grsEnv")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "grsPriority")

    override fun fromJson(reader: JsonReader): GRSConfig {
        var grsPriority: Int? = null
        var grsEnv: Int? = null


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    grsPriority = intAdapter.fromJson(reader)
                    // A JSON null throws, while a missing key leaves the variable null so that it
                    // is defaulted later.
                    if (grsPriority == null) {
                        throw Util.unexpectedNull("grsPriority", "grsPriority", reader)
                    }
                }

                1 -> {
                    grsEnv = intAdapter.fromJson(reader)
                    if (grsEnv == null) {
                        throw Util.unexpectedNull("grsEnv", "grsEnv", reader)
                    }
                }


                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"grsEnv":1} yields grsPriority 2 and grsEnv 1, and {} yields the defaults
        // 2 and 0.
        return GRSConfig(
            grsPriority = grsPriority ?: 2,
            grsEnv = grsEnv ?: 0
        )
    }

    override fun toJson(writer: JsonWriter, value: GRSConfig?) {
        // A null config is refused here; wrapping the adapter with nullSafe() writes it as JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("grsPriority")
        intAdapter.toJson(writer, value.grsPriority)

        writer.name("grsEnv")
        intAdapter.toJson(writer, value.grsEnv)

        writer.endObject()

    }


    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("GRSConfig").append(')')
        }
    }
}
