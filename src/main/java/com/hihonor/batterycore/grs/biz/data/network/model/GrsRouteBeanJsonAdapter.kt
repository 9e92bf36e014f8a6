/*
 * Maps JSON objects to GrsRouteBean and back with Moshi for the keys applications, services and
 * countryOrAreaGroups. Each value is a list, and Moshi resolves its element adapter when this
 * adapter is built, so nested beans are parsed by their own adapters. fromJson records each key it
 * reads in a bit mask and uses it to pick the plain or the cached default-filling constructor.
 * toJson writes the three keys in a fixed order.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class GrsRouteBeanJsonAdapter(moshi: Moshi) : JsonAdapter<GrsRouteBean>() {
    /**
     * selectName returns the index in this list, and that index drives the when branches and mask
     * bits: applications clears bit 1, services bit 2 and countryOrAreaGroups bit 4. Reordering
     * the list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("applications",
        "services",
        "countryOrAreaGroups")

    private val nullableListOfGrsApplicationBeanAdapter:
            JsonAdapter<List<GrsApplicationBean>?> =
            moshi.adapter<List<GrsApplicationBean>?>(Types.newParameterizedType(List::class.java,
                    GrsApplicationBean::class.java),
        emptySet(),
        "applications")

    private val nullableListOfGrsServicesBeanAdapter: JsonAdapter<List<GrsServicesBean>?> =
            moshi.adapter<List<GrsServicesBean>?>(Types.newParameterizedType(List::class.java,
                    GrsServicesBean::class.java),
        emptySet(), "services")

    private val nullableListOfGrsAreaGroupBeanAdapter: JsonAdapter<List<GrsAreaGroupBean>?>
            = moshi.adapter<List<GrsAreaGroupBean>?>(Types.newParameterizedType(List::class.java,
                    GrsAreaGroupBean::class.java),
        emptySet(), "countryOrAreaGroups")

    @Volatile
    private var constructorRef: Constructor<GrsRouteBean>? = null

    override fun fromJson(reader: JsonReader): GrsRouteBean {
        var applications: List<GrsApplicationBean>? = null
        var services: List<GrsServicesBean>? = null
        var countryOrAreaGroups: List<GrsAreaGroupBean>? = null
        reader.beginObject()
        // All bits are set at the start. Reading a key clears its bit, even when the value is JSON
        // null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    applications = this.nullableListOfGrsApplicationBeanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    services = this.nullableListOfGrsServicesBeanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    countryOrAreaGroups = this.nullableListOfGrsAreaGroupBeanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                -1 -> {
                    // Unknown keys and their values are skipped. A repeated known key overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, meaning all three keys were seen. If only
        // services arrives, the mask is -3, so bits 1 and 4 stay set, and applications and
        // countryOrAreaGroups take their defaults through the other constructor.
        if (mask0 == -8) {
            return GrsRouteBean(applications,
            services,
            countryOrAreaGroups)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GrsRouteBean> = this.constructorRef ?: GrsRouteBean::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            return localConstructor.newInstance(applications, services, countryOrAreaGroups, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GrsRouteBean?) {
        // Null input throws, so callers that need null support must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key is written even when its field is null. Whether a null pair reaches the output
        // depends on the writer's serializeNulls setting.
        writer.name("applications")
        this.nullableListOfGrsApplicationBeanAdapter.toJson(writer, value_.applications)
        writer.name("services")
        this.nullableListOfGrsServicesBeanAdapter.toJson(writer, value_.services)
        writer.name("countryOrAreaGroups")
        this.nullableListOfGrsAreaGroupBeanAdapter.toJson(writer, value_.countryOrAreaGroups)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 21 characters of prefix, 12 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GrsRouteBean").append(')')
    }
}
