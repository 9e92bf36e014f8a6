/*
 * Converts BatteryConfigRequest to and from a JSON object with the string keys "env" and
 * "pathContent". fromJson skips unknown keys, rejects a JSON null for either key, and records in a
 * bit mask which keys it saw. That mask decides between the plain constructor and a reflective
 * defaults constructor, whose lookup is cached in constructorRef. toJson writes both fields back
 * in a fixed order.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model.requset

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatteryConfigRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BatteryConfigRequest>() {
    /**
     * selectName returns the index in this list, so 0 means env, 1 means pathContent and -1 means
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("env", "pathContent")

    @Volatile
    private var constructorRef:
        Constructor<BatteryConfigRequest>? =
        null

    /**
     * Both fields share this adapter; the "env" argument only names the field in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "env",
        )

    override fun fromJson(reader: JsonReader): BatteryConfigRequest {
        // Every bit starts set; reading env clears bit 0 and reading pathContent clears bit 1.
        var mask0 = -1
        var env: String? = null
        var pathContent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    env =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "env",
                            "env",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pathContent =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pathContent",
                            "pathContent",
                            reader,
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // When both keys are read, -1 and 0xfffffffe gives 0xfffffffe, then and 0xfffffffd gives
        // 0xfffffffc. If a key was absent, its bit stays set and the mask tells the defaults
        // constructor which parameter to default, while that local is still null.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BatteryConfigRequest(
                env = env as String,
                pathContent = pathContent as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<BatteryConfigRequest> =
                this.constructorRef ?: BatteryConfigRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                env,
                pathContent,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BatteryConfigRequest?,
    ) {
        // Only non-null requests are accepted; writing a null needs an adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("env")
        stringAdapter.toJson(writer, value_.env)

        writer.name("pathContent")
        stringAdapter.toJson(writer, value_.pathContent)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("BatteryConfigRequest").append(')')
        }
}
