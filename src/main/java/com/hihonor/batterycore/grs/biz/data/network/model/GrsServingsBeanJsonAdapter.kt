/*
 * Maps JSON objects with the keys countryOrAreaGroup and addresses to and from GrsServingsBean
 * using Moshi. fromJson fills locals from known keys, skips any other key, and tracks the keys it
 * saw in a two-bit mask. That mask picks between the plain constructor and a cached reflective
 * default-argument constructor. toJson writes both keys.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** GeneratedJsonAdapter for [GrsServingsBean] */
public class GrsServingsBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GrsServingsBean>() {
    /**
     * selectName returns 0 for countryOrAreaGroup, 1 for addresses and -1 otherwise, and these
     * indices drive the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countryOrAreaGroup", "addresses")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "countryOrAreaGroup")

    /**
     * Reads addresses as a JSON object whose keys and values are both strings.
     */
    private val nullableMutableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
        "addresses")

    @Volatile
    private var constructorRef: Constructor<GrsServingsBean>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GrsServingsBean)"

    public override fun fromJson(reader: JsonReader): GrsServingsBean {
        reader.beginObject()
        var countryOrAreaGroup: String? = null
        var addresses: Map<String, String>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    countryOrAreaGroup  =
                            nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    addresses  =
                            nullableMutableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present, mask0 is ~3; if only addresses appears it stays ~2 (-3), so bit
        // 0 tells the reflective constructor to use the default null for countryOrAreaGroup.
        return if (mask0 == 3.inv()) {
            GrsServingsBean(
                countryOrAreaGroup = countryOrAreaGroup,
                addresses = addresses
            )
        } else {
            // Stored in the volatile constructorRef after the first lookup, and the trailing null
            // passed below fills the marker parameter.
            val localConstructor: Constructor<GrsServingsBean> =
                this.constructorRef ?:
                GrsServingsBean::class.java.getDeclaredConstructor(String::class.java,
                        Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                countryOrAreaGroup,
                addresses,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null bean outright, because this adapter does not handle null by itself.
     */
    public override fun toJson(writer: JsonWriter, value_: GrsServingsBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryOrAreaGroup")
        nullableStringAdapter.toJson(writer, value_.countryOrAreaGroup)
        writer.name("addresses")
        nullableMutableMapOfStringStringAdapter.toJson(writer, value_.addresses)
        writer.endObject()
    }
}
