/*
 * Reads and writes DeviceConfigBean as a JSON object of ten string fields, using Moshi. fromJson
 * collects each recognised field into a local and clears one bit of mask0 for each field seen. It
 * then picks a constructor: the primary one when all ten fields were present, or Kotlin's
 * synthetic defaults constructor when some were absent; that constructor is found by reflection
 * and cached in constructorRef. toJson writes all ten names in declaration order through the one
 * shared string adapter.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceConfigBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceConfigBean>() {
    /**
     * The index order here must match the when branches in fromJson: position n selects branch n,
     * which clears bit 1 shl n of mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "prodId",
        "prodName",
        "nameRegex",
        "showType",
        "icon",
        "protocol",
        "minSupport",
        "maxSupport",
        "minSdkVer",
        "sourceFrom",
    )

    /**
     * One nullable String adapter serves all ten fields, because every property has the same type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "prodId",
        )

    @Volatile
    private var constructorRef: Constructor<DeviceConfigBean>? = null

    override fun fromJson(reader: JsonReader): DeviceConfigBean {
        var prodId: String? = null
        var prodName: String? = null
        var nameRegex: String? = null
        var showType: String? = null
        var icon: String? = null
        var protocol: String? = null
        var minSupport: String? = null
        var maxSupport: String? = null
        var minSdkVer: String? = null
        var sourceFrom: String? = null
        // mask0 starts with every bit set; bit n stays set while field n is unseen, and a set bit
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The value is skipped along with the name, so the next hasNext sees the
                    // following name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    prodId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // counts as present.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    prodName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    nameRegex = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    showType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    protocol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    minSupport = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    maxSupport = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    minSdkVer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    sourceFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor; otherwise the defaults constructor fills the rest
        if (mask0 == 0xfffffc00.toInt()) {
            // 0xfffffc00 is -1 with its low ten bits cleared, a value mask0 reaches only after all
            // ten fields were read.
            return DeviceConfigBean(
                prodId = prodId,
                prodName = prodName,
                nameRegex = nameRegex,
                showType = showType,
                icon = icon,
                protocol = protocol,
                minSupport = minSupport,
                maxSupport = maxSupport,
                minSdkVer = minSdkVer,
                sourceFrom = sourceFrom,
            )
        } else {
            // Example: if only prodId and icon are read, mask0 is 0xffffffee, so this branch runs
            // and the other eight parameters take their null defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DeviceConfigBean>? =
                constructorRef
            // The parameter list matches the synthetic constructor: ten Strings, the int mask,
            // then the marker type.
            val constructor = localConstructor
                ?: DeviceConfigBean::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply { constructorRef = this }
            // The trailing null fills the marker parameter.
            return constructor.newInstance(
                prodId,
                prodName,
                nameRegex,
                showType,
                icon,
                protocol,
                minSupport,
                maxSupport,
                minSdkVer,
                sourceFrom,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceConfigBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are handed to the string adapter as null; the writer's serializeNulls
        // setting decides whether the name is written.
        writer.beginObject()
        writer.name("prodId")
        nullableStringAdapter.toJson(writer, value_.prodId)
        writer.name("prodName")
        nullableStringAdapter.toJson(writer, value_.prodName)
        writer.name("nameRegex")
        nullableStringAdapter.toJson(writer, value_.nameRegex)
        writer.name("showType")
        nullableStringAdapter.toJson(writer, value_.showType)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("protocol")
        nullableStringAdapter.toJson(writer, value_.protocol)
        writer.name("minSupport")
        nullableStringAdapter.toJson(writer, value_.minSupport)
        writer.name("maxSupport")
        nullableStringAdapter.toJson(writer, value_.maxSupport)
        writer.name("minSdkVer")
        nullableStringAdapter.toJson(writer, value_.minSdkVer)
        writer.name("sourceFrom")
        nullableStringAdapter.toJson(writer, value_.sourceFrom)
        writer.endObject()
    }

    /**
     * 38 is the exact length of GeneratedJsonAdapter(DeviceConfigBean): 21 + 16 + 1.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DeviceConfigBean").append(')')
    }
}
