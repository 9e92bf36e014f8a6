/*
 * Reads and writes FastServiceInfo as a flat JSON object of nine string properties through Moshi.
 * fromJson matches each property name against options and keeps the values in locals. It also
 * tracks in a bitmask which defaulted properties appeared. It then calls the primary constructor
 * when both defaulted properties were present, and otherwise calls the Kotlin defaults
 * constructor, found by reflection and cached in constructorRef. toJson writes the same nine names
 * in the same order, and the list property is never read or written.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FastServiceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FastServiceInfo>() {
    /**
     * The order here fixes the indices that selectName returns, so it must match the branches in
     * fromJson; a name not listed yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "serviceId",
            "picIconSmallUrl",
            "cornerMarkUrl",
            "serviceName",
            "brandName",
            "categoryId",
            "clickSource",
            "clickTime",
            "actionlist",
        )

    /**
     * Used for serviceId and categoryId; when it reads a JSON null, the callers turn that into an
     * unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java,emptySet(),"serviceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,emptySet(),"picIconSmallUrl")

    /**
     * Filled on the first fromJson call that needs reflection. Volatile makes the reference
     * visible to other threads, and concurrent first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FastServiceInfo>? = null

    override fun fromJson(reader: JsonReader): FastServiceInfo {
        var serviceId: String? = null
        var picIconSmallUrl: String? = null
        var cornerMarkUrl: String? = null
        var serviceName: String? = null
        var brandName: String? = null
        var categoryId: String? = null
        var clickSource: String? = null
        var clickTime: String? = null
        var actionlist: String? = null
        reader.beginObject()
        // Holds one bit per constructor parameter, numbered by position: serviceId is bit 0, list
        // is bit 7, clickTime is bit 8 and actionlist is bit 9. A set bit tells the defaults
        // constructor to use the declared default, and all bits start set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serviceId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "serviceId",
                                "serviceId",
                                reader,
                            )
                }
                1 -> picIconSmallUrl = nullableStringAdapter.fromJson(reader)
                2 -> cornerMarkUrl = nullableStringAdapter.fromJson(reader)
                3 -> serviceName = nullableStringAdapter.fromJson(reader)
                4 -> brandName = nullableStringAdapter.fromJson(reader)
                5 ->
                    categoryId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "categoryId",
                                "categoryId",
                                reader,
                            )
                6 -> clickSource = nullableStringAdapter.fromJson(reader)
                7 -> {
                    clickTime = nullableStringAdapter.fromJson(reader)
                    // Clears bit 8 even when the JSON value is null, so an explicit null stays
                    // null instead of becoming the empty-string default.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                8 -> {
                    actionlist = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown properties are skipped, so extra fields in the input do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffcff has only bits 8 and 9 cleared, which means both clickTime and actionlist were
        // present. list is not passed here, so it keeps its default.
        if (mask0 == 0xfffffcff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FastServiceInfo(
                serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
                picIconSmallUrl = picIconSmallUrl,
                cornerMarkUrl = cornerMarkUrl,
                serviceName = serviceName,
                brandName = brandName,
                categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
                clickSource = clickSource,
                clickTime = clickTime,
                actionlist = actionlist)
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<FastServiceInfo> = this.constructorRef ?:
        FastServiceInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: input with clickTime but no actionlist leaves mask0 at 0xfffffeff, so this path
        // runs and actionlist gets its default empty string. Arguments follow the declared
        // parameter order, with null for list (bit 7 is still set, so its default applies), then
        // the mask and a null marker. A missing serviceId or categoryId throws missingProperty
        // here.
        return localConstructor.newInstance(
             serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
             picIconSmallUrl,
             cornerMarkUrl,
             serviceName,
             brandName,
             categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
             clickSource,
             null,
             clickTime,
             actionlist,
             mask0,
             null
        )
    }

    override fun toJson(writer: JsonWriter, value_: FastServiceInfo?) {
        // Callers that may pass null must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("serviceId")
        stringAdapter.toJson(writer, value_.serviceId)

        writer.name("picIconSmallUrl")
        nullableStringAdapter.toJson(writer, value_.picIconSmallUrl)

        writer.name("cornerMarkUrl")
        nullableStringAdapter.toJson(writer, value_.cornerMarkUrl)

        writer.name("serviceName")
        nullableStringAdapter.toJson(writer, value_.serviceName)

        writer.name("brandName")
        nullableStringAdapter.toJson(writer, value_.brandName)

        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)

        writer.name("clickSource")
        nullableStringAdapter.toJson(writer, value_.clickSource)

        writer.name("clickTime")
        nullableStringAdapter.toJson(writer, value_.clickTime)

        writer.name("actionlist")
        nullableStringAdapter.toJson(writer, value_.actionlist)

        writer.endObject()
    }

    /**
     * 37 is the exact length of the resulting text, used as the builder's starting capacity.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FastServiceInfo").append(')')
    }
}
