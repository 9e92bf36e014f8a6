/*
 * Converts JSON objects with the keys name, routeBy and servings to and from GrsServicesBean
 * through Moshi. fromJson reads each known key with a delegate adapter, skips unknown keys, and
 * records in a bitmask which keys appeared. That mask chooses between the plain constructor and a
 * reflective default-argument constructor, which is cached in a volatile field and shared across
 * calls. toJson writes all three keys in a fixed order.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** GeneratedJsonAdapter for [GrsServicesBean] */
public class GrsServicesBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GrsServicesBean>() {
    /**
     * The index order here is what selectName returns: 0 is name, 1 is routeBy, 2 is servings, and
     * -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "routeBy", "servings")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfGrsServingsBeanAdapter: JsonAdapter<List<GrsServingsBean>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GrsServingsBean::class.java), emptySet(),
        "servings")

    /**
     * Filled on the first object that lacks a key; concurrent first calls may each look it up, and
     * either result works.
     */
    @Volatile
    private var constructorRef: Constructor<GrsServicesBean>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GrsServicesBean)"

    public override fun fromJson(reader: JsonReader): GrsServicesBean {
        reader.beginObject()
        var name: String? = null
        var routeBy: String? = null
        var servings: List<GrsServingsBean>? = null
        // Starts with every bit set; bit 0, 1 or 2 is cleared once name, routeBy or servings is
        // seen, even when its value is JSON null, so an explicit null wins over a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name  =
                            nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    routeBy  =
                            nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    servings  =
                            nullableListOfGrsServingsBeanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three seen gives ~7; with only name and servings, -1 and ~1 and ~4 is ~5 (-6), which
        // takes the reflective path with bit 1 still set for routeBy.
        return if (mask0 == 7.inv()) {
            GrsServicesBean(
                name = name,
                routeBy = routeBy,
                servings = servings
            )
        } else {
            val localConstructor: Constructor<GrsServicesBean> =
                this.constructorRef ?:
                GrsServicesBean::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Kotlin's synthetic default constructor takes the values, the mask naming which
            // parameters get their declared defaults, and a null marker argument.
            localConstructor.newInstance(
                name,
                routeBy,
                servings,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GrsServicesBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("routeBy")
        nullableStringAdapter.toJson(writer, value_.routeBy)
        writer.name("servings")
        nullableListOfGrsServingsBeanAdapter.toJson(writer, value_.servings)
        writer.endObject()
    }
}
