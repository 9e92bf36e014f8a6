/*
 * Maps JSON objects to GrsAreaGroupBean and back with Moshi, using the keys id, name,
 * countriesOrAreas and description. fromJson reads each known key through the string or
 * string-list adapter and clears one bit of a mask for each key it sees. The mask then chooses
 * between the plain constructor and a cached constructor that fills in defaults. toJson writes the
 * same four keys in the same order.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GrsAreaGroupBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GrsAreaGroupBean>() {
    /**
     * selectName returns the index in this list, so the order must match the when branches and
     * mask bits below: id is 0 and clears bit 1, up to description, which is 3 and clears bit 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "countriesOrAreas",
        "description")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "countriesOrAreas")

    @Volatile
    private var constructorRef: Constructor<GrsAreaGroupBean>? = null

    override fun fromJson(reader: JsonReader): GrsAreaGroupBean {
        var id: String? = null
        var name: String? = null
        var countriesOrAreas: List<String>? = null
        var description: String? = null
        reader.beginObject()
        // All bits are set at the start. A bit still set after the loop marks a key that was
        // absent and must take its default. A JSON null still clears the bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    countriesOrAreas = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                3 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000008.inv())
                }
                -1 -> {
                    // Unknown keys are skipped along with their values. A repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, so all four keys were present. With only id
        // and name present, the mask is -4, and the else branch runs.
        if (mask0 == -16) {
            return GrsAreaGroupBean(id,
            name,
            countriesOrAreas,
            description)
        } else {
            // Kotlin's synthetic constructor takes the mask and a marker, and gives each parameter
            // whose bit is set its declared default. It is looked up once and then cached.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GrsAreaGroupBean> = this.constructorRef ?: GrsAreaGroupBean::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(id, name, countriesOrAreas, description, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GrsAreaGroupBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("countriesOrAreas")
        this.nullableListOfStringAdapter.toJson(writer, value_.countriesOrAreas)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    /**
     * 38 is the exact length: 21 characters of prefix, 16 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("GrsAreaGroupBean").append(')')
        }
}
