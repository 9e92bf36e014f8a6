/*
 * Moshi JsonAdapter for GrsApplicationBean that reads each known key through a nullable delegate
 * adapter and writes all three fields back out. While reading, fromJson tracks in a bit mask which
 * keys appeared. When all three keys appeared it calls the primary constructor. Otherwise it calls
 * the Kotlin defaults constructor through reflection, so absent fields get their declared
 * defaults. That reflected constructor is looked up once and cached in a volatile field for later
 * calls.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress("unused", "DEPRECATION")
class GrsApplicationBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GrsApplicationBean>() {

    /**
     * The order of keys here fixes the indices that selectName returns: name 0, services 1,
     * cacheControl 2, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("name", "services", "cacheControl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "services"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "cacheControl")

    /**
     * Filled on the first fromJson that needs defaults; volatile so other threads see the stored
     * reference.
     */
    @Volatile
    private var constructorRef: Constructor<GrsApplicationBean>? = null

    override fun fromJson(reader: JsonReader): GrsApplicationBean {
        var name: String? = null
        var services: List<String>? = null
        var cacheControl: Int? = null

        // All bits start set, and reading a key clears that key's bit, so a clear bit means the
        // value came from the JSON even if that value was null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    services = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    cacheControl = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three keys read, 0xffffffff loses bits 0, 1 and 2 and becomes 0xfffffff8, so
        // the direct constructor is used. If cacheControl is missing, the mask stays 0xfffffffc
        // and the reflective path runs instead.
        if (mask == 0xfffffff8.toInt()) {
            return GrsApplicationBean(
                name = name,
                services = services,
                cacheControl = cacheControl,
            )
        }
        // The parameter list matches the Kotlin defaults constructor: the three fields, then an
        // int mask of parameters to default, then a marker type.
        val localConstructor: Constructor<GrsApplicationBean> =
            constructorRef ?: GrsApplicationBean::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Each set bit in the mask tells the constructor to use that parameter's default instead
        // of the value passed; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            name,
            services,
            cacheControl,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: GrsApplicationBean?) {
        // A null bean is rejected; a JSON null can only be written by wrapping this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("services")
        nullableListOfStringAdapter.toJson(writer, value_.services)
        writer.name("cacheControl")
        nullableIntAdapter.toJson(writer, value_.cacheControl)
        writer.endObject()
    }

    /**
     * A capacity of 40 exactly fits the text GeneratedJsonAdapter(GrsApplicationBean), which is 21
     * + 18 + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GrsApplicationBean").append(')')
    }
}
